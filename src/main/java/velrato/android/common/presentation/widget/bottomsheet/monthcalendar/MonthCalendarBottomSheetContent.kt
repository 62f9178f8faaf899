/*
 * A FrameLayout showing a paged month calendar inside a bottom sheet. setupCalendar must run after
 * construction: it builds the CalendarPagerAdapter, jumps to the page of the selected month, and
 * registers a callback that retitles the sheet and rechecks the previous and next buttons on each
 * page change. The buttons are hidden at minDate and maxDate, and a hidden button also blocks
 * swiping in its direction. Date picks from the pages are passed to the listener, and the optional
 * action button reports dismissal. Injected fields are filled in init, so setTitle and the club
 * checks work only after construction.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.features.common.databinding.MonthCalendarBottomSheetContentBinding
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

class MonthCalendarBottomSheetContent(context: Context) : FrameLayout(context) {

    interface Listener {
        fun onDateSelected(date: Timestamp)
        fun onDismissed()
    }

    /**
     * Inflated without a parent and attached in init.
     */
    private val binding = MonthCalendarBottomSheetContentBinding.inflate(LayoutInflater.from(context))
    /**
     * Assigned only in setupCalendar. The page callback reads it, so it must not fire before
     * setup.
     */
    private lateinit var adapter: CalendarPagerAdapter
    /**
     * Null until setupCalendar runs, and updateNavigationButtons does nothing while it is null.
     */
    private var setup: MonthCalendarSetup? = null
    var listener: Listener? = null

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var clubFeatures: ClubFeatures

    /**
     * fragmentManager and setup must be non-null, or the !! below throws. After that line setup is
     * known to be non-null.
     */
    fun setupCalendar(setup: MonthCalendarSetup?, lifecycle: Lifecycle, fragmentManager: FragmentManager?, listener: Listener?) {
        this@MonthCalendarBottomSheetContent.setup = setup
        this@MonthCalendarBottomSheetContent.listener = listener
        adapter = CalendarPagerAdapter(fragmentManager!!, lifecycle, setup!!)
        setup?.let { monthCalendarSetup ->
            adapter.listener = object : CalendarPagerAdapter.Listener {
                override fun onDateSelected(date: Timestamp) {
                    // Forwards to the property listener at the time of the pick, so a listener
                    // assigned later is used.
                    this@MonthCalendarBottomSheetContent.listener?.onDateSelected(date)
                }
            }
            binding.viewPager.adapter = adapter

            val startOffset = adapter.startPosition
            val selectedDate = setup.selectedDate
            val now = Timestamp.now().startOfMonth()
            val nowCalendar = now.toCalendar()
            val currentMonth = nowCalendar.get(Calendar.MONTH)
            val currentYear = nowCalendar.get(Calendar.YEAR)
            val selectedCalendar = selectedDate.toCalendar()
            val customMonth = selectedCalendar.get(Calendar.MONTH)
            val customYear = selectedCalendar.get(Calendar.YEAR)
            val yearDelta = abs(currentYear - customYear)
            // nowCalendar is the start of the current month, so a selected date anywhere in the
            // current month is not "before" and gives a delta of 0.
            val isBefore = selectedCalendar.timeInMillis < nowCalendar.timeInMillis

            // Number of months between the current month and the selected month
            val startDelta = if (isBefore) {
                (yearDelta * 12 - customMonth + currentMonth) * -1
            } else {
                // Example: with current month index 2 and selected month index 5 of the next year,
                // this gives 12 - 2 + 5 = 15. For selected index 10 of the previous year, the
                // branch above gives (12 - 10 + 2) * -1 = -4.
                yearDelta * 12 - currentMonth + customMonth
            }
            // The page callback is registered only after this jump, so the initial title and
            // buttons are set explicitly further down.
            binding.viewPager.setCurrentItem(startOffset + startDelta, false)

            binding.viewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {

                    // The condition reads as (previous hidden and dragging to a lower page) or
                    // (next hidden and dragging from the current page toward a higher one),
                    // because && binds tighter than ||.
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                        // Blocks swiping towards a month whose navigation button is hidden
                        if (binding.previousButton.isVisible.not() && position < binding.viewPager.currentItem || binding.nextButton.isVisible.not() && position == binding.viewPager.currentItem && positionOffset > 0f) {
                                // When a drag is blocked, input is turned off and the pager snaps
                                // back to its current page without animation.
                                binding.viewPager.isUserInputEnabled = false;
                                binding.viewPager.setCurrentItem(binding.viewPager.currentItem, false);
                                // Input comes back after 200 ms, once the blocked gesture has
                                // ended.
                                binding.viewPager.postDelayed({ binding.viewPager.isUserInputEnabled = true }, 200)
                            }
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Uses the same position-to-month mapping as the adapter, so the title
                        // matches the page's month.
                        val month = position - adapter.startPosition
                        val calendar = Calendar.getInstance().apply {
                            add(Calendar.MONTH, month)
                        }

                        val calendarTimestamp = Timestamp.Factory.fromMillis(calendar.timeInMillis)

                        setTitle(calendarTimestamp)
                        updateNavigationButtons(calendarTimestamp)
                    }
                })
        }

        // Sets the buttons for the initial page, because the callback missed the first
        // setCurrentItem.
        updateNavigationButtons(setup.selectedDate)

        binding.actionButton.usePrimaryTint = true

        // The exercise row is hidden when actions are shown or the club is a non-fitness club.
        if (setup?.showActions == true || clubFeatures.isNonFitnessClub) {
            binding.exerciseImage.gone()
            binding.exerciseLabel.gone()
        }

        // The booking row is hidden when actions are shown or no club enables SCHEDULE.
        if (setup?.showActions == true || clubFeatures.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE).not()) {
            binding.bookingImage.gone()
            binding.bookingLabel.gone()
        }

        if (setup?.showActions == true) {
            binding.actionButton.visible()
            binding.actionButton.setOnClickListener {
                // Here listener is the setupCalendar parameter, which shadows the property. It
                // stays fixed even if the property is reassigned later.
                listener?.onDismissed()
            }
        }

        setTitle(setup.selectedDate)
    }

    /**
     * Hides previous when the viewed month starts on or before minDate, and next when it ends on
     * or after maxDate. Example: with minDate on the 15th of a month, viewing that month's 1st is
     * before it, so previous is hidden; a month later it is shown. A click handler is added only
     * when none exists, so repeated calls don't stack or replace it. Clearing the handler on hide
     * lets it be added again when the button reappears.
     */
    fun updateNavigationButtons(currentDate: Timestamp) {
        setup?.let {
            val viewingMonthStart = currentDate.startOfMonth()
            if (it.minDate != null && (viewingMonthStart.isBefore(it.minDate) || viewingMonthStart.isSameDay(it.minDate))) {
                binding.previousButton.setOnClickListener(null)
                binding.previousButton.hide()
            } else {
                binding.previousButton.visible()
                if (!binding.previousButton.hasOnClickListeners()) {
                    binding.previousButton.setOnClickListener {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                    }
                }
            }
        }

        setup?.let {
            val viewingMonthEnd = currentDate.endOfMonth()
            if (it.maxDate != null && (viewingMonthEnd.isAfter(it.maxDate) || viewingMonthEnd.isSameDay(it.maxDate))) {
                binding.nextButton.setOnClickListener(null)
                binding.nextButton.hide()
            } else {
                binding.nextButton.visible()
                if (!binding.nextButton.hasOnClickListeners()) {
                    binding.nextButton.setOnClickListener {
                        binding.viewPager.setCurrentItem(
                            binding.viewPager.currentItem + 1,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * addView runs before injection. userDetails, dateFormatter and clubFeatures are usable only
     * once this block finishes.
     */
    init {
        addView(binding.root)

        setup?.let {
            updateNavigationButtons(it.selectedDate)
        }

        binding.actionButton.usePrimaryTint = true


        val component = CommonInjector.getViewComponent(this)
        component.injectMonthCalendarBottomSheetContent(this)
    }

    /**
     * Needs the injected dateFormatter, so it fails if called before init completes.
     */
    private fun setTitle(currentMonth: Timestamp) {
        binding.title.text = dateFormatter.formatLocalizedDate(
                DateFormatter.DateFormat._JANUARY, 
                currentMonth, 
                true
            )
    }

    companion object {
        /** Pages one month back, as the previous button does. */
        fun goToPreviousMonth(content: MonthCalendarBottomSheetContent) {
            // Nothing here checks minDate or maxDate. ViewPager2 only keeps the index within the
            // adapter's 2000 items.
            content.binding.viewPager.setCurrentItem(content.binding.viewPager.currentItem - 1, true)
        }

        /** Pages one month on, as the next button does. */
        fun goToNextMonth(content: MonthCalendarBottomSheetContent) {
            content.binding.viewPager.setCurrentItem(content.binding.viewPager.currentItem + 1, true)
        }
    }
}
