/*
 * Wraps a club member device response and derives display values, preferring the linked user's
 * data over the device's own and falling back to fixed defaults. age, name and picture are lazy
 * and computed once on first read, while weight and the ids are read at construction.
 */
package velrato.android.coaching.domain.model.clubmemberdevice

import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.extensions.getAge
import java.text.SimpleDateFormat
import java.util.Locale

data class ClubMemberDevice(val jsonModel: ClubMemberDeviceJsonModel) {
    companion object;

    val age: Int by lazy {
        var returnAge = 35 // Default age

        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

        // Empty strings and "01-01-1970" are dropped to null, so the !! below throws and that
        // source is skipped.
        val userBirthday = jsonModel.user?.birthday?.takeIf { it.isNotEmpty() && it != "01-01-1970" }
        val deviceBirthday = jsonModel.birthday?.takeIf { it.isNotEmpty() && it != "01-01-1970" }

        // The user's birthday is tried first and the device's second, and 35 is kept if both fail.
        // For example, user "" and device "15-03-1990" gives the device date to getAge.
        runCatching {
            returnAge = getAge(simpleDateFormat.parse(userBirthday!!)!!)
        }.onFailure {
            runCatching {
                returnAge = getAge(simpleDateFormat.parse(deviceBirthday!!)!!)
            }
        }
        return@lazy returnAge
    }

    val name: String? by lazy {
        val userName = jsonModel.user?.firstname
        val deviceName = jsonModel.firstname

        // Prefer the user's first name over the one stored on the device.
        if (userName.isNullOrEmpty()) {
            // When both first names are null or empty, the device_id is shown as the name.
            return@lazy if (!deviceName.isNullOrEmpty()) deviceName else jsonModel.device_id
        } else {
            return@lazy userName
        }
    }

    val picture: String? by lazy {
        val userPicture = jsonModel.user?.picture
        val devicePicture = jsonModel.picture

        if (userPicture.isNullOrEmpty()) {
            return@lazy if (!devicePicture.isNullOrEmpty()) devicePicture else "/images/profile_pic.png"
        } else {
            return@lazy userPicture
        }
    }

    /**
     * A null or non-positive weight such as 0f becomes 75f.
     */
    val weight = jsonModel.user?.weight
            .takeIf { it != null && it > 0f }
            ?: 75f // Default weight

    val deviceId = jsonModel.device_id
    val userId = jsonModel.user_id
    val clubId = jsonModel.club_id
}
