package velrato.android.common.domain.api.schedule.jsonmodel

/**
 * One event of a schedule range as the Retrofit schedule API returns it; the keys are the API's.
 * Times and durations are in seconds. Read by reflection (no generated adapter).
 */
data class SchedeleEventJsonModelRetroFit(
    val event_id: String = "",
    val activity_id: Int = 0,
    val schedule_id: Int = 0,
    val attendees: Int = 0,
    val max_attendees: Int = 0,
    val bookable_from_timestamp: Long = 0,
    val bookable_before_duration: Int? = null,
    val class_location: String? = null,
    val location: String? = null,
    val description: String? = null,
    val enough_credits: Boolean = false,
    val event_start: Long = 0,
    val event_end: Long = 0,
    val hide_participants_amount: Int = 0,
    val is_full: Boolean = false,
    val is_instructor_pic: Boolean = false,
    val only_managers_book_members: Int = 0,
    val service_cost: Int? = null,
    val service_name: String? = null,
    val too_late: Boolean = false,
    val joined: Int = 0,
    val can_join_waiting_list: Boolean = false,
    val joinable: Int = 0,
    val deleted: Int = 0,
    val hide_from_client_view: Int? = null,
    val cancel_before_duration: Long = 0,
    val cancel_time_msg: String? = null,
    val is_refundable: Boolean = false,
    val instructors: List<ScheduleEventInstructorJsonModel> = emptyList(),
    val external_link: ScheduleEventLinkJsonModelRetroFit? = null,
    val covid19_booking_warning_enabled: Boolean = false,
)
