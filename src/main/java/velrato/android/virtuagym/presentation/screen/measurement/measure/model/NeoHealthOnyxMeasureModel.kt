/*
 * Starts a body measurement on the Onyx scale controller once Bluetooth is on, passing the gender,
 * age and height the scale needs. When the user has coaching features, the birth date and height
 * come from the selected coach client; otherwise they come from the user's own profile.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.model

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController
import velrato.android.libraries.bluetooth.BluetoothEnabler
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

open class NeoHealthOnyxMeasureModel @Inject constructor() {

    private val subscriptions = CompositeSubscription()

    @Inject
    internal lateinit var neoHealthOnyxController: NeoHealthOnyxController

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    internal lateinit var context: Context

    /**
     * Built on first use, so context must already be injected by then.
     */
    private val bluetoothEnabler by lazy { BluetoothEnabler(context!!) }

    suspend fun enableBluetoothAndMeasure() {
        // If enableBluetooth returns false, the call ends without measuring.
        if (bluetoothEnabler.enableBluetooth()) {
            updateControllerUser()
        }
    }

    open fun updateControllerUser() {
        val gender = userDetails.getActiveGender()
        var birthDate = ""
        if (userDetails.hasCoachingFeatures()) {
            // Both preference lookups fall back to 01-01-1980 when no birth date is stored.
            birthDate = VelratoAppBase.prefs.getString("selected_coach_client.birthday", "01-01-1980")
        } else {
            birthDate = VelratoAppBase.prefs.getString("profile.birthdate", "01-01-1980")
        }
        val age = userDetails.getAgeFromBirthdate(birthDate)
        var height = if (userDetails.hasCoachingFeatures()) userDetails.getCoachClientLength() else userDetails.getLengthCm()

        neoHealthOnyxController.measure(gender, age, height.toInt())
    }
}
