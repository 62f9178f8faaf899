/*
 * Runs a workout player screen made of a ViewPager2 of per-activity page fragments, a timeline of
 * activity thumbnails grouped into rounds, a circular progress ring, a details panel, two
 * heart-rate boxes and a start countdown. The activity implements the presenter's View contract.
 * onCreate wires the views and attaches itself to the presenter and its player presenter, then
 * asks for the playlist, and from then on the presenter drives the screen through the show and
 * hide callbacks. A few fields carry state between those callbacks: optionsMenuVisible and
 * inCountdown decide the instructions menu item and back handling, remainingProgress decides
 * whether the page is rescaled, and sheetBehavior switches between states 6 and 4 when playback
 * starts and stops. The progress ring's look and animation speed come from applyProgressStyle, so
 * a style is normally applied just before setProgress or animateProgress.
 * finishWithTrainingSession returns an updated flow config as the activity result.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Speed
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.applyToolbarStyle
import velrato.android.common.extensions.show
import velrato.android.common.extensions.tintDrawable
import velrato.android.common.extensions.topOffset
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar.Companion.setProgress
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailClickListener
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemView
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineView
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown
import velrato.android.ui.activity.presentation.widget.bottomsheet.ThreePhaseBottomSheetBehavior
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.getCurrentFragment
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.player.model.LabeledValue
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPresenter

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

/**
 * Each override below is a callback the presenter may call. Many of them call findViewById again
 * instead of caching views, so they only work after setContentView in onCreate.
 */
class ActivityPlayerActivity : BaseActivity(), ActivityPlayerPresenter.View {

    @Inject
    lateinit var presenter: ActivityPlayerPresenter

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var playerBus: ActivityPlayerBus

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Read from the launching intent only once, on first access. If the extra is missing, the cast
     * to a non-null type throws.
     */
    private val playerFlowConfig by lazy {
        intent.getSerializableExtra("extra_activity_player_flow_config") as ActivityPlayerFlowConfig
    }

    /**
     * Returns a fresh copy on every access, so callers that change the list do not change
     * flowConfig. Each read, such as the size check in showDefaultState, allocates a new list.
     */
    override val playerItems: ArrayList<ActivityPlayerItem>
        get() = ArrayList(flowConfig.playerItems)

    /**
     * Because playerFlowConfig is lazy, replacing the intent extra later in
     * finishWithTrainingSession does not change what this returns.
     */
    override val flowConfig: ActivityPlayerFlowConfig
        get() = playerFlowConfig

    /**
     * Passed unchanged into the arguments of every page fragment the pager creates.
     */
    private val detailFlowConfig by lazy {
        intent.getSerializableExtra("extra_activity_flow_config") as ActivityFlowConfig
    }

    /**
     * Defaults to false when the extra is absent. It is returned as-is by isViewActive.
     */
    private val autoPlay by lazy {
        intent.getBooleanExtra("extra_activity_detail_auto_play", false)
    }

    /**
     * Set to true by showFinishButton and to false by showPauseButton. onPrepareOptionsMenu reads
     * it together with inCountdown.
     */
    private var optionsMenuVisible: Boolean = false
    /**
     * True between showPlayerStarted and hideControls. While true, the instructions item is hidden
     * and back stops playback instead of leaving the screen.
     */
    internal var inCountdown: Boolean = false

    /**
     * Starts at 1F. showPlayerStarted and hideControls only rescale the current page when this
     * value differs from exactly 1.
     */
    internal var remainingProgress = 1F

    /**
     * A two-stop gradient from the brand primary color to the same color passed through withAlpha
     * with 80. It is rebuilt on every read, so it follows the current primaryColor.
     */
    val primaryGradient: IntArray
        get() {
            return intArrayOf(primaryColor.color, ColorConverter.withAlpha(primaryColor.color, 80))
        }

    /**
     * The same two-stop shape as primaryGradient, built from the tertiary text color. Styles 1, 2,
     * 3, 6 and 8 use it.
     */
    val neutralGradient: IntArray
        get() {
            val color = ContextCompat.getColor(this@ActivityPlayerActivity, R.color.fg_text_tertiary)
            return intArrayOf(color, ColorConverter.withAlpha(color, 80))
        }

    /**
     * Looks the pager up again on every call and asks it for the fragment at its current item. It
     * yields null while that page has no fragment yet, so callers use ?. or let.
     */
    val currentFragment: ActivityPlayerPageFragment?
        get() {
            val viewPager = findViewById<ViewPager2>(R.id.activity_details_pager)
            return viewPager.getCurrentFragment(supportFragmentManager) as ActivityPlayerPageFragment?
        }

    /**
     * Must be assigned before showPlayerStarted or hideControls runs, since both write its state.
     */
    lateinit var sheetBehavior: ThreePhaseBottomSheetBehavior<*>

    /**
     * Created together with the activity, so the same instance exists for the activity's whole
     * lifetime.
     */
    internal val heartRateZoneInfoFragment = HeartRateZoneInfoBottomSheetFragment()

    /**
     * Filled from the default display once, on first use. calculateDetailsOffset reads widthPixels
     * from it.
     */
    internal val displayMetrics: DisplayMetrics by lazy {
        DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
    }

    /**
     * A no-op end callback shared by every setProgress call, so no new lambda is created for each
     * progress update.
     */
    private object SetProgressAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Passed to applyHeartRateZone by showReconnectingHeartRate to switch each box into its
     * reconnecting look.
     */
    private object ShowHeartRateBoxReconnectingStateAction : (HeartRateBoxView) -> Unit {
        override fun invoke(boxView: HeartRateBoxView) {
            boxView.showReconnectingState()
        }
    }

    override fun isViewActive(): Boolean = autoPlay

    /**
     * Creates one page per flow-config player item. Each fragment gets its data only through the
     * arguments Bundle, which FragmentStateAdapter keeps when it recreates the fragment.
     */
    inner class ActivityDetailViewPagerAdapter : FragmentStateAdapter(this@ActivityPlayerActivity) {
        override fun getItemCount() = flowConfig.playerItems.size

        /**
         * Example: position 2 reads playerItems[2] and packs that item's localId and
         * definitionRemoteId plus the shared detail flow config under the extra keys the page
         * fragment reads.
         */
        override fun createFragment(position: Int): Fragment {
            val activityPlayerActivity = this@ActivityPlayerActivity
            val activityPlayerItem = activityPlayerActivity.flowConfig.playerItems[position]
            val localId = activityPlayerItem.localId
            val definitionRemoteId = activityPlayerItem.definitionRemoteId
            val activityDetailFlowConfig = activityPlayerActivity.detailFlowConfig
            val bundle = Bundle()
            bundle.putLong("extra_activity_local_id", localId)
            bundle.putLong("extra_activity_definition_remote_id", definitionRemoteId)
            bundle.putSerializable("extra_activity_flow_config", activityDetailFlowConfig)
            val fragment = ActivityPlayerPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Writes the same formatted duration into the timer text of both heart-rate boxes, the one in
     * the details area and the one in the player controls.
     */
    override fun showPlayerMessage(durationFormatted: String) {
        val heartRateBoxViews = listOf(
            findViewById<HeartRateBoxView>(R.id.details_heart_rate_box),
            findViewById<HeartRateBoxView>(R.id.player_controls_heart_rate_box)
        )
        for (boxView in heartRateBoxViews) {
            boxView.setTimerText(durationFormatted)
        }
    }

    /**
     * Only starts the fade-in when alpha is exactly 0. A repeat call while the button is visible
     * or already fading in does not restart it. When the fade ends, it runs
     * ActivityPlayerUiUpdater with code 0.
     */
    fun showDoneButton() {
        if (findViewById<BrandAwareImageView>(R.id.player_done_button).alpha == 0f) {
            findViewById<BrandAwareImageView>(R.id.player_done_button).animate()
                .alpha(1f)
                .setDuration(200)
                .withEndAction(ActivityPlayerUiUpdater(0, this))
                .start()
        }
    }

    /**
     * setStartDelay(0) is set on purpose: a view's ViewPropertyAnimator keeps its earlier start
     * delay, so a delay left from a previous animation would otherwise hold this fade back.
     */
    fun hideRestOverlay() {
        findViewById<View>(R.id.rest_overlay).animate()
            .alpha(0f).setStartDelay(0).setDuration(200)
            .start()
    }

    /**
     * Shows the timeline checkmark with the done icon tinted in the positive color. It also
     * returns the current page to its level view by showing the level icon and value and hiding
     * the done checkmark, done text and RPE image. showDoneButtonAnimated sets the opposite,
     * neutral state.
     */
    override fun hideDoneButton() {
        val playerTimeline = findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).show()
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).setImageResource(R.drawable.ic_done_outline_circle)
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.positive
            ), PorterDuff.Mode.SRC_ATOP
        )
        val fragment = currentFragment
        fragment?.let {
            it.requireView().findViewById<BrandAwareImageView>(R.id.level_icon).show()
            it.requireView().findViewById<TextView>(R.id.level_value).show()
            it.requireView().findViewById<ImageView>(R.id.done_checkmark).hide()
            it.requireView().findViewById<TextView>(R.id.done_text).hide()
            it.requireView().findViewById<ImageView>(R.id.rpe_image).hide()
        }
    }

    /**
     * Stops the countdown by removing its pending runnable, cancelling its timer, clearing the
     * countdown text animation and hiding the holder. It then calls the countdown listener's
     * onCountdownStarted.
     */
    override fun hidePlayer() {
        with(findViewById<ActivityPlayerCountdown>(R.id.player_countdown)) {
            removeCallbacks(countdownRunnable)
            countDownTimer?.cancel()
            findViewById<AppCompatTextView>(R.id.countdown_text).clearAnimation()
            findViewById<ConstraintLayout>(R.id.countdown_holder).setVisibility(View.INVISIBLE)
            listener?.onCountdownStarted()
        }
    }

    /**
     * Moves the title down by 10dp and returns its scale to 1 over 200 ms. ActivityPlayerUiUpdater
     * with code 1 runs as the start action.
     */
    fun animateActivityTitle() {
        findViewById<TextView>(R.id.activity_title)
            .animate()
            .translationY(10.dpToPx(this).toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .withStartAction(ActivityPlayerUiUpdater(1, this))
            .setStartDelay(0)
            .setDuration(200)
            .start()
    }

    /**
     * Fades the state title to fully transparent in 200 ms. ViewStateUpdate receives the clear
     * flag and runs as the start action; hideControls passes true, the other callers pass false.
     */
    fun fadeStateTitle(clear: Boolean) {
        findViewById<BrandAwareTextView>(R.id.state_title)
            .animate()
            .alpha(0f)
            .withStartAction(androidx.camera.camera2.interop.ViewStateUpdate(clear, this, 3))
            .setStartDelay(0)
            .setDuration(200)
            .start()
    }

    override fun showPlayerControlsItem() {
        // The update runs 800 ms later on the pager's message queue, so it does not run during
        // this call.
        findViewById<ViewPager2>(R.id.activity_details_pager).postDelayed(ActivityPlayerUiUpdater(3, this), 800)
    }

    /**
     * Sums 76% of the screen width times the multiplier, the pager's top offset plus the status
     * bar height, and minus 8dp, then truncates. Example: width 1080, multiplier 1, topOffset 200,
     * status bar 60 and 8dp = 24 give 820.8 + 260 − 24 = 1056.8, which truncates to 1056.
     */
    fun calculateDetailsOffset(multiplier: Float): Int {
        val statusBarHeight = this.getStatusBarHeight()
        val viewPager = findViewById<ViewPager2>(R.id.activity_details_pager)
        val topOffset = topOffset(viewPager) + statusBarHeight
        return (displayMetrics.widthPixels * .76f * multiplier + topOffset - 8.dpToPx(this)).toInt()
    }

    /**
     * Boxes that are not yet visible are first set up with the profile's max heart rate and this
     * heart rate, then shown. Every box, visible or not, then gets the given function, which sets
     * the state that matches its caller.
     */
    fun applyHeartRateZone(heartRate: Int, list: List<HeartRateBoxView>, function: (HeartRateBoxView) -> Unit) {
        for (view in list) {
            if (view.visibility != View.VISIBLE) {
                view.maxHeartRate = userDetails.profileMaxHeartRate
                view.updateHeartRate(heartRate)
                view.show()
            }
            function(view)
        }
    }

    /**
     * Only acts when a current page exists, its presenter has a loaded definition, and the user is
     * eligible. In that case it puts the page into its empty state.
     */
    override fun showAudioWarning() {
        currentFragment?.let { fragment ->
            val pagePresenter = fragment.presenter
            if (pagePresenter.activityDefinition != null && pagePresenter.isUserEligible()) {
                pagePresenter.view.showEmptyState()
            }
        }
    }

    /**
     * Turns the screen into the rest look for the upcoming item. It dims through the rest overlay
     * at half alpha, sets the "up next" state title and the next activity's name, fills the
     * details panel for that item, and ends with progress style 6, which is linear over 1000 ms in
     * the neutral gradient.
     */
    override fun showRestItem(item: ActivityRestPlaylistItem) {
        animateActivityTitle()
        findViewById<View>(R.id.rest_overlay).animate()
            .alpha(.5f)
            .setStartDelay(0).setDuration(200)
            .start()

        showDoneButton()
        findViewById<BrandAwareTextView>(R.id.state_title).setText(this.resources.getString(R.string.activity_player_up_next))
        val nextPlaylistItem = item.next
        val activityInfo = nextPlaylistItem.activityInfo
        this.setTitle(activityInfo.definition.name)
        val activityDefinition = activityInfo.definition
        val playlistActivity = activityInfo.activity
        // For a next item that is neither cardio nor strength, the details panel keeps its
        // previous values.
        if (nextPlaylistItem is CardioActivityPlaylistItem) {
            showCardioDetails(playlistActivity!!.duration, playlistActivity.speed, activityDefinition.hasDistance)
        } else if (nextPlaylistItem is StrengthActivityPlaylistItem) {
            // setIndex is zero-based. It is logged as is, then raised by one for display. Example:
            // index 0 of a 3-set activity is shown as 1/3.
            var setIndex = nextPlaylistItem.setIndex
            val strengthSet = playlistActivity!!.getSet(setIndex)
            // When no set exists at that index, a NullPointerException carrying the user id,
            // index, set count, remote id and planned time is recorded through Logger before the
            // set is used.
            if (strengthSet == null) {
                val exception = NullPointerException(
                    "Set for next playlist item is null - user id : "
                        + userDetails.userId + " - index : "
                        + setIndex + " - amount : "
                        + playlistActivity.sets.size + " - id : "
                        + (playlistActivity.remoteId ?: 0L) + " - planner for : "
                        + (playlistActivity.plannedFor?.toMillis() ?: 0L)
                )
                Logger.recordException(exception)
            }
            setIndex++
            showStrengthSet(setIndex, playlistActivity.sets.size, strengthSet!!, activityDefinition.usesWeights)
        }

        // ViewPropertyAnimator starts on the next frame even without start(). The same holds in
        // hideDetailsContainer.
        findViewById<FrameLayout>(R.id.activity_details_container).animate().alpha(1f).setDuration(200)
        applyProgressStyle(6)
    }

    override fun showCurrentItemIndex(index: Int) {
        // Scrolls with animation. showItemChange, by contrast, jumps without animation.
        findViewById<ViewPager2>(R.id.activity_details_pager).setCurrentItem(index, true)
    }

    fun setupBackArrow() {
        findViewById<ImageView>(R.id.toolbar_icon).setImageResource(R.drawable.ic_arrow_back_32dp)
        findViewById<ImageView>(R.id.toolbar_icon).setOnClickListenerWithDefaultDebounce {
            finish()
        }
    }

    /**
     * Moves the pager one page forward, but only while a later page exists. Example: with 5 items
     * and the current item at 4, the next position is 5, which is not below 5, so nothing changes.
     */
    override fun showDefaultState() {
        val nextPosition = findViewById<ViewPager2>(R.id.activity_details_pager).currentItem + 1
        if(nextPosition < playerItems.size) {
            findViewById<ViewPager2>(R.id.activity_details_pager).setCurrentItem(nextPosition, true)
        }
    }

    override fun showActiveHeartRate(heartRate: Int) {
        val heartRateBoxViews = listOf(
            findViewById<HeartRateBoxView>(R.id.details_heart_rate_box),
            findViewById<HeartRateBoxView>(R.id.player_controls_heart_rate_box)
        )
        // HeartRateBoxActiveStateAction gets the heart rate and this activity, and is applied to
        // both boxes after any hidden box has been set up.
        this@ActivityPlayerActivity.applyHeartRateZone(heartRate, heartRateBoxViews, HeartRateBoxActiveStateAction(heartRate, this))
    }

    override fun showCompletedLabel() {
        val playerTimeline = findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)
        // Hides only the timeline checkmark. The page state is left as it was.
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).hide()
    }

    override fun showFinishButton() {
        // The menu is rebuilt through onPrepareOptionsMenu, where this flag and inCountdown
        // together decide whether the instructions item is visible.
        optionsMenuVisible = true
        invalidateOptionsMenu()
    }

    override fun showItem(activityItem: ActivityPlaylistItem) {
        // Rep-based sets get style 4, which uses an accelerate-decelerate interpolator over 800
        // ms. Every other set type gets the linear 1000 ms style 5. Both use the primary gradient.
        val playlistActivity = activityItem.activityInfo.activity
        if (playlistActivity!!.setType == SetType.REPS) {
            applyProgressStyle(4)
        } else {
            applyProgressStyle(5)
        }

        // The reset to 0 runs with the style just applied. animateProgress raises 0 to 0.01.
        setProgress(this, 0f)
        fadeStateTitle(false)
        hideDetailsContainer()
        showDoneButton()
    }

    override fun showActivityDefinition(activityDefinition: ActivityDefinition) {
        // Opening the instructions is left to the Navigator. The pro check is done in
        // onOptionsItemSelected, not here.
        navigator.openActivityInstructions(activityDefinition)
    }

    override fun showPauseButton() {
        optionsMenuVisible = false
        invalidateOptionsMenu()
    }

    /**
     * Works out the timeline positions of the current item again. currentPosition is its flat
     * index, selectedPosition is its round number starting at 1, and pendingPosition is its index
     * within a linked round.
     */
    override fun showItemSkipped(current: ActivityPlaylistItem) {
        val playerTimeline = findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)
        var i = 0
        var visibleItemIndex = 1
        var previousItemsCount = 0
        // previousItemsCount counts the items of the round so far, including this one. It goes
        // back to 0 whenever an activity is not linked to the next. Example: A linked, B unlinked,
        // C unlinked with current B gives currentPosition 1, selectedPosition 1 and
        // pendingPosition 1, because B is the second item of round 1.
        while (i < playerTimeline.activities.size) {
            val activityInfo = playerTimeline.activities[i]
            val isCurrentPlaylistItem = current.activityInfo == activityInfo
            previousItemsCount++
            if (isCurrentPlaylistItem) {
                playerTimeline.currentPosition = i
                playerTimeline.selectedPosition = visibleItemIndex
                if (activityInfo.activity!!.linkedToNextInOrder || previousItemsCount > 1) {
                    playerTimeline.pendingPosition = previousItemsCount - 1
                }
            }
            if (!activityInfo.activity!!.linkedToNextInOrder) {
                previousItemsCount = 0
                visibleItemIndex++
            }
            i++
        }
        val viewList = playerTimeline.findViewById<LinearLayout>(R.id.activity_list)
        // Rounds with more than one thumbnail select the item at pendingPosition, and single-item
        // rounds select index 0. A round counts as the selected one when its child index equals
        // selectedPosition; child 0 is the leading empty view added by showActivityList.
        for (itemIndex in viewList.children) {
            if (itemIndex is ActivityPlayerTimelineItemView) {
                itemIndex.setItemSelected(
                    if (itemIndex.childCount > 1) playerTimeline.pendingPosition else 0,
                    playerTimeline.selectedPosition == viewList.children.indexOf(itemIndex)
                )
            }
        }
        // Posted so AfterLayoutWork runs on a later main-thread pass, after the timeline has
        // handled the selection changes above.
        viewList.post(androidx.appcompat.widget.AfterLayoutWork(playerTimeline, 22))
        playerTimeline.updateTitle()
    }

    override fun finish() {
        // The slide-out transition is applied after every finish, including the back arrow and
        // finishWithTrainingSession.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Moves the screen to the next playlist item, choosing rest, cardio or strength from the type
     * of nextItemInPlaylist. Each branch resets the ring and updates the details.
     */
    override fun showItemChange(requestedItem: ActivityPlaylistItem, nextItemInPlaylist: ActivityPlaylistItem, newCurrentItemIndex: Int) {
        val isRestItem = nextItemInPlaylist is ActivityRestPlaylistItem
        val activityInfo = nextItemInPlaylist.activityInfo
        if (isRestItem) {
            // Fills the ring to 100 in fast style 1. showRestItem then changes the style to 6 and
            // shows the rest details.
            applyProgressStyle(1)
            setProgress(this, 100f)
            showRestItem(nextItemInPlaylist as ActivityRestPlaylistItem)
        } else if (nextItemInPlaylist is CardioActivityPlaylistItem) {
            hideRestOverlay()
            applyProgressStyle(1)
            setProgress(this, 0f)
            // The cardio item is published on the player bus before the details are shown.
            playerBus.cardioPlaylistItems.onNext(nextItemInPlaylist)
            val activity = activityInfo.activity
            val duration = activity!!.duration
            val speed = activityInfo.activity!!.speed
            val activityDefinition = activityInfo.definition
            showCardioDetails(duration, speed, activityDefinition.hasDistance)
            fadeStateTitle(false)
            hideDetailsContainer()
            if (activityDefinition.hasYoutubeVideo()) {
                showAudioWarning()
            }
        } else if (nextItemInPlaylist is StrengthActivityPlaylistItem) {
            hideRestOverlay()
            applyProgressStyle(1)
            setProgress(this, 0f)
            playerBus.strengthPlaylistItems.onNext(nextItemInPlaylist)
            val setIndex = nextItemInPlaylist.setIndex
            val totalSets = activityInfo.activity!!.sets.size
            // The set index is zero-based and is shown one-based. Here the set is required to
            // exist, without the logging done in showRestItem.
            val strengthSet = activityInfo.activity!!.getSet(setIndex)!!
            showStrengthSet(setIndex + 1, totalSets, strengthSet, activityInfo.definition.usesWeights)
            fadeStateTitle(false)
            hideDetailsContainer()
            // && binds tighter than ||, so the warning shows either for a rep-based activity
            // entered from a rest item or for any definition that has a YouTube video.
            if(activityInfo.isRepsBased && requestedItem is ActivityRestPlaylistItem || activityInfo.definition.hasYoutubeVideo()) {
                showAudioWarning()
            }
        }
        // A page change only happens when the next item belongs to another activity than the
        // requested one. The page that is still current is refreshed first, then the pager jumps
        // to the new index without animation.
        if (requestedItem.activityInfo.activity!!.localId != activityInfo.activity!!.localId) {
            val fragment = currentFragment
            if (fragment != null) {
                fragment.presenter.refreshView()
            }

            findViewById<ViewPager2>(R.id.activity_details_pager).setCurrentItem(newCurrentItemIndex, false)
        }
    }

    override fun setPlayButtonEnabled(enabled: Boolean) {
        // Writes the flag into the presenter's selected editable data as its done state, then
        // calls updateDoneState with true.
        presenter.selectedActivityEditableData.isDone = enabled
        presenter.updateDoneState(true)
    }

    override fun showReconnectingHeartRate(heartRate: Int) {
        // The explicit type on the first box lets the compiler infer HeartRateBoxView for the
        // second findViewById.
        applyHeartRateZone(heartRate, listOf(findViewById<HeartRateBoxView>(R.id.details_heart_rate_box), findViewById(R.id.player_controls_heart_rate_box)), ShowHeartRateBoxReconnectingStateAction)
    }

    /**
     * Puts the screen into playing mode. It sets the countdown title, fades out the back arrow and
     * removes its listener, slides the details heart-rate box left by its own width, locks paging,
     * and makes the done button inert and invisible. sheetBehavior state 6 and inCountdown = true
     * are undone by hideControls.
     */
    override fun showPlayerStarted() {
        findViewById<BrandAwareTextView>(R.id.state_title).text = resources.getString(R.string.activity_player_countdown_title)
        animateActivityTitle()
        findViewById<ImageView>(R.id.toolbar_icon).animate()
            .alpha(0f)
            .setStartDelay(0)
            .setDuration(200)
            .start()
        val detailsBox = findViewById<HeartRateBoxView>(R.id.details_heart_rate_box)
        detailsBox.animate()
            .translationX(-detailsBox.width.toFloat())
            .setDuration(200)
            .start()
        findViewById<ViewPager2>(R.id.activity_details_pager).setUserInputEnabled(false)
        // The current page is only rescaled when remainingProgress is not exactly 1.
        if (remainingProgress != 1F) {
            val fragment = currentFragment
            fragment?.animateScale(remainingProgress, true)
        }
        val fragment = currentFragment
        fragment?.scrollToTop()
        // With the listener removed, the faded-out arrow can no longer close the screen.
        // hideControls puts it back through setupBackArrow.
        findViewById<ImageView>(R.id.toolbar_icon).setOnClickListener(null)
        findViewById<ActivityPlayerTimelineView>(R.id.player_timeline).setCheckMarkClickable(false)
        applyProgressStyle(1)
        setProgress(this, 0f)
        // The inner value starts hidden. showProgress fades it back in after a 400 ms delay on its
        // first update.
        findViewById<AppCompatTextView>(R.id.progress_bar_inner_value).alpha = 0f
        findViewById<FrameLayout>(R.id.activity_details_container).alpha = 1f
        findViewById<BrandAwareImageView>(R.id.player_done_button).isClickable = false
        findViewById<BrandAwareImageView>(R.id.player_done_button).background = null
        // With alpha at exactly 0, a later showDoneButton call will fade the button back in.
        findViewById<BrandAwareImageView>(R.id.player_done_button).alpha = 0f
        sheetBehavior.state = 6
        inCountdown = true
        // Rebuilding the menu hides the instructions item now that inCountdown is true.
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView comes before any findViewById, and injection comes before any @Inject
        // field is used. The presenter is wired last, so its callbacks find the views and the
        // pager adapter ready.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_player)
        Injector.getComponent(this).injectActivityPlayerActivity(this)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        // The toolbar gets a transparent background, then setupBackArrow, then applyToolbarStyle.
        with(findViewById<BrandAwareToolbar>(R.id.toolbar)) {
            setBackgroundColor(Color.TRANSPARENT)
        }
        setupBackArrow()
        with(findViewById<BrandAwareToolbar>(R.id.toolbar)) {
            applyToolbarStyle()
        }
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        //***************
        //* Set up pages
        //***************
        with(findViewById<ViewPager2>(R.id.activity_details_pager)) {
            // The adapter must be set before setCurrentItem, because ViewPager2 ignores
            // setCurrentItem while it has no adapter.
            adapter = ActivityDetailViewPagerAdapter()
            setCurrentItem(flowConfig.startIndex, false)
            registerOnPageChangeCallback(ActivityPlayerPageChangeCallback(this@ActivityPlayerActivity))
        }
        with(findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)) {
            initCheckmark()
        }
        //****************
        //* Done button
        //****************
        findViewById<BrandAwareImageView>(R.id.player_done_button).setOnClickListenerWithDefaultDebounce(ActivityPlayerDoneClickAction(this))
        //*******************************
        //* PlayerCountdown
        //*******************************
        with(findViewById<ActivityPlayerCountdown>(R.id.player_countdown)) {
            // Countdown events are handed to ActivityPlayerCountdownListener together with this
            // activity.
            listener = ActivityPlayerCountdownListener(this@ActivityPlayerActivity)
        }
        with(findViewById<ConstraintLayout>(R.id.player_control_container)) {
            setOnClickListener(ActivityDetailClickListener(3))
        }
        // Posting defers ActivityPlayerUiUpdater with code 2 until after onCreate returns.
        findViewById<ConstraintLayout>(R.id.screen_container).post(ActivityPlayerUiUpdater(2, this))

        // The presenter and its player presenter both get this activity as their view before
        // retrievePlaylist, so that the playlist callbacks reach this activity.
        with(presenter) {
            view = this@ActivityPlayerActivity
            playerPresenter.view = this@ActivityPlayerActivity
            retrievePlaylist()
        }
    }

    /**
     * The click listeners are set again on every call, but the round views are built only while
     * activity_list is still empty. Later calls only update activities, post AfterLayoutWork and
     * refresh the title.
     */
    override fun showActivityList(timelineActivities: List<ActivityInfo>, current: ActivityPlaylistItem) {
        with(findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)) {
            listener = object : ActivityPlayerTimelineView.Listener {
                override fun onCheckmarkClick() {
                    presenter.onTimelineDoneClicked()
                }
            }
            itemListener = object : ActivityPlayerTimelineView.ItemListener {
                override fun onItemClick(activityInfo: ActivityInfo) {
                    // An item click finds the player item with the same activity localId. When
                    // none matches, indexOfFirst returns -1 and the click is ignored.
                    val index = presenter.view.playerItems.indexOfFirst {
                        it.localId == activityInfo.activity!!.localId
                    }
                    if(index >= 0) {
                        presenter.view.showCurrentItemIndex(index)
                    }
                }
            }
            activities = timelineActivities
            val preActivity = this.findViewById<LinearLayout>(R.id.activity_list).childCount == 0
            if (preActivity) {
                // Activities are grouped into rounds; a round ends at the first activity not linked to the next one
                val itemList = arrayListOf(createItemView())
                // Starts at 1 because itemList already holds a leading empty view at index 0, so
                // round n ends up at child index n of activity_list. Example: A linked, B
                // unlinked, C unlinked gives the children empty, (A, B) and (C).
                var currentRoundIndex = 1
                var currentRound: ActivityPlayerTimelineItemView = createItemView()
                for (activityIndex in activities.withIndex()) {
                    val currentActivity = activityIndex.value
                    val isCurrentItem = current.activityInfo == currentActivity
                    if (isCurrentItem) {
                        currentPosition = activityIndex.index
                        selectedPosition = currentRoundIndex
                    }
                    val view = ActivityPlayerTimelineItemImage(currentRound.context, currentActivity, currentRound.itemListener)
                    // Each thumbnail is loaded at the 180×180 activity size, with a default
                    // activity image used if loading fails.
                    val imageLoadingInfo = view.imageLoader.load(currentActivity.definition.thumbId, ImageQualityPath.ACTIVITY_THUMB_180_180)
                    imageLoadingInfo.setErrorResource(R.drawable.ic_activity_default)
                    imageLoadingInfo.into(view.findViewById<ImageView>(R.id.activity_image))
                    // The current item shows its image at full alpha, with no background and no
                    // click listener, so tapping it does nothing.
                    if(isCurrentItem) {
                        view.findViewById<ImageView>(R.id.activity_image).alpha = 1F
                        view.setBackgroundResource(0)
                        view.setOnClickListener(null)
                    }
                    currentRound.addView(view)
                    // Rounds that have a link, or that already hold more than one item, mark the
                    // timeline as having linked items. If the current item is in such a round, its
                    // index within the round becomes pendingPosition and is selected.
                    if (currentActivity.activity!!.linkedToNextInOrder || currentRound.childCount > 1) {
                        hasLinkedItems = true
                        if(isCurrentItem) {
                            pendingPosition = currentRound.childCount - 1
                            currentRound.setItemSelected(pendingPosition, true)
                        }
                    }
                    // An activity not linked to the next one closes the round. Its view joins
                    // itemList and a fresh round starts with the next round number.
                    if (!currentActivity.activity!!.linkedToNextInOrder) {
                        itemList.add(currentRound)
                        currentRound = createItemView()
                        currentRoundIndex++
                    }
                }

                for (roundView in itemList) {
                    findViewById<LinearLayout>(R.id.activity_list).addView(roundView)
                }
            }
            // AfterLayoutWork is posted on every call, whether or not the rounds were just built.
            findViewById<LinearLayout>(R.id.activity_list).post(androidx.appcompat.widget.AfterLayoutWork(this, 22))
            updateTitle()
        }
    }

    /**
     * Starts a countdown with startTime 3, with the ring set to neutral style 3 and filled to 100.
     */
    override fun hideLoading() {
        findViewById<ActivityPlayerCountdown>(R.id.player_countdown).startTime = 3
        applyProgressStyle(3)
        setProgress(this, 100f)
        findViewById<ActivityPlayerCountdown>(R.id.player_countdown).startCountdown()
    }

    /**
     * Fills the details panel with two values, or three when weight is shown: set position,
     * amount, and optionally weight. As a side effect it applies style 4 for rep sets and style 5
     * for other set types. Example: the second of 4 sets with amount 12 in reps gives "2/4" Sets
     * and "12" reps.
     */
    override fun showStrengthSet(currentIndex: Int, totalCount: Int, set: StrengthSet, showWeight: Boolean) {
        val detailsValueList = ArrayList<LabeledValue>()
        //Set 1/3
        detailsValueList.add(
            LabeledValue(
                value = "$currentIndex/$totalCount",
                label = resources.getQuantityString(R.plurals.sets_only_text, 2).capitalize()
            )
        )
        //20 reps
        val reps = set.amount.toString()
        val repsLabel = if (set.type == SetType.REPS) {
            applyProgressStyle(4)
            R.string.reps_as_text_short
        } else {
            applyProgressStyle(5)
            R.string.second_short
        }
        detailsValueList.add(
            LabeledValue(
                value = reps,
                label = resources.getString(repsLabel)
            )
        )
        //Optional: 20kg
        if (showWeight) {
            detailsValueList.add(
                LabeledValue(
                    value = set.weight.toDisplayString(),
                    label = resources.getString(set.weight.unit.nameResId)
                )
            )
        }
        populateDetails(detailsValueList)
    }

    /**
     * Always applies linear style 5. The duration is formatted in the VERY_SHORT format with
     * seconds, and a speed row is added only when showSpeed is true.
     */
    override fun showCardioDetails(duration: Duration, speed: Speed, showSpeed: Boolean) {
        val detailsValueList = ArrayList<LabeledValue>()
        applyProgressStyle(5)
        detailsValueList.add(
            LabeledValue(
                value = durationFormatter.formatWithSeconds(duration, DurationFormatter.DurationFormat.VERY_SHORT),
                label = resources.getString(R.string.duration)
            )
        )
        if (showSpeed) {
            detailsValueList.add(
                LabeledValue(
                    value ="${speed.roundedValue} ${getString(speed.unit.nameResId)}",
                    label =resources.getString(R.string.speed)
                )
            )
        }
        populateDetails(detailsValueList)
    }

    // Each style picks the interpolator, animation duration and gradient of the progress ring
    fun applyProgressStyle(progressStyle: Int) {
        val circularProgressBar = findViewById<CircularProgressBar>(R.id.progress_bar)
        // Values outside 1 to 8 leave the ring as it was. Styles 1, 2, 3 and 8 are
        // accelerate-decelerate and neutral at 100, 800, 600 and 400 ms. Styles 4 and 7 are
        // accelerate-decelerate and primary at 800 and 400 ms. Style 5 is linear primary at 1000
        // ms, and style 6 is linear neutral at 1000 ms.
        when (progressStyle) {
            1 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 100
                circularProgressBar.setGradient(neutralGradient)
            }
            2 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 800
                circularProgressBar.setGradient(neutralGradient)
            }
            3 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 600
                circularProgressBar.setGradient(neutralGradient)
            }
            4 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 800
                circularProgressBar.setGradient(primaryGradient)
            }
            5 -> {
                circularProgressBar.interpolator = LinearInterpolator()
                circularProgressBar.animationDuration = 1000
                circularProgressBar.setGradient(primaryGradient)
            }
            6 -> {
                circularProgressBar.interpolator = LinearInterpolator()
                circularProgressBar.animationDuration = 1000
                circularProgressBar.setGradient(neutralGradient)
            }
            7 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 400
                circularProgressBar.setGradient(primaryGradient)
            }
            8 -> {
                circularProgressBar.interpolator = AccelerateDecelerateInterpolator()
                circularProgressBar.animationDuration = 400
                circularProgressBar.setGradient(neutralGradient)
            }
        }
    }

    /**
     * Updates the text inside the ring and the ring itself. Only a percentage of exactly 100.0f
     * ends with ActivityPlayerAdvanceAction; every other value animates with the no-op callback.
     */
    override fun showProgress(percentage: Float, remainingValueText: String) {
        Logger.log("Player | $remainingValueText | $percentage%")
        findViewById<AppCompatTextView>(R.id.progress_bar_inner_value).run {
            if (alpha < 1f) {
                animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setStartDelay(400)
                    .start()
            }
            //Extract the indexOf ":"
            if (remainingValueText.contains(":")) {
                // Each colon index gets its own one-character ColonSpacingSpan. Example: "1:05"
                // puts a span over the range 1 to 2.
                val characterIndeces = remainingValueText.mapIndexedNotNull { index, c -> index.takeIf { c.toString() == ":" } }
                val colonSpacedString = SpannableStringBuilder(remainingValueText)
                characterIndeces.forEach { colonIndex ->
                    colonSpacedString.setSpan(ColonSpacingSpan(), colonIndex, colonIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                setText(colonSpacedString, TextView.BufferType.SPANNABLE)
            } else {
                text = remainingValueText
            }
        }
        if (percentage == 100.0f) {
            animateProgress(percentage, ActivityPlayerAdvanceAction(this))
        } else {
            setProgress(this, percentage)
        }
    }

    /**
     * Puts the timeline checkmark into the undone icon with the neutral tint and swaps the page's
     * level view for the done view. onAnimationEnd is only passed on, to the sparkles listener,
     * when completed is true and a current page exists; otherwise nothing here calls it.
     */
    override fun showDoneButtonAnimated(completed: Boolean, onAnimationEnd: () -> Unit) {

        val playerTimeline = findViewById<ActivityPlayerTimelineView>(R.id.player_timeline)
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).show()
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).setImageResource(R.drawable.ic_undone_outline_circle)
        playerTimeline.findViewById<ImageView>(R.id.checkmark_button).setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.neutral
            ), PorterDuff.Mode.SRC_ATOP
        )
        val fragment = currentFragment
        fragment?.let {
            it.requireView().findViewById<BrandAwareImageView>(R.id.level_icon).hide()
            it.requireView().findViewById<TextView>(R.id.level_value).hide()
            // The checkmark grows from half size with an overshoot after 250 ms. The sparkles
            // start at scale 0 and grow to 1.8 while fading out over 800 ms, starting after 300
            // ms.
            if (completed) {
                it.requireView().findViewById<ImageView>(R.id.done_checkmark).show()
                it.requireView().findViewById<ImageView>(R.id.done_checkmark).alpha = 0f
                it.requireView().findViewById<ImageView>(R.id.done_checkmark).scaleX = .5f
                it.requireView().findViewById<ImageView>(R.id.done_checkmark).scaleY = .5f
                it.requireView().findViewById<ImageView>(R.id.sparkles).show()
                it.requireView().findViewById<ImageView>(R.id.sparkles).scaleX = 0f
                it.requireView().findViewById<ImageView>(R.id.sparkles).scaleY = 0f
                it.requireView().findViewById<ImageView>(R.id.sparkles).alpha = 1f
                it.requireView().findViewById<ImageView>(R.id.done_checkmark)
                    .animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .setInterpolator(OvershootInterpolator(3f))
                    .setStartDelay(250)
                    .start()
                it.requireView().findViewById<TextView>(R.id.done_text).show()
                it.requireView().findViewById<ImageView>(R.id.sparkles)
                    .animate()
                    .alpha(0f)
                    .scaleX(1.8f)
                    .scaleY(1.8f)
                    .setDuration(800)
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(300)
                    .setListener(ActivityPlayerSparklesAnimatorListener(fragment, onAnimationEnd))
                    .start()
            } else {
                it.requireView().findViewById<ImageView>(R.id.done_checkmark).show()
                it.requireView().findViewById<TextView>(R.id.done_text).show()
            }
            // Called in both branches, after the done view is set up.
            it.presenter.showRpeIfEnabled()
        }
    }

    /**
     * When the ring animation ends, the player controller is marked as not running, its player is
     * stopped, and it advances to the next item, in that order.
     */
    override fun showSetProgress(timerLength: Float, progressStyle: Int) {
        applyProgressStyle(progressStyle)
        animateProgress(timerLength) {
            val playerController = presenter.playerPresenter.activityPlayerController
            playerController.isPlayerRunning = false
            playerController.activityPlayer?.stop()
            playerController.advance()
        }
    }

    override fun showCompleted() {
        // Both heart-rate boxes are hidden. applyHeartRateZone shows them again on the next
        // heart-rate update.
        with(findViewById<HeartRateBoxView>(R.id.player_controls_heart_rate_box)) {
            hide()
        }
        with(findViewById<HeartRateBoxView>(R.id.details_heart_rate_box)) {
            hide()
        }
    }

    override fun showActivities(activityInfos: List<ActivityInfo>) {
        // Handed straight to the presenter as the end of the workout playlist.
        presenter.onWorkoutPlaylistFinished(activityInfos)
    }

    /**
     * Fades the details panel to transparent without removing it from the layout.
     */
    fun hideDetailsContainer() {
        findViewById<FrameLayout>(R.id.activity_details_container).animate().alpha(0f).setDuration(200)
    }

    /**
     * Undoes showPlayerStarted. It stops the countdown, clears and fades the state title, brings
     * back the arrow and its listener, unlocks paging and the checkmark, sets sheetBehavior to 4
     * and clears inCountdown.
     */
    override fun hideControls() {
        hidePlayer()
        findViewById<BrandAwareTextView>(R.id.state_title).text = null
        //go back to label-less state
        fadeStateTitle(true)
        //Re-show the back arrow
        findViewById<ImageView>(R.id.toolbar_icon).animate()
            .alpha(1f)
            .setStartDelay(0)
            .setDuration(200)
            .start()
        //move the heart rate box
        findViewById<HeartRateBoxView>(R.id.details_heart_rate_box).animate()
            .translationX(0f)
            .setDuration(200)
            .setStartDelay(200)
            .start()
        setupBackArrow()
        hideRestOverlay()
        hideDetailsContainer()
        findViewById<ViewPager2>(R.id.activity_details_pager).isUserInputEnabled = true
        // The page is scaled back to 1 only if it was scaled away from 1 when playback started.
        if (remainingProgress != 1.0f) {
            currentFragment?.animateScale(1.0f, true)
        }
        // The page's video-initialized flag is reset before the refresh, so the page refreshes
        // from that reset state.
        currentFragment?.let {
            it.isVideoInitialized = false
            it.presenter.refreshView()
        }
        findViewById<ActivityPlayerTimelineView>(R.id.player_timeline).setCheckMarkClickable(true)
        sheetBehavior.state = 4
        inCountdown = false
        invalidateOptionsMenu()
    }

    fun animateProgress(progress: Float, onAnimationEnd: () -> Unit) {
        // Clamps the target to the range 0.01 to 100 before animating. Example: -5 and 0 become
        // 0.01, and 150 becomes 100.
        findViewById<CircularProgressBar>(R.id.progress_bar).setProgress(min(max(progress, 0.01f), 100.0f), onAnimationEnd)
    }

    /**
     * Ignores its own receiver and works on the given activity, using the shared no-op end
     * callback.
     */
    fun setProgress(activity: ActivityPlayerActivity, progress: Float) {
        activity.animateProgress(progress, SetProgressAction)
    }

    /**
     * Writes into the layout's activity_title view rather than the window title.
     */
    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.activity_title).text = title
    }

    override fun showProMessage(resourceId: Int) {
        navigator.openProScreen(resourceId)
    }

    /**
     * Rebuilds the flow config with the same items, start index and plan thumb plus the session
     * guid, and puts it back into this activity's own intent, which becomes the result. The lazy
     * playerFlowConfig keeps the value it had.
     */
    override fun finishWithTrainingSession(sessionGuid: String, activityInfos: List<ActivityInfo>) {
        val config = flowConfig
        val playerItems = config.playerItems
        val planThumbId = config.planThumbId
        intent.putExtra("extra_activity_player_flow_config", ActivityPlayerFlowConfig(playerItems, config.startIndex, planThumbId, sessionGuid))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The container's children are alternative layouts for different numbers of values. Child i is
     * shown only when details.size equals i + 1, and all others are hidden. Each row of the shown
     * layout reads details at its own index, so rows and values must match in count. Example: 2
     * values show child 1.
     */
    fun populateDetails(details: ArrayList<LabeledValue>) {
        val activityDetailsHolder = findViewById<FrameLayout>(R.id.activity_details_container)
        for ((loopIndex, detailsLayout) in activityDetailsHolder.children.withIndex()) {
            if (details.size == loopIndex + 1) {
                detailsLayout.show()
                for ((labelIndex, detailView) in (detailsLayout as LinearLayout).children.withIndex()) {
                    detailView.findViewById<AppCompatTextView>(R.id.value).text = details[labelIndex].value
                    detailView.findViewById<AppCompatTextView>(R.id.label).text = details[labelIndex].label
                }
            } else {
                detailsLayout.hide()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource is inflated onto the toolbar, and the base class still receives the
        // passed menu.
        findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_activity_detail)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data is handled. The editable-data extra is cast to a
        // non-null type, so a missing extra throws. The presenter is updated before the current
        // page gets the same result.
        if (data != null && resultCode == RESULT_OK) {
            val activityEditableData = data.getSerializableExtra("extra_editable_data") as ActivityEditableData
            presenter.onActivityEditableDataChanged(activityEditableData)
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_instructions) {
            val activityDefinition = presenter.selectedActivityDefinition
            // Pro-only definitions stop here for users who are not pro and show the pro message.
            // All other users get the instructions.
            if (activityDefinition.isProOnly && !presenter.userDetails.isPro()) {
                presenter.view.showProMessage(BecomeProController.BecomeProMessageType.ACTIVITY_INSTRUCTIONS.translation)
                return true
            }
            presenter.view.showActivityDefinition(presenter.selectedActivityDefinition)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        super.onPause()
        // Pausing stops playback, clears the player presenter's subscriptions and cancels its job.
        // onResume only subscribes the buses again and does not restart playback.
        presenter.playerPresenter.apply {
            stopPlayback()
            subscriptions.clear()
            job?.cancel()
        }
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val infoItem = menu.findItem(R.id.menu_item_instructions)
        val tintableDrawable = infoItem.icon
        tintableDrawable?.run {
            // mutate gives this icon its own drawable state, so the accent tint does not reach
            // other users of the same drawable resource.
            val drawable = mutate()
            drawable?.run {
                tintDrawable(accentColor.color)
            }
        }

        // The instructions item is visible only in the finish-button state and only while no
        // countdown is running.
        infoItem.isVisible = optionsMenuVisible && !inCountdown
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // During the countdown, back stops playback and the screen stays open. In every other
        // state the default back handling runs.
        if (inCountdown) {
            presenter.playerPresenter.stopPlayback()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Bus subscriptions are made again on every resume, to match the clearing done in onPause.
        presenter.subscribeToBuses()
    }

    companion object
}
