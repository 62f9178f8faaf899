/*
 * Holds a comment list response, mapping the "result" JSON key onto the results property inherited
 * from BaseApiResponse, which starts as an empty list.
 */
package velrato.android.common.domain.api.comment.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel

@JsonObject
class CommentApiResponse : BaseApiResponse<CommentJsonModel>() {
  @JsonField(name = ["result"])
  override var results: List<CommentJsonModel> = ArrayList()
}
