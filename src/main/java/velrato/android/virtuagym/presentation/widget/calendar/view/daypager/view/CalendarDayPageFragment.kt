/*
 * Shows one calendar day's diary entries in a scrolling list, with an empty-day message and action
 * when there is nothing to show. The day comes from the fragment arguments, and dependencies are
 * injected in onCreate. onViewCreated builds the adapter, attaches this fragment as the
 * presenter's view and asks for the items. From then on the presenter drives the screen through
 * the View callbacks: filling, moving or refreshing the list, opening action and date-picker
 * bottom sheets, and showing delete dialogs. Confirmations and empty-state clicks go up to the
 * host through Listener.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.view.CalendarWidgetVerticalSpaceItemDecoration
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter.CalendarDayPagePagePresenter
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsBottomSheetFragment
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsOptionItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_calendar_day_pager_day_page.*
import javax.inject.Inject

/**
 * The adapter and list are only set up in onViewCreated, so the presenter callbacks that touch
 * them assume that step has already run.
 */
class CalendarDayPageFragment : Fragment(), CalendarDayPagePagePresenter.View {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var presenter: CalendarDayPagePagePresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Created in onViewCreated; the list-editing methods change its items directly and then send
     * the matching notify call.
     */
    lateinit var adapter: DiaryAdapter
    /**
     * Set by the host; when it is null, confirmations and empty-state clicks are dropped.
     */
    var listener: Listener? = null
    /**
     * One bottom sheet is kept for the whole fragment; showActions refills its fields each time
     * before showing it.
     */
    val actionsFragment = CalendarActionsBottomSheetFragment()

    /**
     * Requires a Timestamp stored under EXTRA_TIMESTAMP in the arguments; without it the cast
     * throws.
     */
    override val currentDate: Timestamp
        get() = arguments?.getSerializable(EXTRA_TIMESTAMP) as Timestamp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated, which uses presenter and later callbacks that
        // use userDetails and dialogFactory.
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calendar_day_pager_day_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DiaryAdapter(CalendarDiaryListListener(this))

        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(CalendarWidgetVerticalSpaceItemDecoration(context!!))
        list.adapter = adapter

        // The view is attached before loadItems so the presenter can call back into this fragment
        // with the result.
        presenter.view = this
        presenter.loadItems(null)
    }

    override fun setItems(itemList: List<ListItem>) {
        adapter.setItems(itemList)

        // Posted so the spacing decorations are worked out again after the adapter's new items
        // have been laid out.
        list.post { list.invalidateItemDecorations() }
    }

    override fun showActions(actions: List<CalendarActionsOptionItem>, item: ListItem) {
        // When an action is picked, the presenter is told first and the sheet is closed
        // afterwards.
        val optionListener = object : CalendarActionsBottomSheetFragment.Listener {
            override fun onActionSelected(action: CalendarActionsOptionItem, item: ListItem) {
                presenter.onActionSelected(action, item)
                actionsFragment.dismiss()
            }
        }

        actionsFragment.item = item
        actionsFragment.actions = actions
        actionsFragment.listener = optionListener
        actionsFragment.showBottomSheet(root)
    }

    override fun hideList() {
        list.gone()
    }

    fun showList() {
        list.visible()
    }

    override fun hideEmptyView() {
        no_content_view.gone()
        // Hiding the empty view always shows the list again.
        showList()
    }

    override fun showEmptyDayView(day: Timestamp) {
        val iconRes = R.drawable.ic_calendar_two_tone
        // For coaching users there is one message naming the stored client, or a generic client
        // label if the name is missing or blank; other users get a random message from a pool of
        // four or five.
        val message = if (userDetails.hasCoachingFeatures()) {
            val preferences = VelratoAppBase.getPrefs()
            var clientName = preferences.sharedPreferences.getString("selected_coach_client.name", null)
            if (clientName.isNullOrBlank()) {
                clientName = this@CalendarDayPageFragment.resources.getString(R.string.your_client)
            }

            if (day.isToday()) {
                this@CalendarDayPageFragment.resources.getString(R.string.calender_widget_no_data_today_1_coach, clientName)
            } else if (day.isBefore(Timestamp.Factory.now().withTime(0, 0, 0))) {
                this@CalendarDayPageFragment.resources.getString(R.string.calender_widget_no_data_past_1_coach, clientName)
            } else {
                this@CalendarDayPageFragment.resources.getString(R.string.calender_widget_no_data_future_1_coach, clientName)
            }
        } else {
            val messages = when {
                day.isToday() -> {
                    listOf(
                            R.string.calender_widget_no_data_today_1,
                            R.string.calender_widget_no_data_today_2,
                            R.string.calender_widget_no_data_today_3,
                            R.string.calender_widget_no_data_today_4
                    )
                }
                day.isBefore(Timestamp.Factory.now().withTime(0, 0, 0)) -> {
                    listOf(
                            R.string.calender_widget_no_data_past_1,
                            R.string.calender_widget_no_data_past_2,
                            R.string.calender_widget_no_data_past_3,
                            R.string.calender_widget_no_data_past_4,
                            R.string.calender_widget_no_data_past_5
                    )
                }
                else -> {
                    listOf(
                            R.string.calender_widget_no_data_future_1,
                            R.string.calender_widget_no_data_future_2,
                            R.string.calender_widget_no_data_future_3,
                            R.string.calender_widget_no_data_future_4,
                            R.string.calender_widget_no_data_future_5
                    )
                }
            }

            this@CalendarDayPageFragment.resources.getString(messages.random())
        }

        // Today and future days share one action label; only days before midnight today get the
        // past label.
        val actionLabel = if (!day.isBefore(Timestamp.Factory.now().withTime(0, 0, 0))) {
            this@CalendarDayPageFragment.resources.getString(R.string.calender_widget_no_data_today_future_action)
        } else {
            this@CalendarDayPageFragment.resources.getString(R.string.calender_widget_no_data_past_action)
        }

        // The click goes through presenter.view, which onViewCreated set to this fragment, so it
        // ends up in onNoContentActionClicked and then reaches the host listener.
        no_content_view.setContentWithAction(iconRes, message, actionLabel) { presenter.view.onNoContentActionClicked() }
        no_content_view.visibility = View.VISIBLE
    }

    override fun showDeleteOptions(optionList: ArrayList<Int>) {
        val labels = arrayListOf<String>()
        // Each resource id becomes its label, and the order is kept, so a picked index lines up
        // with optionList.
        optionList.forEach { resId -> labels.add(resources.getString(resId)) }

        dialogFactory.createOptionsDialog(
            labels,
            // The picked index selects the delete option (DialogOptionClickListener type 12).
            DialogOptionClickListener(this, 12),
            resources.getString(R.string.delete_workout_plan)
        ).show()
    }

    fun removeItemAnimated(position: Int) {
        val layoutManager = list.layoutManager as LinearLayoutManager
        // This is the row view at the removed position, or null if that row is not laid out; in
        // that case the item is removed without the collapse animation.
        val firstVisibleItemPosition = layoutManager.findViewByPosition(position)

        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)

        if (firstVisibleItemPosition != null) {
            val initialHeight = list.measuredHeight
            val acceleratingInterpolator = AccelerateInterpolator(2.0f)

            // The list's height is fixed at its current measured size so the animation can shrink
            // it from there instead of letting it resize at once.
            list.layoutParams.height = initialHeight
            list.requestLayout()
            // Shrinks the list by the height of the removed item
            val collapseAnimation: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    val layoutParams = list.layoutParams
                    // The height removed grows with interpolated time. For example, with an 800 px
                    // list and a 200 px row, the height is 700 px at time 0.5 and 600 px at the
                    // end.
                    val childHeight = firstVisibleItemPosition.measuredHeight * interpolatedTime

                    layoutParams.height = initialHeight - childHeight.toInt()
                    list.requestLayout()
                }

                // Returns true because each frame changes the list's layout height, not just how
                // it is drawn.
                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            collapseAnimation.duration = 500
            // An accelerate factor of 2 makes the collapse start slowly and speed up over the 500
            // ms.
            collapseAnimation.interpolator = acceleratingInterpolator
            list.startAnimation(collapseAnimation)
        }
    }

    override fun moveItem(item: ListItem, fromPosition: Int, toPosition: Int) {
        adapter.items.removeAt(fromPosition)

        // The index is checked after removal. For example, moving from 0 to 2 in a three-item list
        // leaves two items, so the item is appended and still ends up at index 2.
        if (toPosition < adapter.items.size) {
            adapter.items.add(toPosition, item)
        } else {
            adapter.items.add(item)
        }

        adapter.notifyItemMoved(fromPosition, toPosition)
        // The change notification rebinds the moved row after the move is animated.
        adapter.notifyItemChanged(toPosition)
    }

    override fun openActionScreen(action: CalendarActionsOptionItem) {
        // Does nothing if the fragment is not attached. The picker opens on this page's day and
        // sends the chosen date to the presenter together with the action.
        context?.let {
            val fragment = MonthCalendarBottomSheetFragment.newInstance(currentDate) { date -> presenter.onDatePickerDateSelected(date, action) }
            fragment.showBottomSheet(root)
        }
    }

    override fun showDeleteConfirmation(messageResId: Int) {
        val promptDialog = dialogFactory.createPromptDialogFromResources(messageResId, R.string.dialog_button_ok)
        promptDialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(okCancelDialog: Dialog?) {
                // The delete only goes ahead on OK; Cancel just closes the dialog.
                presenter.confirmDelete()
                okCancelDialog?.dismiss()
            }

            override fun onCancelClicked(okCancelDialog: Dialog?) {
                okCancelDialog?.dismiss()
            }
        }
        promptDialog.show()
    }

    override fun showMessage(confirmationText: String) {
        // The text is not shown here; the host decides how to show it.
        listener?.onConfirmed(confirmationText)
    }

    override fun onNoContentActionClicked() {
        listener?.onNoContentActionClicked()
    }

    override fun refresh() = presenter.loadItems(null)

    override fun notifyItemsChanged() = adapter.notifyDataSetChanged()

    override fun scrollToPosition(index: Int) = list.scrollToPosition(index)

    companion object {
        const val EXTRA_TIMESTAMP = "extra_timestamp"
    }

    /**
     * Implemented by the host to receive empty-state action clicks and confirmation texts from
     * this page.
     */
    interface Listener {
        fun onNoContentActionClicked()
        fun onConfirmed(confirmationText: String)
    }
}
