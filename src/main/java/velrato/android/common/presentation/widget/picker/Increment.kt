/*
 * Pairs a step with a format string showing as many decimals as the step has, so a step of 0.25
 * formats with "%.2f".
 */
package velrato.android.common.presentation.widget.picker

class Increment constructor(val step: Float, val format: String) {
    companion object {

        fun create(step: Float): Increment {
            var numberOfDecimals = 0

            // OK to use == for decimal precision test
            if (step % 1 != 0.0.toFloat()) {
                // Counts the characters after the dot in the float's text, e.g. "0.25" gives 2;
                // whole steps skip this and keep "%.0f".
                numberOfDecimals = step.toString().split("\\.".toRegex()).toTypedArray()[1].length
            }

            val format = "%." + numberOfDecimals + "f"

            return Increment(step, format)
        }

        @JvmStatic
        fun defaultIncrement(): Increment {
            return Increment.create(1f)
        }
    }
}
