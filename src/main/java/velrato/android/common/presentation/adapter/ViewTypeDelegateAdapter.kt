/*
 * Each of the four methods only forwards to its partner, so all behaviour comes from what an
 * implementation overrides.
 */
package velrato.android.common.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the view holders of one view type for MultiViewTypeAdapter. An implementation
 * overrides either createViewHolder/bindViewHolder or onCreateViewHolder/onBindViewHolder; each
 * pair falls back to the other.
 */
interface ViewTypeDelegateAdapter {

    /**
     * Overriding neither createViewHolder nor onCreateViewHolder makes the two call each other
     * until a StackOverflowError; the same holds for the bind pair.
     */
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = onCreateViewHolder(parent)

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        onBindViewHolder(holder, item)
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        bindViewHolder(holder, item)
    }
}
