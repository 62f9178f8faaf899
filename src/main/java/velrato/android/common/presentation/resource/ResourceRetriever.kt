/*
 * Interface over Android Resources; implementations supply the abstract lookups, and the defaults
 * either call resources directly or forward to the numbered variants such as getDrawable2 and
 * getStringArray2.
 */
package velrato.android.common.presentation.resource

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Reads strings, plurals, colours and other resources for classes that hold no Context.
 */
interface ResourceRetriever {

    val context: Context

    val resources: Resources

    fun getString(stringResId: Int): String

    fun getString(stringResId: Int, value: Int): String

    /**
     * A call with one Int argument picks the non-vararg overload above, so this default is reached
     * only with other argument shapes, such as a String or several values.
     */
    fun getString(stringResId: Int, vararg formatArgs: Any?): String = resources.getString(stringResId, *formatArgs)

    fun getDrawable2(drawableResId: Int): Drawable

    fun getDrawable(drawableResId: Int): Drawable = getDrawable2(drawableResId)

    fun getTypedArray(typedArrayResId: Int): TypedArray

    fun getQuantityStringWithAmount(quantityResId: Int, amount: Int, formatArgs: Int): String

    fun getQuantityStringWithArgs(quantityResId: Int, quantity: Int, formatArgs: Int, values: Any?): String

    fun getQuantityString2(quantityResId: Int, quantity: Int, value: String?): String

    /**
     * quantity only picks the plural form; to print the number it must also be in formatArgs, as
     * in getQuantityString(id, 3, 3).
     */
    fun getQuantityString(quantityResId: Int, quantity: Int, vararg formatArgs: Any?): String =
        resources.getQuantityString(quantityResId, quantity, *formatArgs)

    /**
     * Same as getQuantityString, with the same rule on formatArgs.
     */
    fun getPlural(quantityResId: Int, quantity: Int, vararg formatArgs: Any?): String =
        getQuantityString(quantityResId, quantity, *formatArgs)

    fun getBoolean(resId: Int): Boolean

    fun getStringArray2(arrayResId: Int): Array<String>

    fun getStringArray(arrayResId: Int): Array<String> = getStringArray2(arrayResId)

    fun getColor(resId: Int): Int

    fun getStringWithValues(stringResId: Int, value: Int, value2: Int): String

    fun getFormattedRestIntro(value1: String?, value2: String?, value3: String?): String

    fun getFormattedString(stringResId: Int, value: String?): String

    fun getFormattedString(stringResId: Int, value1: String?, value2: String?): String

    fun getMinutesOnlyText(): String

    fun formatDurationMinutes(minutes: Long): String

    fun formatMinutes(minutes: Long): String = formatDurationMinutes(minutes)

    /** The short unit text for minutes. */
    fun getMinuteUnit(): String = getString(R.string.duration_minutes_veryshort)
}
