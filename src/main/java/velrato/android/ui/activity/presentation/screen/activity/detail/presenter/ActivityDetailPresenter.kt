/*
 * Runs an activity detail screen by loading data for the View and refreshing it when the data
 * changes. onViewCreated stores the View, picks the new or existing layout, then starts loadData
 * in the presenter's scope. loadData fetches the detail, keeps the editable data and definition,
 * loads past activities of the same definition and fills the View. Edits come back through
 * onActivityDataModified, which reloads history and redraws sets, notes and history. onViewCreated
 * must run first because the other methods read view; the isInitialized checks cover calls that
 * arrive before the first load finishes.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The constructor takes nothing; the collaborators below are field-injected and unusable until the
 * injector has set them.
 */
class ActivityDetailPresenter @Inject constructor() : Presenter() {
    @Inject
    lateinit var iProNavigator: IProNavigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var activityInteractor: ActivityDetailInteractor

    @Inject
    lateinit var activityHistoryInteractor: ActivityHistoryInteractor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * and isNewActivity and most methods read it.
     */
    lateinit var view: View

    /**
     * Set by the first successful loadData and then only by onActivityDataModified, so a later
     * load does not overwrite edits made on the screen.
     */
    lateinit var activityEditableData: ActivityEditableData
    lateinit var activityDefinition: ActivityDefinition
    /**
     * Replaced on each loadHistoryActivities call; updateHistory checks that it is set before
     * using it.
     */
    lateinit var historyActivities: List<Activity>

    fun onViewCreated(view: View) {
        this.view = view
        // view must already be stored here, because isNewActivity reads view.activityLocalId.
        if (isNewActivity) {
            view.setupNewActivityView()
        } else {
            view.setupExistingActivityView()
        }

        // Loading runs in the presenter's scope, so this method returns at once and the screen
        // fills in when loadData completes.
        scope.launch {
            loadData()
        }
    }

    fun onActivityDataModified(updatedActivityEditableData: ActivityEditableData) {
        activityEditableData = updatedActivityEditableData

        // The steps run in order inside one coroutine: history is reloaded before updateHistory so
        // the shown list matches the fetched one.
        scope.launch {
            loadHistoryActivities()
            updateSetControls()
            updateFieldVisibility()
            updateHistory()
        }
    }

    /**
     * The default for updatedActivityEditableData is the stored editable data, read at call time,
     * so callers may pass only the type.
     */
    fun updateInputField(type: InputFieldType, inputValue: Int = 0, updatedActivityEditableData: ActivityEditableData = activityEditableData) {
        val isPosition0 = view.flowConfig.position == 0
        if (!isPosition0) {
            val errorMessageResId = view.flowConfig.position
            view.showErrorMessage(errorMessageResId)
        } else {
            // For a read-only definition, -1 is passed instead of inputValue, while the type and
            // data still go through unchanged.
            if (!activityEditableData.definitionInfo.readOnly) {
                view.showInputField(type, inputValue, updatedActivityEditableData)
            } else {
                view.showInputField(type, -1, updatedActivityEditableData)
            }
        }
    }

    /** False until the first load has set the editable data; clicks before that are ignored. */
    fun isActivityEditableDataInitialized(): Boolean = ::activityEditableData.isInitialized

    /** On return to the screen the history and fields are refreshed; nothing before the first load. */
    fun onResume() {
        if (isActivityEditableDataInitialized()) onActivityDataModified(activityEditableData)
    }

    fun finish() = view.close()

    /**
     * The definition's readOnly flag picks between the editable and the read-only set rendering.
     */
    fun updateSetControls() {
        if (!activityEditableData.definitionInfo.readOnly) {
            view.updateSetsEditable(activityEditableData)
        } else {
            view.updateSetsReadOnly(activityEditableData)
        }
    }

    /**
     * Example: isDownloaded true, isSelected false and an empty personal note make the note
     * editable but absent, so the note section is hidden and the optional-fields hint is shown.
     */
    fun updateFieldVisibility() {
        val flowConfig = activityEditableData.flowConfig

        val personalNoteEditable = flowConfig.isDownloaded && !flowConfig.isSelected
        val instructionsEditable = flowConfig.isPremium && !flowConfig.isSelected
        val personalNote = activityEditableData.personalNote
        val instructions = activityEditableData.workoutNote
        val hasNote = !personalNote.isNullOrEmpty()
        val hasInstructions = !instructions.isNullOrEmpty()

        if (hasInstructions) {
            view.showInstructionsSection()
            view.setInstructionsText(instructions)
            if (instructionsEditable) {
                view.showInstructionsAction()
            } else {
                view.hideInstructionsAction()
            }
        } else {
            view.hideInstructionsSection()
        }
        if (hasNote) {
            view.showNoteSection()
            view.setNoteText(personalNote)
            if (personalNoteEditable) {
                view.showNoteAction()
            } else {
                view.hideNoteAction()
            }
        } else {
            view.hideNoteSection()
        }

        // The hint appears when at least one editable field is still empty, inviting the user to
        // fill it.
        val showOptionalFieldsHint = (!hasNote && personalNoteEditable) ||
                (!hasInstructions && instructionsEditable)

        if (showOptionalFieldsHint) {
            view.showOptionalFieldsHint()
        } else {
            view.hideOptionalFieldsHint()
        }
    }

    /**
     * The View's local id, definition id (sent as remoteId) and flow config select the detail; a
     * null result closes the screen and skips all further setup.
     */
    private suspend fun loadData() {
        val data = activityInteractor.loadDetail(
            localId = view.activityLocalId,
            remoteId = view.definitionId,
            flowConfig = view.flowConfig,
        )

        if (data == null) {
            view.close()
            return
        }

        // Only the first load takes the editable data and shows the external origin; later calls
        // keep the current data.
        if (!this::activityEditableData.isInitialized) {
            activityEditableData = data.editableData

            // Show external origin information
            val externalOrigin: ExternalOrigin? = activityEditableData.activity.externalOrigin
            if (externalOrigin != null) {
                val externalOriginIconResId = ExternalOriginResources.getIconResource(externalOrigin)
                val externalOriginNameResId = ExternalOriginResources.getNameResource(externalOrigin)
                view.showExternalOrigin(externalOriginIconResId, externalOriginNameResId)
            }
        }

        loadHistoryActivities()

        // Both branches store the new definition, but the screen is tracked only when a definition
        // is stored for the first time.
        if (!this::activityDefinition.isInitialized) {
            activityDefinition = data.definition
            trackActivityDetailScreen()
        } else {
            activityDefinition = data.definition
        }

        view.setEquipment(data.equipment)
        view.setActivityName(activityDefinition.name)

        // Instruction visibility here follows the definition's own flag; the note and instructions
        // sections are handled separately in updateFieldVisibility.
        if (activityDefinition.hasInstructions) {
            view.showInstructions()
        } else {
            view.hideInstructions()
        }

        if (isNewActivity) {
            view.showNewActivityHint()
        }

        if (view.flowConfig.isLocked) {
            view.showLockedState()
        }

        val activityInfo = ActivityInfo(
            null,
            activityDefinition,
        )

        view.showActivityInfo(activityInfo)
        view.showDefinitionHeader(activityDefinition)
        view.setDifficulty(activityDefinition.difficulty)

        if (activityDefinition.isProOnly) {
            view.showProBadge()
        } else {
            view.hideProBadge()
        }

        // The set controls, fields and history are drawn last because they need the editable data,
        // the definition and the history list set above.
        updateSetControls()
        updateFieldVisibility()
        updateHistory()
    }

    /**
     * Loads past activities of the same definition, leaving out the one being shown by passing its
     * local id as excludedActivityId.
     */
    suspend fun loadHistoryActivities() {
        historyActivities = activityHistoryInteractor.loadActivities(
            definitionId = view.definitionId,
            excludedActivityId = view.activityLocalId,
        ).toList()
    }

    /**
     * Skips tracking when no definition is stored yet; otherwise it sends the video source, the
     * remote id as text and the name.
     */
    fun trackActivityDetailScreen() {
        if (this::activityDefinition.isInitialized) {
            val parameterBuilder = AnalyticsParameterBuilder(null)
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, activityDefinition.getVideoSource())
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_ID, activityDefinition.remoteId.toString())
            parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, activityDefinition.name)

            analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.ACTIVITY_DETAIL, parameterBuilder)
        }
    }

    fun updateHistory() {
        if (this::historyActivities.isInitialized) {
            // History is hidden when the flow config is marked selected or no past activities
            // exist; nothing happens before the list is loaded.
            if (view.flowConfig.isSelected || historyActivities.isEmpty()) {
                view.hideHistory()
            } else {
                view.showHistory(activityEditableData, historyActivities)
            }
        }
    }

    /**
     * A local id of zero or less means no stored activity: 0 gives a new activity, while 15 gives
     * an existing one.
     */
    val isNewActivity: Boolean
        get() = view.activityLocalId <= 0L

    /**
     * Supplies the ids and flow config that drive loading and receives every display change the
     * presenter makes.
     */
    interface View {

        val flowConfig: ActivityFlowConfig

        /**
         * Values of zero or less mark a new activity; the value is also excluded from the history
         * query.
         */
        val activityLocalId: Long

        /**
         * Sent both as remoteId to the detail load and as definitionId to the history load.
         */
        val definitionId: Long

        fun setDifficulty(difficulty: Difficulty)

        fun setupNewActivityView()

        fun setupExistingActivityView()

        fun showInstructions()

        fun hideInstructions()

        fun setEquipment(equipment: List<ActivityDetailEquipmentItem>)

        fun showNewActivityHint()

        fun setActivityName(activityName: String)

        fun showErrorMessage(messageRes: Int)

        fun showExternalOrigin(imageRes: Int, nameRes: Int)

        fun close()

        fun showActivityInfo(activityInfo: ActivityInfo)

        fun showDefinitionHeader(activityDefinition: ActivityDefinition)

        fun showProBadge()

        fun hideProBadge()

        fun showLockedState()

        fun showHistory(
            activityEditableData: ActivityEditableData,
            historyActivities: List<Activity>,
        )

        fun hideHistory()

        fun showInputField(
            type: InputFieldType,
            value: Int,
            activityEditableData: ActivityEditableData,
        )

        fun hideInstructionsSection()

        fun showInstructionsSection()

        fun hideNoteSection()

        fun showNoteSection()

        fun showInstructionsAction()

        fun showNoteAction()

        fun hideInstructionsAction()

        fun hideNoteAction()

        fun setNoteText(note: String?)

        fun setInstructionsText(instructions: String?)

        fun updateSetsEditable(activityEditableData: ActivityEditableData)

        fun updateSetsReadOnly(activityEditableData: ActivityEditableData)

        fun showOptionalFieldsHint()

        fun hideOptionalFieldsHint()
    }
}
