/*
 * Defines a ripple theme with a transparent default color and all four ripple alpha values set to
 * zero, so ripples under this theme draw nothing visible.
 */
@file:Suppress("DEPRECATION_ERROR")

package velrato.android.compose.components

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Transparent

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f,0f,0f,0f)
}
