package velrato.android.common.domain.db.user.operation

import android.text.TextUtils
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.VelratoAppBase.Companion.prefs
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor
import velrato.android.common.domain.db.clubmember.operation.DeleteClubMembersByUserId
import velrato.android.common.domain.model.user.User
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import java.util.Locale
import javax.inject.Inject

/**
 * Copies a server User into the profile preferences and club member tables; countRows always
 * reports 1 row.
 */
class InsertUser(val user: User) : AsyncDatabaseTransaction() {
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubMemberInteractor: ClubMemberInteractor

    /**
     * Field injection must run before countRows, which reads userDetails and clubMemberInteractor.
     */
    init {
        DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.applicationComponent)
                .build()
                .injectInsertUser(this)
    }

    override fun countRows(): Int {
        // Clamp the user ID into the Int range
        val id = user.userId.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

        val uses_metric_system_length = user.height.unit === HeightUnit.CM
        val uses_metric_system_weight = user.weight.unit === WeightUnit.KG


        val debug_get_pro_stuff = SharedHelpers.getBoolean(VelratoAppBase, "dev.act_as_user", false)

        // An empty or null language falls back to "en".
        var lang = user.language
        if (lang.isNullOrEmpty()) {
            lang = "en"
        }

        prefs.putBoolean2("profile.prouser", user.isPro)
        prefs.putInt(id, "profile.userid")
        prefs.putLong(user.lastModified.millis, "profile.lastmodified")
        prefs.putBoolean2("profile.length_uses_metric", uses_metric_system_length)
        prefs.putBoolean2("profile.weight_uses_metric", uses_metric_system_weight)
        prefs.putBoolean2("profile.activated", user.isActivated)
        prefs.putString("profile.language", lang)
        prefs.putString("profile.gender", user.gender.initial)

        prefs.putFloat(user.height.value, "profile.length")
        prefs.putFloat(user.weight.value, "profile.weight")

        prefs.putLong(user.totalMinutes, "profile.total_min")
        prefs.putLong(user.totalKm, "profile.total_km")
        prefs.putLong(user.totalKcal, "profile.total_kcal")
        prefs.putLong(user.fitnessPoints, "profile.fitnesspoints")

        prefs.putLong(user.nrLikes, "profile.nr_likes")
        prefs.putLong(user.nrFollowers, "profile.nr_followers")
        prefs.putLong(user.nrFollowing, "profile.nr_following")

        prefs.putBoolean2("profile.has_coach", user.hasCoach)

        // Don't overwrite the email during tests
        if (!debug_get_pro_stuff && !prefs.hasTestAccountClubId()) {
            prefs.setEmail(user.email)
        }

        // Null or empty values are stored as "-" here, so these keys are always overwritten.
        saveStringPref("profile.fullname", user.fullName)
        saveStringPref("profile.firstname", user.firstName)
        saveStringPref("profile.lastname", user.lastName)
        saveStringPref("profile.username", user.username)
        saveStringPref("profile.username_url", user.usernameUrl)
        saveStringPref("profile.birthdate", user.birthdate)

        // Null or empty values leave the stored value unchanged.
        saveNonEmptyString("profile.city", user.city);
        saveNonEmptyString("profile.country", user.country);
        saveNonEmptyString("profile.timezone", user.timezone);

        //Check if a content language is set
        val contentLocale = if (user.contentLanguage.isNullOrEmpty()) {
            //If not: use the default locale as content locale.
            val defaultLocale = Locale.getDefault()
            defaultLocale.language
        } else {
            user.contentLanguage
        }
        prefs.putString("profile.content_lang", contentLocale)

        // A null metric list leaves the stored selection untouched; a non-null list gives the same
        // members as the server list, with stored metrics it no longer holds dropped.
        val selectedMetrics = user.selectedMetrics
        if (selectedMetrics != null) {
            val existingMetrics = prefs.selectedMetrics

            val existingAndStillPreset = mutableSetOf<String>()
            val newFromAPI = mutableSetOf<String>()

            existingMetrics
                    .filter { selectedMetrics.contains(it) }
                    .forEach { existingAndStillPreset += it }

            selectedMetrics
                    .filter { !existingMetrics.contains(it) }
                    .forEach { newFromAPI += it }

            val combinedMetrics = mutableSetOf<String>()
            combinedMetrics.addAll(existingAndStillPreset)
            combinedMetrics.addAll(newFromAPI)

            prefs.putSelectedMetrics(LinkedHashSet(combinedMetrics))
        }


        val hasCoachingFeatures = userDetails.hasCoachingFeatures()
        val clubMembers = user.clubMembers

        run {
            // With coaching features, the club ids come from club members with a non-zero user id;
            // otherwise user.clubIds is used.
            val clubIds = if (hasCoachingFeatures) {
                // A gym user can be a member of multiple gyms, hence we get a list of club members
                clubMembers?.filter {
                    // Entries with a user ID of 0 are dropped.
                    it.userId != 0L
                }?.map {
                    // The club IDs are stored as Ints.
                    it.clubId.toInt()
                } ?: // Without club member info the stored club preferences are left as they are.
                        return@run
            } else {
                user.clubIds
            }

            // An empty club list also clears every "primary_club.", "feature." and "member."
            // preference.
            if (!clubIds.isEmpty()) {
                // Only save the primary club if we haven't chosen one
                // yet, or if this club is not in the server's
                // club list for us.
                if (!userDetails.hasCoachingFeatures()) {
                    // Without coaching features the primary club is picked from all clubs; with
                    // them it is picked from the coach clubs below.
                    savePrimaryClub(clubIds)
                }

                prefs.putString("profile.clubs", joinIds(clubIds))
            } else {
                // User doesn't belong to any clubs
                prefs.remove("profile.primary_club")
                prefs.remove("profile.clubs")

                prefs.removeWithPrefix("primary_club.")
                prefs.removeWithPrefix("feature.")
                prefs.removeWithPrefix("member.")
            }

            // Admin, coach and employee clubs are each rebuilt only from ids in clubIds, so a role
            // removed on the server does not stay stored.
            prefs.remove("profile.admin_clubs")
            val adminClubs = user.adminClubIds.filter {
                clubIds.contains(it)
            }
            if (adminClubs.isNotEmpty()) {
                prefs.putString("profile.admin_clubs", joinIds(adminClubs))
            }

            // Coach clubs are replaced in one write (cleared only when there are none): the coach
            // screens read them on resume, and between a clear and a put they find no coach club.
            val coachClubs = user.coachClubIds.filter {
                clubIds.contains(it)
            }
            if (coachClubs.isNotEmpty()) {
                // With coaching features the primary club comes from the coach clubs
                if (userDetails.hasCoachingFeatures()) {
                    savePrimaryClub(coachClubs)
                }

                prefs.putString("profile.coach_clubs", joinIds(coachClubs))
            } else {
                prefs.remove("profile.coach_clubs")
            }

            // Clear the stored employee clubs first so that a revoked
            // employee role does not remain.
            prefs.remove("profile.employee_clubs")
            val employeeClubs = user.employeeClubIds.filter {
                clubIds.contains(it)
            }
            if (employeeClubs.isNotEmpty()) {
                prefs.putString("profile.employee_clubs", joinIds(employeeClubs))
            }
        }

        // Delete avatar if server returns none
        prefs.remove("profile.avatar")
        val avatarUrl = user.avatarUrl
        // Only save avatar if it's non-null and not-blank
        if (!avatarUrl.isNullOrEmpty() && TextUtils.getTrimmedLength(avatarUrl) > 0) {
            prefs.putString("profile.avatar", avatarUrl)
        }

        // Delete cover image if server returns none
        prefs.remove("profile.coverimg")
        val coverImageUrl = user.coverImageUrl
        // Only save cover image if it's non-null and not-blank
        if (!coverImageUrl.isNullOrEmpty() && TextUtils.getTrimmedLength(coverImageUrl) > 0) {
            prefs.putString("profile.coverimg", coverImageUrl)
        }

        prefs.putLong(System.currentTimeMillis(), "profile.lastupdate")

        // Store the clubmember information.
        clubMembers?.let {
            // The delete and re-insert runs asynchronously and its result is not awaited.
            RxJavaExtensionsUtils.subscribeAndForget(
                    DeleteClubMembersByUserId(user)
                            .toSingle()
                            .map { clubMemberInteractor.insert(user) }
            )

            // Only the member for the current club is inserted synchronously; find returns null if
            // no member matches it.
            val currentClubMember = it.find { clubMember -> clubMember.clubId == SharedHelpers.getPrimaryClubId(VelratoAppBase) }
            clubMemberInteractor.insert(currentClubMember)
        }

        return 1
    }

    companion object {

        /**
         * Every id is surrounded by pipes, e.g. [3, 7] gives "|3|7|", so a contains check for
         * "|3|" cannot match 13 or 33; an empty list gives "|".
         */
        private fun joinIds(ids: List<Int>): String {
            val idString = StringBuilder()
            idString.append("|")
            for (clubId in ids) {
                idString.append(clubId)
                idString.append("|")
            }

            return idString.toString()
        }

        private fun saveStringPref(pref: String, value: String?) {
            if (value.isNullOrEmpty()) {
                prefs.putString(pref, "-")
            } else {
                prefs.putString(pref, value)
            }
        }

        private fun saveNonEmptyString(key: String, value: String?) {
            value?.let {
                if (value.isNotEmpty()) {
                    prefs.putString(key, value)
                }
            }
        }

        /**
         * clubIds must not be empty, because clubIds[0] is read when the condition holds.
         */
        private fun savePrimaryClub(clubIds: List<Int>) {
            val currentClubId = SharedHelpers.getPrimaryClubId(VelratoAppBase).toInt()
            // Only do this if we have no primary club yet or if the current primary club is not in the received list of clubs
            if (!prefs.sharedPreferences.contains("profile.primary_club")
                    || !clubIds.contains(currentClubId)) {
                prefs.putLong(clubIds[0].toLong(), "profile.primary_club")
            }
        }
    }
}
