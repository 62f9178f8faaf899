/*
 * Provides RxJava Func1 mappers for observable chains that carry an ActivityInfo, together with
 * injected activity repositories. ReturnActivityInfo ignores its nullable Int input and emits the
 * info it holds. Add1RmCalculatedSet takes a fetched Activity and rewrites the held activity's
 * strength sets, so that each set's weight keeps the one-rep-max estimate of the fetched set at
 * the same index, and then marks the activity modified. Both mappers return the same ActivityInfo
 * object they were built with.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.data.unit.Weight
import rx.functions.Func1
import javax.inject.Inject
import kotlin.math.roundToInt

class ActivityPlayerPageModel @Inject constructor() {

    @Inject
    lateinit var infoRepository: ActivityInfoRepository

    @Inject
    lateinit var dataMapper: ActivityDataMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    internal inner class ReturnActivityInfo(val activity: ActivityInfo) : Func1<Int?, ActivityInfo> {

        override fun call(count: Int?): ActivityInfo {
            // Pass original activity info along
            return activity
        }
    }

    /**
     * Add1RmCalculatedSet is an inner class of this one, so creating it needs an instance of this
     * class.
     */
    internal inner class Apply1RmToActivityInfo() {

        internal inner class Add1RmCalculatedSet(val activity: ActivityInfo) : Func1<Activity?, ActivityInfo> {

            override fun call(fetched: Activity?): ActivityInfo {
                val fetchedActivity = fetched
                // A null fetch returns the held info unchanged.
                if(fetchedActivity != null){
                    // new weight = previous weight * (1 + previous amount / 30) / (1 + amount / 30)

                    val originalSets = activity.activity!!.sets
                    val newSets = fetchedActivity.sets
                    val finalSets = ArrayList<StrengthSet>()

                    // Loops over the original sets, so the result has as many sets as before,
                    // whatever the fetched count.
                    for ((i, set) in originalSets.withIndex()) {
                        try
                        {
                            val previousSet = newSets[i]
                            // The fetched activity's set type is used for every rebuilt set.
                            val setType = fetchedActivity.setType
                            val amount = set.amount
                            val unit = set.weight.unit
                            val weight = previousSet.weight.amount
                            // Example: a fetched set of 10 reps at 60 and a new target of 5 reps
                            // give 60 × (1 + 10/30) / (1 + 5/30) ≈ 68.57. Doubling, rounding and
                            // halving then gives 68.5.
                            val estimatedWeight = weight * (1 + previousSet.amount / 30f) / (1 + amount/30f)

                            // Round to nearest 0.5 steps
                            val roundedWeight = (2 * estimatedWeight).roundToInt() / 2.0f

                            val roundedCalculatedWeight = Weight(roundedWeight, unit )


                            // Keeping set position of original set
                            val position = set.position

                            finalSets.add(StrengthSet(
                                    amount,
                                    roundedCalculatedWeight,
                                    setType,
                                    position
                            ))
                        }catch(e: IndexOutOfBoundsException){
                            // Original sets that have no fetched set at the same index are kept as
                            // they are.
                            finalSets.add(set)
                        }
                    }

                    // Replace ActivityObject Sets with the new ones
                    activity.activity!!.sets = finalSets.toList()
                    // The sets list is replaced and the activity is marked modified.
                    activity.activity!!.markModified()
                }
                return this.activity
            }
        }
    }
}
