/*
 * Binds a diary list card that shows one day's step count, with a done mark, an optional source
 * icon and, when a goal is set, a goal subtitle and progress bar. createViewHolder inflates the
 * card and injects primaryColor into this adapter, so the bar tint color is set before any bind
 * runs. bindViewHolder casts the holder and item, stores the item on the holder and sets every
 * view on each call, because holders are recycled between rows.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryStepsItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.view_holder_diary_steps.view.*

class DiaryDayStepsDelegateAdapter(
    private val listener: DiaryAdapter.Listener,
) : ViewTypeDelegateAdapter {

    // Set by injection in createViewHolder, so it is only safe to read after at least one holder
    // has been created, which RecyclerView always does before binding.
    @Inject lateinit var primaryColor: PrimaryColor

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_steps, false)
        // The injector is obtained from the inflated view and fills this adapter's own fields, not
        // the holder's.
        Injector.viewComponent(view).injectDiaryDayStepsDelegateAdapter(this)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryStepsItem

        holder.item = item

        if (holder.item.goalReached) {
            holder.itemView.done_icon.visible()
        } else {
            holder.itemView.done_icon.gone()
        }

        holder.setCardFullGrid(holder.itemView.card, item.isFullGrid)

        holder.itemView.title.text = holder.itemView.resources.getString(R.string.steps, holder.item.steps)

        // The source icon depends on externalOrigin, and the null branch gives a recycled holder
        // no stale icon.
        holder.item.externalOrigin?.let {
            val iconResource = ExternalOriginResources.getIconResource(it)
            holder.itemView.icon.setImageResource(iconResource)
        } ?: run {
            // Resource 0 clears the drawable left over from the item previously bound to this
            // holder.
            holder.itemView.icon.setImageResource(0)
        }

        val goal = holder.item.stepsGoal
        // A goal of zero or less hides the subtitle and bar, which also avoids dividing by zero
        // below.
        if (goal > 0) {
            holder.itemView.subtitle.visible()
            holder.itemView.subtitle.text = holder.itemView.resources.getString(R.string.goal_value, goal.toString())

            // For example, 300 steps with a 10000 goal gives 3, raised to 8, and 12000 steps gives
            // 120, capped at 100.
            val progress = (holder.item.steps.toFloat() / holder.item.stepsGoal.toFloat() * 100).roundToInt()
                .coerceIn(8, 100)
            holder.itemView.progress_bar.visible()
            // The two-argument setProgress with an animate flag exists only from API 24, so older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.itemView.progress_bar.setProgress(progress, false)
            } else {
                holder.itemView.progress_bar.setProgress(progress)
            }

            holder.itemView.progress_bar.progressTintList = ColorStateList.valueOf(primaryColor.getColor())
            holder.itemView.progress_bar.progressBackgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(holder.itemView.resources, R.color.bg_screen_secondary, null)
            )
        } else {
            holder.itemView.subtitle.gone()
            holder.itemView.progress_bar.gone()
        }

        // The click reads holder.item when it fires, so after rebinding it reports the item now
        // shown rather than the one seen at bind time.
        holder.itemView.card.setOnClickListenerWithDefaultDebounce {
            listener.onDayItemClicked(holder.item)
        }
    }

    inner class ViewHolder(
        view: View,
    ) : DiaryDayViewHolder(view) {
        lateinit var item: DiaryStepsItem
    }
}
