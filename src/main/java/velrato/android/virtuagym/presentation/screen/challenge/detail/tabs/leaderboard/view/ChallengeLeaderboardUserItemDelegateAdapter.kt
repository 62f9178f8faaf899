/*
 * Inflates and binds leaderboard user rows for a delegate-based list adapter. onCreateViewHolder
 * builds a ChallengeLeaderboardUserItemViewHolder, whose injected services onBindViewHolder then
 * uses. Binding fills the rank label, avatar, user name and formatted value from a
 * ChallengeLeaderboardUserItem. It also wires the profile click only when the injected UserDetails
 * has no coaching features.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ChallengeLeaderboardUserItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_leaderboard_user_item, false)
        return ChallengeLeaderboardUserItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Unchecked casts: the adapter must route only this holder type and
        // ChallengeLeaderboardUserItem here, or binding throws ClassCastException.
        val userItemHolder = holder as ChallengeLeaderboardUserItemViewHolder
        val userItem = item as ChallengeLeaderboardUserItem

        // When hasCoachingFeatures() is true, this binder attaches no click listener to the card.
        if (!userItemHolder.userDetails.hasCoachingFeatures()) {
            holder.itemView.findViewById<CardView>(R.id.user_card).setOnClick(
                    ChallengeLeaderboardUserItemViewHolder.BindClickListener(userItemHolder, userItem)
            )
        }
        holder.itemView.findViewById<TextView>(R.id.rank).text = userItem.getRankLabel()

        // The avatar request takes the item's imageId, the 64x64 activity-stream thumbnail quality
        // and the ic_gender_neutral drawable resource.
        val clubLogoUri = SharedHelpers.loadImage(
                userItemHolder.imageLoader,
                userItem.imageId,
                ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64,
                R.drawable.ic_gender_neutral
        )
        clubLogoUri.into(holder.itemView.findViewById<RoundedImageView>(R.id.image))

        // Null, empty or whitespace-only names show "-". For example, "  " becomes "-", while
        // "Ann" is shown as is.
        holder.itemView.findViewById<TextView>(R.id.username).text = when {
            userItem.userName.isNullOrBlank() -> "-"
            else -> userItem.userName
        }

        holder.itemView.findViewById<TextView>(R.id.value).text = userItem.getFormattedValue()
    }
}
