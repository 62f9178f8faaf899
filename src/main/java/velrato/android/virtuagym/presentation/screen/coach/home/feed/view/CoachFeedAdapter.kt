package velrato.android.virtuagym.presentation.screen.coach.home.feed.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter
import javax.inject.Inject

/**
 * Stream adapter that takes its delegate adapters from a separate StreamAdapter instance.
 */
class CoachFeedAdapter @Inject constructor() : StreamAdapter() {
    val streamAdapter = StreamAdapter()

    /**
     * The view type delegates come from a separate StreamAdapter instance rather than from this
     * adapter's own.
     */
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return streamAdapter.getDelegateAdapters()
    }
}
