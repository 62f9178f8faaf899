/*
 * Builds one TextView row per UserPrivacySettingsOption in code, keeps the rows in a map and hides
 * the list until the presenter calls showOptions. In onCreate the activity hands itself to the
 * presenter as its view. The presenter later fills the rows through the per-field setters, which
 * all lead to setValue. Tapping a row asks the presenter which values fit, shows them in an
 * options dialog, updates the row and forwards the choice for saving.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * One row per privacy setting with its current value; a tap offers the values that fit it.
 */
class UserPrivacySettingsActivity : BaseActivity(), UserPrivacySettingsPresenter.View {

    @Inject lateinit var presenter: UserPrivacySettingsPresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Filled once in onCreate for every option, so a lookup by option finds a row after that.
     */
    private val rows = HashMap<UserPrivacySettingsOption, TextView>()
    /**
     * Holds only the dialog from the latest showProgress. hideProgress dismisses it and clears the
     * reference.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_privacy_settings)
        // Injection follows setContentView and must come before the uses of presenter and
        // dialogFactory below.
        Injector.activityComponent(this).injectUserPrivacySettingsActivity(this)

        val container = findViewById<LinearLayout>(R.id.options)
        UserPrivacySettingsOption.values().forEach { option ->
            val row = TextView(this).apply {
                // setPadding takes pixels, so the spacing of the rows varies with screen density.
                setPadding(48, 32, 48, 32)
                text = getString(option.nameResId)
                // Each listener captures its own option, so a tap opens the picker for that
                // setting.
                setOnClickListener { showOptionPicker(option) }
            }
            rows[option] = row
            container.addView(row)
        }
        // Stays hidden until the presenter calls showOptions.
        container.hide()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_PRIVACY)
        // Runs after injection and after the rows exist, because the view setters write into rows.
        presenter.loadSettings(this)
    }

    fun showOptionPicker(option: UserPrivacySettingsOption) {
        // The same list builds the labels and resolves the tap, so which indexes both. For
        // example, tapping the third leaderboard label selects NOT_VISIBLE.
        val values = presenter.getOptions(option)
        dialogFactory.createOptionsDialog(
            values.map { getString(it.nameResId) },
            DialogInterface.OnClickListener { dialog, which ->
                setValue(option, values[which])
                // The row already shows the new value before the presenter sends it.
                presenter.onOptionSelected(option, values[which])
                dialog.dismiss()
            },
            getString(option.nameResId)
        ).show()
    }

    private fun setValue(option: UserPrivacySettingsOption, value: UserPrivacySettingsValueOption) {
        // Two lines: the setting's title, then the label of the chosen value. The safe call does
        // nothing for an option that has no row.
        rows[option]?.text = getString(option.nameResId) + "\n" + getString(value.nameResId)
    }

    override fun setVisibleName(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.VISIBLE_NAME, option)

    override fun setViewProfile(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.FIT_PROFILE, option)

    override fun setCanSendMessages(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW, option)

    override fun setViewProgressPictures(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.PROGRESS_PICTURES, option)

    override fun setViewNutrition(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS, option)

    override fun setViewProgressAndChallenges(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.PROGRESS_CHALLENGES, option)

    override fun setViewFollowersAndFollowing(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING, option)

    override fun setViewExercises(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.ACTIVITY_UPDATES, option)

    override fun setVisibleOnLeaderboard(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.LEADERBOARD, option)

    override fun showLoader() {
        findViewById<View>(R.id.loader).show()
    }

    override fun hideLoader() {
        findViewById<View>(R.id.loader).hide()
    }

    override fun showOptions() {
        findViewById<View>(R.id.options).show()
    }

    override fun showContent() {
        findViewById<View>(R.id.scroll_view).show()
    }

    override fun showProgress() {
        loadingDialog = dialogFactory.createLoadingDialog(getString(R.string.please_wait)).also { it.show() }
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
        // Cleared so that a repeated hideProgress does nothing.
        loadingDialog = null
    }

    override fun showSaveSuccess() {
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show()
    }

    /**
     * The presenter uses this for the offline message.
     */
    override fun showMessage(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }
}
