/*
 * Shows a gender picker during onboarding. It starts from the stored profile gender and writes the
 * choice back to it. onViewCreated labels the toggles, decides which extra options appear, then
 * calls updateSelection. That marks one toggle and registers tap callbacks that update
 * selectedGender and call updateSelection again. initPresenter saves selectedGender to userDetails
 * and asks the listener to go back, so onViewCreated must have set selectedGender first.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.gender.view

import android.os.Bundle
import android.view.View
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.show
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GenderIntakeFragment : BreadCrumbFragment() {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    /**
     * Holds the working choice, which reaches the profile only in initPresenter, so taps alone
     * store nothing; as a lateinit, reading it before onViewCreated throws.
     */
    lateinit var selectedGender: Gender

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_GENDER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen here, before userDetails is read a few lines below.
        Injector.fragmentComponent(this).inject(this)

        setTitle(R.string.intake_gender_title)
        setSubtitle(R.string.intake_gender_subtitle)
        setContentView(View.inflate(context, R.layout.fragment_intake_gender, null))

        // An UNKNOWN profile gender stays UNKNOWN here even though the male toggle is shown
        // selected, so saving without a tap writes UNKNOWN back.
        selectedGender = userDetails.profileGender

        view.findViewById<BrandAwareToggleOption>(R.id.option_gender_female).setText(
            resources.getString(Gender.FEMALE.nameResId))
        view.findViewById<BrandAwareToggleOption>(R.id.option_gender_male).setText(
            resources.getString(Gender.MALE.nameResId))
        // With the feature on, both extra options are labelled and shown; with it off, they stay
        // as the layout defines them unless the stored gender already is one of them.
        if (ClubFeatures.isFeatureEnabled(ClubFeatureOption.ADDITIONAL_GENDER_OPTIONS)) {
            view.findViewById<BrandAwareToggleOption>(R.id.option_gender_other).setText(
                resources.getString(Gender.OTHER.nameResId))
            view.findViewById<BrandAwareToggleOption>(R.id.option_gender_other).show()
            view.findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).setText(
                resources.getString(Gender.PREFER_NOT_TO_SAY.nameResId))
            view.findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).show()
        } else {
            // A previously stored OTHER or PREFER_NOT_TO_SAY stays visible with the feature off,
            // so the current choice can still be marked; spacing_end is shown next to that single
            // extra toggle.
            if (selectedGender === Gender.OTHER) {
                view.findViewById<BrandAwareToggleOption>(R.id.option_gender_other).setText(
                    resources.getString(Gender.OTHER.nameResId))
                view.findViewById<BrandAwareToggleOption>(R.id.option_gender_other).show()
                view.findViewById<View>(R.id.spacing_end).show()
            } else if (selectedGender === Gender.PREFER_NOT_TO_SAY) {
                view.findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).setText(
                    resources.getString(Gender.PREFER_NOT_TO_SAY.nameResId))
                view.findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).show()
                view.findViewById<View>(R.id.spacing_end).show()
            }
        }

        updateSelection(selectedGender)
    }

    override fun initPresenter() {
        userDetails.setProfileGender(selectedGender)
        listener?.onBackClicked()
    }

    override fun bindViews() {}

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_GENDER)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Male counts as selected for both MALE and UNKNOWN, the others match exactly; for example,
     * FEMALE marks only the female toggle. Each tap sets selectedGender and re-runs this method,
     * replacing all four callbacks and moving the mark.
     */
    fun updateSelection(gender: Gender) {
        val maleSelected = gender === Gender.MALE || gender === Gender.UNKNOWN
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_male).select(maleSelected) {
            selectedGender = Gender.MALE
            updateSelection(selectedGender)
        }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_female)
            .select(gender === Gender.FEMALE) {
                selectedGender = Gender.FEMALE
                updateSelection(selectedGender)
            }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other)
            .select(gender === Gender.OTHER) {
                selectedGender = Gender.OTHER
                updateSelection(selectedGender)
            }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say)
            .select(gender === Gender.PREFER_NOT_TO_SAY) {
                selectedGender = Gender.PREFER_NOT_TO_SAY
                updateSelection(selectedGender)
            }
    }

    companion object
}
