/*
 * Small helpers that wrap Compose composer calls, build strings and do simple arithmetic. The
 * composer helpers open or close groups in fixed counts and return whether a composition trace is
 * running, so callers must pair each open with a matching close in the same order. The string
 * helpers either build a new string from their arguments or append to a builder the caller owns
 * and return its full contents. The newBuilder helpers return the builder itself so the caller can
 * keep appending.
 */
@file:JvmName("ComposeHelpersKt")

package app.compose.ui

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.dravanex.scale.utils.ConvertUtils
import velrato.android.common.VelratoAppBase
import kotlinx.coroutines.CoroutineScope

/**
 * Passes value as the lambda's Int argument, then reports whether a composition trace is running;
 * the lambda's own result is dropped.
 */
fun invokeComposable(value: Int, function: Function2<Composer, Int, *>, composer: Composer): Boolean {

    function.invoke(composer, value)
    return isTraceInProgress()
}

/**
 * Closes, innermost first, two replaceable groups, one node and two more replaceable groups; this
 * order must mirror the opens made before it or the composer's group stack is left unbalanced.
 */
fun endGroups(composer: Composer): Boolean {
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return isTraceInProgress()
}

/**
 * Opens a replaceable group keyed by group and leaves it open, so the caller must end it later.
 */
fun startModifierGroup(modifier: Modifier, name: String, composer: Composer, group: Int): Boolean {
    composer.startReplaceableGroup(group)
    return isTraceInProgress()
}

fun concat3Strings(first: String, second: String, third: String): String {
    return first + second + third
}

/**
 * Sets the inspector entry's name and hands back its property sequence so the caller can add
 * values to it.
 */
fun inspectableName(info: InspectorInfo, paramName: String, name: String): ValueElementSequence {
    info.name = name
    return info.properties
}

@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun consumeDensity(composer: Composer, group: Int): Density {
    composer.startReplaceableGroup(group)
    return composer.consume(LocalDensity)
}

/**
 * Opens two nested groups, outer key group then inner key group2, and reads the slot inside them,
 * which holds the composer's empty marker when nothing was remembered yet; both groups remain
 * open.
 */
fun rememberedValueAt(composer: Composer, group: Int, group2: Int): Any? {
    composer.startReplaceableGroup(group)
    composer.startReplaceableGroup(group2)
    return composer.rememberedValue()
}

/**
 * Reads the value stored under first from VelratoAppBase.Companion.prefs, passing second as the
 * other argument to getString.
 */
fun translate(companion: VelratoAppBase.Companion, first: String, second: String): String {
    companion.javaClass
    return VelratoAppBase.Companion.prefs.getString(first, second)
}

fun concatInt(first: String, value: Int): String {
    val sb = StringBuilder(first)
    sb.append(value)
    return sb.toString()
}

fun concatIntString(first: String, value: Int, second: String): String {
    val sb = StringBuilder(first)
    sb.append(value)
    sb.append(second)
    return sb.toString()
}

fun concatLong(first: String, value: Long): String {
    val sb = StringBuilder(first)
    sb.append(value)
    return sb.toString()
}

fun concatUri(first: String, uri: Uri): String {
    val sb = StringBuilder(first)
    sb.append(uri)
    return sb.toString()
}

fun concat2Strings(first: String, second: String): String {
    val sb = StringBuilder(first)
    sb.append(second)
    return sb.toString()
}

fun concat3StringsBuilder(first: String, second: String, third: String): String {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(third)
    return sb.toString()
}

/**
 * Appends to the caller's builder, so it is changed in place, and returns all its contents, not
 * only the new part: a builder holding "w=" with 1.5 and 'x' gives "w=1.5x".
 */
fun appendFloatChar(builder: StringBuilder, value: Float, char: Char): String {
    builder.append(value)
    builder.append(char)
    return builder.toString()
}

fun appendIntString(builder: StringBuilder, value: Int, second: String): String {
    builder.append(value)
    builder.append(second)
    return builder.toString()
}

fun appendLongString(builder: StringBuilder, value: Long, second: String): String {
    builder.append(value)
    builder.append(second)
    return builder.toString()
}

/**
 * A null value is appended as the text null.
 */
fun appendObjectString(builder: StringBuilder, value: Any?, second: String): String {
    builder.append(value)
    builder.append(second)
    return builder.toString()
}

fun appendBooleanChar(builder: StringBuilder, value: Boolean, char: Char): String {
    builder.append(value)
    builder.append(char)
    return builder.toString()
}

fun appendConvertedBytes(bytes: ByteArray, builder: StringBuilder): String {
    builder.append(ConvertUtils.c(bytes))
    return builder.toString()
}

fun newBuilderIntString(first: String, value: Int, second: String): StringBuilder {
    val sb = StringBuilder(first)
    sb.append(value)
    sb.append(second)
    return sb
}

fun newBuilderStrings(first: String, second: String): StringBuilder {
    val sb = StringBuilder()
    sb.append(first)
    sb.append(second)
    return sb
}

fun newBuilderStrings3(first: String, second: String, third: String): StringBuilder {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(third)
    return sb
}

/**
 * Shifts first by second, scales by third, then adds fourth: (5 - 1) * 2 + 3 = 11.
 */
fun scaleOffset(first: Float, second: Float, third: Float, fourth: Float): Float {
    return (first - second) * third + fourth
}

/**
 * Int addition wraps on overflow instead of failing.
 */
fun sumInts(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first + second + third + fourth
}
