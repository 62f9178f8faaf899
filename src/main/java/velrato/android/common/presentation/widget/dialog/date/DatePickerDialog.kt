/*
 * Date-picking dialog that shows either a spinner DatePicker or a calendar DatePicker from one
 * layout, and hands its OK and cancel buttons to DatePickerClickListener. Callers set year, month,
 * dayOfMonth (for example through setDateFields), maxDate, buttonTextColor and forceSpinner before
 * the dialog is first created, because onCreate reads them only once. After that, the bound picker
 * holds the date, and getSelectedDate reads it back.
 */
package velrato.android.common.presentation.widget.dialog.date

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import androidx.appcompat.view.ContextThemeWrapper
import presentation.datepicker.DatePickerClickListener
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar

class DatePickerDialog(context: Context) :
    Dialog(themedContext(context)) {

    /**
     * This is assigned only in onCreate. Calling getSelectedDate before the dialog is created
     * throws, because this lateinit property is still unset.
     */
    lateinit var datePicker: DatePicker
    var year: Int = 0
    /**
     * Zero-based like Calendar.MONTH, so 0 is January and 11 is December.
     */
    var month: Int = 0
    var dayOfMonth: Int = 0
    var listener: OkCancelDialog.Listener? = null
    var maxDate: Timestamp? = null
    var buttonTextColor: Int = 0
    var forceSpinner: Boolean = false

    init {
        val calendar = Calendar.getInstance()
        setDateFields(calendar)
    }

    constructor(context: Context, listener: OkCancelDialog.Listener?) : this(context) {
        setDateFields(Calendar.getInstance())
        this.listener = listener
    }

    /**
     * Starts from the current moment and overwrites only the year, month and day, so the hour and
     * minutes stay those of the current time.
     */
    fun getSelectedDate(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, datePicker.year)
            set(Calendar.MONTH, datePicker.month)
            set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
        }
    }

    fun setDateFields(cal: Calendar) {
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_date_picker)

        // The spinner is used when forceSpinner is set or when running below Marshmallow;
        // otherwise the calendar is used. Exactly one of the two pickers is left visible and bound
        // to datePicker.
        if (forceSpinner || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById<DatePicker>(R.id.date_picker_calendar).visibility = View.GONE
            findViewById<DatePicker>(R.id.date_picker_spinner).visibility = View.VISIBLE
            datePicker = findViewById(R.id.date_picker_spinner)
        } else {
            findViewById<DatePicker>(R.id.date_picker_calendar).visibility = View.VISIBLE
            findViewById<DatePicker>(R.id.date_picker_spinner).visibility = View.GONE
            datePicker = findViewById(R.id.date_picker_calendar)
        }
        // The OK button is given variant 0 and the cancel button variant 1.
        findViewById<Button>(R.id.button_ok).setOnClickListener(DatePickerClickListener(this, 0))
        findViewById<Button>(R.id.button_cancel).setOnClickListener(DatePickerClickListener(this, 1))
        // A null maxDate, or one with toEpochSeconds of 0 or less, leaves the picker's maximum
        // untouched.
        if (maxDate != null && maxDate!!.toEpochSeconds() > 0) {
            datePicker.maxDate = maxDate!!.toMillis()
        }
        findViewById<Button>(R.id.button_ok).setTextColor(buttonTextColor)
        findViewById<Button>(R.id.button_cancel).setTextColor(buttonTextColor)

        // No change listener is attached, so the chosen date is only available through
        // getSelectedDate.
        datePicker.init(year, month, dayOfMonth, null)
    }

    companion object {
        // Pre-Marshmallow devices get the Holo light dialog theme.
        private fun themedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                ContextThemeWrapper(
                    context,
                    android.R.style.Theme_Holo_Light_Dialog
                ) else context
    }
}
