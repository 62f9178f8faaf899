/*
 * Handles Google sign-in access for the Google Fit connection. The account getter builds a new
 * account for Fitness.b and Fitness.a each time it is read. hasFitnessScopes checks whether an
 * account has been granted both of them. configureFitness disconnects the last signed-in account.
 */
package velrato.android.features.connections.domain.model.googlefit

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness

import java.util.HashSet

import javax.inject.Inject

class GoogleFitClient @Inject constructor() {

    /**
     * This must be injected before account or configureFitness is used, because both read it.
     */
    @Inject lateinit var applicationContext: Context

    val account: GoogleSignInAccount
        get() {
            val context = applicationContext
            val scope = Fitness.b
            val additionalScopes = arrayOf(Fitness.a)
            // Without a signed-in account, a placeholder account carries the requested scopes;
            // both fitness scopes are added to its requested scope set.
            val googleSignInAccount: GoogleSignInAccount =
                GoogleSignIn.getAccountForScopes(context, scope, *additionalScopes)
            return googleSignInAccount
        }

    fun configureFitness() {
        val signedInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(applicationContext)
        // When no account has signed in before, nothing is disabled or revoked.
        if (signedInAccount != null) {
            val context = applicationContext
            val configClient = Fitness.getConfigClient(context, signedInAccount)
            // This is issued before revokeAccess, while the signed-in account's access is still
            // granted.
            configClient.disableFit()

            val options = GoogleSignInOptions.DEFAULT_SIGN_IN
            val signInClient = GoogleSignIn.getClient(applicationContext, options)
            signInClient.revokeAccess()
        }
    }

    companion object {
        /**
         * Returns true only when both required scopes are among the granted ones; any extra
         * granted scopes do not affect the result.
         */
        fun hasFitnessScopes(account: GoogleSignInAccount) =
            HashSet(account.grantedScopes)
                .containsAll(
                    HashSet<Scope>().apply {
                        addAll(arrayOf(
                            Fitness.b,
                            Fitness.a
                        ))
                    }
                )
    }
}
