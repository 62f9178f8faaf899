/*
 * Base screen for the intake. The subclass injects dependencies and supplies the step fragment
 * classes; this class shows them one at a time in intake_content, with a progress bar. currentStep
 * indexes steps. A step's fragment signals completion through onBackClicked, which hides the
 * keyboard and hands the decision to the presenter. The presenter drives what follows through the
 * View methods: goToNextStep, markStepDone, showIntakeComplete and the dialog methods. The next
 * button forwards to the current fragment's initPresenter. After the last step, the loading screen
 * starts and this one finishes.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.view

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.hide
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.OnboardingPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Shows the intake steps that the subclass picks, one at a time. A step ends when its fragment
 * calls onBackClicked; onHomeClicked asks for the next button to be refreshed.
 */
abstract class OnboardingActivity : BaseActivity(), OnboardingPresenter.View, BreadCrumbFragment.Listener {

    @Inject lateinit var presenter: OnboardingPresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Assigned once in onCreate from getIntakeFragments; every index into it comes from
     * currentStep.
     */
    private var steps: List<Class<out BreadCrumbFragment>> = emptyList()
    /**
     * Index into steps of the fragment on screen; it stays 0 when steps is empty.
     */
    private var currentStep = 0
    /**
     * At most one loading dialog exists at a time, because showProgress dismisses any earlier one
     * first.
     */
    private var loadingDialog: LoadingDialog? = null

    abstract fun injectDependencies()

    abstract fun getIntakeFragments(): List<Class<out BreadCrumbFragment>>

    // 0: nothing to ask, 1: a single step, 2: several steps.
    override val viewMode: Int
        get() = minOf(steps.size, 2)

    // The number of steps left after the one on screen.
    override val intakeStep: Int
        get() = steps.size - currentStep - 1

    /**
     * Null when no step fragment is on screen, for example when steps is empty.
     */
    override val analyticsScreen: AnalyticsScreen?
        get() = breadCrumbFragment?.getAnalyticsScreen()

    /**
     * The safe cast gives null when the container is empty or holds a fragment of another type.
     */
    override val breadCrumbFragment: BreadCrumbFragment?
        get() = supportFragmentManager.findFragmentById(R.id.intake_content) as? BreadCrumbFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The steps are picked again on every start, so no fragment state is restored.
        super.onCreate(null)
        setContentView(R.layout.activity_onboarding)
        // Must run before accentColor is read below and before presenter.startIntake.
        injectDependencies()
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        steps = getIntakeFragments()
        // With three steps, the bar gets max 3; it shows 0, 1 and 2 as the steps appear, and 3
        // when the intake completes.
        findViewById<ProgressBar>(R.id.intake_progress).apply {
            max = steps.size
            progressTintList = ColorStateList.valueOf(accentColor.getColor())
        }
        findViewById<Button>(R.id.next_button).setOnClickListener {
            // Does nothing when no step fragment is shown.
            breadCrumbFragment?.initPresenter()
        }
        // An empty list shows no fragment, and currentStep stays 0.
        if (steps.isNotEmpty()) {
            showStep(0)
        }
        presenter.startIntake(this)
    }

    /**
     * Replaces the content with a new instance of steps[index], so a step revisited through back
     * starts over without its earlier state. index must lie within steps, and the fragment class
     * needs a public no-argument constructor for newInstance.
     */
    private fun showStep(index: Int) {
        currentStep = index
        val fragment = steps[index].newInstance()
        // The listener is set on each new instance, so the step can report back to this activity.
        fragment.listener = this
        supportFragmentManager.beginTransaction()
            .replace(R.id.intake_content, fragment)
            .commit()
        // Progress counts the steps before this one: the second of three shows 1.
        findViewById<ProgressBar>(R.id.intake_progress).progress = index
    }

    override fun onBackClicked() {
        hideKeyboard()
        // This is how a fragment signals that its step is done; the presenter decides what
        // follows.
        presenter.updateStep()
    }

    override fun onHomeClicked() {
        // showSubtitle's result enables or disables next; with no step fragment on screen, the
        // button is enabled.
        findViewById<Button>(R.id.next_button).isEnabled = breadCrumbFragment?.showSubtitle() ?: true
    }

    override fun onBackPressed() {
        // Back goes to the previous step; on the first step it leaves the intake.
        if (currentStep > 0) {
            showStep(currentStep - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun showNameIntake() {
        // Returns to whichever step is first in the list.
        showStep(0)
    }

    override fun showProgress() {
        hideProgress()
        loadingDialog = dialogFactory.createLoadingDialog(getString(R.string.please_wait)).also { it.show() }
    }

    override fun goToNextStep() {
        // With three steps, currentStep 0 or 1 advances to the next step; at 2 the intake
        // completes.
        if (hasPendingSteps()) {
            showStep(currentStep + 1)
        } else {
            showIntakeComplete()
        }
    }

    /**
     * False when steps is empty, since 0 < -1 does not hold.
     */
    override fun hasPendingSteps(): Boolean = currentStep < steps.size - 1

    override fun showIntakeComplete() {
        // Fills the bar before leaving; finish removes this screen, so back from the loading
        // screen does not return to the intake.
        findViewById<ProgressBar>(R.id.intake_progress).progress = steps.size
        startActivity(Intent(this, LoadingIntakeActivity::class.java))
        finish()
    }

    override fun dismissDialog() {
        hideProgress()
    }

    override fun markStepDone() {
        // Marks the shown step as done without moving on; for example, currentStep 1 fills the bar
        // to 2.
        findViewById<ProgressBar>(R.id.intake_progress).progress = currentStep + 1
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun showSingleStep() {
        // Hides the progress bar entirely.
        findViewById<View>(R.id.intake_progress).hide()
    }

    override fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window's decor view token, so the keyboard hides whichever view in the window
        // has focus.
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}
