package velrato.android.features.connections.domain.model.googlefit

import android.accounts.Account
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbm
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.ConfigClient
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.zzi

import java.util.Collections
import java.util.HashSet

import javax.inject.Inject

class GoogleFitClient @Inject constructor() {

    @Inject lateinit var applicationContext: Context

    /**
     * Each read returns the signed-in account, or a placeholder account when no one is signed in,
     * with both fitness scopes added to its requested scope set.
     */
    val account: GoogleSignInAccount
        get() {
            val context = applicationContext
            val scope = Fitness.b
            val additionalScopes = arrayOf(Fitness.a)
            Preconditions.k(scope, "please provide at least one valid scope")
            val storage = zbn.a(context)
            // Without a signed-in account, a placeholder account carries the requested scopes
            val googleSignInAccount: GoogleSignInAccount = synchronized(storage) { storage.b } ?: run {
                val account = Account("<<default account>>", "com.google")
                GoogleSignInAccount.Z(
                    null, null, account.name, null, null, null, null, 0L, account.name, HashSet<Scope>()
                )
            }
            // This adds scopes to the account object it got back, so repeated reads add the same
            // scopes again; the set ignores duplicates.
            Collections.addAll(googleSignInAccount.V0, scope)
            Collections.addAll(googleSignInAccount.V0, *additionalScopes)
            return googleSignInAccount
        }

    /**
     * Does nothing when no account is signed in.
     */
    fun configureFitness() {
        val storage = zbn.a(applicationContext)
        val signedInAccount: GoogleSignInAccount? = synchronized(storage) { storage.b }
        if (signedInAccount != null) {
            val context = applicationContext
            val configClient = ConfigClient(context, zzi(context, signedInAccount))
            // The fitness config is handled before the Google sign-in call below, and both pending
            // results are dropped.
            PendingResultUtil.b(ConfigClient.k.a(configClient.h))

            val options = GoogleSignInOptions.Z
            Preconditions.j(options)
            val signInClient = GoogleSignInClient(applicationContext, options)
            // The silent flag depends on the value that the sign-in client's i() returns.
            val silent: Boolean = signInClient.i() == 3
            val applicationContext = signInClient.a
            val apiOptions = signInClient.h
            PendingResultUtil.b(zbm.c(apiOptions, applicationContext, silent))
        }
    }

    companion object {
        /**
         * True only if the account's granted scope set holds both fitness scopes that the account
         * property requests.
         */
        fun hasFitnessScopes(account: GoogleSignInAccount) =
            HashSet(account.X)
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
