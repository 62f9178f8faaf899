/*
 * Downloads the goals for the user's current club, parses and maps them into ClubGoal entities,
 * and replaces the stored goals through ClubGoalDataMapper. The timestamp helper gets the current
 * club id together with the CLUB_GOALS option, and failures go to OnSyncError.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubgoal.request.ClubGoalApiRequestGet
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

class ClubGoalSyncTask @Inject constructor() : Single.OnSubscribe<Void> {

    @Inject
    lateinit var clubGoalDataMapper: ClubGoalDataMapper

    @Inject
    lateinit var clubGoalRequester: ClubGoalRequester

    @Inject
    lateinit var userDetails: UserDetails

    override fun call(subscriber: SingleSubscriber<in Void>) {

        val syncFinished =
            CommonOnSuccessUpdateSyncTimestamp(
                subscriber,
                CommonSyncTimestampTracker.Options.CLUB_GOALS,
                userDetails.currentClubId,
            )
        val error = OnSyncError(subscriber as SingleSubscriber<in Long>)

        // The request reads the club id through the requester's own userDetails, while the
        // timestamp helper above reads it from this task's injected userDetails.
        clubGoalRequester
            .sendRequest(ClubGoalApiRequestGet(clubGoalRequester.userDetails.currentClubId))
            .map { apiResponse -> apiResponse }
            .map(
                ParseApiResponseToJsonModels(
                    clubGoalRequester.responseParser,
                ),
            ).map<List<ClubGoal>>(MapJsonModelsToEntities(clubGoalRequester.mapper))
            .flatMap {
                // flatMap waits for the Single returned by replace, so success is reported only
                // after the stored goals have been replaced.
                clubGoalDataMapper
                    .replace(it)
            }.subscribe(syncFinished, error)
    }
}
