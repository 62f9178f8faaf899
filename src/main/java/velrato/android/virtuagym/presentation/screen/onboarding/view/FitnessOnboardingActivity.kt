/*
 * Decides which onboarding intake screens a user sees, and in what order, from the injected user
 * details, club features and Google Fit support, plus an intent extra and two stored preferences.
 * getIntakeFragments builds the list in a fixed sequence, so position in the code is position in
 * the flow. It reads the injected fields, so injectDependencies must have run first. Activity
 * results are passed on to every attached fragment.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.view

import android.content.Intent
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.features.connections.domain.model.googlefit.GoogleFit
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.birthday.view.BirthdayIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.coach.view.MyCoachBreadCrumbFragment
import velrato.android.virtuagym.presentation.screen.onboarding.gender.view.GenderIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.goal.GoalIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.googlefit.view.GoogleFitIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.height.view.HeightIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.LevelIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.name.NameIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.weight.view.WeightIntakeFragment
import javax.inject.Inject

class FitnessOnboardingActivity : OnboardingActivity() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var googleFit: GoogleFit

    companion object {}

    override fun injectDependencies() {
        Injector.get(this).injectFitnessOnboardingActivity(this)
    }

    override fun getIntakeFragments(): List<Class<out BreadCrumbFragment>> {
        val hasPrimaryClub = userDetails.hasPrimaryClub()
        // True only for a user with no primary club who arrived with the newly-registered extra
        // set. It adds the name, gender, birthday, height and weight screens whatever the club
        // rules say.
        val registeredWithoutClub =
            !hasPrimaryClub && intent.getBooleanExtra("extra_is_newly_registered_user", false)
        // Needs a primary club, the personal info feature preference (true when unset) and a club
        // that does not hide personal info intake. A clubless user never passes this, so for them
        // only registeredWithoutClub can add the personal screens.
        val personalInfoAllowed =
            userDetails.hasPrimaryClub() &&
                SharedHelpers.getBoolean(
                    VelratoAppBase.Companion,
                    "feature.enable_app_intake_personal_info",
                    true,
                ) &&
                !clubFeatures.isPersonalInfoIntakeHidden()
        val genderAllowed = personalInfoAllowed && !ClubFeatures.isAllGenderOptionsHidden()
        val fragments = mutableListOf<Class<out BreadCrumbFragment>>()

        // Example: a club member whose display name is "-" still gets the name screen, and a
        // clubless new user always does.
        if (registeredWithoutClub ||
            userDetails.getDisplayName().isEmpty() ||
            userDetails.getDisplayName() == "-"
        ) {
            fragments.add(NameIntakeFragment::class.java)
        }

        if (!userDetails.hasPrimaryClub()) {
            fragments.add(GoalIntakeFragment::class.java)
            fragments.add(LevelIntakeFragment::class.java)
        }

        if (googleFit.isSupported) {
            fragments.add(GoogleFitIntakeFragment::class.java)
        }

        if (registeredWithoutClub || genderAllowed) {
            fragments.add(GenderIntakeFragment::class.java)
        }

        if (registeredWithoutClub || personalInfoAllowed) {
            fragments.add(BirthdayIntakeFragment::class.java)
        }

        if (registeredWithoutClub || personalInfoAllowed) {
            fragments.add(HeightIntakeFragment::class.java)
            fragments.add(WeightIntakeFragment::class.java)
        }

        // -1 is the default when no avatar type is stored, so the coach screen is added only when
        // no avatar was chosen and the club has the activity calendar enabled.
        val currentSelectedAvatar =
            SharedHelpers.getInt(VelratoAppBase.Companion, "usersettings.avatar_type", -1)
        if (currentSelectedAvatar <= -1 && clubFeatures.isActivityCalendarEnabled()) {
            fragments.add(MyCoachBreadCrumbFragment::class.java)
        }

        return fragments
    }

    @Suppress("deprecation")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each fragment currently attached to this activity receives the same result, whether or
        // not it started the request.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
