/*
 * Hosts the address form for editing a selected client and hands that form to the presenter
 * through getAddressForm. onCreate injects the presenter and then attaches this activity as its
 * view. Each onResume reloads the client's address, each onPause clears the presenter's
 * subscriptions, and the save menu action is forwarded to the presenter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientAddressPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_edit_client_address.*

import javax.inject.Inject

class EditClientAddressActivity : BaseActivity(), EditClientAddressPresenter.View {

    @Inject lateinit var presenter: EditClientAddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_client_address)

        // Must run before presenter.view is assigned below, because reading the lateinit presenter
        // before injection would throw.
        Injector.activityComponent(this).injectEditClientAddressActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_address)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_edit_data)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            presenter.onSaveButtonPressed()
            return true
        }
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clears the presenter's pending work while the screen is in the background; onResume
        // starts a new load when it returns.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        presenter.loadSelectedClientAddressDetails()
    }

    /**
     * Kotlin synthetics resolve this to the view with id address_form, so it only works after
     * setContentView has run in onCreate.
     */
    override fun getAddressForm(): CoachClientAddressForm = address_form

    companion object
}
