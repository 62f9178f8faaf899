/*
 * Routes a checkbox toggle to one of several screens or list items. The integer checkType fixed at
 * construction picks the branch, and that branch casts checkTarget to the type it expects, so the
 * pair must match or the first toggle throws ClassCastException. Each branch hands the new state
 * on in its own way: to an item listener, into a presenter field, to view changes, or to an event
 * stream. Types 0 to 8 have their own branches, and every other value goes to the workout editor
 * branch.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.widget.CompoundButton
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.enable
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryListItemView
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A checked change listener that forwards the checked state to the
 * target selected by the checkType for further processing
 */
class CheckedChangeListener(
        val checkTarget: Any,
        val checkType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (checkType) {
            0 -> {
                checkTarget as TrainingDetailsActivityItemViewHolder
                // The item listener is optional, so when it is null the toggle is silently
                // dropped.
                checkTarget.checkBoxListener?.onCheckBoxChanged(checkTarget.item, isChecked)
            }
            1 -> {
                checkTarget as ActivityListItemViewHolder
                // currentItem is asserted non-null, so a toggle on a holder with no bound item
                // throws NullPointerException.
                checkTarget.checkBoxChangedListener?.onCheckBoxChanged(checkTarget.currentItem!!, isChecked)
            }
            2 -> {
                checkTarget as CanSelectLinkedActivitiesItemViewHolder<*, *>
                // isChecked is not passed on, so the holder reads the checkbox state itself.
                checkTarget.updateCheckBox()
            }
            3 -> {
                checkTarget as ClubFinderSearchServiceItemViewHolder
                // the bus has to be initialized
                checkTarget.bus
                // The event carries the holder's adapter position, which RecyclerView reports as
                // NO_POSITION (-1) when the holder's position cannot be resolved.
                ClubFinderBus.sOnServiceCheckChanged.onNext(checkTarget.ServiceCheckChanged(checkTarget.adapterPosition, isChecked))
            }
            4 -> {
                checkTarget as EditIntakeActivity
                // Only the presenter flag changes; no view is touched here.
                checkTarget.presenter.isMandatoryIntakeChecked = isChecked
            }
            5 -> {
                checkTarget as ClubMemberProDetailActivity
                checkTarget.presenter.isPro = isChecked

                // The badge animation and the date fields follow the new state together: checking
                // shows both, and unchecking hides both.
                if (isChecked) {
                    checkTarget.presenter.view.animateProBadgeIn()
                    checkTarget.presenter.view.showDateFields()
                } else {
                    checkTarget.presenter.view.animateProBadgeOut()
                    checkTarget.presenter.view.hideDateFields()
                }
            }
            6 -> {
                checkTarget as TrainingDetailsActivity
                if (isChecked) {
                    checkTarget.presenter.selectAllItems()
                } else {
                    // Unchecking does not deselect items one by one; it leaves action mode,
                    // passing 0L.
                    checkTarget.presenter.exitActionMode(0L)
                }
            }
            7 -> {
                checkTarget as CovidConfirmationActivity
                if (isChecked) {
                    // The action button is enabled, with the accent color, only while the box is
                    // checked, so the user must confirm before going on.
                    checkTarget.findViewById<BrandAwareRoundedButton>(R.id.action_button).enable(checkTarget.accentColor.getColor())
                } else {
                    checkTarget.findViewById<BrandAwareRoundedButton>(R.id.action_button).disable()
                }
            }
            8 -> {
                checkTarget as TrainingSummaryListItemView
                checkTarget.item.highlighted = isChecked
                // The highlighted flag is set before onItemClick runs, so the callback receives
                // the already updated item.
                checkTarget.onItemClick.invoke(checkTarget.item)
            }
            else -> {
                // Reached for any checkType outside 0 to 8, including negative values.
                checkTarget as WorkoutEditorActivity
                if (isChecked) {
                    checkTarget.presenter.view.showStartingWeightsInfo()
                } else {
                    // Unchecking does not hide the starting-weights info; it only resets
                    // daysLoaded to false.
                    checkTarget.presenter.daysLoaded = false
                }
            }
        }
    }
}
