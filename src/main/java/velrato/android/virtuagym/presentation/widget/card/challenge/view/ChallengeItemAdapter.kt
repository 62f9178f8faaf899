/*
 * Binds a list of Challenge items to RecyclerView rows, each showing a name, a thumbnail, an
 * optional time-left label on the right and an optional progress label and bar on the left. Every
 * bind sets each optional view either shown or hidden, so recycled holders start clean. The
 * divider is decided last from the two labels' resulting visibility. Taps hand the bound Challenge
 * to the onItemClick lambda supplied at construction.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_holder_challenge_item.view.*

import kotlin.math.ceil

internal class ChallengeItemAdapter(
    private val challenges: MutableList<Challenge>,
    val onItemClick: (Challenge) -> Unit,
) : RecyclerView.Adapter<ChallengeItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeItemViewHolder {
        val itemView = parent.inflate(R.layout.view_holder_challenge_item, false)
        return ChallengeItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChallengeItemViewHolder, position: Int) {
        val item = challenges[position]
        // The listener is replaced on every bind so a recycled holder reports the item it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
        holder.itemView.challenge_name.text = item.name

        holder.imageLoader
            .load(item.thumb, ImageQualityPath.CHALLENGE_THUMB_600_600)
            .centerCrop()
            .into(holder.itemView.background_picture)

        if (item.hasEndTimestamp() && item.secondsRemaining() > 0) {
            // Seconds are rounded up to whole hours, so 5401 seconds gives 1.5 and then 2 hours.
            val hoursRemaining = ceil(item.secondsRemaining() / 3600f).toInt()
            // For example, 90000 seconds gives 25 hours, which is over 24, so the days text shows
            // ceil(25/24) = 2 days. 86400 seconds gives exactly 24 hours and uses the hours text.
            // Anything up to 3600 seconds rounds to 1 and gets the fixed less-than-one-hour
            // string.
            val text = when {
                hoursRemaining > 24 -> {
                    val daysLeft = ceil(hoursRemaining / 24f).toLong()
                    // The count is passed twice, once to pick the plural form and once as the
                    // format argument.
                    holder.itemView.resources.getQuantityString(R.plurals.x_days_left, daysLeft.toInt(), daysLeft)
                }
                hoursRemaining > 1 -> holder.itemView.resources.getQuantityString(R.plurals.x_hours_left, hoursRemaining, hoursRemaining)

                else -> {
                    holder.itemView.resources.getString(R.string.less_than_one_hour_left)
                }
            }
            holder.itemView.text_right.text = text
            holder.itemView.text_right.show()
        } else {
            holder.itemView.text_right.isVisible = false
        }
        // Views are hidden when the item lacks their data, so a recycled holder does not keep
        // whatever a previous item made visible.
        if (item.hasGoal()) {
            val progressLabel = item.progressLabel()
            holder.itemView.text_left.setTextColor(holder.primaryColor.get())
            holder.itemView.text_left.text = progressLabel
            holder.itemView.text_left.show()

            // With the minimum below, a percentage of 2 is drawn as 4, 0 leaves the bar empty and
            // 30 stays 30.
            val progressPercentage = item.progressPercentage()
            // Any progress is shown as at least a small visible part of the bar
            holder.itemView.challenge_progress_bar.progress = if (progressPercentage > 0) Math.max(progressPercentage, 4) else 0
            holder.itemView.challenge_progress_bar.progressTintList = ColorStateList.valueOf(holder.primaryColor.get())
            holder.itemView.challenge_progress_bar.show()
        } else {
            holder.itemView.text_left.isVisible = false
            holder.itemView.challenge_progress_bar.isVisible = false
        }
        // This must come after both label blocks because it reads the visibility they just set.
        if (holder.itemView.text_left.isVisible && holder.itemView.text_right.isVisible) {
            holder.itemView.divider.show()
        } else {
            holder.itemView.divider.isVisible = false
        }
    }

    override fun getItemCount(): Int = challenges.size
}
