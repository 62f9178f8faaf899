/*
 * Copies a stored plan together with every activity attached to it, and emits the new plan as an
 * RxJava Single. The chain loads the original by local id, pairs it with the next order value, and
 * inserts the result. It then loads the original's activities, points each copy at the new plan's
 * local id, and inserts them. Nothing runs until the Single is subscribed, and any step's error
 * goes to the subscriber.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import androidx.compose.runtime.internal.StabilityInferred

import app.elralor.ElraLorCombiner

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorFactory

import javax.inject.Inject

import rx.Single
import rx.SingleSubscriber
import rx.functions.Func2

@StabilityInferred(0)
class CopyWorkoutInteractor @Inject constructor() {

    @Inject
    lateinit var elraLorFactory: ElraLorFactory

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /**
     * One OnSubscribe object is created per call, so repeated subscriptions rerun the inserts and
     * share its copiedPlan field.
     */
    fun copyWorkout(elraLor: ElraLor): Single<ElraLor> {
        return Single.create(CopyPlanAndActivitiesAndInsert(elraLor))
    }


    inner class CopyPlanAndActivitiesAndInsert(val toCopyElraLor: ElraLor) : Single.OnSubscribe<ElraLor> {

        /**
         * The final map reads this with !!, so it must be set by the time the activity insert
         * succeeds, or that step throws.
         */
        var copiedPlan: ElraLor? = null

        /**
         * The source plan's localId must be non-null; both lookups use it, so the activities come
         * from the original plan, not the copy.
         */
        override fun call(subscriber: SingleSubscriber<in ElraLor>) {
            val factory = elraLorFactory
            factory.elraLorRepository
                    .findByLocalId(toCopyElraLor.localId!!)
                    .zipWith(ElraLorRepository.getNextOrder(), ElraLorCombiner(factory, 1))
                    .flatMap { InsertPlanAction().call(it) as Single<ElraLor> }
                    .doOnSuccess(CopyWorkoutFunction(this, 1))
                    .zipWith(activityRepository.findAllInPlan(toCopyElraLor.localId!!), CreateActivityCopies())
                    .flatMap { activities -> activityDataMapper.insertActivities(activities).map { copiedPlan!! } }
                    .doOnSuccess(CopyWorkoutFunction(this, 0))
                    .subscribe(subscriber)
        }

        inner class CreateActivityCopies : Func2<ElraLor, List<Activity>, List<Activity>> {

            /**
             * This copiedPlan is the value emitted after the plan insert, and its localId must be
             * non-null; an empty activity list maps to an empty list.
             */
            override fun call(copiedPlan: ElraLor, activities: List<Activity>): List<Activity> {
                val planLocalId = copiedPlan.localId
                return activities.map { activity -> activityFactory.createPlanCopy(activity, planLocalId!!) }
            }

        }

    }
}
