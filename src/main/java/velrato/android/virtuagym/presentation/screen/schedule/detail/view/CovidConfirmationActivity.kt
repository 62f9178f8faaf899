/*
 * Shows a screen with a confirmation checkbox and a disabled action button, and returns RESULT_OK
 * to the screen that started it only when the button is tapped. The presenter is given this
 * activity as its view and at once asks it to set up the controls. The schedule detail screen
 * reads the OK result under request code 33 and then goes on with the booking.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.app.Activity
import android.os.Bundle
import android.widget.CheckBox
import velrato.android.common.extensions.disable
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.CovidConfirmationPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Asks the member to confirm the club's health rules before a booking; the result is OK only
 * after the box was checked and the button tapped.
 */
class CovidConfirmationActivity : BaseActivity(), CovidConfirmationPresenter.View {

    @Inject lateinit var presenter: CovidConfirmationPresenter
    @Inject lateinit var accentColor: AccentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_confirmation)
        // Injection runs after setContentView and before the presenter is used; reading the
        // lateinit fields any earlier would throw.
        Injector.activityComponent(this).inject(this)

        presenter.view = this
        presenter.view.showCovidConfirmation()
    }

    override fun showCovidConfirmation() {
        val actionButton = findViewById<BrandAwareRoundedButton>(R.id.action_button)
        actionButton.disable()
        // Kind 7 enables the button in the accent colour while the box is checked.
        findViewById<CheckBox>(R.id.confirmation_checkbox).setOnCheckedChangeListener(CheckedChangeListener(this, 7))
        actionButton.setOnClickListener {
            // Leaving by back press sets no result here, so the caller gets Android's default
            // RESULT_CANCELED and does not book.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
