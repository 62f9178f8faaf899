/*
 * Shared helpers used across the app: parallel mapping of collections, Cursor-to-list conversion,
 * Retrofit response unwrapping, number and string formatting, WorkManager state observation and
 * small conversions. The parallel helpers run coroutines inside runBlocking, so each caller's
 * thread waits until every item has finished. mapResponseList feeds the response's result list
 * into mapWith, which in turn uses mapNotNullParallel. Failures in the response and cursor helpers
 * are sent to Logger.recordException and turned into null, empty or skipped results rather than
 * thrown.
 */
package velrato.android.common.extensions

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import velrato.android.common.data.Language
import velrato.android.common.data.LifecycleWorkStateObserver
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.logging.Logger
import velrato.android.networking.api.response.GetResponseWithListResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Blocks the calling thread until every action completes; awaitAll rethrows the first failure.
 */
inline fun <T> Iterable<T>.forEachParallel(crossinline action: suspend (T) -> Unit) {
    runBlocking {
        map { async { action(it) } }.awaitAll()
    }
}

/**
 * Results keep the input order because awaitAll returns them in the order of the async list; null
 * results are dropped.
 */
fun <T, E : Any> Iterable<T>.mapNotNullParallel(transform: suspend (T) -> E?): List<E> =
    runBlocking {
        map { async(block = ParallelMapItemTask(transform, it)) }.awaitAll().filterNotNull()
    }

/**
 * For example, 1234 becomes 12.34f.
 */
fun Int.hundredthsToFloat(): Float {
    val result = toFloat() / 100f
    return if (result.isNaN() || result.isInfinite()) 0f else result
}

/**
 * Returns true if response has HTTP Response Code 420
 */
fun isStatus420(response: Response<*>) = response.raw().code == 420

fun isStatus404(response: Response<*>) = response.raw().code == 404

fun <T> Cursor.mapCursorWith(mapper: Mapper.CursorMapper<T>) = mapCursorToList(CursorMapperFunction(mapper))

/**
 * Reads from the cursor's current position onward, skips rows that map to null or throw, and
 * closes the cursor, so it cannot be reused afterwards.
 */
fun <T> Cursor.mapCursorToList(transform: (Cursor) -> T?): ArrayList<T> {
    val result = arrayListOf<T>()
    while (this.moveToNext()) {
        try {
            val value = transform(this)
            if (value != null) {
                result.add(value)
            }
        } catch (ex: Exception) {
            Logger.recordException(ex)
        }
    }
    this.close()
    return result
}

fun Number.formatNumberOneDecimal() = formatNumberTrimmed(1)
fun Number.formatNumberTrimmed(decimalPlaces: Int): String {
    val formatted = String.format(Language.getLocale(), "%.${decimalPlaces}f", this)
    // Zero decimals return the text untrimmed, because trimming zeros would turn "100" into "1".
    if (decimalPlaces <= 0) return formatted
    // With two places, 2.50 gives "2.50" and then "2.5", while 3.00 gives "3.00", then "3.", then
    // "3"; the comma covers locales that use a comma as the decimal separator.
    return formatted
        .trimEnd('0')
        .trimEnd('.', ',')
}

fun String.capitalize(): String {
    return if (isNotEmpty()) {
        this[0].run {
            (if (isLowerCase()) this.uppercase(Locale.getDefault()) else this.toString()) + substring(1)
        }
    } else {
        this
    }
}

fun getAge(dateOfBirth: Date): Int {
    val today = Calendar.getInstance()
    val birthDate = Calendar.getInstance()
    birthDate.time = dateOfBirth
    var age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
    // If today's day of the year is still before the birthday's, that year is not yet complete.
    // For example, a year difference of 24 with today on day 150 and the birthday on day 200 gives
    // 23.
    if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
        age--
    }
    return age
}

/** Attempts to safely return the value of [Response.body] into the [action] */
fun <T> Response<T>.mapResponseBody(action: (T) -> Long): Long? {
    // Returns null when the body is null, and also when action or logging throws.
    return try {
        body()?.let { body ->
            Logger.log("Response ${this.raw().code} : $body")
            action(body)
        }
    } catch (ex: Throwable) {
        Logger.recordException(ex)
        return null
    }
}

fun <T : JsonModel, R : GetResponseWithListResult, E> Response<R>.mapResponseList(
    mapper: Mapper.JsonModelMapper<T, E>
): List<E> {
    return try {
        // An unsuccessful response or a null body yields an empty list; an element of the wrong
        // type fails inside the try and also yields an empty list.
        if (this.isSuccessful)
            @Suppress("UNCHECKED_CAST")
            (body()?.result as List<T>?)?.mapWith(mapper) ?: emptyList()
        else
            emptyList()
    } catch (ex: Throwable) {
        Logger.recordException(ex)
        return emptyList()
    }
}

fun <T : JsonModel, E> List<T>.mapWith(mapper: Mapper.JsonModelMapper<T, E>): List<E> {
    var result =
        if (this.size > 500) {
            this.chunked(100)
                .mapNotNullParallel(mapper::toEntities)
                .flatten()
        } else {
            this.mapNotNullParallel {
                try {
                    // Only InvalidJsonModelException drops a single item; any other exception
                    // propagates.
                    mapper.toEntity(it)
                } catch (ex: InvalidJsonModelException) {
                    null
                }
            }
        }
    return result
}

/** Observes [data] forever with a [LifecycleWorkStateObserver] */
fun observeWorkInfo(
    data: LiveData<List<WorkInfo>>,
    onSuccess: () -> Unit,
    onFailure: ((SyncWorker.SyncFailure) -> Unit)? = null,
    onOtherState: ((WorkInfo) -> Unit)? = null
) {
    // observeForever has no lifecycle owner, so the observer stays registered until it removes
    // itself.
    data.observeForever(
        LifecycleWorkStateObserver(
            data,
            onSuccess,
            onFailure,
            onOtherState
        )
    )
}

/**
 * Observes this work's [WorkInfo]s like [observeWorkInfo]: [onRunning] gets the other states, and a
 * cancelled work goes to [onCancelled] when given (else to [onFailure]).
 */
fun LiveData<List<WorkInfo>>.observeWorkInfo(
    onSuccess: () -> Unit,
    onFailure: ((SyncWorker.SyncFailure) -> Unit)? = null,
    onRunning: ((WorkInfo) -> Unit)? = null,
    onCancelled: (() -> Unit)? = null
) {
    val data = this
    observeWorkInfo(data, onSuccess, { failure ->
        if (onCancelled != null && data.value?.any { it.state == WorkInfo.State.CANCELLED } == true) {
            onCancelled()
        } else {
            onFailure?.invoke(failure)
        }
    }, onRunning)
}

fun ContentValues.putPositiveLong(key: String, value: Long?) {
    // Null, zero and negative values leave the key absent.
    if (value != null && value > 0) {
        put(key, value)
    }
}

fun Boolean?.booleanToInt() = if (this == true) 1 else 0

fun Float.formatFloat(digits: Int): Float {
    // Rounds by formatting. For example, 3.14159 with 2 digits gives "3.14" and then 3.14f.
    return String.format(Locale.ENGLISH, "%.${digits}f", this).replace(",", ".").toFloat()
}

/**
 * Returns the elements of this list up to and including the first element for which [predicate] yields `false`.
 */
inline fun <T> MutableList<T>.takeWhile(predicate: (T) -> Boolean): ArrayList<T> {
    val result = arrayListOf<T>()
    var shouldContinue = true
    for (e in this) {
        // The predicate also runs on the element just after the first failing one, before the loop
        // breaks. For example, [1, 2, 5, 3] with it < 4 gives [1, 2, 5], and the predicate is
        // evaluated on 3.
        val matches = predicate(e)
        if (!shouldContinue) break
        result.add(e)
        shouldContinue = matches
    }
    return result
}

/**
 * Converts a [Bitmap] to a [ByteArray] using JPEG format and 100%
 * (relatively lossless) compression.
 *
 * Uses [Closeable.use] which will close and dispose of the OutputStream
 */
fun Bitmap.bitmapToJpegBytes(): ByteArray {
    val output = ByteArrayOutputStream()
    return output.use {
        // JPEG quality 100 is the highest quality setting, but JPEG compression still loses some
        // detail.
        this.compress(Bitmap.CompressFormat.JPEG, 100, it)
        it.toByteArray()
    }
}
