/*
 * Routes a tapped diary row to a screen chosen by its viewType, casting the item to the matching
 * concrete class first. Most branches navigate at once. The steps branch first queries the local
 * activity table on IO schedulers and navigates only when an activity comes back. The three
 * injected fields must be set before onItemClicked runs.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class DiaryItemClickInteractor @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Holds the subscription of every steps lookup started here; unsubscribing it stops results
     * still in flight from navigating.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Each cast assumes viewType matches the concrete class, and a mismatch throws
     * ClassCastException. A viewType with no branch is ignored.
     */
    fun onItemClicked(item: DiaryDayItem, source: AnalyticsScreen) {
        when (item.viewType) {
            DiaryViewType.EVENT -> {
                (item as DiaryEventItem).let {
                    // Uses the event's own id and its club id, not activityId, to open the
                    // schedule details for a result.
                    navigator.openScheduleDetailsForResult(it.eventId, it.clubId)
                }
            }
            DiaryViewType.WORKOUT -> {
                (item as DiaryWorkoutItem).let {
                    navigator.openTrainingDetails(it.timestamp, TrainingDetailsPresenter.DisplayState.PLAN, item)
                }
            }
            DiaryViewType.GPS_PATH -> {
                (item as DiaryGpsPathActivityItem).let {
                    // Assumes a GPS row has a path URL; a null URL throws here, before any
                    // navigation.
                    val gpsUrl = item.gpsPathUrl!!
                    navigator.openTrainingScreen(gpsUrl, "", true, false, source)
                }
            }
            DiaryViewType.ACTIVITIES -> {
                (item as DiaryActivitiesItem).let {
                    navigator.openTrainingDetails(it.timestamp, TrainingDetailsPresenter.DisplayState.SINGLE, item)
                }
            }
            DiaryViewType.EXTERNAL_ACTIVITIES -> {
                (item as DiaryExternalActivitiesItem).let {
                    // External rows pass no item, so the details screen gets only the date and the
                    // EXTERNAL state.
                    navigator.openTrainingDetails(it.timestamp, TrainingDetailsPresenter.DisplayState.EXTERNAL, null)
                }
            }
            DiaryViewType.STEPS -> {
                val stepsItem = item as DiaryStepsItem
                // A null result means no activity matched, and nothing opens. A missing local id
                // throws, while a missing remote id becomes 0.
                val onSuccess = { activity: Activity? ->
                    if (activity != null) {
                        val activityFlowConfig = ActivityFlowConfig.Builder().apply { isDownloaded = true }.build()
                        navigator.openActivityDetail(
                            activityIdLocal = activity.localId!!.toLong(),
                            activityIdRemote = activity.remoteId ?: 0L,
                            activityFlowConfig = activityFlowConfig
                        )
                    }
                }

                // Finds the one non-deleted activity of the active user with the most steps on the
                // item's day, from midnight to end of day inclusive. For example, an item at 14:30
                // matches timestamps from 00:00:00 through the end of that day.
                subscriptions.add(
                    RxJavaExtensionsUtils.subscribeOnSuccess(
                        RxJavaExtensionsUtils.applyIoSchedulers(
                            activityRepository.mapQueryToActivity(
                                SqlQueryBuilder()
                                    .from(ActivityTable.tableName)
                                    .where(ActivityTable.timestampColumn)
                                    .whereGreaterOrEqual(stepsItem.timestamp.withTime(0, 0, 0).toMillis())
                                    .addAndCondition(ActivityTable.timestampColumn)
                                    .whereLessOrEqual(stepsItem.timestamp.endOfDay().toMillis())
                                    .addAndCondition(ActivityTable.deletedColumn)
                                    .whereEquals(0)
                                    //filtering
                                    .apply {
                                        // With an origin set, both the column and the name are
                                        // lowercased so case doesn't matter; without one,
                                        // activities from any origin qualify.
                                        stepsItem.externalOrigin?.let { externalOrigin ->
                                            addAndCondition("LOWER(${ActivityTable.externalOriginColumn})")
                                            whereEquals(externalOrigin.technicalName.lowercase())
                                        }
                                    }
                                    .addAndCondition(ActivityTable.userIdColumn)
                                    .whereEquals(userDetails.activeUserId)
                                    //sorting
                                    .orderBy("${ActivityTable.stepsColumn} DESC")
                                    .limit(1)
                                    .build()
                            )
                        ),
                        onSuccess
                    )
                )
            }
            DiaryViewType.VIDEO_WORKOUT -> {
                (item as DiaryVideoWorkoutItem).let {
                    // Opens the video detail without autoplay and without a return to the training
                    // screen, tagged with the item's date and local activity id.
                    navigator.videoWorkoutNavigator.openVideoWorkoutDetail(
                        VideoWorkoutDetailActivity.Config(
                            it.videoId,
                            it.contentType,
                            startPlaying = false,
                            openBackToTrainingScreen = false,
                            date = item.timestamp,
                            activityId = item.videoActivityLocalId
                        )
                    )
                }
            }
        }
    }
}
