/*
 * Binds a diary-day row that groups linked activities, made of a header and a nested RecyclerView
 * of activity rows. Header taps flip the item's collapsed flag and rebind the row through its
 * binding adapter, while long taps, overlay taps and drag-handle presses go to the supplied
 * listeners. enterActionMode and exitActionMode set up the overlay, checkbox and drag handle for
 * the item's action mode, forward the switch to the nested rows on screen, and animate the
 * header's action container. The container's layout animation is set up again on each switch and
 * its CHANGING type is switched off when the header transition ends.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.animation.LayoutTransition
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayLinkedActivitiesListeners
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.SwipeableViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Row holder for a LinkedActivitiesDiaryDayListItem; checkbox state is handled by
 * selectionDelegate and all user actions are passed to listeners.
 */
class TrainingDetailsLinkedActivitiesItemViewHolder(
    view: View,
    val viewHolderBuilder: TrainingDetailsActivityItemViewHolderBuilder,
    val listeners: ActivityDiaryDayLinkedActivitiesListeners<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>,
    val selectionDelegate: CanSelectLinkedActivitiesItemViewHolder<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>
) : CanMoveActivityItemViewHolder(view), ActivityActionModeViewHolder, SwipeableViewHolder, SelectableViewHolder {

    /**
     * Must be assigned before any click, touch or mode method runs, since every one of them reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var item: LinkedActivitiesDiaryDayListItem
    var adapter: TrainingDetailsAdapter? = null
        set(value) {
            field = value
        }
    var partiallySwiped = true

    init {
        // Overlay taps always report position 0 for the whole group.
        itemView.findViewById<View>(R.id.linked_activities_action_mode_overlay).setOnClickListener { listeners.itemClickedListener.onItemClicked(item, 0) }
        // Only ACTION_DOWN starts a drag and is consumed; every other event returns false so
        // normal handling goes on. With no dragListener the press is consumed and nothing happens.
        itemView.findViewById<ImageView>(R.id.linked_activities_drag_handler).setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                listeners.dragListener?.onStartDrag(this)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // Rebinding this position redraws the row with the new collapsed state; with no binding
        // adapter the flag still flips but nothing redraws.
        itemView.findViewById<ConstraintLayout>(R.id.header).setOnClickListener { item.isCollapsed = !item.isCollapsed; bindingAdapter?.notifyItemChanged(bindingAdapterPosition) }
        // Always returns true, so the long press is consumed whatever the listener does.
        itemView.findViewById<ConstraintLayout>(R.id.header).setOnLongClickListener { listeners.longClickedListener.onLongClicked(item).let { true } }
    }

    // Editable activities need more than 5 sets, others at least 5, to count as expandable
    fun hasExpandableItems(): Boolean {
        // Only ADVANCED rows count; for example 5 sets on an editable row gives 5 > 5, false, and
        // on a non-editable row gives 5 > 4, true. A null activity throws.
        return item.linkedActivities.any { it.activity!!.sets.size > (if (it.isEditable) 5 else 4) && it.displayDensity == DisplayDensity.ADVANCED }
    }

    /**
     * Leaves CHANGING on with a 200 ms duration and turns the four appear and disappear types off,
     * so the container only animates size and position changes. disableAddTransition later turns
     * CHANGING off again.
     */
    fun initLayoutTransition() {
        if (itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition == null) {
            itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition = LayoutTransition()
        }
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.setDuration(LayoutTransition.CHANGING, 200)
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
    }

    fun updateActionModeViews() {
        // The overlay is shown in every mode; DEFAULT and any other mode leave the checkbox and
        // drag handle as they were.
        itemView.findViewById<View>(R.id.linked_activities_action_mode_overlay).show()

        when (item.actionMode) {
            ActivityDiaryDayItem.ActionMode.SELECT -> {
                itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).show()
                // The delegate must hold the current item before updateCheckBox runs, or it would
                // read a previously bound item.
                selectionDelegate.linkedItem = item
                selectionDelegate.updateCheckBox()
            }
            ActivityDiaryDayItem.ActionMode.REORDER -> {
                itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).hide()
                itemView.findViewById<ImageView>(R.id.linked_activities_drag_handler).show()
            }
            else -> {
            }
        }
    }

    /**
     * Brings the nested list back once the row stops being selected; it is hidden in
     * onItemSelected.
     */
    override fun onItemClear() {
        itemView.findViewById<RecyclerView>(R.id.list).show()
        super.onItemClear()
    }

    override fun onItemSelected() {
        // Hides the nested list while the row is selected, leaving the header visible.
        itemView.findViewById<RecyclerView>(R.id.list).hide()
        super.onItemSelected()
    }

    override fun refreshSelection() {
        selectionDelegate.updateCheckBox()
    }

    override fun enterActionMode() {
        initLayoutTransition()
        // Action mode always shows the row expanded.
        item.isCollapsed = false

        // Pass the action mode on to the nested activity rows
        if (item.linkedActivities[0].displayDensity == DisplayDensity.ADVANCED) {
            for (i in 0 until item.linkedActivities.size) {
                (itemView.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(i) as TrainingDetailsActivityItemViewHolder?)?.enterActionMode()
            }
        }
        updateActionModeViews()

        // All changes animate together over 200 ms; when the transition ends, CHANGING is switched
        // off so later layout changes in the container are not animated.
        val transitionSet = AutoTransition()
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        transitionSet.duration = 200
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                disableAddTransition()
            }
        })

        val root = itemView.findViewById<ConstraintLayout>(R.id.header)
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.setVisibility(R.id.action_container, View.VISIBLE)

        // beginDelayedTransition has to come before applyTo so the visibility change is recorded
        // and animated rather than applied at once.
        TransitionManager.beginDelayedTransition(root, transitionSet)
        constraintSet.applyTo(root)
    }

    /**
     * Safe call: does nothing if the container has no LayoutTransition yet.
     */
    fun disableAddTransition() {
        itemView.findViewById<ConstraintLayout>(R.id.container).layoutTransition?.disableTransitionType(LayoutTransition.CHANGING)
    }

    override fun exitActionMode() {
        initLayoutTransition()
        // Leaving action mode also leaves the row expanded.
        item.isCollapsed = false
        itemView.findViewById<View>(R.id.linked_activities_action_mode_overlay).hide()
        itemView.findViewById<ImageView>(R.id.linked_activities_drag_handler).hide()
        itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).hide()

        // Pass the action mode on to the nested activity rows
        if (item.linkedActivities[0].displayDensity == DisplayDensity.ADVANCED) {
            for (i in 0 until item.linkedActivities.size) {
                (itemView.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(i) as TrainingDetailsActivityItemViewHolder?)?.exitActionMode()
            }
        }

        val root = itemView.findViewById<ConstraintLayout>(R.id.header)
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.setVisibility(R.id.action_container, View.GONE)

        val transitionSet = AutoTransition()
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        transitionSet.duration = 200
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                disableAddTransition()
            }
        })

        TransitionManager.beginDelayedTransition(root, transitionSet)
        constraintSet.applyTo(root)
    }

    /**
     * True only for DEFAULT; both SELECT and REORDER give false.
     */
    fun isInDefaultMode() = item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT

    /**
     * In DEFAULT mode, compares midnight of the first linked activity's planned day with now. An
     * activity planned for today gives midnight today, which is before now, so true, and any
     * earlier day also gives true. Outside DEFAULT it always returns false, and a null activity or
     * plannedFor throws.
     */
    fun isToday(): Boolean {
        if (item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT) {
            val activity = item.linkedActivities[0].activity!!
            val plannedFor = activity.plannedFor!!.withTime(0, 0, 0)
            return plannedFor.isBefore(Timestamp.Factory.now())
        }

        return false
    }
}
