/*
 * Turns one workout plan into a compact preview list item. Its subtitle starts with repeat weeks,
 * a day count or rounded minutes, then adds the difficulty title and, when a goal matches, the
 * goal name, joined by bullets.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.Mapper
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class WorkoutPreviewListItemMapper @Inject constructor() : Mapper() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun toListItem(elraLor: ElraLor, goals: List<Goal>):WorkoutPreviewListItem {
        // Goals are matched by id; with no match the goal part is left off the subtitle.
        val goal = goals.find { it.id == elraLor.goal.id }
        // A plan with a null localId throws here, so callers must drop such plans first, as
        // mapToListItems does.
        val localId = elraLor.localId!!
        val thumbnail =elraLor.thumbnail
        val name =elraLor.name
        val difficulty =elraLor.difficulty
        val proOnly = elraLor.proOnly

        // Repeat above one takes precedence over day count, which takes precedence over duration;
        // for example repeat 4 with 3 days shows only the weeks.
        val subtitle = if (elraLor.repeat > 1) {
            val weeks = elraLor.repeat
            resourceRetriever.getQuantityString(R.plurals.workoutdetails_repeat_weeks, weeks, weeks)
        } else if (elraLor.dayNames.size > 1) {
            val days = elraLor.dayNames.size
            resourceRetriever.getQuantityString(R.plurals.day_plural, days, days)
        } else {
            var minutes = Duration(elraLor.duration, TimeUnit.SECONDS).totalMinutes
            // Worked: 17 becomes 17 - 2 + 5 = 20, 20 stays 20, and 12 stays 12 because values up
            // to 15 are not rounded.
            if (minutes > 15) {
                // Round up to the nearest number divisible by 5
                minutes = minutes - minutes % 5 + if (minutes % 5 == 0) 0 else 5
            }
            resourceRetriever.getQuantityString(R.plurals.duration_minutes_short, minutes, minutes)
        }.let { "$it • ${resourceRetriever.getString(elraLor.difficulty.titleResId)}" }
            .let { if (goal != null) "$it • ${goal.name}" else it }

        return WorkoutPreviewListItem(localId, thumbnail, name, subtitle, difficulty, proOnly)
    }
}
