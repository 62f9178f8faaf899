/*
 * Hosts the detail screen for one challenge, acting as the passive view that
 * ChallengeDetailPresenter drives through callbacks that show text, toggle widgets and store data.
 * onCreate injects dependencies, wires the toolbar, pager and tab slider, then either hands a
 * challenge passed in the intent to the presenter or asks the presenter to fetch it. Leaderboard
 * users and tracking type are only cached here when the presenter reports them.
 * ChallengePagerAdapter reads those cached values, along with the current challenge, whenever
 * updateActionButtons rebuilds the pager. The page count and order depend on whether the challenge
 * is joined and whether it is personal.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.PagerAdapter
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.detail.presenter.ChallengeDetailPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information.ChallengeInformationFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.view.ChallengeUpdatesFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import app.click.ViewClickListener
import kotlinx.android.synthetic.main.activity_challenge_detail.*
import javax.inject.Inject

/**
 * Injected fields are only usable after the injectChallengeDetailActivity call in onCreate, so no
 * view callback should run before that point.
 */
class ChallengeDetailActivity : BaseActivity(), ChallengeDetailPresenter.View {

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var becomeProController: BecomeProController
    @Inject lateinit var presenter: ChallengeDetailPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var primaryColor: PrimaryColor

    /**
     * Resolved once from the intent on first access and cached afterwards; defaults to false when
     * the extra is missing.
     */
    override val isHistoryChallenge: Boolean
        get() = isHistoryChallengeLazy.value

    /**
     * Stays null until it comes from the intent or from showChallenge; the pager adapter and
     * showDetailsContent dereference it with !!, so it must be set before either runs.
     */
    override var challenge: Challenge? = null
    private var pagerAdapter: ChallengePagerAdapter? = null
    override var challengeId: Long = 0

    /**
     * Reassigned on every adapter getItem call, so these hold whichever instances were built most
     * recently.
     */
    private lateinit var challengeInformationFragment: ChallengeInformationFragment
    private lateinit var challengeLeaderboardFragment: ChallengeLeaderboardFragment
    private lateinit var challengeUpdatesFragment: ChallengeUpdatesFragment
    /**
     * Cached from the presenter and read only when pages are built, so new values reach the tabs
     * only after the pager is rebuilt.
     */
    private var leaderboardUsers: List<ChallengeLeaderboardUserItem>? = null
    private var trackingType: ChallengeDetailPresenter.TrackingType? = null

    internal val filterOptionFragment = BottomSheetFilterOptionFragment()

    /**
     * The titles follow the page order of a joined group challenge: leaderboard, activity, info.
     */
    companion object {
        private val tabTitles = arrayOf(
                R.string.challenge_tab_leaderboard,
                R.string.challenge_tab_activity,
                R.string.info
        )
    }

    /**
     * lazy defers reading the intent until first use, because the property initializer runs while
     * the activity is being constructed.
     */
    private val isHistoryChallengeLazy = lazy { intent.getBooleanExtra("is_history_challenge", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before setContentView and before userDetails and presenter are read
        // below.
        Injector.activityComponent(this).injectChallengeDetailActivity(this)
        setContentView(R.layout.activity_challenge_detail)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar, true)
        val toolbarLayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
        // The status bar is made transparent below, so the toolbar is pushed down by its height to
        // stay clear of it.
        toolbarLayoutParams.topMargin = getStatusBarHeight()
        toolbar.layoutParams = toolbarLayoutParams
        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        swipe_refresh.setOnRefreshListener(MultiCallback(this, 3))
        // A limit of 2 keeps every page alive, since the adapter never exposes more than three.
        pager.offscreenPageLimit = 2
        pager.addOnPageChangeListener(ChallengeDetailPageChangeListener(this))
        tab_slider.setListener(ChallengeDetailTabSliderListener(this))
        join_challenge_button.setOnClickListener(ViewClickListener(this, 13))
        // Only when hasLocalCoachClient is false is the join button lifted by the navigation bar
        // height, keeping it above the transparent nav bar.
        if (!userDetails.hasLocalCoachClient()) {
            val layoutParams = join_challenge_button.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin += getNavigationBarHeight()
            join_challenge_button.layoutParams = layoutParams
        }

        // A single space rather than an empty string keeps the collapsing toolbar from showing a
        // title of its own; the name is shown in toolbar_title and image_title instead.
        collapsing_toolbar.title = " "

        challengeId = intent.getLongExtra("extra_challenge_id", 0)

        // A wrong type in the extra is treated like a missing challenge, which falls through to a
        // network fetch below.
        try {
            challenge = intent.getSerializableExtra("extra_challenge") as Challenge?
        } catch (e: ClassCastException) {
            challenge = null
        }

        // The view must be attached before any presenter call, because those calls report back
        // through it.
        presenter.view = this

        showLoader()
        // With a challenge from the intent the presenter processes it straight away; otherwise it
        // fetches details by id.
        challenge?.let {
            presenter.onChallengeDetailsLoaded(it, true)
        } ?: run {
            presenter.getChallengeDetails(true, false)
        }

        // Make the status bar and the collapsed toolbar transparent
        collapsing_toolbar.setStatusBarScrimColor(Color.TRANSPARENT)
        collapsing_toolbar.setContentScrimColor(Color.TRANSPARENT)
        appbar.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
    }

    /**
     * Builds the 200 ms bounds animation used when header rows are shown or hidden. On start it
     * expands the app bar without animation so the resize is visible. On end it registers a layout
     * listener so the sticky header height is measured again.
     */
    private fun createHeaderTransition(): TransitionSet {
        return TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = 200
            addTransition(ChangeBounds())
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    appbar.setExpanded(true, false)
                }

                override fun onTransitionEnd(transition: Transition) {
                    recalculateStickyHeaderHeightWhenLayoutChanges()
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}

            })
        }
    }

    /**
     * Adds a new listener object on each call; the listener class decides what happens on later
     * layout changes.
     */
    private fun recalculateStickyHeaderHeightWhenLayoutChanges() {
        header_sheet_top.addOnLayoutChangeListener(ChallengeDetailStickyHeaderLayoutListener(this))
    }

    override fun updateActionButtons() {
        // Recreate the pager adapter so the tab fragments are rebuilt
        val currentItem = pager.currentItem
        pagerAdapter = ChallengePagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        pagerAdapter?.notifyDataSetChanged()
        // Keeps the previously selected tab, capped at the new count. For example, 2 with a count
        // of 3 stays 2. The slider is then synced to the pager's final item.
        pager.currentItem = Math.min(currentItem, pagerAdapter!!.count)
        tab_slider.selectOption(pager.currentItem)
    }

    /**
     * Personal challenges have no separate leaderboard tab, so only the last two titles are
     * shown. The titles are taken from the end so they follow the per-state page order in the
     * adapter.
     */
    override fun showDetailsContent() {
        // The challenge must already be loaded here, since a null challenge throws.
        val isPersonalTab = challenge!!.isPersonal
        val tabsToShow = if (isPersonalTab) {
            2
        } else {
            3
        }
        tab_slider.setOptions(0, tabTitles.takeLast(tabsToShow))
    }

    /**
     * Both branches reveal the tab slider and progress rows, and the percentage and bar only when
     * isIndividual is true. When not joined, layout transitions are cleared and views switch at
     * once. When joined, a ConstraintSet change is animated with createHeaderTransition.
     */
    override fun updateJoinState(joined: Boolean, isIndividual: Boolean) {
        if (!joined) {
            recalculateStickyHeaderHeightWhenLayoutChanges()
            header_sheet_top.layoutTransition = null
            pager.layoutTransition = null
            tab_slider.visible()
            challenge_progress_title.visible()
            challenge_progress_value.visible()
            if (isIndividual) {
                challenge_progress_perc.visible()
                challenge_progress_bar.visible()
            }
        } else {
            header_sheet_top.layoutTransition = LayoutTransition()
            pager.layoutTransition = LayoutTransition()
            // clone must come before setVisibility so only visibility differs from the current
            // layout. beginDelayedTransition must precede applyTo so the change is captured and
            // animated.
            with(ConstraintSet()) {
                clone(header_sheet_top)
                setVisibility(R.id.tab_slider, View.VISIBLE)
                setVisibility(R.id.challenge_progress_title, View.VISIBLE)
                setVisibility(R.id.challenge_progress_value, View.VISIBLE)
                if (isIndividual) {
                    setVisibility(R.id.challenge_progress_perc, View.VISIBLE)
                    setVisibility(R.id.challenge_progress_bar, View.VISIBLE)
                }
                TransitionManager.beginDelayedTransition(header_sheet_top, createHeaderTransition())
                applyTo(header_sheet_top)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default one.
        overridePendingTransition(
                R.anim.push_in_from_background_right,
                R.anim.push_out_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for request code 31 triggers a refetch with both flags false, whatever the
        // result code.
        if (requestCode == 31) {
            presenter.getChallengeDetails(false, false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Forces onPrepareOptionsMenu to run again, so the leave item reflects the current joined
        // state.
        invalidateOptionsMenu()
        presenter.syncLocalChangesIfExists()
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the screen is hidden; onResume does not restart it directly.
        presenter.cancelRemainingTimeCountdown()
    }

    override fun showLoader() {
        progress_loader.visible()
    }

    override fun hideLoader() {
        progress_loader.gone()
        // Also ends a pull-to-refresh, so one call clears both indicators.
        swipe_refresh.isRefreshing = false
    }

    override fun showChallenge(challenge: Challenge) {
        this.challenge = challenge
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // History challenges get no options menu at all.
        if (isHistoryChallenge) {
            return false
        }

        menuInflater.inflate(R.menu.menu_challenge, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (isHistoryChallenge) {
            return false
        }

        val leaveItem = menu.findItem(R.id.menu_leave_challenge)
        // A null challenge counts as not joined, so the leave item is hidden.
        leaveItem.isVisible = challenge?.joined ?: false
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_leave_challenge) {
            // The confirmation text depends on the presenter's challenge, not on this activity's
            // field.
            if (presenter.challenge.isPersonal) {
                presenter.view.showLeaveConfirmation(R.string.leave_personal_challenge_confirm)
            } else {
                presenter.view.showLeaveConfirmation(R.string.leave_challenge_confirm)
            }
            return true
        } else if (item.itemId == android.R.id.home) {
            // Falls through to super after navigating back instead of returning true.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showDescription(thumb: String) {
        // The image is requested at the 600x600 thumbnail quality, center-cropped into the cover,
        // and the overlay is shown on top.
        val builder = imageLoader.load(thumb, ImageQualityPath.CHALLENGE_THUMB_600_600)
        builder.centerCrop()
        builder.into(cover_image)
        picture_overlay.visible()
    }

    override fun showChallengeName(name: String) {
        toolbar_title.text = name
        image_title.text = name
    }

    override fun showLeaderboard(users: List<ChallengeLeaderboardUserItem>) {
        leaderboardUsers = users
    }

    override fun showTimeRemaining(timeRemaining: String) {
        time_remaining.visible()
        time_remaining.text = timeRemaining
    }

    override fun showDaysRemaining(daysRemaining: Int) {
        time_remaining.visible()
        // The count is passed both to choose the plural form and as the format argument, so 1 and
        // 5 pick different strings.
        time_remaining.text = resources.getQuantityString(R.plurals.x_days_left, daysRemaining, daysRemaining)
    }

    override fun showJoinButton() {
        join_challenge_button.visible()
    }

    override fun hideJoinButton() {
        join_challenge_button.gone()
    }

    fun showSyncLoader() {
        challenge_sync_loader.visible()
    }

    override fun hideSyncIndicator() {
        challenge_sync_loader.gone()
    }

    override fun showFeatureBadge() {
        pro_icon.visible()
    }

    /**
     * Hides the tab slider and all four progress views. Layout transitions are cleared when
     * enabled is false; when it is true the change is animated through a ConstraintSet and
     * createHeaderTransition.
     */
    override fun setJoinEnabled(enabled: Boolean) {
        if (!enabled) {
            recalculateStickyHeaderHeightWhenLayoutChanges()
            header_sheet_top.layoutTransition = null
            pager.layoutTransition = null
            tab_slider.gone()
            challenge_progress_title.gone()
            challenge_progress_perc.gone()
            challenge_progress_value.gone()
            challenge_progress_bar.gone()
        } else {
            header_sheet_top.layoutTransition = LayoutTransition()
            pager.layoutTransition = LayoutTransition()
            with(ConstraintSet()) {
                clone(header_sheet_top)
                setVisibility(R.id.tab_slider, View.GONE)
                setVisibility(R.id.challenge_progress_title, View.GONE)
                setVisibility(R.id.challenge_progress_perc, View.GONE)
                setVisibility(R.id.challenge_progress_value, View.GONE)
                setVisibility(R.id.challenge_progress_bar, View.GONE)
                TransitionManager.beginDelayedTransition(header_sheet_top, createHeaderTransition())
                applyTo(header_sheet_top)
            }
        }
    }

    override fun showLeaveConfirmation(messageResId: Int) {
        // OK leaves the challenge through the presenter and then dismisses; cancel only dismisses.
        dialogFactory.createPromptDialogFromText(resources.getString(messageResId)).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    presenter.leaveChallenge()
                    dialog?.cancel()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }.show()
    }

    override fun closeAfterLeave() {
        finish()
    }

    /**
     * A missing network shows the same message dialog as the disabled state.
     */
    override fun showNoNetwork() = showDisabledState()

    override fun selectTab(position: Int) {
        pager.currentItem = position
    }

    /**
     * Reports the countdown as shown only while the view is VISIBLE; gone and invisible both count
     * as hidden.
     */
    override fun isCountdownShown(): Boolean = time_remaining.visibility == View.VISIBLE

    override fun showProgressLabel(progressLabel: String) {
        challenge_progress_value.text = progressLabel
    }

    override fun showError(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showDisabledState() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    override fun setChallengeProgress(progress: Int) {
        val minimumVisibleProgress = 4
        // Change loader UI
        challenge_progress_bar.progress = if (progress > 0) Math.max(progress, minimumVisibleProgress) else 0
        challenge_progress_bar.progressTintList = ColorStateList.valueOf(primaryColor.color)
    }

    override fun showPercentage(progressPercText: String) {
        challenge_progress_perc.text = progressPercText
    }

    override fun showChallengeEnded() {
        time_remaining.gone()
    }

    override fun showLoginPrompt() {
        val listener = object : BecomeProController.Listener {
            override fun onBecomeProRequested(messageType: BecomeProController.BecomeProMessageType) {
                // Opening the pro screen goes through the presenter's navigator, passing the
                // message type's translation.
                presenter.navigator.openProScreen(messageType.translation)
            }
        }
        becomeProController.show(BecomeProController.BecomeProMessageType.CHALLENGE_JOIN, listener)
    }

    /**
     * Maps pages by state. Not joined gives one page: info. Joined and personal gives two pages:
     * updates, then info. Joined group gives three pages: leaderboard, updates, then info.
     */
    inner class ChallengePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Each call builds all three fragments and returns one. The information fragment gets an
         * empty list when users are null, while the leaderboard fragment gets the cached nullable
         * list directly.
         */
        override fun getItem(position: Int): Fragment {
            val challenge = challenge!!
            val leaderboardUsers = leaderboardUsers ?: listOf()
            val trackingType = trackingType

            challengeInformationFragment = ChallengeInformationFragment.newInstance(challenge, leaderboardUsers, trackingType)
            challengeUpdatesFragment = ChallengeUpdatesFragment.newInstance(challenge)
            challengeLeaderboardFragment = ChallengeLeaderboardFragment.newInstance(
                    challenge,
                    this@ChallengeDetailActivity.leaderboardUsers,
                    ChallengeDetailRankOptionsSheetOpener(this@ChallengeDetailActivity))
            // Example: for a joined group challenge, position 1 returns the updates fragment. Any
            // position of 2 or above returns the information fragment.
            return when (position) {
                0 -> {
                    if (!challenge.joined) {
                        challengeInformationFragment
                    } else if (challenge.isPersonal) {
                        challengeUpdatesFragment
                    } else {
                        challengeLeaderboardFragment
                    }
                }
                1 -> {
                    if (challenge.isPersonal) {
                        challengeInformationFragment
                    } else {
                        challengeUpdatesFragment
                    }
                }
                2 -> {
                    challengeInformationFragment
                }
                else -> {
                    challengeInformationFragment
                }
            }
        }

        override fun getCount(): Int {
            val challenge = challenge!!
            return if (!challenge.joined) {
                1
            } else if (challenge.isPersonal) {
                2
            } else {
                3
            }
        }

        /**
         * POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
         * state changes show up after a rebuild.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles come from tab_slider, not from the adapter.
            return ""
        }

        /**
         * Returning null means pages are always rebuilt through getItem rather than restored from
         * saved state.
         */
        override fun saveState(): Parcelable? {
            // The state of the tabs is not saved
            return null
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // The state of the tabs is not restored
        }
    }

    override fun showTrackingType(trackingType: ChallengeDetailPresenter.TrackingType) {
        // Only cached; it reaches the information tab the next time pages are built.
        this.trackingType = trackingType
    }
}
