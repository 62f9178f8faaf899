/*
 * Holds the whole immutable UI state of the credit detail screen: the page tabs, the member's
 * credit with its history and scheduled entries, the inputs of the credit-change editor, which
 * dialog or bottom sheet is open, and whether the screen should close. DEFAULT gives the starting
 * value before anything is loaded.
 */
package velrato.android.credit_history.screen.credits.model

import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.data.unit.Timestamp

data class CreditDetailState(
    val isLoading: Boolean,
    val creditPages: List<CreditDetailViewModel.Page>,
    val selectedPage: CreditDetailViewModel.Page,
    val clubMemberCredit: ClubMemberCredit?,
    val validUntilItems: Map<Int, Int>,
    val unknownValidityAmount: Int?,
    val creditHistoryItems: List<ClubMemberCreditHistoryItem>,
    val creditScheduledItems: List<ClubMemberCreditHistoryItem>,
    val isAllowedToChangeCredits: Boolean,
    val creditAmountChange: Int,
    val creditNote: String,
    val creditValidUntil: Timestamp?,
    val dialogState: CreditDetailViewModel.DialogState,
    val bottomSheetType: CreditDetailViewModel.BottomSheetType,
    val showEditorOnItems: Boolean,
    val finishScreen: Boolean
) {
    companion object {
        /**
         * Starting state: every Page value is a tab in declaration order with HISTORY selected. No
         * credit or items are loaded, and no change is pending (amount 0, empty note, no validity
         * date). Editing is not allowed, and no dialog or sheet is shown.
         */
        val DEFAULT = CreditDetailState(
            isLoading = false,
            creditPages = CreditDetailViewModel.Page.values().toList(),
            selectedPage = CreditDetailViewModel.Page.HISTORY,
            clubMemberCredit = null,
            validUntilItems = emptyMap(),
            unknownValidityAmount = null,
            creditHistoryItems = emptyList(),
            creditScheduledItems = emptyList(),
            isAllowedToChangeCredits = false,
            creditAmountChange = 0,
            creditNote = "",
            creditValidUntil = null,
            dialogState = CreditDetailViewModel.DialogState.NONE,
            bottomSheetType = CreditDetailViewModel.BottomSheetType.NONE,
            showEditorOnItems = false,
            finishScreen = false
        )
    }
}
