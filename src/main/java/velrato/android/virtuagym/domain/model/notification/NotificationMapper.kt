/*
 * Converts notifications between the API JSON model, ContentValues for storage and Cursor rows,
 * using literal column names that toContentValues and fromCursor share. The instance methods
 * implement the Mapper interfaces, and toEntity and toContentValues delegate to companion
 * functions that can also be called statically. Notifications built from JSON start with dirty
 * false, and a later change to the var flags is stored only if the entity is written back through
 * toContentValues.
 */
package velrato.android.virtuagym.domain.model.notification

import android.content.ContentValues
import android.database.Cursor

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.api.notification.jsonmodel.NotificationJsonModel

import javax.inject.Inject

class NotificationMapper @Inject constructor() : Mapper.CursorMapper<Notification>, Mapper.JsonModelMapper<NotificationJsonModel, Notification>, Mapper.ContentValuesMapper<Notification> {

    /**
     * Each !! throws if its text column is null, so guid, text, image and deeplink must all be
     * stored.
     */
    override fun fromCursor(cursor: Cursor): Notification {
         return Notification(
                CursorHelper.getString(cursor, "push_notification_guid")!!,
                CursorHelper.getString(cursor, "notification_text")!!,
                CursorHelper.getString(cursor, "notification_image")!!,
                CursorHelper.getString(cursor, "deeplink")!!,
                CursorHelper.getBoolean(cursor, "viewed"),
                CursorHelper.getBoolean(cursor, "clicked"),
                CursorHelper.getBoolean(cursor, "deleted"),
                CursorHelper.getBoolean(cursor, "dirty"),
                Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, "timestamp")))
    }

    override fun toContentValues(entity: Notification): ContentValues {
       return Companion.toContentValues(entity)
    }

    override fun toEntity(jsonModel: NotificationJsonModel): Notification {
        return fromJsonModel(jsonModel)
    }

    /**
     * Builds a new list in input order; an empty input returns an empty list.
     */
    override fun toEntities(jsonModels: List<NotificationJsonModel>): MutableList<Notification> {
        val list = ArrayList<Notification>()
        for (i in jsonModels.indices) {
            list.add(fromJsonModel(jsonModels[i]))
        }
        return list
    }

    companion object {

        /**
         * dirty is always set to false here; timestamp is read as milliseconds, not seconds.
         */
        @JvmStatic fun fromJsonModel(jsonModel: NotificationJsonModel): Notification {
            return Notification(
                jsonModel.guid,
                jsonModel.text,
                jsonModel.image,
                jsonModel.deeplink,
                jsonModel.viewed,
                jsonModel.clicked,
                jsonModel.deleted,
                false,
                Timestamp.factory.fromMillis(jsonModel.timestamp))
        }

        /**
         * Renamed on the JVM so the static method does not clash with the instance toContentValues
         * of the same signature.
         */
        @JvmName("toContentValuesOf")
        @JvmStatic fun toContentValues(notification: Notification): ContentValues {
            val cv = ContentValues()
            cv.put("push_notification_guid", notification.pushNotificationGuid)
            cv.put("notification_text", notification.notificationText)
            cv.put("notification_image", notification.notificationImage)
            cv.put("deeplink", notification.deeplink)
            // Booleans are written as 1 or 0, the form fromCursor reads back with
            // CursorHelper.getBoolean.
            cv.put("viewed", if (notification.viewed) 1 else 0)
            cv.put("clicked", if (notification.clicked) 1 else 0)
            cv.put("dirty", if (notification.dirty) 1 else 0)
            cv.put("timestamp", notification.timestamp.toMillis())
            cv.put("deleted", if (notification.deleted) 1 else 0)
            return cv
        }

    }

}
