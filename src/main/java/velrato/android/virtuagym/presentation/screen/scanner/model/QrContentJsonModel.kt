/*
 * Root of a QR payload: optional activity and body metric lists plus a page number starting at 0,
 * not null.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class QrContentJsonModel {
    @JsonField
    var activities: List<QrCodeContentActivityJsonModel>? = null
    @JsonField
    var bodyMetrics: List<QrCodeContentBodymetricJsonModel>? = null
    @JsonField
    var page: Int? = 0
}
