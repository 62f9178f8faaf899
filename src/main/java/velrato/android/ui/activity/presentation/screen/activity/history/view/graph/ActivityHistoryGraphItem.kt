/*
 * Base for a graph point wrapping one history item, giving a label and a value per metric index.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem

abstract class ActivityHistoryGraphItem(val item: ActivityHistoryItem) {

    abstract fun getLabel(index: Int): String

    abstract fun getValue(index: Int): Float
}
