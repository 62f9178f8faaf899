/*
 * Builds the club switch for a coach as one RxJava Single chain. execute waits for
 * syncUnsyncedCoachClientData, then runs the switch step and two sync steps in sequence through
 * flatMap. prepareSync exposes the injected sync bus.
 */
package velrato.android.virtuagym.domain.coach

import rx.Single
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import javax.inject.Inject

/**
 * Moves a coach to another club: the coach client data not yet sent is synced first, then the
 * club is loaded with the coach's member permissions there, and the coach clients and clubs are
 * synced for it. When a step fails, the coach is moved back to the club he came from.
 */
class SwitchClubCoach @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    @Inject
    lateinit var memberPermissionsSyncTask: MemberPermissionsSyncTask

    @Inject
    lateinit var clubSyncTask: ClubSyncTask

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /** Gives the club id switched to. */
    fun execute(clubId: Long): Single<Long> {
        // Read before the chain is built, so the switch-back target is the club that was current
        // at the time of the call, not one set by a later step.
        val previousClubId = userDetails.currentClubId
        // Each step starts only after the one before it emits. On success the Single emits the
        // clubId argument, whatever the steps emitted. On failure the switch-back Single runs, its
        // value is dropped, and the original error is emitted again, so subscribers see the
        // failure even when the switch-back worked. If the switch-back itself fails, its own error
        // is emitted instead.
        return syncUnsyncedCoachClientData()
            .flatMap { SwitchClubCoachFunc(this, 0, clubId).call(it) as Single<*> }
            .flatMap { SwitchClubSyncFunc(this, 1).call(it) }
            .flatMap { SwitchClubSyncFunc(this, 0).call(it) }
            .map { clubId }
            .onErrorResumeNext { error ->
                (SwitchBackFunc(this, previousClubId, clubId).call(error) as Single<*>).flatMap { Single.error<Long>(error) }
            }
    }

    /** The selected client's data is synced by the worker; the Single ends when that sync has. */
    fun syncUnsyncedCoachClientData(): Single<Any?> =
        Single.create(SyncTaskOnSubscribe(this, SyncTaskOnSubscribe.MethodType.COACH_CLIENT))

    /** The bus the sync listeners are attached to. */
    fun prepareSync(): SyncBus = syncBus
}
