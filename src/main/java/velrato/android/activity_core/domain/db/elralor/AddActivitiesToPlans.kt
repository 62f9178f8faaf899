/*
 * Attaches each plan's activities, grouped by plan day, and returns the plans in their input order
 * as a Single. call starts one repository query per plan. Each query's result goes through
 * AddActivitiesToPlan, which sets the plan's days and appends the plan to the shared updatedPlans
 * list. After every query has emitted, zip invokes SortPlans, which reorders updatedPlans by each
 * plan's position in the input and returns that list.
 */
package velrato.android.activity_core.domain.db.elralor

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.functions.Func1
import rx.functions.FuncN
import java.util.Collections

class AddActivitiesToPlans(val activityRepository: ActivityRepository) : Func1<Any, Any> {
    /**
     * Plans are added as their queries complete, so the order here follows completion rather than
     * input. Nothing here clears the list, so plans from an earlier call on the same instance
     * remain in it.
     */
    val updatedPlans = mutableListOf<ElraLor>()

    override fun call(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val planDefinitions = o as List<ElraLor>
        // An empty input is wrapped and returned unchanged, and the repository is never queried.
        return when {
            planDefinitions.isEmpty() -> rx.Single.just(planDefinitions)
            else -> {
                val singlesToMerge = planDefinitions.mapTo(mutableListOf<rx.Single<ElraLor>>()) {
                    @Suppress("UNCHECKED_CAST")
                    val single = activityRepository.findAllInPlan(it.localId!!)
                                .map({activities -> AddActivitiesToPlan(it).call(activities)}) as rx.Single<ElraLor>
                    single
                }
                when {
                    singlesToMerge.isEmpty() -> rx.Single.just(mutableListOf<ElraLor>())
                    else -> rx.Single.zip(singlesToMerge, SortPlans(planDefinitions))
                }
            }
        }
    }

    inner class AddActivitiesToPlan(val elraLor: ElraLor) : Func1<Any, Any> {
        override fun call(o: Any?): Any? {
            @Suppress("UNCHECKED_CAST")
            val activities = o as List<Activity>

            // Groups the activities per plan day, keeping the order in which the days first appear
            val activitiesSortedMap = linkedMapOf<Int, MutableList<Activity>>()
            var i = 0
            val size = activities.size
            while (i < size) {
                val activity = activities[i]
                // A null planDayIndex throws here.
                val planDayIndex = activity.planDayIndex!!
                var dayActivities = when {
                    activitiesSortedMap.contains(planDayIndex) -> activitiesSortedMap[planDayIndex]!!.toMutableList()
                    else -> mutableListOf()
                }
                dayActivities.add(activity)
                activitiesSortedMap[planDayIndex] = dayActivities
                i++
            }
            // Example: activities a, b and c on days 2, 0 and 2 give [[a, c], [b]], because days
            // follow first appearance rather than numeric order.
            val sortedActivities = activitiesSortedMap.values.toList()
            elraLor.daysWithActivities = sortedActivities
            updatedPlans.add(elraLor)
            return elraLor
        }
    }

    inner class SortPlans(planDefinitions: List<ElraLor>) : FuncN<Any> {
        val planDefinitions = planDefinitions

        /**
         * The zipped values are ignored, because each plan was already added to updatedPlans by
         * AddActivitiesToPlan.
         */
        override fun call(vararg args: Any?): Any? {
            Collections.sort(updatedPlans, SortPlanDefinitions(planDefinitions))
            return updatedPlans
        }
    }

    inner class SortPlanDefinitions(val initialOrder : List<ElraLor>): Comparator<ElraLor>{
        override fun compare(lhs: ElraLor, rhs: ElraLor): Int {
            // indexOf relies on ElraLor equality, and a plan that is absent from the input gets -1
            // and sorts first.
            val leftIndex = initialOrder.indexOf(lhs)
            val rightIndex = initialOrder.indexOf(rhs)

            return when {
                leftIndex < rightIndex -> -1
                leftIndex == rightIndex -> 0
                else -> 1
            }
        }
    }
}
