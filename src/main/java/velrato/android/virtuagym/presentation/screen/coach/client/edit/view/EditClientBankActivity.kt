/*
 * Hosts the bank-details form for editing a selected client. onCreate injects the presenter and
 * attaches this activity as its view, and the presenter reaches the form through getBankForm. Each
 * onResume reloads the client's bank details, each onPause clears the presenter's subscriptions,
 * and save is forwarded to the presenter. The window is also marked secure, so bank data stays out
 * of screenshots and the recent-apps preview.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager

import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBankPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_edit_client_bank.*

import javax.inject.Inject

class EditClientBankActivity : BaseActivity(), EditClientBankPresenter.View {

    @Inject lateinit var presenter: EditClientBankPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_client_bank)

        Injector.activityComponent(this).injectEditClientBankActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_bank_details)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        presenter.view = this

        setSecureWindow()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_edit_data)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save is consumed here. The home item calls onBackPressed and still falls through to the
        // base handler.
        if (item.itemId == R.id.menu_save) {
            presenter.onSaveButtonPressed()
            return true
        }
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        presenter.loadSelectedClientBankDetails()
    }

    /**
     * The presenter obtains the form view through this. The synthetic lookup needs the layout that
     * onCreate sets.
     */
    override fun getBankForm(): CoachClientBankForm = bank_form

    fun setSecureWindow() {
        // FLAG_SECURE is passed as both the value and the mask, so only that flag is turned on and
        // all other window flags stay unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    companion object
}
