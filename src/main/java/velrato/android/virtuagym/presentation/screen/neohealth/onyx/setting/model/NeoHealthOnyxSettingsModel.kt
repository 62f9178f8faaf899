/*
 * Builds the Onyx settings either from the selected coach client, when the user has coaching
 * features, or from the user's own profile. loadSettings returns a Single that caches the result
 * in settings and delivers it on the Android main thread. Both paths read the activity level from
 * neoHealthOnyx and build a display height string.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model

import android.text.TextUtils
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.HeightFormatter
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

class NeoHealthOnyxSettingsModel @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Stays null until a Single from loadSettings emits; each later emission replaces it.
     */
    var settings: NeoHealthOnyxSettings? = null

    fun loadSettings(): Single<NeoHealthOnyxSettings> {
        val settingsSingle: Single<NeoHealthOnyxSettings>

        if (userDetails.hasCoachingFeatures()) {
            // If findSelected emits null, the !! throws inside map, so the Single fails instead of
            // passing on a null client.
            settingsSingle = coachClientRepository.findSelected().map({ it!! }).map({ client: CoachClient ->
                var birthdate: Timestamp? = null
                val clientBirthday = client.birthday
                if (!TextUtils.isEmpty(clientBirthday)) {
                    // The birthday is split as day-month-year, e.g. "24-03-1990" gives day 24,
                    // month index 2 (Calendar months start at 0) and year 1990. Fewer than three
                    // parts or non-numeric parts throw and fail the Single.
                    val formatData = Regex("-").split(clientBirthday!!).toTypedArray()
                    val calendar = Calendar.getInstance()

                    calendar.set(Calendar.DAY_OF_MONTH, formatData[0].toInt())
                    calendar.set(Calendar.MONTH, formatData[1].toInt() - 1)
                    calendar.set(Calendar.YEAR, formatData[2].toInt())

                    birthdate = SharedHelpers.timestampOf(calendar, Timestamp.Factory)
                }

                val age = client.getAge()

                var height = Height(userDetails.coachClientLength, HeightUnit.CM)
                var heightValue = height.cmValue
                val isMetric = userDetails.isLengthMetric
                var heightString: String
                if (isMetric) {
                    heightString = "${heightValue.roundToInt()} ${resourceRetriever.getString(R.string.cm)}"
                } else {
                    // Inches are rounded before the split, e.g. 71 inches gives 71 / 12 = 5.9167,
                    // so 5 ft and 11 in.
                    val totalFeet = LengthConverter.cmToInches(heightValue).roundToInt() / 12f
                    val feet = totalFeet.toInt()
                    val inches = ((totalFeet - feet) * 12f).roundToInt()

                    heightString = resourceRetriever.context.getString(R.string.user_length_imperial, feet, inches)
                }

                // A client with no gender is treated as MALE, so the !! below cannot fail.
                var gender: Gender? = client.gender
                if (gender == null) {
                    gender = Gender.MALE
                }

                val activityLevel = neoHealthOnyx.getActivityLevel()

                NeoHealthOnyxSettings(gender!!, birthdate, age, height, heightString, activityLevel)
            })

        } else {
            // This path computes everything when loadSettings is called and wraps it in
            // Single.just.
            val height = Height(userDetails.profileLengthMetricSavedInServer, HeightUnit.CM)
            val gender = userDetails.getProfileGender()
            val timestamp = userDetails.getCurrentTimeStamp()
            // Falls back to "01-01-1980" when no birthdate is saved.
            val birthdate = VelratoAppBase.prefs.getString("profile.birthdate", "01-01-1980")
            val age = userDetails.getAgeFromBirthdate(birthdate)

            var heightString = HeightFormatter.formatHeight(userDetails.getHeight(), resourceRetriever)
            val activityLevel = neoHealthOnyx.getActivityLevel()

            val settings = NeoHealthOnyxSettings(gender, timestamp, age, height, heightString, activityLevel)

            settingsSingle = Single.just(settings)
        }

        // settings is written inside map when a subscriber runs the chain, before observeOn moves
        // the result and any error to the main thread.
        return settingsSingle
                .map({ loadedSettings: NeoHealthOnyxSettings ->
                    settings = loadedSettings
                    loadedSettings
                })
                .observeOn(AndroidSchedulers.mainThread())
    }
}
