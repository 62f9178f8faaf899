/*
 * Turns the outcome of the presenter's Rx requests into view updates, with one class covering
 * three kinds of result picked by the integer given at construction. The success or failure of a
 * connect, and a failed access request, all end here.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import rx.functions.Action1

// resultType 0: connect response, 1: connect failure, otherwise: access request failure
class CmaConnectResultAction<T>(private val presenter: CmaCustomAccessPresenter, private val resultType: Int): Action1<T> {
    override fun call(result: T) {
        when (resultType) {
            0 -> {
                val response = result as ApiResponse?
                presenter.accessView.hideProgress()
                if (response == null) presenter.accessView.showUnknownError() else if (response.isSuccessful) {
                    // A successful connect logs in with the email and password that
                    // connectClubMember stored on the presenter just before the request started.
                    presenter.accessPresenter.loginWithEmail(presenter.email, presenter.password)
                } else {
                    presenter.showConnectErrors(HttpError(response))
                }
            }
            1 -> {
                val error = result as Throwable
                presenter.showConnectErrors(error as HttpError)
            }
            else -> {
                val error = result as Throwable
                presenter.accessView.hideProgress()
                presenter.accessView.showError(error.message)
            }
        }
    }
}
