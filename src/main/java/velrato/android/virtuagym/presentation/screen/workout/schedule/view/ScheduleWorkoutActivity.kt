/*
 * Screen for scheduling a workout over a chosen number of weeks. onCreate reads the start date and
 * plan id from intent extras and wires two ScheduleWorkoutClickListener instances, code 0 for the
 * date picker and 1 for the plan button. It then computes the dates and attaches the presenter,
 * which calls back the show methods to fill name, image, difficulty, weeks and default days.
 * startDate, endDate and amountOfWeeks are shared with the click listener, and updateDates must
 * follow any change to startDate or amountOfWeeks so endDate stays consistent. A finished plan
 * returns a DiaryModifiedActivitiesData result and closes the screen.
 */
package velrato.android.virtuagym.presentation.screen.workout.schedule.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.applyToolbarStyle
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.hide
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_schedule_workout.*

import java.io.Serializable
import java.text.DateFormat
import java.util.Calendar

import javax.inject.Inject

import kotlin.math.max

class ScheduleWorkoutActivity : BaseActivity(), ScheduleWorkoutPresenter.ScheduleWorkoutView {

    @Inject lateinit var presenter: ScheduleWorkoutPresenter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var userDetails: UserDetails
    /**
     * Reassigned on every updateDates call, using the device's default date format.
     */
    lateinit var simpleDateFormat: DateFormat

    lateinit var startDate: Timestamp
    lateinit var endDate: Timestamp
    /**
     * Stays 0 until the presenter calls showAmountOfWeeks, so the first updateDates call sets
     * endDate one day before startDate (0 * 7 - 1 = -1 day).
     */
    var amountOfWeeks: Int = 0

    private var loadingDialog: LoadingDialog? = null

    private var elraLorLocalId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_workout)
        Injector.obtain(this).injectScheduleWorkoutActivity(this)

        // Falls back to the current time when the caller passed no start date.
        startDate = Timestamp.fromMillis(
            intent.getLongExtra(
                EXTRA_WORKOUT_START_DATE,
                System.currentTimeMillis(),
            ),
        )
        // Reads as 0 when the extra is absent.
        elraLorLocalId = intent.getLongExtra(EXTRA_PLAN_DEFINITION_LOCAL_ID, 0L)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.title = getString(R.string.plan_workout)
        toolbar.applyToolbarStyle()

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        start_date_value.setOnClickListener(ScheduleWorkoutClickListener(this, 0))

        plan_workout_button.setOnClickListener(ScheduleWorkoutClickListener(this, 1))
        // The plan button stays visible only for users whose details report a local coach client.
        if (!userDetails.hasLocalCoachClient()) {
            plan_workout_button.hide()
        }

        // Runs before the presenter attaches so the lateinit endDate is initialised before any
        // click can read it.
        updateDates()
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Drops the presenter's pending subscriptions whenever the screen leaves the foreground.
        presenter.subscriptionHandler.clear()
    }

    override fun showWorkoutName(name: String) {
        workout_name.text = name
    }

    override fun showAmountOfWeeks(weeks: Int) {
        amountOfWeeks = weeks
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Offers at least 20 entries, or more when the plan is longer. Entry i sits at position i
        // - 1 and means i weeks, so 26 weeks gives 26 entries.
        for (i in 1..max(20, amountOfWeeks)) {
            adapter.add(resources.getQuantityString(R.plurals.workoutdetails_repeat_weeks, i, i))
        }

        // Maps a week count to its spinner position. For example, 4 weeks selects position 3, and
        // a count of 0 would give -1.
        val selection = amountOfWeeks - 1
        amount_of_weeks_value.adapter = adapter
        amount_of_weeks_value.setSelection(selection)
        amount_of_weeks_value.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                selectedView: View?,
                position: Int,
                id: Long,
            ) {
                // Converts the position back to weeks, so position 2 means 3 weeks, then
                // recomputes the end date.
                amountOfWeeks = position + 1
                updateDates()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing here
            }
        }
    }

    override fun showDifficulty(difficulty: Difficulty) {
        workout_level.text = getString(difficulty.titleResId).capitalize()
    }

    override fun showWorkoutImage(imageUrl: String?) {
        // Both null and empty URLs fall back to the bundled placeholder image.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            imageLoader.loadWithQuality(imageUrl, ImageQualityPath.ACTIVITY_THUMB_180_180, R.drawable.workout_fallback_image)
                .into(workout_image)
        } else {
            workout_image.setImageResource(R.drawable.workout_fallback_image)
        }
    }

    override fun returnPlanResult(
        firstDay: Timestamp,
        planInstanceIdPair: Pair<Long, Long>,
    ) {
        // Marks the result as a multi-day plan starting on firstDay, carrying both plan instance
        // ids from the pair and 0 as the third argument.
        val resultData = DiaryModifiedActivitiesData(
            firstDay,
            DiaryViewType.DEFAULT_VIEW_TYPE, 0, planInstanceIdPair.first, planInstanceIdPair.second,
            isMultiDayPlan = true,
        )
        // Reuses the incoming intent as the result, so the caller's original extras are returned
        // alongside the new data.
        intent.putExtra(EXTRA_DIARY_MODIFIED_DATA, resultData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showLoading() {
        loadingDialog = dialogFactory.createLoadingDialog(resources.getString(R.string.assigning_workout))
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showAssignedMessage(count: Int) {
        val message = resources.getQuantityString(
            R.plurals.workout_assigned_successfully,
            count,
            count,
        )
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun getElraLorLocalId(): Long {
        return elraLorLocalId
    }

    /**
     * A count of 1 picks today's weekday. Other counts take the first count entries of a fixed
     * order that spreads sessions out. For example, 3 gives Monday, Wednesday and Friday, and 0
     * gives no days.
     */
    override fun showDefaultDays(count: Int) {
        val daysOfWeek = when (count) {
            1 -> listOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
            else -> {
                val days = intArrayOf(
                    Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY, Calendar.SATURDAY,
                    Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SUNDAY,
                )
                (0 until count).map { days[it] }
            }
        }

        workout_days_widget.selectedDays = daysOfWeek.toSet()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Expects the caller to have supplied the weights extra as a list. It is copied into the
        // saved state under the same key.
        val extra =
            intent.getSerializableExtra(EXTRA_WORKOUT_USER_WEIGHTS)
                as List<UserWeight>
        outState.putSerializable(EXTRA_WORKOUT_USER_WEIGHTS, extra as Serializable)
        outState.putLong(EXTRA_PLAN_DEFINITION_LOCAL_ID, elraLorLocalId)
        outState.putLong(EXTRA_WORKOUT_START_DATE, startDate.toMillis())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the start date and plan id. The week count is not part of the saved state.
        startDate = Timestamp.fromMillis(savedInstanceState.getLong(EXTRA_WORKOUT_START_DATE))
        elraLorLocalId = savedInstanceState.getLong(EXTRA_PLAN_DEFINITION_LOCAL_ID)
    }

    override fun finish() {
        super.finish()
        // Must come after super.finish so the slide-out animation applies to this close.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object {
        private const val EXTRA_WORKOUT_START_DATE = "extra_workout_start_date"
        private const val EXTRA_PLAN_DEFINITION_LOCAL_ID = "extra_plan_definition_local_id"
        const val EXTRA_WORKOUT_USER_WEIGHTS = "extra_workout_user_weights"
        private const val EXTRA_DIARY_MODIFIED_DATA = "extra_diary_modified_data"
    }

    fun updateDates() {
        simpleDateFormat = DateFormat.getDateInstance()

        start_date_value.text = simpleDateFormat.format(startDate.toDate())
        val cal = startDate.toCalendar()
        // The end date is inclusive, so the code adds weeks * 7 - 1 days. For example, a Monday
        // start over 2 weeks adds 13 days and ends on the second Sunday.
        cal.add(Calendar.DAY_OF_YEAR, (amountOfWeeks * 7) - 1)
        // Stored for the plan click listener, which passes it on in ScheduleOptions.
        endDate = Timestamp.factory(cal)
        end_data_value.text = simpleDateFormat.format(cal.time)
    }
}
