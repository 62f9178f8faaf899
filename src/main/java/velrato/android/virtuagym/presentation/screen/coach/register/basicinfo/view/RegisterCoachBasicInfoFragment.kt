/*
 * Renders the coach registration basic-info form and serves as the presenter's View, returning the
 * raw text of four fields and showing an error message per field. When the view is created, it
 * injects the presenter first, then sets up scrolling, input filters and the fields, wires the
 * next button, hands itself to the presenter and fills the gender spinner. Gender choice sits
 * outside the View interface: the spinner position is mapped back through the stored genderOptions
 * list, so both must stay in the same order.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText

import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setUpInputField
import velrato.android.common.extensions.setupScrolling
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import app.click.ViewClickListener

class RegisterCoachBasicInfoFragment : Fragment(), RegisterCoachBasicInfoPresenter.View {

    @Inject
    lateinit var presenter: RegisterCoachBasicInfoPresenter
    /**
     * Holds the same entries in the same order as the spinner adapter; it is unset until
     * populateGenderSpinner runs, so reading it earlier throws.
     */
    lateinit var genderOptions: List<Gender>

    companion object

    /**
     * Resolves each gender's string resource into a display name, so adapter position i shows
     * genderOptions[i]; the view must already exist, since requireView throws otherwise.
     */
    fun populateGenderSpinner(genderOptions: ArrayList<Gender>) {
        this.genderOptions = genderOptions
        val context = requireContext()
        val genderNames = genderOptions.map { resources.getString(it.nameResId) }
        val experienceAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, genderNames)
        experienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.gender_spinner).adapter = experienceAdapter
    }

    fun getSelectedGender(): Gender {
        // Works only because the adapter was built in genderOptions order; with an empty list the
        // spinner position is -1 and this lookup throws.
        return genderOptions[requireView().findViewById<Spinner>(R.id.gender_spinner).selectedItemPosition]
    }

    override fun getBusinessName(): String {
        return requireView().findViewById<EditText>(R.id.business_name).text.toString()
    }

    override fun getFirstName(): String {
        return requireView().findViewById<TextInputEditText>(R.id.first_name).text.toString()
    }

    override fun getLastName(): String {
        return requireView().findViewById<EditText>(R.id.last_name).text.toString()
    }

    override fun getPhone(): String {
        return requireView().findViewById<EditText>(R.id.phone).text.toString()
    }

    /**
     * The minimum-required message gets 1 for the business name, while the first and last name
     * errors pass 2.
     */
    override fun showBusinessNameError() {
        requireView().findViewById<EditText>(R.id.business_name).error =
            resources.getString(R.string.validate_minimum_required, 1)
    }

    override fun showFirstNameError() {
        requireView().findViewById<TextInputEditText>(R.id.first_name).error =
            resources.getString(R.string.validate_minimum_required, 2)
    }

    override fun showLastNameError() {
        requireView().findViewById<EditText>(R.id.last_name).error =
            resources.getString(R.string.validate_minimum_required, 2)
    }

    /**
     * Phone uses its own message, with no count argument.
     */
    override fun showPhoneError() {
        requireView().findViewById<EditText>(R.id.phone).error =
            resources.getString(R.string.valid_phone_for_clients_required)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and null is returned, so the fragment has no
        // view and onViewCreated is not called.
        return container?.inflate(R.layout.fragment_register_coach_basic_info, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before anything touches presenter, because the lateinit presenter and its
        // injected fields would throw when the view is assigned and the genders are loaded.
        Injector.fragmentComponent(this).inject(this)
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.setupScrolling()
        // Assigning filters replaces any filters the field already had; LengthFilter caps the
        // first name at 25 characters, the last name at 35 and the business name at 50, so a
        // 30-character paste into the first name is cut to 25.
        val inputFiltersFirstName = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.BUSINESS_CLIENT_NAME), InputFilter.LengthFilter(25))
        requireView().findViewById<TextInputEditText>(R.id.first_name).filters = inputFiltersFirstName
        val inputFiltersLastName = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.BUSINESS_CLIENT_NAME), InputFilter.LengthFilter(35))
        requireView().findViewById<EditText>(R.id.last_name).filters = inputFiltersLastName
        val inputFiltersBusinessName = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.BUSINESS), InputFilter.LengthFilter(50))
        requireView().findViewById<EditText>(R.id.business_name).filters = inputFiltersBusinessName
        val firstName = requireView().findViewById<TextInputEditText>(R.id.first_name)
        firstName.setUpInputField()
        val lastName = requireView().findViewById<EditText>(R.id.last_name)
        lastName.setUpInputField()
        val businessName = requireView().findViewById<EditText>(R.id.business_name)
        businessName.setUpInputField()
        val phone = requireView().findViewById<EditText>(R.id.phone)
        phone.setUpInputField()
        requireView().findViewById<BrandAwareRoundedButton>(R.id.next_button).setOnClickListener(ViewClickListener(this, 23))
        // Set only after injection, because presenter is lateinit until inject runs.
        presenter.view = this
        // Builds the repository from the presenter's injected club features and user details, and
        // fills the spinner last, once the view is in place.
        populateGenderSpinner(GenderRepository(presenter.clubFeatures, presenter.userDetails).getGenders(false))
    }
}
