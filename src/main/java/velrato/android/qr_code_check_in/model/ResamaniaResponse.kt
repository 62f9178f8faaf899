/*
 * Moshi model of a badge check-in response; every field is required and non-null.
 */
package velrato.android.qr_code_check_in.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResamaniaResponse(
    val identificator: String,
    val identificator_id: String,
    val badge_number: String,
    val size_requirements: ResamaniaSizeJsonModel
)
