/*
 * Renders one entry of a member's visit history as a Compose layout. The top line shows the bold
 * check-in date with the year on the left and the visit's time range on the right. A secondary
 * status message appears below it only for warning visits. A full-width divider follows the entry.
 */
package velrato.android.visit_history.screen.visits.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItem
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.visit_history.screen.visits.model.VisitDetailViewModel

/**
 * Reads `visit` directly while composing, so the row shows whatever values the passed item holds
 * at that moment.
 */
@Composable
fun VisitDetailsRow(
    modifier: Modifier = Modifier,
    visit: ClubMemberVisitsItem,
    dateFormatter: DateFormatter,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row {
            // Weighted children in a Row are measured after unweighted ones, so the time column
            // keeps its natural width and the date takes whatever width is left.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    Text(
                        text = DateFormatter.formatLocalizedDate(
                            dateFormat = DateFormatter.DateFormat._1_JANUARY,
                            timestamp = visit.checkInTimestamp,
                            includeYear = true,
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(alignment = Alignment.CenterVertically),
                        color = colorResource(id = R.color.fg_text_primary),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
            // Centres the time text vertically against the taller bold date line.
            Column(modifier = Modifier.align(alignment = Alignment.CenterVertically)) {
                Text(
                    // The check-out time is only appended when one has been recorded
                    text = buildString {
                        append(DateFormatter.formatTimeOfDay(visit.checkInTimestamp))
                        // A check-out epoch of zero or less counts as not recorded. For example, a
                        // visit with no check-out shows only the check-in time. A visit with both
                        // shows them as "<in> - <out>".
                        if (visit.checkOutTimestamp.toEpochSeconds() > 0L) {
                            append(" - ")
                            append(DateFormatter.formatTimeOfDay(visit.checkOutTimestamp))
                        }
                    },
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.label_spacing)
                    ),
                    color = colorResource(id = R.color.fg_text_tertiary),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        // Both conditions must hold. A warning with an empty or whitespace-only message shows no
        // extra line, and a message on a non-warning status is never shown.
        if (visit.status == VisitDetailViewModel.VisitsStatusCode.WARNING.technicalName
            && visit.statusMessage.isNotBlank()
        ) {
            Row {
                Text(
                    text = visit.statusMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.label_spacing)),
                    color = colorResource(id = R.color.fg_text_secondary),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
    // The divider sits outside the Column, so `modifier` does not apply to it. It is emitted into
    // whatever layout calls this composable, directly after the entry.
    Row {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.off_white)
        )
    }
}
