/*
 * Binds a diary workout entry into a recycled card: the plan picture, title, activity progress, an
 * optional multi-day line, a done badge, a menu button and a heart-rate icon. onCreateViewHolder
 * inflates the layout into the inner ViewHolder, whose constructor injects the image loader that
 * the bind step later uses. onBindViewHolder stores the item on the holder first, because the card
 * and menu click handlers read that stored item when tapped and pass it to the
 * DiaryAdapter.Listener. The multi-day, done, menu and heart-rate views are each shown or hidden
 * on every bind, since a recycled holder keeps whatever state its previous item left behind.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Holds only the listener, so all per-row state lives in the ViewHolder and its views.
 */
class DiaryDayWorkoutDelegateAdapter(
    private val listener: DiaryAdapter.Listener,
) : ViewTypeDelegateAdapter {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
        view = parent.inflate(R.layout.view_holder_diary_workout_item, false),
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if this delegate is handed another holder or item
        // type, so the adapter must route only workout items here.
        val viewHolder = holder as ViewHolder
        viewHolder.item = item as DiaryWorkoutItem
        val card = viewHolder.itemView.findViewById<CardView>(R.id.card)
        viewHolder.setCardFullGrid(card, item.isFullGrid)

        // An empty thumbnail id skips loading and shows the bundled fallback drawable directly.
        if (viewHolder.item.planThumbId.isEmpty()) {
            val picture =
                viewHolder.itemView.findViewById<RoundedCornersImageView>(R.id.background_picture)
            val drawable = AppCompatResources.getDrawable(
                viewHolder.itemView.context,
                R.drawable.workout_fallback_image,
            )
            picture.setImageDrawable(drawable)
        } else {
            // Loads the plan thumbnail in 1280x720, with the workout fallback image as fallback.
            SharedHelpers
                .loadImage(
                    viewHolder.imageLoader,
                    viewHolder.item.planThumbId,
                    ImageQualityPath.IMAGE_1280_720,
                    R.drawable.workout_fallback_image,
                ).into(
                    viewHolder.itemView.findViewById<RoundedCornersImageView>(R.id.background_picture),
                )
        }

        val title = viewHolder.itemView.findViewById<TextView>(R.id.title)
        title.text = viewHolder.item.planName

        // Progress as done over total, e.g. 2 done of 5 gives 2/5, which is inserted into the
        // activities-done string resource.
        val amountOfActivitiesDone = "${item.amountOfDoneActivities}/${item.amountOfActivities}"
        viewHolder.itemView.findViewById<TextView>(R.id.subtitle).text =
            viewHolder.itemView.resources.getString(
                R.string.training_details_activities_done,
                amountOfActivitiesDone,
            )

        // Only plans spanning more than one day get the day line; with a day string of Day, day 2
        // of 4 and dayName Legs this builds Day 2/4 · Legs, and with a null or empty day name just
        // Day 2/4.
        if (item.planTotalDays > 1) {
            val dayString =
                viewHolder.itemView.resources
                    .getString(R.string.day)
                    .capitalize()
            var dayPlanSubtitle = "$dayString ${item.planCurrentDay}/${item.planTotalDays}"
            if (!item.dayName.isNullOrEmpty()) {
                dayPlanSubtitle += " · ${item.dayName}"
            }
            viewHolder.itemView.findViewById<TextView>(R.id.multiple_days_text).apply {
                text = dayPlanSubtitle
                visible()
            }
            viewHolder.itemView.findViewById<ImageView>(R.id.multiple_days_icon).visible()
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.multiple_days_text).gone()
            viewHolder.itemView.findViewById<ImageView>(R.id.multiple_days_icon).gone()
        }

        if (item.isDone) {
            val doneIcon = viewHolder.itemView.findViewById<ImageView>(R.id.done_icon)
            // The badge animates only when it was hidden, so rebinding an item already shown as
            // done leaves it as is instead of replaying the pop-in; it plays when the holder last
            // showed a not-done item.
            if (doneIcon.visibility == View.GONE) {
                doneIcon.visible()
                // Start state for the pop-in: transparent at half size.
                doneIcon.alpha = 0f
                doneIcon.scaleX = 0.5f
                doneIcon.scaleY = 0.5f

                val sparkles = viewHolder.itemView.findViewById<ImageView>(R.id.sparkles)
                sparkles.visible()
                // Sparkles start collapsed and fully opaque, then fade out while growing.
                sparkles.scaleX = 0f
                sparkles.scaleY = 0f
                sparkles.alpha = 1f

                // After a 250 ms delay the badge fades in and scales to full size over 400 ms,
                // overshooting with tension 3.
                doneIcon
                    .animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .setInterpolator(OvershootInterpolator(3f))
                    .setStartDelay(250)
                    .start()

                // Starting 50 ms after the badge, the sparkles grow to 1.8 times their size and
                // fade to transparent over 800 ms.
                sparkles
                    .animate()
                    .alpha(0f)
                    .scaleX(1.8f)
                    .scaleY(1.8f)
                    .setDuration(800)
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(300)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            // When the delayed animation begins, the sparkle scale is set to 0.3.
                            override fun onAnimationStart(animation: Animator) {
                                val sparkles =
                                    viewHolder.itemView.findViewById<ImageView>(R.id.sparkles)
                                sparkles.scaleX = 0.3f
                                sparkles.scaleY = 0.3f
                            }

                            override fun onAnimationEnd(animation: Animator) {
                            }
                        },
                    ).start()
            }
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.done_icon).gone()
        }
        // The handler reads viewHolder.item at click time, so a recycled holder reports the item
        // it currently shows.
        viewHolder.itemView.findViewById<CardView>(R.id.card).onClick {
            listener.onDayItemClicked(viewHolder.item)
        }
        // The menu shows only if some activities are not external: 3 activities with 3 external
        // hides it, 3 with 1 external shows it.
        if (item.hasMenuActions && (item.amountOfActivities > item.amountOfExternalActivities)) {
            viewHolder.itemView.findViewById<ImageView>(R.id.menu_icon).apply {
                visible()
                onClick {
                    listener.onListItemClicked(viewHolder.item)
                }
                setSelectableBackground()
            }
        } else {
            viewHolder.itemView
                .findViewById<ImageView>(R.id.menu_icon)
                .gone()
            // Clearing the listener stops a hidden menu from still reporting an earlier item.
            viewHolder.itemView.findViewById<ImageView>(R.id.menu_icon).setOnClickListener(null)
        }
        viewHolder.bindItem(item)

        if (item.trainingSessionHasHeartRate) {
            viewHolder.itemView.run {
                val menu = findViewById<ImageView>(R.id.menu_icon)
                val heartIcon = findViewById<ImageView>(R.id.heart_rate_icon)

                // With no visible menu, the heart icon drops its top constraint and is aligned by
                // its bottom to the title's bottom.
                if (menu.visibility != View.VISIBLE) {
                    val params = heartIcon.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom =
                        viewHolder.itemView.findViewById<TextView>(R.id.title).id
                    heartIcon.layoutParams = params
                }
                heartIcon.visible()
            }
        } else {
            viewHolder.itemView
                .findViewById<ImageView>(R.id.heart_rate_icon)
                .gone()
        }
    }

    inner class ViewHolder : DiaryDayViewHolder {
        /**
         * Filled in by the injector in the constructor; onBindViewHolder uses it to load plan
         * thumbnails.
         */
        @Inject
        lateinit var imageLoader: ImageLoader

        /**
         * Set at the start of each bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: DiaryWorkoutItem

        /**
         * Injection runs here, before any bind, using the component looked up from the view.
         */
        constructor(view: View) : super(view) {
            Injector.viewComponent(view).injectDiaryDayWorkoutViewHolder(this)
        }
    }
}
