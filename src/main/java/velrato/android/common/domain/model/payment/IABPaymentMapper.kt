package velrato.android.common.domain.model.payment

import javax.inject.Inject

/**
 * The mapper of store purchases that the payment requester is given; the purchases are sent as
 * the store stored them (IABPaymentJsonRequestBody), so it maps nothing yet.
 */
class IABPaymentMapper @Inject constructor()
