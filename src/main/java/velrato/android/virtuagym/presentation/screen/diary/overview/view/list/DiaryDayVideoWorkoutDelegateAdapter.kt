/*
 * Binds a diary list card for a video workout: thumbnail, name, a duration and calories line, a
 * done mark, an optional menu icon and a heart rate icon. Like the steps adapter, createViewHolder
 * injects the ImageLoader into this adapter, and bindViewHolder stores the item on the holder and
 * resets every view on each bind. The menu icon's visibility is set before the heart rate block,
 * which reads it to choose how to align the heart rate icon.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.expandTouchAreaToParent
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_diary_video_workout.view.*

class DiaryDayVideoWorkoutDelegateAdapter(
    private val listener: DiaryAdapter.Listener,
) : ViewTypeDelegateAdapter {

    // Injected in createViewHolder before any bind uses it.
    @Inject lateinit var imageLoader: ImageLoader

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_video_workout, false)
        Injector.viewComponent(view).injectDiaryDayVideoWorkoutDelegateAdapter(this)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as DiaryVideoWorkoutItem

        holder.item = item

        holder.setCardFullGrid(holder.itemView.card, item.isFullGrid)

        val thumbUrl = holder.item.thumbUrl
        // A null or empty URL shows the fallback at once and skips the loader.
        if (thumbUrl.isNullOrEmpty()) {
            val fallbackDrawable = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.vod_fallback_image)
            holder.itemView.background_picture.setImageDrawable(fallbackDrawable)
        } else {
            // If loading fails, the same fallback drawable is used, so both paths end on one
            // image.
            imageLoader
                .load(thumbUrl)
                .centerCrop()
                .setErrorResource(R.drawable.vod_fallback_image)
                .into(holder.itemView.background_picture)
        }

        holder.itemView.title.text = holder.item.name

        var subtitle = holder.itemView.resources.getString(
            R.string.duration_minute_short,
            holder.item.duration.totalMinutes
        )
        // For example, 30 minutes and 250 kcal gives the minutes text, the bullet separator and
        // the kcal text, while 0 kcal shows only the minutes.
        if (holder.item.calories > 0) {
            subtitle += "   •   " + holder.itemView.resources.getString(R.string.amount_kcal, holder.item.calories)
        }
        holder.itemView.subtitle.text = subtitle

        if (item.isDone) {
            holder.itemView.done_icon.visible()
        } else {
            holder.itemView.done_icon.gone()
        }

        // The menu tap goes to onListItemClicked, and a tap on the card goes to onDayItemClicked.
        if (holder.item.hasMenuActions) {
            holder.itemView.menu_icon.visible()
            holder.itemView.menu_icon.setOnClickListenerWithDefaultDebounce {
                listener.onListItemClicked(holder.item)
            }
            holder.itemView.menu_icon.expandTouchAreaToParent()
        } else {
            holder.itemView.menu_icon.gone()
            // Removes the listener that an earlier bind may have left on this recycled holder.
            holder.itemView.menu_icon.setOnClickListener(null)
        }

        holder.itemView.card.setOnClickListenerWithDefaultDebounce {
            listener.onDayItemClicked(holder.item)
        }

        holder.bindItem(item)

        // This must run after the menu icon block, because it tests the visibility set there.
        if (holder.item.hasHeartRateSession) {
            // Without a visible menu icon, the heart rate icon is aligned to the title's top
            if (holder.itemView.menu_icon.visibility != View.VISIBLE) {
                holder.itemView.heart_rate_icon.apply {
                    // The layout params are written back so the view applies the changed
                    // constraint.
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = holder.itemView.title.id
                    this.layoutParams = layoutParams
                }
            }
            holder.itemView.heart_rate_icon.visible()
        } else {
            holder.itemView.heart_rate_icon.gone()
        }
    }

    inner class ViewHolder(
        view: View,
    ) : DiaryDayViewHolder(view) {
        lateinit var item: DiaryVideoWorkoutItem
    }
}
