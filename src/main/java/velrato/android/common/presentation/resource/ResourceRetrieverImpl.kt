/*
 * Implements ResourceRetriever by reading strings, plurals, arrays, drawables, colors and booleans
 * from the given Context's resources. Every lookup goes through the resources property, which
 * reads context.resources each time it is accessed. Helpers that call String.format use
 * Locale.ENGLISH, so numbers there do not follow the device locale. Calls that pass arguments
 * straight to getString or getQuantityString format with the resources' own configuration.
 */
package velrato.android.common.presentation.resource

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale

class ResourceRetrieverImpl(override val context: Context) : ResourceRetriever {

    override fun getString(stringResId: Int): String {
        return resources.getString(stringResId)
    }

    /**
     * Substitutes the Int into the resource's format string. For example, a "%d sets" string with
     * 3 gives "3 sets".
     */
    override fun getString(stringResId: Int, value: Int): String {
        return String.format(Locale.ENGLISH, resources.getString(stringResId), value)
    }

    override fun getDrawable2(drawableResId: Int): Drawable {
        return resources.getDrawable(drawableResId)
    }

    /**
     * The returned TypedArray is a shared resource that the caller must recycle after use.
     */
    override fun getTypedArray(typedArrayResId: Int): TypedArray {
        return resources.obtainTypedArray(typedArrayResId)
    }

    /**
     * amount chooses the plural form and formatArgs is the value printed into it, so the two may
     * differ. For example, amount 1 picks the singular form even if formatArgs is 5.
     */
    override fun getQuantityStringWithAmount(quantityResId: Int, amount: Int, formatArgs: Int): String {
        return resources.getQuantityString(quantityResId, amount, formatArgs)
    }

    override fun getQuantityStringWithArgs(quantityResId: Int, quantity: Int, formatArgs: Int, values: Any?): String {
        return resources.getQuantityString(quantityResId, quantity, formatArgs, values)
    }

    override fun getQuantityString2(quantityResId: Int, quantity: Int, value: String?): String {
        return resources.getQuantityString(quantityResId, quantity, value)
    }

    /**
     * Read on each access rather than cached, so it reflects the Context's current resources.
     */
    override val resources: Resources
        get() = context.resources

    override fun getBoolean(resId: Int): Boolean {
        return resources.getBoolean(resId)
    }

    override fun getStringArray2(arrayResId: Int): Array<String> {
        return resources.getStringArray(arrayResId)
    }

    override fun getColor(resId: Int): Int {
        return resources.getColor(resId)
    }

    override fun getStringWithValues(stringResId: Int, value: Int, value2: Int): String {
        return resources.getString(stringResId, value, value2)
    }

    /**
     * R.string.rest_intro is expected to take three string arguments in order. A null argument
     * prints as "null".
     */
    override fun getFormattedRestIntro(value1: String?, value2: String?, value3: String?): String {
        val formatString = resources.getString(R.string.rest_intro)
        return String.format(Locale.ENGLISH, formatString, value1, value2, value3)
    }

    override fun getFormattedString(stringResId: Int, value: String?): String {
        val formatString = resources.getString(stringResId)
        return String.format(Locale.ENGLISH, formatString, value)
    }

    override fun getFormattedString(stringResId: Int, value1: String?, value2: String?): String {
        val formatString = resources.getString(stringResId)
        return String.format(Locale.ENGLISH, formatString, value1, value2)
    }

    /**
     * Quantity 2 both selects the plural form used for two and fills that form with 2.
     */
    override fun getMinutesOnlyText(): String {
        return resources.getQuantityString(R.plurals.duration_minutes_only_text, 2, 2)
    }

    /**
     * The minute count is formatted with Locale.ENGLISH into the short minute string.
     */
    override fun formatDurationMinutes(minutes: Long): String {
        val formatString = resources.getString(R.string.duration_minute_short)
        return String.format(Locale.ENGLISH, formatString, minutes)
    }
}
