/*
 * Holds one coach profile as read from or written to JSON by a generated Moshi adapter; each
 * property name is the exact JSON key it maps to.
 */
package velrato.android.coaching.domain.api.coachprofile.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * Only skills and products have defaults, so only those two may be left out of a direct
 * constructor call.
 */
@JsonClass(generateAdapter = true)
data class CoachProfileJsonModel(
        var user_id: Long,
        var member_id: Long,
        var first_name: String,
        var last_name: String,
        var job_title: String,
        var image: String?,
        var gender: String,
        var bio: String?,
        var phone: String?,
        var email: String?,
        var link: String?,
        var action_link: String?,
        var action_link_label: String?,
        var action_link_enabled: Int?,
        var skills: List<String>? = null,
        var products: List<CoachProfileProductJsonModel>? = null) : JsonModel
