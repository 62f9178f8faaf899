/*
 * Creates and binds the profile stats row in a delegated RecyclerView list. onCreateViewHolder
 * inflates the stats layout into a plain holder. onBindViewHolder casts the holder and item,
 * builds an ActivityStatisticsTotalItem from the profile's created, updated, last-seen and birth
 * dates, and hands it to the ActivityStatisticsTotalView in that layout.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.stats.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.profile.view.stats.model.UserProfileStatsItem
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalItem
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class UserProfileStatsItemDelegateAdapter : ViewTypeDelegateAdapter {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_user_profile_stats, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if anything other than this delegate's ViewHolder
        // and a UserProfileStatsItem reaches it, so the caller must route only the stats view type
        // here.
        val userProfileStatsViewHolder = holder as ViewHolder
        val userProfileStatsItem = item as UserProfileStatsItem

        val userProfile = userProfileStatsItem.userProfile

        with(userProfile) {
            val activityStatisticsItem = ActivityStatisticsTotalItem(createdAt, updatedAt, lastSeenAt, birthdate)
            // The holder keeps no view reference, so the statistics view is looked up again on
            // every bind.
            userProfileStatsViewHolder.itemView
                .findViewById<ActivityStatisticsTotalView>(R.id.activity_statistics_total)
                .setData(activityStatisticsItem)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
