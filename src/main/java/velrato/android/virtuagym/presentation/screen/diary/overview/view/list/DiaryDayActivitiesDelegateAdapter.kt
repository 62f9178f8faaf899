/*
 * Binds a diary card that groups a day's activities. It fills the title and subtitle, then shows
 * either one thumbnail or a row of up to seven, and pops in a done icon with a sparkle burst. When
 * the data has changed, it runs a spreading colour fill, and it can show menu and heart-rate
 * icons. createViewHolder builds ViewHolder instances, which get primaryColor and imageLoader from
 * the injector in their init block. bindViewHolder reads those fields through the with(viewHolder)
 * scope and sends clicks on the card and menu to the listener given to the constructor.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector.Companion.injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_diary_single_activities.view.*

import javax.inject.Inject

/**
 * The listener is held by the adapter and shared by every holder it binds, so one listener
 * receives the card and menu clicks for all rows.
 */
class DiaryDayActivitiesDelegateAdapter(
    val listener: DiaryAdapter.Listener
) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.view_holder_diary_single_activities,
                false
            )
        )
    }

    /**
     * Both casts throw ClassCastException unless the holder came from createViewHolder and the
     * item is a DiaryActivitiesItem.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ListItem) {
        with(viewHolder as ViewHolder) {
            // The click handlers and the fill animation's end callback read this field when they
            // run, so they act on whichever item is bound at that moment.
            this.item = item as DiaryActivitiesItem

            val fill = viewHolder.itemView.ripple_view
            // The safe call skips tinting when ripple_view has no background, and SRC_ATOP keeps
            // the drawable's own transparent areas.
            fill.background?.setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)

            viewHolder.setCardFullGrid(viewHolder.itemView.card, this.item.isFullGrid)

            val activityList = viewHolder.itemView.activity_list
            val singleActivityImage = viewHolder.itemView.single_activity_image

            // Any count other than exactly one takes the list branch, so zero activities shows
            // "0/0" and no thumbnails.
            if (item.amountOfActivities == 1) {
                viewHolder.itemView.title.text = viewHolder.itemView.resources.getString(R.string.activity_single)
                viewHolder.itemView.subtitle.text = item.activityName
                activityList.gone()
                singleActivityImage.visible()
                // With an empty thumbs list, getOrElse supplies a fallback path instead of
                // throwing an index exception, and the error resource covers a failed load.
                imageLoader.load(item.thumbs.getOrElse(0) { "" }, ImageQualityPath.ACTIVITY_THUMB_180_180)
                    .apply {
                        resizeToThumb()
                        setErrorResource(R.drawable.ic_activity_default)
                        into(singleActivityImage)
                    }
            } else {
                viewHolder.itemView.title.text = viewHolder.itemView.resources.getString(R.string.activities)
                // For example, 3 done out of 5 gives "3/5", which is passed as the format argument
                // of the string resource.
                val value = "${item.amountOfDoneActivities}/${item.amountOfActivities}"
                viewHolder.itemView.subtitle.text = viewHolder.itemView.resources.getString(R.string.training_details_activities_done, value)
                singleActivityImage.gone()
                activityList.visible()
                // Recycled holders still hold thumbnails from their previous item, so without this
                // clear the row would keep growing on every bind.
                activityList.removeAllViews()

                // Only indices 0 to 6 get an ImageView, so an item with 10 thumbs shows 7 images,
                // although the loop still visits all 10.
                item.thumbs.forEachIndexed { index, thumb ->
                    if (index < 7) {
                        val thumbImage = ImageView(viewHolder.itemView.context)
                        imageLoader.load(thumb, ImageQualityPath.ACTIVITY_THUMB_180_180)
                            .apply {
                                resizeToThumb()
                                setErrorResource(R.drawable.ic_activity_default)
                                into(thumbImage)
                            }
                        thumbImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        thumbImage.adjustViewBounds = true
                        activityList.addView(thumbImage)
                    }
                }
            }

            if (item.isDone) {
                val doneIcon = viewHolder.itemView.done_icon
                // The pop-in plays only when the icon is hidden. Rebinding a done item whose icon
                // is already visible does not replay it.
                if (doneIcon.visibility == View.GONE) {
                    doneIcon.visible()
                    // These are the start values for the pop-in: transparent and half size. The
                    // animator grows the icon to full size over 400 ms after a 250 ms delay, and
                    // the overshoot tension of 3 makes it swell past full size before settling.
                    doneIcon.alpha = 0f
                    doneIcon.scaleX = 0.5f
                    doneIcon.scaleY = 0.5f
                    val dopamineSparkles = viewHolder.itemView.sparkles
                    dopamineSparkles.visible()
                    // A scale of zero keeps the sparkles invisible until their animation runs.
                    // They then grow to 1.8 while fading to alpha 0 over 800 ms, after a 300 ms
                    // delay.
                    dopamineSparkles.scaleX = 0f
                    dopamineSparkles.scaleY = 0f
                    dopamineSparkles.alpha = 1f
                    doneIcon.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .apply {
                            duration = 400
                            interpolator = OvershootInterpolator(3f)
                            startDelay = 250
                        }
                        .start()
                    dopamineSparkles.animate()
                        .alpha(0f)
                        .scaleX(1.8f)
                        .scaleY(1.8f)
                        .apply {
                            duration = 800
                            interpolator = DecelerateInterpolator()
                            startDelay = 300
                            setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animator: Animator) {
                                    // Start the sparkles from a small scale instead of zero.
                                    val dopamineSparkles = viewHolder.itemView.sparkles
                                    // Sets the sparkle scale to 0.3 when the listener's start
                                    // callback fires.
                                    dopamineSparkles.scaleX = 0.3f
                                    dopamineSparkles.scaleY = 0.3f
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Nothing to reset; the sparkles end fully transparent.
                                }
                            })
                        }
                        .start()
                }
            } else {
                val doneIcon = viewHolder.itemView.done_icon
                doneIcon.gone()
            }

            if (item.isNewAdded) {
                viewHolder.showAddedAnimation(item)
            } else if (item.hasUpdatedData) {
                // This stops any fill animation left over from an earlier bind and resets the view
                // to visible at full scale before the new set starts.
                fill.clearAnimation()
                fill.visible()
                fill.scaleX = 1f
                fill.scaleY = 1f
                // Passing false lets each child animation keep its own interpolator instead of
                // sharing the set's.
                val animationSet = AnimationSet(false)
                val metrics = viewHolder.itemView.resources.displayMetrics
                // The scale factor runs from 0 to the screen width in pixels, pivoting on the
                // view's centre. On a 1080 px wide screen, for example, the view grows to 1080
                // times its own size, so a small ripple floods the card.
                val scale =
                    ScaleAnimation(0f, metrics.widthPixels.toFloat(), 0f, metrics.widthPixels.toFloat(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scale.interpolator = AccelerateInterpolator(2f)
                // The scale runs from 200 ms to 800 ms. Because fillAfter is true, the view stays
                // at its final size after the scale ends.
                scale.startOffset = 200
                scale.duration = 600
                scale.fillAfter = true
                scale.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // Clearing the flag on the bound item stops the fill from replaying the
                        // next time this item is bound.
                        this@with.item.hasUpdatedData = false
                    }
                })
                animationSet.addAnimation(scale)

                val fade = AlphaAnimation(1f, 0f)
                // The fade covers 600 ms to 800 ms, so it finishes together with the scale.
                fade.startOffset = 600
                fade.duration = 200
                fade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // After the fade, the ripple view is hidden and animations are cleared on
                        // the whole item view.
                        viewHolder.itemView.ripple_view.gone()
                        viewHolder.itemView.clearAnimation()
                    }
                })
                animationSet.addAnimation(fade)
                fill.startAnimation(animationSet)
            }
            viewHolder.itemView.card.setOnClick {
                listener.onDayItemClicked(this@with.item)
            }
            // The menu shows only when actions exist and at least one activity is not external.
            // For example, 3 activities that are all external hide it.
            if (item.hasMenuActions && item.amountOfActivities > item.amountOfExternalActivities) {
                viewHolder.itemView.menu_icon.apply {
                    visible()
                    setOnClick {
                        listener.onListItemClicked(this@with.item)
                    }
                    setSelectableBackground()
                }
            } else {
                viewHolder.itemView.menu_icon.gone()
                // Removing the listener stops a recycled view from keeping a click handler that
                // still reaches the listener.
                viewHolder.itemView.menu_icon.setOnClickListener(null)
            }
            if (item.trainingSessionHasHeartRate) {
                viewHolder.itemView.heart_rate_icon.apply {
                    // This check must run after the menu block above, because it reads the
                    // visibility that block just set. Without the menu, the icon drops its top
                    // constraint and aligns its bottom with the title.
                    if (viewHolder.itemView.menu_icon.visibility != View.VISIBLE) {
                        (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                            topToTop = ConstraintLayout.LayoutParams.UNSET
                            bottomToBottom = viewHolder.itemView.title.id
                            viewHolder.itemView.heart_rate_icon.layoutParams = this
                        }
                    }
                    visible()
                }
            } else {
                viewHolder.itemView.heart_rate_icon.gone()
            }
        }
    }

    companion object {}

    inner class ViewHolder(view: View) : DiaryDayViewHolder(view) {

        /**
         * Reading this before the first bind throws UninitializedPropertyAccessException.
         */
        lateinit var item: DiaryActivitiesItem

        @Inject
        lateinit var primaryColor: PrimaryColor

        @Inject
        lateinit var imageLoader: ImageLoader

        init {
            // Injection happens at construction, so primaryColor and imageLoader are set before
            // bindViewHolder reads them.
            view.injector.injectDiaryDayActivitiesViewHolder(this)
        }
    }
}
