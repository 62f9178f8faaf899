/*
 * Shows the account settings screen: one row each for login information, username, email, name,
 * birthday, gender, wheelchair use, weight and distance units, height and weight, with each
 * subtitle read from prefs and userDetails. onCreate injects dependencies, sets up the toolbar,
 * fills the subtitles, wires the row click handlers, then attaches this activity to the Smart Lock
 * presenter and AccountSettingsPresenter and asks the presenter to refresh the view state. The
 * presenter drives the screen through the View methods here: it hides, enables or disables rows,
 * refreshes single subtitles and shows or dismisses the unit-change loading dialog. After an email
 * edit, the stored Smart Lock credential is replaced with the new email and password.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.brightcove.cast.controller.MultiActionClickListener
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.conversion.HeightFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView
import velrato.android.common.presentation.widget.userProfile.EditUserEmailDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.settings.profile.presenter.AccountSettingsPresenter
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditNameDialog
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUserEmailDialog
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUsernameDialog
import velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_account_settings.*

import smartlock.callbacks.SmartLockSaveResultCallback

/**
 * Implements both the Smart Lock view and the presenter's View, so one activity instance receives
 * callbacks from both presenters.
 */
class AccountSettingsActivity : BaseActivity(),
        GoogleSmartLockView,
        AccountSettingsPresenter.View {

    @Inject lateinit var editUserEmailDialog: FitnessEditUserEmailDialog
    @Inject lateinit var googleSmartLock: GoogleSmartLockPresenter
    @Inject lateinit var presenter: AccountSettingsPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var editNameDialog: FitnessEditNameDialog
    @Inject lateinit var editUsernameDialog: FitnessEditUsernameDialog

    /**
     * Assigned only in showUnitChangeDialog; dismissUnitChangeDialog dismisses it, so calling dismissUnitChangeDialog before
     * showUnitChangeDialog throws UninitializedPropertyAccessException.
     */
    lateinit var changeUnitLoadingDialog: LoadingDialog

    /**
     * Both presenter interfaces reach the hosting activity through this property, which always
     * returns this activity.
     */
    override val activity: FragmentActivity
        get() = this

    /**
     * Supplies the localized text for an action that needs a network connection.
     */
    override val noNetworkMessage: String
        get() = getString(R.string.error_action_requires_network)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        // Injection must come after setContentView and before any injected field is read;
        // refreshSubtitles below already uses userDetails and dateFormatter.
        Injector.activityComponent(this).injectAccountSettingsActivity(this)

        toolbar.setTitle(R.string.account)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarInsets()
        // Ties the toolbar's elevation to how far the scroll view has scrolled.
        scroll_view.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // refreshSubtitles fills every row's subtitle from prefs and userDetails, so it runs here to
        // populate the screen and again after each edit to refresh it.
        refreshSubtitles()

        scroll_view.applyNavigationBarInsets()
        configureOnClickListeners()

        googleSmartLock.attachView(this)
        presenter.view = this
        // This runs after presenter.view is set, so any View callbacks it makes reach this
        // activity.
        presenter.refreshViewState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is tracked again each time the user returns to it
        // from another activity.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_ACCOUNT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here, in onDestroy, mirrors attaching in onCreate, so the Smart Lock presenter
        // stays attached across a pause and resume.
        googleSmartLock.detachView()
        // Clearing the presenter's subscriptions stops pending results from calling into a destroyed
        // view.
        presenter.subscriptions.clear()
    }

    override fun refreshSubtitles() {
        val mVelratoPrefs = VelratoAppBase.prefs

        // The login row's title and subtitle change only for basic auth; other auth types keep the
        // values set in the layout.
        if (VelratoPrefs.AUTH_TYPE_BASIC == mVelratoPrefs.authType) {
            account_login_information.setTitle(resources.getString(R.string.settings_logged_in_basicauth))
            // The !! requires a decrypted email to be stored; if none is stored, a
            // NullPointerException is thrown here and on the email row below.
            account_login_information.setSubtitle(VelratoAppBase.prefs.decryptedString("profile.email")!!)
        }

        username_view.setSubtitle(userDetails.username)
        email_view.setSubtitle(VelratoAppBase.prefs.decryptedString("profile.email")!!)
        name_view.setSubtitle(VelratoAppBase.prefs.getString("profile.fullname", ""))
        // The birthday Calendar is converted to a Timestamp before the date formatter formats it.
        val birthday = Timestamp.fromCalendar(userDetails.birthday)
        val formattedBirthday = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._01_01_1970_HYPHENATED, birthday, false)
        birthday_view.setSubtitle(formattedBirthday)

        gender_view.setSubtitle(resources.getString(userDetails.profileGender.nameResId))

        // Only PhysicalCondition.WHEELCHAIR shows "yes"; every other condition shows "no".
        val wheelchairOption = if (userDetails.physicalCondition == PhysicalCondition.WHEELCHAIR) R.string.yes else R.string.no
        wheelchair_use_view.setSubtitle(resources.getString(wheelchairOption))

        weight_unit_view.setSubtitle(resources.getString(userDetails.weightUnit.nameResId))

        distance_unit_view.setSubtitle(resources.getString(userDetails.distanceUnit.nameResId))
    }

    private fun configureOnClickListeners() {
        // Each row's listener gets this activity and a different integer, and no two rows share a
        // value.
        birthday_view.setOnClickListener(AccountSettingsClickListener(this, 5))
        weight_unit_view.setOnClickListener(AccountSettingsClickListener(this, 2))
        name_view.setOnClick(EditNameDialogOpener(this))
        // The listener is assigned right after show(), so it is replaced each time the dialog
        // opens.
        email_view.setOnClick {
            editUserEmailDialog.show(supportFragmentManager, "editEmail")
            editUserEmailDialog.listener = object : EditUserEmailDialog.Listener {
                // Refreshes subtitles first so the email row shows the new address, then updates
                // the stored Smart Lock credential.
                override fun onConfirm() {
                    refreshSubtitles()
                    // Both values are force-unwrapped, so onConfirm assumes userDetails already
                    // holds the new email and a password.
                    val email = userDetails.email!!
                    val password = userDetails.password!!
                    val credential = googleSmartLock.readCredential

                    // If a credential was read earlier, it is deleted first, and the new email and
                    // password go to SmartLockSaveResultCallback once the delete reports a result.
                    // Otherwise the new pair is saved directly.
                    if (credential != null) {
                        Auth.CredentialsApi.delete(googleSmartLock.googleApiClient, credential)
                                .setResultCallback(SmartLockSaveResultCallback(googleSmartLock, email, password))
                    } else {
                        googleSmartLock.saveCredential(email, password)
                    }
                }
            }
        }
        username_view.setOnClickListener(AccountSettingsClickListener(this, 0))
        distance_unit_view.setOnClickListener(AccountSettingsClickListener(this, 3))
        height_view.setOnClickListener(AccountSettingsClickListener(this, 4))
        weight_view.setOnClickListener(AccountSettingsClickListener(this, 6))
        wheelchair_use_view.setOnClickListener(AccountSettingsClickListener(this, 1))

        // The gender choices come from GenderRepository, built from the club features and the
        // current user, and are given to the gender row's multi-action listener.
        val genders = GenderRepository(clubFeatures, userDetails).getGenders(false)
        gender_view.setOnClickListener(MultiActionClickListener(9, this, genders))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        // Request codes other than 21 are handled only by the superclass.
        super.onActivityResult(requestCode, resultCode, dataIntent)

        // Returning from editing the weight
        if (requestCode == 21) {
            refreshWeightSubtitle()
        }
    }

    override fun dismissUnitChangeDialog() {
        changeUnitLoadingDialog.dismiss()
    }

    override fun setBirthdaySubtitle(subtitle: String) {
        birthday_view.setSubtitle(subtitle)
    }

    /**
     * Refreshes the weight row's subtitle, e.g. "80 kg".
     */
    override fun refreshWeightSubtitle() {
        val weight = userDetails.weight
        // Looks up the weight row by id, then builds the subtitle from the weight's display
        // string, a space and the localized unit name.
        val weightView = findViewById<SettingsItemView>(R.id.weight_view)
        weightView.setSubtitle(weight.toDisplayString() + " " + resources.getString(weight.unit.nameResId))
    }

    /**
     * Disables both unit rows but keeps them visible, unlike hideUnitRows; enableUnitRows reverses
     * it.
     */
    override fun disableUnitRows() {
        findViewById<SettingsItemView>(R.id.weight_unit_view).disable()

        findViewById<SettingsItemView>(R.id.distance_unit_view).disable()
    }

    override fun hideUsernameAndEmailRows() {
        username_view.gone()
        email_view.gone()
    }

    override fun hideWeightRow() {
        weight_view.gone()
    }

    override fun hideGenderRow() {
        gender_view.gone()
    }

    override fun hideGenderDivider() {
        // Hides only the divider inside the gender row, while the row itself stays visible.
        val divider = gender_view.findViewById<View>(R.id.divider)
        divider.gone()
    }

    /**
     * Hides the units sub-header as well, so no empty section is left behind.
     */
    override fun hideUnitRows() {
        val header = findViewById<BrandAwareSubHeaderView>(R.id.settings_header_units)
        header.gone()

        val weightUnitView = findViewById<SettingsItemView>(R.id.weight_unit_view)
        weightUnitView.gone()

        val distanceUnitView = findViewById<SettingsItemView>(R.id.distance_unit_view)
        distanceUnitView.gone()
    }

    override fun hideNameRow() {
        name_view.gone()
    }

    override fun hideHeightRow() {
        height_view.gone()
    }

    override fun enableUnitRows() {
        findViewById<SettingsItemView>(R.id.weight_unit_view).enable()

        findViewById<SettingsItemView>(R.id.distance_unit_view).enable()
    }

    override fun hideWheelchairUseRows() {
        wheelchair_use_view.gone()
        wheelchair_use_explanation.gone()
    }

    override fun refreshHeightSubtitle() {
        // HeightFormatter turns the stored height into display text using resourceRetriever.
        height_view.setSubtitle(HeightFormatter.formatHeight(userDetails.height, resourceRetriever))
    }

    /**
     * Does nothing here; this screen reads a credential only through
     * googleSmartLock.readCredential in the email flow.
     */
    override fun showCredential(credential: Credential) {}

    override fun showUnitChangeDialog() {
        // A fresh non-cancelable dialog is created on every call, so the user cannot dismiss it
        // and it stays up until dismissUnitChangeDialog dismisses it.
        changeUnitLoadingDialog = LoadingDialog(this, getString(R.string.sync_status_syncing))
        // The progress indicator takes the branding accent color.
        changeUnitLoadingDialog.progressColor = accentColor.getColor()
        changeUnitLoadingDialog.setCancelable(false)
        changeUnitLoadingDialog.show()
    }

    /**
     * Nothing on this screen reacts to a finished credential save.
     */
    override fun onCredentialSaveFinished() {}

    override fun finish() {
        // Every finish reports RESULT_OK with the launching intent, whether or not any setting
        // changed.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        // The exit animation is applied right after super.finish(), so it replaces the default
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showMessage(errorMessage: String) {
        // Each error is shown in a new dialog that uses the generic error title.
        dialogFactory.createMessageDialogWithTitle(getString(R.string.error), errorMessage).show()
    }

    companion object
}
