/*
 * Wraps a caller-supplied path and an optional JSON body as a PUT request.
 */
package velrato.android.common.domain.api.foodportion.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

@Suppress("NotImplementedDeclaration")
@StabilityInferred(parameters = 0)
class FoodPortionApiRequestPut(private val path: String, private val body: JSONObject?) : ApiRequestPut() {

    /**
     * The body is returned as given, null included.
     */
    override fun getJsonBody(): JSONObject? = body

    /**
     * FoodPortionRequester.put passes food/definition/<urlId>/portion/<portionId> here.
     */
    override fun readMethod(): String = path
}
