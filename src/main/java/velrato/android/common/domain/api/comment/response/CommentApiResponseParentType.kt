/*
 * Carries the full generic type BaseApiResponse<CommentJsonModel> at runtime so LoganSquare can
 * find a mapper for the parameterized parent.
 */
package velrato.android.common.domain.api.comment.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel

internal class CommentApiResponseParentType : ParameterizedType<BaseApiResponse<CommentJsonModel>>()
