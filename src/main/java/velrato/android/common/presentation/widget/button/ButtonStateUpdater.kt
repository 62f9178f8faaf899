/*
 * Runnable that applies the enabled or disabled look to a BrandAwareRaisedButton, reading its
 * injected colors and public fields. It is built with a mode and posted to the button, so the
 * button's colors must be injected before it runs.
 */
package velrato.android.common.presentation.widget.button

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ButtonStateUpdater(private val button: BrandAwareRaisedButton, private val mode: Int) : Runnable {

    override fun run() {
        // Only STATE_DISABLED picks the disabled look; any other mode value, not just
        // STATE_ENABLED, gets the enabled look.
        when (mode) {
            STATE_DISABLED -> {
                button.isClickable = false
                button.setTextColor(ContextCompat.getColor(button.context, R.color.button_text_disabled))
                ViewCompat.setBackgroundTintList(
                    button,
                    ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.button_background_disabled))
                )
                button.setElevation(0f)
            }

            else -> {
                button.isClickable = true
                button.setTextColor(Color.WHITE)

                val accent = button.accentColor.getColor()
                // usePrimaryTint, read from XML by the button, selects the primary color;
                // otherwise the accent tints the background.
                val color = if (button.usePrimaryTint) button.primaryColor.getColor() else accent
                ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color))
                button.setElevation(button.raisedElevation)
            }
        }
    }

    companion object {
        const val STATE_ENABLED = 1
        const val STATE_DISABLED = 0
    }
}
