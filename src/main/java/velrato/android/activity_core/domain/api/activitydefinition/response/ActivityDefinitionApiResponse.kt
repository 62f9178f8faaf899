/*
 * The answer to activity definition requests, read and written through its own mapper class.
 */
package velrato.android.activity_core.domain.api.activitydefinition.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.activity_core.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel
import velrato.android.common.data.api.response.BaseApiResponse

/**
 * The answer to the activity definition requests: the definitions are under "result".
 */
@JsonObject
class ActivityDefinitionApiResponse : BaseApiResponse<ActivityDefinitionJsonModel>() {

    @JsonField(name = ["result"])
    var result: List<ActivityDefinitionJsonModel>? = null

    /**
     * Never null: a missing or non-array "result" gives a new empty list on each read, while
     * result itself stays null.
     */
    override val results: List<ActivityDefinitionJsonModel>
        get() = result ?: ArrayList()
}
