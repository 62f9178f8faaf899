/*
 * Binds CoachOverviewItem entries into grid cells showing name, thumbnail, job title and a
 * checkmark for connected coaches. Counting and binding read the adapter's own items list, not a
 * list submitted to ListAdapter, so the caller sets items and then notifies. Each cell hands its
 * profile and picture holder to the click listener, and the activity uses that holder as a
 * transition view.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_coaches_overview_item_layout.view.*
import javax.inject.Inject

class CoachOverviewAdapter(
    private val clickListener: OnCoachClickListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(EventDiffCoachCallback()) {

    interface OnCoachClickListener {
        fun onCoachClick(item: CoachProfile, layout: RelativeLayout)
    }

    /**
     * Replaced by the activity, which then calls notifyDataSetChanged. Bind and count read only
     * this list.
     */
    var items: List<CoachOverviewItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_coaches_overview_item_layout, false)
        return CoachProfileViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CoachProfileViewHolder.
        val viewHolder = holder as CoachProfileViewHolder
        viewHolder.item = items[position]
        viewHolder.itemView.coach_name.text = viewHolder.item.coachProfile.fullName
        viewHolder.imageLoader
            .load(viewHolder.item.coachProfile.thumbId, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
            .centerCrop()
            .into(viewHolder.itemView.coach_picture)
        // The member ID becomes the transition name, for example 40 becomes "40". The activity
        // reads it back with ViewCompat.getTransitionName when opening the detail.
        ViewCompat.setTransitionName(viewHolder.itemView.coach_picture_holder, viewHolder.item.coachProfile.memberId.toString())
        viewHolder.itemView.profession.text = viewHolder.item.coachProfile.jobTitle
        // The click reads viewHolder.item when the tap happens, so a recycled holder reports the
        // item it is currently bound to.
        viewHolder.itemView.setOnClickListener {
            viewHolder.clickListener.onCoachClick(viewHolder.item.coachProfile, viewHolder.itemView.coach_picture_holder)
        }

        // Both branches set visibility because recycled cells keep the state of the item they
        // showed before.
        if (viewHolder.item.isConnectedToUser) {
            viewHolder.itemView.connected_with_coach_checkmark.visibility = View.VISIBLE
        } else {
            viewHolder.itemView.connected_with_coach_checkmark.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holds the bound item and the listener for one cell. item is set on every bind before a click
     * can read it.
     */
    class CoachProfileViewHolder(
        view: View,
        listener: OnCoachClickListener
    ) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        @Inject
        lateinit var imageLoader: ImageLoader

        lateinit var item: CoachOverviewItem
        val clickListener: OnCoachClickListener = listener

        /**
         * Injection runs at construction, so imageLoader is ready before the first bind.
         */
        init {
            Injector.viewComponent(view).injectCoachProfileViewHolder(this)
        }
    }
}
