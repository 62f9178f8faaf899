package velrato.android.features.devices.domain.model.jstyle.common.service

/**
 * The values a JStyle band reports for a day, each stored as the body metric of [bodyMetricType]
 * (the trackable ids of the band).
 */
enum class Activity(val bodyMetricType: String) {
    STEPS("steps"),
    DISTANCE("steps_distance"),
    CALORIES("steps_kcal"),
    HOURS_ACTIVE("hours_active"),
    SLEEP_HOURS("hours_sleep")
}
