/*
 * Builds the footer row of a diary day list, which holds an add-activity button and, when the club
 * has QR codes enabled, a QR-code button. createViewHolder inflates the row. Each ViewHolder gets
 * its ClubFeatures injected while it is constructed, and bindViewHolder later reads that value to
 * decide whether to wire the QR button. The item's action mode decides whether the row is shown at
 * all. Both buttons report clicks to an optional listener. The holder allows no dragging and
 * allows swiping only to the left.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button.add

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.SwipeableViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class TrainingDetailsButtonDelegateAdapter(
    val listener: OnTrainingDetailsButtonClickedListener?
) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_training_footer_actions, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if a different holder or item type is routed to this
        // delegate.
        val viewHolder = holder as ViewHolder
        item as TrainingDetailsButtonListItem
        val actionMode = item.actionMode
        // Any action mode other than DEFAULT hides the whole row, so neither button can be
        // reached.
        if (actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT) {
            viewHolder.itemView.show()
            // The listener is nullable, so with no listener a click passes the debounce and then
            // does nothing.
            viewHolder.itemView.findViewById<BrandAwareFlatButton>(R.id.add_activity_button)
                .setDebouncedClickListener(1000) { listener?.onAddActivityClicked() }
            // The QR button is made visible and clickable only in this branch.
            if (viewHolder.clubFeatures.isQrCodesEnabled()) {
                viewHolder.itemView.findViewById<BrandAwareImageView>(R.id.qr_code_button)
                    .setDebouncedClickListener(1000) { listener?.onQrCodeClicked() }
                viewHolder.itemView.findViewById<BrandAwareImageView>(R.id.qr_code_button).show()
            }
        } else {
            viewHolder.itemView.hide()
        }
    }

    interface OnTrainingDetailsButtonClickedListener {
        fun onAddActivityClicked()
        fun onQrCodeClicked()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), SwipeableViewHolder {

        init {
            // This runs during construction, so clubFeatures is filled before any bindViewHolder
            // call reads it.
            InjectorActivityUI.viewComponent(view).injectTrainingDetailsButtonViewHolder(this)
        }

        @Inject lateinit var clubFeatures: ClubFeatures

        /**
         * Reported to the swipe handling: dragging is refused and only left swipes are allowed.
         */
        override fun isDragEnabled(): Boolean = false
        override fun canSwipeLeft(): Boolean = true
        override fun canSwipeRight(): Boolean = false
    }
}
