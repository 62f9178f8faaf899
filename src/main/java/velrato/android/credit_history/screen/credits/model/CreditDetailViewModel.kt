/*
 * Holds the credit detail screen's state and every change made to it. loadData fetches the
 * member's full history, splits it at the current moment and stores the validity breakdown from
 * validityOf. The edit methods collect a pending amount, note and expiry. saveCredits sends them,
 * adds the change to the local balance and calls loadData again. The dialog, page and bottom-sheet
 * setters only replace one field of the state, which the screen reads.
 */
package velrato.android.credit_history.screen.credits.model

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.BaseViewModel
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Loads the credit history of one club member credit, splits it into past and scheduled items,
 * works out until when the current balance stays valid, and saves credit changes.
 */
class CreditDetailViewModel(
    state: CreditDetailState,
    val networkDetector: NetworkDetector,
    val clubCreditRequester: ClubMemberCreditApiRequester,
) : BaseViewModel<CreditDetailState>(MutableStateFlow(state)) {

    /**
     * A null info or footer resource means that page shows no such text.
     */
    enum class Page(val pageTitleResId: Int, val pageEmptyStateResId: Int, val pageInfoTextResId: Int?, val pageFooterTextResId: Int?) {
        HISTORY(R.string.history, R.string.credit_history_empty_state, null, R.string.credit_history_footer),
        SCHEDULED(R.string.credit_scheduled, R.string.credit_scheduled_empty_state, R.string.credit_scheduled_info, null)
    }

    enum class DialogState { NONE, EXIT_CONFIRMATION, NO_CONNECTION, SAVE_ERROR }

    enum class BottomSheetType { NONE, EDIT_CREDITS }

    enum class CreditScreen { DETAIL, VALIDITY_OVERVIEW }

    suspend fun loadData() {
        // Without a credit nothing is loaded and no dialog is shown.
        val credit = getState().clubMemberCredit ?: return
        if (!networkDetector.isConnected()) {
            showDialog(DialogState.NO_CONNECTION)
            return
        }
        // The offline check comes before this, so the loading flag is never left set when there is
        // no connection.
        setState(getState().copy(isLoading = true))
        var items = emptyList<ClubMemberCreditHistoryItem>()
        try {
            // Starting at zero seconds asks for the whole history. On failure the list stays
            // empty, so both pages come out empty and validityOf reports the whole positive
            // balance as of unknown validity.
            items = clubCreditRequester.getHistory(credit.clubId, credit.memberId, Timestamp.fromSeconds(0), credit.serviceType)
        } catch (e: Exception) {
            Logger.recordException(e)
        }
        // A single now is used for the history/scheduled split and for validity, so an item cannot
        // land on both sides.
        val now = Timestamp.now()
        // Newest first, so the pages group the items by month from the latest one down.
        val sorted = items.sortedByDescending { it.timestamp.toMillis() }
        // The unsorted list is passed here because validityOf does its own sorting by expiry.
        val validity = validityOf(credit.creditAmount, items, now)
        setState(getState().copy(
            isLoading = false,
            creditHistoryItems = sorted.filter { !it.timestamp.isAfter(now) },
            creditScheduledItems = sorted.filter { it.timestamp.isAfter(now) },
            validUntilItems = validity.first,
            unknownValidityAmount = validity.second
        ))
    }

    fun showDialog(dialogState: DialogState) {
        setState(getState().copy(dialogState = dialogState))
    }

    fun hideDialog() = showDialog(DialogState.NONE)

    fun selectPage(page: Page) {
        setState(getState().copy(selectedPage = page))
    }

    fun showBottomSheet(bottomSheetType: BottomSheetType) {
        setState(getState().copy(bottomSheetType = bottomSheetType))
    }

    fun changeAmount(delta: Int) {
        // Taps add up with no bound, so the pending change can go below zero; for example, three
        // taps of -1 give -3.
        setState(getState().copy(creditAmountChange = getState().creditAmountChange + delta))
    }

    fun changeNote(note: String) {
        setState(getState().copy(creditNote = note))
    }

    fun changeValidUntil(validUntil: Timestamp?) {
        setState(getState().copy(creditValidUntil = validUntil))
    }

    /** Leaves the screen without saving the pending change. */
    fun discardChanges() {
        // Only the amount is reset here; the note and expiry stay in the state. finishScreen is
        // what makes the screen close the activity.
        setState(getState().copy(creditAmountChange = 0, dialogState = DialogState.NONE, finishScreen = true))
    }

    /** Sends the pending change; on success the history is loaded again with the new balance. */
    suspend fun saveCredits() {
        val state = getState()
        val credit = state.clubMemberCredit ?: return
        // A zero change returns without a dialog and without a request.
        if (state.creditAmountChange == 0) return
        if (!networkDetector.isConnected()) {
            showDialog(DialogState.NO_CONNECTION)
            return
        }
        val response = try {
            clubCreditRequester.putCredit(credit, state.creditAmountChange, state.creditNote, state.creditValidUntil)
        } catch (e: Exception) {
            Logger.recordException(e)
            // An exception is turned into a null response, so it ends in the same error dialog as
            // a failed response.
            null
        }
        if (response == null || !response.isSuccessful) {
            // The pending change, note and expiry are kept, so the user can save again.
            showDialog(DialogState.SAVE_ERROR)
            return
        }
        // The balance is raised locally before the reload, so a balance of 10 saved with -3 shows
        // 7 even if the reload then fails.
        setState(getState().copy(
            clubMemberCredit = credit.copy(creditAmount = credit.creditAmount + state.creditAmountChange),
            creditAmountChange = 0,
            creditNote = "",
            creditValidUntil = null,
            bottomSheetType = BottomSheetType.NONE
        ))
        // loadData checks the connection again and can show the no-connection dialog after a
        // successful save.
        loadData()
    }

    companion object {
        /**
         * Splits a balance over the additions that are still valid. Credits are used up from the
         * soonest expiry on, so the balance stands on the additions that expire last. Gives the
         * amounts keyed by days from today until their expiry, and the part of the balance that
         * no dated addition covers.
         */
        fun validityOf(balance: Int, items: List<ClubMemberCreditHistoryItem>, now: Timestamp): Pair<Map<Int, Int>, Int?> {
            // Keyed by whole days from now until expiry, so additions that expire on the same day
            // add up into one entry.
            val validUntil = HashMap<Int, Int>()
            var remaining = balance
            // Additions with no expiry drop out here, because a null isBefore result is not equal
            // to false. An expiry equal to now is kept.
            items.filter { it.change > 0 && it.validUntilTimestamp?.isBefore(now) == false }
                .sortedByDescending { it.validUntilTimestamp!!.toMillis() }
                .forEach { addition ->
                    if (remaining <= 0) return@forEach
                    // Example: balance 8 with +5 expiring in 30 days and +5 in 10 days gives {30:
                    // 5, 10: 3} and null. Balance 12 gives {30: 5, 10: 5} and 2 unknown.
                    val amount = minOf(addition.change, remaining)
                    val days = now.daysBetween(addition.validUntilTimestamp!!)
                    validUntil[days] = (validUntil[days] ?: 0) + amount
                    remaining -= amount
                }
            // A balance of zero or less yields an empty map and null.
            return Pair(validUntil, if (remaining > 0) remaining else null)
        }
    }
}
