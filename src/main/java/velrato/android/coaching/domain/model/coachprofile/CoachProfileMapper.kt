/*
 * Converts coach profiles from the API's JSON model, and back into the request body sent when a
 * profile is saved. toEntity and toEntities delegate to the companion's toCoachProfile, so parsing
 * also works without an injected instance. toRequestBody reads the current club id from the
 * injected userDetails, so it must run only after injection.
 */
package velrato.android.coaching.domain.model.coachprofile

import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel
import velrato.android.coaching.domain.api.coachprofile.requestbody.CoachProfileProductRequestBody
import velrato.android.coaching.domain.api.coachprofile.requestbody.CoachProfileRequestBody
import velrato.android.common.data.Mapper
import velrato.android.common.data.Mapper.JsonModelMapper
import velrato.android.common.data.Mapper.JsonRequestBodyMapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import java.util.Locale
import javax.inject.Inject

class CoachProfileMapper @Inject constructor() : Mapper(), JsonModelMapper<CoachProfileJsonModel, CoachProfile>, JsonRequestBodyMapper<CoachProfileRequestBody, CoachProfile> {

    /**
     * This is field-injected, and as a lateinit it throws UninitializedPropertyAccessException if
     * it is read before injection.
     */
    @Inject
    lateinit var userDetails: UserDetails

    override fun toEntity(jsonModel: CoachProfileJsonModel): CoachProfile = toCoachProfile(jsonModel)

    override fun toEntities(jsonModels: List<CoachProfileJsonModel>): List<CoachProfile> =
            jsonModels.map { toCoachProfile(it) }

    fun toRequestBody(entity: CoachProfile): CoachProfileRequestBody = with(entity) {

        val clubId = userDetails.getCurrentClubId()
        // Skills go out as technical values, for example YOGA becomes "yoga", the reverse of the
        // uppercasing in toCoachProfile.
        val skills = entity.skills.map { it.technicalValue }
        // Only name and price are sent, and currencySign is dropped.
        val products = entity.products.map { CoachProfileProductRequestBody(it.name, it.price) }

        // bio!! throws when the profile has no bio. Names, gender and the action link fields are
        // not passed here.
        return CoachProfileRequestBody(
                club_id = clubId,
                job_title = jobTitle,
                bio = bio!!,
                phone = phone,
                email = email,
                link = link,
                image = thumbId,
                skills = skills,
                products = products
        )
    }

    companion object {

        fun toCoachProfile(jsonModel: CoachProfileJsonModel): CoachProfile = with(jsonModel) {
            // When Gender.fromInitial returns null, the gender defaults to MALE.
            val enumGender = Gender.fromInitial(gender) ?: Gender.MALE
            // Each raw skill is uppercased with the English locale to match a constant name, for
            // example "martial_arts" becomes MARTIAL_ARTS. Values with no match make valueOf throw
            // and are skipped, and a null list gives an empty one.
            val enumSkills = skills?.mapNotNull { rawSkill ->
                try {
                    CoachSkill.valueOf(rawSkill.uppercase(Locale.ENGLISH))
                } catch (e: Exception) {
                    null
                }
            }?.toMutableList() ?: mutableListOf()

            // The price string is parsed with toFloatOrNull, so a null or non-numeric value such
            // as "abc" gives a null price.
            val enumProducts = products?.map {
                CoachProfileProduct(
                        name = it.name,
                        price = it.price?.toFloatOrNull(),
                        currencySign = it.currency_sign
                )
            }?.toMutableList() ?: mutableListOf()

            // action_link_enabled is true only when the JSON value is exactly 1.
            return CoachProfile(
                    userId = user_id,
                    memberId = member_id,
                    firstName = first_name,
                    lastName = last_name,
                    jobTitle = job_title,
                    thumbId = image,
                    gender = enumGender,
                    bio = bio,
                    phone = phone,
                    email = email,
                    link = link,
                    action_link = action_link,
                    action_link_label = action_link_label,
                    action_link_enabled = action_link_enabled == 1,
                    skills = enumSkills,
                    products = enumProducts
            )
        }
    }
}
