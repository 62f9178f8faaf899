package velrato.android.common.domain.api.foodportion.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

@Suppress("NotImplementedDeclaration")
@StabilityInferred(parameters = 0)
class FoodPortionApiRequestPut : ApiRequestPut() {

    /**
     * This request sends no JSON body.
     */
    override fun getJsonBody(): JSONObject? = null

    override fun readMethod(): String {
        TODO()
    }
}
