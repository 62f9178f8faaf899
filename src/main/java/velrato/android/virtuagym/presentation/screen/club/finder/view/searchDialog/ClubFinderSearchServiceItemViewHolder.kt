/*
 * Holds the views for one service row. Its init block injects the image loader and bus through the
 * view component before the icon and checkbox are looked up. The adapter builds its inner
 * ServiceCheckChanged event for each checkbox toggle.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import javax.inject.Inject

class ClubFinderSearchServiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var bus: ClubFinderBus

    init {
        Injector.getViewComponent(itemView).injectClubFinderSearchServiceItemViewHolder(this)
    }

    /**
     * Both lookups are nullable, but the adapter dereferences them with !!, so the row layout must
     * contain these ids.
     */
    var icon: ImageView? = itemView.findViewById(R.id.icon)
    var checkBox: CheckBox? = itemView.findViewById(androidx.appcompat.R.id.checkbox)

    /**
     * Being inner, an instance needs a holder, which is why the adapter creates it through
     * itemViewHolder.
     */
    inner class ServiceCheckChanged(val position: Int, val checked: Boolean)

    companion object {
        const val VIEW_TYPE = 0
    }
}
