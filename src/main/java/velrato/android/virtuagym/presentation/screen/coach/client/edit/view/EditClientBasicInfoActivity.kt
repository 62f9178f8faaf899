/*
 * Edits a selected client's basic details by wrapping ClientBasicInfoFragment in a
 * FragmentWrapperActivity and making that fragment the presenter's view. The createFragment and
 * injectDependencies overrides are the only places that set the fragment and the injected fields.
 * Save is forwarded to the presenter, each onResume reloads the client's basic details, and each
 * onPause clears the presenter's subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBasicInfoPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class EditClientBasicInfoActivity : FragmentWrapperActivity() {

    @Inject lateinit var presenter: EditClientBasicInfoPresenter
    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * Kept so that onCreate can pass the instance built in createFragment to the presenter as its
     * view.
     */
    lateinit var clientBasicInfoFragment: ClientBasicInfoFragment

    override fun setupToolbar() {
        super.setupToolbar()
        displayCancel(toolbar)
        supportActionBar?.title = getString(R.string.client_info_general_info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        keyboardHelper.attachToActivity(this)

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Reads two lateinit properties, so super.onCreate must already have run both
        // createFragment and injectDependencies, or this line throws.
        presenter.view = clientBasicInfoFragment
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_data, menu)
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
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu and then loads the client's details anew on every resume,
        // including the first.
        invalidateOptionsMenu()
        presenter.loadSelectedClientBasicDetails()
    }

    override fun createFragment(): Fragment {
        clientBasicInfoFragment = ClientBasicInfoFragment()
        return clientBasicInfoFragment
    }

    override fun injectDependencies() {
        Injector.activityComponent(this).injectEditClientBasicInfoActivity(this)
    }

    companion object
}
