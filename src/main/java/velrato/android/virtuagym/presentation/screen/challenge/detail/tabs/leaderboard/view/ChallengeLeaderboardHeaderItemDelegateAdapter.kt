/*
 * Binds the leaderboard header row, which holds a rank-option selector, a three-slot podium of top
 * rankers, a "no results" label and a card for the current user's own position. Each bind casts
 * the holder and item, finds the views by id, and attaches click actions for the filter menu, the
 * podium profiles and the user card. Podium slots without a ranker are reset to an off-white
 * circle with no image and clicks turned off, so a recycled holder does not keep an earlier user's
 * picture there. The current-user card is filled in only when the item has a currentUser, and
 * hidden otherwise.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ChallengeLeaderboardHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    companion object {
        /**
         * This text is shown as the rank when the current user has no rank or getRankLabel returns
         * null.
         */
        private const val NO_PRIZE_RANK = "100+"
        /**
         * This value matches the three image views and three name views listed below. The loop
         * indexes both lists up to this count, so a larger value without matching views would go
         * out of bounds.
         */
        private const val PODIUM_USER_POSITIONS = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ChallengeLeaderboardHeaderItemViewHolder(
            view = parent.inflate(R.layout.view_holder_leaderboard_header_item, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, listItem: ListItem) {
        val headerViewHolder = viewHolder as ChallengeLeaderboardHeaderItemViewHolder
        val listItem = (listItem as ChallengeLeaderboardHeaderItem)

        // The click action receives the whole header item, including its rank options, the
        // selected option and the listener.
        val filterMenuListener = ChallengeLeaderboardFilterClickAction(listItem)
        headerViewHolder.itemView.findViewById<LinearLayoutCompat>(
            R.id.selected_filter
        ).onClick(filterMenuListener)

        // This resolves the selected option's string resource to its text.
        val optionTextResId = headerViewHolder.itemView.resources.getString(
            listItem.selectedOption.textResId
        )
        headerViewHolder.itemView.findViewById<BrandAwareTextView>(R.id.selected_filter_text).text = optionTextResId
        val podiumUserImages = listOf<RoundedImageView>(
            headerViewHolder.itemView.findViewById(R.id.first_user_image),
            headerViewHolder.itemView.findViewById(R.id.second_user_image),
            headerViewHolder.itemView.findViewById(R.id.third_user_image)
        )

        val podiumUserNames = listOf<TextView>(
            headerViewHolder.itemView.findViewById(R.id.first_user_name),
            headerViewHolder.itemView.findViewById(R.id.second_user_name),
            headerViewHolder.itemView.findViewById(R.id.third_user_name)
        )

        // The loop covers indexes 0 to 2. getOrNull copes with fewer rankers: with two top
        // rankers, index 2 yields null and that slot takes the placeholder branch.
        for (index in 0..PODIUM_USER_POSITIONS - 1) {
            val user = listItem.topRankers.getOrNull(index)
            val podiumImageView = podiumUserImages[index]
            val podiumUserNameView = podiumUserNames[index]

            if (user != null) {
                // A null or blank user name is shown as "-".
                podiumUserNameView.text = (user.userName?.takeIf { it.isNotBlank() }) ?: "-"
                podiumImageView.onClick(ChallengeLeaderboardPodiumProfileClickAction(headerViewHolder, user))
                // The podium image is loaded center-cropped, and the gender-neutral drawable is
                // shown if loading fails.
                headerViewHolder.imageLoader
                    .load(user.imageId, ImageQualityPath.CHALLENGE_PODIUM_USER_600_600)
                    .centerCrop()
                    .apply {
                        setErrorResource(R.drawable.ic_gender_neutral)
                    }
                    .into(podiumImageView)
            } else {
                podiumUserNameView.text = "-"
                val defaultBackgroundImage =
                    ContextCompat.getDrawable(headerViewHolder.itemView.context, R.drawable.circle_filled)
                val defaultBackgroundColor = ColorStateList.valueOf(
                    ContextCompat.getColor(headerViewHolder.itemView.context, R.color.off_white)
                )
                podiumImageView.apply {
                    // Resource 0 clears any image left from an earlier bind, and the background
                    // becomes the tinted circle.
                    setImageResource(0)
                    isClickable = false
                    background = defaultBackgroundImage
                    backgroundTintList = defaultBackgroundColor
                }
            }
        }

        // The "no results" label is visible only when there are no top rankers at all, even though
        // the podium slots themselves still show placeholders.
        if (listItem.topRankers.isEmpty()) {
            headerViewHolder.itemView.findViewById<TextView>(R.id.no_results).visible()
        } else {
            headerViewHolder.itemView.findViewById<TextView>(R.id.no_results).gone()
        }

        val currentUser = listItem.currentUser

        if (currentUser != null) {
            // The user card's profile click is attached only when the user details report no
            // coaching features.
            if (!headerViewHolder.userDetails.hasCoachingFeatures()) {
                headerViewHolder.itemView.findViewById<CardView>(R.id.user_card)
                    .onClick(
                        ChallengeLeaderboardUserProfileClickAction(headerViewHolder, currentUser)
                    )
            }

            // A non-null rank shows its label, or "100+" when the label is null. A null rank
            // always shows "100+".
            val rank = if (currentUser.rank != null) {
                currentUser.rank?.toInt()
                currentUser.getRankLabel() ?: NO_PRIZE_RANK
            } else {
                NO_PRIZE_RANK
            }

            headerViewHolder.itemView.findViewById<TextView>(R.id.rank).text = rank
            headerViewHolder.itemView.findViewById<TextView>(R.id.rank).setTextColor(headerViewHolder.primaryColor.color)
            headerViewHolder.itemView.findViewById<TextView>(R.id.rank).typeface =
                ResourcesCompat.getFont(headerViewHolder.itemView.context, R.font.sofia_pro_semi_bold)

            // This is the current user's thumbnail, with the gender-neutral drawable passed to the
            // loader as a third argument.
            headerViewHolder.imageLoader
                .load(currentUser.imageId, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64, R.drawable.ic_gender_neutral)
                .into(headerViewHolder.itemView.findViewById<RoundedImageView>(R.id.image))

            headerViewHolder.itemView.findViewById<TextView>(R.id.username).text = currentUser.userName

            // The formatted value is written only when both the value and the unit are non-blank.
            if (currentUser.value.isNotBlank() && currentUser.unit.isNotBlank()) {
                headerViewHolder.itemView.findViewById<TextView>(R.id.value).text = currentUser.getFormattedValue()

                headerViewHolder.itemView.findViewById<TextView>(R.id.value).setTextColor(
                    ContextCompat.getColor(headerViewHolder.itemView.context, R.color.fg_text_primary)
                )
            }

            // The overlay takes the brand's primary color at 15% opacity.
            headerViewHolder.itemView.findViewById<ImageView>(R.id.branded_overlay).setBackgroundColor(headerViewHolder.primaryColor.color)
            headerViewHolder.itemView.findViewById<ImageView>(R.id.branded_overlay).alpha = 0.15f

            // The current-user section is shown only in this branch. The else branch hides it when
            // there is no current user.
            headerViewHolder.itemView.findViewById<ConstraintLayout>(R.id.user_rank_position_header).visible()
        } else {
            headerViewHolder.itemView.findViewById<ConstraintLayout>(
                R.id.user_rank_position_header
            ).gone()
        }
    }
}
