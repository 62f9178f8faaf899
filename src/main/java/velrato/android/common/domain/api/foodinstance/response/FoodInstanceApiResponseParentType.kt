/*
 * Captures the generic type BaseApiResponse of FoodInstanceJsonModel so LoganSquare can look up a
 * mapper for that parameterized parent type.
 */
package velrato.android.common.domain.api.foodinstance.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.foodinstance.jsonmodel.FoodInstanceJsonModel

internal class FoodInstanceApiResponseParentType : ParameterizedType<BaseApiResponse<FoodInstanceJsonModel>>()
