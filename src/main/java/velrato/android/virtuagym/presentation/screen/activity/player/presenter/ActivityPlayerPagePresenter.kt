/*
 * Loads one activity's detail and history, then drives a passive View that shows its notes,
 * description, RPE, equipment, submit button and history. loadData is the entry point. It launches
 * a coroutine on the presenter scope and asks ActivityDetailInteractor for the detail, using the
 * view's times and flow config. On a null result it closes the screen through Navigator. Otherwise
 * it stores the editable data and definition in lateinit fields and calls the show and update
 * helpers. Those helpers read the stored fields, so calling them before a successful load throws;
 * only refreshView checks that the definition is set.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import kotlinx.coroutines.launch
import javax.inject.Inject

class ActivityPlayerPagePresenter @Inject constructor() : Presenter() {

    /**
     * The injector fills these fields after construction, while view, activityEditableData and
     * activityDefinition are assigned by the caller or by loadData.
     */
    @Inject lateinit var proNavigator: IProNavigator
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubFeatures: ClubFeatures

    /**
     * Must be assigned before any method runs, because every method reaches the screen through it.
     */
    lateinit var view: View
    lateinit var activityEditableData: ActivityEditableData
    lateinit var activityDefinition: ActivityDefinition

    @Inject lateinit var activityInteractor: ActivityDetailInteractor
    @Inject lateinit var activityHistoryInteractor: ActivityHistoryInteractor
    @Inject lateinit var userDetails: UserDetails

    /**
     * Starts empty, so showActivityHistory shows the empty history until loadData replaces this
     * with the loaded list.
     */
    var activities: List<Activity> = emptyList()

    /**
     * RPE is pushed only when the club feature is enabled and the activity is done. In every other
     * case the view is not called at all.
     */
    fun showRpeIfEnabled() {
        val rpeActivity = activityEditableData.rpe
        when {
            !clubFeatures.isRpeEnabled() -> return
            activityEditableData.isDone -> view.setRpe(rpeActivity)
        }
    }

    /**
     * Has three outcomes. A non-zero flow position only moves the view to that field index.
     * Otherwise the dialog opens with the given value when the data is editable, or with -1 when
     * it is read-only. The read-only check uses the stored field, even when a different
     * editableData is passed in.
     */
    fun showInputField(inputFieldType: ActivityEditorPresenter.InputFieldType, value: Int = 0, editableData: ActivityEditableData = activityEditableData) {
        if (view.flowConfig.position != 0) {
            view.setFieldIndex(view.flowConfig.position)
        } else if (!activityEditableData.definitionInfo.readOnly) {
            view.showInputFieldDialog(inputFieldType, value, editableData)
        } else {
            view.showInputFieldDialog(inputFieldType, -1, editableData)
        }
    }

    /**
     * Pro-only definitions require a pro user; every other definition is open to all users.
     */
    fun isUserEligible(): Boolean {
        return if (activityDefinition.isProOnly) {
            userDetails.isPro
        } else {
            true
        }
    }

    /**
     * The isInitialized guard lets this run before loadData has stored a definition; in that case
     * the submit button keeps whatever state resetViews left.
     */
    fun refreshView() {
        view.resetViews()
        if (::activityDefinition.isInitialized) {
            setSubmitVisible(activityDefinition.isProOnly)
        }
        view.showContent()

    }

    fun showActivityHistory() {
        // A selected flow config shows the empty history even when activities are loaded.
        if (view.flowConfig.isSelected || activities.isEmpty()) {
            view.showEmptyHistory()
        } else {
            view.showHistoryList(activityEditableData, activities)
        }
    }

    fun showEditableData() {
        if (!activityEditableData.definitionInfo.readOnly) view.showStrengthEditor(activityEditableData)
        else view.showEditableDetails(activityEditableData)
    }

    fun updateInputFields() {
        activityEditableData.apply {
            // The notes hint needs a downloaded, unselected flow, and the description link needs a
            // premium, unselected flow.
            val notesHint = flowConfig.isDownloaded && !flowConfig.isSelected
            val descriptionHint = flowConfig.isPremium && !flowConfig.isSelected
            val notes = personalNote
            val description = workoutNote
            val hasNotes = !notes.isNullOrEmpty()
            val hasDescription = !description.isNullOrEmpty()

            // Each section is shown with its text only when non-empty. The hint or link is then
            // toggled by its flag. For example, with no notes and notesHint true, the notes are
            // hidden and the warning below is shown.
            if (hasDescription) {
                view.showDescriptions()
                view.setDescription(description)
                if (descriptionHint) {
                    view.showDescriptionLink()
                } else view.hideDescriptionLink()
            } else view.hideDescriptions()

            if (hasNotes) {
                view.showNotes()
                view.setNotes(notes)
                if (notesHint) {
                    view.showNotesHint()
                } else view.hideNotesHint()
            } else view.hideNotes()

            // Warn when a field that should carry a hint has no content
            if ((!hasNotes && notesHint) || (!hasDescription && descriptionHint)) {
                view.showWarning()
            } else view.hideWarning()
        }
    }

    /**
     * Called with isProOnly, so the submit button appears only for pro-only definitions.
     */
    fun setSubmitVisible(visible: Boolean) {
        if (visible) view.showSubmitButton() else view.hideSubmitButton()
    }

    fun loadData() {
        scope.launch {
            // The view's endTime goes in as localId and startTime as remoteId, while the history
            // call below takes startTime first.
            val result = activityInteractor.loadDetail(localId = view.endTime, remoteId = view.startTime, flowConfig = view.flowConfig)
            if (result == null) {
                navigator.closeActivity()
            } else {
                // Both fields must be set before the helper calls below, since each of them reads
                // these lateinit fields.
                activityEditableData = result.editableData
                activityDefinition = result.definition
                activities = activityHistoryInteractor.loadActivities(view.startTime, view.endTime).toList()
                val activityInfo = ActivityInfo(activity = null, definition = activityDefinition)
                view.setActivityInfo(activityInfo)
                view.setDefinition(activityDefinition)
                view.setDifficulty(activityDefinition.difficulty)

                val externalOrigin = activityEditableData.activity.externalOrigin
                // The origin icon is set only when an external origin exists; otherwise the view
                // is not called for it.
                if (externalOrigin != null) {
                    view.setExternalOriginIcon(
                        ExternalOriginResources.getIconResource(externalOrigin),
                        ExternalOriginResources.getNameResource(externalOrigin)
                    )
                }
                // These helpers run only after the definition, editable data and activities are
                // stored. showActivityHistory, for instance, would still see an empty list if it
                // ran before the assignment above.
                setSubmitVisible(activityDefinition.isProOnly)
                showEditableData()
                updateInputFields()
                showActivityHistory()
                showRpeIfEnabled()
                view.showEquipment(result.equipment)
                view.setLoadedResult(result)
            }
        }
    }

    /**
     * The screen contract. The presenter only calls these members and reads flowConfig, startTime
     * and endTime back from the implementation.
     */
    interface View {
        fun setActivityInfo(activityInfo: ActivityInfo)
        fun setLoadedResult(result: ActivityDetailInteractor.Result)
        fun setDifficulty(difficulty: Difficulty)
        fun setEditableData(editableData: ActivityEditableData)
        fun setDefinition(activityDefinition: ActivityDefinition)
        fun showStrengthEditor(editableData: ActivityEditableData)
        fun showEditableDetails(editableData: ActivityEditableData)
        fun showInputFieldDialog(inputFieldType: ActivityEditorPresenter.InputFieldType, value: Int, editableData: ActivityEditableData)
        fun showError()
        val flowConfig: ActivityFlowConfig
        fun showEmptyState()
        fun showDescriptions()
        fun showWarning()
        fun hideWarning()
        fun hideNotes()
        fun showNotesHint()
        fun showNotes()
        val startTime: Long
        fun setExternalOriginIcon(resourceId: Int, externalNameId: Int)
        fun setNotes(notes: String?)
        fun hideNotesHint()
        fun setRpe(rpe: ActivityRpe?)
        fun hideDescriptions()
        fun hideDescriptionLink()
        fun showDescriptionLink()
        fun setDescription(description: String?)
        fun setFieldIndex(index: Int)
        fun resetViews()
        val endTime: Long
        fun showEmptyHistory()
        fun showEquipment(equipmentItems: List<ActivityDetailEquipmentItem>)
        fun showContent()
        fun hideSubmitButton()
        fun showSubmitButton()

        fun showActivityInfo(activityInfo: ActivityInfo)
        fun showHistoryList(activityEditableData: ActivityEditableData, activities: List<Activity>)
    }
}
