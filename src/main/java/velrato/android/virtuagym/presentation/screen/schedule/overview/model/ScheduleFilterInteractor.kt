/*
 * Keeps the schedule screen's filter selection, and the options offered for it, in line with what
 * the server returns for a club. loadFilterOptions first settles which selection to start from: an
 * applied model, the saved preferences, or the one already held. It then fetches the club's filter
 * options and runs the four prepare steps, each dropping selected ids the club no longer offers
 * and storing that type's option list. onFilterOptionsChanged writes a bottom-sheet result back
 * into filterModel and the preferences, and filtersChanged carries state across these calls.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.schedule.jsonmodel.ScheduleFilterJsonModel
import velrato.android.common.extensions.await
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ScheduleFilterInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var apiClient: RetrofitApiClient

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var scheduleFilterPrefsInteractor: ScheduleFilterPrefsInteractor

    /**
     * The current selection. It is replaced by loadFilterOptions, and the prepare methods swap its
     * lists for pruned copies.
     */
    var filterModel: ScheduleFilterModel = ScheduleFilterModel()

    /**
     * Once true, loadFilterOptions no longer reloads the selection from preferences; nothing in
     * this class sets it back to false.
     */
    var filtersChanged = false

    /**
     * This is a linked map, so key order follows the first put of each type: schedule, activity,
     * instructor, location after a first successful load.
     */
    val filterOptions = linkedMapOf<FilterType, List<BottomSheetFilterOptionItem>>()

    suspend fun loadFilterOptions(clubId: Long, filterModel: ScheduleFilterModel?) {
        val currentClubId = userDetails.getCurrentClubId()
        // A clubId of zero or below means the user's current club.
        val requestClubId = if (clubId > 0) clubId else currentClubId
        // another club than the current one was requested
        if (requestClubId != currentClubId) {
            // Only the flag changes and the held filterModel stays, so preferences are not read
            // for the other club.
            filtersChanged = true
        }
        // if filters were changed and applied
        else if (filterModel != null) {
            filtersChanged = true
            this.filterModel = filterModel
        }
        // get filters from the preferences if filters have not been touched
        else if (!filtersChanged) {
            val prefsClubId = userDetails.getCurrentClubId()
            this.filterModel = ScheduleFilterModel().apply {
                // Each list is read per club under the same keys that onFilterOptionsChanged
                // saves.
                eventTypes = scheduleFilterPrefsInteractor.loadScheduleFilter(prefsClubId, "event_types")
                activityIds = scheduleFilterPrefsInteractor.loadScheduleFilter(prefsClubId, "activity_ids")
                instructorMemberIds = scheduleFilterPrefsInteractor.loadScheduleFilter(prefsClubId, "instructor_member_ids")
                locationIds = scheduleFilterPrefsInteractor.loadScheduleFilter(prefsClubId, "location_ids")
            }
        }


        try {
            val response = apiClient.scheduleApi.getScheduleFilterOptions(requestClubId)
            if (response.isSuccessful) {
                // A successful response with no body or result leaves filterOptions as it was.
                val scheduleJson = response.body()?.result ?: return
                prepareScheduleFilter(scheduleJson)
                prepareActivityFilter(scheduleJson)
                prepareInstructorFilter(scheduleJson)
                prepareLocationFilter(scheduleJson)
            }
        } catch (e: Throwable) {
            // Failures while loading the filter options are ignored
        }
    }

    /**
     * Say activityIds holds [3, 7] and the response offers activities [7, 9]. Then activityIds
     * becomes [7], and the options, sorted by name, are built for those of 7 and 9 that the
     * repository returns, with only 7 selected. Labels come from stored activity definitions
     * looked up by remote id, not from the response.
     */
    suspend fun prepareActivityFilter(scheduleJson: ScheduleFilterJsonModel) {
        val activitiesFromCurrentClub = scheduleJson.activities.map { it.activity_id }
        // With zero or one activity the held selection is cleared as well as the options.
        if (activitiesFromCurrentClub.size <= 1) {
            // Only offer this filter when the club has more than one activity
            filterModel.activityIds = listOf()
            filterOptions[FilterType.ACTIVITY] = listOf()
            return
        }

        // Load the names of activities and pick them
        // from chosen activities of current user model
        val copyOfModel = filterModel.activityIds.toMutableList()
        copyOfModel.retainAll(activitiesFromCurrentClub)
        filterModel.activityIds = copyOfModel
        val activityDefinitions = activityDefinitionRepository.findAllByRemoteId(ArrayList(activitiesFromCurrentClub)).await()
        filterOptions[FilterType.ACTIVITY] = activityDefinitions
                .sortedBy {
                    it.name
                }
                .map {
                    // Selection state is read after pruning, so only ids still offered can show as
                    // selected.
                    BottomSheetFilterOptionItem(it.remoteId, it.name, filterModel.activityIds.contains(it.remoteId))
                }
    }

    /**
     * Applies the same pruning and threshold as the activity filter, keyed by member_id and sorted
     * by name, and passes each option the picture and R.drawable.ic_gender_neutral.
     */
    fun prepareInstructorFilter(scheduleJson: ScheduleFilterJsonModel) {
        val instructorsFromCurrentClub = scheduleJson.instructors.sortedBy { it.name }
        filterOptions[FilterType.INSTRUCTOR] = if (instructorsFromCurrentClub.size > 1) {
            val instructorModel = filterModel.instructorMemberIds.toMutableList()
            instructorModel.retainAll(instructorsFromCurrentClub.map { it.member_id })
            filterModel.instructorMemberIds = instructorModel
            instructorsFromCurrentClub.map {
                BottomSheetFilterOptionItem(it.member_id, it.picture, R.drawable.ic_gender_neutral,
                        it.name, filterModel.instructorMemberIds.contains(it.member_id))
            }
        } else {
            // Only offer this filter when the club has more than one instructor
            filterModel.instructorMemberIds = listOf()
            listOf()
        }
    }

    fun prepareLocationFilter(scheduleJson: ScheduleFilterJsonModel) {
        val locationsFromCurrentClub = scheduleJson.locations.sortedBy { it.name }
        // Ids are converted with toLong for both pruning and option ids, so they match the Long
        // values in locationIds.
        filterOptions[FilterType.LOCATION] = if (locationsFromCurrentClub.size > 1) {
            val coachModel = filterModel.locationIds.toMutableList()
            coachModel.retainAll(locationsFromCurrentClub.map { it.id.toLong() })
            filterModel.locationIds = coachModel
            locationsFromCurrentClub.map {
                BottomSheetFilterOptionItem(it.id.toLong(), it.name, filterModel.locationIds.contains(it.id.toLong()))
            }
        } else {
            // Only offer this filter when the club has more than one location
            filterModel.locationIds = listOf()
            listOf()
        }
    }

    fun prepareScheduleFilter(scheduleJson: ScheduleFilterJsonModel) {
        // Only schedules whose deleted field is 0 count, both toward the threshold and as options;
        // three schedules with one deleted still give two options.
        val scheduleCategoriesFromCurrentClub = scheduleJson.schedules.filter { it.deleted == 0 }.sortedBy { it.name }
        filterOptions[FilterType.SCHEDULE_CATEGORY] = if (scheduleCategoriesFromCurrentClub.size > 1) {
            val scheduleModel = filterModel.eventTypes.toMutableList()
            scheduleModel.retainAll(scheduleCategoriesFromCurrentClub.map { it.schedule_id })
            filterModel.eventTypes = scheduleModel
            scheduleCategoriesFromCurrentClub.map {
                BottomSheetFilterOptionItem(it.schedule_id, it.name, filterModel.eventTypes.contains(it.schedule_id))
            }
        } else {
            // Only offer this filter when the club has more than one category
            filterModel.eventTypes = listOf()
            listOf()
        }
    }

    /**
     * Takes the options applied in the bottom sheet as the selection of that filter type and keeps
     * it for the current club, under the same keys loadFilterOptions reads.
     */
    fun onFilterOptionsChanged(options: List<BottomSheetFilterOptionItem>, filterType: FilterType) {
        filterOptions[filterType] = options
        // An empty result means nothing of this type is selected.
        val selectedIds = options.filter { it.isSelected }.map { it.uniqueId }
        val key = when (filterType) {
            FilterType.SCHEDULE_CATEGORY -> "event_types".also { filterModel.eventTypes = selectedIds }
            FilterType.ACTIVITY -> "activity_ids".also { filterModel.activityIds = selectedIds }
            FilterType.INSTRUCTOR -> "instructor_member_ids".also { filterModel.instructorMemberIds = selectedIds }
            FilterType.LOCATION -> "location_ids".also { filterModel.locationIds = selectedIds }
        }
        // Saved under the user's current club id, the same id loadFilterOptions reads preferences
        // for.
        scheduleFilterPrefsInteractor.saveScheduleFilter(key, selectedIds, userDetails.getCurrentClubId())
        // This stops a later loadFilterOptions call without a model from overwriting the selection
        // with preferences.
        filtersChanged = true
    }

    /**
     * Each entry pairs a string value with resource ids for the filter title, a plural string and
     * the label for all items of that type.
     */
    enum class FilterType(val technicalValue: String, @StringRes val filterTitleResId: Int, @PluralsRes val pluralResId: Int, @StringRes val allResId: Int) {
        SCHEDULE_CATEGORY("schedule", R.string.schedule_filter_title_schedule_category, R.plurals.schedule_plurals, R.string.all_schedules),
        ACTIVITY("activity", R.string.schedule_filter_title_activities, R.plurals.activity_only_text, R.string.all_activities),
        INSTRUCTOR("instructor", R.string.schedule_filter_title_instructors, R.plurals.schedule_instructors, R.string.all_instructors),
        LOCATION("location", R.string.schedule_filter_title_locations, R.plurals.location_plurals, R.string.all_locations)
    }
}
