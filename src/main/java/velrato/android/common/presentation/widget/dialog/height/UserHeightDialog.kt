/*
 * Shows and edits the user's height, either as one centimetre field or as separate feet and inch
 * fields, chosen by a unit spinner. setupContent fills all three fields from the stored user
 * details, shows the fields for the stored unit, and wires the spinner to switch between them. It
 * also forces the soft keyboard open and closes it again on dismiss or cancel. The caller reads
 * the result with getHeight, which reads only the fields of the unit selected at that moment.
 */
package velrato.android.common.presentation.widget.dialog.height

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class UserHeightDialog(context: Context) : OkCancelDialog(context) {

    override fun getContentLayoutResId() = R.layout.dialog_height

    init {
        setTitle(R.string.height)
    }

    override fun setupContent() {
        val userDetails = UserDetails()

        // Both stored values are written into their fields, so switching units shows the stored
        // value in that unit and does not convert what the user typed. For example, 70 stored
        // inches become 5 feet and 10 inches.
        val inches = userDetails.lengthInches
        val centimeters = userDetails.lengthCm
        val inchesAfterFeet = inches % 12
        val feet = (inches - inchesAfterFeet) / 12

        findViewById<EditText>(R.id.height_cm).setText(
            centimeters.toString()
        )
        findViewById<EditText>(R.id.height_feet).setText(
            feet.toString()
        )
        findViewById<EditText>(R.id.height_inch).setText(
            inchesAfterFeet.toString()
        )

        // The spinner position and the visible fields both follow the stored metric preference, so
        // the dialog opens in the user's usual unit.
        if (UserDetails().isLengthMetric) {
            findViewById<Spinner>(R.id.height_unit_spinner).setSelection(CM_UNIT_POSITION)
            showCmField()
        } else {
            findViewById<Spinner>(R.id.height_unit_spinner).setSelection(
                WEIGHT_UNIT_FEET_AND_INCH_POSITION
            )
            showFeetAndInchFields()
        }

        // Changing the unit only swaps which fields are visible; any position other than the
        // centimetre one shows the feet and inch fields.
        findViewById<Spinner>(R.id.height_unit_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                if (position == CM_UNIT_POSITION) {
                    showCmField()
                } else {
                    showFeetAndInchFields()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        tintEditText(findViewById(R.id.height_cm))
        tintEditText(findViewById(R.id.height_feet))
        tintEditText(findViewById(R.id.height_inch))

        // The soft input mode together with the forced toggle opens the keyboard as soon as the
        // dialog appears; the dismiss and cancel listeners below close it again.
        if (window != null) {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        setOnDismissListener { hideKeyboard() }
        setOnCancelListener { hideKeyboard() }
    }

    /**
     * In centimetre mode the returned number is centimetres tagged CM, even though the variable is
     * called inches. In the other mode it is total inches tagged INCH.
     */
    fun getHeight(): Height {
        val selectedUnitIndex = findViewById<Spinner>(R.id.height_unit_spinner).selectedItemPosition
        var inches = 0

        inches = if (selectedUnitIndex == CM_UNIT_POSITION) {
            val centimeters = findViewById<EditText>(R.id.height_cm).text.toString().run {
                // Empty or non-numeric centimetre text gives 0.
                try {
                    toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0
                }
            }
            centimeters
        } else {
            val feet = findViewById<EditText>(R.id.height_feet).text.toString()
            val inch = findViewById<EditText>(R.id.height_inch).text.toString()
            var heightInInches = 0
            // Feet are parsed first, so if the feet text fails both parts are 0. If only the inch
            // text fails, the feet still count: "5" and "x" give 60.
            val remainingInches = try {
                heightInInches = feet.toInt() * 12
                inch.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
            heightInInches + remainingInches
        }

        val unit = if (selectedUnitIndex == CM_UNIT_POSITION) HeightUnit.CM else HeightUnit.INCH
        return Height(inches, unit)
    }

    /**
     * If the focused view is an EditText attached to a window, the keyboard is hidden through its
     * token. Otherwise the dialog window is told to keep the keyboard hidden.
     */
    fun hideKeyboard() {
        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        if (focusedView != null && focusedView!!.windowToken != null
                && EditText::class.java.isAssignableFrom(focusedView!!.javaClass)
        ) {
            mgr.hideSoftInputFromWindow(focusedView!!.windowToken, 0)
        } else if (window != null) {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    fun showFeetAndInchFields() {
        findViewById<EditText>(R.id.height_feet).visibility = View.VISIBLE
        findViewById<EditText>(R.id.height_inch).visibility = View.VISIBLE
        findViewById<EditText>(R.id.height_cm).visibility = View.GONE
    }

    fun showCmField() {
        findViewById<EditText>(R.id.height_feet).visibility = View.GONE
        findViewById<EditText>(R.id.height_inch).visibility = View.GONE
        findViewById<EditText>(R.id.height_cm).visibility = View.VISIBLE
    }

    /**
     * Colours the field's underline background with the dialog's accent colour. A null field or
     * background is skipped.
     */
    fun tintEditText(editText: EditText?) {
        if (editText != null) {
            val drawable = editText.background
            if (drawable != null) {
                drawable.setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    companion object {

        const val CM_UNIT_POSITION = 0
        const val WEIGHT_UNIT_FEET_AND_INCH_POSITION = 1
    }
}
