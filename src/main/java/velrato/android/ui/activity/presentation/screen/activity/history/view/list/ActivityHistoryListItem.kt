/*
 * Wraps a history item with list-only state: a divider flag that the adapter fills on first bind,
 * and a month label for that divider.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.unit.Timestamp
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import java.text.SimpleDateFormat
import java.util.Locale

@StabilityInferred(parameters = 0)
class ActivityHistoryListItem(val historyItem: ActivityHistoryItem) {
    /**
     * Null means not yet computed.
     */
    var showDivider: Boolean? = null

    val dividerLabel: String by lazy {
        val timestamp = historyItem.timestamp
        // Month name in the default locale, read once on first access. The year is appended only
        // for timestamps outside the current year.
        val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(timestamp.toDate())

        if (timestamp.isThisYear()) {
            month
        } else {
            "$month ${Timestamp.getYear(timestamp)}"
        }
    }
}
