/*
 * Renders one credit history entry as a Compose row. The left column shows the change date
 * (optionally with the editor name), a note that falls back to the entry type, an optional
 * validity line and an optional balance. The right column shows the change amount, coloured by its
 * direction. getFormattedValidityText builds the validity line by comparing the valid-from and
 * valid-until timestamps with the change date and with today. A divider is emitted after each row.
 */
package velrato.android.credit_history.screen.credits.view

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun CreditDetailsRow(
    historyItem: ClubMemberCreditHistoryItem,
    dateFormatter: DateFormatter,
    showEditorName: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        // Declared as var because the colour branches below may replace the text with a "+" prefix
        // or "∞"; a negative change keeps the minus sign from toString, so -3 stays "-3".
        var change = historyItem.change.toString()
        val isUnlimited = historyItem.isUnlimited
        val balance = historyItem.amountAfterChange

        // Branches are checked in order, so a positive change wins even for unlimited items: 5
        // becomes "+5" in green. Otherwise an unlimited item shows "∞" in primary. Otherwise a
        // known balance turns the amount red, which includes a zero change.
        val colorRes = when {
            historyItem.change > 0 -> {
                change = "+$change"
                R.color.green
            }

            isUnlimited -> {
                change = "∞"
                R.color.fg_text_primary
            }

            balance != null -> R.color.red
            else -> R.color.fg_text_primary
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = dimensionResource(id = R.dimen.content_spacing)),
        ) {
            val changeTimestamp = historyItem.timestamp
            val validFromTimestamp = historyItem.validFromTimestamp
            val validUntilTimestamp = historyItem.validUntilTimestamp
            // The third argument is false here, while every validity date in
            // getFormattedValidityText passes true.
            var dateText = DateFormatter.formatLocalizedDate(
                DateFormatter.DateFormat._1_JAN,
                changeTimestamp,
                false,
            )
            if (showEditorName) {
                // A null or blank editor name is replaced by the localized system label, so the
                // separator is always followed by some name.
                val editorName = historyItem.editorName?.takeIf { it.isNotBlank() } ?: stringResource(R.string.system)

                dateText += " • $editorName"
            }
            Row(modifier = Modifier) {
                Text(
                    text = dateText,
                    modifier = Modifier,
                    color = colorResource(id = R.color.fg_text_tertiary),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.SemiBold),
                )
            }
            // A blank note falls back to the item type, and a null type yields an empty line
            // rather than a crash.
            val noteText = historyItem.note.ifBlank { historyItem.type.orEmpty() }
            Row(modifier = Modifier) {
                Text(
                    text = noteText,
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.label_spacing)),
                    color = colorResource(id = R.color.fg_text_primary),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                )
            }
            val text = getFormattedValidityText(
                actionDate = changeTimestamp,
                validFromTimestamp = validFromTimestamp,
                validUntilTimestamp = validUntilTimestamp,
                dateFormatter = dateFormatter,
            )

            // getFormattedValidityText returns "" when neither validity timestamp leads to a
            // message, and this check then drops the whole row.
            if (text.isNotBlank()) {
                Row(modifier = Modifier) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.label_spacing)),
                        color = colorResource(id = R.color.fg_text_secondary),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
            // The balance is hidden for future-dated changes, for credits whose valid-from lies
            // after today, when no balance is known, and for unlimited items, since "∞" has no
            // numeric remainder.
            val showBalance = !changeTimestamp.isAfterToday() &&
                (validFromTimestamp == null || !validFromTimestamp.isAfterToday()) &&
                balance != null && !isUnlimited
            if (showBalance) {
                Text(
                    text = stringResource(id = R.string.balance) + ": " + historyItem.amountAfterChange.toString(),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.label_spacing)),
                    color = colorResource(id = R.color.fg_text_secondary),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        // The amount column takes only its intrinsic width, while the left column's weight(1f)
        // takes the rest, and the amount is centred vertically against it.
        Column(
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically),
        ) {
            Text(
                text = change,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.label_spacing)),
                color = colorResource(colorRes),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.h5.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                ),
            )
        }
    }
    // The divider Row sits outside the content Row, so it is emitted into whatever parent layout
    // calls this composable rather than into the row itself.
    Row {
        Divider(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.content_spacing))
                .fillMaxWidth(),
            color = colorResource(R.color.off_white),
        )
    }
}

@Composable
fun getFormattedValidityText(
    actionDate: Timestamp,
    validFromTimestamp: Timestamp?,
    validUntilTimestamp: Timestamp?,
    dateFormatter: DateFormatter,
): String {
    // Example traces: valid-from yesterday with no valid-until gives the plain unlimited text.
    // Valid-from next week, on a different day from the action, with no valid-until gives "from
    // <date> until" plus the unlimited word. A valid-from on the action's day with a valid-until
    // set falls through to "until <date>". Both timestamps null gives "".
    return when {
        // valid from is not after today; has no valid until timestamp
        validFromTimestamp != null && !validFromTimestamp.isAfterToday() &&
            validUntilTimestamp == null -> {
            stringResource(R.string.valid_unlimited)
        }
        // has valid from, and valid from is not on the same day as action date => when it was activated
        validFromTimestamp?.isSameDay(actionDate) == false -> when {
            // has no valid until => it is valid unlimited
            validUntilTimestamp == null -> {
                stringResource(
                    R.string.valid_from_x_until_x,
                    DateFormatter.formatLocalizedDate(
                        DateFormatter.DateFormat._1_JAN,
                        validFromTimestamp,
                        true,
                    ),
                    stringResource(R.string.unlimited),
                )
            }
            // has valid until
            else -> stringResource(
                R.string.valid_from_x_until_x,
                DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN, validFromTimestamp, true),
                DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN, validUntilTimestamp, true),
            )
        }
        // has valid until
        validUntilTimestamp != null -> {
            stringResource(
                R.string.valid_until_x,
                DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN, validUntilTimestamp, true),
            )
        }
        else -> ""
    }
}
