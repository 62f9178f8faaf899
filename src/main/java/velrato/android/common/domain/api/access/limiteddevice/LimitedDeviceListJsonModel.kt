/*
 * Wraps the list of installs offered for swap; the list starts empty, and its mapper replaces it
 * with a newly built list when the array is read.
 */
package velrato.android.common.domain.api.access.limiteddevice

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class LimitedDeviceListJsonModel : JsonModel {
    @JvmField
    @JsonField
    var installsAvailableForSwap: List<InstallAvailableForSwapJsonModel> = listOf()
}
