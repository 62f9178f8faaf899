/*
 * Tells the shared ApiResponseParser base which class comment responses deserialize into, with
 * CommentJsonModel as the element type, and is injectable without dependencies.
 */
package velrato.android.common.domain.api.comment.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel
import javax.inject.Inject

class CommentApiResponseParser @Inject constructor(
) : ApiResponseParser<CommentApiResponse, CommentJsonModel>() {
  override fun getApiResponseType(): Class<CommentApiResponse> {
    return CommentApiResponse::class.java
  }
}
