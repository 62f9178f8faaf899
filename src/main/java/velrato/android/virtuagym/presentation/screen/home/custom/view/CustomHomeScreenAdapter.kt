/*
 * Sets up the home screen list as a multi-view-type adapter. Its constructor registers a delegate
 * for each view type, and getDelegateAdapters hands this registry to MultiViewTypeAdapter. Only
 * the tile delegate gets the listener.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class CustomHomeScreenAdapter(fragment: CustomHomeScreenItemTileDelegateAdapter.Listener) : MultiViewTypeAdapter() {
    /**
     * The keys are the CustomHomeScreenAdapterViewType constants. An item's viewType must match
     * one of these keys.
     */
    val viewTypeDelegates = SparseArray<ViewTypeDelegateAdapter>()
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return viewTypeDelegates
    }

    init {
        // Stable ids are off, which matches item ids such as the tile's constant uniqueId of 0.
        setHasStableIds(false)
        viewTypeDelegates.put(
            CustomHomeScreenAdapterViewType.HEADER,
            CustomHomeScreenItemHeaderDelegateAdapter()
        )
        viewTypeDelegates.put(
            CustomHomeScreenAdapterViewType.TILE,
            CustomHomeScreenItemTileDelegateAdapter(listener = fragment)
        )
        viewTypeDelegates.put(
            CustomHomeScreenAdapterViewType.BANNER,
            CustomHomeScreenItemBannerDelegateAdapter()
        )
    }
}
