/*
 * Renders a fixed-height, tappable card that shows the tracked activity's thumbnail, its name and
 * a trailing chevron, all read from GpsTrackingState. A tap anywhere in the row builds an
 * ActivityFlowConfig and passes it to the training navigator. The thumbnail URL comes from the
 * ImageLoader at the 180x180 thumbnail quality, and Coil loads it asynchronously. The card
 * requires state.activityDefinition to be non-null whenever it is composed.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
internal fun ActivityCard(
    imageLoader: ImageLoader,
    trainingNavigator: ITrainingNavigator,
    state: GpsTrackingState
) {
    // Corner radius and elevation come from dimension resources, so they follow resource
    // qualifiers rather than constants in code.
    val cardShape = RoundedCornerShape(dimensionResource(R.dimen.items_corner_radius))
    val cardElevation = dimensionResource(R.dimen.card_elevation)
    // The card height is fixed at 72dp, so the 56dp thumbnail plus its top and bottom
    // content_spacing padding must fit within it.
    Card(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.keyline1),
                vertical = dimensionResource(R.dimen.content_spacing)
            )
            .height(72.dp)
            .fillMaxWidth(),
        shape = cardShape,
        elevation = cardElevation,
    ) {
        Row(
            modifier = Modifier.clickable {
                // The config is rebuilt on every tap from fixed values and takes nothing from
                // state. Only the navigator gives meaning to isVisible, isSelected and position.
                val flowConfig = ActivityFlowConfig.Builder().apply {
                    isVisible = false
                    isSelected = true
                    position = 0
                }.build()
                trainingNavigator.openTrainingActivity(config = flowConfig)
            },
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.keyline1),
                        top = dimensionResource(R.dimen.content_spacing),
                        end = dimensionResource(R.dimen.content_spacing),
                        bottom = dimensionResource(R.dimen.content_spacing)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The !! throws a NullPointerException during composition if activityDefinition is
                // null.
                val imageUrl = imageLoader.getImageUrl(
                    state.activityDefinition!!.thumbId,
                    ImageQualityPath.ACTIVITY_THUMB_180_180
                )

                // The same default icon is used as placeholder and error image, so the slot is
                // filled while loading and after a failed fetch. A 100ms crossfade replaces the
                // placeholder once the image loads.
                val imageRequest = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .placeholder(R.drawable.ic_activity_default)
                    .error(R.drawable.ic_activity_default)
                    .transitionFactory(CrossfadeTransition.Factory(100))
                    .build()

                // Crop fills the 56dp square and trims the edges of non-square thumbnails.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = "",
                    modifier = Modifier.width(56.dp).height(56.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is also read with !!, so it has the same non-null precondition as the
                // thumbnail.
                Text(
                    text = state.activityDefinition!!.name,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }
            // This column takes all remaining width, so End alignment puts the chevron at the
            // card's right edge, inset by keyline1.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(end = dimensionResource(R.dimen.keyline1)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // Fit keeps the chevron's aspect ratio at a 16dp height. The tint recolours it to
                // the secondary text colour.
                Image(
                    painter = painterResource(R.drawable.ic_chevron_right_black_24dp),
                    contentDescription = "chevron",
                    modifier = Modifier.height(16.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.fg_text_secondary))
                )
            }
        }
    }
}
