/*
 * Turns a raw API response body into a list of JSON models. LoganSquare parses the body into the
 * response class that the subclass supplies, and the results field is then copied out.
 */
package velrato.android.common.data.json

import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.logging.Logger

abstract class ApiResponseParser<ApiResponseType : BaseApiResponse<*>, JsonModelType : JsonModel> {

    /**
     * The `Class` object representing the apiResponse type. Needed for datamapper
     * @return apiResponse type class definition
     */
    abstract fun getApiResponseType(): Class<ApiResponseType>?

    fun parse(response: ApiResponse?): List<JsonModelType> {
        // The list stays empty when the response is null (the !! throws and is caught), when
        // parsing throws, or when results is null. Exceptions are logged, not rethrown.
        val models = ArrayList<JsonModelType>()

        try {
            val apiResponse = LoganSquare.parse(
                response!!.responseBody,
                getApiResponseType())

            if (apiResponse?.results != null) {
                models.addAll(apiResponse.results as List<JsonModelType>)
            }

        } catch (e: Exception) {
            Logger.recordException(e)
        }

        return models
    }
}
