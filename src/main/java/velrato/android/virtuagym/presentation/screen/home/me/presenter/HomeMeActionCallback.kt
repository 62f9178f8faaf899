package velrato.android.virtuagym.presentation.screen.home.me.presenter

import velrato.android.logging.Logger
import rx.functions.Action1

/**
 * Handles the profile image events of the me screen: 0 is a click on the profile image,
 * 1 is the result of an upload, any other type is a failed upload.
 */
class HomeMeActionCallback(val presenter: HomeMePresenter, val type: Int) : Action1<Any?> {

    override fun call(o: Any?) {
        when (type) {
            0 -> {
                presenter.view.showImagePickDialog()
            }

            1 -> {
                // A type 1 event must carry a Boolean; any other payload throws a
                // ClassCastException here.
                val uploadSuccessful = o as Boolean
                // The header is refreshed before any error is shown, whatever the upload result.
                presenter.view.refreshHeader()
                if (!uploadSuccessful) {
                    presenter.view.showUploadError()
                }
            }

            else -> {
                // Every type other than 0 and 1 expects a Throwable payload.
                val throwable = o as Throwable
                Logger.recordException(throwable)
                presenter.view.refreshHeader()
                presenter.view.showUploadError()
            }
        }
    }

}
