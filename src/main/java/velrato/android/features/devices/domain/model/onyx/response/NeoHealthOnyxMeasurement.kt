/*
 * Carries a reading as an immutable value. As a data class it compares, hashes and copies by all
 * twelve fields, and it implements Serializable.
 */
package velrato.android.features.devices.domain.model.onyx.response

import velrato.android.common.data.unit.Weight
import java.io.Serializable

/**
 * One body composition reading of a NeoHealth Onyx scale, masses in the user's weight unit. A
 * null scale model means the reading did not come from a scale (a scanned QR code).
 */
data class NeoHealthOnyxMeasurement(
    val scaleModel: ScaleModel?,
    val weight: Weight,
    val fatPercentage: Float,
    val fatMass: Weight,
    val fatFreeMass: Weight,
    val boneMassPercentage: Float,
    val boneMass: Weight,
    val musclePercentage: Float,
    val muscleMass: Weight,
    val visceralFat: Int,
    val bodyWater: Float,
    val dailyCalorieAdvice: Int
) : Serializable {

    /**
     * Java serialization stores enum constants by name, so renaming one breaks deserializing
     * measurements that were serialized before the rename.
     */
    enum class ScaleModel {
        ONYX,
        ONYX_SE
    }
}
