/*
 * Drives an explore search screen: typed text goes either to the search interactor or to the
 * stored recent searches, and a tapped result is sent to the detail screen that matches its result
 * type. All asynchronous work runs in presenterScope coroutines. The companion object holds
 * helpers that take the presenter as a parameter and use its injected collaborators, navigator and
 * view. Results returned from the activity detail and activity browser screens are saved or
 * counted, then passed to openDiaryTimestamp. That method opens training details for today's date
 * and the diary for any other day.
 */
package velrato.android.virtuagym.presentation.screen.search.presenter

import android.app.Activity
import android.content.Intent
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListHeaderItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.ACTIVITY
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.CHALLENGE
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.CLASS
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_CLUB
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_VOD
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType.WORKOUT
import velrato.android.virtuagym.presentation.screen.search.model.RecentSearchInteractor
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ExploreSearchPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Contract the screen implements; the presenter only calls into it and reads searchText, so
     * all rendering and navigation feedback go through these methods.
     */
    interface View {
        val searchText: String

        fun showLoading()
        fun refresh()
        fun setSearchText(text: String?)
        fun showResults(items: List<ListItem>)
        fun showRecentResults(items: List<ListItem>)
        fun showBecomeProMessage(messageType: BecomeProController.BecomeProMessageType)
    }

    @Inject
    lateinit var searchInteractor: ExploreSearchInteractor

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    @Inject
    lateinit var activityEditableDataSaveInteractor: ActivityEditableDataSaveInteractor

    @Inject
    lateinit var recentSearchInteractor: RecentSearchInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var challengeRequester: ChallengeRequester

    @Inject
    lateinit var activityBrowserResultHelper: ActivityBrowserResultSimpleHelper

    val subscriptions = CompositeSubscription()

    /**
     * Must be assigned before any event method runs, because every path ends in a view call and
     * reading an unset lateinit property throws.
     */
    lateinit var view: View

    /**
     * Holds the latest text passed to onSearchTextChanged, null or blank included; it is written
     * inside the coroutine, not at call time.
     */
    var searchText: String? = null

    // region Public events.
    fun onCleanRecentClicked() {
        // Clearing runs first and the view's text is reset only after it finishes.
        presenterScope.launch {
            recentSearchInteractor.clearAllRecentSearches()
            view.setSearchText(null)
        }
    }

    /**
     * Analytics is tracked and loading is shown synchronously, before the coroutine starts, so
     * both happen even if the navigation that follows returns early.
     */
    fun onSearchResultItemClicked(resultItem: ExploreSearchListResultItem) {

        // Track analytics event.
        analyticsInteractor.trackActionWithParameters(
            AnalyticsEvent.ACTION_EXPLORE_SEARCH_ITEM_CLICK,
            AnalyticsParameterBuilder().putParameter(AnalyticsParameterEvent.CONTENT_TYPE, resultItem.itemType.analyticsEventType)
        )

        view.showLoading()

        presenterScope.launch {
            // The item is stored as a recent search before dispatching, so it is recorded even
            // when the open helper later bails out, for example on a missing id or the PRO gate.
            recentSearchInteractor.addOrUpdate(resultItem)

            // Each result type maps to one open helper; any other type only records the recent
            // search.
            when (resultItem.itemType) {
                ACTIVITY -> openActivityDetail(this@ExploreSearchPresenter, resultItem)
                CLASS -> openSchedule(this@ExploreSearchPresenter, resultItem)
                WORKOUT -> openWorkoutDetail(this@ExploreSearchPresenter, resultItem)
                // Club and on-demand video workouts share one helper and differ only in the
                // content type passed on.
                VIDEO_WORKOUT_CLUB -> openVideoWorkoutDetail(this@ExploreSearchPresenter, resultItem, VideoWorkoutContentType.CLUB_VIDEO)
                VIDEO_WORKOUT_VOD -> openVideoWorkoutDetail(this@ExploreSearchPresenter, resultItem, VideoWorkoutContentType.VOD_VIDEO)
                CHALLENGE -> openChallengeDetail(this@ExploreSearchPresenter, resultItem)
                else -> {
                    // no op
                }
            }
        }
    }

    fun onSearchTextChanged(text: String?) {
        presenterScope.launch {
            searchText = text

            // Null, empty or whitespace-only text such as "  " shows the recent searches instead
            // of running a query.
            if (text == null || text.isBlank()) {
                // Recent items are loaded in a separate coroutine launched from this one.
                presenterScope.launch { loadRecentSearches(this@ExploreSearchPresenter) }
            } else {
                searchInteractor.search(text)
                // After search returns, the items shown are those held in the interactor's results
                // at that moment.
                view.showResults(searchInteractor.results.value!!.items)
            }
        }
    }

    fun onActivityDetailResult(resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {

            // The edited activity arrives as a serialized extra under this key and is cast
            // directly to ActivityEditableData.
            val activityEditableData = data.getSerializableExtra("extra_editable_data") as ActivityEditableData
            // This timestamp later decides the diary branch; when the flow config has no
            // lastUpdated, the current time is used, which leads to the today branch.
            val lastUpdated = activityEditableData.flowConfig.lastUpdated ?: Timestamp.Factory.now()

            presenterScope.launch { saveActivityDetailResult(this@ExploreSearchPresenter, activityEditableData, lastUpdated) }
        }
    }

    fun onActivityBrowserResult(resultCode: Int, data: Intent?) {
        presenterScope.launch { handleActivityBrowserResult(this@ExploreSearchPresenter, resultCode, data) }
    }

    /**
     * A null modifiedData opens the diary with a null timestamp and null data. The view is
     * refreshed after navigating.
     */
    fun updateDiary(modifiedData: DiaryModifiedActivitiesData?) {
        navigator.openDiary(modifiedData?.timestamp, modifiedData)

        view.refresh()
    }
    // endregion

    companion object {

        // region Private events.
        private suspend fun openChallengeDetail(presenter: ExploreSearchPresenter, resultItem: ExploreSearchListResultItem) {
            // Challenge results carry the challenge id in parentId; without it nothing opens.
            val challengeId = resultItem.parentId ?: return

            // Any failure while fetching the challenge ends the method quietly. The club id is
            // narrowed to Int for the request.
            val challenge = try {
                val requester = presenter.challengeRequester
                val userId = presenter.userDetails.activeUserId
                val clubId = presenter.userDetails.currentClubId
                requester.getById(challengeId, userId = userId, clubId = clubId.toInt())
            } catch (e: Throwable) {
                return
            }

            // Navigation errors are swallowed as well, so a tapped challenge either opens or
            // nothing happens.
            try {
                presenter.navigator.openChallengeDetail(challenge, false)
            } catch (e: Throwable) {
                // no op
            }
        }

        private suspend fun openActivityDetail(
            presenter: ExploreSearchPresenter,
            resultItem: ExploreSearchListResultItem
        ) {
            val remoteId = resultItem.parentId ?: return

            // If it's in the Recently Searched we need to check if it was changed/deleted since the last time it was selected and filter it
            val canOpenActivity = if (resultItem.headerType == ExploreSearchListHeaderItem.HeaderType.RECENT) {
                val activity = RxJavaExtensionsUtils.await(presenter.activityDefinitionRepository.findByRemoteId(remoteId))
                // A null lookup result, an activity that is not addable, or a read-only activity
                // all block opening.
                activity?.isAddable == true && !activity.readOnly
            } else {
                true
            }

            if (canOpenActivity) {
                // Each opened activity gets a fresh config stamped now, marked downloaded and
                // locked.
                val config = ActivityFlowConfig.Builder()
                    .apply { lastUpdated = Timestamp.Factory.now() }
                    .apply { isDownloaded = true }
                    .apply { isLocked = true }
                    .build()

                presenter.navigator.openTrainingById(remoteId, config)
            }
        }

        /**
         * For today's date, training details open with activitiesCount as the amount. For example,
         * 3 activities added today open training details with amountOfActivities 3. Any other date
         * goes through updateDiary, which opens the diary on that day.
         */
        fun openDiaryTimestamp(presenter: ExploreSearchPresenter, timestamp: Timestamp, activitiesCount: Int) {
            if (timestamp.isToday()) {
                showTrainingDetails(presenter, timestamp, DiaryViewType.DAY, amountOfActivities = activitiesCount)
            } else {
                presenter.updateDiary(
                    DiaryModifiedActivitiesData(
                        timestamp = timestamp,
                        diaryViewType = DiaryViewType.DAY,
                        amountOfActivities = activitiesCount
                    )
                )
            }
        }

        private fun showTrainingDetails(
            presenter: ExploreSearchPresenter,
            timestamp: Timestamp,
            diaryViewType: Int,
            sourceId: Long? = null,
            sourcePlanId: Long? = null,
            amountOfActivities: Int = 0
        ) {
            // Only a PLAN view type gets the PLAN display state; every other value, DAY included,
            // gets SINGLE.
            val displayState = if (diaryViewType == DiaryViewType.PLAN) {
                TrainingDetailsPresenter.DisplayState.PLAN
            } else {
                TrainingDetailsPresenter.DisplayState.SINGLE
            }
            // The source ids default to null here, and the view is refreshed after navigating.
            presenter.navigator.openTrainingDetailsForPlan(timestamp, displayState, sourceId, sourcePlanId, amountOfActivities)
            presenter.view.refresh()
        }

        private suspend fun openWorkoutDetail(
            presenter: ExploreSearchPresenter,
            resultItem: ExploreSearchListResultItem
        ) {
            // Highlighted results are PRO content. Non-PRO users get the upsell instead, and this
            // check runs before the id check.
            if (resultItem.highlighted &&
                !presenter.userDetails.getIsPro()) { // Show Become PRO message alerting the user they don't have access to PRO activities.
                presenter.view.showBecomeProMessage(BecomeProController.BecomeProMessageType.WORKOUT_VIEW)
                return
            }

            // Workouts are opened by the item's clubId, not its parentId as the other types use.
            val clubWorkoutId = resultItem.clubId ?: return

            // Let's check if it is in the "Recently Viewed" section in case it was deleted after it was added
            val shouldOpenWorkout = if (resultItem.headerType == ExploreSearchListHeaderItem.HeaderType.RECENT) {
                val elraLor = RxJavaExtensionsUtils.await(presenter.elraLorRepository.findByLocalId(clubWorkoutId))
                // The workout opens only if the lookup finds it and it is not marked deleted; a
                // null lookup result counts as not openable.
                elraLor?.deleted == false
            } else {
                true
            }

            if (shouldOpenWorkout) {
                presenter.navigator.openWorkoutDetail(clubWorkoutId, Timestamp.Factory.now())
            }
        }

        private fun openVideoWorkoutDetail(
            presenter: ExploreSearchPresenter,
            resultItem: ExploreSearchListResultItem,
            contentType: VideoWorkoutContentType
        ) {
            // The detail config carries the item's parentId and the caller's content type, is
            // plannable, and is dated now.
            presenter.navigator.videoWorkoutNavigator.openVideoWorkoutDetail(
                VideoWorkoutDetailActivity.Config(
                    resultItem.parentId!!,
                    contentType,
                    isPlannable = true,
                    date = Timestamp.Factory.now()
                )
            )
        }

        private fun openSchedule(presenter: ExploreSearchPresenter, resultItem: ExploreSearchListResultItem) {
            // The filter is narrowed to the single tapped class, so the schedule lists only that
            // activity id.
            val openScheduleWithFilterModel = ScheduleFilterModel(null)
            openScheduleWithFilterModel.activityIds = listOf(resultItem.parentId!!)

            presenter.navigator.openScheduleForDate(openScheduleWithFilterModel)
        }

        private suspend fun loadRecentSearches(presenter: ExploreSearchPresenter) {
            val recentItems = presenter.recentSearchInteractor.getListItems()
            presenter.view.showRecentResults(recentItems)
        }

        private suspend fun saveActivityDetailResult(
            presenter: ExploreSearchPresenter,
            activityEditableData: ActivityEditableData,
            timestamp: Timestamp
        ) {
            // The save is awaited before navigating, so the diary opens on the saved data. The
            // count passed is 1 because a single edited activity is saved.
            RxJavaExtensionsUtils.await(presenter.activityEditableDataSaveInteractor.saveEditableDataAsCountSingle(activityEditableData))
            openDiaryTimestamp(presenter, timestamp, 1)
        }

        private suspend fun handleActivityBrowserResult(presenter: ExploreSearchPresenter, resultCode: Int, data: Intent?) {
            // When the helper returns null, the count falls back to 0. The date is taken as now,
            // so openDiaryTimestamp normally takes the today branch.
            val addedCount = presenter.activityBrowserResultHelper.onActivityResult(resultCode, data, Timestamp.Factory.now())?.activityCount ?: 0
            openDiaryTimestamp(presenter, Timestamp.Factory.now(), addedCount)
        }
        // endregion
    }
}
