package velrato.android.common.presentation.widget.dialog.unit

import android.content.Context
import android.os.Bundle
import velrato.android.common.presentation.widget.dialog.increment.IncrementPickerDialog
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter

/**
 * Presents a picker dialog that lets the user select a value with a given unit.
 */
open class UnitPickerDialog(context: Context) : IncrementPickerDialog(context) {

    var unitSymbol: String = ""
    var unitIncrement: Increment = Increment.defaultIncrement()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which presumably uses the formatter; unitSymbol and
        // unitIncrement must be assigned before the dialog is created.
        formatter = UnitIncrementFormatter(unitSymbol, unitIncrement)

        super.onCreate(savedInstanceState)
    }

}
