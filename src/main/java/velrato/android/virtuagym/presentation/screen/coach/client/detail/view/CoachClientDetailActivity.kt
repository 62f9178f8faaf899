/*
 * Shows the detail screen a coach sees for one client. It has a collapsing header with the
 * client's picture, name, age, gender, goal and activation badge, plus five tabbed pages: plan,
 * performance, notes, coaching and account. Dagger injects two presenters, and onCreate registers
 * the activity as the view of both. CoachClientDetailPresenter drives the header, the navigation
 * FAB, the contact menu and coach sync; ActivateCoachClientPresenter drives activation and
 * invitations. onResume registers sync listeners and starts loads, and onPause unsubscribes both
 * presenters, so presenter callbacks are expected only while the screen is resumed.
 * Calendar-widget intents and activity results are passed on to the plan tab or to every hosted
 * fragment.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.WindowInsetsListener
import velrato.android.common.extensions.applyColors
import velrato.android.common.extensions.tintDrawable
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.tab.Tab
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MessageOption
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.ActivateCoachClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientDetailPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientPictureUploadListener
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_coach_client_detail.*
import ui.options.OptionDialogListener
import javax.inject.Inject

class CoachClientDetailActivity : BaseActivity(), CoachClientDetailPresenter.View, ActivateCoachClientPresenter.View {

    /**
     * Set as the view in initInjectedPresenter. Its own view property points back to this
     * activity, so calls through presenter.view land on this class's overrides.
     */
    @Inject lateinit var presenter: CoachClientDetailPresenter
    /**
     * Its view is only set at the end of initSyncWorker, which runs before onResume calls
     * loadActivationStatus.
     */
    @Inject lateinit var activateClientPresenter: ActivateCoachClientPresenter

    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Holds the five tab fragments in fixed order. Index 0 is cast to CoachClientPlanFragment in
     * redirectToDiary and getLastSyncTime, so that order must not change.
     */
    lateinit var tabAdapter: TabPagerAdapter
    /**
     * Lateinit on purpose: showEmailComposer uses its initialized state as a flag. Once it is
     * assigned, no later invitation dialog is built for this activity instance, even after
     * dialogClosed removes the fragment.
     */
    lateinit var clientInvitationDialog: CoachClientInvitationDialogFragment
    /**
     * Starts true; only hideContactButtons clears it. onPrepareOptionsMenu applies it every time
     * the menu is invalidated.
     */
    private var contactOptionVisible: Boolean = true
    /**
     * Null until showLoadingDialog first runs, so dismiss calls made before then do nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_client_detail)
        // Injection must come before the init calls, because initTabs reads primaryColor and later
        // steps use both presenters.
        Injector.activityComponent(this).injectCoachClientDetailActivity(this)

        initToolbar()
        initTabs()
        initClickListeners()
        initNavigationFab()
        // Must run before initSyncWorker, which calls back into this activity through the
        // presenter.
        initInjectedPresenter()
        initSyncWorker()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(tabTitles[0])
        toolbar.applyColors()
        displayBackArrow(toolbar)
        toolbar_icon.setOnClick(CoachClientDetailBackClickAction(this))
        val iconParams = toolbar_icon.layoutParams as FrameLayout.LayoutParams
        // The status bar is made transparent below, so content draws under it. The icon is pushed
        // down by its height: a 16px margin with a 24px status bar becomes 40px.
        iconParams.topMargin = getStatusBarHeight() + iconParams.topMargin
        toolbar_icon.layoutParams = iconParams
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
    }

    private fun initTabs() {
        tabAdapter = TabPagerAdapter(supportFragmentManager)
        tabAdapter.addTabs(arrayListOf(
                Tab(CoachClientPlanFragment(), ""),
                Tab(CoachClientPerformanceFragment(), ""),
                Tab(NoteOverviewFragment(), ""),
                Tab(CoachClientCoachingFragment(), ""),
                Tab(CoachClientAccountFragment(), "")
        ))
        // Stops the pager from saving and restoring its own state, so a recreated activity opens
        // again on the first tab.
        pager.isSaveEnabled = false
        pager.adapter = tabAdapter
        // With five tabs, a limit of 4 keeps every tab's fragment attached, not only the
        // neighbours of the current page.
        pager.offscreenPageLimit = 4
        pager.pageMargin = resources.getDimension(R.dimen.keyline1).toInt()
        pager.setPageMarginDrawable(R.color.bg_screen_secondary)

        tab_layout.setupWithViewPager(pager)
        tab_layout.setSelectedTabIndicatorColor(primaryColor.color)
        // The icon order matches the fragment order in addTabs; index i of this list goes to tab
        // i.
        listOf(
                R.drawable.ic_plan,
                R.drawable.ic_level,
                R.drawable.ic_note,
                R.drawable.ic_stopwatch,
                R.drawable.ic_person
        ).forEachIndexed { index, resourceId ->
            tab_layout.getTabAt(index)?.setIcon(resourceId)
        }
        // The range is inclusive. getTabAt returns null for the index past the last tab, and both
        // tint helpers skip a null icon.
        for (i in 0..tab_layout.tabCount) {
            if (i == 0) { tintTabIconPrimary(position = i) } else { tintTabIconGrey(position = i) } // set first selected
        }
        tab_layout.addOnTabSelectedListener(CoachClientDetailTabTintListener(this))
        pager.addOnPageChangeListener(CoachClientDetailPageChangeListener(this))
    }

    private fun initClickListeners() {
        client_picture.setOnClickListener(CoachClientDetailClickListener(this, 0))
        client_info.setOnClickListener(CoachClientDetailClickListener(this, 1))
        fab_button.isHapticFeedbackEnabled = true
        fab_button.setOnClick(CoachClientDetailNavigationFabClickAction(this))
    }

    private fun initNavigationFab() {
        main_content.setOnApplyWindowInsetsListener(WindowInsetsListener(fab_button, 5))
        val toolbarParams = collapsing_toolbar.layoutParams
        toolbarParams.height = getStatusBarHeight() + toolbarParams.height
    }

    private fun initInjectedPresenter() {
        presenter.view = this
        presenter.initNavigationItems()
    }

    private fun initSyncWorker() {
        // When no client is selected, the FAB is hidden and the client info header stops taking
        // clicks before the sync worker starts.
        if (!presenter.userDetails.hasSelectedCoachClient()) showSyncProgress().also { showClientDeleted() }
        presenter.startCoachSyncWorker()
        activateClientPresenter.view = this
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Intents from the calendar widget are sent to the plan tab's diary. Any other new intent
        // is passed on to startActivity, unless it is for this screen, which is already shown.
        intent?.let {
            if (intent.hasExtra("extra_open_on_calendar_widget_day")) {
                // Worked case: an extra with 3 added activities gives INFORMATIVE data carrying
                // the count 3. A missing extra defaults to 0 and uses the plain constructor with
                // only the day.
                val selectedDay = intent.getSerializableExtra("extra_open_on_calendar_widget_day") as Timestamp
                val countActivities = intent.getIntExtra("extra_amount_of_activities_added", 0)
                redirectToDiary(if (countActivities > 0) {
                    DiaryModifiedActivitiesData(selectedDay, DiaryViewType.INFORMATIVE, countActivities)
                } else {
                    DiaryModifiedActivitiesData(selectedDay)
                })
            } else if (intent.component != componentName) {
                startActivity(intent)
            }
        }
    }

    private fun redirectToDiary(diaryModifiedActivitiesData: DiaryModifiedActivitiesData) {
        // The month view is never opened on this path. The plan fragment gets only the diary data
        // and the false flag.
        val widgetRedirectData = CalendarWidget.RedirectData(diaryModifiedActivitiesData, false)
        (tabAdapter.getItem(0) as CoachClientPlanFragment).showActivityAdded(widgetRedirectData.diaryData, widgetRedirectData.openMonthView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image picker results go to the picker controller, and an upload listener forwards the
        // outcome to the presenter.
        if (presenter.imagePickerController.isRequestCode(requestCode)) {
            presenter.imagePickerController.onActivityResult(requestCode, resultCode, data, CoachClientPictureUploadListener(presenter))
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            presenter.view.hideSyncIndicator().also { presenter.view.showGenericError() }
            presenter.view.showSyncError()
            presenter.unsubscribe()
            presenter.registerSyncListeners()
            presenter.startCoachSyncWorker()
        }
        // Every hosted fragment gets the result too, including one that the branches above already
        // handled.
        for (fragment: Fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showEmailComposer(firstname: String, email: String) {
        // Only one invitation dialog is built per activity instance; later calls return at once.
        if (::clientInvitationDialog.isInitialized) {
            return
        }
        val bundle: Bundle = Bundle()
        bundle.putString("client_name", firstname)
        bundle.putString("client_email", email)

        val newFragment = CoachClientInvitationDialogFragment()
        newFragment.arguments = bundle
        clientInvitationDialog = newFragment

        val transaction = supportFragmentManager.beginTransaction()
        // The dialog is shown as a fragment in client_invitation_holder. bringToFront keeps the
        // holder above its sibling views. commitAllowingStateLoss lets this run even after state
        // is saved, at the cost of the transaction being lost on restore.
        transaction.replace(client_invitation_holder.id, clientInvitationDialog)
        transaction.commitAllowingStateLoss()
        client_invitation_holder.bringToFront()
        clientInvitationDialog.setListener(object : CustomDialogFragment.Listener {
            override fun onPositiveClicked() {
                activateClientPresenter.sendInvitation()
            }

            override fun dialogClosed() {
                supportFragmentManager
                        .beginTransaction()
                        .remove(clientInvitationDialog)
                        .commitAllowingStateLoss()
            }

            override fun onNegativeClicked() {}

            override fun onNeutralClicked() {}
        })
    }

    override fun showActiveBadge() {
        pro_badge.show()
        pro_circle.show()
    }

    override fun showInactiveBadge() {
        pro_badge.invisible()
        pro_circle.invisible()
    }

    override fun setGender(gender: Gender) {
        // Genders without an icon leave both the icon view and the age margin untouched. With an
        // icon, the age text gets content_spacing from the icon.
        gender.drawableResId?.let { drawableResId ->
            coach_client_gender.setImageResource(drawableResId)
            coach_client_gender.show()
            val ageParams = coach_client_age.layoutParams as ConstraintLayout.LayoutParams
            ageParams.marginStart = resources.getDimensionPixelSize(R.dimen.content_spacing)
            coach_client_age.layoutParams = ageParams
        }
    }

    override fun setName(name: String) {
        coach_name.text = name
    }

    override fun setAge(age: String) {
        coach_client_age.text = age
    }

    override fun showNoGoal() {
        coach_client_goal.hide()
    }

    override fun setMainGoal(goal: String) {
        coach_client_goal.show()
        coach_client_goal.text = goal
    }

    override fun setProfileImage(imageUrl: String) {
        val builder = imageLoader.load(imageUrl, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
        builder.centerCrop()
        builder.into(client_picture)
    }

    override fun showNavigationItems(navigationItems: ArrayList<NavigationItem>) {
        val navigationItemListener = CoachClientDetailNavigationItemListener(this)
        // Attaches the FAB menu to main_layout before expanding it with the presenter's items.
        // Selections go to CoachClientDetailNavigationItemListener.
        fab_button.attachTo(main_layout, 0)
        fab_button.expand(navigationItems, navigationItemListener)
    }

    override fun hideNavigation() {
        fab_button.collapse()
    }

    override fun hideLoader() {
        progress_loader.hide()
    }

    override fun showGoalLoading() {
        // The choices come from the image_pick_options array. The listener is given this activity
        // and the number 1.
        val options: ArrayList<String> = ArrayList(resources.getStringArray(R.array.image_pick_options).asList())
        val listener = DialogOptionClickListener(this, 1)
        val dialog = dialogFactory.createOptionsDialog(options, listener, null)
        dialog.show()
    }

    override fun showSyncProgress() {
        fab_button.visibility = View.GONE
    }

    override fun hideSyncIndicator() {
        fab_button.visibility = View.VISIBLE
    }

    override fun showClientDeleted() {
        client_info.isClickable = false
    }

    override fun showGenericError() {
        client_info.isClickable = true
    }

    override fun showSyncError() {
        showLoadingDialog(R.string.loading)
    }

    override fun getLastSyncTime(): Timestamp? {
        val first: CoachClientPlanFragment = tabAdapter.getItem(0) as CoachClientPlanFragment
        // Null when the plan fragment's view is not created yet or has no calendar widget.
        // Otherwise this is the calendar's selected day.
        return (first.view?.findViewById(R.id.calendar_widget) as CalendarWidget?)?.selectedDay
    }

    override fun showNoMemberEmailError() {
        dialogFactory.createMessageDialogFromResource(R.string.error_no_member_email).show()
    }

    override fun showNoNetworkError() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    override fun showPreparingActivationDialog() {
        showLoadingDialog(R.string.dialog_coach_client_preparing_activation)
    }

    override fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun dismissPreparingActivationDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Each call replaces the stored reference. The dialog cannot be cancelled by the user, so it
     * stays up until one of the two dismiss methods runs.
     */
    fun showLoadingDialog(@StringRes textId: Int) {
        loadingDialog = LoadingDialog(this, textId)
        loadingDialog?.progressColor = accentColor.color
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun isImageEditable(): Boolean =
        intent.getBooleanExtra("show_client_invitation_dialog", false)

    fun tintTabIconPrimary(position: Int) {
        val drawable: Drawable? = tab_layout.getTabAt(position)?.icon
        if (drawable != null) {
            drawable.tintDrawable(primaryColor.color)
        }
    }

    fun tintTabIconGrey(position: Int) {
        val drawable: Drawable? = tab_layout.getTabAt(position)?.icon
        if (drawable != null) {
            val backgroundColor = ContextCompat.getColor(this, R.color.medium_grey)
            drawable.tintDrawable(backgroundColor)
        }
    }

    /**
     * Pairs with onResume: listeners dropped here are registered again on resume, so no presenter
     * callbacks arrive while paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
        activateClientPresenter.unsubscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates into the toolbar, not the passed-in menu. Returning true still lets the menu be
        // shown and later prepared.
        toolbar.inflateMenu(R.menu.menu_coach_client)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_coach_client_contact).isVisible = contactOptionVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun finish() {
        // Any call to finish, including the one from back navigation, first collapses an open FAB
        // navigation and leaves the screen only when it is closed.
        if (presenter.isNavigationOpen) {
            presenter.closeNavigation()
        } else {
            presenter.view.closeScreen()
        }
    }

    override fun closeScreen() {
        // Calls the parent finish directly to get around the override above, then plays the
        // slide-out-to-right transition.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showLoadError() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    override fun showLoader() {
        progress_loader.visibility = View.VISIBLE
    }

    override fun showContent() {
        main_content.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Triggers onPrepareOptionsMenu, so the contact item shows contactOptionVisible as it
        // stands on resume.
        invalidateOptionsMenu()
        presenter.registerSyncListeners()
        presenter.loadMainGoal()
        presenter.trackScreenView()
        activateClientPresenter.loadActivationStatus()
    }

    override fun showActivationWarning() {
        val message: String = resources.getString(R.string.activation_by_coach_warning)
        val activateDialog = dialogFactory.createPromptDialogFromText(message)
        activateDialog.okCancelListener = object : OkCancelDialog.Listener {
            // The client is activated only on OK. Both buttons close the prompt.
            override fun onOkClicked(dialog: Dialog?) {
                activateClientPresenter.activateClient()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        activateDialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_coach_client_contact) {
            // An empty option list shows no dialog, but the click is still tracked and the item is
            // reported as handled.
            if (presenter.messageOptions.size > 0) {
                presenter.view.showMessageOptions(presenter.messageOptions)
            }
            presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_CONTACT_BUTTON_CLICKED)
            return true
        }
        if (item.itemId == android.R.id.home) {
            // The home arrow goes through onBackPressed instead of the superclass handling below.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideContactButtons() {
        contactOptionVisible = false
        // Re-runs onPrepareOptionsMenu so the contact item is hidden at once.
        invalidateOptionsMenu()
    }

    override fun showInviteSentMessage(email: String) {
        // The email is placed into the invite_email_sent_to string through String.format.
        val message = resources.getString(R.string.invite_email_sent_to).format(email)
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showConnectionError(connectionError: Throwable) {
        dialogFactory.createMessageDialogFromResource(R.string.error_no_network_connection).show()
    }

    override fun showMessageOptions(messageOptions: ArrayList<MessageOption>) {
        val optionArray: ArrayList<String> = ArrayList()
        // Labels are resolved in list order, so dialog row i names messageOptions[i]. The same
        // list goes to OptionDialogListener.
        messageOptions.forEach { optionArray.add(resources.getString(it.nameResId)) }
        dialogFactory.createOptionsDialog(optionArray, OptionDialogListener(1, this, messageOptions), null).show()
    }

    companion object {
        /**
         * Order matches the tab fragments. Only index 0 is read here, as the initial toolbar
         * title.
         */
        val tabTitles = listOf(
                R.string.plan,
                R.string.performance,
                R.string.coach_client_tab_notes,
                R.string.note_type_coaching,
                R.string.account)
    }
}
