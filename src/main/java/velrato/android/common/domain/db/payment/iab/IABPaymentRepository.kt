package velrato.android.common.domain.db.payment.iab

import javax.inject.Inject

/**
 * The repository of store purchases that the payment sync task is given; the purchases are kept
 * in the preferences until the server has them (IABPaymentSyncTask, IABPaymentDataMapper).
 */
class IABPaymentRepository @Inject constructor()
