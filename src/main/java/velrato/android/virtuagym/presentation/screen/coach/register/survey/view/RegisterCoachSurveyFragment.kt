/*
 * Shows the survey screen and keeps every answer in the injected presenter rather than in the
 * fragment. After inflation, onViewCreated injects dependencies and pads the scroll view. It then
 * attaches listeners to four client-size buttons, two physical-location buttons and six goal
 * buttons, registers itself as the presenter's View and builds the size-button map. Each listener
 * stores its answer and then calls updateRegisterButton, which comes back here through
 * disableRegisterButton or enableRegisterButton. The three read-only properties expose the
 * presenter's answers to code holding the fragment.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.survey.view

import app.click.ViewClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.enable
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption
import velrato.android.virtuagym.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption
import velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import velrato.android.virtuagym.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The presenter reaches this View only after onViewCreated assigns presenter.view.
 */
class RegisterCoachSurveyFragment : Fragment(), RegisterCoachSurveyPresenter.View {

    @Inject
    lateinit var presenter: RegisterCoachSurveyPresenter

    /**
     * These getters read through the lateinit presenter, so they throw until injection in
     * onViewCreated has run.
     */
    val selectedClientAmount: CoachSurveyAmountOfClientsOption?
        get() = presenter.selectedClientAmount

    val selectedGoals: Set<CoachSurveyGoalOption>
        get() = presenter.selectedGoals

    val physicalLocation: Boolean?
        get() = presenter.physicalLocation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Returns null, and so no view, when there is no container.
        return container?.inflate(R.layout.fragment_register_coach_survey, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, so presenter must not be touched before the view is created.
        Injector.obtain(this).inject(this)

        // Skipped without a context. Otherwise only the bottom padding is replaced, with the
        // navigation bar height, and the layout's left, top and right padding are kept.
        context?.let {
            val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
            val topPadding = scrollView.paddingTop
            val bottomPadding = it.getNavigationBarHeight()
            val leftPadding = scrollView.paddingLeft
            val rightPadding = scrollView.paddingRight
            scrollView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
        }

        // Any check change on this button, checked or unchecked, selects its option. The loop then
        // unchecks each other mapped button that is still checked, leaving this size as the only
        // mapped choice.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_0_till_3_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.selectedClientAmount = CoachSurveyAmountOfClientsOption.CLIENTS_0_TILL_3

                presenter.amountButtonMap.forEach {
                    if (it.value != presenter.selectedClientAmount && it.key.isChecked) {
                        it.key.setChecked(false)
                    }
                }
                presenter.updateRegisterButton()
            }
        })
        // Same pattern as the 0 to 3 button, selecting CLIENTS_4_TILL_10.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_4_till_10_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.selectedClientAmount = CoachSurveyAmountOfClientsOption.CLIENTS_4_TILL_10

                presenter.amountButtonMap.forEach {
                    if (it.value != presenter.selectedClientAmount && it.key.isChecked) {
                        it.key.setChecked(false)
                    }
                }
                presenter.updateRegisterButton()
            }
        })
        // Same pattern, selecting CLIENTS_11_TILL_20.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_11_till_20_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.selectedClientAmount = CoachSurveyAmountOfClientsOption.CLIENTS_11_TILL_20

                presenter.amountButtonMap.forEach {
                    if (it.value != presenter.selectedClientAmount && it.key.isChecked) {
                        it.key.setChecked(false)
                    }
                }
                presenter.updateRegisterButton()
            }
        })
        // Same pattern, selecting CLIENTS_MORE_THAN_20.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_20_or_more_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.selectedClientAmount = CoachSurveyAmountOfClientsOption.CLIENTS_MORE_THAN_20
                presenter.amountButtonMap.forEach {
                    if (it.value != presenter.selectedClientAmount && it.key.isChecked) {
                        it.key.setChecked(false)
                    }
                }
                presenter.updateRegisterButton()
            }
        })

        // Stores true, then has the view check yes and uncheck no so the pair behaves as a single
        // choice. This goes through presenter.view, which is assigned near the end of this method.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.physical_location_yes_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.physicalLocation = true
                presenter.view.setPhysicalLocationSelected(true)
                presenter.updateRegisterButton()
            }
        })

        // Mirrors the yes button: stores false and leaves only no checked.
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.physical_location_no_button).setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener{
            override fun onCheckChanged(checked: Boolean) {
                presenter.physicalLocation = false
                presenter.view.setPhysicalLocationSelected(false)
                presenter.updateRegisterButton()
            }
        })

        // Each goal button toggles its own option independently, so any number of goals can be
        // chosen.
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.exercise_coaching_button), CoachSurveyGoalOption.EXERCISE_COACHING)
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.nutrition_coaching_button), CoachSurveyGoalOption.NUTRITION_COACHING)
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.progress_tracking_button), CoachSurveyGoalOption.PROGRESS_TRACKING)
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_communication_button), CoachSurveyGoalOption.CLIENT_COMMUNICATION)
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.scheduling_button), CoachSurveyGoalOption.SCHEDULING)
        bindGoalButton(requireView().findViewById<SelectableOutlinedImageButton>(R.id.payments_button), CoachSurveyGoalOption.PAYMENTS)

        requireView().findViewById<BrandAwareRoundedButton>(R.id.register_button).setOnClickListener(ViewClickListener(this, 24))

        // This must come before updateRegisterButton below, because that method dereferences the
        // lateinit view and throws if it is unset.
        presenter.view = this
        // Pairs each client size button with the option at the same position
        presenter.amountButtonMap = clientSizeButtons.zip(CoachSurveyAmountOfClientsOption.values()).toMap()
        // Sets the starting state from the answers the presenter already holds; with no answers,
        // the button is disabled.
        presenter.updateRegisterButton()
    }

    /**
     * Adds the goal on check and removes it on uncheck. Because selectedGoals is a set, repeating
     * either action changes nothing, and the register button is re-evaluated after every change.
     */
    fun bindGoalButton(button: SelectableOutlinedImageButton, goal: CoachSurveyGoalOption) {
        button.setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckChangedListener {
            override fun onCheckChanged(checked: Boolean) {
                val scope = presenter.selectedGoals
                if (checked) {
                    scope.add(goal)
                } else {
                    scope.remove(goal)
                }
                presenter.updateRegisterButton()
            }
        })
    }

    /**
     * Each access performs four new lookups, so it requires the view to exist. The list order runs
     * 0 to 3, 4 to 10, 11 to 20, then 20 or more.
     */
    val clientSizeButtons: List<SelectableOutlinedImageButton>
        get() = listOf(
            requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_0_till_3_button),
            requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_4_till_10_button),
            requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_11_till_20_button),
            requireView().findViewById<SelectableOutlinedImageButton>(R.id.client_size_20_or_more_button)
        )

    /**
     * Looks the button up on every call, so this works only while the view exists.
     */
    override fun disableRegisterButton() {
        requireView().findViewById<BrandAwareRoundedButton>(R.id.register_button).disable()
    }

    override fun enableRegisterButton() {
        requireView().findViewById<BrandAwareRoundedButton>(R.id.register_button).enable(null)
    }

    /**
     * Always sets both buttons to opposite states, so exactly one of yes and no ends up checked.
     */
    override fun setPhysicalLocationSelected(physicalLocationYes: Boolean) {
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.physical_location_yes_button).setChecked(physicalLocationYes)
        requireView().findViewById<SelectableOutlinedImageButton>(R.id.physical_location_no_button).setChecked(!physicalLocationYes)
    }

    companion object
}
