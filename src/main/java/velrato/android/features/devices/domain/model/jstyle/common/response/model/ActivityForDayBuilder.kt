package velrato.android.features.devices.domain.model.jstyle.common.response.model

/**
 * Collects the values of one day's activity as the band reports them; [ActivityForDay] is built
 * from it. The month is zero based, like Calendar's.
 */
class ActivityForDayBuilder {
    var daysAgo: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var totalSteps: Int = 0
    var calories: Int = 0
    var distanceKm: Float = 0f
    var durationMinutes: Int = 0
}
