/*
 * Wires the three rows of the help settings layout to the feedback options presenter, reached
 * through the injected HelpSettingsPresenter.
 */
package velrato.android.virtuagym.presentation.screen.settings.help.view

import android.os.Bundle
import android.view.View
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.settings.help.presenter.HelpSettingsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Help settings: the frequently asked questions page, and feedback or a bug report by email.
 */
class HelpSettingsActivity : BaseActivity() {

    @Inject
    internal lateinit var presenter: HelpSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_settings)
        // The presenter is read only inside the listeners, at tap time, so it is injected by the
        // time any row is tapped.
        Injector.activityComponent(this).injectHelpSettingsActivity(this)

        findViewById<View>(R.id.help_questions).setOnClickListener {
            presenter.feedbackOptionsPresenter.openQuestionPage()
        }
        findViewById<View>(R.id.help_feedback).setOnClickListener {
            presenter.feedbackOptionsPresenter.sendFeedbackEmail(false)
        }
        findViewById<View>(R.id.help_report_bug).setOnClickListener {
            // The boolean alone tells this row apart from the feedback row, which passes false.
            presenter.feedbackOptionsPresenter.sendFeedbackEmail(true)
        }
    }
}
