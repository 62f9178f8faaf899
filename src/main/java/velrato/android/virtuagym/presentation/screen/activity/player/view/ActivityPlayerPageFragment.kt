/*
 * Shows one page of the activity player: a video area, muscle map, equipment grid, notes,
 * difficulty, RPE and history for a single activity. It reads its ids and flow config from the
 * arguments, gets its collaborators by injection in onCreate, then in onViewCreated wires the
 * views, registers itself as the presenter's view and asks the presenter to load data. The
 * presenter then calls back the View overrides here to fill or hide each section. Edits run
 * through ActivityEditorActivity, started on the host activity, and come back through
 * onActivityResult, which stores the new data on the presenter and refreshes the dependent
 * sections.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentAdapter
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPagePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_activity_player_page.*
import javax.inject.Inject

class ActivityPlayerPageFragment : Fragment(), ActivityPlayerPagePresenter.View {

    @Inject
    lateinit var presenter: ActivityPlayerPagePresenter

    @Inject
    lateinit var equipmentAdapter: ActivityDetailEquipmentAdapter

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Read on first use; requireArguments throws if the fragment was created without arguments,
     * and a missing key yields -1.
     */
    private val activityLocalId: Long by lazy { requireArguments().getLong(EXTRA_ACTIVITY_LOCAL_ID, -1) }
    private val activityDefinitionRemoteId: Long by lazy {
        requireArguments().getLong(EXTRA_ACTIVITY_DEFINITION_REMOTE_ID, -1)
    }

    /**
     * A missing config makes this cast fail on first access, so callers must always pass
     * EXTRA_PLAYER_FLOW_CONFIG.
     */
    override val flowConfig: ActivityFlowConfig
        by lazy {
            requireArguments().getSerializable(EXTRA_PLAYER_FLOW_CONFIG) as ActivityFlowConfig
        }

    /**
     * startTime returns the definition remote id and endTime the local activity id;
     * setLoadedResult relies on endTime being the local id.
     */
    override val startTime: Long
        get() = activityDefinitionRemoteId
    override val endTime: Long
        get() = activityLocalId

    var isVideoInitialized = false

    override fun showError() {
        // Marks the video as completed and fades the pro-only overlay out over 200 ms.
        video.onVideoCompleted()
        pro_only_overlay.fadeOut(200)
    }

    override fun showEmptyState() {
        val videoPresenter = video.presenter
        // Only a video that has started or finished is restarted, choosing the YouTube or plain
        // player from the definition, then clearing the completed flag and enabling autoplay
        // before playing.
        if (videoPresenter.hasStarted || videoPresenter.isCompleted) {
            videoPresenter.log("restartVideo")
            if (videoPresenter.activityInfo.definition.hasYoutubeVideo) {
                videoPresenter.view.showYoutubePlayer()
            } else {
                videoPresenter.view.showVideoPlayer()
            }
            videoPresenter.isCompleted = false
            videoPresenter.shouldAutoPlay = true
            videoPresenter.playVideo()
        }
    }

    override fun setRpe(rpe: ActivityRpe?) {
        if (rpe != null) {
            rpe_image.setImageResource(rpe.selectedDrawableResId)
            rpe_image.visible()
        } else {
            rpe_image.gone()
        }
    }

    override fun setFieldIndex(fieldIndexRes: Int) {
        // Shows a message dialog built from the given string resource.
        dialogFactory.createMessageDialogFromResource(fieldIndexRes).show()
    }

    override fun setExternalOriginIcon(iconResId: Int, nameResId: Int) {
        external_source_image.setImageResource(iconResId)
        external_source_image.visible()
        external_source_name.setText(nameResId)
        external_source_name.visible()
    }

    override fun showContent() {
        video.hideThumbnail()
        video.presenter.preparedForTest = true
    }

    override fun setEditableData(data: ActivityEditableData) {
        (activity as ActivityPlayerActivity).presenter.playerPresenter.seekToActivity(data.activity.activityLocalId!!)
    }

    override fun setDefinition(definition: ActivityDefinition) {
        // The map is cleared first so highlights from a previously bound definition do not remain.
        val musclesPresenter = muscles_widget.presenter
        musclesPresenter.view.clear()
        definition.secondaryMuscleGroupKeys.orEmpty()
            .forEach {
                musclesPresenter.view.highlightMuscle(0.4f, it)
            }
        // Primary groups are highlighted after secondary ones at full intensity, so a muscle in
        // both lists gets its 1.0 highlight last.
        definition.primaryMuscleGroupKeys.orEmpty()
            .forEach {
                musclesPresenter.view.highlightMuscle(1.0f, it)
            }

        primary_muscle_groups.text = definition.primaryMuscleGroups
        val secondaryMuscleGroups = definition.secondaryMuscleGroups
        // With no secondary groups the secondary title and text are hidden and the primary heading
        // switches to the generic muscle groups title.
        if (secondaryMuscleGroups.isNullOrEmpty()) {
            secondary_muscle_title.gone()
            secondary_muscle_groups.gone()
            primary_muscle_title.text = resources.getString(R.string.muscle_groups_title)
        } else {
            secondary_muscle_groups.text = secondaryMuscleGroups
        }
    }

    fun scrollToTop() {
        scroll_view.smoothScrollTo(0, 0)
        // The posted fullScroll runs after the current layout pass, so the page still ends at the
        // top if content height changed after the smooth scroll began.
        scroll_view.post {
            scroll_view.fullScroll(View.FOCUS_UP)
        }
    }

    fun setupVideoClickOverride() {
        // When the flow is disabled the video becomes non-interactive and is marked completed;
        // otherwise taps on the overlay hand the loaded editable data to setEditableData, and taps
        // before loading do nothing.
        if (!flowConfig.isEnabled) {
            video.apply {
                controlsEnabled = false
                isClickable = false
                onVideoCompleted()
            }
        } else {
            video_click_overlay_override.onClick {
                presenter.activityEditableData?.let {
                    presenter.view.setEditableData(it)
                }
            }
        }
    }

    /**
     * The click overlay only gets vertical scaling here, while the video and pro overlay scale on
     * both axes.
     */
    fun setScale(scale: Float) {
        video.scaleX = scale
        video.scaleY = scale
        video_click_overlay_override.scaleY = scale

        pro_only_overlay.scaleX = scale
        pro_only_overlay.scaleY = scale
    }

    override fun showInputFieldDialog(
        selectedInputFieldType: ActivityEditorPresenter.InputFieldType,
        fieldIndex: Int,
        data: ActivityEditableData
    ) {
        val activity = activity as ActivityPlayerActivity
        activity.startActivityForResult(
            ActivityEditorActivity.createIntent(
                activity,
                selectedInputFieldType,
                fieldIndex,
                data
            ),
            ACTIVITY_EDITOR_REQUEST_CODE
        )
    }

    fun animateScale(goal: Float, hasAnimation: Boolean) {
        // Returns early when already at the goal, so repeated calls with the same value start no
        // animation.
        if (video.scaleX == goal) {
            return
        }
        // Pivots sit at the top edge and at the horizontal centre, so shrinking keeps the video's
        // top fixed; for example goal 0.5 on a 400 px-wide video pivots at x = 200.
        video.pivotY = 0f
        video_click_overlay_override.pivotY = 0f
        pro_only_overlay.pivotY = 0f
        video.pivotX = video.width / 2f
        pro_only_overlay.pivotX = pro_only_overlay.width / 2f

        if (hasAnimation) {
            // Animates from the current vertical scale to the goal with the ValueAnimator default
            // duration, applying each frame through setScale.
            ValueAnimator.ofFloat(video.scaleY, goal).apply {
                addUpdateListener {
                    val scaleValue = it.animatedValue as Float
                    setScale(scaleValue)
                }
                start()
            }
        } else {
            setScale(goal)
        }
    }

    override fun showEditableDetails(data: ActivityEditableData) {
        cardio_data_collection.visible()
        // setData is posted so it runs after the just-shown widget has been laid out.
        cardio_data_collection.post {
            cardio_data_collection.setData(data)
        }
    }

    override fun showHistoryList(data: ActivityEditableData, historyActivities: List<Activity>) {
        history_divider.visible()
        history_widget.visible()
        history_widget.bindData(data, historyActivities)
    }

    override fun showNotesHint() {
        personal_note_edit.visible()
        personal_note_container.setOnClickListener {
            presenter.showInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
        }
    }

    override fun showDescriptionLink() {
        workout_note_edit.visible()
        workout_note_container.setOnClickListener {
            presenter.showInputField(ActivityEditorPresenter.InputFieldType.WORKOUT_NOTE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes go to the default handling; a cancelled or empty result
        // leaves the current data unchanged.
        if (requestCode != ACTIVITY_EDITOR_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (data == null || resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        // The edited data replaces the presenter's copy before the refresh calls, which all read
        // from it.
        presenter.activityEditableData =
            data.getSerializableExtra("extra_editable_data") as ActivityEditableData
        presenter.apply {
            showEditableData()
            updateInputFields()
            showActivityHistory()
            showRpeIfEnabled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before onViewCreated, which uses presenter and equipmentAdapter.
        Injector.fragmentComponent(this)
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_activity_player_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning false never consumes the touch, so the scroll view still scrolls normally.
        scroll_view.setOnTouchListener { _, _ -> false }

        video.videoReady = true

        // Equipment is shown in a two-column grid.
        equipment_list.layoutManager = GridLayoutManager(activity, 2)
        equipment_list.adapter = equipmentAdapter

        add_note_container.setOnClickListener {
            presenter.showInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
        }

        pro_only_overlay_button.onClick(ActivityPlayerProOverlayClickAction(this))

        // Registering the YouTube view on the view lifecycle lets the player follow this page's
        // view being created and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(video.findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        scroll_view.linkScrollHeightToViewElevation(
            (activity as ActivityPlayerActivity).findViewById<ConstraintLayout>(R.id.toolbar_holder)
        )

        // The view must be set before setupVideoClickOverride and loadData, since both lead to
        // calls on presenter.view.
        presenter.view = this
        setupVideoClickOverride()
        presenter.loadData()
    }

    override fun showDescriptions() {
        workout_note_container.visible()
    }

    override fun hideDescriptions() {
        workout_note_container.gone()
    }

    override fun setDescription(description: String?) {
        workout_note_text.text = description
    }

    override fun hideDescriptionLink() {
        workout_note_edit.gone()
    }

    override fun showWarning() {
        add_note_container.visible()
    }

    override fun hideWarning() {
        add_note_container.gone()
    }

    override fun showStrengthEditor(data: ActivityEditableData) {
        strength_data_collection.visible()
        strength_data_collection.post {
            strength_data_collection.setData(data)
        }
    }

    override fun showSubmitButton() {
        pro_only_label.visible()
    }

    override fun hideSubmitButton() {
        pro_only_label.gone()
    }

    override fun hideNotesHint() {
        personal_note_edit.gone()
    }

    override fun setLoadedResult(result: ActivityDetailInteractor.Result) {
        val activity = activity as ActivityPlayerActivity
        // Only the page currently shown by the host forwards its result, by matching the result's
        // local id against that page's endTime.
        if (result.editableData.activity.activityLocalId == activity.currentFragment?.endTime) {
            activity.presenter.onSelectedActivityDataLoaded(result)
        }
    }

    override fun showEmptyHistory() {
        history_divider.gone()
        history_widget.gone()
    }

    override fun setActivityInfo(info: ActivityInfo) {
        val presenter = video.presenter
        presenter.log("onPrepareActivityInfo")
        // Hands the info to the video presenter with a fixed set of flags.
        presenter.loadActivityInfo(info, false, true, false)
    }

    override fun showActivityInfo(info: ActivityInfo) {
        video.showActivityInfo(info)
    }

    override fun hideNotes() {
        personal_note_container.gone()
    }

    override fun showNotes() {
        personal_note_container.visible()
    }

    override fun setNotes(notes: String?) {
        personal_note_text.text = notes
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground stops and resets the video so a paused page does not keep
        // playing.
        video.presenter.isInForeground = false
        video.reset()
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears the user-pause flag and binds a fresh listener that routes become-pro
        // prompts to the pro screen.
        video.presenter.isPausedByUser = false
        video.bindListener(
            object : IActivityVideoView.Listener {
                override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                    presenter.proNavigator.openProScreen(messageType.translation)
                }
            }
        )
    }

    override fun resetViews() {
        // Fades the pro-only overlay back in over 200 ms, the reverse of showError.
        pro_only_overlay.fadeIn(200)
    }

    override fun showEquipment(equipmentItems: List<ActivityDetailEquipmentItem>) {
        // The divider is hidden for an empty list, while the list is still submitted so old items
        // are cleared.
        if (equipmentItems.isEmpty()) {
            equipment_divider.gone()
        } else {
            equipment_divider.visible()
        }

        equipmentAdapter.submitList(equipmentItems)
    }

    override fun setDifficulty(difficulty: Difficulty) {
        level_value.text = resources.getText(difficulty.titleResId)
    }

    companion object {
        const val EXTRA_PLAYER_FLOW_CONFIG: String = "extra_activity_flow_config"
        const val EXTRA_ACTIVITY_LOCAL_ID: String = "extra_activity_local_id"
        const val EXTRA_ACTIVITY_DEFINITION_REMOTE_ID: String = "extra_activity_definition_remote_id"
        /**
         * Identifies results from ActivityEditorActivity in onActivityResult.
         */
        const val ACTIVITY_EDITOR_REQUEST_CODE: Int = 29
    }
}
