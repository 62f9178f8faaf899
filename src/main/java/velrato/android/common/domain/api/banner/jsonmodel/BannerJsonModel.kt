/*
 * Banner record that BannerJsonModel$$JsonObjectMapper maps to and from JSON, with each property
 * under its snake_case key.
 */
package velrato.android.common.domain.api.banner.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class BannerJsonModel : JsonModel {
    /**
     * Only validFrom and validTill may be null, while the other properties keep 0 or an empty
     * string when their key is absent.
     */
    @JsonField var validFrom: Long? = null
    @JsonField var validTill: Long? = null
    @JsonField var clubId: Long = 0
    @JsonField var timestampCreated: Long = 0
    @JsonField var target = 0
    @JsonField var deleted = 0
    @JsonField var timestampEdit: Long = 0
    @JsonField var id: Long = 0
    @JsonField var title = ""
    @JsonField var image = ""
    @JsonField var link = ""
    @JsonField var appLink: String = ""
    @JsonField var appLinkData: String = ""
}
