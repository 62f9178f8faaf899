/*
 * Routes values emitted by the profile presenter's Rx streams back to that presenter. Each
 * instance serves one stream, and its kind, fixed at construction, decides how the emitted value
 * is cast and which presenter and view methods run.
 */
package velrato.android.virtuagym.presentation.screen.profile.presenter

import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import rx.functions.Action1

/**
 * Handles Rx callbacks for the [UserProfilePresenter].
 */
class UserProfileActionHandler(val presenter: UserProfilePresenter,
                               val kind: Int)
    : Action1<Any> {

    /**
     * Values for kind. Any kind not matched in call, including FALLBACK, reaches the else branch,
     * which expects the emitted value to be a Throwable.
     */
    companion object {

        internal const val LOAD_NEXT_PAGE = 0
        internal const val HEADER_ROW_CLICKED = 1
        internal const val PROFILE_LOADED = 2
        internal const val PAGINATION_RETRIEVED = 3
        internal const val FALLBACK = 4
    }

    override fun call(obj: Any) {
        when (kind) {
            LOAD_NEXT_PAGE -> {
                // Asks for the page given by the emitted value.
                presenter.loadNextPage(obj as Int)
            }

            HEADER_ROW_CLICKED -> {
                val headerRowItem = obj as UserProfileHeaderItem
                val user = headerRowItem.profile
                // An own profile that is not blocked opens profile editing. Anyone else's avatar
                // opens zoomed only when that user is not blocked, so clicking a blocked user's
                // header does nothing.
                if (presenter.isOwnProfile(user.userId) && !presenter.isBlocked) {
                    presenter.view.showEditProfile()
                } else if (!BlockUserInteractor.isBlocked(user.userId)) {
                    presenter.navigator.openImageZoom(user.userAvatar)
                }
            }

            PROFILE_LOADED -> {
                presenter.onProfileLoaded(obj as UserProfileRetrieveInteractor.Result)
            }

            PAGINATION_RETRIEVED -> {
                val hasMoreUpdates = obj as Boolean
                // Only false has an effect: the list is redrawn from the current sections and an
                // error is shown. True leaves the screen unchanged.
                if (!hasMoreUpdates) {
                    presenter.refreshItems()
                    presenter.view.showError()
                }
            }

            else -> {
                // Unlike ReloadDataOnError in the presenter, this path also redraws the list
                // before showing the error.
                Logger.recordException(obj as Throwable)
                presenter.refreshItems()
                presenter.view.showError()
            }
        }
    }
}
