package velrato.android.common.presentation.adapter.subheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a sub header row; its title view is looked up on each bind.
 */
class SubHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
