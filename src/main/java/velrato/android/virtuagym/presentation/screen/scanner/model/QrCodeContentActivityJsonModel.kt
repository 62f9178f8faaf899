/*
 * Holds one activity of a QR payload; every field is nullable and starts null, and the mapper
 * fills it by short JSON keys, e.g. "cal" for calories and "sts" for sets.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class QrCodeContentActivityJsonModel : JsonModel {
    @JsonField
    var sets: List<Int>? = null
    @JsonField
    var setsTotal: Int? = null
    @JsonField
    var weights: List<Int>? = null
    @JsonField
    var weightUnit: String? = null
    @JsonField
    var id: Long? = null
    @JsonField
    var calories: Int? = null
    @JsonField
    var duration: Long? = null
    @JsonField
    var distance: Float? = null
    @JsonField
    var distanceUnit: String? = null
}
