/*
 * Hosts the month-calendar bottom sheet body: a ViewPager2 of month pages, a title, previous and
 * next buttons, and optional action and legend rows. bindSetup must be called after construction.
 * It builds the pager adapter from the setup, jumps to the selected month, and registers a page
 * callback that keeps the title and buttons in step with the visible month.
 * updateNavigationButtons hides a button at the setup's minDate or maxDate, and the scroll
 * callback reads that visibility to stop swipes past those limits. Dates picked on a page flow
 * through the adapter listener to the Listener passed into bindSetup.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.features.common.databinding.MonthCalendarBottomSheetContentBinding
import velrato.android.ui.activity.injection.InjectorActivityUI
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

class MonthCalendarBottomSheetContent(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var setup: MonthCalendarSetup? = null
    var listener: MonthCalendarBottomSheetFragment.Listener? = null

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var clubFeatures: ClubFeatures

    private lateinit var adapter: ActivityCalendarPagerAdapter

    private val binding = MonthCalendarBottomSheetContentBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        // Injection runs during construction, so dateFormatter and clubFeatures are ready before
        // bindSetup uses them.
        injectDependencies()
    }

    private fun injectDependencies() {
        InjectorActivityUI.viewComponent(this).injectMonthCalendarBottomSheetContent(this)
    }

    private fun setTitle(month: Timestamp) {
        binding.title.text = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._JANUARY, month, true)
    }

    fun bindSetup(setup: MonthCalendarSetup?, listener: MonthCalendarBottomSheetFragment.Listener?, fragmentActivity: FragmentActivity?) {
        this.setup = setup
        this.listener = listener

        // A non-null setup requires a non-null activity here. With a null setup no adapter is
        // built, and the pager block below is skipped.
        setup?.let {
            adapter = ActivityCalendarPagerAdapter(fragmentActivity!!, it)
        }

        this.setup?.let { setup ->
            adapter.listener = object : ActivityCalendarPagerAdapter.Listener {
                override fun onDateSelected(date: Timestamp) {
                    this@MonthCalendarBottomSheetContent.listener?.onDateSelected(date)
                }
            }

            binding.viewPager.adapter = adapter

            val initialDate = setup.selectedDate
            val currentMonthCalendar = Timestamp.toCalendar(Timestamp.Factory.now().startOfMonth())
            val initialMonth = currentMonthCalendar.run { get(Calendar.MONTH) to get(Calendar.YEAR) }
            val selectedCalendar = Timestamp.toCalendar(initialDate)
            val selectedMonth = selectedCalendar.run { get(Calendar.MONTH) to get(Calendar.YEAR) }
            val isPast = selectedCalendar.timeInMillis < currentMonthCalendar.timeInMillis
            val yearDiff = abs(initialMonth.second - selectedMonth.second)
            // Counts the months between the current month and the selected one. Example: current
            // March 2024 (month 2) and selected November 2023 (month 10) is past with yearDiff 1,
            // so diff = 12 - 10 + 2 = 4 and the pager opens at page 996. Selected June 2024 (month
            // 5) gives 0 - 2 + 5 = 3 and page 1003.
            val diff = if (isPast) {
                (yearDiff * 12) - selectedMonth.first + initialMonth.first
            } else {
                (yearDiff * 12) - initialMonth.first + selectedMonth.first
            }
            val pageCount = adapter.pageOffset + ((if (isPast) -1 else 1) * (diff))
            // The jump happens before the page callback is registered, so onPageSelected does not
            // run for it. The title and buttons are set explicitly further down instead.
            binding.viewPager.setCurrentItem(pageCount, false)

            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // ViewPager2 reports the left page of the pair on screen. Dragging forward
                    // keeps position equal to currentItem with the offset rising. Dragging back
                    // gives currentItem - 1 with the offset falling. Passing halfway toward a
                    // month whose button is hidden therefore triggers the snap-back.
                    val forwardMovementHasActualDirection = binding.nextButton.visibility != View.VISIBLE && position == binding.viewPager.currentItem && positionOffset > 0.5f
                    val backwardMovementHasActualDirection = binding.previousButton.visibility != View.VISIBLE && position < binding.viewPager.currentItem && positionOffset < 0.5f
                    if (forwardMovementHasActualDirection || backwardMovementHasActualDirection) {
                        // Keep the pager on its page when scrolling toward a month whose navigation button is hidden,
                        // and re-enable user input shortly after
                        binding.viewPager.isUserInputEnabled = false
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem, false)
                        binding.viewPager.postDelayed({ binding.viewPager.isUserInputEnabled = true }, 200)
                    }
                }

                override fun onPageSelected(page: Int) {
                    super.onPageSelected(page)

                    // Derives the month the same way the adapter does, so the title matches the
                    // page content.
                    val monthsToAdvance = page - adapter.pageOffset
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MONTH, monthsToAdvance)
                    val month = Timestamp.Factory.fromMillis(calendar.timeInMillis)

                    setTitle(month)
                    updateNavigationButtons(month)
                }
            })
        }

        setup?.let {
            updateNavigationButtons(it.selectedDate)
        }

        // Action mode hides both legend rows and shows the confirm button. Otherwise each row is
        // hidden only when its club feature is absent.
        val hasActions = setup?.showActions == true
        if (hasActions || clubFeatures.isNonFitnessClub()) {
            binding.exerciseImage.gone()
            binding.exerciseLabel.gone()
        }
        if (hasActions || !clubFeatures.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE)) {
            binding.bookingImage.gone()
            binding.bookingLabel.gone()
        }
        if (hasActions) {
            binding.actionButton.visible()
            binding.actionButton.setOnClickListener {
                this.listener?.onConfirm()
            }
        }

        setup?.let {
            setTitle(it.selectedDate)
        }
    }

    fun updateNavigationButtons(date: Timestamp) {
        // The previous button is hidden once the visible month starts on or before minDate.
        // Clearing its click listener lets the check below attach a fresh one when the button
        // shows again, rather than stacking handlers on each page change.
        setup?.let { setup ->
            val monthStart = date.startOfMonth()
            val minDate = setup.minDate
            if (minDate != null && (monthStart.isBefore(minDate) || monthStart.isSameDay(minDate))) {
                binding.previousButton.setOnClickListener(null)
                binding.previousButton.invisible()
            } else {
                binding.previousButton.visible()
                if (!binding.previousButton.hasOnClickListeners()) {
                    binding.previousButton.setOnClickListener {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                    }
                }
            }
        }

        setup?.let { setup ->
            val monthEnd = date.endOfMonth()
            val maxDate = setup.maxDate
            // Mirrors the previous button: hidden once the month ends on or after maxDate. A null
            // maxDate keeps it shown.
            if (maxDate != null && (monthEnd.isAfter(maxDate) || monthEnd.isSameDay(maxDate))) {
                binding.nextButton.setOnClickListener(null)
                binding.nextButton.invisible()
            } else {
                binding.nextButton.visible()
                if (!binding.nextButton.hasOnClickListeners()) {
                    binding.nextButton.setOnClickListener {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                    }
                }
            }
        }
    }
}
