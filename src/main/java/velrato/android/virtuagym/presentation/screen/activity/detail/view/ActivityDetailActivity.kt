/*
 * Shows one activity's detail screen: muscle diagram, instructions, personal note, equipment grid,
 * logged sets, history and an action button for adding the activity to a day. The activity reads
 * its ids and a shared ActivityFlowConfig from the launching intent, injects its collaborators,
 * and hands control to ActivityDetailPresenter, which drives the screen through the View callbacks
 * implemented here. The editor screen and a month calendar sheet write back into the presenter or
 * into flowConfig, and the action button reads flowConfig when it is refreshed. Closing is
 * two-step: finish() asks the presenter, which is expected to call close() to really end the
 * screen.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.GridLayoutManager

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailPresenter
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentAdapter
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_activity_detail.*
import java.io.Serializable
import javax.inject.Inject

class ActivityDetailActivity : BaseActivity(), ActivityDetailPresenter.View {

    /**
     * Backs the instructions menu item's visibility; only showInstructions and hideInstructions
     * change it, and onPrepareOptionsMenu reads it.
     */
    private var instructionsMenuVisible = false
    /**
     * Defaults to -1 when the extra is absent, which close treats as "no existing activity".
     */
    override val activityLocalId: Long by lazy { intent.getLongExtra(EXTRA_ACTIVITY_LOCAL_ID, -1) }
    /**
     * Defaults to -1 when the extra is absent, like the local id above.
     */
    override val definitionId: Long by lazy { intent.getLongExtra(EXTRA_ACTIVITY_DEFINITION_REMOTE_ID, -1) }
    /**
     * The cast throws if the extra is missing, so every launch must carry a flow config;
     * createIntent always puts one. The same mutable object is later written by onActivityResult
     * and the date picker.
     */
    override val flowConfig: ActivityFlowConfig by lazy { intent.getSerializableExtra(EXTRA_ACTIVITY_FLOW_CONFIG) as ActivityFlowConfig }

    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var presenter: ActivityDetailPresenter
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var equipmentAdapter: ActivityDetailEquipmentAdapter
    @Inject lateinit var becomeProController: BecomeProController
    @Inject lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property such as toolbar is touched
        // below.
        setContentView(R.layout.activity_activity_detail)
        // Injection must precede any use of the lateinit fields; userDetails and presenter are
        // read later in this method.
        Injector.get(this).inject(this)
        setSupportActionBar(toolbar)
        toolbar.applyStatusBarInsets()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // Equipment items are laid out two per row.
        equipment_list.layoutManager = GridLayoutManager(this, 2)
        equipment_list.adapter = equipmentAdapter
        // The integer passed to ActivityDetailClickListener picks which action it performs; 0 is
        // the action button, 4 the FAB, 2 the add-note hint, and 1 and 3 are attached later by
        // showInstructionsAction and showNoteAction.
        action_button.setOnClickListener(ActivityDetailClickListener(this, 0))
        if (!userDetails.hasLocalCoachClient()) {
            // invisible rather than gone keeps the button's layout space; updateActionButton can
            // later make it visible again regardless of this check.
            action_button.invisible()
        }
        fab_button.setOnClickListener(ActivityDetailClickListener(this, 4))
        add_note_container.setOnClickListener(ActivityDetailClickListener(this, 2))
        // Called last so the presenter can immediately call back into view methods that rely on
        // the adapter and listeners wired above.
        presenter.onViewCreated(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are inflated into the toolbar's own menu instead of the menu passed in.
        toolbar.inflateMenu(R.menu.menu_activity_detail)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The instructions item is hidden until the presenter enables it;
     * show/hideInstructions flip the flag and invalidate the menu so this runs again.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_instructions).isVisible = instructionsMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_instructions) {
            // For a locked flow the upsell dialog replaces the instructions screen.
            if (flowConfig.isLocked) showLockedState() else openInstructions(presenter.activityDefinition)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Resets the video on every pause; onResume binds its listener again.
        video.reset()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The listener is bound on each resume; upsell requests from the video go through the
        // presenter's pro navigator rather than the injected navigator.
        video.bindListener(object : IActivityVideoView.Listener {
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                presenter.iProNavigator.openProScreen(messageType.translation)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_EDIT_ACTIVITY -> {
                // Cancelled results or missing data are ignored, so the presenter keeps its
                // previous editable data.
                if (data != null && resultCode == RESULT_OK) {
                    // Reads back the data the editor started in showInputField returns under the
                    // same key.
                    val editableData = data.getSerializableExtra(EXTRA_EDITABLE_DATA) as ActivityEditableData
                    presenter.onActivityDataModified(editableData)
                }
            }
            REQUEST_CODE_SHARE_USERS -> {
                if (data != null && resultCode == RESULT_OK) {
                    val userWeights = data.getSerializableExtra(EXTRA_SELECTED_USERS) as List<UserWeight>
                    // Stores the chosen users straight into the shared flow config rather than
                    // going through the presenter.
                    flowConfig.weights = userWeights
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun close() {
        // Calls the superclass finish directly, skipping the overridden finish below and so the
        // presenter.
        super.finish()
        // Only a positive local id gets the slide-out transition; with the default -1 (or 0) the
        // platform's default exit animation is used.
        if (activityLocalId > 0) {
            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
        }
    }

    /**
     * finish() is routed through the presenter so every close (including back navigation) goes
     * through presenter logic; the real close is close(), which calls super.finish()
     * directly to avoid looping back here.
     */
    override fun finish() {
        presenter.finish()
    }

    override fun setInstructionsText(workoutNote: String?) {
        workout_note_text.text = workoutNote
    }

    override fun showInstructionsAction() {
        workout_note_edit.visible()
        // The workout note container becomes clickable only once the edit action is shown.
        workout_note_container.setOnClickListener(ActivityDetailClickListener(this, 1))
    }

    override fun hideInstructionsAction() {
        workout_note_edit.gone()
    }

    override fun showNoteSection() {
        personal_note_container.visible()
    }

    override fun hideNoteSection() {
        personal_note_container.gone()
    }

    override fun showInstructionsSection() {
        workout_note_container.visible()
    }

    override fun hideInstructionsSection() {
        workout_note_container.gone()
    }

    override fun showOptionalFieldsHint() {
        add_note_container.visible()
    }

    override fun hideOptionalFieldsHint() {
        add_note_container.gone()
    }

    override fun setNoteText(personalNote: String?) {
        personal_note_text.text = personalNote
    }

    override fun showNoteAction() {
        personal_note_edit.visible()
        // Like the instructions action, the personal note container gets its click listener only
        // when the note is editable.
        personal_note_container.setOnClickListener(ActivityDetailClickListener(this, 3))
    }

    override fun hideNoteAction() {
        personal_note_edit.gone()
    }

    override fun setEquipment(equipmentItems: List<ActivityDetailEquipmentItem>) {
        // The divider follows the list: an empty list hides it, one or more items show it.
        if (equipmentItems.isNotEmpty()) {
            equipment_divider.visible()
        } else {
            equipment_divider.gone()
        }
        equipmentAdapter.submitList(equipmentItems)
    }

    override fun setDifficulty(difficulty: Difficulty) {
        // difficulty supplies a string resource id, resolved here to its localized title.
        level_value.text = resources.getText(difficulty.titleResId)
    }

    override fun setupExistingActivityView() {
        this.displayBackArrow(toolbar)
    }

    override fun setupNewActivityView() {
        this.displayCancel(toolbar)
    }

    fun navigateIfPro() {
        // Users without coaching features get no navigation and no feedback.
        if (userDetails.hasCoachingFeatures()) {
            navigator.openCoachScreen()
        }
    }

    override fun setActivityName(title: String) {
        toolbar.title = title
    }

    override fun showNewActivityHint() {
        fab_button.show()
    }

    override fun showDefinitionHeader(activityDefinition: ActivityDefinition) {
        val primaryMuscleGroups = activityDefinition.primaryMuscleGroupKeys
        val secondaryMuscleGroups = activityDefinition.secondaryMuscleGroupKeys

        with(muscles_widget.presenter.view) {
            // The widget is cleared before highlighting, so each call starts from the cleared
            // state.
            clear()
            if (!secondaryMuscleGroups.isNullOrEmpty()) {
                secondaryMuscleGroups.forEach {
                    // Secondary muscles are drawn at 0.4 intensity before primary ones at 1.0, so
                    // a key in both lists receives its 1.0 call last.
                    highlightMuscle(0.4f, it)
                }
            }
            if (!primaryMuscleGroups.isNullOrEmpty()) {
                primaryMuscleGroups.forEach {
                    highlightMuscle(1.0f, it)
                }
            }

            primary_muscle_groups.text = activityDefinition.primaryMuscleGroups
            val secondaryMuscleGroupsText = activityDefinition.secondaryMuscleGroups
            // With no secondary text, both secondary views are hidden and the primary title
            // switches to the generic "muscle groups" string.
            if (secondaryMuscleGroupsText.isNullOrEmpty()) {
                secondary_muscle_title.gone()
                secondary_muscle_groups.gone()
                primary_muscle_title.text = resources.getString(R.string.muscle_groups_title)
            } else {
                secondary_muscle_groups.text = secondaryMuscleGroupsText
            }
        }
    }

    override fun showActivityInfo(activityInfo: ActivityInfo) {
        video.showActivityInfo(activityInfo)
    }

    /**
     * Both arguments are resource ids: a drawable for the icon and a string for the name.
     */
    override fun showExternalOrigin(sourceIcon: Int, sourceName: Int) {
        external_source_image.setImageResource(sourceIcon)
        external_source_image.visible()
        external_source_name.setText(sourceName)
        external_source_name.visible()
    }

    override fun showInputField(selectedInputFieldType: ActivityEditorPresenter.InputFieldType, position: Int, activityEditableData: ActivityEditableData) {
        // The editor's result comes back through onActivityResult under REQUEST_CODE_EDIT_ACTIVITY
        // and is passed to the presenter.
        this.startActivityForResult(
            ActivityEditorActivity.createIntent(this, selectedInputFieldType, position, activityEditableData),
            REQUEST_CODE_EDIT_ACTIVITY
        )
    }

    fun returnEditableData(editableData: ActivityEditableData) {
        // Reuses the intent that launched this screen as the result intent, so the caller reads
        // the data under EXTRA_EDITABLE_DATA.
        intent.putExtra(EXTRA_EDITABLE_DATA, editableData)
        setResult(RESULT_OK, intent)
        // close() rather than finish(), so the presenter's finish logic is not run a second time.
        close()
    }

    fun updateActionButton() {
        // Shows the formatted last-updated date when one is set, otherwise the generic "add
        // activity" label; either way the button becomes visible.
        flowConfig.lastUpdated?.let {
            action_button.setText(dateFormatter.formatAddToDay(this, it, null))
            action_button.visible()
        } ?: run {
            action_button.setText(resources.getString(R.string.add_activity))
            action_button.visible()
        }
    }

    override fun showProBadge() {
        pro_only_label.visible()
    }

    override fun hideProBadge() {
        pro_only_label.gone()
    }

    override fun showLockedState() {
        val callback = object : BecomeProController.Listener {
            // Upsell choices from the dialog open the pro screen with the message type's
            // translation.
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                navigator.openProScreen(messageType.translation)
            }
        }
        becomeProController.show(BecomeProController.BecomeProMessageType.ACTIVITY_INSTRUCTIONS, callback)
    }

    override fun showHistory(editableData: ActivityEditableData, historyItems: List<Activity>) {
        history_divider.visible()
        history_widget.visible()
        history_widget.bindData(editableData, historyItems)
    }

    override fun hideHistory() {
        history_divider.gone()
        history_widget.gone()
    }

    fun showStrengthData(editableData: ActivityEditableData) {
        strength_data_collection.visible()
        // Posted rather than run directly, so it runs on a later main-thread pass after the view
        // has been made visible; 1 is passed for strength data and 0 for cardio.
        strength_data_collection.post(ActivityDetailRunnable(this, editableData, 1))
    }

    fun showCardioData(editableData: ActivityEditableData) {
        cardio_data_collection.visible()
        cardio_data_collection.post(ActivityDetailRunnable(this, editableData, 0))
    }

    override fun updateSetsEditable(activityEditableData: ActivityEditableData) {
        // The definition's cardio flag alone decides which collection view is shown.
        if (activityEditableData.definitionInfo.isTypeCardio) showCardioData(activityEditableData) else showStrengthData(activityEditableData)
    }

    /**
     * Read-only and editable sets are rendered the same way.
     */
    override fun updateSetsReadOnly(activityEditableData: ActivityEditableData) = updateSetsEditable(activityEditableData)

    fun openInstructions(activityDefinition: ActivityDefinition) {
        navigator.openActivityInstructions(activityDefinition)
    }

    override fun showInstructions() {
        // Only the flag changes here; invalidateOptionsMenu makes the framework re-run
        // onPrepareOptionsMenu to apply it.
        instructionsMenuVisible = true
        invalidateOptionsMenu()
    }

    override fun hideInstructions() {
        instructionsMenuVisible = false
        invalidateOptionsMenu()
    }

    fun showDatePicker() {
        // The calendar opens on the stored date, or today when none is set.
        val lastUpdated = flowConfig.lastUpdated ?: Timestamp.Factory.now()
        MonthCalendarBottomSheetFragment.newInstance(lastUpdated) { timestamp: Timestamp ->
            flowConfig.lastUpdated = timestamp
            updateActionButton()
        }.showBottomSheet(screen_container)
    }

    override fun showErrorMessage(stringId: Int) {
        dialogFactory.createMessageDialogFromResource(stringId).show()
    }

    companion object {
        private val EXTRA_ACTIVITY_LOCAL_ID = "extra_activity_local_id"
        private val EXTRA_ACTIVITY_DEFINITION_REMOTE_ID = "extra_activity_definition_remote_id"
        private val EXTRA_ACTIVITY_FLOW_CONFIG = "extra_activity_flow_config"
        private val EXTRA_EDITABLE_DATA = "extra_editable_data"
        private val EXTRA_SELECTED_USERS = "extra_selected_users"
        /**
         * Request codes distinguish the two results onActivityResult handles; both must stay
         * distinct.
         */
        private val REQUEST_CODE_EDIT_ACTIVITY = 29
        private val REQUEST_CODE_SHARE_USERS = 14

        fun createIntent(activity: android.app.Activity, activityId: Long, activityDefinitionId: Long, flowConfig: ActivityFlowConfig): Intent {
            // Logs the screen name and both ids under fixed tags on every intent creation.
            Logger.logWithTag("ActivityDetail", "Screen")
            Logger.logWithTag("" + activityId, "ActivityLocalId")
            Logger.logWithTag("" + activityDefinitionId, "ActivityDefinitionRemoteId")

            return Intent(activity, ActivityDetailActivity::class.java).apply {
                putExtra(EXTRA_ACTIVITY_LOCAL_ID, activityId)
                putExtra(EXTRA_ACTIVITY_DEFINITION_REMOTE_ID, activityDefinitionId)
                // Stored as Serializable so the getSerializableExtra cast in flowConfig can read
                // it back.
                putExtra(EXTRA_ACTIVITY_FLOW_CONFIG, flowConfig as Serializable)
            }
        }
    }
}
