/*
 * Pushes phone-side settings and the user's profile to the watch as a fixed sequence of packets
 * handed to the controller. The sequence is time format, time, reminders, step target, distance
 * unit, then user settings. After that it hands over the last sync timestamp and queues one
 * activity request per day since that sync. Only then does it start a connect intent for the saved
 * address. The injected fields are shared by both functions. reset goes through the controller's
 * context to start a service intent rather than sending a packet.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.model

import android.content.Context
import android.text.format.DateFormat

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.request.read.GetDetailedActivityForDayPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetDistanceUnitPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetRemindersEnabledPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetTargetStepsPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetTimeFormatPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetTimePacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetUserSettingsPacket
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController
import velrato.android.libraries.bluetooth.BluetoothEnabler

import javax.inject.Inject

import kotlin.math.roundToInt

class NeoHealthGoSettingsModel @Inject constructor() {

    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var neoHealthGoController: NeoHealthGoController
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var context: Context

    val bluetoothEnabler: BluetoothEnabler by lazy {
        BluetoothEnabler(context)
    }

    // The daily step target used until the user stores one.
    val defaultTargetSteps = 10000

    /**
     * Drops the packets still queued for the device, so settings sent next are not preceded by
     * stale ones.
     */
    fun reset() {
        neoHealthGoController.context.startService(neoHealthGoController.clearQueueIntent())
    }

    suspend fun syncSettingsToDevice() {
        // When this returns false, nothing below runs: no packets are sent, the sync start is left
        // untouched and no connection is started.
        val bluetoothEnabled = bluetoothEnabler.enableBluetooth()

        if (bluetoothEnabled) {
            // The format follows the phone's 24-hour setting. It is read through the common
            // injector's context, not the injected one.
            val timeFormat = if (DateFormat.is24HourFormat(CommonInjector.component().context())) {
                SetTimeFormatPacket.TimeFormat.T_24_HOUR
            } else {
                SetTimeFormatPacket.TimeFormat.T_12_HOUR
            }

            neoHealthGoController.sendPacket(SetTimeFormatPacket(timeFormat).packet)
            neoHealthGoController.sendPacket(SetTimePacket().packet)
            neoHealthGoController.sendPacket(SetRemindersEnabledPacket().packet)
            neoHealthGoController.sendPacket(
                SetTargetStepsPacket(
                    SharedHelpers.getInt(VelratoAppBase.Companion, "device.neo_health_go.daily_target", 10000),
                ).packet,
            )
            neoHealthGoController.sendPacket(SetDistanceUnitPacket(distanceUnit).packet)
            neoHealthGoController.sendPacket(
                SetUserSettingsPacket(
                    userDetails.profileGender,
                    userDetails.getAgeFromBirthdate(VelratoAppBase.prefs.getString(
                        "profile.birthdate",
                        "01-01-1980",
                    )),
                    userDetails.lengthCm.roundToInt(),
                    userDetails.weightInKg.value.roundToInt(),
                    (userDetails.lengthCm * if (userDetails.profileGender == Gender.MALE) {
                        0.415f
                    } else {
                        0.413f
                    }).roundToInt(),
                ).packet,
            )
            val lastSyncTime = neoHealthGo.getLastSyncTimestamp()
            // The controller receives the last sync time before any per-day request is queued.
            neoHealthGoController.setSyncStartTimestamp(lastSyncTime)
            // Day indices run from 0 up to the days since the last sync plus one, capped at 29, so
            // at most 30 requests are sent. A sync 3 days ago gives days 0 through 4 (five
            // requests). A sync 40 days ago gives 0 through 29.
            for (day in 0..(lastSyncTime.absDaysBetween(Timestamp.Factory.now()) + 1).coerceAtMost(29)) {
                neoHealthGoController.sendPacket(GetDetailedActivityForDayPacket(day).packet)
            }

            val macAddress = neoHealthGoController.savedMacAddress
            // The connect intent is started only after every packet above has been handed to the
            // controller, and only when a saved address exists.
            if (macAddress.isNotEmpty()) {
                neoHealthGoController.context.startService(
                    neoHealthGoController.connectIntent(macAddress),
                )
            }
        }
    }
}
