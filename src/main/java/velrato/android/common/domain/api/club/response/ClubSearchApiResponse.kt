/*
 * Holds a club search answer whose result field is a single ClubV1JsonModel, not a list; it starts
 * as an empty model rather than null.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel

@JsonObject
class ClubSearchApiResponse : BaseApiResponse<ClubV1JsonModel>() {

    @field:JsonField
    var result: ClubV1JsonModel = ClubV1JsonModel()

}
