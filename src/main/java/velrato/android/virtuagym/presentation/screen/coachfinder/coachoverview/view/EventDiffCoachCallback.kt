/*
 * Compares entries as CoachProfile: two entries are the same item when their memberId matches, and
 * the same contents when they are equal by ==.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view

import androidx.recyclerview.widget.DiffUtil
import velrato.android.coaching.domain.model.coachprofile.CoachProfile

class EventDiffCoachCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem as CoachProfile == newItem as CoachProfile
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as CoachProfile).memberId == (newItem as CoachProfile).memberId
    }
}
