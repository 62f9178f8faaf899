/*
 * Caches the club's schedule for the next seven days after the first load and serves the first
 * limit events from that cache. Unless forceReload is set, a cached list is returned as is.
 * Otherwise it returns empty when the schedule is disabled or the user has no primary club. If
 * neither holds, it fetches, drops deleted and ended events, sorts them by start and stores the
 * list.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor
import javax.inject.Inject

/**
 * The club's coming classes for the explore card and the explore search: the next week's events
 * that have not ended, in start order.
 */
class EventExploreItemInteractor @Inject constructor() {

    @Inject
    lateinit var scheduleRetrieveInteractor: ScheduleRetrieveInteractor

    @Inject
    lateinit var scheduleEventMapper: ScheduleEventMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    // Kept between calls until a reload is forced.
    private var events: List<ScheduleEvent>? = null

    suspend fun loadEvents(limit: Int, forceReload: Boolean): List<ScheduleEvent> {
        val loaded = events
        // limit applies only to the returned list; the cache keeps every event, so a later call
        // with a larger limit needs no reload.
        if (loaded != null && !forceReload) return loaded.take(limit)
        // This return leaves the cache as it was; a forced call with the schedule off returns
        // empty, but a later non-forced call still gets the old events.
        if (!clubFeatures.isScheduleEnabled() || !userDetails.hasPrimaryClub()) return emptyList()

        val now = Timestamp.now()
        val models = scheduleRetrieveInteractor.retrieveEvents(userDetails.currentClubId, now, now.plusDays(7))
        // An event that has started but ends after now is kept.
        val upcoming = scheduleEventMapper.fromJsonModelAndActivityDefinitionRetroFit(models)
            .filter { !it.isDeleted && it.eventEnd.isAfter(now) }
            .sortedBy { it.eventStart.toMillis() }
        events = upcoming
        return upcoming.take(limit)
    }
}
