/*
 * Binds one diary-day activity row: bind reads an ActivityDiaryDayItem, sets or clears the click,
 * long-click and thumbnail handlers based on whether the item is recorded and which action mode it
 * is in, and fills the thumbnail, title, subtitle, note and source icons. updateDataContainer
 * shows strength or cardio set data only at ADVANCED density in DEFAULT action mode. For strength
 * data, bindStrengthData then sets swipeEnabled from the set count, and that flag picks between
 * plain and partial-swipe touch handling. enterActionMode and exitActionMode animate the row
 * between modes with a ConstraintSet and an AutoTransition, and the exit path restores the data
 * container when its transition ends. The companion functions run the done and undone checkmark
 * animations, and item must be bound before any method that reads it.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailClickListener
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.SwipeableViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Listeners are fixed at construction from the builder, while item and the swipe flags change over
 * the holder's life. item is lateinit, so calling onSelectionChanged, canSwipe, enterActionMode or
 * any other method that reads it before the first bind throws
 * UninitializedPropertyAccessException.
 */
class TrainingDetailsActivityItemViewHolder : CanMoveActivityItemViewHolder,
    ActivityActionModeViewHolder,
    ActivityListItemViewHolderBuilder.IActivityListItemViewHolder,
    SwipeableViewHolder,
    SelectableViewHolder {

    /**
     * Field injection is filled by the injector call that opens the constructor, so both fields
     * are usable from the first bind onward.
     */
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * Replaced on every bind; the update methods read this field rather than taking the item as a
     * parameter, so they always work on the most recently bound row.
     */
    lateinit var item: ActivityDiaryDayItem
    /**
     * Each listener may be null, and a null listener makes bind clear the matching handler; for
     * example, a null longClickListener removes the container's long-click listener.
     */
    val longClickListener: TrainingDetailsActivityItemViewHolderBuilder.OnLongClickedListener?
    val itemClickListener: ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem>?
    val thumbnailClickListener: TrainingDetailsActivityItemViewHolderBuilder.OnThumbnailClickedListener?
    val checkBoxListener: ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem>?
    val dragListener: ActivityActionModeViewHolder.OnDragListener?
    val advanceStateClickListener: TrainingDetailsActivityItemViewHolderBuilder.OnAdvanceStateClickedListener?
    val partialSwipeListener: TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener?
    val isCompact: Boolean
    /**
     * Copied from the builder's showCheckBox; together with a non-recorded item it allows the
     * checkbox and the SELECT action mode.
     */
    val selectable: Boolean

    /**
     * Starts true and is rewritten by bindStrengthData for strength items; isSwipeEnabled returns
     * it, and isPartialSwipeEnabled needs it to be false.
     */
    var swipeEnabled = true

    var touchStartX = 0f
    var touchStartY = 0f

    // Set while a horizontal move past the touch slop is under way.
    var isSwiping = false
    /**
     * Read once from the view's context; scaledTouchSlop is in pixels for this display, and
     * getTapTimeout is in milliseconds.
     */
    val touchSlop = android.view.ViewConfiguration.get(itemView.context).scaledTouchSlop
    val tapTimeout = android.view.ViewConfiguration.getTapTimeout()

    /** Partial swipe reveals the sets of a row whose sets do not all fit; it needs a listener. */
    val isPartialSwipeEnabled: Boolean
        get() = partialSwipeListener != null && !swipeEnabled

    /**
     * Plain pixel counts, not scaled by display density the way touchSlop is.
     */
    val swipeMinXInPX = 20
    val swipeMaxXInPX = 150

    /**
     * Injection must run before anything else touches imageLoader or durationFormatter. The drag
     * overlay and action container listeners are set only here, so bind never replaces them when
     * the holder is recycled.
     */
    constructor(view: View, builderTrainingDetails: TrainingDetailsActivityItemViewHolderBuilder) : super(view) {
        InjectorActivityUI.viewComponent(view).injectTrainingDetailsActivityItemViewHolder(this)
        selectable = builderTrainingDetails.showCheckBox
        longClickListener = builderTrainingDetails.longClickListener
        itemClickListener = builderTrainingDetails.onItemClickedListener
        thumbnailClickListener = builderTrainingDetails.thumbnailClickListener
        checkBoxListener = builderTrainingDetails.checkBoxChangedListener
        dragListener = builderTrainingDetails.dragListener
        advanceStateClickListener = builderTrainingDetails.advanceStateClickListener
        partialSwipeListener = builderTrainingDetails.partialSwipeListener
        isCompact = builderTrainingDetails.isCompact

        itemView.findViewById<View>(R.id.drag_overlay).setOnClickListener(
            ActivityDetailClickListener(1)
        )
        itemView.findViewById<FrameLayout>(androidx.loader.R.id.action_container).setOnTouchListener(
            DispatchingTouchListener(this, 1)
        )
    }

    /**
     * The cast means any ActivityListItem that is not an ActivityDiaryDayItem throws
     * ClassCastException. Handlers are set or cleared on every call because a recycled holder
     * would otherwise keep the previous row's listeners.
     */
    override fun bind(item: ActivityListItem) {
        val diaryDayItem = item as ActivityDiaryDayItem
        this.item = diaryDayItem

        // Open activity detail on thumbnail click
        if (thumbnailClickListener != null && !this.item.isRecorded) {
            itemView.findViewById<ImageView>(R.id.thumbnail)
                .setOnClickListener(TrainingDetailsClickListener(this, 0))
        } else {
            itemView.findViewById<ImageView>(R.id.thumbnail).setOnClickListener(null)
        }

        // Open activity detail on click, except for recorded items outside the default mode
        if (itemClickListener != null && (!this.item.isRecorded || this.item.isRecorded && this.item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT)) {
            // The condition reduces to a listener being present and the item being either not
            // recorded or in DEFAULT mode; for example, a recorded item in SELECT mode gets no
            // click handler.
            itemView.findViewById<ConstraintLayout>(R.id.container)
                .setOnClickListener(TrainingDetailsClickListener(this, 1))
            itemView.findViewById<TextView>(R.id.note_text)
                .setOnClickListener(TrainingDetailsClickListener(this, 2))
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(null)
        }

        // Allow long press only for non-recorded items in the default mode
        if (longClickListener != null && !this.item.isRecorded && this.item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT) {
            itemView.findViewById<ConstraintLayout>(R.id.container)
                .setOnLongClickListener(TrainingDetailsLongClickListener(this, 0))
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnLongClickListener(null)
        }

        // Selected items skip the whole refresh below, including the thumbnail, texts and
        // checkbox, and keep what an earlier bind drew; onSelectionChanged updates the checkbox
        // separately.
        if (!diaryDayItem.isSelected) {
            // Show/hide the drag handler depending on the mode
            if (dragListener != null && this.item.actionMode != ActivityDiaryDayItem.ActionMode.DEFAULT) {
                // With a drag listener in a non-DEFAULT mode, the views are shown only when
                // canShowActionMode allows it; otherwise their visibility is left as it was.
                if (canShowActionMode()) {
                    showActionModeViews()
                    itemView.findViewById<FrameLayout>(androidx.loader.R.id.action_container).visible()
                }
            } else {
                // DEFAULT mode, or no drag listener: every action-mode view is hidden so a
                // recycled row does not keep them.
                itemView.findViewById<FrameLayout>(androidx.loader.R.id.action_container).gone()
                itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).gone()
                itemView.findViewById<ImageView>(R.id.drag_handler).gone()
                itemView.findViewById<View>(R.id.drag_overlay).gone()
            }

            // Runs after the hide above, so a selectable, non-recorded item gets its checkbox
            // shown again even in DEFAULT mode.
            updateCheckbox()

            // Load the thumbnail
            imageLoader.load(this.item.title, ImageQualityPath.ACTIVITY_THUMB_180_180)
                .resizeToThumb().setErrorResource(this.item.iconRes).into(
                    itemView.findViewById<ImageView>(R.id.thumbnail)
                )

            itemView.findViewById<TextView>(androidx.media.R.id.title).text = this.item.title


            // Show/hide the note icon, depending on whether or not the activity has a note
            if (this.item.displayDensity == DisplayDensity.DEFAULT) {
                // At DEFAULT density the activity must be non-null; a null activity throws here.
                val activity = this.item.activity!!
                val hasNotes =
                    activity.hasWorkoutNote() || activity.personalNote.isNullOrEmpty().not()
                // Notes on an activity with an external origin never show the icon, even when a
                // note exists.
                if (hasNotes && !activity.hasExternalOrigin) {
                    itemView.findViewById<BrandAwareImageView>(R.id.note_icon).visible()
                } else {
                    itemView.findViewById<BrandAwareImageView>(R.id.note_icon).gone()
                }
            } else {
                itemView.findViewById<BrandAwareImageView>(R.id.note_icon).gone()
            }

            // A positive sortOrder is passed straight to setImageResource for the external source
            // image. The note icon then becomes INVISIBLE rather than GONE, which keeps its space
            // and makes the padding check below pick content_spacing.
            if (this.item.sortOrder != null && this.item.sortOrder!! > 0) {
                itemView.findViewById<ImageView>(R.id.external_source_image)
                    .setImageResource(this.item.sortOrder!!)
                itemView.findViewById<ImageView>(R.id.external_source_image).visible()
                itemView.findViewById<BrandAwareImageView>(R.id.note_icon)
                    .setVisibility(View.INVISIBLE)
            } else {
                itemView.findViewById<ImageView>(R.id.external_source_image).gone()
            }

            // At DEFAULT density the subtitle starts with a part chosen by order, followed by a
            // bullet separator. Example: order 1 with 3 sets gives the plural sets string for 3,
            // then the separator, then the kcal or secondary text. Any other order leaves the
            // first part empty, so the subtitle begins with the separator.
            var subtitle = ""
            if (this.item.displayDensity == DisplayDensity.DEFAULT) {
                when (this.item.order) {
                    0 -> {
                        subtitle =
                            "${subtitle}${durationFormatter.formatWithSeconds(this.item.activity!!.duration,
                                DurationFormatter.DurationFormat.VERY_SHORT
                            )}"
                    }

                    1 -> {
                        subtitle = itemView.resources.getQuantityString(
                            R.plurals.sets,
                            this.item.activity!!.sets.size,
                            this.item.activity!!.sets.size
                        )
                    }
                }
                subtitle += "   •   "
            }

            // Done items show their kcal, which needs a non-null activity; other items show
            // secondaryText, or the no-equipment string when it is null or empty.
            if (diaryDayItem.isDone) {
                subtitle += itemView.resources.getString(R.string.amount_kcal, this.item.activity!!.kcal)
            } else {
                val secondaryText = this.item.secondaryText
                subtitle += if (secondaryText.isNullOrEmpty()) {
                    itemView.resources.getString(R.string.workouts_no_equipment)
                } else {
                    this.item.secondaryText!!
                }
            }

            // Show/hide the rpe icon, depending on the item state and whether an rpe value is set
            val rpe = this.item.activity?.rpe
            // Only the separator goes into the text; the rpe value is shown through a separate
            // ImageView placed after the subtitle.
            if (this.item.isHidden && this.item.isDone && rpe != null) {
                subtitle += "   •   "
                itemView.findViewById<ImageView>(R.id.rpe).setImageResource(rpe.selectedDrawableResId)
                itemView.findViewById<ImageView>(R.id.rpe).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<ImageView>(R.id.rpe).setVisibility(View.GONE)
            }

            itemView.findViewById<TextView>(R.id.subtitle).text = subtitle

            // Checked after all visibility changes above: an INVISIBLE note icon still counts as
            // present, so only a GONE icon gives the wider keyline1 padding.
            val position =
                if (itemView.findViewById<BrandAwareImageView>(R.id.note_icon).visibility != View.GONE) R.dimen.content_spacing else R.dimen.keyline1
            itemView.findViewById<TextView>(R.id.subtitle)
                .setPadding(itemView.resources.getDimensionPixelSize(position), 0, 0, 0)

            // Runs for each unselected bind, so the data area follows the current density and
            // action mode.
            updateDataContainer()

            // Animate to completion when a non-recorded done or expanded item was modified just now
            var newlyDone = (this.item.isDone || this.item.isExpanded) && !this.item.isRecorded && this.item.enabled
            // The item counts as newly done only if it was modified no more than 200 ms before
            // now. For example, modified at now minus 150 ms animates, while now minus 300 ms just
            // sets the checkmark statically.
            newlyDone =
                newlyDone && this.item.activity!!.modified.toMillis() >= Timestamp.Factory.now()
                    .toMillis() - 200

            if (newlyDone) {
                // Nothing is animated during bind itself; the holder is handed to a layout
                // listener on green_background. animateDone, by contrast, reads laid-out sizes
                // (item height, background width) for its circular reveal.
                itemView.findViewById<View>(R.id.green_background).viewTreeObserver.addOnGlobalLayoutListener(
                    TrainingDetailsItemDoneStateLayoutListener(this)
                )
            } else {
                // Not newly done: the checkmark is set directly, which also resets any scale or
                // alpha left by an earlier animation.
                updateDoneCheckmark()
            }
        }
    }

    /**
     * The workout note comes first, then the personal note, separated by a blank line only when
     * both are non-empty; null counts as empty. Example: workout "A" and personal "B" give
     * "A\n\nB", while only personal "B" gives "B".
     */
    fun formatNote(data: ActivityEditableData): String {
        val str = StringBuilder()
        val personalNote = data.personalNote ?: ""
        val workoutNote = data.workoutNote ?: ""
        str.append(workoutNote)
        if (personalNote.isNotEmpty()) {
            if (workoutNote.isNotEmpty()) {
                str.appendLine()
                str.appendLine()
            }
            str.append(personalNote)
        }

        return str.toString()
    }

    /**
     * Called from a post in updateDataContainer; it reads view.sets and view.isCollapsed right
     * after setData, so the count reflects the data just passed in.
     */
    private fun bindStrengthData(
        view: StrengthSetCollectionView,
        data: ActivityEditableData,
    ) {
        view.setData(data, TrainingDetailsItemStrengthDataListener(this))

        // Use partial swipe when there are more sets than fit in the item
        val maxShow = 5
        val maxShowCollapsed = 10
        // Collapsed views with fewer than 10 sets count as full from 5 sets upward; every other
        // case counts as full from 6 upward. Examples: collapsed with 5 sets gives true, expanded
        // with 5 gives false, and collapsed with 12 fails the first check, so 12 > 5 gives true.
        val maxSets =
            if (view.isCollapsed && view.sets.size < maxShowCollapsed) view.sets.size >= maxShow else view.sets.size > maxShow
        // Too many sets turns off full swipe, which also makes isPartialSwipeEnabled true whenever
        // a partial swipe listener exists.
        swipeEnabled = !maxSets

        // Allow partial swipe to reveal part of the set information collapsed otherwise just
        // open/close the activity
        if (!isCompact && swipeEnabled) {
            // Removing the touch listeners lets touches on the container and note fall through to
            // their normal click handling.
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnTouchListener(null)
            itemView.findViewById<TextView>(R.id.note_text).setOnTouchListener(null)
        } else {
            // Compact rows, and rows with too many sets, send touches on both the container and
            // the note text to one shared handler, each wrapped with its own int argument.
            val onPartialSwipeListener =
                TrainingDetailsItemSwipeTouchHandler(this)
            itemView.findViewById<ConstraintLayout>(R.id.container)
                .setOnTouchListener(PartialSwipeTouchListener(onPartialSwipeListener, 0))
            itemView.findViewById<TextView>(R.id.note_text)
                .setOnTouchListener(PartialSwipeTouchListener(onPartialSwipeListener, 1))
        }
    }

    /**
     * Data is shown only at ADVANCED density in DEFAULT mode; otherwise data and note are hidden
     * and bottom_spacing is anchored under the thumbnail. Called from bind and when
     * exitActionMode's transition ends.
     */
    fun updateDataContainer() {
        if (item.displayDensity == DisplayDensity.ADVANCED && item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT) {
            val data = item.editableData
            itemView.findViewById<FrameLayout>(R.id.data_container).visible()

            val note = formatNote(data)
            if (note.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.note_text).text = note
                itemView.findViewById<TextView>(R.id.note_text).visible()
            } else {
                itemView.findViewById<TextView>(R.id.note_text).gone()
            }

            // The params object is edited in place with no requestLayout here, so the new anchor
            // takes effect on the view's next layout pass.
            var lp = (itemView.findViewById<Space>(R.id.bottom_spacing).layoutParams as ConstraintLayout.LayoutParams)
            lp.topToBottom = R.id.note_text

            if (data.definitionInfo.isTypeStrength) {
                val strengthDataCollection =
                    itemView.findViewById<StrengthSetCollectionView>(R.id.strength_data_collection)
                itemView.findViewById<CardioDataCollectionView>(R.id.cardio_data_collection).gone()
                strengthDataCollection.visible()
                // Binding is deferred to the view's message queue, so it runs after bind returns
                // rather than during it.
                strengthDataCollection.post {
                    bindStrengthData(strengthDataCollection, data)
                }
            } else {
                val cardioDataCollection =
                    itemView.findViewById<CardioDataCollectionView>(R.id.cardio_data_collection)
                itemView.findViewById<StrengthSetCollectionView>(R.id.strength_data_collection).gone()
                cardioDataCollection.visible()
                // The cardio data is also set in a post, matching the strength path, so neither
                // collection view is filled during bind itself.
                cardioDataCollection.post { cardioDataCollection.setData(data) }
            }
        } else {
            itemView.findViewById<FrameLayout>(R.id.data_container).gone()
            itemView.findViewById<TextView>(R.id.note_text).gone()

            val lp = itemView.findViewById<Space>(R.id.bottom_spacing).layoutParams as ConstraintLayout.LayoutParams
            lp.topToBottom = R.id.thumbnail
        }
    }

    /**
     * Updates checkbox state. Should be invoked when the item is selected from elsewhere
     */
    override fun onSelectionChanged() {
        updateCheckbox()
    }

    /**
     * Shown only for selectable, non-recorded items. The checked state is assigned in a post and
     * reads item when the post runs, so a rebind before then applies the newer item's selection.
     */
    fun updateCheckbox() {
        if (selectable && !item.isRecorded) {
            itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).show()
            itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).post {
                itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).isChecked =
                    item.isSelected
            }
        } else {
            itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).gone()
        }
    }

    /**
     * Resets alpha and scale to 1 because the done and undone animations leave the checkmark at
     * alpha 0 or scale 0.5.
     */
    fun updateDoneCheckmark() {
        if (item.isDone) {
            itemView.findViewById<ImageView>(R.id.done_checkmark).apply {
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
            }
            itemView.findViewById<ImageView>(R.id.done_checkmark).visible()
        } else {
            val imageView = itemView.findViewById<ImageView>(R.id.done_checkmark)
            imageView.invisible()
        }
    }

    /**
     * SELECT needs a selectable, non-recorded item, REORDER needs a drag listener, and DEFAULT or
     * any other mode gives false.
     */
    fun canShowActionMode(): Boolean {
        return when (item.actionMode) {
            ActivityDiaryDayItem.ActionMode.SELECT -> selectable && !item.isRecorded
            ActivityDiaryDayItem.ActionMode.REORDER -> dragListener != null
            else -> false
        }
    }

    /**
     * Only SELECT and REORDER change any views; the checkbox path also refreshes its checked
     * state.
     */
    fun showActionModeViews() {
        when (item.actionMode) {
            ActivityDiaryDayItem.ActionMode.SELECT -> {
                itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).visible()
                updateCheckbox()
            }

            ActivityDiaryDayItem.ActionMode.REORDER -> {
                itemView.findViewById<ImageView>(R.id.drag_handler).visible()
                itemView.findViewById<View>(R.id.drag_overlay).visible()
            }

            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * Swiping is possible only in DEFAULT mode and only for items that are not recorded.
     */
    override fun canSwipe(): Boolean {
        return item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT && !item.isRecorded
    }

    /**
     * Besides DEFAULT mode and a non-recorded item, this needs plannedFor, taken with its time set
     * to 0, 0, 0, to lie before now. For example, an item planned for today qualifies because that
     * time is already past, while one planned for tomorrow does not. Both activity and plannedFor
     * must be non-null here.
     */
    override fun canSwipeToComplete(): Boolean {
        if (item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT && !item.isRecorded) {
            val activityDate = item.activity!!.plannedFor!!.withTime(0, 0, 0)
            return activityDate.isBefore(Timestamp.Factory.now())
        }
        return false
    }

    /**
     * The selection is cleared first. The method then returns without any visual change when there
     * is no drag listener at DEFAULT density, whatever the mode.
     */
    override fun enterActionMode() {
        item.isSelected = false
        if (dragListener == null && item.displayDensity == DisplayDensity.DEFAULT) {
            return
        }

        val showActionMode: Boolean = canShowActionMode()

        if (showActionMode) {
            showActionModeViews()
        }

        // All changes run together over 200 ms. beginDelayedTransition must come before applyTo so
        // the transition captures the current layout as its start state.
        val transition = AutoTransition()
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        transition.duration = 200

        val rootConstraintLayout =
            itemView.findViewById<ConstraintLayout>(R.id.container)

        val constraintSet = ConstraintSet()
        // Cloning copies the container's present constraints and visibilities, so only the changes
        // set below differ from the current layout.
        constraintSet.clone(rootConstraintLayout)

        if (showActionMode) {
            constraintSet.setVisibility(androidx.loader.R.id.action_container, View.VISIBLE)
        }

        // At ADVANCED density, data and note collapse and bottom_spacing moves under the
        // thumbnail, matching updateDataContainer's hidden branch.
        if (item.displayDensity == DisplayDensity.ADVANCED) {
            constraintSet.connect(R.id.bottom_spacing, ConstraintSet.TOP, R.id.thumbnail, ConstraintSet.BOTTOM)
            constraintSet.setVisibility(R.id.data_container, View.GONE)
            constraintSet.setVisibility(R.id.note_text, View.GONE)
        }

        TransitionManager.beginDelayedTransition(rootConstraintLayout, transition)
        constraintSet.applyTo(rootConstraintLayout)
    }

    /**
     * Exit action mode handler. Used to reset activity to the default exit action mode state
     */
    override fun exitActionMode() {
        // The action-mode views disappear at once, without animation; a transition runs only with
        // a drag listener or at ADVANCED density.
        item.isSelected = false

        itemView.findViewById<ImageView>(R.id.drag_handler).gone()
        itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).gone()
        itemView.findViewById<View>(R.id.drag_overlay).gone()

        if (dragListener != null || item.displayDensity == DisplayDensity.ADVANCED) {
            val transition = AutoTransition()
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            transition.duration = 200

            val rootConstraintLayout =
                itemView.findViewById<ConstraintLayout>(R.id.container)

            val constraintSet = ConstraintSet()
            constraintSet.clone(rootConstraintLayout)
            constraintSet.setVisibility(androidx.loader.R.id.action_container, View.GONE)

            if (item.displayDensity == DisplayDensity.ADVANCED) {
                constraintSet.setVisibility(R.id.data_container, View.VISIBLE)
                // The note reappears only when formatNote gives text, the same test
                // updateDataContainer uses.
                if (formatNote(item.editableData).isNotEmpty()) {
                    constraintSet.setVisibility(R.id.note_text, View.VISIBLE)
                }
                constraintSet.connect(R.id.bottom_spacing, ConstraintSet.TOP, R.id.note_text, ConstraintSet.BOTTOM)
                // The ConstraintSet restores only layout and visibility, so updateDataContainer
                // runs when the transition ends to rebind data and note. If item.actionMode is not
                // yet DEFAULT at that moment, it hides them again.
                transition.addListener(object : androidx.transition.Transition.TransitionListener {
                    override fun onTransitionStart(transition: androidx.transition.Transition) {}
                    override fun onTransitionEnd(transition: androidx.transition.Transition) {
                        updateDataContainer()
                    }
                    override fun onTransitionCancel(transition: androidx.transition.Transition) {}
                    override fun onTransitionPause(transition: androidx.transition.Transition) {}
                    override fun onTransitionResume(transition: androidx.transition.Transition) {}
                })
            }

            TransitionManager.beginDelayedTransition(rootConstraintLayout, transition)
            constraintSet.applyTo(rootConstraintLayout)
        }
    }

    override fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    companion object {
        /** The value of an item field that has not been filled in. */
        const val DEFAULT_INT = -1

        /**
         * The animation starts from a fully shown checkmark, whatever its current state, and fades
         * it to alpha 0 and scale 0.5 over 200 ms; the listener receives the holder.
         */
        fun startUndoneAnimation(holder: TrainingDetailsActivityItemViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).visible()
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).alpha = 1f
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).scaleX = 1f
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).scaleY = 1f

            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).animate().alpha(0f)
                .scaleX(0.5f).scaleY(0.5f).apply {
                    duration = 200
                    interpolator = AccelerateInterpolator()
                    startDelay = 0
                    setListener(TrainingDetailsItemUndoneAnimatorListener(holder))
                    start()
                }
        }

        /**
         * Three overlapping animations run. The green background is revealed as a circle and fades
         * to 0 over 400 ms. The checkmark grows from 0.5 to 1 between 250 ms and 650 ms with
         * overshoot tension 3. The sparkles grow from 0 to 1.8 and fade between 300 ms and 1100
         * ms.
         */
        fun animateDone(holder: TrainingDetailsActivityItemViewHolder) {
            // Animate the appearance and exit of the green background for done state
            holder.itemView.findViewById<View>(R.id.green_background).visible()
            holder.itemView.findViewById<View>(R.id.green_background).alpha = 1f
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).visible()
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).alpha = 0f
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).scaleX = 0.5f
            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).scaleY = 0.5f

            holder.itemView.findViewById<ImageView>(R.id.sparkles).visible()
            holder.itemView.findViewById<ImageView>(R.id.sparkles).scaleX = 0f
            holder.itemView.findViewById<ImageView>(R.id.sparkles).scaleY = 0f
            holder.itemView.findViewById<ImageView>(R.id.sparkles).alpha = 1f

            // The circle is centred on the left edge at half the item height, and its radius grows
            // to the background's width. The view must be attached for the reveal to start, and a
            // width of 0 gives a radius of 0, so nothing is revealed.
            ViewAnimationUtils.createCircularReveal(
                holder.itemView.findViewById<View>(R.id.green_background),
                0,
                holder.itemView.height / 2,
                0f,
                holder.itemView.findViewById<View>(R.id.green_background).width.toFloat()
            )
                .apply {
                    interpolator = DecelerateInterpolator()
                    duration = 400

                    start()
                }

            // This fade runs alongside the reveal, so the green is strongest early and fully
            // transparent by 400 ms.
            holder.itemView.findViewById<View>(R.id.green_background).animate().alpha(0f)
                .apply {
                    duration = 400
                    interpolator = DecelerateInterpolator()
                    startDelay = 0

                    start()
                }

            holder.itemView.findViewById<ImageView>(R.id.done_checkmark).animate().alpha(1f)
                .scaleX(1f).scaleY(1f).apply {
                    duration = 400
                    interpolator = OvershootInterpolator(3f)
                    startDelay = 250

                    start()
                }

            // The sparkles start at scale 0, set just above, so they appear to burst outward while
            // fading; the listener receives the holder.
            holder.itemView.findViewById<ImageView>(R.id.sparkles).animate().alpha(0f)
                .scaleX(1.8f).scaleY(1.8f).apply {
                    duration = 800
                    interpolator = DecelerateInterpolator()
                    startDelay = 300
                    setListener(TrainingDetailsItemSparklesAnimatorListener(holder))

                    start()
                }

        }
    }
}
