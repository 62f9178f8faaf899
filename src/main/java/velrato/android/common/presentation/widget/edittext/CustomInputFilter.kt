/*
 * Filters text typed or pasted into an EditText, keeping only the characters the chosen
 * InputFilterType allows. It also upper-cases bank account input and lower-cases email input. Each
 * character of source from start to end is tested in turn, and the kept ones build a new string.
 * The filter returns null to accept the input unchanged, or returns the rebuilt text, with spans
 * copied when the source is Spanned.
 */
package velrato.android.common.presentation.widget.edittext

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

/**
 * An InputFilter that only lets the characters allowed by the given [InputFilterType] be put in an EditText.
 */
class CustomInputFilter(private val filterType: InputFilterType) : InputFilter {

    private val emailLocalSymbols = arrayListOf('!', '#', '$', '%', '&', '‘', '*', '+', '-', '/',
            '=', '?', '^', '_', '.', '{', '|', '}', '~', '@')
    private val extendedSymbols = arrayListOf('!', '#', '$', '%', '&', '‘', '*', '+', '-', '/',
            '=', '?', '^', '_', '.', '{', '|', '}', '~', '@', ':', ';', ',', '.', '"', '\'', '(', ')',
            '£', '€')
    private val clientNameSymbols = arrayListOf('.', '-', '\'', '‘')
    private val asciiLimit = 127

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sb = StringBuilder(end - start)

        // Stays true only while every character passes unaltered. Any dropped or case-changed
        // character sets it to false, so the rebuilt text is returned instead of null. Example,
        // BANK_ACCOUNT with "ab-1": a and b become A and B, '-' is dropped, and the result is
        // "AB1".
        var hasChanged = true

        var i = start
        while (i < end) {
            var char = source[i]

            val allowChar = when (filterType) {
                // Each half of a surrogate pair, as in emoji, is neither a letter, digit, space
                // nor listed symbol, so it is dropped.
                InputFilterType.NO_EMOJI, InputFilterType.BUSINESS -> char.isLetterOrDigit() || Character.isSpaceChar(char) || extendedSymbols.contains(char)
                // Letters above code 127 are rejected, so 'é' is dropped while 'e' goes on to the
                // letter, digit and symbol check.
                InputFilterType.EMAIL -> (!char.isLetter() || char.toInt() <= asciiLimit) && (char.isLetterOrDigit() || emailLocalSymbols.contains(char))
                InputFilterType.BUSINESS_CLIENT_NAME -> char.isLetterOrDigit() || Character.isSpaceChar(char) || clientNameSymbols.contains(char)
                InputFilterType.BANK_ACCOUNT -> (!char.isLetter() || char.toInt() <= asciiLimit) && char.isLetterOrDigit()
                InputFilterType.ASCII -> !char.isLetter() || char.toInt() <= asciiLimit
            }

            if (allowChar) {
                if (filterType == InputFilterType.BANK_ACCOUNT && char.isLowerCase()) {
                    char = char.uppercaseChar()
                    hasChanged = false
                }
                if (filterType == InputFilterType.EMAIL && char.isUpperCase()) {
                    char = char.lowercaseChar()
                    hasChanged = false
                }
                sb.append(char)
            } else {
                hasChanged = false
            }
            i += 1
        }

        if (hasChanged) {
            return null
        } else {
            // A Spanned source keeps its styling by copying its spans onto the filtered text.
            if (source is Spanned) {
                val sp = SpannableString(sb)
                TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)
                return sp
            } else {
                return sb
            }
        }
    }

}
