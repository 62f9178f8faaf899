/*
 * Clears member permissions by running DeleteAllMemberPermissions and then removing the
 * "member.permissions" preference, which is the set MemberPermissionsRepository reads.
 */
package velrato.android.coaching.domain.db.permission

import velrato.android.coaching.domain.db.permission.operation.DeleteAllMemberPermissions
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import javax.inject.Inject

/**
 * Cleans the member permissions from the database and the stored preferences.
 */
class MemberPermissionCleanTask @Inject constructor(): RepoCleanTask() {

    @Inject
    lateinit var dataMapper: MemberPermissionsDataMapper

    /**
     * The preference is removed only after the suspended delete returns.
     */
    suspend fun clean() {
        DeleteAllMemberPermissions().executeSuspend()
        VelratoAppBase.prefs.remove("member.permissions")
    }
}
