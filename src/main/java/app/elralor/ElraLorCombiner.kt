/*
 * Builds a new ElraLor from two values combined by an Rx stream, with the argument layout picked
 * by variant. Both variants leave the first two constructor arguments null, stamp the current
 * time, set Privacy.MYSELF, and pass the same trailing flags and an empty list. Both also take the
 * order as an Int widened to Long.
 */
package app.elralor

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorFactory
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.functions.Func2

/**
 * Rx combiner that builds a ElraLor from two upstream values; which argument holds what
 * depends on variant.
 */
class ElraLorCombiner(
    val factory: ElraLorFactory,
    val variant: Int,
) : Func2<Any?, Any?, ElraLor?> {

    override fun call(t1: Any?, t2: Any?): ElraLor? {
        return when (variant) {
            // Variant 0 builds a new, empty workout from an order and the available goals.
            0 -> {
                val order: Int = t1 as Int
                @Suppress("UNCHECKED_CAST")
                val goals = t2 as List<Goal?>
                // An empty goal list throws IndexOutOfBoundsException here, and a null first goal
                // fails at the goal!! argument.
                val goal = goals[0]
                // Arguments line up with the copy below: null thumbnail, empty description,
                // NOVICE, 0L duration, no equipment, a single empty day name, repeat 1, not
                // pro-only and 1 day per week.
                ElraLor(
                    null,
                    null,
                    factory.resourceRetriever.getString(R.string.new_workout),
                    Timestamp.Factory.now(),
                    order.toLong(),
                    null,
                    "",
                    Difficulty.NOVICE,
                    0L,
                    goal!!,
                    Privacy.MYSELF,
                    null,
                    null,
                    listOf(""),
                    1,
                    false,
                    1,
                    true,
                    false,
                    true,
                    false,
                    null,
                    false,
                    true,
                    ArrayList()
                )
            }
            // Other variants copy an existing plan definition under a new order.
            else -> {
                // A null source yields null instead of an ElraLor, and t2 is then never cast.
                val elraLor = t1 as ElraLor?
                if (elraLor != null) {
                    val order: Int = t2 as Int
                    // Name through daysPerWeek come from the source. Its privacy, timestamp, first
                    // two arguments and trailing flags are replaced by the same values variant 0
                    // uses.
                    ElraLor(
                        null,
                        null,
                        elraLor.name,
                        Timestamp.Factory.now(),
                        order.toLong(),
                        elraLor.thumbnail,
                        elraLor.description,
                        elraLor.difficulty,
                        elraLor.duration,
                        elraLor.goal,
                        Privacy.MYSELF,
                        elraLor.equipment,
                        elraLor.equipmentKeys,
                        elraLor.dayNames,
                        elraLor.repeat,
                        elraLor.proOnly,
                        elraLor.daysPerWeek,
                        true,
                        false,
                        true,
                        false,
                        null,
                        false,
                        true,
                        ArrayList()
                    )
                } else {
                    null
                }
            }
        }
    }
}
