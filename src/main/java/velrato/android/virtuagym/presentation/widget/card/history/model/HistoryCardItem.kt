/*
 * Holds one history period: its start time, summed calories and optional end time.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import velrato.android.common.data.unit.Timestamp

class HistoryCardItem(
    var timestamp: Timestamp,
    var kcalTotal: Int,
    var endTimestamp: Timestamp?
)
