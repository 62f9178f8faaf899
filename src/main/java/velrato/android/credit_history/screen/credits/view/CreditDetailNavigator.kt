/*
 * Sets up the credit screens' navigation: a NavHost whose routes are the names of CreditScreen
 * constants. Both routes receive the same view model, so the pending edits and loaded items carry
 * over between the detail and the validity overview. CreditDetailScreen reads the state on each
 * composition and shows the balance with any pending change, the edit controls when editing is
 * allowed, the page tabs, and whichever dialog dialogState selects. It sends every user action to
 * a view model method and closes the activity once the state asks to finish.
 */
package velrato.android.credit_history.screen.credits.view

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.compose.components.CustomTopAppBar
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch

/**
 * The credit screens: the detail with its history and scheduled pages, and the validity overview
 * that the detail opens.
 */
@Composable
fun CreditDetailNavigator(
    viewModel: CreditDetailViewModel,
    dateFormatter: DateFormatter,
    primaryColor: PrimaryColor,
    accentColor: AccentColor
) {
    // The controller is remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    // The route strings are the enum names, so the start destination, these composable entries and
    // every navigate call must use the same constants.
    NavHost(navController = navController, startDestination = CreditDetailViewModel.CreditScreen.DETAIL.name) {
        composable(CreditDetailViewModel.CreditScreen.DETAIL.name) {
            CreditDetailScreen(viewModel, navController, dateFormatter, primaryColor, accentColor)
        }
        composable(CreditDetailViewModel.CreditScreen.VALIDITY_OVERVIEW.name) {
            CreditValidityOverviewScreen(viewModel, navController, dateFormatter)
        }
    }
}

@Composable
fun CreditDetailScreen(
    viewModel: CreditDetailViewModel,
    navController: NavController,
    dateFormatter: DateFormatter,
    primaryColor: PrimaryColor,
    accentColor: AccentColor
) {
    val state = viewModel.subscribeToState()
    // The cast gives null when the context is not an Activity, and then finishing and the back
    // button do nothing.
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    // Keyed on the flag, so the effect runs again when finishScreen changes and finishes only when
    // it is true.
    LaunchedEffect(state.finishScreen) {
        if (state.finishScreen) activity?.finish()
    }
    Scaffold(
        topBar = {
            CustomTopAppBar(
                title = state.clubMemberCredit?.serviceName,
                onClick = { activity?.onBackPressed() }
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.keyline1))) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(id = R.string.current_balance), style = MaterialTheme.typography.caption)
                    // The detail stays on the back stack beneath the overview.
                    TextButton(onClick = { navController.navigate(route = CreditDetailViewModel.CreditScreen.VALIDITY_OVERVIEW.name) }) {
                        Text(text = stringResource(id = R.string.validity_overview), color = Color(primaryColor.getColor()))
                    }
                }
                val credit = state.clubMemberCredit
                Text(
                    text = if (credit == null || credit.creditUnlimited) "∞" else (credit.creditAmount + state.creditAmountChange).toString(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h3
                )
            }
            if (state.isAllowedToChangeCredits) {
                Row(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.keyline1))) {
                    // These buttons only change the pending amount; nothing is sent until save.
                    TextButton(onClick = { viewModel.changeAmount(-1) }) { Text(text = "-1", color = Color(accentColor.getColor())) }
                    TextButton(onClick = { viewModel.changeAmount(1) }) { Text(text = "+1", color = Color(accentColor.getColor())) }
                    if (state.creditAmountChange != 0) {
                        // The save runs in the composition's coroutine scope, so it is cancelled
                        // if this screen leaves composition. The button appears only for a
                        // non-zero change, the same case in which saveCredits does anything.
                        TextButton(onClick = { scope.launch { viewModel.saveCredits() } }) {
                            Text(text = stringResource(id = R.string.save), color = Color(primaryColor.getColor()))
                        }
                    }
                }
                if (state.creditAmountChange != 0) {
                    // The note field shows only while a change is pending, and its text lives in
                    // the view model state.
                    TextField(
                        value = state.creditNote,
                        onValueChange = { viewModel.changeNote(it) },
                        label = { Text(text = stringResource(id = R.string.add_note)) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(id = R.dimen.keyline1))
                    )
                }
            }
            // The selected index is the enum ordinal, so it marks the right tab only when
            // creditPages lists the pages in enum order.
            TabRow(selectedTabIndex = state.selectedPage.ordinal) {
                state.creditPages.forEach { page ->
                    Tab(
                        selected = page == state.selectedPage,
                        onClick = { viewModel.selectPage(page) },
                        text = { Text(text = stringResource(id = page.pageTitleResId)) }
                    )
                }
            }
            CreditDetailsPage(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = dimensionResource(id = R.dimen.keyline1)),
                dateFormatter = dateFormatter,
                showEditorOnItems = state.showEditorOnItems,
                viewModel = viewModel,
                primaryColor = primaryColor,
                page = state.selectedPage
            )
        }
    }
    // The dialogs come after the Scaffold, so they are drawn above the screen.
    when (state.dialogState) {
        CreditDetailViewModel.DialogState.NONE -> Unit
        CreditDetailViewModel.DialogState.EXIT_CONFIRMATION -> AlertDialog(
            onDismissRequest = { viewModel.hideDialog() },
            text = { Text(text = stringResource(id = R.string.credit_discard_changes)) },
            confirmButton = { TextButton(onClick = { viewModel.discardChanges() }) { Text(text = stringResource(id = R.string.yes)) } },
            dismissButton = { TextButton(onClick = { viewModel.hideDialog() }) { Text(text = stringResource(id = R.string.cancel)) } }
        )
        // Both states share one dialog, with the text chosen by the state. Its only button, like
        // dismissing, just hides the dialog.
        CreditDetailViewModel.DialogState.NO_CONNECTION, CreditDetailViewModel.DialogState.SAVE_ERROR -> AlertDialog(
            onDismissRequest = { viewModel.hideDialog() },
            text = {
                Text(text = stringResource(id = if (state.dialogState == CreditDetailViewModel.DialogState.NO_CONNECTION) R.string.no_internet else R.string.general_save_error))
            },
            confirmButton = { TextButton(onClick = { viewModel.hideDialog() }) { Text(text = stringResource(id = R.string.yes)) } }
        )
    }
}
