/*
 * Sync task for food plans. Unsynced plans are uploaded one at a time, because isBatchSync returns
 * false, using the rows that the interactor returned from getInteractor selects. Each upload
 * response either stores the server's remote id or, on status 420, cleans the local plan. loadPage
 * downloads the full set of plans, but only when the user's permissions allow it.
 */
package velrato.android.common.domain.sync.task.foodplan

import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester
import velrato.android.common.domain.api.foodplan.response.FoodPlanPutResponse
import velrato.android.common.domain.db.foodplan.FoodPlanDataMapper
import velrato.android.common.domain.db.foodplan.operation.CleanFoodPlan
import velrato.android.common.domain.db.foodplan.operation.SetRemoteId
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.extensions.isStatus420
import velrato.android.common.extensions.mapResponseBody
import velrato.android.logging.Logger
import javax.inject.Inject

class FoodPlanSyncTask @Inject constructor() : SyncTask<FoodPlan>() {

    @Inject
    lateinit var syncInteractor: FoodPlanSyncInteractor

    @Inject
    lateinit var downloadFoodPlans: DownloadFoodPlans

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    @Inject
    lateinit var requester: FoodPlanRequester

    override fun isBatchSync() = false

    override fun getInteractor(): SyncableObjectInteractor<FoodPlan> = syncInteractor

    val foodPlanDataMapper = FoodPlanDataMapper()

    override suspend fun sendRequestForUnsyncedObject(foodPlan: FoodPlan) {
        val response =requester.putFoodPlan(foodPlan)
        // Any other outcome returns early and leaves the row unchanged, so it still matches the
        // unsynced query.
        if (!response.isSuccessOrClientError) {
            return
        }
        // A missing body or a missing plan_id yields 0, which matches neither positive branch
        // below.
        val foodPlanId = response.mapResponseBody(remoteIdMapper) ?: 0L
        // If no id arrives and the status is not 420, for example some other client error, the
        // plan is left as it is.
        when {
            foodPlanId > 0 -> {
                //Marking current data objects as synced
                SetRemoteId(foodPlan, foodPlanId).execute()
            }
            isStatus420(response) -> { // Our data's bad!!
                // The macros are logged before the exception is recorded, so the report shows
                // which values were rejected.
                Logger.log("Food Plan protein " + foodPlan.protein + " | carbs " + foodPlan.carbs + " | fat " + foodPlan.fats)
                Logger.recordException(Throwable("Food Plan Send Unsycned Error - Invalid Data"))
                CleanFoodPlan(foodPlan).execute()
            }
        }
    }

    private val syncEnabled: Boolean
    /**
     * The getter returns the extractor object, which turns a null plan_id into 0.
     */
    private val remoteIdMapper: (FoodPlanPutResponse) -> Long
        get() = FoodPlanRemoteIdExtractor

    init {
        // This is the only assignment, so getSyncEnabled always returns true.
        syncEnabled = true
    }

     fun getSyncEnabled() = syncEnabled

    /**
     * nextPage is not used. Every call downloads all plans rather than a single page.
     */
    override suspend fun loadPage(nextPage: Int) {
        val shouldDownloadFoodPlans: Boolean
        // Club users without coaching features only get food plans when a club has nutrition enabled.
        if (!syncPermissionInteractor.userDetails.hasPrimaryClub() || syncPermissionInteractor.userDetails.hasCoachingFeatures || syncPermissionInteractor.userDetails.isFoodTrackerApp) {
            // Download food plans by default in apps with coaching features or food tracker project
            shouldDownloadFoodPlans = true
        } else {
            // Example: a user who has a primary club, lacks coaching features, and is not in the
            // food tracker app gets plans only if some club has NUTRITION enabled.
            shouldDownloadFoodPlans = syncPermissionInteractor.clubFeatures.isEnabledByAnyClub(ClubFeatureOption.NUTRITION)
        }

        if (shouldDownloadFoodPlans) {
            downloadFoodPlans.download()
        }
    }
}
