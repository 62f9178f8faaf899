/*
 * Turns a step's response into the chain's next value, chosen by branch. Codes 0, 6 and unknown
 * codes give fixed Booleans, 5 maps a Boolean to 1 or 0, and 1 to 4 wrap the response in a Single.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import rx.Single
import rx.functions.Func1

class SimpleResultFunc(val branch: Int) : Func1<Any, Any> {

    override fun call(response: Any): Any =
        when (branch) {
            0 -> true
            1 -> Single.just(response as Int)
            2 -> Single.just(response as Int)
            3 -> {
                val numberOfDeletedRows = response as Number
                Single.just(numberOfDeletedRows)
            }
            4 -> {
                // Any Number is narrowed, so 3L and 3.7 both give 3. A value that is not a Number
                // throws ClassCastException.
                val numberOfInsertedRows = (response as Number).toInt()
                Single.just(numberOfInsertedRows)
            }
            5 -> {
                val success = response as Boolean
                if (success) 1 else 0
            }
            6 -> false
            else -> true
        }
}
