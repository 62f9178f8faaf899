package velrato.android.common.presentation.widget.edittext

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {

    /**
     * Allows only one . or , (point) in the number and limits the length
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Builds the text as it would be after the edit, so the whole result is checked, not only
        // the typed characters.
        val editString = StringBuilder(dest)
        editString.replace(dstart, dend, source.subSequence(start, end).toString())
        val input = editString.toString()

        // With decimalLimit -1 the quantifier is clamped to {0,0}; only one leading digit, an optional
        // single point or comma, and no decimals are expected to match.
        val regex = "(([0-9]{1})([0-9]{0,${decimalLimit.coerceAtLeast(0)}})?)?(["+ decimalSeparator + "]{0,1})([0-9]{0,0})?"

        return if (!input.matches(regex.toRegex())) {
            // Added character invalid, should be removed
            if (source.isEmpty()) dest.subSequence(dstart, dend) else ""
        } else {
            null
        }
    }

    companion object {
        private val decimalLimit = -1
        private const val decimalSeparator = "\\.,"
    }
}
