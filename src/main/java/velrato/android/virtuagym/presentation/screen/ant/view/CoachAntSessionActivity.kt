/*
 * Runs the coach's side of a group training session that depends on a hub plugged in over USB. The
 * screen checks the feature flags, lets the coach choose an activity and a zone, and shows a web
 * view of that zone while users join. It then starts, saves or discards the session. The injected
 * presenter gets this activity as its view in onCreate, and most UI steps are routed back through
 * presenter.view. The global AntSessionService.sessionState decides what finish(), onNewIntent and
 * the USB-detach receiver do, and the finish button is the one place here that writes it.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.extensions.showBottomSheetFragment
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClickListener
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageLoaderBuilder
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewClient
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import velrato.android.virtuagym.presentation.screen.ant.presenter.CoachAntSessionPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_ant_session.*

class CoachAntSessionActivity : BaseActivity(), CoachAntSessionPresenter.View {

    @Inject
    lateinit var dialogFactory: DialogFactory

    // Loads the selected activity's thumbnail in showSelectedActivity.
    @Inject
    lateinit var imageLoader: ImageLoader

    // Turns the relative zone web-app path into the URL that showAwaitingUsers loads.
    @Inject
    lateinit var autoLoginUrlGenerator: AutologinUrlGenerator

    // onCreate can return before injection, so this may still be uninitialized in onDestroy, which
    // checks for that case.
    @Inject
    lateinit var presenter: CoachAntSessionPresenter

    internal var isFirstLaunch: Boolean = true

    @Inject
    lateinit var primaryColor: PrimaryColor

    // Tints the loader and the start button once updateSessionState enables it.
    @Inject
    lateinit var accentColor: AccentColor

    // Stays null until registerHubDisconnectReceiver first runs, and that null check is what keeps
    // the receiver from being created twice.
    private var antHrHubDisconnectReceiver: BroadcastReceiver? = null

    // Both bottom-sheet fragments are created once per activity and reused, and their listeners
    // are reassigned each time they are shown.
    private val confirmationFragment = BottomSheetConfirmationFragment()
    private val fitzoneSelectionFragment = FitzoneSelectionBottomSheetFragment()

    // The zone is kept in the launching intent's extras, and a missing extra reads as "". An empty
    // value means no zone is chosen yet, so get_started_button opens the picker instead of
    // starting.
    override var zoneId: String
        get() = intent.getStringExtra(EXTRA_ZONE_ID) ?: ""
        set(zoneId) {
            intent.putExtra(EXTRA_ZONE_ID, zoneId)
        }

    // Closing never finishes directly: while a session is ACTIVE the user must confirm discarding
    // through the bottom sheet, and only otherwise does the screen go straight to super.finish()
    // via finishWithSlideOut.
    override fun finish() {
        if (AntSessionService.sessionState.value == AntSessionService.Companion.SessionState.ACTIVE) {
            presenter.view.showDiscardConfirmation()
        } else {
            presenter.view.finishWithSlideOut()
        }
    }

    // Calls super.finish() directly, which skips the ACTIVE-state confirmation in the overridden
    // finish(); the slide animation must be set right after finishing.
    override fun finishWithSlideOut() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // Acts only when the presenter reports a connected USB device. Before a session, it registers
    // the detach receiver (a no-op if one exists) and shows the connected state. During waiting or
    // active states, it tells the service the hub is back and hides the notice. FINISHED and any
    // other state are ignored.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (presenter.isUsbDeviceConnected()) {
            when (AntSessionService.sessionState.value) {
                AntSessionService.Companion.SessionState.UNSTARTED -> {
                    presenter.view.registerHubDisconnectReceiver()
                    presenter.view.showHubConnected()
                }

                AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS,
                AntSessionService.Companion.SessionState.AWAITING_USERS_SOME_USERS,
                AntSessionService.Companion.SessionState.ACTIVE -> {
                    AntSessionService.sendCommand(presenter.applicationContext, "action_command_on_usb_replugged_in")
                    presenter.view.hideHubDisconnectedNotice()
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored instance closes at once instead of rebuilding. Because it returns before
        // injection, the lateinit fields stay unset.
        if (savedInstanceState != null) {
            finishWithSlideOut()
            return
        }

        // Injection must come first, because every later step reads the presenter or the colours.
        Injector.activityComponent(this).injectCoachAntSessionActivity(this)

        // The theme is applied before setContentView so that the inflated layout picks it up.
        setTheme(R.style.Base_Theme_Virtuagym_Activity_Dark)
        setContentView(R.layout.activity_ant_session)

        setSupportActionBar(toolbar)
        toolbar.applyStatusBarInsets()
        displayBackArrow(toolbar, true)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)

        activity.onClickListener {
            presenter.onSelectActivityClicked()
        }

        // Starting requires the network first and then a zone. For example, when online with
        // zoneId "" the picker opens, and picking a zone then calls startAwaitingUsers from the
        // picker's listener.
        get_started_button.onClickListener {
            if (presenter.networkDetector.isConnected()) {
                if (presenter.view.zoneId.isNotEmpty()) {
                    presenter.startAwaitingUsers()
                } else {
                    presenter.view.showZonePicker()
                }
            } else {
                presenter.view.showNetworkErrorDialog()
            }
        }

        close_session_button.onClickListener {
            finish()
        }

        start_session_button.onClickListener {
            presenter.onStartSessionClicked()
        }
        // The state is set to FINISHED before the saved animation runs. From then on finish()
        // closes without asking, and the receiver and onNewIntent ignore hub events.
        finish_session_button.onClickListener {
            presenter.onSaveSessionClicked()
            AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.FINISHED
            presenter.view.showSessionSaved()
        }

        loader.indeterminateTintList = android.content.res.ColorStateList.valueOf(accentColor.getColor())
        initial_state.applyNavigationBarInsets()

        // Set before the flag check below, because that branch and all later callbacks go through
        // presenter.view.
        presenter.view = this

        // Both the club's fitzone feature and the locally stored flag (default false) must be on;
        // otherwise a toast is shown and the screen closes.
        if (!presenter.clubFeatures.isFitzoneEnabled() || !VelratoAppBase.prefs.isFeatureEnabled(ANT_FEATURE_FLAG, false)) {
            showAntNotEnabledMessage()
        } else {
            // The screen stays on for the whole session; clearKeepScreenOn is where the flag
            // is cleared again.
            keepScreenOn()
            if (presenter.isUsbDeviceConnected()) {
                presenter.view.registerHubDisconnectReceiver()
                presenter.view.showHubConnected()
            }

            // Restores the activity id that the service keeps, so a relaunch shows the earlier
            // choice.
            presenter.updateSelectedActivity(AntSessionService.selectedActivityDefinitionId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            // Passes false to cleanUp.
            presenter.cleanUp(false)
        }
    }

    fun showAntNotEnabledMessage() {
        Toast.makeText(this, R.string.ant_not_enabled_for_club, Toast.LENGTH_SHORT).show()
        finishWithSlideOut()
    }

    // Unlocks the start button that showAwaitingUsers left disabled and grey, and swaps the status
    // text for the zone web view.
    override fun updateSessionState() {
        start_session_button.isEnabled = true
        start_session_button.backgroundTintList = ColorStateList.valueOf(accentColor.getColor())

        status_message.gone()
        fitzone_web_view.visible()
    }

    // Switches to a landscape, full-screen layout while users join. On Android R and later the
    // system bars are hidden through the insets controller and can be revealed by a swipe; older
    // versions use the legacy visibility flags.
    override fun showAwaitingUsers() {
        initial_state.gone()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        supportActionBar?.hide()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.let {
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                .or(View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
                .or(View.SYSTEM_UI_FLAG_IMMERSIVE)
        }

        finish_session_button.gone()

        // The start button is shown but disabled and grey until updateSessionState enables it.
        start_session_button.isEnabled = false
        start_session_button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_screen_secondary_dark))
        start_session_button.visible()

        active_state.visible()
        session_duration.visible()

        // The touch listener consumes every touch, so the web view can only be watched. For
        // example, zoneId "7" loads the autologin form of "/web-app/fitzone?zone_id=7".
        fitzone_web_view.setOnTouchListener { _, _ -> true }
        fitzone_web_view.acceptCookies = true
        fitzone_web_view.webViewClient = InAppWebViewClient(object : InAppWebViewClient.Listener {})
        val url = "/web-app/fitzone?zone_id=$zoneId"
        fitzone_web_view.loadUrl(autoLoginUrlGenerator.buildAutologinUrl(url))
    }

    override fun unregisterHubDisconnectReceiver() {
        // Unregistering only happens when a receiver was created; the receiver field is not
        // cleared here, so registerHubDisconnectReceiver will not register a new one afterwards.
        antHrHubDisconnectReceiver?.let {
            // Only InterruptedException is caught here.
            try {
                unregisterReceiver(it)
            } catch (e: InterruptedException) {
            }
        }
    }

    override fun hideHubDisconnectedNotice() {
        ant_hub_disconnected_notice.fadeOut(200L)
    }

    override fun showHubDisconnectedNotice() {
        ant_hub_disconnected_notice.fadeIn(200L)
    }

    // Hides only the loading state and plays the result animation, passing isStopped=false through
    // to the presenter.
    override fun showSessionSaved() {
        loading_state.fadeOut(200L)
        showFinishedAnimation(false)
    }

    // Also hides the active state, and reports isStopped=true once the animation has played.
    override fun showDisconnected() {
        active_state.fadeOut(200L)
        loading_state.fadeOut(200L)
        showFinishedAnimation(true)
    }

    fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // Enables selection on the reused fragment and replaces its listener. Choosing a zone stores
    // it in zoneId first, so the value is already in place when startAwaitingUsers is called, and
    // then dismisses the sheet.
    override fun showZonePicker() {
        fitzoneSelectionFragment.selectable = true
        fitzoneSelectionFragment.listener = object : FitzoneSelectionBottomSheetContent.Listener {
            override fun onCancelButtonClicked() {
                fitzoneSelectionFragment.dismiss()
            }

            override fun onZoneSelected(item: ZoneItem) {
                presenter.view.zoneId = item.zoneId
                presenter.startAwaitingUsers()
                fitzoneSelectionFragment.dismiss()
            }
        }
        fitzoneSelectionFragment.showBottomSheetFragment(screen_container)
    }

    // The presenter is told about the end only after a 1100 ms delay posted on the confetti view,
    // which lets the result animation play first.
    fun showFinishedAnimation(isStopped: Boolean) {
        finished_animation.visible()
        finished_animation.playResultAnimation(true)

        confetti.postDelayed({
            presenter.onFinishedAnimationShown(isStopped)
        }, 1100L)
    }

    // Posts to the UI thread, so callers on any thread can update the duration text.
    override fun showSessionMessage(durationText: String) {
        runOnUiThread { session_duration.text = durationText }
    }

    // Counterpart of showConnectHubInfo: it shows the connected graphic and reveals the activity
    // picker and start button that the other method hides.
    override fun showHubConnected() {
        connect_hub_graphic.setImageResource(R.drawable.ic_ant_hub_connected_dark)
        activity.visible()
        get_started_button.visible()
        connect_hub_info.text = resources.getString(R.string.ant_hub_connected)
    }

    override fun showNetworkErrorDialog() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    override fun showSavingState() {
        active_state.fadeOut(200L)
        loading_state.fadeIn(200L)
    }

    // The positive button closes through finishWithSlideOut, which skips the confirmation in
    // finish(). The negative button only dismisses the sheet, so the session continues.
    override fun showDiscardConfirmation() {
        val listener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveButtonClicked() {
                presenter.view.finishWithSlideOut()
                confirmationFragment.dismiss()
            }

            override fun onNegativeButtonClicked() {
                confirmationFragment.dismiss()
            }
        }
        confirmationFragment.setup(
            resources.getString(R.string.discard_recording),
            resources.getString(R.string.ant_stop_workout_confirmation_description),
            resources.getString(R.string.discard_recording_positive),
            resources.getString(R.string.continue_training),
            listener
        )
        confirmationFragment.show(screen_container)
    }

    // Listens only for USB detach. Before a session starts, the screen goes back to the
    // connect-hub prompt. During waiting or active states, only the notice is shown, and
    // onNewIntent hides it again when the hub is plugged back in.
    override fun registerHubDisconnectReceiver() {
        if (antHrHubDisconnectReceiver == null) {
            antHrHubDisconnectReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    when (intent.action) {
                        UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                            when (AntSessionService.sessionState.value) {
                                AntSessionService.Companion.SessionState.UNSTARTED -> {
                                    presenter.view.showConnectHubInfo()
                                }

                                AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS,
                                AntSessionService.Companion.SessionState.AWAITING_USERS_SOME_USERS,
                                AntSessionService.Companion.SessionState.ACTIVE -> {
                                    presenter.view.showHubDisconnectedNotice()
                                }

                                else -> Unit
                            }
                        }
                    }
                }
            }

            val intentFilter = IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            registerReceiver(antHrHubDisconnectReceiver, intentFilter)
        }
    }

    override fun showSelectedActivity(definition: ActivityDefinition) {
        // Falls back to the default activity drawable when no thumbnail is available.
        val builder: ImageLoaderBuilder = imageLoader.load(definition.thumbId, ImageQualityPath.ACTIVITY_THUMB_180_180, R.drawable.ic_activity_default)
        builder.into(activity_image)
        activity_name.text = definition.name
    }

    override fun showRecordingStarted() {
        finish_session_button.visible()
        session_duration.visible()
        start_session_button.gone()
    }

    override fun showConnectHubInfo() {
        connect_hub_graphic.setImageResource(R.drawable.ic_ant_hub_connect_dark)
        activity.gone()
        get_started_button.gone()
        connect_hub_info.text = resources.getString(R.string.ant_hub_connect_info)
    }

    // Handles request code 31 by taking the first selected activity from the browser result; a
    // cancelled result or one with no selection changes nothing. Any other request code goes to
    // super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 31) {
            if (resultCode == RESULT_OK && data != null) {
                val result = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
                result.selection?.selectedActivities?.firstOrNull()?.let {
                    presenter.updateSelectedActivity(it)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    // Writes into status_message, the same view that updateSessionState hides once the zone view
    // appears.
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun showDebugLog(logEntry: String) {
        runOnUiThread { status_message.text = logEntry }
    }

    companion object {
        private const val EXTRA_ZONE_ID = "extra_zone_id"
        private const val ANT_FEATURE_FLAG = "feature.enable_fitzone_ant"
    }
}
