/*
 * Holds one install's GUID and device name, filled by its LoganSquare mapper; both fields start as
 * empty strings, not null.
 */
package velrato.android.common.domain.api.access.limiteddevice

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class InstallAvailableForSwapJsonModel : JsonModel {
    @JvmField @JsonField var installGuid: String = ""
    @JvmField @JsonField var deviceName: String = ""
}
