package velrato.android.common.domain.api.foodportion.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * It needs no dependencies, so the injector builds it with the empty constructor.
 */
@StabilityInferred(parameters = 0)
class FoodPortionRequester @Inject constructor() : ApiRequester()
