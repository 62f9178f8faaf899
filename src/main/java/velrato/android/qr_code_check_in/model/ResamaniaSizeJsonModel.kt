/*
 * Holds QR code size requirements; height and density take their defaults when the JSON leaves
 * them out.
 */
package velrato.android.qr_code_check_in.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResamaniaSizeJsonModel(val width_percentage: Int,
                                  val height: String = "proportional",
                                  val density: String = "high")
