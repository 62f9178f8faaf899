/*
 * Shows a placeholder: a 48dp icon tinted in the brand's primary colour, above a centred
 * description in the secondary text colour. The caller's modifier applies only to the column. The
 * icon and text take their sizes from fixed values and dimension resources.
 */
package velrato.android.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * iconRes must name a resource that painterResource can load. The description is shown exactly as
 * given.
 */
@Composable
fun EmptyState(
        modifier: Modifier = Modifier,
        description: String,
        iconRes: Int,
        primaryColor: PrimaryColor
) {

    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative.
        // Color(Int) reads getColor() as an ARGB value. Crop fills the 48dp square and trims an
        // icon that is not square.
        Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color(primaryColor.getColor())),
                modifier = Modifier
                        .size(48.dp)
        )
        // Start and end use the same dimension, so the centred text keeps equal margins. Top
        // padding separates it from the icon. The text style comes from the material theme, while
        // the Text itself is material3.
        Text(
                text = description,
                modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.keyline_2_minus_16dp),
                        end = dimensionResource(R.dimen.keyline_2_minus_16dp),
                        top = dimensionResource(R.dimen.keyline1)
                ),
                color = colorResource(id = R.color.fg_text_secondary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
        )
    }
}
