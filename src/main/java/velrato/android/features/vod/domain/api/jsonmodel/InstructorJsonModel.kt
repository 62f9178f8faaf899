/*
 * Moshi model where ID and FirstName are required, while LastName and FullName default to null
 * when absent.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstructorJsonModel(
        override val ID: Int,
        val FirstName: String,
        val LastName: String? = null,
        val FullName: String? = null
) : IdentifiableJsonModel
