/*
 * Implements a single RxJava Func1 whose behaviour is chosen by the integer type given at
 * construction: each value from 0 to 28 runs one mapping step, and any other value runs an
 * analytics step. The target object supplies the state a branch needs, such as a repository, sync
 * task, presenter, start timestamp or video id, and the argument is whatever the upstream stream
 * emitted. Some branches convert a value directly (cursors, JSON responses, lists), while others
 * return a new Single so the caller can chain it with flatMap. Some steps have side effects:
 * sync-finished notices, database writes, stored fields, analytics and a remote config fetch.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.Cursor
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.activity_core.domain.api.activity.request.ActivityApiRequestDelete
import velrato.android.activity_core.domain.api.activity.request.ActivityApiRequestPut
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activitydefinition.operation.InsertActivityDefinitionsListTransaction
import velrato.android.activity_core.domain.db.elralor.ElraLorEquipmentRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask
import velrato.android.activity_core.domain.sync.activity.SendDeletedActivities
import velrato.android.activity_core.domain.sync.activity.SendUpdatedActivities
import velrato.android.activity_core.domain.sync.activity.SyncActivityFallbackFunc
import velrato.android.activity_core.domain.sync.activity.UpdatedActivityFallbackFunc
import velrato.android.activity_core.domain.sync.activitydefinition.ClubActivityDefinitionsSyncTask
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitions
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitionsMine
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.userprivacy.response.UserPrivacyApiResponse
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.db.banner.operation.DeleteBanners
import velrato.android.common.domain.db.banner.operation.InsertBanners
import velrato.android.common.domain.model.banner.Banner
import kotlinx.coroutines.runBlocking
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubBannerSyncTask
import velrato.android.common.domain.sync.task.club.ClubGoalSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityListFunc
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.SendUnsyncedCoachClients
import velrato.android.virtuagym.domain.sync.task.group.DownloadJoinedGroups
import velrato.android.virtuagym.domain.sync.worker.FitnessActivityDirtySyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessChallengeUpdateSyncWorker
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodeGetInteractor
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter
import rx.Single
import rx.functions.Func1
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Groups the Rx mapping functions of several classes; [type] selects which one runs on [target].
 */
class RxFunctionDispatcher(val target: Any?, val type: Int) : Func1<Any?, Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun call(argument: Any?): Any? {
    // Each branch casts target and argument to the types it expects, so a mismatched pair throws
    // ClassCastException when the stream calls this. Branches 0 through 28 all return directly;
    // only the else branch falls through to the final return.
    when (type) {
      // Branch 0 hands the cursor to the repository's own timestamp mapper; this function adds
      // nothing to it.
      0 -> return (target as ActivityRepository).mapToTimestamps(argument as Cursor)
      // Branch 1 scans every row and collects equipment names and equipment keys into two
      // TreeSets, which removes duplicates and sorts the values. For example, the rows "b, a" and
      // "a" give the names [a, b].
      1 -> {
        val cursor = argument as Cursor
        val equipmentSmallGroupNames = TreeSet<String>()
        val equipmentKeys = TreeSet<String>()

        while (cursor.moveToNext()) {
          val smallGroupCSV = CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN)
          val equipmentKeysCSV = CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN)
          if (smallGroupCSV != null) {
            // Names are split on comma plus space, while keys below are split on a bare comma. A
            // value without its separator is added whole.
            if (smallGroupCSV.contains(", ")) {
              equipmentSmallGroupNames.addAll(smallGroupCSV.split(", "))
            } else {
              equipmentSmallGroupNames.add(smallGroupCSV)
            }
          }
          if (equipmentKeysCSV != null) {
            if (equipmentKeysCSV.contains(",")) {
              equipmentKeys.addAll(equipmentKeysCSV.split(","))
            } else {
              equipmentKeys.add(equipmentKeysCSV)
            }
          }
        }
        // The cursor is closed here after it is fully read, so a caller must not reuse it.
        cursor.close()

        val smallGroupNamesSortedList = equipmentSmallGroupNames.toList()
        val equipmentKeysSortedCSV = equipmentKeys.toList()

        return ElraLorEquipmentRepository.Result(smallGroupNamesSortedList, equipmentKeysSortedCSV)
      }
      // Branch 2 reads the "count" column of the first row. An empty cursor yields 0.
      2 -> {
        val cursor = (argument as Cursor)
        var count = 0
        if (cursor.moveToFirst()) {
          count = CursorHelper.getInt(cursor, "count")
        }
        cursor.close()
        return count
      }
      // Branch 3 logs how many milliseconds have passed since the target timestamp and passes the
      // list on unchanged, including null.
      3 -> {
        val timestamp = target as Timestamp
        val result = argument as List<*>?
        Logger.log("Query time: UnusedPlanDefinitions: " + (System.currentTimeMillis() - timestamp.toMillis()) + "ms")
        return result
      }
      // Branches 4, 11 and 19 ignore the argument and emit the target in its place.
      4 -> return target as ElraLor
      // Branch 5 posts the ACTIVITY sync-finished notice and then passes the upstream value
      // through.
      5 -> {
        val task = target as ActivitySyncTask
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.ACTIVITY)
        return argument
      }
      // Branch 6 builds one delete request per activity. The fallback function in mode 0 handles
      // each response. In mode 1 it turns an error into a value, so one failed request does not
      // fail the zipped result.
      6 -> {
        val task = target as SendDeletedActivities
        val syncUp: MutableList<Activity> = argument as MutableList<Activity>
        val activityObservables = ArrayList<Single<*>>(syncUp.size)
        for (activity in syncUp) {
          val onError = task.activityRequester.sendRequest(ActivityApiRequestDelete(activity, task.activityRequester.userDetails.hasCoachingFeatures()))
              .flatMap { SyncActivityFallbackFunc(task, activity, 0).call(it) as Single<*> }
          val responseSingle = onError.onErrorReturn { SyncActivityFallbackFunc(task, activity, 1).call(it) }
          activityObservables.add(responseSingle)
        }

        return ApiRequester.zipSingles(activityObservables)
      }
      // Branch 7 mirrors branch 6 with PUT requests. Each activity must have a remoteId, because a
      // null one throws NullPointerException while this mapping runs.
      7 -> {
        val task = target as SendUpdatedActivities
        val syncUp = argument as List<Activity>
        val activityObservables = ArrayList<Single<*>>(syncUp.size)
        for (activity in syncUp) {
          val updateJsonRequestBody = task.activityRequester.toJsonRequestBody(activity)
          val onError = task.activityRequester.sendRequest(ActivityApiRequestPut(updateJsonRequestBody, activity.remoteId!!))
          val zipped = onError.flatMap { UpdatedActivityFallbackFunc(task, activity, 0).call(it) as Single<*> }
          val responseSingle = zipped.onErrorReturn { UpdatedActivityFallbackFunc(task, activity, 1).call(it) }
          activityObservables.add(responseSingle)
        }

        return ApiRequester.zipSingles(activityObservables)
      }
      // Branches 8, 9 and 10 behave the same way: the downloaded definitions are written through
      // an insert transaction that is exposed as a Single.
      8 -> {
        val task = target as ClubActivityDefinitionsSyncTask
        return InsertActivityDefinitionsListTransaction(argument as List<Nothing>).toSingle()
      }
      9 -> {
        val task = target as DownloadActivityDefinitions
        return InsertActivityDefinitionsListTransaction(argument as List<Nothing>).toSingle()
      }
      10 -> {
        val task = target as DownloadActivityDefinitionsMine
        return InsertActivityDefinitionsListTransaction(argument as List<Nothing>).toSingle()
      }
      11 -> return target
      // Branch 12 reads the "result" field of a successful response as a JSON string and parses it
      // with LoganSquare. A failed response, or any parse exception (which is also recorded),
      // yields null.
      12 -> {
        var userPrivacySettings: Any? = null

        val response = argument as ApiResponse
        if (response.isSuccessful) {
          try {
            val responseBody = response.responseBody
            val apiResponse = LoganSquare.parse(JSONObject(responseBody).getString("result"), UserPrivacyApiResponse::class.java)
            userPrivacySettings = apiResponse.userPrivacySettings
          } catch (e: Exception) {
            Logger.recordException(e)
          }

        }

        return userPrivacySettings
      }
      // Branch 13 delegates goal building to the interactor.
      13 -> {
        val task = target as GoalRetrieveInteractor
        return task.buildGoals(argument as List<Nothing>)
      }
      14 -> {
        val task = target as ClubBannerSyncTask
        val (deleteBanners, updateBanners) = (argument as List<Banner>).partition { banner -> banner.enabled }
        // runBlocking holds the calling thread until the delete finishes and then the insert
        // finishes. The block's value is what InsertBanners.execute returns.
        return runBlocking { DeleteBanners(deleteBanners).execute(); InsertBanners(updateBanners).execute() }
      }
      // Branch 15 replaces the stored club goals through an operation exposed as a Single.
      15 -> {
        val task = target as ClubGoalSyncTask
        return ReplaceClubGoalsForClub(argument as List<Nothing>).toSingle()
      }
      // Branch 16 sets analytics user properties and requests a remote config fetch with a minimum
      // interval of 12 hours (43200 seconds). It then passes the user id on unchanged.
      16 -> {
        val task = target as UserSyncTask
        val userId = argument as Int?

        task.analyticsInteractor.setUserProperties()
        val remoteConfigInteractor = task.firebaseRemoteConfigInteractor
        val minimumFetchIntervalSeconds = TimeUnit.HOURS.toSeconds(12L)
        remoteConfigInteractor.firebaseRemoteConfig.fetch(minimumFetchIntervalSeconds)
        return userId
      }
      // Branch 17 takes the video id from the target and JSON text from the argument. It builds
      // metadata from the "video" object's title and the "640" entry of its "thumbs". Any
      // JSONException is recorded and yields null.
      17 -> {
        val id = target as String
        val result = argument as String
        var data: VimeoMetaDetailRequester.VimeoMetaData? = null
        try {
          val jsonObject = JSONObject(result).getJSONObject("video")
          val imageUrl = jsonObject.getJSONObject("thumbs").getString("640")
          val title = jsonObject.getString("title")
          val videoUrl = "https://player.vimeo.com/video/$id"
          data = VimeoMetaDetailRequester.VimeoMetaData(videoUrl, title, imageUrl)
        } catch (e: JSONException) {
          Logger.recordException(e)
        }

        return data
      }
      // Branch 18 yields the uploaded image's file name from result.filename. An unsuccessful
      // response or malformed JSON leaves an empty string. The value is wrapped in a Single so
      // callers can flatMap into it.
      18 -> {
        var imageFileName = ""
        val response = argument as ApiResponse
        if (response.isSuccessful) {
          try {
            val responseBody = response.responseBody
            val jsonObject = JSONObject(responseBody)
            imageFileName = jsonObject.getJSONObject("result").getString("filename")
            Logger.log("Image file name : $imageFileName")
          } catch (e: JSONException) {
            Logger.recordException(e)
          }

        }
        return Single.just(imageFileName)
      }
      19 -> return target as Activity
      // Branch 20 inserts the activities and then maps the insert result with ActivityListFunc in
      // mode 0, which is given the same list.
      20 -> {
        val interactor = target as ActivityMultipleSaveInteractor
        val inserted = argument as List<Activity>
        val insertActivities = interactor.activityDataMapper.insertActivities(inserted)
        return insertActivities.map(ActivityListFunc(inserted, 0))
      }
      // Branch 21 downloads club events only when the user has a primary club, has no coaching
      // features, and at least one club enables the SCHEDULE feature. Otherwise it logs the skip
      // and emits 0.
      21 -> {
        val task = target as ClubEventSyncTask
        val userLoggedIn = task.syncPermissionInteractor.userDetails.hasPrimaryClub() &&
            !task.syncPermissionInteractor.userDetails.hasCoachingFeatures()
        val shouldBeSyncing = userLoggedIn &&
            ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE)
        if (!shouldBeSyncing) {
          Logger.log("Run club event sync task -- SKIPPED")
          return Single.just(0)
        } else {
          Logger.log("Run club event sync task")
          return Single.create(task.downloadClubEvents)
        }
      }
      // Branch 22 builds one assign-coach request per coach client. Each request uses the member
      // id stored in preferences, with 0 as the default, and the requests are zipped into one
      // Single.
      22 -> {
        val task = target as SendUnsyncedCoachClients
        val requests = argument as List<CoachClient>
        val emptyCoachClients = ArrayList<Single<*>>(requests.size)
        for (coachClient in requests) {
          val coachClientId = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getLong(VelratoAppBase.prefs, "member.member_id", 0L)
          emptyCoachClients.add(task.addCoachClientRemoteInteractor.assignCoachToMember(coachClient, coachClientId))
        }
        return ApiRequester.zipSingles(emptyCoachClients)
      }
      // Branch 23 posts the ACTIVITY sync-finished notice without a task and emits 0.
      23 -> {
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.ACTIVITY)
        return 0
      }
      // Branch 24 replaces the stored joined groups with the downloaded list.
      24 -> {
        val task = target as DownloadJoinedGroups
        return task.replaceJoinedGroups(argument as List<Nothing>)
      }
      25 -> {
        // The argument is the count of planned activity changes; any change means a sync.
        val result = (argument as Int) > 0
        // Branches 25 and 26 sync only when the result is true and otherwise emit 0 with a log
        // entry.
        if (result) {
          return (target as FitnessActivityDirtySyncWorker).sendPlanAndActivitiesSyncTask.createSync()
        } else {
          Logger.log("Nothing to sync - no dirty activities")
          return Single.just(0)
        }
      }
      // Branch 26 gets a ready-made Boolean instead of a count, so it needs no comparison.
      26 -> {
        val result = argument as Boolean
        if (result) {
          return (target as FitnessChallengeUpdateSyncWorker).sendPlanAndActivitiesSyncTask.createSync()
        } else {
          Logger.log("Nothing to sync - no dirty activities")
          return Single.just(0)
        }
      }
      // Branch 27 stores the barcodes on the interactor as a side effect before passing them
      // downstream.
      27 -> {
        val task = target as CheckInBarcodeGetInteractor
        val barcodes = argument as List<Nothing>
        task.barcodes = barcodes
        return barcodes
      }
      // Branch 28 maps a club to its detail item. A null club gives a null item.
      28 -> {
        val presenter = target as ClubDetailPresenter
        val maybeClub  = argument as Club?
        var clubDetailItem: ClubDetailItem? = null
        if (maybeClub != null) {
          clubDetailItem = presenter.getClubDetailItemMapper.transform(maybeClub)
        }
        return clubDetailItem
      }
      else -> {
        // The else branch handles any type outside 0 to 28. It tracks the medical status save
        // click and emits Unit.
        val presenter = target as MedicalInfoPresenter
        presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_MEDICAL_STATUS_SAVE_CLICKED)
      }
    }

    return Unit
  }
}
