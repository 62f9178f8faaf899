/*
 * Handles Google Smart Lock API results for GoogleSmartLockPresenter, and the constructor mode
 * picks the branch. Mode 0 treats the result as a credential request: on success the credential is
 * stored and shown, and a status that needs resolution starts its resolution. Other modes start a
 * resolution for any failed status that offers one.
 */
package smartlock.callbacks

import android.content.IntentSender
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.logging.Logger

/**
 * Mode 0 handles the result of a credential request; any other mode starts the resolution of
 * an unsuccessful result when one is available.
 */
class SmartLockResultCallback(val presenter: GoogleSmartLockPresenter, val mode: Int) : ResultCallback<Result> {

    override fun onResult(result: Result) {
        when (mode) {
            0 -> {
                val credentialRequestResult = result as CredentialRequestResult
                val status = credentialRequestResult.status
                if (status.isSuccess) {
                    // A successful request is taken to carry a credential, and a null one throws
                    // here.
                    val credential = credentialRequestResult.credential!!
                    presenter.readCredential = credential
                    presenter.view.showCredential(credential)
                } else if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        val requestCredentialStatus = credentialRequestResult.status
                        // Request code 1 keeps this resolution apart from the code 2 used by the
                        // other branch, and status codes other than success or resolution-required
                        // are ignored.
                        requestCredentialStatus.startResolutionForResult(presenter.view.activity, 1)
                    } catch (e: IntentSender.SendIntentException) {
                        Logger.recordException(e)
                    }
                }
            }

            else -> {
                val status = result.status
                if (!status.isSuccess && status.hasResolution()) {
                    try {
                        status.startResolutionForResult(presenter.view.activity, 2)
                    } catch (e: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }
}
