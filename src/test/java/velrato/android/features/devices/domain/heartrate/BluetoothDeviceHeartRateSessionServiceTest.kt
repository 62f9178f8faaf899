/*
 * Runs the heart-rate session service against Robolectric's Bluetooth shadows, with a logged-in
 * member, a stored strap and today's training screen showing the heart-rate box. The service is
 * never run on its own: nextCommand takes each command the app sends from the started-service
 * queue and hands it to one service built with Robolectric, using increasing start ids. Readings
 * go from send through the service's GATT callback into the shared sessionState, which the box
 * renders. tearDown resets that state so the next test starts from the initial state. The tests
 * cover a strap in range, a strap that never connects, and stopping with no strap stored.
 */
package velrato.android.features.devices.domain.heartrate

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Job: a live heart-rate session with a paired Bluetooth LE strap, started from the heart-rate box of today's training.
 * The strap is Robolectric's GATT shadow serving the standard heart rate service (0x180D) and notifying
 * Heart Rate Measurement (0x2A37) bytes; when out of range it never answers the connection.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothDeviceHeartRateSessionServiceTest {

    private val member = LoggedInMember()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // sessionState is reached through the class rather than an instance, so it outlives the
        // test. Without this reset, the next test would start from this test's state.
        BluetoothDeviceHeartRateSessionService.sessionState.value = HeartRateSessionState()
        member.stop()
    }

    /** The strap: when in range it accepts the connection, offers the heart rate service and notifies what [send] is given. */
    private val measurement = BluetoothGattCharacteristic(uuid(0x2A37), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        // The characteristic's only descriptor. The first test waits for the bytes that switch
        // notifications on.
        addDescriptor(BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    /**
     * Set by the connection interceptor to the GATT that the service opened. It stays null until a
     * connection is attempted, which one test waits for.
     */
    private var strap: BluetoothGatt? = null

    /**
     * Places a 16-bit short id in the first group of the Bluetooth base UUID, so 0x180D gives a
     * UUID beginning with 0000180d.
     */
    private fun uuid(short: Int) = UUID.fromString("0000%04x-0000-1000-8000-00805f9b34fb".format(short))

    private fun pairStrap(inRange: Boolean) {
        // The stored address and name are what make the strap count as paired.
        VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.mac_address", MAC)
        VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.name", "Polar H10")
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // The interceptor runs when the app connects to this address. It keeps the GATT, offers
        // the heart rate service with its measurement characteristic, and allows notifications on
        // that characteristic.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor { gatt ->
            strap = gatt
            shadowOf(gatt).addDiscoverableService(BluetoothGattService(uuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(measurement) })
            shadowOf(gatt).allowCharacteristicNotification(measurement)
            // Only an in-range strap reports the connection, posted to the main looper rather than
            // run inside the interceptor. Out of range, the connection stays pending.
            if (inRange) Handler(Looper.getMainLooper()).post { shadowOf(gatt).notifyConnection(MAC) }
        }
    }

    /** A Heart Rate Measurement notification, delivered as the Bluetooth stack delivers it. */
    private fun send(vararg bytes: Int) {
        // The bytes are taken as Ints so the calls read plainly. Values above 127, such as 0x9B,
        // become negative bytes under toByte, as they would arrive over the air.
        val value = ByteArray(bytes.size) { bytes[it].toByte() }
        @Suppress("DEPRECATION")
        measurement.value = value
        // Calls the service's GATT callback directly. strap must already be set, so a connection
        // must have been attempted first.
        shadowOf(strap!!).gattCallback.onCharacteristicChanged(strap!!, measurement, value)
    }

    /** Today's training screen with one planned exercise, for a member with a paired strap and a maximum heart rate of 190. */
    private fun openTodaysTraining(strapInRange: Boolean): TrainingDetailsActivity {
        // Bluetooth LE is reported present and the connect permission is granted, so the app's
        // feature and permission checks can pass.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The zone colours in the first test are worked out against this maximum of 190.
        VelratoAppBase.prefs.putInt(190, "profile.max_heart_rate")
        pairStrap(strapInRange)
        (app as Virtuagym).database.writableDatabase.execSQL("INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, " +
            "activitytype, content_type, difficulty, pro, met, club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, " +
            "def_set_type, deleted, thumbnail) VALUES (3, 'Squat', 3, 0, 'Squat', 'Squat', '', 1, 0, 1, 0, 4.0, 0, 'Squat', 1, 0, 0, 0, 0, 60, 1, 0, 0, 'x.png')")
        // The activity refers to the exercise definition with id 3 inserted just above. It is
        // planned for now, so it counts as today's training.
        runBlocking {
            ActivityDataMapper.insertActivity(Activity(
                localId = null, remoteId = null, definitionRemoteId = 3, userId = member.id, restPeriodAfterExercise = null, steps = 0,
                duration = Duration(60, TimeUnit.SECONDS), isDone = false, kcal = 10, speed = Speed(0f, SpeedUnit.KPH),
                distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
                elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 1, plannedFor = Timestamp.now(),
                modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(20f), SetType.REPS, 0)), setType = SetType.REPS,
                workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
                clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
                rpe = null, deviceId = null))
        }
        // The screen is opened in the single display state. The await text doubles as the failure
        // message when the box never shows.
        val screen = Robolectric.buildActivity(TrainingDetailsActivity::class.java, Intent(app, TrainingDetailsActivity::class.java)
            .putExtra("extra_display_state", TrainingDetailsPresenter.DisplayState.SINGLE)).setup().get()
        member.await("the heart-rate box is not offered") { screen.findViewById<HeartRateBoxView>(R.id.heart_rate_box).isVisible }
        return screen
    }

    /** The next command the screen sent to the session service. */
    private fun nextCommand(): Intent = generateSequence { shadowOf(app).nextStartedService }
        .first { it.component?.className == BluetoothDeviceHeartRateSessionService::class.java.name }

    /**
     * Read afresh on every access, so updates the service makes show at once.
     */
    private val session get() = BluetoothDeviceHeartRateSessionService.sessionState.value

    @Test
    fun theStrapsReadingsShowInTheBoxAndAreRecordedOnceRecordingStarts() {
        val box = openTodaysTraining(strapInRange = true).findViewById<HeartRateBoxView>(R.id.heart_rate_box)

        // Tapping the box starts the session service; it connects to the paired strap.
        box.findViewById<View>(R.id.card_content).performClick()
        // Start id 1 delivers the command the tap sent. Later commands go to this same service
        // instance with ids 2 and 3.
        val service = Robolectric.buildService(BluetoothDeviceHeartRateSessionService::class.java, nextCommand()).create().startCommand(0, 1)
        // strap is null until the service connects, hence the safe call. The wait fails with its
        // text if the enable-notification write never comes.
        member.await("notifications were not switched on") { strap?.let { shadowOf(it).latestWrittenBytes }.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) }
        send(0x00, 72) // flags: 8-bit value
        val bpm = box.findViewById<TextView>(R.id.heart_rate_text_value)
        // The box must show a notified reading before recording starts.
        member.await("72 bpm not shown") { bpm.text.toString() == "72" }

        // Recording starts from the box's record button; a 16-bit reading is then recorded and coloured by zone.
        box.findViewById<View>(R.id.heart_rate_record_button).performClick()
        // The record tap sent a second command, which is handed to the same service with start id
        // 2.
        service.withIntent(nextCommand()).startCommand(0, 2)
        send(0x01, 0x9B, 0x00) // flags: 16-bit value, 155 little-endian
        member.await("155 bpm not shown") { bpm.text.toString() == "155" }
        // 72 arrived before recording started, so only 155 is recorded.
        assertEquals(listOf(155), session.recordedHeartRate.map { it.value })
        // 155 is in the high zone of the member's maximum of 190 (82 %), not yet in the max zone.
        assertEquals(listOf(HeartRateZone.HIGH.colorResId, R.color.grey_neutral_300).map { PorterDuffColorFilter(ContextCompat.getColor(app, it), PorterDuff.Mode.SRC_ATOP) },
            listOf(R.id.heart_rate_indicator_high, R.id.heart_rate_indicator_max).map { box.findViewById<ImageView>(it).colorFilter })
    }

    @Test
    fun leavingTheScreenWhileAnOutOfRangeStrapIsConnectingEndsTheSession() {
        // The strap never reports a connection, so the service waits on a connection that will not
        // come.
        val screen = openTodaysTraining(strapInRange = false)
        screen.findViewById<View>(R.id.card_content).performClick()
        val service = Robolectric.buildService(BluetoothDeviceHeartRateSessionService::class.java, nextCommand()).create().startCommand(0, 1)
        // strap being set shows that the service tried to connect, even though no connection will
        // ever be reported.
        member.await("no connection was attempted") { strap != null }
        // With no connection reported, the session stays in the connecting state.
        assertEquals(HeartRateSessionState.BluetoothSessionState.CONNECTING, session.bluetoothSessionState)

        // Leaving stops the session: the pending connection is dropped and the service stops itself.
        screen.finish()
        // Leaving the screen sends a command, which is delivered to the same service as start id
        // 2.
        service.withIntent(nextCommand()).startCommand(0, 2)
        member.await("the session did not end") { session.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.INITIAL }
        member.await("the service did not stop") { shadowOf(service.get()).isStoppedBySelf }
        // The pending GATT connection has been closed, not just left behind.
        assertTrue(shadowOf(strap!!).isClosed)
    }

    @Test
    fun stoppingWithNoDevicePairedStillEndsTheSessionAndStopsTheService() {
        // No strap is stored here. The commands come from the service's own start,
        // activateRecording and stop helpers rather than from a screen.
        BluetoothDeviceHeartRateSessionService.start(app)
        val service = Robolectric.buildService(BluetoothDeviceHeartRateSessionService::class.java, nextCommand()).create().startCommand(0, 1)
        // Recording is activated even though no device is connected.
        BluetoothDeviceHeartRateSessionService.activateRecording(app, Timestamp.now())
        service.withIntent(nextCommand()).startCommand(0, 2)

        BluetoothDeviceHeartRateSessionService.stop(app)
        // Start ids 1 to 3 go in order to the one service instance.
        service.withIntent(nextCommand()).startCommand(0, 3)
        member.await("the service did not stop") { shadowOf(service.get()).isStoppedBySelf }
        // The state equals a fresh HeartRateSessionState, so stopping also clears what activating
        // recording set.
        assertEquals(HeartRateSessionState(), session)
    }

    companion object {
        /**
         * Used both for the stored pairing and for the remote device whose connections the shadow
         * intercepts.
         */
        const val MAC = "00:22:D0:AA:BB:CC"
    }
}
