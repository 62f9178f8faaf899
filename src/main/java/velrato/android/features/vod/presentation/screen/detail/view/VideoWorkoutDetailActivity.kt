/*
 * Hosts the video workout detail screen as the passive view of VideoWorkoutDetailPresenter. The
 * presenter decides what to show and calls the View methods here, which only toggle views, set
 * texts and drive the player. onCreate injects dependencies, routes player events and clicks to
 * small listener objects, asks the catalog for the video and finally hands itself to the
 * presenter. The chosen action button is remembered in actionButtonState, so a later click reports
 * that same state back. Views are looked up by id on every call rather than cached, so every
 * method depends on setContentView having run.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.os.Bundle
import android.view.OrientationEventListener
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.logging.Logger
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable
import javax.inject.Inject

/**
 * Shows one video workout: its details, the player, the action button (plan, finish, summary) and,
 * while a heart-rate device is connected, the heart rate box.
 */
class VideoWorkoutDetailActivity : BrightcovePlayerActivity(), VideoWorkoutDetailPresenter.View {

    /**
     * What the screen shows: the video, its date to plan on (today when none), the activity it
     * belongs to and who it is planned for.
     */
    class Config(
        val videoWorkoutId: Long,
        val contentType: VideoWorkoutContentType,
        val isPlannable: Boolean = true,
        val isCoach: Boolean = false,
        var date: Timestamp? = null,
        var activityId: Long? = null,
        val startPlaying: Boolean = false,
        val openBackToTrainingScreen: Boolean = false
    ) : Serializable {
        /**
         * This is not a constructor parameter, so callers assign it after building the Config.
         */
        var selectedUsers: List<UserWeight> = emptyList()

        /**
         * Derived on each read, so it follows later changes to selectedUsers. It is true as soon
         * as one user is selected.
         */
        val isForMultipleUsers: Boolean
            get() = selectedUsers.isNotEmpty()

        /**
         * User ids in the same order as selectedUsers. The list is empty when no user is selected.
         */
        val clubClientIds: List<Long>
            get() = selectedUsers.map { it.userId }
    }

    /**
     * Selects which label the single action button shows. NO_BUTTON hides the button, see
     * setActionButton.
     */
    enum class ActionButtonState {
        PERFORM_WORKOUT_WITH_PLANNING,
        PLAN_WORKOUT,
        FINISH_TRAINING,
        SUMMARY,
        NO_BUTTON
    }

    @Inject
    lateinit var presenter: VideoWorkoutDetailPresenter

    @Inject
    lateinit var networkDetector: NetworkDetector

    /**
     * Read from the launching intent on first access. The intent must carry a Config under this
     * key, or the cast throws.
     */
    override val config: Config by lazy { intent.getSerializableExtra("extra_flow_data") as Config }

    /**
     * Assigned asynchronously by the catalog callback in onCreate. It stays null until then, and
     * it stays null when the screen is not in video mode.
     */
    var video: Video? = null
    /**
     * Set to true by showRetryState.
     */
    var noNetworkShown = false
    var isCasting = false
    var isFullscreen = false
    var forcedLandscape = false
    /**
     * Turned on by showHeartRateInfo.
     */
    var isHeartRateEnabled = false
    var orientationSensorListener: OrientationEventListener? = null
    /**
     * Starts as NO_BUTTON and changes through setActionButton. The action button click passes it
     * to the presenter.
     */
    private var actionButtonState = ActionButtonState.NO_BUTTON

    /**
     * Looked up again on every access, not stored.
     */
    private val playerView: BrightcoveExoPlayerVideoView
        get() = findViewById(R.id.brightcove_video_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player binds to the view once the layout is set; the base keeps the state until then.
        setContentView(R.layout.activity_video_workout_detail)
        (CommonInjector.getFactory().get(VideoWorkoutActivityComponent::class, this) as VideoWorkoutActivityComponent)
            .injectDetailActivity(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        displayBackArrow(findViewById(R.id.toolbar))
        // Listeners are attached to the player's event emitter here, before startVideo adds any
        // video.
        val emitter = playerView.eventEmitter
        emitter.on("didEnterFullScreen", VideoWorkoutDetailEventListener(this, 2))
        emitter.on("didExitFullScreen", VideoWorkoutDetailEventListener(this, 3))
        emitter.on("didPlay", VideoWorkoutDetailEventListener(this, 7))
        emitter.on("progress", VideoWorkoutDetailEventListener(this, 8))
        emitter.on("completed", VideoWorkoutDetailEventListener(this, 9))
        // showRetryState replaces this listener later.
        findViewById<CardView>(R.id.play_button).setOnClickListener { presenter.onPlayClicked() }
        // The lambda reads actionButtonState at click time, so it follows later setActionButton
        // calls.
        findViewById<Button>(R.id.action_button).setOnClickListener { presenter.onActionButtonClicked(actionButtonState) }
        findViewById<Button>(R.id.upgrade_button_stub).setOnClickListener(VideoWorkoutDetailClickListener(this, 0))
        findViewById<ClubSharingButton>(R.id.club_sharing_button).setListener(VideoWorkoutClubSharingButtonListener(this))
        // The video itself comes from the video platform's catalog; playing starts it.
        if (isVideoMode()) {
            // The catalog shares the player's event emitter and answers asynchronously. A play
            // request made before onVideo has run reaches startVideo with a null video.
            Catalog.Builder(emitter, BRIGHTCOVE_ACCOUNT_ID).setPolicy(BRIGHTCOVE_POLICY_KEY).build()
                .findVideoByID(config.videoWorkoutId.toString(), object : VideoListener() {
                    override fun onVideo(video: Video) {
                        this@VideoWorkoutDetailActivity.video = video
                    }
                })
        }
        // Called last, so the presenter finds injection, toolbar and listeners already in place.
        presenter.onViewCreated(this)
    }

    /**
     * Returns the position as the player reports it. getPlaybackPosition returns the same value.
     */
    fun getVideoPosition(): Int = playerView.currentPosition

    fun startVideo(video: Video?) {
        // With a null video nothing is added, and start acts on whatever the player already holds.
        video?.let { playerView.add(it) }
        playerView.start()
    }

    /**
     * Hides only the loader; the player's own controls are left as they are.
     */
    fun hideVideoControls() {
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    override fun hidePlayButton() {
        findViewById<CardView>(R.id.play_button).gone()
    }

    /**
     * isShown is also false when an ancestor is hidden or the view is detached, so this returns
     * true in those cases too.
     */
    override fun isPlayButtonHidden(): Boolean = !findViewById<CardView>(R.id.play_button).isShown

    override fun hideThumbnail() {
        findViewById<ImageView>(R.id.thumbnail).gone()
    }

    fun hideWorkoutInfo() {
        findViewById<android.view.View>(R.id.scroll_view).gone()
    }

    /** Back from full screen: toolbar, details and the rounded video frame show again. */
    fun showDefaultLayout() {
        findViewById<BrandAwareToolbar>(R.id.toolbar).visible()
        findViewById<android.view.View>(R.id.rounded_corners_layout).visible()
        findViewById<android.view.View>(R.id.scroll_view).visible()
        findViewById<android.view.View>(R.id.navigation_bottom_spacing).visible()
    }

    override fun getPlaybackPosition(): Int = getVideoPosition()

    /**
     * Returns null until the player reports a positive duration. For example, a duration of 0
     * before the video is ready gives null.
     */
    override fun getVideoDuration(): Int? = playerView.duration.takeIf { it > 0 }

    /**
     * The loader appears first. The video may still be null at this point, see video.
     */
    override fun startPlayback() {
        findViewById<BrandAwareLoader>(R.id.loader).visible()
        startVideo(video)
    }

    override fun updateToolbar() {
        invalidateOptionsMenu()
    }

    /**
     * Picasso loads the image asynchronously and sets it on the thumbnail once it arrives.
     */
    override fun loadThumbnail(url: String) {
        Picasso.get().load(url).into(findViewById<ImageView>(R.id.thumbnail))
    }

    override fun setTitle(text: String) {
        findViewById<TextView>(R.id.title).text = text
    }

    override fun setFirstLine(text: String) {
        findViewById<TextView>(R.id.description).text = text
    }

    override fun setSecondLine(text: String) {
        findViewById<TextView>(R.id.workout_description).text = text
    }

    override fun showSecondLineContainer() {
        findViewById<TextView>(R.id.workout_description).visible()
    }

    override fun setEquipment(text: String) {
        findViewById<TextView>(R.id.equipment).text = text
    }

    override fun showCategory(text: String) {
        findViewById<TextView>(R.id.category).text = text
    }

    override fun showCategoryLabel() {
        findViewById<TextView>(R.id.category).visible()
    }

    override fun setDurationText(text: String) {
        findViewById<TextView>(R.id.duration).text = text
    }

    override fun setCaloriesText(text: String) {
        findViewById<TextView>(R.id.calories).text = text
    }

    override fun showCaloriesLabel() {
        findViewById<TextView>(R.id.calories).visible()
    }

    override fun hideCalories() {
        findViewById<TextView>(R.id.calories).gone()
    }

    /**
     * The state is stored before the view is touched, so the button click always reports what is
     * shown. For example, PLAN_WORKOUT sets the plan_workout label and shows the button, while
     * NO_BUTTON maps to null and hides it.
     */
    override fun setActionButton(state: ActionButtonState, date: Timestamp?) {
        actionButtonState = state
        val button = findViewById<Button>(R.id.action_button)
        val textResId = when (state) {
            ActionButtonState.PERFORM_WORKOUT_WITH_PLANNING -> R.string.start_workout
            ActionButtonState.PLAN_WORKOUT -> R.string.plan_workout
            ActionButtonState.FINISH_TRAINING -> R.string.finish_training
            ActionButtonState.SUMMARY -> R.string.pro_detail_summary
            ActionButtonState.NO_BUTTON -> null
        }
        if (textResId == null) {
            button.gone()
        } else {
            button.setText(textResId)
            button.visible()
        }
    }

    override fun setPlanButtonVisible(visible: Boolean) {
        val button = findViewById<Button>(R.id.action_button)
        // Showing requires a label. With NO_BUTTON the button stays gone even when visible is
        // true.
        if (visible && actionButtonState != ActionButtonState.NO_BUTTON) button.visible() else button.gone()
    }

    override fun setClubSharingState(clubSharingButtonState: ClubSharingButton.ClubSharingButtonState) {
        findViewById<ClubSharingButton>(R.id.club_sharing_button).updateState(clubSharingButtonState, false)
    }

    override fun setActionsEnabled(visible: Boolean) {
        // The flag sets the enabled state, not visibility, so a disabled button stays on screen.
        findViewById<Button>(R.id.action_button).isEnabled = visible
    }

    override fun showDefaultButton() {
        // Both this and showPlanSuggestion end with the PLAN_WORKOUT label.
        setActionButton(ActionButtonState.PLAN_WORKOUT, config.date)
    }

    override fun showFinishedState() {
        setActionButton(ActionButtonState.SUMMARY, config.date)
    }

    override fun showDefaultState() {
        // Hides the loader and brings the play button back.
        findViewById<BrandAwareLoader>(R.id.loader).gone()
        findViewById<CardView>(R.id.play_button).visible()
    }

    override fun showLoadingState() {
        findViewById<BrandAwareLoader>(R.id.loader).visible()
    }

    override fun showFuturePlanState() {
        setActionButton(ActionButtonState.NO_BUTTON, config.date)
    }

    override fun showContent() {
        findViewById<android.view.View>(R.id.scroll_view).visible()
    }

    override fun hideVideoContent() {
        findViewById<android.view.View>(R.id.rounded_corners_layout).gone()
    }

    override fun hideDetails() {
        findViewById<TextView>(R.id.description).gone()
    }

    override fun showDetailsLoaded() {
        findViewById<BrandAwareLoader>(R.id.loader).gone()
        findViewById<TextView>(R.id.description).visible()
    }

    override fun resetUi() {
        // Restores the full layout, as after full screen, and then the idle play state.
        showDefaultLayout()
        showDefaultState()
    }

    override fun showMessage(message: String) {
        // The view with id root anchors the snackbar.
        Snackbar.make(findViewById(R.id.root), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun closeScreen() {
        if (config.openBackToTrainingScreen) {
            // When the flag is set, opens the training day for the config date, or for now when
            // the date is null, before closing.
            presenter.trainingNavigator.openTrainingDay(config.date ?: Timestamp.Factory.now(), false, 0)
        }
        finish()
    }

    /**
     * Only VOD_VIDEO content asks the catalog for a video in onCreate.
     */
    override fun isVideoMode(): Boolean = config.contentType == VideoWorkoutContentType.VOD_VIDEO

    override fun showHeartRateTimer(timeText: String) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).setTimerText(timeText)
    }

    override fun showConfirmStop() {
        // No dialog is shown; the confirmation goes straight to the presenter.
        presenter.onStopWorkoutConfirmationOkClicked()
    }

    override fun prepareFinish() {
        setActionsEnabled(false)
    }

    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    override fun updateSecondaryActions() {
        invalidateOptionsMenu()
    }

    override fun showRetryState() {
        noNetworkShown = true
        // setOnClickListener replaces the onCreate listener, so from here on a tap on the play
        // button runs this one instead of presenter.onPlayClicked.
        findViewById<CardView>(R.id.play_button).setOnClickListener(VideoWorkoutDetailClickListener(this, 1))
        findViewById<CardView>(R.id.play_button).visible()
    }

    override fun showErrorState() {
        showMessage(getString(R.string.error_video_no_network))
    }

    override fun trackPlayProgress(progress: Long, event: String, contentName: String) {
        Logger.logWithTag("$event $contentName $progress", "VideoWorkoutDetail")
    }

    override fun showUpgradeOption() {
        findViewById<Button>(R.id.upgrade_button_stub).visible()
    }

    /**
     * A config that carries an activity id counts as already planned.
     */
    override fun isPlanned(): Boolean = config.activityId != null

    override fun showPlanAction() {
        findViewById<Button>(R.id.action_button).visible()
    }

    override fun showPlanSuggestion() {
        showDefaultButton()
    }

    override fun onActivitySaved() {
        // The config is returned to the caller under the same key it arrived with. The presenter
        // then decides where to navigate.
        setResult(RESULT_OK, intent.putExtra("extra_flow_data", config))
        presenter.navigateAfterPlan()
    }

    override fun showHeartRateInfo() {
        // This flag is set alongside showing the box; the club sharing listener calls this method
        // when the websocket is not active.
        isHeartRateEnabled = true
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).visible()
    }

    override fun showBluetoothUnavailable() {
        showMessage(getString(R.string.bluetooth_device_not_in_range))
    }

    override fun showWebsocketConnectionState(state: HeartRateSessionState.WebsocketConnectionState) {
        // Every state other than ACTIVE shows DISCONNECTED.
        setClubSharingState(
            if (state == HeartRateSessionState.WebsocketConnectionState.ACTIVE) ClubSharingButton.ClubSharingButtonState.CONNECTED
            else ClubSharingButton.ClubSharingButtonState.DISCONNECTED
        )
    }

    override fun showConnectingState() {
        // showConnectedDevice uses the same box state but passes the device's name.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnectingState("")
    }

    override fun showReconnecting() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showReconnectingState()
    }

    override fun showPendingRecord() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnectedState()
    }

    override fun showDeviceNotFound() {
        VideoWorkoutDetailRunnable(this, 1).run()
    }

    override fun showNoBluetoothPermission() {
        // The permission failure and the enable failure both reuse the out-of-range message.
        showBluetoothUnavailable()
    }

    override fun showBluetoothEnableFailed() {
        showBluetoothUnavailable()
    }

    override fun showHeartRateValue(hrValue: Int) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(hrValue)
    }

    override fun showSessionProgress(progressInSeconds: Int) {
        presenter.updateHeartRateTimer()
    }

    override fun showActivating() {
        // Both this method and showInitialState hide the heart rate box.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).gone()
    }

    override fun showConnectedDevice(deviceName: String) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnectingState(deviceName)
    }

    override fun resetView() {
        resetUi()
    }

    override fun showInitialState() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).gone()
    }

    companion object {
        private const val BRIGHTCOVE_ACCOUNT_ID = "YOUR_ACCOUNT_ID"
        private const val BRIGHTCOVE_POLICY_KEY = "YOUR_POLICY_KEY"
    }
}
