/*
 * Builds a top app bar that picks between the Material 3 CenterAlignedTopAppBar and the Material
 * TopAppBar, passing both the same title and navigation-icon slots. The title slot places an
 * optional subtitle under a bold title. The navigation slot shows an icon button wired to onClick.
 * Elevation is worked out once, then given to the center-aligned bar as a shadow modifier and to
 * the other bar as a parameter. The file-level opt-in covers the experimental Material 3 bar API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package velrato.android.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun CustomTopAppBar(
    title: String? = null,
    subtitle: String? = null,
    uppercaseTitle: Boolean = false,
    navigationIconRes: Int? = R.drawable.ic_arrow_back_white_24dp,
    hasElevation: Boolean = false,
    containerColor: Color = colorResource(id = R.color.bg_screen_primary),
    centerAligned: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    onClick: () -> Unit
) {
    // When hasElevation is false the value is 0.dp, so neither branch draws a shadow; when true,
    // Material's default app bar elevation is used.
    val elevation = if (hasElevation) {
        AppBarDefaults.TopAppBarElevation
    } else {
        0.dp
    }
    // Renders nothing when title is null, so a subtitle with no title is never shown; for example,
    // title "Plan" with uppercaseTitle set is shown as "PLAN".
    val titleContent: @Composable () -> Unit = {
        title?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if (uppercaseTitle) it.uppercase() else it,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                )
                // The subtitle sits below the title with label_spacing padding above it, in the
                // secondary text colour and the normal weight.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.label_spacing)),
                        color = colorResource(id = R.color.fg_text_secondary),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

    // A null navigationIconRes leaves this slot empty, and then nothing on the bar calls onClick.
    val navigationIconContent: @Composable () -> Unit = {
        navigationIconRes?.let {
            IconButton(onClick = onClick) {
                Icon(
                    painter = painterResource(id = it),
                    tint = colorResource(id = R.color.black),
                    contentDescription = "top_left_action"
                )
            }
        }
    }

    // Both branches use containerColor as the bar background; only the center-aligned bar takes
    // the elevation through a shadow modifier.
    if (centerAligned) {
        CenterAlignedTopAppBar(
            title = titleContent,
            actions = actions,
            navigationIcon = navigationIconContent,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = containerColor),
            modifier = Modifier.shadow(elevation = elevation)
        )
    } else {
        TopAppBar(
            title = titleContent,
            navigationIcon = navigationIconContent,
            elevation = elevation,
            backgroundColor = containerColor,
            actions = actions
        )
    }
}
