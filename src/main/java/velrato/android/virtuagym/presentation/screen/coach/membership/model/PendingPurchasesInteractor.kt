/*
 * Drops one purchase's token from the string set kept in the app preferences and writes the
 * reduced set back.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.model

import com.android.billingclient.api.Purchase
import velrato.android.common.VelratoAppBase

/**
 * Keeps the tokens of purchases that are not acknowledged yet in the app's preferences.
 */
class PendingPurchasesInteractor {

    fun removePendingPurchase(purchase: Purchase) {
        // A purchase without a token leaves the stored set unchanged.
        val token = purchase.purchaseToken ?: return
        val prefs = VelratoAppBase.getPrefs()
        // A missing key reads as an empty set. Set minus removes the token only if it is present,
        // and the result is always written back.
        prefs.putStringSet(PREF_PENDING_PURCHASES, prefs.getStringSet(PREF_PENDING_PURCHASES, emptySet()) - token)
    }

    companion object {
        const val PREF_PENDING_PURCHASES = "iab.pending_purchases"
    }
}
