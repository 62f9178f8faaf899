/*
 * Supplies the fitness and nutrition screens' Material theme: a light colour set read from the
 * app's colour resources, wrapped around the given content.
 */
package velrato.android.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The Material theme of the fitness screens: the app's accent colour on the screen background,
 * with the primary text colour on it.
 */
@Composable
fun FitnessMaterialTheme(content: @Composable () -> Unit) {
    // Primary and secondary share the accent colour, background and surface share the screen
    // background, and both "on" colours use the primary text colour. Every other slot keeps the
    // lightColors default.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.accent),
            secondary = colorResource(R.color.accent),
            background = colorResource(R.color.bg_screen_primary),
            surface = colorResource(R.color.bg_screen_primary),
            onBackground = colorResource(R.color.fg_text_primary),
            onSurface = colorResource(R.color.fg_text_primary),
        ),
        content = content
    )
}

/**
 * The Material theme of the nutrition screens, which share the fitness screens' colours.
 */
@Composable
fun FoodMaterialTheme(content: @Composable () -> Unit) {
    // Delegating means a change to the fitness theme also changes the nutrition screens.
    FitnessMaterialTheme(content)
}
