/*
 * Runs an explore search over several content sections and publishes the combined list through a
 * LiveData. search fills a map keyed by section header type. It loads each section on the IO
 * dispatcher only when that section's club feature or user condition allows it. updateResults then
 * flattens the map in a fixed section order into results. The list is published once after the
 * first five sections and again after challenges when those are enabled. buildResultItems turns
 * one section's raw results into a header plus at most three items, and several section loaders
 * are handed this interactor.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import androidx.lifecycle.MutableLiveData
import velrato.android.common.data.Language
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemRepository
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListHeaderItem.HeaderType
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ExploreSearchInteractor @Inject constructor() {

    /**
     * The dependencies are field-injected lateinit properties, so calling any method before
     * injection runs throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var activityRepository: ActivityBrowserItemRepository
    @Inject lateinit var workoutPreviewRetrieveInteractor: WorkoutPreviewRetrieveInteractor
    @Inject lateinit var challengeRequester: ChallengeRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var eventExploreItemInteractor: EventExploreItemInteractor
    @Inject lateinit var videoWorkoutRetrieveInteractor: VideoWorkoutRetrieveInteractor
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Wall-clock milliseconds at which the latest search call began.
     */
    var searchStartTime = 0.toLong()
    var scheduleEvents: List<ScheduleEvent>? = null
    /**
     * Starts with an empty query and no items, so observers get an empty list before any search
     * runs.
     */
    val results = MutableLiveData(Result("", emptyList()))

    /**
     * query is a plain constructor parameter, not a property, so only items can be read from a
     * Result.
     */
    class Result(query: String, val items: List<ListItem>)

    /**
     * Every section starts with an empty list, and search never clears entries, so a section
     * skipped in one call keeps whatever an earlier call stored.
     */
    private val itemsByHeaderType: MutableMap<HeaderType, List<ListItem>> = linkedMapOf(
        HeaderType.CLASS to listOf(),
        HeaderType.VIDEO_WORKOUT_CLUB to listOf(),
        HeaderType.VIDEO_WORKOUT_VOD to listOf(),
        HeaderType.ACTIVITY to listOf(),
        HeaderType.WORKOUT to listOf(),
        HeaderType.CHALLENGE to listOf()
    )

    /**
     * Collects one lowercased label per enabled feature, using Language's locale. Only the first
     * label goes into the hint. For example, with schedule and challenges enabled the list is
     * ["classes", "challenges"] in English: its size is 2, so the two-and-more template is
     * formatted with "classes".
     */
    fun getSearchHint(): String? {
        val enabledExploreItems = mutableListOf<Int>().apply {
            if (clubFeatures.isScheduleEnabled()) add(R.string.classes)
            if (clubFeatures.isFitnessOnDemandEnabled()) add(R.string.videos)
            if (clubFeatures.isAnyPlanEnabled()) add(R.string.workouts)
            if (clubFeatures.isVideoWorkoutsEnabled) add(R.string.video_workouts)
            if (clubFeatures.isActivityCalendarEnabled()) add(R.string.activities)
            if (clubFeatures.isChallengesEnabled()) add(R.string.challenges)
        }.map { resourceRetriever.getString(it).lowercase(Language.getLocale()) }

        // Returns null when no feature is enabled, so the caller can fall back to its own hint.
        return when (enabledExploreItems.size) {
            0 -> null
            1 -> resourceRetriever.getFormattedString(R.string.explore_search_hint_one, enabledExploreItems[0])
            else -> resourceRetriever.getFormattedString(R.string.explore_search_hint_two_and_more, enabledExploreItems[0])
        }
    }

    @Suppress("MagicNumber")
    suspend fun search(query: String) {
        // Each section below runs its loader on Dispatchers.IO and resumes on the caller's
        // dispatcher before the next one, so the sections load one after another, not in parallel.
        searchStartTime = System.currentTimeMillis()

        if (clubFeatures.isScheduleEnabled()) {
            itemsByHeaderType[HeaderType.CLASS] =
                withContext(Dispatchers.IO, ExploreSearchEventItemsLoader(this, query))
        }

        if (clubFeatures.isVideoWorkoutsEnabled) {
            itemsByHeaderType[HeaderType.VIDEO_WORKOUT_CLUB] =
                withContext(Dispatchers.IO, ExploreSearchClubVideoItemsLoader(this, query))
        }

        // If the user has a primary club, we only show VOD workouts if FOD is available to them.
        if (userDetails.hasPrimaryClub && !clubFeatures.isFitnessOnDemandEnabled()) {
            // User does not have FOD enabled. We do not show the VOD video workout section.
        } else {
            // Reached when the user has no primary club, or has one with fitness on demand
            // enabled.
            itemsByHeaderType[HeaderType.VIDEO_WORKOUT_VOD] =
                withContext(Dispatchers.IO, ExploreSearchVideoOnDemandItemsLoader(this, query))
        }

        if (clubFeatures.isActivityCalendarEnabled()) {
            // The title and description are force-unwrapped, so an activity without either throws
            // NullPointerException and aborts the whole search. The thumbnail URL is built from
            // the title.
            itemsByHeaderType[HeaderType.ACTIVITY] = withContext(Dispatchers.IO) {
                buildResultItems(
                        activityRepository.getBrowserItems(query, setOf("all_equipment"), emptyList(), false),
                        { ExploreSearchListHeaderItem(resourceRetriever.getString(R.string.activities), null, true, HeaderType.ACTIVITY) },
                        { result: ActivityBrowserItem ->
                            ExploreSearchListResultItem(
                                    HeaderType.ACTIVITY,
                                    ResultType.ACTIVITY,
                                    null,
                                    null,
                                    result.activityId,
                                    getActivityThumbnailUrl(result.title!!),
                                    result.description!!,
                                    result.secondaryText ?: "",
                                    result.primaryMusclesText ?: "",
                                    result.editable
                            )
                        }
                )
            }
        }

        if (clubFeatures.isAnyPlanEnabled()) {
            itemsByHeaderType[HeaderType.WORKOUT] =
                withContext(Dispatchers.IO, ExploreSearchWorkoutItemsLoader(this, query))
        }

        // Publishes the first five sections now, so they can show while the challenge request is
        // still running.
        updateResults(query)

        // With challenges disabled the list published above is final.
        if (!clubFeatures.isChallengesEnabled()) return

        itemsByHeaderType[HeaderType.CHALLENGE] =
            withContext(Dispatchers.IO, ExploreSearchChallengeItemsLoader(this, query))

        updateResults(query)
    }

    /**
     * The displayed order of the sections depends on whether the user has a primary club. The search results
     * are stored per header type, from which we pick them in that order.
     */
    private fun updateResults(query: String) {
        // Only the position of the VOD section changes. With a primary club it comes before
        // activities; without one it comes after them.
        val headerTypeOrder = if (userDetails.hasPrimaryClub) {
            listOf(HeaderType.CLASS, HeaderType.VIDEO_WORKOUT_CLUB, HeaderType.VIDEO_WORKOUT_VOD, HeaderType.ACTIVITY, HeaderType.WORKOUT, HeaderType.CHALLENGE)
        } else {
            listOf(HeaderType.CLASS, HeaderType.VIDEO_WORKOUT_CLUB, HeaderType.ACTIVITY, HeaderType.VIDEO_WORKOUT_VOD, HeaderType.WORKOUT, HeaderType.CHALLENGE)
        }

        // If the key does not exist in the map, we use an empty list
        val searchResults = headerTypeOrder.map { headerType ->
            itemsByHeaderType[headerType] ?: listOf()
        }.flatten()

        // Assigning value must happen on the main thread, so search has to be called from a
        // main-thread coroutine. The withContext calls above return it there after each IO load.
        results.value = Result(query, searchResults)
    }

    internal suspend fun getChallengeListItems(query: String): List<ListItem> {
        // The last argument asks for 3 challenges, matching the three items buildResultItems
        // keeps.
        // The requester passes its page argument as act_as_user and its offset as the page.
        val results = challengeRequester.getByQuery(query, 1, userDetails.currentClubId, userDetails.userId.toInt(), 3)
        // The header factory and the result mapper also receive this interactor.
        return buildResultItems(
                results,
                ExploreSearchChallengeHeaderFactory(this),
                ExploreSearchChallengeResultMapper(this)
        )
    }

    // Returns the header followed by at most three result items, or nothing when there are no results
    internal fun <T> buildResultItems(
            results: List<T>,
            headerItem: () -> ListItem,
            mapper: (T) -> ExploreSearchListResultItem
    ): ArrayList<ListItem> {
        // An empty section adds nothing, not even its header, so sections without matches
        // disappear from the list.
        if (results.isEmpty()) {
            return arrayListOf()
        } else {
            val items = arrayListOf<ListItem>()
            items.add(headerItem.invoke())
            // At most three results are mapped. For example, five results give the header plus
            // three items, four entries in all.
            items.addAll(results.take(results.size.coerceAtMost(3)).map(mapper))
            return items
        }
    }

    internal fun getActivityThumbnailUrl(url: String): String {
        // Asks the image loader for the 180×180 activity thumbnail variant of the given image
        // path.
        return imageLoader.getImageUrl(url, ImageQualityPath.ACTIVITY_THUMB_180_180)
    }

    companion object
}
