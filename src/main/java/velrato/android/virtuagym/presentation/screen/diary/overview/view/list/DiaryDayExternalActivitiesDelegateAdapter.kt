/*
 * Binds a diary day card that sums up activities imported from external sources. onBindViewHolder
 * stores the DiaryExternalActivitiesItem in the holder and builds the card from its activity
 * count: a pluralised title, either the single activity's name or a row of thumbnails, and the
 * origin icon. A done icon plays a scale-and-fade entrance with a sparkle burst when the holder
 * finds it still gone. Card clicks go to the shared listener with the holder's current item, and
 * the image loader is injected when the holder is built.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryExternalActivitiesItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class DiaryDayExternalActivitiesDelegateAdapter(val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_external_activities, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        with (holder as ViewHolder) {
            this.item = item as DiaryExternalActivitiesItem

            val card: CardView = itemView.findViewById(R.id.card)
            setCardFullGrid(card, this.item.isFullGrid)

            // getQuantityString picks the plural form that matches the count in the current
            // locale, so 1 and 3 can give different wording.
            itemView.findViewById<TextView>(R.id.title).text = itemView.resources
                    .getQuantityString(R.plurals.external_activities,
                            this.item.amountOfExternalActivities)
            // Counts above 1 hide the name; a count of 1 or less shows externalActivityName.
            if (this.item.amountOfExternalActivities > 1) {
                itemView.findViewById<TextView>(R.id.subtitle).hide()
            } else {
                itemView.findViewById<TextView>(R.id.subtitle).text = this.item.externalActivityName
                itemView.findViewById<TextView>(R.id.subtitle).show()
            }

            // Only a count of exactly 1 hides the thumbnail row; a count of 0 or of several shows
            // it.
            if (this.item.amountOfExternalActivities == 1) {
                itemView.findViewById<LinearLayout>(R.id.activity_list).hide()
            } else {
                itemView.findViewById<LinearLayout>(R.id.activity_list).show()
                // Clearing first removes thumbnails left by an earlier bind of this recycled
                // holder; without it each bind would add more images to the row.
                itemView.findViewById<LinearLayout>(R.id.activity_list).removeAllViews()
                // At most seven thumbnails are shown
                this.item.thumbs.forEachIndexed { index, thumb ->
                    if (index < 7) {
                        val thumbView = ImageView(itemView.context)
                        // Each thumbnail loads at the activity-thumb quality and is resized. On
                        // error it shows the default activity icon.
                        with (imageLoader.load(thumb, ImageQualityPath.ACTIVITY_THUMB_180_180)) {
                            resizeToThumb()
                            setErrorResource(R.drawable.ic_activity_default)
                            into(thumbView)
                        }
                        // CENTER_INSIDE with adjustViewBounds keeps each thumb's aspect ratio
                        // inside the row.
                        thumbView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        thumbView.adjustViewBounds = true
                        itemView.findViewById<LinearLayout>(R.id.activity_list).addView(thumbView)
                    }
                }
            }

            // Animate the done icon in, with sparkles, while it is still gone
            val visibilityBefore = itemView.findViewById<ImageView>(R.id.done_icon).visibility
            // This adapter never hides done_icon again, so after it has been shown once a reused
            // holder skips the animation.
            if (visibilityBefore == View.GONE) {
                itemView.findViewById<ImageView>(R.id.done_icon).show()
                // Starting state: the icon is invisible at half size, and the sparkles are shown
                // but at zero scale, so neither can be seen before its delay ends.
                itemView.findViewById<ImageView>(R.id.done_icon).alpha = 0f
                itemView.findViewById<ImageView>(R.id.done_icon).scaleX = 0.5f
                itemView.findViewById<ImageView>(R.id.done_icon).scaleY = 0.5f

                itemView.findViewById<ImageView>(R.id.sparkles).show()
                itemView.findViewById<ImageView>(R.id.sparkles).scaleX = 0.0f
                itemView.findViewById<ImageView>(R.id.sparkles).scaleY = 0.0f
                itemView.findViewById<ImageView>(R.id.sparkles).alpha = 1.0f

                // The icon fades in and grows from 0.5 to 1 over 400 ms after a 250 ms delay.
                // OvershootInterpolator(3f) briefly takes the scale past 1 before it settles.
                itemView.findViewById<ImageView>(R.id.done_icon).animate()
                        .alpha(1.0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(400)
                        .setInterpolator(OvershootInterpolator(3f))
                        .setStartDelay(250)
                        .start()

                // The sparkles start 50 ms after the icon and run for 800 ms, growing toward 1.8
                // while fading out. They end fully transparent but still shown.
                itemView.findViewById<ImageView>(R.id.sparkles).animate()
                        .alpha(0.0f)
                        .scaleX(1.8f)
                        .scaleY(1.8f)
                        .setDuration(800)
                        .setInterpolator(DecelerateInterpolator())
                        .setStartDelay(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            // Runs when the sparkle animation actually begins, after its 300 ms
                            // delay.
                            override fun onAnimationStart(animation: Animator) {
                                itemView.findViewById<ImageView>(R.id.sparkles).scaleX = 0.3f
                                itemView.findViewById<ImageView>(R.id.sparkles).scaleY = 0.3f
                            }

                            override fun onAnimationEnd(animation: Animator) {
                            }
                        })
                        .start()
            }

            // The origin icon is hidden when this item has no origin, so a recycled holder does not
            // keep its earlier icon.
            val externalOrigin = item.externalOrigin
            if (externalOrigin != null) {
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(ExternalOriginResources.getIconResource(externalOrigin))
                itemView.findViewById<ImageView>(R.id.icon).show()
            } else {
                itemView.findViewById<ImageView>(R.id.icon).hide()
            }

            // The click lambda reads this.item at click time, so it reports the latest item bound
            // to this holder.
            itemView.findViewById<CardView>(R.id.card).onClick {
                listener.onDayItemClicked(this.item)
            }
        }
    }

    /**
     * imageLoader is injected in init, before any bind uses it.
     */
    inner class ViewHolder(view: View) : DiaryDayViewHolder(view) {
        @Inject lateinit var imageLoader: ImageLoader
        lateinit var item: DiaryExternalActivitiesItem

        init {
            Injector.forView(view).injectDiaryDayExternalActivitiesViewHolder(this)
        }
    }

    companion object {
    }
}
