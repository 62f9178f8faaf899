/*
 * Presents the me tab. It acts as the image picker's ActivityStarter, so picker intents launch
 * from the navigator's activity, whose onActivityResult must be forwarded here. A picked bitmap is
 * resized, uploaded on the IO scheduler and observed on the main thread. HomeMeActionCallback kind
 * 1 receives success and kind 2 receives the error, and the subscriptions are kept in
 * subscriptionHandler.
 */
package velrato.android.virtuagym.presentation.screen.home.me.presenter

import android.content.Intent
import android.graphics.Bitmap
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.data.image.BitmapResizer
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import javax.inject.Inject

/**
 * The me tab: its cards, and a new profile picture taken or picked, made smaller and uploaded.
 */
class HomeMePresenter @Inject constructor() : Presenter(), ImagePickerController.ActivityStarter {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var bitmapResizer: BitmapResizer
    @Inject lateinit var imagePickerController: ImagePickerController
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var profilePickerBus: ProfilePickerBus
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var userProfileImageInteractor: UserProfileImageInteractor

    lateinit var view: HomeAccountView

    val subscriptionHandler = CompositeSubscription()

    interface HomeAccountView {
        fun refreshCards()
        fun refreshProductsCard()
        fun refreshHeader()
        fun showImagePickDialog()
        fun hideRefreshing()
        fun isActive(): Boolean
        fun showUploadError()
    }

    /**
     * hideRefreshing runs straight after the two refresh calls return, without waiting on any
     * result from them.
     */
    fun onSwipeToRefresh() {
        view.refreshCards()
        view.refreshProductsCard()
        view.hideRefreshing()
    }

    /**
     * position is the option chosen in the pick dialog; this presenter is passed as the starter
     * for the resulting intent.
     */
    fun onImagePickOptionClicked(position: Int) {
        imagePickerController.pickImage(position, this)
    }

    /**
     * Started from navigator.activity, so the result arrives at that activity and must be
     * forwarded to onActivityResult below.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        navigator.activity.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request codes the controller did not issue return here untouched.
        if (!imagePickerController.isRequestCode(requestCode)) return
        imagePickerController.onActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {
            // Each ready bitmap starts its own upload, so two picks in a row run two uploads side
            // by side.
            override fun onBitmapReady(bitmap: Bitmap) {
                // Kind 1 refreshes the header after the upload, any other kind reports the failure.
                subscriptionHandler.add(
                    userProfileImageInteractor.uploadImage(bitmapResizer.resize(bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HomeMeActionCallback(this@HomeMePresenter, 1)) { error ->
                            HomeMeActionCallback(this@HomeMePresenter, 2).call(error)
                        }
                )
            }
        })
    }
}
