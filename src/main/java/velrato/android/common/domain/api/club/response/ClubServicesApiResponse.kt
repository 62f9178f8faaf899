/*
 * Holds an answer whose result field is a list of club services and exposes that same list as the
 * base class's results.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel

@JsonObject
class ClubServicesApiResponse : BaseApiResponse<ClubServiceJsonModel>() {

	@field:JsonField
	var result: MutableList<ClubServiceJsonModel> = mutableListOf()

	override val results get() = result

}
