/*
 * Injectable ApiRequester subclass that adds no members of its own.
 */
package velrato.android.common.domain.api.foodbarcode.requester

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

class FoodBarcodeRequester @Inject constructor() : ApiRequester()
