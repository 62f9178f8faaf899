/*
 * Drives the watch settings screen through View. It starts settings syncs as coroutines in
 * presenterScope via the model. During a user-started sync it shows a dialog whose cancellation is
 * routed back here under NUMBER_CANCEL_SYNC. It also stores the call-notification flag, asking for
 * contacts and phone-state permissions when they are missing. It formats the daily target from
 * shared preferences for display. The view must be assigned before any method that calls it.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.model.NeoHealthGoSettingsModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import lorrebex.CancelDispatcher

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class NeoHealthGoSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var model: NeoHealthGoSettingsModel
    @Inject lateinit var activity: Activity
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var packageManager: PackageManager
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var serviceBus: NeoHealthGoServiceBus
    @Inject lateinit var reminderSettingsInteractor: NeoHealthGoReminderSettingsInteractor
    @Inject lateinit var permissionRequester: PermissionRequester

    /**
     * This is not injected and must be set by the caller before use. Otherwise the first view call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var syncingDialog: JStyleSyncingDialog
    /**
     * Each sync start replaces this reference without cancelling a job launched earlier.
     */
    var syncJob: Job? = null
    val subscriptions = CompositeSubscription()
    @Inject lateinit var context: Context
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator

    fun createSyncingDialog(): JStyleSyncingDialog {
        val connectingText = activity.getString(R.string.connecting)
        return JStyleSyncingDialog(activity, connectingText).apply {
            // Cancelling the dialog dispatches to this presenter with NUMBER_CANCEL_SYNC.
            setOnCancelListener(
                CancelDispatcher(
                    this@NeoHealthGoSettingsPresenter,
                    NUMBER_CANCEL_SYNC,
                ),
            )
        }
    }

    fun updateSyncStatus() {
        // The screen is shown in the syncing state when any of these holds: the stored target is
        // zero or below, the age from the stored birthdate is zero or below, or the height is zero
        // or below. Missing values fall back to 10000 and "01-01-1980", so the first two checks
        // only trip on stored values. For example, a stored target of 0 shows the syncing state.
        val needsSync = SharedHelpers.getInt(VelratoAppBase.Companion, "device.neo_health_go.daily_target", 10000) <= 0 ||
            model.userDetails.getAgeFromBirthdate(
                VelratoAppBase.prefs.getString(
                    "profile.birthdate",
                    "01-01-1980",
                ),
            ) <= 0 ||
            model.userDetails.lengthCm <= 0
        if (needsSync) {
            view.showSyncingState()
        } else {
            view.resetSyncState()
        }
    }

    fun setCallNotificationEnabled(newState: Boolean) {
        if (newState) {
            if (reminderSettingsInteractor.hasCallerIdPermissions()) {
                reminderSettingsInteractor
                SharedHelpers.putBoolean(VelratoAppBase.Companion, "device.neo_health_goenable.call.notification", true)
            } else {
                // When permissions are missing, nothing is stored yet. The flag is written only
                // from the callback after the grant.
                permissionRequester.requestPermissionsWithCallback(
                    { permissionGranted ->
                        if (permissionGranted.allGranted()) {
                            // Caller-ID permissions are checked again before the flag is stored.
                            // The view reports "enabled" whenever every requested permission was
                            // granted.
                            if (reminderSettingsInteractor.hasCallerIdPermissions()) {
                                reminderSettingsInteractor
                                SharedHelpers.putBoolean(
                                    VelratoAppBase.Companion,
                                    "device.neo_health_goenable.call.notification",
                                    true,
                                )
                            }
                            view.showCallNotificationEnabled()
                        } else {
                            view.showPermissionDenied()
                        }
                    },
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                    ),
                )
            }
        } else {
            reminderSettingsInteractor
            // Turning notifications off needs no permission and simply stores false.
            SharedHelpers.putBoolean(VelratoAppBase.Companion, "device.neo_health_goenable.call.notification", false)
        }
    }

    fun onSyncButtonClicked() {
        view.showSyncingState()
        // The sync is launched before the dialog is built and shown, so it runs regardless of what
        // happens to the dialog afterwards.
        syncJob = presenterScope().launch { model.syncSettingsToDevice() }
        syncingDialog = createSyncingDialog()
        view.showSyncingDialog(syncingDialog)
    }

    /**
     * Pushes the phone-side settings to the device without showing the syncing dialog.
     */
    fun sendSettingsToDevice() {
        // This uses the same launch as onSyncButtonClicked and likewise overwrites syncJob, but
        // leaves the view state alone.
        syncJob = presenterScope().launch { model.syncSettingsToDevice() }
    }

    fun refreshDailyTarget() {
        val dailyTarget = SharedHelpers.getInt(VelratoAppBase.Companion, "device.neo_health_go.daily_target", 10000)
        // A stored target of zero or below is shown as "-". For example, 0 gives "-" and 8000
        // gives "8000". A missing value displays as "10000".
        val dailyTargetString = if (dailyTarget > 0) {
            dailyTarget.toString()
        } else {
            "-"
        }
        view.setDailyTarget(dailyTargetString)
    }

    fun onSyncCompleted() {
        view.resetSyncState()
    }

    fun showUserDetails() {
        // The value passed to showUserId is the profile's maximum heart rate.
        view.showUserId(userDetails.profileMaxHeartRate)
    }

    companion object {
        /**
         * This code is passed to the CancelDispatcher that handles the syncing dialog being
         * cancelled.
         */
        const val NUMBER_CANCEL_SYNC = 3
    }
}
