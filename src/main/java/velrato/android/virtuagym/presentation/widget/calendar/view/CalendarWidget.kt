/*
 * Shows a calendar content widget made of a week pager above a swipeable day pager, with a history
 * and calendar icon menu in the header. Day changes from the week pager, day page swipes, the
 * month sheet and the today shortcut all go to presenter.loadDay. The presenter answers through
 * the View callbacks implemented here, which move both pagers, set week indicators and hand diary
 * data to the visible day page. Dependencies are injected in initViews and must be present before
 * onViewCreated wires the listeners and registers this widget as presenter.view. The
 * ignoreNextRefresh flag lets one updateContent call skip its reload.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.showFragment
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.getFragmentAt
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CalendarWidget(context: Context, attrs: AttributeSet) : ContentBaseWidget(
    context,
    attrs
), CalendarWidgetPresenter.View {

    @Inject
    lateinit var presenter: CalendarWidgetPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var activity: AppCompatActivity

    /**
     * Reads through to the presenter, so it is only usable once injection has filled presenter.
     */
    val selectedDay: Timestamp
        get() = presenter.currentTimestamp

    lateinit var monthCalendarBottomSheet: MonthCalendarBottomSheetFragment

    /**
     * Pairs diary data with the month-view flag, the same two values redirectTo takes.
     */
    data class RedirectData(
        val diaryData: DiaryModifiedActivitiesData,
        val openMonthView: Boolean
    )

    /**
     * Loads the day the diary data belongs to and passes that data along to the presenter with it.
     */
    fun redirectTo(diaryData: DiaryModifiedActivitiesData, openMonthView: Boolean) {
        presenter.loadDay(diaryData.timestamp, diaryData)
        if (openMonthView) {
            // The open-month-view request goes through the view's openMonthCalendar, which builds and
            // shows the month bottom sheet rather than hiding a spinner.
            this.presenter.view.openMonthCalendar()
        }
    }

    /**
     * Before the layout is inflated, findViewById returns null and the safe call skips the pager.
     * The stored field is then applied to the pager in onViewCreated, so setting it early is not
     * lost.
     */
    var listener: CalendarDayPageFragment.Listener? = null
        set(listener) {
            findViewById<CalendarDayPager>(R.id.day_pager)?.listener = listener
            field = listener
        }

    override fun setWidgetTitle(title: String) {
        setTitle(title)
    }

    /**
     * The map keys come from the presenter and are handed unchanged to the week pager, which marks
     * its day cells with the matching states.
     */
    override fun setWeekDayIndicators(weekDayIndicatorStates: Map<Long, WeekPagerDayView.WeekDayIndicatorState>) {
        (findViewById<View>(R.id.week_pager) as WeekPager).setWeekDayIndicators(weekDayIndicatorStates)
    }

    override fun showDiaryActivities(
        selectedDay: Timestamp,
        diaryData: DiaryModifiedActivitiesData?
    ) {
        // The page fragment is looked up by the adapter position of selectedDay in the host
        // activity's FragmentManager. This requires the widget's context to be a FragmentActivity.
        val dayPager = findViewById<View>(R.id.day_pager) as CalendarDayPager
        val position = dayPager.adapter.getPositionForDay(selectedDay)
        val pager = dayPager.pagerView as ViewPager2
        val fragment = pager.getFragmentAt(
            (dayPager.context as FragmentActivity).supportFragmentManager,
            position
        ) as CalendarDayPageFragment?
        if (fragment != null) {
            fragment.presenter.loadItems(diaryData)
        }
    }

    override fun showSelectedDay(selectedDay: Timestamp) {
        val today: Timestamp = Timestamp.Factory.now()
        // The current week runs from the start of the week of today's midnight to the end of the
        // week of today's end of day. For example, on a Wednesday, any day of next week falls
        // after it.
        val beforeCurrentWeek: Boolean = selectedDay.isBefore(today.withTime(0, 0, 0).startOfWeek())
        val afterCurrentWeek: Boolean = selectedDay.isAfter(today.endOfDay().endOfWeek())
        if (!beforeCurrentWeek && !afterCurrentWeek) {
            // Inside the current week, the menu is set again to just the two icons from
            // menuIconIds.
            setImageMenu(
                menuIconIds,
                object : OnImageMenuClickedListener {
                    override fun onMenuItemClicked(iconId: Int) {
                        when (iconId) {
                            R.drawable.ic_history -> {
                                val day: Timestamp = presenter.currentTimestamp
                                presenter.navigator.openDiary(day, null)
                            }

                            R.drawable.ic_calendar -> {
                                presenter.view.openMonthCalendar()
                            }
                        }
                    }
                })
        } else {
            // Outside the current week: add a "today" shortcut in front of the menu, once
            val menu = findViewById<View>(R.id.images_menu) as LinearLayout
            // The menu holds exactly menuIconIds.size (2) views only while no shortcut has been
            // added. After the insert it holds 3, so repeated calls add nothing more.
            if (menu.childCount == menuIconIds.size) {
                val menuItem = inflate(
                    R.layout.menu_day_number_calendar_branded, false
                )
                // Shifts the shortcut sideways by the content spacing.
                menuItem.translationX = resources.getDimension(R.dimen.content_spacing)

                val calendarIcon =
                    menuItem.findViewById<View>(R.id.menu_calendar_today) as BrandAwareImageView
                val dayNumber: TextView = menuItem.findViewById<View>(R.id.day_number) as BrandAwareTextView

                calendarIcon.setOnClick {
                    // Tapping the shortcut jumps back to today with no preloaded diary data.
                    presenter.loadDay(Timestamp.Factory.now(), null)
                }

                // Shows today's day of month on the shortcut icon, for example 14.
                dayNumber.text = today.dayOfMonth.toString()
                menu.addView(
                    menuItem,
                    0
                )
            }
        }
    }

    /**
     * The flag is consumed by a single call: that refresh is skipped, and the next one reloads the
     * current day again.
     */
    override fun updateContent() {
        if (!ignoreNextRefresh) {
            presenter.loadDay(this.presenter.currentTimestamp, null)
        } else {
            ignoreNextRefresh = false
        }
    }

    override fun initViews() {
        // Fills the @Inject fields. presenter, userDetails and clubFeatures are lateinit and throw
        // if read before this runs.
        Injector.getComponent(this).injectCalendarWidget(this)
    }

    /**
     * The layout is inflated without a parent and then passed to setContentView.
     */
    @SuppressLint("InflateParams")
    override fun onViewCreated() {
        setContentView(inflate(context, R.layout.widget_calendar, null))
        clearContentPadding()
        setTitle(R.string.today)

        (findViewById<View>(R.id.day_pager) as CalendarDayPager).listener = listener
        (findViewById<View>(R.id.day_pager) as CalendarDayPager).pageListener = {
            presenter.loadDay(it, null)
        }

        setImageMenu(menuIconIds, object : OnImageMenuClickedListener {
            override fun onMenuItemClicked(iconId: Int) {
                when (iconId) {
                    R.drawable.ic_history -> {
                        val day: Timestamp = presenter.currentTimestamp
                        presenter.navigator.openDiary(day, null)
                    }

                    R.drawable.ic_calendar -> {
                        // openMonthCalendar opens the month calendar bottom sheet for the day selected
                        // in the week pager.
                        presenter.view.openMonthCalendar()
                    }
                }
            }
        })

        // Registering this widget as the presenter's view is what routes the
        // presenter.view.openMonthCalendar and dismissMonthCalendar calls in this class back to
        // it.
        presenter.view = this

        // Starts both pagers on today.
        showDate(Timestamp.Factory.now())

        (findViewById<View>(R.id.week_pager) as WeekPager).onDateChangeListener = (object :
            WeekPager.DateChangedListener {
            override fun onDateChanged(day: Timestamp) {
                presenter.loadDay(day, null)
            }

            // The direction is not read; the day the week pager has selected after the change is
            // loaded.
            override fun onWeekChanged(direction: Int) {
                presenter.loadDay(
                    (findViewById<View>(R.id.week_pager) as WeekPager).currentSelectedDay,
                    null
                )
            }
        })
    }

    override fun dismissMonthCalendar() {
        // dismissMonthCalendar dismisses the month calendar sheet; it only works after openMonthCalendar has
        // created monthCalendarBottomSheet, since the lateinit field is unset before that.
        monthCalendarBottomSheet.dismiss()
    }

    /**
     * A new sheet is built on every call and replaces the previous field value. It starts on the
     * week pager's selected day, passed as a serializable argument under "extra_setup".
     */
    override fun openMonthCalendar() {
        val date = (this.findViewById<View>(R.id.week_pager) as WeekPager).currentSelectedDay
        val setup = MonthCalendarSetup(date)
        monthCalendarBottomSheet = MonthCalendarBottomSheetFragment()
        val bundle = Bundle()
        bundle.putSerializable("extra_setup", setup)
        monthCalendarBottomSheet.arguments = bundle
        monthCalendarBottomSheet.listener = object : MonthCalendarBottomSheetFragment.Listener {
            override fun onDateSelected(timestamp: Timestamp) {
                presenter.loadDay(timestamp, null)
                // After a date is picked the sheet is closed through dismissMonthCalendar, which dismisses
                // it.
                presenter.view.dismissMonthCalendar()
            }
            override fun onConfirm() {
            }
        }
        monthCalendarBottomSheet.showFragment(this)
    }

    /**
     * Coaching users see the widget only with a selected client and the calendar feature enabled.
     * Other users see it when the feature is enabled or the club is a non-fitness club. For
     * example, a coach without a selected client never sees it.
     */
    override fun shouldDisplay(): Boolean {
        return if (userDetails.hasCoachingFeatures()) {
            userDetails.hasSelectedCoachClient() && clubFeatures.isActivityCalendarEnabled()
        } else {
            clubFeatures.isActivityCalendarEnabled() || ClubFeatures.isNonFitnessClub()
        }
    }

    override fun showDate(day: Timestamp) {
        (findViewById<View>(R.id.week_pager) as WeekPager).setSelectedDay(day)
        val dayPager = findViewById<View>(R.id.day_pager) as CalendarDayPager
        val position = dayPager.adapter.getPositionForDay(day)
        (dayPager.pagerView as ViewPager2).setCurrentItem(
            position,
            false
        )
    }

    /**
     * Internal so other code in the module can make the next updateContent skip its reload.
     */
    internal var ignoreNextRefresh = false

    companion object {
        /**
         * Shared by every instance. Its order sets the header icons, and its size of 2 is how
         * showSelectedDay detects whether the today shortcut is already present.
         */
        val menuIconIds: MutableList<Int> = mutableListOf(
            R.drawable.ic_history,
            R.drawable.ic_calendar
        )
    }
}
