/*
 * Exposes the dialog's current number as a Float through one getter.
 */
package velrato.android.common.presentation.widget.dialog

/**
 * A dialog that picks one number; the value is read when the dialog is confirmed.
 */
interface ValueFloatDialog {
    fun getValue(): Float
}
