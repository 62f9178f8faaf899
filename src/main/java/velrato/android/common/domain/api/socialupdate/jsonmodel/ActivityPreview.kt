/*
 * Holds one activity preview as mutable properties; the naming policy maps each camelCase name to
 * a snake_case key, so thumbFemale is read and written as thumb_female.
 */
package velrato.android.common.domain.api.socialupdate.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.Serializable

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
@StabilityInferred(parameters = 0)
class ActivityPreview : Serializable {
    @JsonField
    var duration: Int = 0

    @JsonField
    var actId: Int = 0

    @JsonField
    var thumb: String? = null

    @JsonField
    var thumbFemale: String? = null

    @JsonField
    var name: String? = null

    @JsonField
    var type: String? = null

    /**
     * Starts as "" and stays non-null after parsing, because the mapper reads it with "" as
     * fallback.
     */
    @JsonField
    var reps = ""

    @JsonField
    var steps: Int = 0

}
