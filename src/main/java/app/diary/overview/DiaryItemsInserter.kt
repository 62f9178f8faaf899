package app.diary.overview

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity

/**
 * Runs one of three list updates on the diary adapter, chosen by type: replace all items, insert
 * future items near the end, or prepend past items.
 */
class DiaryItemsInserter(
    val activity: DiaryActivity,
    val items: List<ListItem>,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            TYPE_SET_ITEMS -> activity.adapter.setItems(items)
            TYPE_LOAD_MORE_FUTURE_ITEMS -> {
                val adapter = activity.adapter
                // The new items go in front of the last list item.
                val lastPosition = adapter.items.size - 1
                // Inserting at size - 1 keeps the current last item at the end. On an empty list,
                // the position is -1 and addAll throws.
                adapter.items.addAll(lastPosition, items)
                adapter.notifyItemRangeInserted(lastPosition, items.size)
            }
            else -> {
                val adapter = activity.adapter
                // Any type other than 0 or 1 prepends, so the new items take positions 0 to
                // items.size - 1.
                adapter.items.addAll(0, items)
                adapter.notifyItemRangeInserted(0, items.size)
            }
        }
    }

    private companion object {
        const val TYPE_SET_ITEMS = 0
        const val TYPE_LOAD_MORE_FUTURE_ITEMS = 1
    }
}
