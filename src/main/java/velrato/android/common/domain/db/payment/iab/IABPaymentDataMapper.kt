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
            // Only purchases whose sku differs from the test subscription are stored, keyed by
            // order id.
            if (testPurchasedSku != payment.sku) {
                val prefs = VelratoAppBase.prefs
                prefs.storeIABPayment(payment.orderId, payment.sku);
            }
        }
    }
}
