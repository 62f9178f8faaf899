package velrato.android.common.domain.db.payment.iab

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.model.payment.IABSubscription

import javax.inject.Inject

class IABPaymentDataMapper @Inject constructor() {

    companion object {
        fun persistPayment(payment: IABPayment) {
            // Payments of the test subscription are not persisted
            val testPurchasedSku = IABSubscription.TEST_PURCHASED.sku;
            // Only purchases whose sku differs from the test subscription are stored, under the
            // payment's key, where IABPaymentSyncTask reads the data to send.
            if (testPurchasedSku != payment.sku) {
                val prefs = VelratoAppBase.prefs
                prefs.putString(payment.key, payment.data);
            }
        }
    }
}
