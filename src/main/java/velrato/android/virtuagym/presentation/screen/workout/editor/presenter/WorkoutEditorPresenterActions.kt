/*
 * Rx callback whose mode field chooses its behaviour in both the two-argument and the one-argument
 * call. In the two-argument call, mode 0 applies a loaded plan and its day-to-activities map to
 * the presenter and view, and every other mode refreshes only the days. In the one-argument call,
 * modes 0 to 2 close the editor after saving, select a day, or add a day, and every other mode
 * resets the modify mode. All state lives on the presenter (elraLor, daysInteractor, view), so
 * these callbacks only work on the presenter they were built with.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.max
import kotlin.math.min

import rx.functions.Action1
import rx.functions.Func2

class WorkoutEditorPresenterActions(
    val presenter: WorkoutEditorPresenter,
    val mode: Int
) : Func2<Any?, Any?, Any?>, Action1<Any?> {
    /**
     * Both branches cast blindly: p1 must be a ElraLor and p2 a LinkedHashMap keyed by day,
     * or a ClassCastException is thrown.
     */
    override fun call(p1: Any?, p2: Any?): Boolean {
        when (mode) {
            0 -> {
                val elraLor = p1 as ElraLor
                @Suppress("UNCHECKED_CAST")
                val items =
                    p2 as LinkedHashMap<Int, List<Activity>>

                // The plan is stored before the rest of this branch runs, because the other branch
                // and the one-argument modes 0 and 2 later read presenter.elraLor.
                presenter.elraLor = elraLor

                presenter.loadGoalOptions()

                presenter
                    .view
                    .showImages(
                        presenter
                            .workoutImagesInteractor
                            .getWorkoutImages(elraLor.thumbnail)
                    )

                val daysInteractor = presenter.daysInteractor
                daysInteractor.updateDays(items, elraLor.daysWithActivities)

                // Rebuild the day list: one item per day, followed by the "add day" item.
                val dayListItems = daysInteractor.dayListItems
                dayListItems.clear()
                if (daysInteractor.days.isEmpty()) {
                    // With no days, a single placeholder is built with key 0, display number 1 and
                    // the selected flag set.
                    dayListItems.add(WorkoutEditorDayListItem(0, 1, true))
                } else {
                    var index = 0
                    // mapKeys is used only to walk the days in map order. Each item gets a 1-based
                    // position and is flagged selected when its 0-based index equals
                    // selectedDayIndex as it stands before selectDayAt(0) runs.
                    daysInteractor.days.mapKeys { entry ->
                        dayListItems.add(
                            WorkoutEditorDayListItem(
                                entry.key,
                                index + 1,
                                index == daysInteractor.selectedDayIndex
                            )
                        )
                        index++
                    }
                }
                dayListItems.add(WorkoutEditorAddDayItem())
                // The first day is selected once the list is built, so showItems below shows that
                // day's activities.
                daysInteractor.selectDayAt(0)

                presenter.view.setTitle(presenter
                    .resourceRetriever
                    .getString(R.string.workout_editor_title_edit))
                presenter.view.name = elraLor.name
                presenter.view.setDescriptionText(elraLor.description)

                presenter.difficulty = elraLor.difficulty
                // Clamped to the range 1..7: a stored 0 becomes 1, 9 becomes 7, and 3 stays 3.
                presenter.daysPerWeek = min(max(elraLor.daysPerWeek, 1), 7)
                presenter.privacy = elraLor.privacy

                presenter.view.setDifficulty(presenter.difficulty)
                presenter.view.setDaysPerWeek(presenter.daysPerWeek)
                presenter.view.setPrivacy(presenter.privacy)

                presenter.updateDayTitle()
                presenter.view.showDays(presenter.daysInteractor.dayListItems)

                presenter.showItems(presenter.daysInteractor.getSelectedDayListItems())

                val coachingEnabled = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getBoolean(
                    VelratoAppBase.Companion,
                    "enable_training_plan_weights",
                    false
                )
                // The starting-weights section appears only when the user has coaching features
                // and the stored flag is true. The flag defaults to false when it is unset.
                if (presenter.userDetails.hasCoachingFeatures && coachingEnabled) {
                    presenter.view.showStartingWeightsSection()
                    // True when any set in any day has a weight above zero. If every weight is 0,
                    // the checkbox stays unchecked and daysLoaded is left unchanged.
                    val hasWeights = presenter.daysInteractor.daysWithActivitiesMap
                        .values
                        .flatten()
                        .any { activity -> activity.sets.any { set -> set.weight.value > 0f } }
                    if (hasWeights) {
                        presenter.daysLoaded = true
                        presenter.view.setStartingWeightsChecked(true)
                    }
                }

                // Set only at the end of a full load, after every view field has been filled.
                presenter.isEdited = true

                return true
            }
            else -> {
                val elraLor = p1 as ElraLor
                @Suppress("UNCHECKED_CAST")
                val items =
                    p2 as LinkedHashMap<Int, List<Activity>>

                // Only the days are taken from the emitted plan. The name, description, difficulty
                // and other fields already on the presenter's plan are kept.
                presenter.elraLor.daysWithActivities = elraLor.daysWithActivities
                presenter.daysInteractor.updateDays(
                    items,
                    presenter.elraLor.daysWithActivities
                )

                presenter.showItems(presenter.daysInteractor.getSelectedDayListItems())

                return true
            }
        }
    }

    override fun call(p1: Any?) {
        when (mode) {
            0 -> {
                // The creation event is tracked only when the view reports unsaved changes, but
                // the dialog is dismissed and the editor closed in either case.
                if (presenter.view.hasUnsavedChanges()) {
                    val analyticsParameterBuilder = AnalyticsParameterBuilder()
                    analyticsParameterBuilder.putParameter(
                        AnalyticsParameterEvent.CONTENT_NAME,
                        presenter.elraLor.name
                    )
                    presenter.analyticsInteractor.trackActionWithParameters(
                        AnalyticsEvent.ACTION_WORKOUT_CREATED,
                        analyticsParameterBuilder
                    )
                }
                presenter.view.dismissSavingDialog()
                presenter.view.closeWithResult()
                return
            }
            1 -> {
                // The modify mode is reset before the new day is selected.
                presenter.modifyModePresenter.reset()
                val day = p1 as WorkoutEditorDayListItem
                presenter.selectDay(day)
                return
            }
            2 -> {
                presenter.addDay()

                // Rebuild the elraLor days names.
                val elraLor = presenter.elraLor
                // A new list is built from the current day names with an empty name appended for
                // the day just added, then assigned back and the plan marked modified.
                val newDayNames = ArrayList<String>(elraLor.dayNames)
                newDayNames.add("")
                elraLor.dayNames = newDayNames
                elraLor.updateModified()

                return
            }
            else -> {
                // Any mode other than 0, 1 or 2 only resets the modify mode and ignores p1.
                presenter.modifyModePresenter.reset()
                return
            }
        }
    }
}
