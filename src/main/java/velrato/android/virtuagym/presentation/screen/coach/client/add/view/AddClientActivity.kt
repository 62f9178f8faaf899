/*
 * Hosts the two-step add-client form in a StepperLayout and acts as AddClientPresenter's View,
 * handing the presenter the step views and letting it drive navigation. onCreate injects
 * dependencies, installs the stepper adapter and listener, links presenter.view to this activity,
 * and posts presenter.onViewReady so it runs after the stepper is laid out. Finishing the last
 * step calls saveClient, and back presses go to the presenter instead of closing the activity
 * directly.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.AddClientAdvancedInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_client.*

class AddClientActivity : BaseActivity(), AddClientPresenter.View {

    // Each lateinit field here is filled by the Injector call in onCreate and throws if it is read
    // before that call.
    @Inject lateinit var presenter: AddClientPresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    override fun getBasicInfoView(): ClientBasicInfoView {
        // findStep returns the fragment the adapter built for that position, and the cast throws
        // if step 0 is missing or is not a ClientBasicInfoView.
        return stepperLayout.adapter.findStep(0)
                as ClientBasicInfoView
    }

    override fun getAddressView(): ClientAddressPresenter.View {
        val clientFragmentAdvancedInfo = stepperLayout.adapter.findStep(1)
                as AddClientAdvancedInfoFragment
        // requireView throws while the advanced-info fragment has no view, so this works only once
        // step 1 has been created; the form is then found by id inside that fragment's layout.
        return (clientFragmentAdvancedInfo.requireView()
                .findViewById<CoachClientAddressForm>(R.id.address_form))
    }

    override fun getBankInfoView(): ClientBankInfoPresenter.View {
        val clientFragmentAdvancedInfo = stepperLayout.adapter.findStep(1)
                as AddClientAdvancedInfoFragment
        // This is the same lookup as getAddressView, with the same view requirement, but it
        // returns the bank form.
        return (clientFragmentAdvancedInfo.requireView()
                .findViewById<CoachClientBankForm>(R.id.bank_form))
    }

    override fun showSavedMessage() {
        // currentFocus is null when no view holds focus; otherwise the keyboard is hidden for the
        // focused view's window.
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun getContactDetails(): ContactRetriever.ContactDetails? {
        // Returns the contact details that the launching intent put under EXTRA_CONTACT_DETAILS,
        // or null when that extra is absent.
        @Suppress("DEPRECATION")
        return intent.getSerializableExtra(EXTRA_CONTACT_DETAILS) as ContactRetriever.ContactDetails?
    }

    override fun showError() {
        dialogFactory.createMessageDialog(resources.getString(R.string.error_action_requires_network)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic toolbar and stepperLayout references below resolve only after this layout
        // is set.
        setContentView(R.layout.activity_add_client)
        Injector.activityComponent(this).injectAddClientActivity(this)
        keyboardHelper.attachToActivity(this)
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.coach_create_client)
        toolbar.applyStatusBarPadding()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Setup StepperLayout
        val stepperAdapter = AddClientStepperAdapter(this, supportFragmentManager)
        stepperLayout.setAdapter(stepperAdapter)
        stepperLayout.setListener(object : StepperLayout.StepperListener {
            override fun onCompleted(completeButton: View?) {
                presenter.saveClient()
            }

            override fun onError(verificationError: VerificationError?) {}

            override fun onReturn() {}

            override fun onStepSelected(newStepPosition: Int) {
                presenter.trackScreen()
            }
        })
        presenter.view = this
        enableCompleteButton()

        // Runs once the stepper has been laid out.
        stepperLayout.post { presenter.onViewReady() }
    }

    fun enableCompleteButton() {
        stepperLayout.setCompleteButtonEnabled(true)
        stepperLayout.setCompleteButtonColor(ContextCompat.getColor(this, R.color.accent))
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onBackPressed() {
        presenter.goToPreviousTabOrClose()
    }

    override fun onResume() {
        super.onResume()
        // trackScreen runs on every resume and also on each step selection, so it fires again
        // after returning to this screen.
        presenter.trackScreen()
    }

    override fun showLoading() {
        navigator.closeActivity()
        // overridePendingTransition(0, 0) suppresses the close animation for the activity the
        // navigator holds.
        navigator.activity.overridePendingTransition(0, 0)
        navigator.updateCoachState(false, true)
    }

    override fun getSelectedTabIndex(): Int =
        stepperLayout.currentStepPosition

    // Setting currentStepPosition switches the visible step, so the presenter can move between the
    // two steps, for example back from 1 to 0.
    override fun setSelectedTab(index: Int) {
        stepperLayout.currentStepPosition = index
    }

    override fun hideKeyboard() {
        // Disables the complete button and greys it with the disabled color, undoing
        // enableCompleteButton.
        stepperLayout.setCompleteButtonEnabled(false)
        stepperLayout.setCompleteButtonColor(ContextCompat.getColor(this, R.color.button_background_disabled))
    }

    companion object {
        /**
         * This is the intent extra key that getContactDetails reads, and the value stored under it
         * must be a Serializable ContactDetails.
         */
        const val EXTRA_CONTACT_DETAILS = "extra_contact_details"
    }
}
