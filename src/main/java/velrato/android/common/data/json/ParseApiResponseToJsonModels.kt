/*
 * Adapts an ApiResponseParser to an RxJava Func1 so that a stream of responses can be mapped to
 * model lists. A null response gives an empty list.
 */
package velrato.android.common.data.json

import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.api.response.ApiResponse
import rx.functions.Func1

@Deprecated("")
class ParseApiResponseToJsonModels<JsonModelType : JsonModel> constructor(

    val parser: ApiResponseParser<*, JsonModelType>

) : Func1<ApiResponse, List<JsonModelType>> {

    override fun call(o: ApiResponse?): List<JsonModelType> {
        val response = o as ApiResponse?

        return parser.parse(response)
    }

}
