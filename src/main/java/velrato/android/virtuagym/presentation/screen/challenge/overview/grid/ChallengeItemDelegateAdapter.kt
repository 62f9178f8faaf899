/*
 * Binds Challenge items into grid cells for a delegate-based RecyclerView adapter. Creating a
 * holder inflates the cell and, when widthRatio is set, sizes it as a fraction of the parent's
 * measured width. Binding fills the cell from a ChallengeItem. The right-hand text shows progress
 * for joined challenges; otherwise it shows a live countdown when at most 24 hours remain, a
 * days-left count beyond that, or nothing once the challenge is over. Holders are recycled, so
 * each bind cancels any countdown left from the previous item before storing the new challenge.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brightcove.cast.controller.MultiActionClickListener

import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.ceil

class ChallengeItemDelegateAdapter(
    val widthRatio: Float?,
    val itemClickListener: (Challenge) -> Unit
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_challenge_grid_item, false)
        widthRatio?.let {
            // With a parent 1000 px wide and a ratio of 0.45, the cell is 450 px wide.
            view.layoutParams.width = (parent.measuredWidth * it).toInt()
        }

        return ChallengeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts require a holder made by onCreateViewHolder and a ChallengeItem; any other
        // type throws ClassCastException.
        holder as ChallengeViewHolder
        item as ChallengeItem
        // Stops a timer left over from a previous bind and clears its paused flag, so a countdown
        // runs only if this item needs one.
        holder.cancelCountdown()
        holder.challenge = item.challenge

        holder.imageLoader
            .load(
                item.challenge.thumb,
                ImageQualityPath.CHALLENGE_THUMB_600_600
            )
            .centerCrop().into(holder.itemView.findViewById<RoundedCornersImageView>(R.id.background_picture))

        if (item.challenge.isProOnly) {
            holder.itemView.findViewById<RoundedCornersImageView>(R.id.pro_icon).visible()
        } else {
            holder.itemView.findViewById<RoundedCornersImageView>(R.id.pro_icon).gone()
        }

        // The check mark needs both the joined flag and the item's showJoinedState.
        if (item.challenge.joined && item.showJoinedState) {
            holder.itemView.findViewById<BrandAwareImageView>(R.id.joined_check_mark).visible()
        } else {
            holder.itemView.findViewById<BrandAwareImageView>(R.id.joined_check_mark).gone()
        }

        if (item.challenge.joined) {
            // Display the progress for joined challenges
            holder.itemView.findViewById<TextView>(R.id.divider).visible()
            holder.itemView.findViewById<TextView>(R.id.text_right).visible()
            val progressValue = item.challenge.progressValue.formatNumberTrimmed(1)
            // With a goal the text reads progress / goal followed by the unit; without one it
            // reads progress followed by the unit.
            val goalValue = if (item.challenge.hasGoal()) " / " + item.challenge.goalValue.formatNumberTrimmed(1) else ""
            holder.itemView.findViewById<TextView>(R.id.text_right).text = "${progressValue}${goalValue} ${item.challenge.unit}"
        } else {
            val seconds = item.challenge.secondsRemaining()
            // Zero or negative remaining seconds count as over.
            if (seconds < 1) {
                // Challenge is already over
                holder.hideExtras()
            } else {
                // Partial hours round up: 86400 s gives 24 and a countdown, while 86401 s gives 25
                // and the days branch.
                val hoursLeft = ceil(seconds / (60 * 60f)).toInt()
                if (hoursLeft <= 24) {
                    // Display a countdown timer
                    if (holder.countdownSubscription == null) {
                        holder.startRemainingTimeCountdown()
                    }
                } else {
                    // Display the amount of days left
                    val daysLeft = ceil(hoursLeft / 24f).toInt()
                    // Days also round up from hours, so 25 hours left shows as 2 days.
                    holder.itemView.findViewById<TextView>(R.id.divider).visible()
                    holder.itemView.findViewById<TextView>(R.id.text_right).visible()
                    holder.itemView.findViewById<TextView>(R.id.text_right).text =
                        holder.itemView.resources.getQuantityString(R.plurals.x_days_left, daysLeft, daysLeft)
                }
            }
        }

        holder.itemView.findViewById<TextView>(R.id.challenge_name).text = item.challenge.name
        // The left text shows the participant count in the brand's primary colour.
        holder.itemView.findViewById<TextView>(R.id.text_left).setTextColor(holder.primaryColor.getColor())
        holder.itemView.findViewById<TextView>(R.id.text_left).text = item.challenge.numberOfParticipants.toString()

        holder.itemView.setOnClickListener(
            MultiActionClickListener(
                5,
                itemClickListener,
                holder
            )
        )
    }
}
