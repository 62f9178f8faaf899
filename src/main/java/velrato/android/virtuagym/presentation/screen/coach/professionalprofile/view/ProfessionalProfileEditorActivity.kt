/*
 * Edits a coach's professional profile and acts as the View of ProfessionalProfileEditorPresenter.
 * onCreate injects dependencies, points presenter.view at this activity, then fills the form from
 * a CoachProfile passed as JSON in the launching intent, or from the user details and preferences
 * when no profile was passed. The product list lives in presenter.coachProfileProducts and is
 * mirrored one-to-one by item views in my_products_container, so view callbacks change both
 * together. The presenter's profileEdited flag tells the product dialog whether a save adds a new
 * product or rebinds the existing ones, and the save menu item hands control to
 * presenter.saveProfile.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.transition.TransitionManager
import com.google.gson.Gson
import com.squareup.picasso.Callback
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.applyInsetsToLayout
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.dialog.message.MessageDialog
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.activity.editor.view.FocusChangeRouter
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter.ProfessionalProfileImagePickerListener
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter.ProfessionalProfileEditorPresenter
import velrato.android.virtuagym.presentation.widget.dalremex.DalreMexItemView
import velrato.android.virtuagym.presentation.widget.dialog.coachfinder.AddEditProductDialog
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import app.clicks.ActivityClickListener
import kotlinx.android.synthetic.main.activity_professional_profile_editor.*
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject

/**
 * The presenter calls back through presenter.view, which onCreate sets to this instance before any
 * field is filled.
 */
class ProfessionalProfileEditorActivity : BaseActivity(), ProfessionalProfileEditorPresenter.View {

    /**
     * These are filled by the Injector call in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ProfessionalProfileEditorPresenter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * Holds only the most recently shown loading dialog, because showLoadingDialog overwrites it,
     * so hideLoadingDialog dismisses only that latest one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Localized names of every CoachSkill in enum order, built in onCreate and handed to the
     * skills spinner as its items.
     */
    private val skillNames = ArrayList<String>()

    /**
     * A null path leaves the current picture as it is and hides the loader. The loader is hidden on
     * both success and error, so it never stays visible after a finished load.
     */
    override fun setProfileImage(imagePath: String?) {
        if (imagePath != null) {
            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.loadImage(imageLoader, imagePath, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220, R.drawable.ic_gender_neutral)
                    .requestCreator
                    .into(profile_picture, object : Callback {
                        override fun onSuccess() {
                            picture_loader.visibility = View.GONE
                        }

                        override fun onError(e: Exception?) {
                            picture_loader.visibility = View.GONE
                        }
                    })
        } else {
            picture_loader.visibility = View.GONE
        }
    }

    /**
     * Clearing the drawable keeps the old picture from showing while the loader spins;
     * setProfileImage hides the loader again.
     */
    override fun showPictureLoader() {
        profile_picture.setImageDrawable(null)
        picture_loader.visibility = View.VISIBLE
    }

    override fun setBio(name: String?) {
        bio.setText(name)
    }

    override fun setBirthdayText(text: String) {
        birthday.setText(text)
    }

    override fun setSelectedSkills(specialties: List<String>) {
        skills_spinner.setSelection(specialties)
    }

    /**
     * Follows the device's user date format setting rather than a fixed pattern.
     */
    override fun getDateFormat(): DateFormat = android.text.format.DateFormat.getDateFormat(applicationContext)

    override fun setLastName(lastName: String) {
        last_name.setText(lastName)
    }

    override fun addProduct(product: CoachProfileProduct) {
        val productView = DalreMexItemView(this, product, object : DalreMexItemView.Listener {
            override fun onProductSelected(product: CoachProfileProduct) {
                // Setting the flag to false marks the dialog as editing an existing product, so
                // onProductSaved in showAddEditProductDialog rebinds the views instead of
                // appending a duplicate.
                presenter.profileEdited = false
                presenter.view.showAddEditProductDialog(product)
            }

            override fun onProductRemoved(product: CoachProfileProduct) {
                // The position of the first equal product in the presenter list is also its child
                // index in the container, because addProduct inserts in list order; for example,
                // removing B from A, B, C drops index 1 from both the list and the container.
                val size = presenter.coachProfileProducts.size
                var index = 0
                for (i in 0 until size) {
                    if (product == presenter.coachProfileProducts[i]) {
                        index = i
                        break
                    }
                }
                presenter.coachProfileProducts.removeAt(index)
                presenter.view.removeProductView(index)
            }
        })

        // Products are inserted before the last child, which stays at the end. With only that
        // child present (childCount 1), the first product goes to index 0. refreshProductViews
        // relies on every child but the last being a DalreMexItemView.
        val index = my_products_container.childCount - 1
        my_products_container.addView(productView, index)
    }

    override fun focusProfession() {
        profession.requestFocus()
    }

    override fun setFirstName(firstName: String) {
        first_name.setText(firstName)
    }

    /**
     * Returns the raw field text without trimming; the other getters below work the same way.
     */
    override fun getPhoneNumber(): String = phone_number.text.toString()

    override fun showProfessionMandatoryError() {
        profession.error = getString(R.string.field_mandatory)
    }

    override fun showBioMandatoryError() {
        bio.error = getString(R.string.field_mandatory)
    }

    override fun getLink(): String = link.text.toString()

    /**
     * Every finish, including one the presenter triggers after saving, slides the screen out to
     * the bottom.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
    }

    override fun showMessageDialog(message: String) {
        val dialog = MessageDialog(this@ProfessionalProfileEditorActivity, null, message)
        dialog.show()
    }

    override fun removeProductView(index: Int) {
        // The removal is wrapped in a delayed transition, and endTransitions then ends the pending
        // transitions on product_holder right away.
        TransitionManager.beginDelayedTransition(product_holder)
        my_products_container.removeViewAt(index)
        TransitionManager.endTransitions(product_holder)
    }

    override fun getCoachProfile(): CoachProfile? {
        // The profile is parsed again on each call with a new Gson; with no extra the result is
        // null, and malformed JSON makes Gson throw.
        val coachProfileJSON = intent.getStringExtra(EXTRA_COACH_PROFILE)
        if (coachProfileJSON != null) {
            return Gson().fromJson(coachProfileJSON, CoachProfile::class.java) as CoachProfile
        } else {
            return null
        }
    }

    override fun showLoadingDialog(message: String) {
        loadingDialog = LoadingDialog(this@ProfessionalProfileEditorActivity, message)
        loadingDialog!!.progressColor = accentColor.getColor()
        // Not cancelable, so back presses cannot close it while work runs; only hideLoadingDialog
        // removes it.
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.show()
    }

    /**
     * Resets exactly the six fields that the show...Error methods can mark, so stale errors do not
     * survive a new validation pass.
     */
    override fun clearErrors() {
        first_name.error = null
        last_name.error = null
        birthday.error = null
        profession.error = null
        bio.error = null
        email.error = null
    }

    override fun showLastNameMandatoryError() {
        last_name.error = getString(R.string.field_mandatory)
    }

    override fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun clearSelectedSkills() {
        skills_spinner.setSelection(ArrayList())
    }

    override fun setEmail(cityName: String?) {
        email.setText(cityName)
    }

    /**
     * OK passes the chosen date to presenter.setBirthday and then moves focus to the profession
     * field; maxDate keeps dates after the given timestamp unselectable.
     */
    override fun showDatePicker(calendar: Calendar, timestamp: Timestamp) {
        val datePicker = dialogFactory.createDatePickerDialog()
        datePicker.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val datePickerDialog = dialog as DatePickerDialog
                val selectedDate = datePickerDialog.getSelectedDate()
                presenter.setBirthday(selectedDate)
                presenter.view.focusProfession()
                datePickerDialog.dismiss()
            }
            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        datePicker.setDateFields(calendar)
        datePicker.maxDate = timestamp
        datePicker.buttonTextColor = accentColor.getColor()
        datePicker.show()
    }

    override fun showImagePickOptions() {
        // The string array is spread into a mutable list for the options dialog, and choices are
        // handled by DialogOptionClickListener with this activity.
        val options = mutableListOf(*resources.getStringArray(R.array.image_pick_options))
        dialogFactory.createOptionsDialog(options, DialogOptionClickListener(this, 4), null).show()
    }

    /**
     * The intent is delivered to the caller only once the activity finishes.
     */
    override fun setResultOk(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
    }

    override fun setPhoneNumber(subtitle: String?) {
        phone_number.setText(subtitle)
    }

    override fun showEmailInvalidError() {
        email.error = getString(R.string.email_invalid)
    }

    override fun getEmail(): String = email.text.toString()

    override fun getLastName(): String = last_name.text.toString()

    override fun setJobTitle(jobTitle: String) {
        profession.setText(jobTitle)
    }

    override fun showFirstNameMandatoryError() {
        first_name.error = getString(R.string.field_mandatory)
    }

    /**
     * When the flag is true the saved product is appended to both the presenter list and the
     * container; when onProductSelected has cleared it, nothing is added and every existing item
     * view is rebound instead.
     */
    override fun showAddEditProductDialog(product: CoachProfileProduct) {
        val addEditProductDialog = AddEditProductDialog()
        addEditProductDialog.product = product
        addEditProductDialog.listener = object : AddEditProductDialog.Listener {
            override fun onProductSaved(product: CoachProfileProduct) {
                if (presenter.profileEdited) {
                    presenter.coachProfileProducts.add(product)
                    presenter.view.addProduct(product)
                } else {
                    presenter.view.refreshProductViews()
                }
            }
        }

        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.disallowAddToBackStack()
        fragmentTransaction.add(addEditProductDialog, "Product")
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // dialog may then be missing after the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getFirstName(): String = first_name.text.toString()

    override fun refreshProductViews() {
        // Covers children 0 to childCount - 2, skipping the trailing child, which is not a
        // DalreMexItemView and would fail the cast.
        val indexMinusHeaderAndFooter = my_products_container.childCount - 1
        for (i in 0..indexMinusHeaderAndFooter - 1) {
            val view = my_products_container.getChildAt(i)
            (view as DalreMexItemView).bindProduct()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val imagePickerController = presenter.imagePickerController
        // Only image picker request codes are routed, with a fresh listener bound to the
        // presenter; other results are left to super.
        when {
            ImagePickerController.isRequestCode(requestCode) -> imagePickerController.onActivityResult(requestCode, resultCode, intent, ProfessionalProfileImagePickerListener(presenter))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_profile_editor)
        // Injection has to run before keyboardHelper and presenter are used on the following
        // lines.
        Injector.getActivityComponent(this).inject(this)
        keyboardHelper.attachToActivity(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        displayCancel(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.professional_profile)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        coach_profile_content_holder.applyInsetsToLayout()
        // Caps are 50 for each name, 40 for profession, 3000 for bio, 60 for email (which takes
        // the EMAIL filter instead of no-emoji), 100 for link, and 42 for phone, which gets a
        // length filter only.
        val noEmojiType = InputFilterType.NO_EMOJI
        first_name.filters = arrayOf<InputFilter>(CustomInputFilter(noEmojiType), InputFilter.LengthFilter(50))
        last_name.filters = arrayOf<InputFilter>(CustomInputFilter(noEmojiType), InputFilter.LengthFilter(50))
        profession.filters = arrayOf<InputFilter>(CustomInputFilter(noEmojiType), InputFilter.LengthFilter(40))
        bio.filters = arrayOf<InputFilter>(CustomInputFilter(noEmojiType), InputFilter.LengthFilter(3000))
        email.filters = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(60))
        phone_number.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(42))
        link.filters = arrayOf<InputFilter>(CustomInputFilter(noEmojiType), InputFilter.LengthFilter(100))
        // The spinner items come in enum order, using the same resource strings that the
        // selected-skill names are built from below, so selections match items by text.
        for (skill in CoachSkill.values()) {
            skillNames.add(resources.getString(skill.nameResId))
        }
        skills_spinner.setItems(skillNames)
        skills_spinner.setListener(ProfessionalProfileSkillsSelectionListener(this))
        skills_spinner.setEmptyText(resources.getString(R.string.none))
        profile_picture.setOnClickListener(ActivityClickListener(this, 0))
        birthday.showSoftInputOnFocus = false // No keyboard for this field.
        birthday.setOnClickListener(ActivityClickListener(this, 1))
        birthday.setOnFocusChangeListener(FocusChangeRouter(this, 3))
        add_product_holder.setOnClickListener(ActivityClickListener(this, 2))

        // This has to be set before any presenter.view call below, including those that
        // presenter.setBirthday may make.
        presenter.view = this
        val profile = getCoachProfile()
        presenter.coachProfile = profile
        if (profile != null) {
            presenter.profileImagePath = profile.thumbId
            presenter.view.setProfileImage(profile.thumbId)
            presenter.view.setFirstName(profile.firstName)
            presenter.view.setLastName(profile.lastName)
            presenter.userDetails
            presenter.setBirthday(presenter.userDetails.birthday)
            presenter.view.setJobTitle(profile.jobTitle)
            presenter.view.setBio(profile.bio)

            // toMutableList gives the presenter its own list, so later skill edits leave
            // profile.skills untouched.
            presenter.coachSkills = profile.skills.toMutableList()

            if (presenter.coachSkills.isEmpty()) {
                presenter.view.clearSelectedSkills()
            } else {
                val profileSkills = presenter.coachSkills
                val skillNames = ArrayList<String>(profileSkills.size)
                // This local list shadows the skillNames field and holds only the profile's
                // skills, looked up through the presenter's resourceRetriever.
                profileSkills.mapTo(skillNames) { skill: CoachSkill -> presenter.resourceRetriever.getString(skill.nameResId) }
                presenter.view.setSelectedSkills(skillNames)
            }

            // Products are copied and then added one by one; since each lands before the trailing
            // child, list index i matches child index i, which onProductRemoved relies on.
            presenter.coachProfileProducts = profile.products.toMutableList()
            for (product in presenter.coachProfileProducts) {
                presenter.view.addProduct(product)
            }
            presenter.view.setEmail(profile.email)
            presenter.view.setPhoneNumber(profile.phone)
            presenter.view.setLink(profile.link)
        } else {
            // With no profile extra, the picture and first name come from the user details, the
            // last name from the "profile.lastname" preference (empty if unset) and the birthday
            // from the user details, and the skill selection is cleared.
            presenter.userDetails
            presenter.profileImagePath = presenter.userDetails.getAvatarUrl()
            presenter.view.setProfileImage(presenter.profileImagePath)
            presenter.userDetails
            presenter.view.setFirstName(presenter.userDetails.getFirstName())
            presenter.userDetails
            presenter.view.setLastName(VelratoAppBase.getPrefs().getString("profile.lastname", ""))
            presenter.userDetails
            presenter.setBirthday(presenter.userDetails.birthday)
            presenter.view.clearSelectedSkills()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save item is inflated straight into the toolbar, and onOptionsItemSelected matches
        // its id.
        toolbar.inflateMenu(R.menu.menu_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            presenter.saveProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Presenter subscriptions are dropped on every pause; onResume does not restore them and
        // only tracks the screen.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from another activity, such as the image picker
        // flow, records the screen again.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_PROFILE_EDITOR)
    }

    override fun dismissKeyboard() {
        // Does nothing when no view has focus; HIDE_NOT_ALWAYS leaves the keyboard up if it was
        // forced open.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun getJobTitle(): String = profession.text.toString()

    override fun getBio(): String = bio.text.toString()

    override fun showBirthdayMandatoryError() {
        birthday.error = getString(R.string.field_mandatory)
    }

    /**
     * A null value leaves the field empty, as with the other nullable setters.
     */
    override fun setLink(headline: String?) {
        link.setText(headline)
    }

    companion object {
        /** The extra key for passing a coach profile as an extra into the profile editor activity. */
        const val EXTRA_COACH_PROFILE = "extra_coach_profile"
    }
}
