/*
 * Guides the user through connecting Google Fit. It shows a disclosure prompt, then asks for
 * runtime permissions where the OS version needs them, then runs a Google sign-in when the account
 * lacks the fitness scopes. The outcome reaches the caller through the stored listener, either at
 * once from connectGoogleFit or later from onActivityResult. For the later path, the host activity
 * must forward its results here. Successful and cancelled sign-ins also store a connection-enabled
 * boolean.
 */
package velrato.android.features.connections.domain.model.googlefit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.os.Build
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GoogleFitInteractor @Inject constructor() {

    @Inject lateinit var googleFit: GoogleFit
    @Inject lateinit var activity: Activity
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var googleFitClient: GoogleFitClient

    /**
     * Set by showDisclosureInfoDialog and read again when a result arrives; while it is null,
     * connect and disconnect outcomes are silently dropped.
     */
    var listener: Listener? = null

    fun showDisclosureInfoDialog(listener: Listener) {
        this.listener = listener
        val dialog = dialogFactory.createPromptDialog(R.string.google_fit_name, R.string.google_fit_disclosure_info)
        // Dismissing by cancel, such as a back press, reports a disconnect; the Cancel button only
        // calls dismiss, which does not fire this listener.
        dialog.setOnCancelListener { this.listener?.onDisconnected() }
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Permissions are requested on API 23+ when coarse location is missing, or on API
                // 29+ when activity recognition is also missing. For example, API 28 with coarse
                // location granted connects directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !permissionChecker.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION))
                ) {
                    val permissions = arrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
                    // Connecting waits for the permission callback, but the prompt is dismissed
                    // right away in both branches.
                    permissionRequester.requestPermissionsWithCallback({ connectGoogleFit(this@GoogleFitInteractor) }, permissions.toTypedArray())
                } else {
                    connectGoogleFit(this@GoogleFitInteractor)
                }
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Acts only when googleFit reports a connection and the request code matches; every other
     * result is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // 26 is the request code of the Google sign-in intent
        if (googleFit.isConnected() && requestCode == 26) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled sign-in reconfigures the fitness client and stores the flag as false
                // before reporting the disconnect.
                googleFitClient.configureFitness()
                SharedHelpers.putBoolean(VelratoAppBase.instance, "google_fit.connection_enabled", false)
                listener?.onDisconnected()
            } else {
                SharedHelpers.putBoolean(VelratoAppBase.instance, "google_fit.connection_enabled", true)
                listener?.onConnected()
            }
        }
    }

    interface Listener {
        fun onConnected()
        fun onDisconnected()
    }

    companion object {
        /**
         * Takes the interactor explicitly because companion code has no instance. When the scopes
         * are missing, it launches the sign-in with code 26, whose result comes back through
         * onActivityResult. Otherwise it succeeds at once.
         */
        private fun connectGoogleFit(interactor: GoogleFitInteractor) {
            if (!GoogleFitClient.hasFitnessScopes(interactor.googleFitClient.account)) {
                val scopes = arrayOf(Fitness.b, Fitness.a)
                val signInOptions = GoogleSignInOptions.Builder()
                    .requestScopes(scopes[0], *scopes)
                    .build()
                val signInClient = GoogleSignIn.getClient(interactor.activity, signInOptions)
                interactor.activity.startActivityForResult(signInClient.signInIntent, 26)
            } else {
                SharedHelpers.putBoolean(VelratoAppBase.instance, "google_fit.connection_enabled", true)
                interactor.listener?.onConnected()
            }
        }
    }
}
