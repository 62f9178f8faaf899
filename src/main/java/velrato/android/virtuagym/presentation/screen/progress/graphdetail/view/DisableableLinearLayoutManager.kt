package velrato.android.virtuagym.presentation.screen.progress.graphdetail.view

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager with scrolling disabled in both directions.
 */
class DisableableLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Both scroll directions return false, so the list never scrolls itself and only lays out its
     * children.
     */
    override fun canScrollHorizontally() = false
    override fun canScrollVertically() = false
}
