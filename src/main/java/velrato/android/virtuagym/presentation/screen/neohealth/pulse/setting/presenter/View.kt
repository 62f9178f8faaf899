/*
 * Declares the callbacks a presenter uses to drive the device settings screen; the setters take
 * Android string and drawable resource IDs rather than resolved text or images.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface View {
    fun showLoading()

    fun showDeviceRemoved()

    fun finish()

    fun setDescription(@StringRes descriptionRes: Int)

    fun setTitle(@StringRes titleRes: Int)

    fun setImage(@DrawableRes imageRes: Int)

    fun setName(name: String)
}
