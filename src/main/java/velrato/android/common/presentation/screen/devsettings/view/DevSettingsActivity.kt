/*
 * Shows a developer settings screen whose switches and text fields stay in sync both ways with
 * DevSettingsPresenter. onCreate inflates the layout, injects the presenter and ties each switch
 * and field to a presenter setter. It then registers itself as the presenter's view and asks it to
 * load data. From then on the presenter drives the screen through the DevSettingsView methods
 * below, which check or uncheck switches, fill fields or hide whole option groups.
 */
package velrato.android.common.presentation.screen.devsettings.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.widget.addTextChangedListener

import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.devsettings.presenter.DevSettingsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_dev_settings.*

import javax.inject.Inject

class DevSettingsActivity : BaseActivity(), DevSettingsView {

    /**
     * Set by the injection call in onCreate. Because the property is lateinit, reading it before
     * that call throws.
     */
    @Inject
    lateinit var presenter: DevSettingsPresenter

    /**
     * The transition is applied after super.finish, so every finish of this screen slides it out
     * to the right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before every synthetic view reference below, because those views are
        // looked up in the layout set here.
        setContentView(R.layout.activity_dev_settings)
        // Injection happens before any listener is wired, because the listeners call the
        // presenter.
        CommonInjector.getActivityComponent(this).injectDevSettingsActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.dev_settings)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Listeners are attached before loadData. When the presenter later checks switches or sets
        // text, these listeners fire too and pass the same values back to the presenter's setters.
        devsettings_use_acceptance.setOnCheckedChangeListener { _, isChecked -> presenter.setUseAcceptance(isChecked) }
        devsettings_use_test.setOnCheckedChangeListener { _, isChecked -> presenter.setUseTest(isChecked) }
        devsettings_account_act_as_user.setOnCheckedChangeListener { _, isChecked -> presenter.setActAsUser(isChecked) }

        // Each change sends the field's whole current text, not just the changed span. The
        // presenter therefore always gets the full id string, including an empty string once the
        // field is cleared.
        devsettings_act_as_user_id.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                val stringInput = devsettings_act_as_user_id.text.toString()
                presenter.setActAsUserId(stringInput)
            }

        })

        // Works like the user id watcher: the full server id text is pushed on every change.
        devsettings_server_id.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                val stringInput = devsettings_server_id.text.toString()
                presenter.setServerId(stringInput)
            }

        })

        devsettings_test_account_club_id.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                val stringInput = devsettings_test_account_club_id.text.toString()
                presenter.setClubId(stringInput)
            }

        })

        devsettings_use_cma_access_screen.setOnCheckedChangeListener { _, isChecked -> presenter.setUseCmaAccessScreen(isChecked) }
        devsettings_use_vg_oauth_login.setOnCheckedChangeListener { _, isChecked -> presenter.setUseVGOAuthLogin(isChecked) }

        // These two use the androidx extension, which needs only the afterTextChanged callback.
        // The presenter still gets the full field text after each edit.
        devsettings_kc_idp_hint.addTextChangedListener(afterTextChanged = {
            val stringInput = devsettings_kc_idp_hint.text.toString()
            presenter.setKcIdpHint(stringInput)
        })

        devsettings_vg_oauth_client_id.addTextChangedListener(afterTextChanged = {
            val stringInput = devsettings_vg_oauth_client_id.text.toString()
            presenter.setVGOAuthClientId(stringInput)
        })

        // The view is set first so that any view calls the presenter makes during loadData reach
        // this activity.
        presenter.view = this
        presenter.loadData()
    }

    /**
     * The show and hide pairs for switches only change the checked state. The switch itself stays
     * visible.
     */
    override fun showUseAcceptance() {
        devsettings_use_acceptance.isChecked = true
    }

    override fun hideUseAcceptance() {
        devsettings_use_acceptance.isChecked = false
    }

    override fun showUseTest() {
        devsettings_use_test.isChecked = true
    }

    override fun hideUseTest() {
        devsettings_use_test.isChecked = false
    }

    override fun setServerId(serverId: String) {
        devsettings_server_id.setText(serverId)
    }

    /**
     * Unlike the switch methods, this method and the hide Options methods pass a whole container
     * to UIExtensionsUtils.hide. Nothing in this class shows these containers again.
     */
    override fun hideServerSelection() {
        UIExtensionsUtils.hide(devsettings_server_selection)
    }

    override fun showActAsUser() {
        devsettings_account_act_as_user.isChecked = true
    }

    override fun hideActAsUser() {
        devsettings_account_act_as_user.isChecked = false
    }

    override fun setActAsUserId(actAsUserId: String) {
        devsettings_act_as_user_id.setText(actAsUserId)
    }

    override fun hideActAsUserOptions() {
        UIExtensionsUtils.hide(devsettings_act_as_user_options)
    }

    override fun hideClubIdOptions() {
        UIExtensionsUtils.hide(devsettings_test_account_club_id_options)
    }

    override fun setClubId(clubIdText: String) {
        devsettings_test_account_club_id.setText(clubIdText)
    }

    override fun showUseCmaAccessScreen() {
        devsettings_use_cma_access_screen.isChecked = true
    }

    override fun hideUseCmaAccessScreen() {
        devsettings_use_cma_access_screen.isChecked = false
    }

    override fun showUseVGOAuthLogin() {
        devsettings_use_vg_oauth_login.isChecked = true
    }

    override fun hideUseVGOAuthLogin() {
        devsettings_use_vg_oauth_login.isChecked = false
    }

    override fun setKcIdpHint(kcIdpHint: String) {
        devsettings_kc_idp_hint.setText(kcIdpHint)
    }

    override fun setVGOAuthClientId(clientId: String) {
        devsettings_vg_oauth_client_id.setText(clientId)
    }

    companion object
}
