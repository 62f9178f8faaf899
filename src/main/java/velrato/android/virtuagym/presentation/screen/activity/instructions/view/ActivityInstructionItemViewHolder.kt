package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One numbered instruction row; the adapter fills its views on bind.
 */
class ActivityInstructionItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
