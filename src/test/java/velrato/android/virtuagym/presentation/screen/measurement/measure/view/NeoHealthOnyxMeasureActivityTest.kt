/*
 * Runs a whole weighing on the Onyx scale under Robolectric. Preferences supply the paired scale's
 * address and the member's profile, and a weight metric definition is stored. A shadow GATT
 * service with a write and a notify characteristic plays the scale. After the activity connects,
 * the test calls the GATT callback by hand and checks the profile bytes written to the transfer
 * characteristic. It then feeds readings through the receive characteristic; a complete reading
 * finishes the screen, and its started intent opens the result screen, whose weight and BMI are
 * checked.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.view

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.UUID
import kotlinx.coroutines.runBlocking
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

/** Weighing on the Onyx scale: the member's profile goes to the scale, its reading opens the result screen. */
@RunWith(RobolectricTestRunner::class)
class NeoHealthOnyxMeasureActivityTest {

    /**
     * Expands a 16-bit short id into a full UUID on the Bluetooth base UUID, so uuid("0000fff0")
     * gives 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(short: String) = UUID.fromString("$short-0000-1000-8000-00805f9b34fb")

    /** Male, 180 cm, 75.0 kg, 20.0 % fat, 15.0 kg water, 5.0 % bone, visceral 9, BMR 1600. */
    private val reading = byteArrayOf(0, 0, 0x80.toByte(), 180.toByte(), 0x02, 0xEE.toByte(), 0x00, 0xC8.toByte(),
        150.toByte(), 0x00, 0x32, 9, 0x01, 0x2C, 0x06, 0x40)

    @Test
    fun theScalesReadingIsShownWithItsBmiAndACutShortOneIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The stored address must equal MAC, because the GATT is later looked up on the remote
        // device with that address. Gender, birthdate, length and the daily_target level 0 feed
        // the profile bytes asserted below.
        VelratoAppBase.prefs.apply {
            putString("device.neo_health_onyx.mac_address", MAC)
            putString("profile.gender", "f")
            putString("profile.birthdate", "01-01-1996")
            putFloat(180f, "profile.length")
            putInt(0, "device.neo_health_onyx.daily_target")
        }
        // The weight definition is stored before either screen is built, and runBlocking holds the
        // test until the insert has finished.
        runBlocking<Unit> {
            InsertBodyMetricDefinitions(listOf(BodyMetricDefinition("weight", "Weight", BodyMetricDefinition.UnitType.WEIGHT,
                "kg", "lbs", 0, 75f, 20f, 300f, Increment.create(0.1f), false, false))).executeSuspend()
        }
        // The shadow adapter is reported enabled before the activity starts.
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // The shadow of the remote device records every GATT connection opened to it; single()
        // below fails unless the activity opened exactly one.
        val scale = shadowOf(adapter.getRemoteDevice(MAC))
        // The service carries the transfer characteristic (write) that the profile is sent on and
        // the receive characteristic (notify) that readings come in on. 00002902 is the standard
        // client characteristic configuration descriptor, through which notifications are switched
        // on.
        val service = BluetoothGattService(uuid("0000fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val transfer = BluetoothGattCharacteristic(uuid("0000fff1"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        val receive = BluetoothGattCharacteristic(uuid("0000fff4"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        receive.addDescriptor(BluetoothGattDescriptor(uuid("00002902"), 0))
        service.addCharacteristic(transfer); service.addCharacteristic(receive)

        val measure = Robolectric.buildActivity(NeoHealthOnyxMeasureActivity::class.java).setup().get()
        // Runs the activity's posted work so that the connection to the scale exists before its
        // GATT is looked up.
        ShadowLooper.idleMainLooper()
        val gatt = scale.bluetoothGatts.single()
        // The service is registered on this GATT after the connection exists, so the discovery
        // triggered below finds it.
        shadowOf(gatt).addDiscoverableService(service)
        val callback = shadowOf(gatt).gattCallback
        // Status 0 is GATT success. The calls come in the order a real link reports them:
        // connected first, then services discovered.
        callback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED)
        callback.onServicesDiscovered(gatt, 0)
        ShadowLooper.idleMainLooper()
        // female (2), level one (0), 180 cm, 30 years, kg (1), xor of the five
        assertArrayEquals(byteArrayOf(0xFE.toByte(), 2, 0, 180.toByte(), 30, 1, 0xA9.toByte()), transfer.value)

        // a cut-short reading is dropped and the screen keeps waiting
        receive.value = reading.copyOf(12)
        // The first 12 of the reading's 16 bytes go through the same callback as a full reading;
        // isFinishing staying false shows they were not taken as a measurement.
        callback.onCharacteristicChanged(gatt, receive)
        ShadowLooper.idleMainLooper()
        assertTrue(!measure.isFinishing)
        receive.value = reading
        callback.onCharacteristicChanged(gatt, receive)
        ShadowLooper.idleMainLooper()
        // A finishing measure screen marks the hand-over, and the result screen is built from
        // exactly the intent it started.
        assertTrue(measure.isFinishing)
        val result = Robolectric.buildActivity(NeoHealthOnyxMeasurementActivity::class.java,
            shadowOf(measure).nextStartedActivity).setup().get()
        val weight = result.findViewById<TextView>(R.id.weight_value)!!
        // The weight does not appear at setup. This polls up to 600 times with 50 ms sleeps, about
        // 30 s in all, running the looper between sleeps, and stops sleeping once text is present.
        repeat(600) { if (weight.text.isNullOrEmpty()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals("75", result.findViewById<TextView>(R.id.weight_value)!!.text.toString())
        // BMI is 75 kg over 1.80 m squared: 75 / 3.24 ≈ 23.148, shown with one decimal as 23.1.
        assertEquals("23.1 ${result.getString(R.string.bmi)}", result.findViewById<TextView>(R.id.bmi_value)!!.text.toString())
    }

    companion object {
        /**
         * One address is shared by the preference and the remote device lookup, so both name the
         * same scale.
         */
        const val MAC = "C4:7F:51:00:00:02"
    }
}
