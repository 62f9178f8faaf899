/*
 * Acts as the view for logging one body metric value: it injects its dependencies, attaches itself
 * to the presenter and asks the presenter to load data on every resume. The presenter then calls
 * back to show the title, the date and one of three inputs (number picker, free-text field or
 * duration input), and getInputValue reads the value back from whichever input is visible. A date
 * passed in the intent replaces the presenter's date only if it is not after today, and the date
 * picker dialog writes the chosen day back to the presenter and to the action button label.
 */
package velrato.android.features.progress.presentation.screen.log.view

import android.app.Dialog
import android.os.Bundle

import androidx.core.view.isVisible

import app.progress.log.ProgressLoggingClickListener
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.formatter.IncrementFormatter
import velrato.android.common.presentation.widget.picker.formatter.NegativeIncrementFormatter
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_progress_logging.*

import javax.inject.Inject

open class ProgressLoggingActivity : BaseActivity(), ProgressLoggingPresenter.View {

    @Inject lateinit var presenter: ProgressLoggingPresenter
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * A missing extra gives an empty string rather than null.
     */
    final override val metricType: String
        get() = intent.getStringExtra("extra_metric_type") ?: ""

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_logging)
        injectDependencies()
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        // Both buttons use the same listener type and differ only in the number passed to it.
        fab_button.setOnClickListener(ProgressLoggingClickListener(this, 1))
        action_button.setOnClickListener(ProgressLoggingClickListener(this, 0))
        // Must happen before presenter.view is used below and before loadData runs in onResume.
        presenter.view = this
        // A future date is ignored, so the presenter keeps its own selectedDate.
        getSelectedDate()?.let { selectedDate ->
            if (!selectedDate.isAfterToday()) {
                presenter.selectedDate = selectedDate
            }
        }
        presenter.view.showDate(presenter.selectedDate)
        if (presenter.view.getSelectedDate() != null) {
            presenter.view.hideFabButton()
        }
    }

    final override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen's data is loaded again each time it returns to the
        // foreground.
        presenter.loadData()
    }

    open fun injectDependencies() {
        InjectorProgress.getProgressActivityComponent(this)
            .injectLoggingActivity(this)
    }

    open fun createActivityComponent() {
        // Throws unless a subclass overrides it.
        throw Exception("Create an Activity in your app that overrides this method")
    }

    final override fun showTitle(bodymetricName: String) {
        toolbar.title = resources.getString(R.string.bodymetrics_edit, bodymetricName)
    }

    final override fun setupNumberPicker(
        value: Float,
        unit: String,
        increment: Increment,
        min: Float,
        max: Float
    ) {
        number_picker.visible()
        number_picker_unit.visible()
        number_picker_unit.text = unit

        number_picker.setIncrement(increment)

        // With a negative min, the picker counts from 0 and every value is shifted by -min. For
        // example, min -10, max 10 and value -2 give a picker range of 0 to 20 with position 8,
        // and the formatter receives min for its labels.
        if (min < 0) {
            number_picker.setFormatter(NegativeIncrementFormatter(increment, min))
            number_picker.minValue = 0
            number_picker.setIncrementMaxValue(max - min)
            number_picker.setValue(value.minus(min))
        } else {
            number_picker.setFormatter(IncrementFormatter(increment))
            number_picker.setIncrementMinValue(min)
            number_picker.setIncrementMaxValue(max)
            number_picker.setValue(value)
        }

        number_picker.updateWidth()

        neo_health_banner.setOnClickListener(ProgressLoggingClickListener(this, 2))
    }

    final override fun showSingleUnitInput(value: Float, unitName: String) {
        single_unit_input.visible()
        input.setText(value.toString())
        input_unit.text = unitName
    }

    final override fun showDurationInput(value: Float) {
        duration_input.visible()
        duration_input.setValue(value)
    }

    /**
     * The number picker is checked first, then the duration input, and the text field is the
     * fallback. Empty or unparsable text makes toFloat throw NumberFormatException, which the data
     * loader catches.
     */
    final override fun getInputValue(): Float {
        val value: Float
        if (number_picker.isVisible) {
            value = number_picker.inputValue
        } else if (duration_input.isVisible) {
            value = duration_input.getValue()
        } else {
            value = input.text.toString()
                .toFloat()
        }
        return value
    }

    final override fun getSelectedDate(): Timestamp? {
        // Returns null when the extra is absent.
        return intent.getSerializableExtra("extra_selected_date") as Timestamp?
    }

    final override fun showDate(date: Timestamp) {
        action_button.text = DateFormatter.formatAddToDay(this, date, null)
        action_button.visible()
    }

    final override fun showDatePicker(selectedDate: Timestamp) {
        val datePickerDialog = dialogFactory.createDatePickerDialog()
        datePickerDialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Converts the dialog's calendar to epoch milliseconds to build the Timestamp.
                val timestamp = Timestamp.Factory.fromMillis(
                    (dialog as DatePickerDialog).getSelectedDate().time.time
                )
                presenter.selectedDate = timestamp
                presenter.view.showDate(timestamp)
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        datePickerDialog.setDateFields(selectedDate.toCalendar())
        // Limits the choice to today or earlier, the same limit onCreate applies to the intent
        // date.
        datePickerDialog.maxDate = Timestamp.Factory.now()
        datePickerDialog.show()
    }

    final override fun hideFabButton() {
        fab_button.gone()
    }

    /**
     * Not final, unlike the other view methods, so a subclass may show the metric type.
     */
    override fun showMetricType(bodyMetricType: String) {
        // No-op
    }

    companion object
}
