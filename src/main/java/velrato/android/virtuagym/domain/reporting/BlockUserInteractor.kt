/*
 * Keeps a set of blocked user ids in app preferences under one key and lets callers block, unblock
 * or check a user. Each call re-reads the whole set, changes a mutable copy and writes it back. An
 * instance also caches the set's size, so hasBlockedUsersChanged can report whether the count
 * moved since that instance last looked.
 */
package velrato.android.virtuagym.domain.reporting

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

class BlockUserInteractor @Inject constructor() {

    companion object {
        fun getBlockedUserIds(): MutableSet<String> =
            VelratoAppBase.prefs.getStringSet("abuse.blocked_user_ids", emptySet()).toMutableSet()

        @JvmStatic
        fun isBlocked(userId: Int): Boolean {
            return getBlockedUserIds().contains(userId.toString())
        }
    }

    private var blockedUserCount = getBlockedUserIds().size

    fun blockUser(userId: Int) {
        val blockedUserIds = getBlockedUserIds()
        blockedUserIds.add(userId.toString())
        // The cached count is updated before writing, so this instance's own block or unblock is
        // not later reported as a change.
        blockedUserCount = blockedUserIds.size
        VelratoAppBase.prefs.putStringSet("abuse.blocked_user_ids", blockedUserIds)
    }

    // Reports whether the number of blocked users differs from the last known count
    fun hasBlockedUsersChanged(): Boolean {
        val currentCount = getBlockedUserIds().size
        val previousCount = blockedUserCount
        blockedUserCount = currentCount
        return previousCount != currentCount
    }

    fun unblockUser(userId: Int) {
        val blockedUserIds = getBlockedUserIds()
        blockedUserIds.remove(userId.toString())
        blockedUserCount = blockedUserIds.size
        VelratoAppBase.prefs.putStringSet("abuse.blocked_user_ids", blockedUserIds)
    }
}
