/*
 * Binds schedule event rows in a RecyclerView. createViewHolder inflates the event row layout and
 * wraps it in a ScheduleEventItemViewHolder that carries the shared listener. bindViewHolder then
 * fills the row from item.event: click handler, event image, title, start time with duration,
 * instructor label and picture overlay, a colored status or participant label, and the faded look
 * for finished events. Each view's text, visibility, color and alpha is set in both branches,
 * because rows are recycled and would otherwise keep state from an earlier item. Remote images go
 * through the holder's injected imageLoader.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import app.strings.MiscUtils

class ScheduleEventItemDeletegateAdapter(
        private val listener: ScheduleEventItemViewHolder.EventItemListener
) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = parent.inflate(R.layout.view_holder_schedule_event_item, false)
        return ScheduleEventItemViewHolder(view, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // These casts throw ClassCastException if this delegate is handed a holder or item of
        // another view type.
        holder as ScheduleEventItemViewHolder
        item as ScheduleEventItem

        // The click handler is set again on every bind so its closure captures the item now shown,
        // not one from an earlier bind of this recycled holder.
        holder.itemView.rootView.onClick {
            holder.listener.onItemClicked(item)
        }

        val event = item.event

        val activityImageUrl = event.activityTitle
        // Null, empty and the DEFAULT_EVENT_IMAGE value all skip the network load and show the
        // bundled fallback drawable.
        if (activityImageUrl.isNullOrEmpty() || activityImageUrl == DEFAULT_EVENT_IMAGE) {
            holder.itemView.findViewById<RoundedCornersImageView>(R.id.event_image).setImageResource(R.drawable.event_fallback_image)
        } else {
            SharedHelpers.loadImage(holder.imageLoader, activityImageUrl, ImageQualityPath.SCHEDULE_STILL_600_600, R.drawable.event_fallback_image)
                    .into(holder.itemView.findViewById<RoundedCornersImageView>(R.id.event_image))
        }

        holder.itemView.findViewById<TextView>(R.id.event_title).text = event.activityName

        // getTimeFormat follows the device's 12/24-hour setting, so the label reads like the start
        // time, a bullet, then the formatted duration string.
        val timeFormat = DateFormat.getTimeFormat(holder.itemView.context)
        val startTimeText = timeFormat.format(event.eventStart.toDate())
        val durationText = holder.itemView.context.getString(R.string.duration_minute_short, event.duration.totalMinutes)
        holder.itemView.findViewById<TextView>(R.id.event_duration).text = "$startTimeText • $durationText"

        val instructors = event.instructors

        // Two or more instructors give a generic label, exactly one gives that name, none gives an
        // empty string, which hides the view below.
        val instructorsText = when {
            instructors.size > 1 -> holder.itemView.resources.getString(R.string.multiple_instructors)
            instructors.size == 1 -> instructors.first().name
            else -> ""
        }

        holder.itemView.findViewById<TextView>(R.id.event_instructor).text = instructorsText
        if (instructorsText.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.event_instructor).visible()
        } else {
            holder.itemView.findViewById<TextView>(R.id.event_instructor).gone()
        }

        // The overlay shows the first instructor's picture only when the event flag is set and the
        // list is non-empty, with the gender-neutral drawable passed as the fallback.
        if (event.isInstructorPic && instructors.isNotEmpty()) {
            val instructorImageUrl = instructors.first().picture
            SharedHelpers.loadImage(holder.imageLoader, instructorImageUrl, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220, R.drawable.ic_gender_neutral)
                    .into(holder.itemView.findViewById<RoundedImageView>(R.id.instructor_image))
            holder.itemView.findViewById<ConstraintLayout>(R.id.instructor_overlay).visible()
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.instructor_overlay).gone()
        }

        val maxAttendees = event.maxAttendees
        val attendees = event.attendees
        // A null or zero maxAttendees never counts as full; for example max 10 with 10 attendees
        // is full, and 9 is not.
        val isFull = maxAttendees != null && maxAttendees > 0 && attendees >= maxAttendees
        val currentTime = MiscUtils.currentTimestampMillis(Timestamp.factory)

        // Both comparisons are strict, so at the exact start or end time neither case applies.
        val isInProgress = currentTime > event.eventStart.toEpochSeconds() && currentTime < event.eventEnd.toEpochSeconds()
        val isComplete = currentTime > event.eventEnd.toEpochSeconds()

        // The status label is picked by precedence: in progress, completed, joined, no waiting
        // list, full, and otherwise a count; the secondary text color is the default.
        var participantsText = ""
        var textColorResourceId = R.color.fg_text_secondary
        if (isInProgress) {
            participantsText = holder.itemView.resources.getString(R.string.in_progress)
            textColorResourceId = R.color.info
        } else if (isComplete) {
            participantsText = holder.itemView.resources.getString(R.string.completed)
        } else if (event.joined) {
            participantsText = holder.itemView.resources.getString(R.string.joined)
            textColorResourceId = R.color.positive
        } else if (!event.canJoinWaitingList) {
            // In this branch a full event shows the waiting-list text and a non-full one shows the
            // spot-available text, both in the warning color.
            participantsText = if (isFull) holder.itemView.resources.getString(R.string.on_waiting_list) else holder.itemView.resources.getString(R.string.spot_available)
            textColorResourceId = R.color.warning
        } else if (isFull) {
            participantsText = holder.itemView.resources.getString(R.string.full)
            textColorResourceId = R.color.error
        } else {
            // The count shows only when it is not hidden and a maximum above zero is set, e.g.
            // "7/12 participants"; otherwise the label stays empty and is hidden.
            val showCount = !event.hideParticipantsAmount && maxAttendees!! > 0
            if (showCount) {
                val participantsString = holder.itemView.resources.getString(R.string.participants).lowercase(Language.getLocale())
                participantsText = "$attendees/$maxAttendees $participantsString"
            }
        }

        holder.itemView.findViewById<TextView>(R.id.event_participants).text = participantsText
        // The color is set on every bind so a recycled row does not keep the previous status
        // color.
        holder.itemView.findViewById<TextView>(R.id.event_participants).setTextColor(ContextCompat.getColor(holder.itemView.context, textColorResourceId))

        if (participantsText.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.event_participants).visible()
        } else {
            holder.itemView.findViewById<TextView>(R.id.event_participants).gone()
        }

        // Past events are shown faded
        if (isComplete) {
            // Alpha goes on each child of root_view rather than the root itself, and the else
            // branch restores 1.0 so recycled rows are not left faded.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_view).children.forEach {
                it.alpha = 0.3f
            }
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_view).children.forEach {
                it.alpha = 1.0f
            }
        }
    }

    companion object {
        /**
         * An activity image value equal to this path is treated like a missing image.
         */
        private const val DEFAULT_EVENT_IMAGE = "/images/default-act-image.jpg"
    }
}
