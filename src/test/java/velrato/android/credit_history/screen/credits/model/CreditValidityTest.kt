/*
 * Checks validityOf, which takes a balance, a credit history and the current time. It returns a
 * map from days until expiry to credits, and a count of credits that no dated addition covers, or
 * null. The shared history holds additions expiring in 10 and 30 days, one expired addition, one
 * usage and one undated addition.
 */
package velrato.android.credit_history.screen.credits.model

import org.junit.Assert.assertEquals
import org.junit.Test
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.data.unit.Timestamp

/** Until when a member's credit balance stays valid: used up from the soonest expiry, so it stands on the latest. */
class CreditValidityTest {

    private val now = Timestamp.now()

    /**
     * validForDays is an offset from now, and null means the addition has no expiry date. The id
     * is built from both arguments, so each item's id differs.
     */
    private fun item(change: Int, validForDays: Int?) = ClubMemberCreditHistoryItem(
        false, "id$change$validForDays", null, change, null, "", "Coach", now.plusDays(-40), null, null,
        validForDays?.let { now.plusDays(it) }
    )

    private val history = listOf(
        item(8, 10), item(5, 30), item(3, -2), item(-4, null), item(2, null), item(6, 10)
    )

    @Test
    fun balanceIsSpreadOverTheLatestExpiringAdditionsFirst() {
        // Balance 9: the 5 credits expiring in 30 days are counted first, then 4 of the 14 (8 + 6)
        // expiring in 10 days, so nothing is left over.
        assertEquals(Pair(mapOf(30 to 5, 10 to 4), null), CreditDetailViewModel.validityOf(9, history, now))
    }

    @Test
    fun additionsExpiringOnTheSameDayAddUpAndWhatNoDatedAdditionCoversIsUnknown() {
        // 22 is 5 at 30 days plus 14 at 10 days, leaving 3 that no dated addition covers.
        assertEquals(Pair(mapOf(30 to 5, 10 to 14), 3), CreditDetailViewModel.validityOf(22, history, now))
    }

    @Test
    fun expiredAdditionsUsagesAndAnEmptyBalanceCountForNothing() {
        assertEquals(Pair(emptyMap<Int, Int>(), null), CreditDetailViewModel.validityOf(0, history, now))
        // Only the expired addition, the usage and an undated addition are present, so all 7
        // credits are uncovered.
        assertEquals(Pair(emptyMap<Int, Int>(), 7), CreditDetailViewModel.validityOf(7, listOf(item(3, -2), item(-4, null), item(7, null)), now))
    }
}
