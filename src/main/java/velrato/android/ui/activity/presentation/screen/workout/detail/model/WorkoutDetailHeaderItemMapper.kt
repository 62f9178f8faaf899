/*
 * Built by an argument-less @Inject constructor; its two fields are filled afterwards by field
 * injection.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Gives the workout detail header its texts: the retrieve interactor reads the "no equipment" and
 * multi-day captions through resourceRetriever and formats the plan duration with
 * durationFormatter.
 */
class WorkoutDetailHeaderItemMapper @Inject constructor() {

    /**
     * lateinit: reading this field before injection has run throws.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Same as above: reading it before injection throws.
     */
    @Inject
    lateinit var durationFormatter: DurationFormatter
}
