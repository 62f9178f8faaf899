/*
 * Holds the values the Onyx settings screen shows, including a preformatted height string;
 * birthdate, age and activity level may be null.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel

class NeoHealthOnyxSettings(
    val gender: Gender,
    val birthdate: Timestamp?,
    val age: Int?,
    val height: Height,
    val userHeightFormatted: String,
    val activityLevel: NeoHealthOnyxActivityLevel?
)
