/*
 * Wraps a blocking request in Single.fromCallable on the io scheduler. It reads the club and
 * member ids from the preferences, fetches the permissions and replaces the stored set. runSync
 * subscribes to it and forwards the result or the error.
 */
package velrato.android.virtuagym.domain.sync.task.coach.permissions

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester
import velrato.android.coaching.domain.db.permission.MemberPermissionsDataMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.sync.OnSyncError
import java.util.Locale
import javax.inject.Inject

/**
 * Downloads the permissions of the member in the current club and keeps their names in the
 * "member.permissions" preference, where MemberPermissionsRepository.hasPermission reads them.
 * Gives the number of permissions stored.
 */
class MemberPermissionsSyncTask @Inject constructor() {

    @Inject
    lateinit var memberPermissionsRequester: MemberPermissionsRequester

    @Inject
    lateinit var memberPermissionPrefsDataMapper: MemberPermissionsDataMapper

    fun syncMemberPermissions(): Single<Number> = Single.fromCallable<Number> {
        val prefs = VelratoAppBase.prefs
        val clubId = prefs.getPrimaryClubId()
        // 0 when no member id was stored; the request is still made with that value.
        val memberId = prefs.getLong("member.member_id", 0)
        val permissions = runBlocking { memberPermissionsRequester.getForMemberInClub(clubId, memberId) }
        // Lower-cased with the English locale, so the stored names do not depend on the device
        // language; for example, VIEW_NOTES is stored as view_notes. The new set replaces the old
        // one.
        prefs.putStringSet("member.permissions", permissions.map { it.technicalName.lowercase(Locale.ENGLISH) }.toSet())
        // Counts the permissions received, which can exceed the stored set's size when two names
        // are equal after lower-casing.
        permissions.size
    }.subscribeOn(Schedulers.io())

    companion object {
        @JvmStatic
        fun runSync(task: MemberPermissionsSyncTask, singleSubscriber: SingleSubscriber<in Any?>) {
            task.syncMemberPermissions().subscribe({ singleSubscriber.onSuccess(it) }, OnSyncError(singleSubscriber))
        }
    }
}
