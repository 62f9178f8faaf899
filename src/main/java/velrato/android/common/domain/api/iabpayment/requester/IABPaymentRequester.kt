/*
 * Requester for store purchases, built by injection.
 */
package velrato.android.common.domain.api.iabpayment.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.model.payment.IABPaymentMapper
import javax.inject.Inject

/**
 * Sends the stored store purchases (sendRequest of the base class).
 */
class IABPaymentRequester @Inject constructor() : ApiRequester() {

    /**
     * Set by injection after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var iabPaymentMapper: IABPaymentMapper
}
