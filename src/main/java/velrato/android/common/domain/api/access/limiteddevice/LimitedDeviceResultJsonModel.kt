/*
 * Response envelope whose result carries the limited-device list; it stays null when the key is
 * missing or its value is not an object.
 */
package velrato.android.common.domain.api.access.limiteddevice

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class LimitedDeviceResultJsonModel : JsonModel {
    @JvmField
    @JsonField
    var result: LimitedDeviceListJsonModel? = null
}
