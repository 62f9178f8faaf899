/*
 * Checks IBANs locally with no request made. validate wraps isValidIban in an rx Single, which
 * computes the result when subscribed.
 */
package velrato.android.common.domain.ibanvalidation

import rx.Single
import java.math.BigInteger

/**
 * Checks an account number as an IBAN (ISO 13616): country code, check digits and account, whose
 * rearranged digits must leave 1 when divided by 97. Spaces are ignored and letters count as 10-35.
 */
class IbanValidationRequester {

    fun validate(accountNumber: String): Single<Boolean> = Single.fromCallable { isValidIban(accountNumber) }

    fun isValidIban(accountNumber: String): Boolean {
        val iban = accountNumber.replace(" ", "").uppercase()
        // After spaces are removed and letters uppercased, only 15 to 34 ASCII letters or digits
        // pass; anything else fails before the checksum.
        if (iban.length < 15 || iban.length > 34 || !iban.all { it.isLetterOrDigit() && it.code < 128 }) return false
        if (!iban[0].isLetter() || !iban[1].isLetter() || !iban[2].isDigit() || !iban[3].isDigit()) return false
        val rearranged = iban.substring(4) + iban.substring(0, 4)
        val digits = StringBuilder()
        // Example: a leading GB82 moves to the end and becomes 161182, since G gives 16 and B
        // gives 11.
        for (c in rearranged) digits.append(if (c.isDigit()) c.toString() else (c - 'A' + 10).toString())
        return BigInteger(digits.toString()).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }
}
