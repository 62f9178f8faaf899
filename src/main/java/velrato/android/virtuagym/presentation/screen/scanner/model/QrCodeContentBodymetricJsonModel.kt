/*
 * Holds one body metric from a QR payload: a type string defaulting to empty, a float value
 * defaulting to 0, and an optional unit.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class QrCodeContentBodymetricJsonModel : JsonModel {
    @JsonField
    var value: Float = 0f
    @JsonField
    var valueUnit: String? = null
    @JsonField
    var type: String = ""
}
