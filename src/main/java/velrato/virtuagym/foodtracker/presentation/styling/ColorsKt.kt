package velrato.virtuagym.foodtracker.presentation.styling

import androidx.compose.ui.graphics.Color

/**
 * Two fully opaque Compose colors in ARGB hex, visible only inside this module.
 */
internal val color1 = Color(0xFFFF6106)
internal val color2 = Color(0xFF00B52A)
