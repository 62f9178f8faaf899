/*
 * Holds one notification; viewed, clicked and dirty are var so they can change after loading,
 * while the other fields are fixed.
 */
package velrato.android.virtuagym.domain.model.notification

import velrato.android.common.data.unit.Timestamp

class Notification(
        val pushNotificationGuid: String,
        val notificationText: String,
        val notificationImage: String,
        val deeplink: String,
        var viewed: Boolean,
        var clicked: Boolean,
        val deleted: Boolean,
        var dirty: Boolean,
        val timestamp: Timestamp
)
