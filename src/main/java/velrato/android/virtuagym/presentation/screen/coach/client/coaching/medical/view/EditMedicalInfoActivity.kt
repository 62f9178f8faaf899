/*
 * Lets the user edit a client's medical record: injuries and chronic diseases through two
 * multi-select spinners, a free-text note for each, and an emergency contact name and phone.
 * onCreate fills the spinners from the enum constants and attaches listeners that write every
 * selection and edit straight into the presenter's fields. Only then does it bind itself as the
 * presenter's view and ask it to load. Loaded data comes back through the View callbacks, and the
 * save menu item asks the presenter to persist whatever its fields hold at that moment.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import velrato.android.coaching.domain.model.medicalinfo.ChronicDisease
import velrato.android.coaching.domain.model.medicalinfo.Injury
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter
import velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_edit_medical_info.*
import javax.inject.Inject

/**
 * Holds no medical data of its own beyond spinner labels; the presenter's fields are the single
 * copy that gets saved.
 */
class EditMedicalInfoActivity : BaseActivity(), MedicalInfoPresenter.View {

    @Inject
    lateinit var presenter: MedicalInfoPresenter

    /**
     * Display labels in Injury.values() order, so a spinner index maps back to the enum constant
     * at the same position.
     */
    private val injuryItems = ArrayList<String>()
    private val diseaseItems = ArrayList<String>()
    /**
     * Labels pushed in by the presenter, accumulated so each addInjury call can reapply the full
     * selection.
     */
    private val selectedInjuries = ArrayList<String>()
    private val selectedDiseases = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_medical_info)

        Injector.activityComponent(this).injectEditMedicalInfoActivity(this)


        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.setTitle(R.string.card_medical_title)
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Listeners are attached before loading, so setText from the presenter's callbacks also
        // fires the watchers and copies loaded values back into the presenter's fields.
        injurySelection()
        diseaseSelection()
        addExtraTextListeners()

        // The view is set before loadMedicalInfos because the presenter answers through these View
        // callbacks.
        presenter.view = this
        presenter.loadMedicalInfos()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated into the toolbar rather than into the passed menu; returning true
        // keeps it shown.
        toolbar.inflateMenu(R.menu.menu_edit_data)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save is consumed here; the home case falls through to super after going back.
        if (item.itemId == R.id.menu_save) {
            presenter.saveMedicalInfos()
            return true
        }

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions are dropped on every pause and onResume starts none again, so a load or
        // save still running when the screen pauses is not resumed.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        supportInvalidateOptionsMenu()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CLIENT_MEDICAL_INFO)
    }

    override fun showLoading() {
        // Resets the injury labels so addInjury calls after a reload start from an empty list.
        selectedInjuries.clear()
    }

    override fun addInjury(string: String) {
        // Three loaded injuries give three setSelection calls with one, two and then three labels.
        selectedInjuries.add(string)
        injuries_spinner.setSelection(selectedInjuries)
    }

    override fun addDisease(information: String) {
        selectedDiseases.add(information)
        chronic_disease_spinner.setSelection(selectedDiseases)
    }

    override fun clearInjuries() {
        // Only the spinner is reset; selectedInjuries keeps its labels until the next showLoading.
        injuries_spinner.setSelection(ArrayList())
    }

    override fun clearDiseases() {
        chronic_disease_spinner.setSelection(ArrayList())
    }

    override fun setInjuryExtraInfo(extraInfo: String?, canSetInfo: Boolean) {
        edit_injuries_description.setText(extraInfo)
    }

    override fun setDiseaseExtraInfo(extraInfo: String?, canSetInfo: Boolean) {
        edit_disease_description.setText(extraInfo)
    }

    override fun setEmergencyContact(emergencyContact: String) {
        edit_emergency_contact.setText(emergencyContact)
    }

    override fun setEmergencyContactPhone(emergencyContactPhone: String) {
        edit_emergency_phone.setText(emergencyContactPhone)
    }

    override fun finish() {
        super.finish()
    }

    override fun clearEmergencyContactName() {
    }

    override fun clearEmergencyPhone() {
    }

    override fun clearEmergencyFields() {
        selectedDiseases.clear()
    }

    override fun clearEmergencyInfo() {
    }

    private fun injurySelection() {
        Injury.values().forEach {
            injuryItems.add(resources.getString(it.nameResId))
        }
        injuries_spinner.setItems(injuryItems)
        injuries_spinner.setListener(object : MultiSelectSpinner.OnMultipleItemsSelectedListener {
            override fun onSelectionCleared() {
                // The spinner is cleared only when the presenter's list is non-null and empty; a
                // null or non-empty list leaves it as it is.
                if (presenter.injuries?.isEmpty() == true) {
                    presenter.view.clearInjuries()
                }
            }

            override fun onIndicesSelected(indices: List<Int>) {
                // Rebuilds the presenter's list from positions: indices [0, 2] give the first and
                // third Injury constants. This relies on injuryItems being built in the same enum
                // order.
                presenter.injuries = Injury.values()
                        .filterIndexed { index, _ -> indices.contains(index) }
                        .mapTo(ArrayList()) { it }
            }

            override fun onStringsSelected(strings: List<String>) {
                // Not implemented
            }
        })
        injuries_spinner.setEmptyText(resources.getString(R.string.no_injuries))
    }

    private fun diseaseSelection() {
        ChronicDisease.values().forEach {
            diseaseItems.add(resources.getString(it.nameResId))
        }
        chronic_disease_spinner.setItems(diseaseItems)
        chronic_disease_spinner.setListener(object : MultiSelectSpinner.OnMultipleItemsSelectedListener {
            override fun onSelectionCleared() {
                // Same rule as for injuries: a null or non-empty chronicDiseases list leaves the
                // spinner untouched.
                if (presenter.chronicDiseases?.isEmpty() == true) {
                    presenter.view.clearDiseases()
                }
            }

            override fun onIndicesSelected(indices: List<Int>) {
                // Indices map to ChronicDisease constants by position, matching the order
                // diseaseItems was filled in.
                presenter.chronicDiseases = ChronicDisease.values()
                        .filterIndexed { index, _ -> indices.contains(index) }
                        .mapTo(ArrayList()) { it }
            }

            override fun onStringsSelected(strings: List<String>) {
                // Not implemented
            }
        })
        chronic_disease_spinner.setEmptyText(resources.getString(R.string.no_chronic_diseases))
    }

    private fun addExtraTextListeners() {
        edit_injuries_description.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, so the presenter always holds the full current text; a
                // cleared field stores an empty string, never null.
                presenter.injuryExtraInfo = s.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
        edit_disease_description.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.diseaseExtraInfo = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
        edit_emergency_contact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The name is copied on each change, including when the presenter's own
                // setEmergencyContact call fills the field.
                presenter.emergencyContactName = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
        edit_emergency_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.emergencyPhoneNumber = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    companion object
}
