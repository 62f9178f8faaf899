/*
 * Image picker listener for a client's picture. It resizes the picked bitmap with the presenter's
 * resizer and uploads it on IO schedulers. The reply then passes through MultiCallback(interactor,
 * 0), and the client's data is reloaded when that step emits. The subscription is kept with the
 * presenter's other subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import android.graphics.Bitmap
import velrato.android.common.domain.api.image.ImageUploadApiRequest
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import rx.Single

/**
 * Receives the picked image, uploads it as the client's picture and then reloads the client so the
 * new picture shows.
 */
class CoachClientPictureUploadListener(private val presenter: CoachClientDetailPresenter) : ImagePickerController.Listener {

    override fun onError() {
        // not implemented
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        // The bitmap is resized before upload, so the full-size picked image is never sent.
        val resizedBitmap = presenter.bitmapResizer.resize(bitmap)
        val interactor = presenter.memberPictureInteractor
        // Only onNext is handled here; because the MultiCallback step runs inside flatMap, the
        // reload waits for that step as well as the upload.
        val subscription = RxJavaExtensionsUtils.subscribeOnNext(
            RxJavaExtensionsUtils.applyIoSchedulers(
                interactor.imageUploadRequester.sendRequest(ImageUploadApiRequest(resizedBitmap))
            ).flatMap { MultiCallback(interactor, 0).map(it) as Single<*> }
        ) {
            // Reload runs only after the upload emits, so the view shows the picture the server
            // now has.
            presenter.loadSelectedClientData()
        }
        // Added to the presenter's composite, so it is held alongside the presenter's other
        // subscriptions.
        presenter.subscriptions.add(subscription)
    }
}
