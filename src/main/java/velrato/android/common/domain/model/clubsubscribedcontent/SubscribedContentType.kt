/*
 * WORKOUTS is the only constant. Its technical value is read through getTechnicalValue, because
 * the property itself is private.
 */
package velrato.android.common.domain.model.clubsubscribedcontent

/**
 * A kind of content a club can take from a content club; the technical value is the name the API
 * and the database use for it.
 */
enum class SubscribedContentType(private val technicalValue: String) {
    WORKOUTS("workouts");

    fun getTechnicalValue(): String = technicalValue
}
