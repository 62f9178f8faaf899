/*
 * Every helper lives in the companion with @JvmStatic, so Java callers reach it as a static method
 * of SharedHelpers. The preference helpers all resolve their owner through prefs. A VelratoPrefs
 * is used as given, and null or any other object falls back to VelratoAppBase.prefs. Reads go
 * straight to its sharedPreferences, while writes go through VelratoPrefs itself. The query
 * helpers work on one SqlQueryBuilder: selectAllQuery starts it, addAndEquals adds conditions, and
 * select runs the built query as a Single.
 */
package com.google.android.gms.internal.mlkit_vision_common

import android.content.ContentValues
import android.database.Cursor
import rx.Single
import rx.functions.FuncN
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageLoaderBuilder
import velrato.android.common.presentation.image.loader.ImageQualityPath
import java.util.Calendar

/**
 * The app's shared small helpers, called from many classes under this short name: preference reads
 * and writes, query building and running, image loading and timestamp conversion. As an instance
 * it is the zip function that gathers the results of several Singles into one list.
 */
class SharedHelpers : FuncN<List<Any?>> {

    /**
     * Keeps the zipped values in the order the Singles were given to zip, so position i holds the
     * result of the i-th Single.
     */
    override fun call(vararg args: Any?): List<Any?> = args.toList()

    companion object {

        /** The preferences an owner stands for: the given prefs, else the app's prefs. */
        private fun prefs(owner: Any?): VelratoPrefs = owner as? VelratoPrefs ?: VelratoAppBase.prefs

        // Reads directly from the resolved prefs' sharedPreferences, so a missing key yields
        // defaultValue.
        @JvmStatic
        fun getBoolean(owner: Any?, key: String, defaultValue: Boolean): Boolean =
            prefs(owner).sharedPreferences.getBoolean(key, defaultValue)

        @JvmStatic
        fun putBoolean(owner: Any?, key: String, value: Boolean) {
            // Writes through VelratoPrefs rather than through sharedPreferences, unlike the reads
            // above.
            prefs(owner).putBoolean(key, value)
        }

        @JvmStatic
        fun getLong(owner: Any?, key: String, defaultValue: Long): Long =
            prefs(owner).sharedPreferences.getLong(key, defaultValue)

        @JvmStatic
        fun getInt(owner: Any?, key: String, defaultValue: Int): Int =
            prefs(owner).sharedPreferences.getInt(key, defaultValue)

        /** The primary club's id, 0 when there is none. */
        @JvmStatic
        fun getPrimaryClubId(owner: Any?): Long = prefs(owner).getPrimaryClubId()

        /** A new query that selects all columns; the caller adds the table and conditions. */
        @JvmStatic
        fun selectAllQuery(): SqlQueryBuilder = SqlQueryBuilder().selectAll()

        /** Adds "AND column = value" to the query. */
        @JvmStatic
        fun addAndEquals(queryBuilder: SqlQueryBuilder, column: String, value: Any) {
            // Changes the given builder in place; call it once for each condition.
            queryBuilder.addAndCondition(column).whereEquals(value)
        }

        /** Runs the query on the app's database, off the main thread. */
        @JvmStatic
        fun select(query: SqlQueryBuilder.SqlQuery): Single<Cursor> = SelectDatabaseOperation(query).toSingle()

        @JvmStatic
        fun loadImage(imageLoader: ImageLoader, imageId: String?, quality: ImageQualityPath, placeholderResId: Int): ImageLoaderBuilder =
            imageLoader.load(imageId, quality, placeholderResId)

        /** Writes the timestamp into the column, in milliseconds. */
        @JvmStatic
        fun putMillis(timestamp: Timestamp, values: ContentValues, column: String) {
            values.put(column, timestamp.toMillis())
        }

        // The factory decides how the calendar becomes a Timestamp; no conversion happens here.
        @JvmStatic
        fun timestampOf(calendar: Calendar, factory: Timestamp.Factory): Timestamp = factory.fromCalendar(calendar)
    }
}
