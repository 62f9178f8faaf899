/*
 * Names the parameters that can be attached to an analytics event, each with the key the analytics
 * backends receive.
 */
package velrato.android.common.data.analytics

/**
 * The parameters sent with an analytics event; parameterName is the parameter's name in the
 * analytics backends.
 */
enum class AnalyticsParameterEvent(val parameterName: String) {
    /**
     * parameterName is the key sent to the backends, so changing a value changes what is reported.
     */
    CONTENT_TYPE("content_type"),
    CONTENT_NAME("content_name"),
    CONTENT_ID("content_id"),
    METHOD("method"),
    SOURCE("source"),
    FILTER("filter"),
    VIEW_MODE("view_mode"),
    SCREEN_NAME("screen_name"),
    TARGET_SCREEN("target_screen"),
    SEARCH_QUERY("search_query"),
    INSTRUCTOR_ID("instructor_id"),
    DURATION("duration");
}
