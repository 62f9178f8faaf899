/*
 * An editing screen for a client's intake. It shows a goal spinner, a goal description field and a
 * mandatory-intake checkbox, and copies the user's edits into the shared IntakePresenter, which it
 * registers as its view in onCreate. Each resume asks the presenter to load the intake data, and
 * each pause clears the presenter's subscriptions. The IntakePresenter.View methods here write
 * loaded values into the widgets. Save builds one Single per piece of medical info: the mandatory
 * flag, deleting or inserting the goal, and the description. It zips them and notifies the
 * presenter once they all succeed.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view

import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import velrato.android.coaching.domain.db.medical.operation.InsertMedicalInfo
import velrato.android.coaching.domain.db.medical.operation.ReplaceMedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single

class EditIntakeActivity : BaseActivity(), IntakePresenter.View {

    @Inject
    lateinit var presenter: IntakePresenter

    /**
     * Shows the mandatory-intake checkbox and its label, and attaches the listener that mirrors
     * its checked state into presenter.isMandatoryIntakeChecked, which is the flag that save
     * reads.
     */
    override fun showLoading() {
        findViewById<BrandAwareCheckBox>(R.id.mandatory_intake_checkbox).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mandatory_intake_questionnaire_text).visibility = View.VISIBLE
        findViewById<BrandAwareCheckBox>(R.id.mandatory_intake_checkbox).setOnCheckedChangeListener { _, isChecked ->
            presenter.isMandatoryIntakeChecked = isChecked
        }
    }
    override fun hideLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_intake_info)
        // The lateinit presenter must be injected here, before the TextWatcher and the
        // presenter.view assignment below touch it.
        Injector.activityComponent(this).inject(this)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayCancel(findViewById<BrandAwareToolbar>(R.id.toolbar))

        findViewById<BrandAwareToolbar>(R.id.toolbar).setTitle(R.string.intake)

        findViewById<NestedScrollView>(R.id.scroll_view).linkScrollHeightToViewElevation(findViewById<BrandAwareToolbar>(R.id.toolbar))

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Save reads the description from the presenter, not from the field, so each edit is
        // copied over; setText in setMainGoalDescription also fires this watcher, so a loaded
        // description lands in the presenter too.
        findViewById<TextInputEditText>(R.id.edit_main_goal_description).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.mainGoalDescription = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        presenter.view = this

        presenter.shouldTrackScreen = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_edit_data)
        return true
    }

    /**
     * On save, each piece of medical info becomes a Single, with Single.just(0) standing for
     * "nothing to write"; all of them are zipped and run together.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            val observables = mutableListOf<Single<*>>()

            val isMandatoryIntakeChecked = presenter.isMandatoryIntakeChecked

            // Mandatory intake
            val mandatoryIntakeObservable: Single<*> = run {
                // When unchecked and nothing is stored yet, there is nothing to write.
                if (!isMandatoryIntakeChecked && presenter.mandatoryIntakeInfo == null) {
                    return@run Single.just(0)
                }
                // The flag is stored as the string "1" or "0"; for example, stored "1" with the
                // box still checked matches and skips the write, while unchecking it updates the
                // value to "0" and replaces it.
                var medicalInfo = presenter.mandatoryIntakeInfo
                val newMandatoryIntake = (if (isMandatoryIntakeChecked) "1" else "0")

                if (medicalInfo != null) {
                    // Update
                    if (medicalInfo.value == newMandatoryIntake) {
                        return@run Single.just(0)
                    } else {
                        medicalInfo.updateValue(newMandatoryIntake)
                    }
                } else {
                    // Create
                    medicalInfo = presenter.medicalInfoFactory.create(MedicalInfoType.MANDATORY_INTAKE, newMandatoryIntake, VelratoAppBase.prefs.localMemberId)
                }

                ReplaceMedicalInfo(listOf(medicalInfo), presenter.model.dataMapper.medicalInfoMapper).toSingle()
            }

            observables.add(mandatoryIntakeObservable)

            // Any previously selected goal record is deleted first, so a changed goal or a switch
            // to "no goal" leaves no stale MAIN_GOAL entry.
            val goalObservables = mutableListOf<Single<*>>()
            if (presenter.selectedGoal != null) {
                goalObservables.add(MedicalInfoDataMapper.deleteMedicalInfoAsSingle(presenter.selectedGoal!!.medicalInfo))
            }
            val selectedGoalPosition = presenter.view.getSelectedGoalPosition()
            // Spinner position 0 is the prepended "no goal" entry, so position 3 maps to goals[2],
            // and position 0 adds only the delete; a null entry in goals skips the insert.
            if (selectedGoalPosition > 0) {
                presenter.goals[selectedGoalPosition - 1]?.let { goal ->
                    val medicalInfo = presenter.medicalInfoFactory.create(MedicalInfoType.MAIN_GOAL, goal.id.toString(), VelratoAppBase.prefs.localMemberId)
                    goalObservables.add(InsertMedicalInfo(listOf(medicalInfo), presenter.model.dataMapper.medicalInfoMapper).toSingle())
                }
            }

            // Info about training goal
            observables.addAll(goalObservables)
            val mainGoalDescription = presenter.mainGoalDescription
            // A null description skips the write, but an empty string is still stored as the new
            // value.
            val mainGoalInfoObservable: Single<*> = if (mainGoalDescription != null) {
                var medicalInfo = presenter.mainGoalInfo

                if (medicalInfo != null) {
                    // Update
                    medicalInfo.updateValue(mainGoalDescription)
                } else {
                    // Create
                    medicalInfo = presenter.medicalInfoFactory.create(MedicalInfoType.MAIN_GOAL_EXTRA_INFO, mainGoalDescription, VelratoAppBase.prefs.localMemberId)
                }

                ReplaceMedicalInfo(listOf(medicalInfo), presenter.model.dataMapper.medicalInfoMapper).toSingle()
            } else {
                Single.just(0)
            }

            observables.add(mainGoalInfoObservable)

            // The placeholder Singles emit Int 0, which fits the Number cast; onMedicalInfoSaved
            // runs only when the combined Single succeeds, and errors are only logged.
            Single.create(ZipSinglesAction(@Suppress("UNCHECKED_CAST") (observables as List<Single<Number>>)))
                    .subscribe({ presenter.onMedicalInfoSaved() }, OnErrorLogException())
            // Tracked on click, outside the subscribe callbacks, so it is recorded whatever the
            // save result.
            presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_INTAKE_SAVE_CLICKED)

            return true
        } else if (item.itemId == android.R.id.home) {
            // The toolbar's home button acts as cancel and then still falls through to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing here drops in-flight presenter work; onResume reloads the data, so each return
        // to the screen fetches it again.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        presenter.loadIntakeData()
    }

    override fun setMainGoalDescription(description: String?) {
        findViewById<TextInputEditText>(R.id.edit_main_goal_description).setText(description)
    }

    override fun setMainGoalText(text: String) {
    }

    /**
     * Goal names keep their list order after a leading "no goal" label, so goal i sits at spinner
     * position i+1, the offset save undoes.
     */
    override fun setGoalOptions(goalOptions: List<Goal>) {
        val options = mutableListOf<String>()
        for (goal in goalOptions) {
            options.add(goal.name)
        }
        // Now add the default menu option
        options.add(0, getString(R.string.plan_goal_0_no_goal))
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.main_goal_spinner).adapter = adapter
    }

    /**
     * The position is a spinner index, so 0 is the "no goal" entry.
     */
    override fun setSelectedMainGoal(position: Int) {
        findViewById<Spinner>(R.id.main_goal_spinner).setSelection(position)
    }

    override fun setMandatoryQuestionnaire(isSet: Boolean) {
        findViewById<BrandAwareCheckBox>(R.id.mandatory_intake_checkbox).isChecked = isSet
        // Ensure that the checkbox checked image changes immediately and does not
        // animate from unchecked -> checked...
        findViewById<BrandAwareCheckBox>(R.id.mandatory_intake_checkbox).jumpDrawablesToCurrentState()
    }

    /**
     * Read back by the save handler through presenter.view.
     */
    override fun getSelectedGoalPosition(): Int {
        return findViewById<Spinner>(R.id.main_goal_spinner).selectedItemPosition
    }
    companion object {
    }
}
