/*
 * Put request for food instances whose method string is empty and which sends no JSON body.
 */
package velrato.android.common.domain.api.foodinstance.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class FoodInstanceApiRequestPut : ApiRequestPut() {
    override fun readMethod(): String = ""

    override fun getJsonBody(): JSONObject? = null
}
