/*
 * Renders a scrollable screen with a club member credit's current balance, a list of credit
 * amounts grouped by when they expire, and an optional row for credits whose validity is unknown.
 * CreditValidityOverviewScreen reads one state snapshot from the view model and builds a header
 * from the balance and service name. It turns each validUntilItems key, a day offset from today,
 * into a calendar date and passes each row to CreditValidityListItem. One scroll state is shared
 * by the content column and the top bar, whose elevation turns on once the content has scrolled.
 */
package velrato.android.credit_history.screen.credits.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.compose.components.CustomTopAppBar
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Needs state.clubMemberCredit to be non-null when composed: the !! on the balance text throws
 * otherwise, and the later serviceName access relies on the smart cast that follows it.
 */
@Composable
fun CreditValidityOverviewScreen(viewModel: CreditDetailViewModel, navController: NavController, dateFormatter: DateFormatter) {
    val state = viewModel.subscribeToState()
    // The top bar reads this scroll position, and hasElevation is true only when value > 0, so the
    // bar stays flat while the content sits at the very top.
    val amountListState = rememberScrollState()
    Scaffold(
        topBar = {
            CustomTopAppBar(
                    title = stringResource(id = R.string.validity_overview),
                    hasElevation = amountListState.value > 0,
                    navigationIconRes = R.drawable.ic_arrow_back_white_24dp,
                    onClick = CreditDetailNavigationAction(navController),
            )
        },
        content = { innerPadding ->
            Column(modifier = Modifier.verticalScroll(amountListState)) {
                // The Scaffold's innerPadding is applied only to this header box, not to the
                // validity rows below it.
                Box(modifier = Modifier.padding(innerPadding)) {
                    Text(
                        text = state.clubMemberCredit!!.creditAmount.toString(),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = dimensionResource(id = R.dimen.keyline1)),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h3
                    )
                    Column(modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.content_spacing))
                        .align(Alignment.CenterStart)) {
                        Text(
                            text = stringResource(id = R.string.current_balance),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionResource(id = R.dimen.keyline1),
                                    top = dimensionResource(id = R.dimen.label_spacing)
                                ),
                            color = colorResource(id = R.color.fg_text_secondary),
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.caption
                        )
                        Text(
                            text = state.clubMemberCredit.serviceName,
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.keyline1)),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1
                        )
                        Divider(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.keyline1))
                                .padding(horizontal = dimensionResource(id = R.dimen.keyline1))
                                .fillMaxWidth(),
                            color = colorResource(id = R.color.divider_grey),
                        )
                    }
                }
                // The heading shows only when there is at least one dated entry; the
                // unknown-validity row can still appear without it.
                if (state.validUntilItems.isNotEmpty()) {
                    Text(
                        text = stringResource(id = R.string.valid_until).uppercase(),
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.keyline1),
                                top = dimensionResource(id = R.dimen.keyline1)
                            ),
                        color = colorResource(id = R.color.fg_text_secondary),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.caption
                    )
                }
                // Copying into a TreeMap sorts the entries by ascending key, so rows run from the
                // smallest day offset to the largest whatever order the source map has.
                TreeMap(state.validUntilItems).forEach {
                    // A fresh Calendar holds the current time in the default time zone, and adding
                    // the key as days moves the date; for example, 20 days from 15 December lands
                    // on 4 January of the next year.
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, it.key)

                    // The current year is taken from Timestamp.Factory.now rather than from the
                    // shifted calendar, and it is recomputed on every iteration.
                    val currentYear: Int = Timestamp.Factory.toCalendar(Timestamp.Factory.now()).get(Calendar.YEAR)
                    val year: Int = calendar.get(Calendar.YEAR)
                    // Show the year only for dates beyond the current year
                    val dateStyle = when {
                        // With today in 2024 and a date that lands on 4 January 2025, 2025 > 2024
                        // selects the format that includes the year; any date in the current year
                        // gets only day and month.
                        year > currentYear -> DateFormatter.DateFormat._JAN_1_1970
                        else -> DateFormatter.DateFormat._JAN_1
                    }

                    // The shifted calendar's milliseconds are wrapped as a Timestamp because the
                    // formatter takes that type.
                    val date = Timestamp(calendar.timeInMillis, TimeUnit.MILLISECONDS)

                    CreditValidityListItem(
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.content_spacing)),
                        validity = DateFormatter.formatLocalizedDate(dateStyle, date, false),
                        amount = it.value
                    )
                }
                // The unknown-validity row appears only when the amount is non-null and greater
                // than zero; null or 0 adds no row.
                state.unknownValidityAmount?.let { unknownAmount ->
                    if (unknownAmount > 0) {
                        CreditValidityListItem(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.input_spacing)),
                            validity = null,
                            amount = unknownAmount
                        )
                    }
                }
            }
        },
    )
}

/**
 * Lays out one row with the label on the left and the amount on the right. A null validity
 * switches the label to the unknown-validity string in the lighter caption style.
 */
@Composable
fun CreditValidityListItem(modifier: Modifier = Modifier, validity: String?, amount: Int) {
    Box(modifier = modifier.fillMaxWidth()) {
        Text(
            text = validity ?: stringResource(id = R.string.credits_with_unknown_validity),
            style = if (validity != null) {
                MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
            } else {
                MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal)
            },
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.keyline1),
                    bottom = dimensionResource(id = R.dimen.content_spacing)
                )
                .align(Alignment.CenterStart)
        )
        // Setting includeFontPadding to false drops the extra font padding Android adds around the
        // glyphs, so the large h5 number takes up less height in the row.
        Text(
            modifier = Modifier
                .padding(
                    end = dimensionResource(id = R.dimen.keyline1),
                    bottom = dimensionResource(id = R.dimen.content_spacing)
                )
                .align(Alignment.CenterEnd),
            text = amount.toString(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h5.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        // The divider is aligned to the bottom of the box, and both texts carry content_spacing
        // bottom padding, so the line sits below them instead of crossing them.
        Divider(
            color = colorResource(id = R.color.divider_grey),
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.keyline1))
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
    }
}
