/*
 * Onboarding step for the birth date. A DatePicker built in code starts at the stored birthday,
 * with the current time as its upper bound. initPresenter writes the picked date back to the user
 * details and then asks the listener to go back.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.birthday.view

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import javax.inject.Inject

/**
 * Onboarding step that picks the birth date, starting from the stored one; dates after today
 * can't be picked.
 */
class BirthdayIntakeFragment : BreadCrumbFragment() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    private lateinit var datePicker: DatePicker

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.INTAKE_BIRTHDAY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before userDetails is read below.
        Injector.fragmentComponent(this).inject(this)

        setTitle(R.string.intake_birthday_title)
        val birthday = userDetails.birthday
        datePicker = DatePicker(requireContext()).apply {
            // maxDate is taken once when the picker is built, not updated while the screen stays
            // open.
            maxDate = System.currentTimeMillis()
            // Calendar.MONTH and DatePicker both count months from zero, so the values pass
            // through unchanged.
            updateDate(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH))
        }
        setContentView(datePicker)
    }

    override fun initPresenter() {
        val calendar = Calendar.getInstance().apply {
            // clear() zeroes every field first, so the saved birth date is midnight of the picked
            // day in the default time zone.
            clear()
            set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        }
        userDetails.setBirthdate(calendar)
        // With a null listener the date is still saved, but no back navigation happens.
        listener?.onBackClicked()
    }

    override fun bindViews() {}

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back to this step records another screen view.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_BIRTHDAY)
    }
}
