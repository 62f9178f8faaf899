/*
 * The full coach profile sent in a request. Club, job title and bio are required, and the contact
 * fields and image are optional. It also carries a list of skill names and a list of products.
 */
package velrato.android.coaching.domain.api.coachprofile.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoachProfileRequestBody (
  var club_id: Long,
  var job_title: String,
  var bio: String,
  var phone: String?,
  var email: String?,
  var link: String?,
  var image: String?,
  var skills: List<String>,
  var products: List<CoachProfileProductRequestBody>
)
