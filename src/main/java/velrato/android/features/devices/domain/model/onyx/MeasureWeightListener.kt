/*
 * Turns one stable reading from the scale SDK into a NeoHealthOnyxMeasurement, converting each
 * mass to the user's weight unit through the controller's toUserWeight. It then stores the sync
 * time in preferences, publishes the measurement on the controller's bus and disconnects the
 * scale. The controller's scaleApi is created here if it is still null.
 */
package velrato.android.features.devices.domain.model.onyx

import androidx.camera.core.internal.SharedFunctions
import com.qn.device.listener.QNScaleDataListener
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNScaleData
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController.Companion.DEFAULT_VALUE
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.logging.Logger

class MeasureWeightListener(private val controller: NeoHealthOnyxSeController) : QNScaleDataListener {

    override fun onGetScaleData(scaleData: QNScaleData?) {
        Logger.logWithTag("onGetScaleData", "bluetoothDebug")

        // A null reading throws here because of the non-null assertion.
        val kg = scaleData!!.weight.toFloat()
        val weight = Weight(kg, WeightUnit.KG)

        val scaleItems: MutableMap<String, Float> = mutableMapOf()
        // The SDK's items are keyed by name, so if two items share a name, the later value wins.
        scaleData.allItem.forEach { item ->
            scaleItems[item.name] = item.value.toFloat()
        }

        // Any item the scale did not report falls back to DEFAULT_VALUE, which is 0.
        val musclePercentage: Float = scaleItems["muscle rate"] ?: DEFAULT_VALUE.toFloat()
        val muscleMass = scaleItems["muscle mass"] ?: DEFAULT_VALUE.toFloat()
        val lbw = scaleItems["lean body weight"] ?: DEFAULT_VALUE.toFloat()
        val boneMass = scaleItems["bone mass"] ?: DEFAULT_VALUE.toFloat()

        // Bone percentage is computed from the kilogram values before conversion: 3 kg of bone in
        // an 80 kg reading gives 100 / 80 × 3 = 3.75.
        val measurement = NeoHealthOnyxMeasurement(
            scaleModel = NeoHealthOnyxMeasurement.ScaleModel.ONYX_SE,
            weight = controller.toUserWeight(weight.amount),
            fatPercentage = scaleItems["body fat rate"] ?: DEFAULT_VALUE.toFloat(),
            fatMass = if (lbw > 0) {
                // Fat mass is total weight minus lean body weight, so 80 kg with 60 kg lean gives
                // 20 kg. Without a positive lean value, it is 0.
                controller.toUserWeight(weight.amount - lbw)
            } else {
                controller.toUserWeight(DEFAULT_VALUE.toFloat())
            },
            fatFreeMass = controller.toUserWeight(lbw),
            boneMassPercentage = (100f / weight.amount) * boneMass,
            boneMass = controller.toUserWeight(boneMass),
            musclePercentage = musclePercentage,
            muscleMass = controller.toUserWeight(muscleMass),
            visceralFat = scaleItems["visceral fat"]?.toInt() ?: DEFAULT_VALUE,
            bodyWater = scaleItems["body water rate"] ?: DEFAULT_VALUE.toFloat(),
            dailyCalorieAdvice = DEFAULT_VALUE
        )

        Timestamp.Factory.now().let {
            // Stores the current time in milliseconds as this model's last sync.
            VelratoAppBase.getPrefs().setLong(it.toMillis(), "device.neo_health_onyx_se.last_sync")
        }

        controller.neoHealthOnyxMeasurementBus.sendMeasurement(measurement)

        val macAddress = controller.neoHealthOnyxSe.macAddress
        if (controller.scaleApi == null) {
            controller.scaleApi = QNBleApi.getInstance(controller.context)
        }
        // Disconnects after the first stable reading, so each connection yields one measurement.
        controller.scaleApi!!.disconnectDevice(macAddress, SharedFunctions(0))
    }

    override fun onGetUnsteadyWeight(bleDevice: QNBleDevice?) {
        Logger.logWithTag("onGetUnsteadyWeight: $bleDevice", "bluetoothDebug")
    }

    override fun m() {}

    override fun onScaleEventChange(bleDevice: QNBleDevice?) {
        Logger.logWithTag("onScaleEventChange: $bleDevice", "bluetoothDebug")
    }

    override fun g(bleDevice: QNBleDevice?) {
        Logger.logWithTag("onScaleEventChange: $bleDevice", "bluetoothDebug")
    }

    override fun onScaleStateChange(bleDevice: QNBleDevice?) {
        Logger.logWithTag("onScaleStateChange: $bleDevice", "bluetoothDebug")
    }

    override fun d() {}
}
