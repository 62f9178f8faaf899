/*
 * Renders one page of the credit detail screen, either the history or the scheduled entries. It
 * takes its item list from the view model and its texts from resource ids on the Page value. While
 * loading it shows a loader, and with no items it shows an empty state. Otherwise it shows an
 * optional info text, the items grouped under month headers, an optional footer, and a spacer for
 * the navigation bar.
 */
package velrato.android.credit_history.screen.credits.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.compose.components.BrandAwareLoader
import velrato.android.compose.components.EmptyState
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale

@Composable
fun CreditDetailsPage(
    modifier: Modifier = Modifier,
    dateFormatter: DateFormatter,
    showEditorOnItems: Boolean,
    viewModel: CreditDetailViewModel,
    primaryColor: PrimaryColor,
    page: CreditDetailViewModel.Page
) {
    // Only isLoading is read from this subscribed value.
    val state = viewModel.subscribeToState()
    // Items are taken from the view model's current state
    val items = when (page) {
        // The when has no else branch, so it only compiles while Page has exactly HISTORY and
        // SCHEDULED; adding a Page value requires a branch here.
        CreditDetailViewModel.Page.HISTORY -> viewModel.getState().creditHistoryItems
        CreditDetailViewModel.Page.SCHEDULED -> viewModel.getState().creditScheduledItems
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Branches are checked in order. The loader wins while loading, even if items already
        // exist, and the empty state appears only once loading has ended with no items.
        when {
            state.isLoading -> {
                BrandAwareLoader(
                    modifier = Modifier
                        .padding(top = 200.dp)
                        .align(Alignment.CenterHorizontally),
                    color = primaryColor
                )
            }

            items.isEmpty() -> {
                EmptyState(
                    modifier = Modifier
                        .padding(top = 200.dp)
                        .align(Alignment.CenterHorizontally),
                    description = stringResource(page.pageEmptyStateResId),
                    iconRes = R.drawable.ic_list_toned,
                    primaryColor = primaryColor
                )
            }

            else -> {
                // Pages without an info text resource skip both the text and the spacer that
                // follows it.
                page.pageInfoTextResId?.let { pageInfoTextResId ->
                    Text(
                        text = stringResource(pageInfoTextResId),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.fg_text_secondary),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                    )
                    Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.content_spacing)))
                }

                // Starting at -1 gives the first item a month header, provided timestamp.month
                // never takes that value. It is updated after each row.
                var previousMonth = -1

                items.forEach { item ->
                    val currentMonth = item.timestamp.month
                    // Month header whenever the month changes
                    if (previousMonth != currentMonth) {
                        // The header is the item's timestamp formatted with the _JANUARY format.
                        // It is upper-cased with Locale.ROOT, so the case mapping does not depend
                        // on the device locale.
                        Text(
                            text = DateFormatter.formatDate(
                                DateFormatter.DateFormat._JANUARY,
                                item.timestamp,
                                true
                            )
                                .uppercase(Locale.ROOT),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimensionResource(id = R.dimen.content_spacing)),
                            color = colorResource(id = R.color.fg_text_tertiary),
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
                        )
                        Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.content_spacing)))
                    }

                    // Each item is composed directly in the Column rather than in a lazy list, so
                    // every item of the page is built at once. The editor name appears only when
                    // showEditorOnItems is set.
                    CreditDetailsRow(
                        historyItem = item,
                        dateFormatter = dateFormatter,
                        showEditorName = showEditorOnItems
                    )
                    previousMonth = currentMonth
                }

                // The optional footer is centred below the last row, with keyline1 spacing above
                // and below.
                page.pageFooterTextResId?.let { pageFooterTextResId ->
                    Text(
                        text = stringResource(pageFooterTextResId),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 0.dp,
                                vertical = dimensionResource(id = R.dimen.keyline1)
                            ),
                        color = colorResource(id = R.color.fg_text_secondary),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption,
                    )
                }

                // This trailing spacer takes the height of the navigation bar inset, keeping the
                // footer or last row clear of the system navigation bar.
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }
}
