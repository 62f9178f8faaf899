/*
 * Saves the given email and password through the presenter once a status result reports success,
 * and a failed status does nothing.
 */
package smartlock.callbacks

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter

/**
 * Passes the email and password to [GoogleSmartLockPresenter.saveCredential] once the request succeeded.
 */
class SmartLockSaveResultCallback(
    val presenter: GoogleSmartLockPresenter,
    val email: String,
    val password: String
) :
    ResultCallback<Status> {

    override fun onResult(result: Status) {
        if (result.isSuccess) {
            presenter.saveCredential(email, password)
        }
    }
}
