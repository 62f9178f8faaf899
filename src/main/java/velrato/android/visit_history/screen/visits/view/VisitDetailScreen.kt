/*
 * Shows one of three bodies from the view model's state, in priority order: the loader, an empty
 * state, or the visit list. While the last row is composed and nextPageSyncFrom is non-null, that
 * row starts the next load through a LaunchedEffect keyed on that value.
 */
package velrato.android.visit_history.screen.visits.view

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.compose.components.BrandAwareLoader
import velrato.android.compose.components.CustomTopAppBar
import velrato.android.compose.components.EmptyState
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.visit_history.screen.visits.model.VisitDetailViewModel

/**
 * The member's club visits, newest first; the next page is loaded when the last row shows.
 */
@Composable
fun VisitDetailScreen(
    viewModel: VisitDetailViewModel,
    dateFormatter: DateFormatter,
    primaryColor: PrimaryColor,
    networkDetector: NetworkDetector
) {
    val state = viewModel.subscribeToState()
    // as? yields null when the context is not an Activity, and the back click then does nothing.
    val activity = LocalContext.current as? Activity
    Scaffold(
        topBar = {
            CustomTopAppBar(title = stringResource(id = R.string.visits), onClick = { activity?.finish() })
        }
    ) { innerPadding ->
        when {
            // The loader comes first, so a list already on screen gives way to it whenever
            // showLoader is set.
            state.showLoader -> BrandAwareLoader(modifier = Modifier.padding(innerPadding).padding(top = 200.dp), color = primaryColor)
            state.visits.isEmpty() -> EmptyState(
                modifier = Modifier.padding(innerPadding).padding(top = 200.dp).fillMaxWidth(),
                description = stringResource(id = if (networkDetector.isConnected()) R.string.visits else R.string.no_internet),
                iconRes = R.drawable.ic_list_toned,
                primaryColor = primaryColor
            )
            else -> LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
                // No key is given, so rows are identified by position only.
                itemsIndexed(state.visits) { index, visit ->
                    VisitDetailsRow(
                        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.keyline1)),
                        visit = visit,
                        dateFormatter = dateFormatter
                    )
                    // Reaching the last row loads the next page, if the server gave one. Not gated on
                    // isLoading: the effect sets it, and leaving composition would cancel its load.
                    if (index == state.visits.lastIndex && state.nextPageSyncFrom != null) {
                        // While this row stays composed, a new nextPageSyncFrom restarts the
                        // effect and an unchanged one starts no second load. When a page adds
                        // rows, the new last row starts an effect of its own.
                        LaunchedEffect(state.nextPageSyncFrom) {
                            // isLoading is raised before the call, so the state shows a load in
                            // progress while loadVisits runs.
                            viewModel.setState(viewModel.getState().copy(isLoading = true))
                            viewModel.loadVisits()
                        }
                    }
                }
            }
        }
    }
}
