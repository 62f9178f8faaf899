/*
 * Rx callback for the coach home account screen; the type code given at construction picks the
 * action, and it reaches the view and network detector through the presenter.
 */
package coaching.account.rx

import velrato.android.virtuagym.presentation.screen.coach.home.account.presenter.CoachHomeAccountPresenter

import rx.functions.Action1

class CoachHomeAccountAction(
    private val presenter: CoachHomeAccountPresenter,
    private val type: Int
) : Action1<Any?> {
    override fun call(result: Any?) {
        when (type) {
            TYPE_IMAGE_SELECTED -> {
                // Type 0 ignores the result and offers image picking only while connected.
                if (presenter.networkDetector.isConnected()) {
                    presenter.view.showImagePickOptions()
                } else {
                    presenter.view.showNetworkError()
                }
            }
            TYPE_IMAGE_UPLOAD_COMPLETED -> {
                // Refreshing first means the profile card updates even after a failed upload.
                presenter.view.refreshUserProfileCard()
                // For this type result must be a non-null Boolean, or the cast throws.
                if (!(result as Boolean)) {
                    presenter.view.showImageUploadError()
                }
            }
            else -> {
                presenter.view.showImageUploadError()
            }
        }
    }
}

private const val TYPE_IMAGE_SELECTED: Int = 0
private const val TYPE_IMAGE_UPLOAD_COMPLETED: Int = 1
