package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration for lists whose adapter marks itself as having sticky day headers.
 */
class StickyHeaderItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Implemented by adapters whose header rows stay on top while their section scrolls.
     */
    interface StickyHeaderInterface
}
