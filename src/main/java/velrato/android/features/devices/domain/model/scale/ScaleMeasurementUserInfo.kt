/*
 * Holds the user profile values a scale measurement may need. Every field is mutable and optional,
 * and the class implements Java Serializable.
 */
package velrato.android.features.devices.domain.model.scale

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import java.io.Serializable

data class ScaleMeasurementUserInfo(
    var gender: Gender? = null,
    var birthday: Timestamp? = null,
    var height: Height? = null,
    var athleteMode: Boolean = false,
) : Serializable
