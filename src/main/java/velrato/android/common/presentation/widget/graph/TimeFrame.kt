/*
 * Holds a time frame's name, its timestamp and its since-label text.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.data.unit.Timestamp

class TimeFrame(val name: String, val timestamp: Timestamp, val sinceTimeAgo: String)
