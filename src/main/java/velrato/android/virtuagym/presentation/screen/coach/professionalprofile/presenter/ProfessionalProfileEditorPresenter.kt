/*
 * Drives a coach's professional profile editor: the view supplies the field values, and the
 * presenter validates them, updates the base user details and saves a coach profile remotely. The
 * injected collaborators and the view are lateinit, so the view must be assigned before any method
 * runs. Birthday, profile image path, skills and products are kept on the presenter and copied
 * into the profile built at save time. An existing profile is saved inline and returned to the
 * caller in the result intent, while a new one is handed to ProfessionalProfileSaveAction.
 * Activities started by the image picker are launched through the view.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter

import android.content.Intent
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.validation.EmailValidator
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model.CoachProfileRemoteInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * Serves as the image picker's activity starter, so picker intents go out through the view's
 * startActivityForResult.
 */
class ProfessionalProfileEditorPresenter @Inject constructor() : ScreenPresenter(), ImagePickerController.ActivityStarter {

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var userProfileImageInteractor: UserProfileImageInteractor

    @Inject
    lateinit var coachProfileRemoteInteractor: CoachProfileRemoteInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    lateinit var view: View

    /**
     * Read only in the update branch of saveProfile, where its userId and memberId are reused. It
     * must be non-null whenever the view returns a coach profile, or the !! there throws.
     */
    var coachProfile: CoachProfile? = null

    /**
     * Set by the image upload listener to the uploaded image's path and sent as is in the saved
     * profile. It stays null until something sets it.
     */
    var profileImagePath: String? = null
    /**
     * Renames the JVM setter because setBirthday(Calendar) below would otherwise clash with the
     * property's generated setter of the same signature.
     */
    @set:JvmName("setBirthdayValue")
    var birthday: Calendar? = null
    var profileEdited = false
    var coachSkills: MutableList<CoachSkill> = ArrayList()
    var coachProfileProducts: MutableList<CoachProfileProduct> = ArrayList()
    /**
     * Collects the image upload subscriptions added by the picker listener.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun startActivityForResult(intent: Intent, activityForResultId: Int) {
        view.startActivityForResult(intent, activityForResultId)
    }

    fun showDatePicker() {
        // Without a chosen birthday the picker starts at January 1st 1980
        val startDate = birthday ?: Timestamp.Factory.now().toCalendar().apply {
            set(1980, 0, 1)
        }

        // Birthday should not be in the future.
        view.showDatePicker(startDate, Timestamp.Factory.now())
    }

    /**
     * Runs every field check before stopping, so all failing fields show their errors at once. It
     * then checks the network, shows a loading dialog and writes the name and birthday to the user
     * details before the remote save starts.
     */
    fun saveProfile() {
        view.clearErrors()

        val firstNameValid = view.getFirstName().isNotEmpty()
        val lastNameValid = view.getLastName().isNotEmpty()
        val birthdayValid = birthday != null
        // A one-character bio such as "a" fails, while "ab" passes.
        val bioValid = view.getBio().length >= 2 // bio > 1
        val jobTitleValid = view.getJobTitle().length >= 1
        // An empty email is accepted; only a non-empty one must pass EmailValidator.
        val emailIsValid = if (view.getEmail().isNotEmpty()) EmailValidator.isValidEmail(view.getEmail()) else true

        val validationResults = listOf(firstNameValid, lastNameValid, birthdayValid, bioValid, jobTitleValid, emailIsValid)
        // True only when no check in the list is false.
        val allValid = !validationResults.contains(false)

        if (!allValid) {
            if (!firstNameValid) {
                view.showFirstNameMandatoryError()
            }
            if (!lastNameValid) {
                view.showLastNameMandatoryError()
            }
            if (!birthdayValid) {
                view.showBirthdayMandatoryError()
            }
            if (!bioValid) {
                view.showBioMandatoryError()
            }
            if (!jobTitleValid) {
                view.showProfessionMandatoryError()
            }
            if (!emailIsValid) {
                view.showEmailInvalidError()
            }
            return
        }

        // Runs after validation, so field errors still appear when offline. It runs before the
        // loading dialog, so that dialog is never shown without a network.
        if (!networkDetector.isNetworkConnected()) {
            view.showMessageDialog(resourceRetriever.getString(R.string.error_action_requires_network))
            return
        }

        view.showLoadingDialog(resourceRetriever.getString(R.string.social_sending_profile))

        // Update the base user profile
        userDetails.setName(view.getFirstName(), view.getLastName())
        // Validation above guarantees the birthday is set here, so the let always runs.
        birthday?.let {
            userDetails.setBirthdate(it)
        }

        // Update the virtuagym base user profile and the coach profile
        val updatedCoachProfile = view.getCoachProfile()

        // Was there an existing coach profile?
        val userId: Long
        val memberId: Long
        // The view's profile decides the branch, but the ids are taken from the presenter's
        // coachProfile field.
        if (updatedCoachProfile != null) {
            // It's an update of an existing profile
            userId = coachProfile!!.userId
            memberId = coachProfile!!.memberId
        } else {
            // It's a new profile
            userId = userDetails.userId
            // A new profile gets memberId 0.
            memberId = 0L
        }
        // Built from the view's current text plus presenter state; the gender comes from the user
        // details rather than from the form.
        val newCoachProfile = CoachProfile(userId,
                memberId,
                view.getFirstName(),
                view.getLastName(),
                view.getJobTitle(),
                profileImagePath,
                userDetails.profileGender,
                view.getBio(),
                view.getPhoneNumber(),
                view.getEmail(),
                view.getLink(),
                "",
                "",
                false,
                coachSkills,
                coachProfileProducts)

        if (updatedCoachProfile != null) {
            // Updating an existing profile
            presenterScope().launch {
                try {
                    coachProfileRemoteInteractor.saveCoachProfile(newCoachProfile)

                    val resultIntent = Intent().apply {
                        putExtra("extra_coach_profile", newCoachProfile)
                    }
                    view.setResultOk(resultIntent)
                    view.hideLoadingDialog()
                    view.finish()
                } catch (e: Throwable) {
                    showSaveError()
                }
            }
        } else {
            // New profiles are saved by ProfessionalProfileSaveAction, which runs as the coroutine
            // block and receives this presenter.
            presenterScope().launch(block = ProfessionalProfileSaveAction(this, newCoachProfile))
        }
    }

    /**
     * Hides the loading dialog opened by saveProfile, then shows the generic save error message.
     */
    internal fun showSaveError() {
        view.hideLoadingDialog()
        view.showMessageDialog(resourceRetriever.getString(R.string.general_save_error))
    }

    /**
     * Stores the date and shows it formatted with the view's DateFormat.
     */
    fun setBirthday(birthDate: Calendar) {
        birthday = birthDate
        val sdf = view.getDateFormat()
        val birthDateString = sdf.format(birthDate.time)
        view.setBirthdayText(birthDateString)
    }

    /**
     * Screen contract: the getters read the form at save time, the show methods surface errors and
     * dialogs, and setResultOk and finish close the screen.
     */
    interface View {

        fun getFirstName(): String

        fun getLastName(): String

        fun getJobTitle(): String

        fun getLink(): String

        fun getBio(): String

        fun getEmail(): String

        fun getPhoneNumber(): String

        fun getDateFormat(): DateFormat

        /**
         * Null makes saveProfile create a new profile; non-null makes it update the existing one.
         */
        fun getCoachProfile(): CoachProfile?

        fun setFirstName(firstName: String)

        fun setLastName(lastName: String)

        fun setJobTitle(jobTitle: String)

        fun setBio(name: String?)

        fun setLink(headline: String?)

        fun setPhoneNumber(subtitle: String?)

        fun setEmail(cityName: String?)

        fun setBirthdayText(text: String)

        fun setProfileImage(imagePath: String?)

        fun setSelectedSkills(specialties: List<String>)

        fun clearSelectedSkills()

        fun setResultOk(intent: Intent)

        fun showLoadingDialog(message: String)

        fun hideLoadingDialog()

        fun showMessageDialog(message: String)

        fun showPictureLoader()

        fun showImagePickOptions()

        fun startActivityForResult(intent: Intent, activityForResultId: Int)

        fun clearErrors()

        fun showFirstNameMandatoryError()

        fun showLastNameMandatoryError()

        fun showBirthdayMandatoryError()

        fun showProfessionMandatoryError()

        fun showEmailInvalidError()

        fun showBioMandatoryError()

        fun addProduct(product: CoachProfileProduct)

        fun removeProductView(index: Int)

        fun refreshProductViews()

        fun showAddEditProductDialog(product: CoachProfileProduct)

        fun focusProfession()

        fun finish()

        /**
         * Receives the initial date and the latest selectable moment.
         */
        fun showDatePicker(calendar: Calendar, timestamp: Timestamp)

        fun dismissKeyboard()
    }

    companion object
}
