/*
 * Registers one delegate adapter per stream view type in a SparseArray, which the
 * MultiViewTypeAdapter base reads through getDelegateAdapters to create and bind rows. Most
 * delegates receive a lambda instead of a fixed number, so when they bind a row they can ask for
 * this adapter's current item count.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

open class StreamAdapter : MultiViewTypeAdapter() {

    private val delegateAdapters: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    override fun getDelegateAdapters() = delegateAdapters

    init {
        // The lambda captures the adapter and reads itemCount on each call, so a delegate sees the
        // live list size at bind time, not the size at construction, which is zero; the message
        // delegate is built without it.
        val itemCountProvider: () -> Int = { itemCount }

        delegateAdapters.put(StreamAdapterViewType.DEFAULT, StreamItemDefaultDelegateAdapter(itemCountProvider))
        delegateAdapters.put(StreamAdapterViewType.DETAIL, StreamItemDetailDelegateAdapter(itemCountProvider))
        delegateAdapters.put(StreamAdapterViewType.HIGHLIGHTED_TEXT, StreamItemHighlightedTextDelegateAdapter(itemCountProvider))
        delegateAdapters.put(StreamAdapterViewType.ACTIVITIES, StreamItemActivitiesDelegateAdapter(itemCountProvider))
        delegateAdapters.put(StreamAdapterViewType.MESSAGE, StreamItemMessageDelegateAdapter())
        delegateAdapters.put(StreamAdapterViewType.BLOCKED, StreamItemBlockedDelegateAdapter(itemCountProvider))
    }

}
