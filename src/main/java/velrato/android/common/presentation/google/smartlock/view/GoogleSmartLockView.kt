/*
 * Callbacks the Smart Lock presenter needs from a screen: a FragmentActivity to host the client
 * and resolutions, plus read and save outcomes.
 */
package velrato.android.common.presentation.google.smartlock.view

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential

interface GoogleSmartLockView {
    val activity: FragmentActivity
    fun showCredential(credential: Credential)
    fun onCredentialSaveFinished()
}
