/*
 * Builds a Compose screen that asks the user to allow notifications, stacked as a header band, a
 * central card drawn over an outlined frame, and a bottom band with an Allow button and a "maybe
 * later" link. The composables read NotificationPermissionState from the view model through
 * subscribeToState. The screen watches permissionResult, and once it is anything other than "none"
 * it routes to either the pro upsell or home. The Allow button passes granted and denied actions
 * to the view model's permission requester, while the link goes straight home.
 */
package velrato.android.features.notifications.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import velrato.android.compose.button.RoundedActionButton
import velrato.android.features.notifications.model.NotificationPermissionState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun NotificationPermissionBackground(modifier: Modifier) {
    // The colour is resolved from resources outside the Canvas block, where composable resource
    // calls are not allowed. The gradient runs from this colour at the top to transparent at the
    // bottom, so the outline fades out downward.
    val color = colorResource(R.color.divider_grey)
    Canvas(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.keyline_2_minus_16dp))
            .fillMaxSize()
    ) {

        // Here size is the whole Canvas draw area left after the horizontal padding, so the
        // rounded frame follows the padded bounds.
        drawRoundRect(
            brush = Brush.verticalGradient(colors = listOf(color, Color.Transparent)),
            size = size,
            style = Stroke(width = 4.dp.toPx()), // 4.dp.toPx() represents the outline width
            cornerRadius = CornerRadius(30.dp.toPx(), 30.dp.toPx())
        )
    }
}

@Composable
fun NotificationPermissionCard(modifier: Modifier, viewModel: NotificationPermissionViewModel) {

    val state: NotificationPermissionState = viewModel.subscribeToState()

    Card(
        modifier = modifier
            .padding(top = dimensionResource(R.dimen.input_spacing))
            .padding(horizontal = dimensionResource(R.dimen.list_item_height_activity_thumb)),

        shape = RoundedCornerShape(dimensionResource(R.dimen.items_corner_radius))
    ) {
        // A bare Modifier is passed, so the card shows the same header and subtitle as the top
        // band, laid out at their natural size.
        NotificationPermissionTopContent(Modifier)
    }
}

@Composable
fun NotificationPermissionContent(viewModel: NotificationPermissionViewModel, modifier: Modifier) {
    // The Box stacks its children in order, so the outline is drawn first and the card sits on top
    // of it. The same incoming modifier, which carries the weight, is also handed to both
    // children.
    Box(modifier = modifier.wrapContentSize(Alignment.Center)) {

            NotificationPermissionBackground(modifier)
            NotificationPermissionCard(modifier, viewModel)

    }
}

@Composable
fun NotificationPermissionScreen(viewModel : NotificationPermissionViewModel) {

    val state: NotificationPermissionState = viewModel.subscribeToState()

    // Keyed on permissionResult, so the effect runs on first composition and again only when that
    // value changes. While it is "none", nothing happens.
    LaunchedEffect(state.permissionResult) {
        if (state.permissionResult != "none") {
            // Reads current state through getState() rather than the subscribed snapshot. The
            // upsell opens only when all three flags are false. For example, a pro user outside
            // the food app and outside a club has isUserPro true, so they go home.
            if(!viewModel.getState().isInFoodApp && !viewModel.getState().isUserPro && !viewModel.getState().isInClub){
                viewModel.proNavigator.openProUpsell()}
            else {
                viewModel.homeNavigator.openHome()
            }
        }
    }

    // Each child gets weight 1f, so each of the three bands takes an equal third of the screen
    // height.
    Column (modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        NotificationPermissionTopContent(Modifier.weight(1f))
        NotificationPermissionContent(viewModel, Modifier.weight(1f))
        NotificationPermissionBottomContent(viewModel, Modifier.weight(1f))
    }
}

@Composable
fun NotificationPermissionBottomContent(viewModel: NotificationPermissionViewModel, modifier: Modifier) {

    val state : NotificationPermissionState = viewModel.subscribeToState()

    // wrapContentSize with BottomCenter pins the button group to the bottom of its third instead
    // of stretching it.
    Column(
        modifier = modifier
            .wrapContentSize(Alignment.BottomCenter)
            .padding(bottom = dimensionResource(R.dimen.input_spacing)),
        verticalArrangement = Arrangement.Top,
    ) {

        // The Allow button asks for the notification permission; the split by food app, pro and
        // club only happens in the effect above once a permission result arrives.
        RoundedActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.keyline2)),
            textRes = R.string.allow,
            backgroundColor = if (state.isInFoodApp) colorResource(R.color.green) else Color(viewModel.accentColor.getColor()),
            onClick = { viewModel.permissionRequester.requestNotificationPermission(viewModel.context, NotificationPermissionGrantedAction(viewModel), NotificationPermissionDeniedAction(viewModel)) }
        )

        // Fixed gap between the Allow button and the text link.
        Spacer(
            modifier = Modifier.size(
                dimensionResource(R.dimen.keyline1_plus_8dp)
            )
        )

        // "Maybe later" skips the permission request and goes straight home. It never reaches the
        // upsell branch that the screen's effect may take.
        ClickableText(
            text = AnnotatedString(stringResource(R.string.maybe_later)),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = dimensionResource(R.dimen.keyline1_plus_8dp)),
            style = TextStyle(
                color = colorResource(R.color.fg_text_secondary),
                fontWeight = FontWeight.Bold
            ),
            onClick = {
                viewModel.homeNavigator.openHome()
            }
        )
    }
}

@Composable
fun NotificationPermissionTopContent(modifier: Modifier) {
    // wrapContentSize(Center) centres the header block within whatever space the caller's modifier
    // gives it, such as a weighted third.
    Column (modifier = modifier.wrapContentSize(Alignment.Center), verticalArrangement = Arrangement.Top) {

        Text(
            text = stringResource(id = R.string.notifications_allow_header),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.keyline1_plus_8dp)),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )

        Spacer(
            modifier = Modifier.size(
                dimensionResource(R.dimen.keyline1)
            )
        )

        Text(
            text = stringResource(id = R.string.notifications_allow_header_subtitle),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.default_row_height)),
            color = colorResource(R.color.fg_text_secondary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
