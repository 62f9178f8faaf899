/*
 * Holds a club list answer whose result field holds ClubV1JsonModel items, exposed unchanged as
 * the base class's results so callers see what was parsed.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel

@JsonObject
class ClubV1ApiResponse : BaseApiResponse<ClubV1JsonModel>() {

	@field:JsonField
	var result: MutableList<ClubV1JsonModel> = mutableListOf()

	override val results get() = result

}
