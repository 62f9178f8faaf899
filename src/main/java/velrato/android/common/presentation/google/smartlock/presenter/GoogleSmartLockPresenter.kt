/*
 * Reads, saves and deletes passwords through the Google Play services Credentials API for a
 * GoogleSmartLockView. attachView must run first, because it builds the GoogleApiClient that every
 * request uses, and detachView releases that client. When a read or save result needs the user to
 * act, the presenter starts a resolution with request code 1 (read) or 2 (save). The host must
 * pass the outcome back to onActivityResult, which stores and shows the read credential or ends
 * the save. readCredential keeps the last credential obtained, and deleteCredential removes that
 * one.
 */
package velrato.android.common.presentation.google.smartlock.presenter

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvingResultCallbacks
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.logging.Logger
import javax.inject.Inject

class GoogleSmartLockPresenter @Inject constructor() : Presenter(), GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.log("onConnectionFailed:$connectionResult")
    }

    /**
     * When the client connects, a pending credential is saved if the client is still connected.
     * Both success and unresolvable failure clear pendingCredential.
     */
    override fun onConnected(bundle: Bundle?) {
        val pendingCredential = this.pendingCredential
        if (pendingCredential != null) {
            this.pendingCredential = pendingCredential
            if (googleApiClient.isConnected) {
                // ResolvingResultCallbacks starts any available resolution itself with request
                // code 2, so the user's answer arrives in the save branch of onActivityResult.
                val callback = object : ResolvingResultCallbacks<Status>(view.activity, 2) {
                    override fun onSuccess(status: Status) {
                        Logger.log("save:SUCCESS:$status")
                        this@GoogleSmartLockPresenter.pendingCredential = null
                    }

                    override fun onUnresolvableFailure(status: Status) {
                        Logger.log("save:FAILURE:$status")
                        this@GoogleSmartLockPresenter.pendingCredential = null
                    }
                }

                Auth.CredentialsApi.save(googleApiClient, pendingCredential).setResultCallback(callback)
            }
        }
    }

    override fun onConnectionSuspended(cause: Int) = Unit

    /**
     * Set by attachView. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: GoogleSmartLockView

    private var pendingCredential: Credential? = null
    /**
     * Filled both by a direct read result and by a read resolved through onActivityResult.
     */
    var readCredential: Credential? = null

    lateinit var googleApiClient: GoogleApiClient

    /**
     * The id becomes the credential's identifier. If the save needs a resolution, the view is told
     * it finished only after onActivityResult receives code 2. Otherwise, and also when the
     * resolution intent cannot be sent, the view is told at once.
     */
    fun saveCredential(id: String, password: String) {
        val credential = Credential.Builder(id).setPassword(password).build()

        // An IllegalStateException thrown by this call ends the method quietly, and the view
        // receives no onCredentialSaveFinished.
        try {
            Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(ResultCallback<Status> { status ->
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(view.activity, 2)
                    } catch (exception: IntentSender.SendIntentException) {
                        view.onCredentialSaveFinished()
                    }
                } else {
                    view.onCredentialSaveFinished()
                }
            })
        } catch (exception: IllegalStateException) {
        }
    }

    /**
     * Handles the results of resolutions started here: 1 is a read and 2 is a save. Other request
     * codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data == null) {
                            Logger.recordMessage("Credential Read Failed : result ok : data null")
                        } else {
                            // A missing extra is only logged, so readCredential keeps its earlier
                            // value.
                            val credential = data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                            if (credential == null) {
                                Logger.recordMessage("Credential Read Failed : result ok : data ok : credential null")
                            } else {
                                readCredential = credential
                                view.showCredential(credential)
                            }
                        }
                    }
                    else -> {
                        Logger.recordMessage("Credential Read Failed")
                    }
                }
            }
            // The view is told the save finished whatever the result code, so the screen can go on
            // after either outcome.
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Logger.log("Credentials saved.")
                } else {
                    Logger.log("Credential save failed.")
                }

                view.onCredentialSaveFinished()
            }
        }
    }

    fun deleteCredential() {
        // The isInitialized check lets this run before attachView without throwing. A null
        // readCredential or a disconnected client makes it do nothing.
        if (readCredential != null && ::googleApiClient.isInitialized && googleApiClient.isConnected) {
            // The result of the delete is not observed.
            Auth.CredentialsApi.delete(googleApiClient, readCredential!!)
        }
    }

    fun attachView(googleSmartLockView: GoogleSmartLockView) {
        this.view = googleSmartLockView
        // enableAutoManage with client id 0 ties connecting and disconnecting to the activity's
        // lifecycle and sends failures to onConnectionFailed. A second auto-managed client with
        // the same id on that activity is rejected, so detachView must run before attaching again.
        googleApiClient = GoogleApiClient.Builder(googleSmartLockView.activity)
                .addConnectionCallbacks(this)
                .enableAutoManage(view.activity, 0, this)
                .addApi(Auth.CREDENTIALS_API)
                .build()
    }

    fun detachView() {
        // The client's auto-management is stopped for the view's activity (which also drops its
        // lifecycle helper), and then the client is disconnected.
        googleApiClient.stopAutoManage(view.activity)
        googleApiClient.disconnect()
    }

    /**
     * Only password credentials are requested. A success with a credential is stored and shown
     * directly, and a resolvable status opens the user's choice with request code 1. Any other
     * status, or an intent that cannot be sent, ends without notifying the view.
     */
    fun requestCredentials() {
        val credentialRequest = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        val callback = ResultCallback<CredentialRequestResult> { result ->
            val credential = result.credential
            if (result.status.isSuccess && credential != null) {
                readCredential = credential
                view.showCredential(credential)
            } else if (result.status.hasResolution()) {
                try {
                    result.status.startResolutionForResult(view.activity, 1)
                } catch (exception: IntentSender.SendIntentException) {
                }
            }
        }
        Auth.CredentialsApi.request(googleApiClient, credentialRequest).setResultCallback(callback)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
