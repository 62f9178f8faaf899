/*
 * Builds three rows before each test: a squat definition, a template squat with no user that is
 * tied to plan day 0 under link id 5, and a logged squat for user 1 planned for tomorrow at noon.
 * The planner is then built for that same link id, plan day and date. One test checks that the
 * single planned activity keeps plan day 0 and is ordered after the logged activity's order of 1.
 * The other hands the template straight to the creator and checks that the planned copy's weight
 * is cleared while the template's sets keep theirs.
 */
package velrato.android.activity_core.domain.db.activity.operation

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import java.util.concurrent.TimeUnit
import velrato.android.virtuagym.insertSquatDefinition

/** Job: a workout day's template squat is planned onto a day that already holds a logged activity. */
@RunWith(RobolectricTestRunner::class)
class CreatePlannedActivitiesForDayTest {

    /**
     * A getter, so each use asks the injector for the current component instead of holding one
     * from an earlier test.
     */
    private val component get() = Injector.component() as FitnessApplicationComponentImpl
    /**
     * Noon of the next day, used both as the logged activity's planned date and as the planner's
     * date, so both refer to the same day.
     */
    private val tomorrow = Timestamp.now().plusDays(1).noon()
    /**
     * Local id of the template row, set during setup and read by the second test.
     */
    private var templateId = 0L

    @Before
    fun squatTemplateAndALoggedActivityTomorrow() {
        // Sets the current user id preference to 1, the same user as the logged activity.
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        insertSquatDefinition()
        // The template has no user, link id 5 and plan day 0, which are the first two values the
        // planner is built with.
        templateId = insert(userId = null, elraLorLocalId = 5, planDayIndex = 0, plannedFor = null)
        // The logged activity has user 1, no template link and tomorrow's date. Like every
        // inserted row it has order 1, so a planned activity placed after it needs an order above
        // 1.
        insert(userId = 1, elraLorLocalId = null, planDayIndex = null, plannedFor = tomorrow)
    }

    /**
     * Inserts a 60-second squat for definition 4, with one set of 10 reps at weight 60 and order
     * 1. Only the four linking fields vary between calls. It returns the new row's local id.
     */
    private fun insert(userId: Long?, elraLorLocalId: Long?, planDayIndex: Int?, plannedFor: Timestamp?): Long = runBlocking {
        ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 4, userId = userId, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(60, TimeUnit.SECONDS), isDone = false, kcal = 0, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = elraLorLocalId, elraLorRemoteId = null, planDayIndex = planDayIndex, order = 1, plannedFor = plannedFor,
            modified = Timestamp.now(), sets = listOf(StrengthSet(10, Weight(60f), SetType.REPS, 30)), setType = SetType.REPS,
            workoutNote = null, personalNote = null, externalActivityId = null, externalOrigin = null, linkedToNextInOrder = false,
            clientId = null, eventId = null, originalActivityInstanceId = null, dirty = false, deleted = false,
            rpe = null, deviceId = null))
        // Reads back every activity row and takes the last one's local id. This relies on the row
        // just inserted coming last in the unordered result.
        component.instance(ActivityRepository::class.java, emptyMap())
            .mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
    }

    /**
     * Each call builds a new planner with a user weight of 80 kg. The values 9 and false are
     * passed as they stand.
     */
    private fun planner() = CreatePlannedActivitiesForDay(5, 0, 9, tomorrow, UserWeight(1, 80f, WeightUnit.KG), false)

    @Test
    fun plannedActivityKeepsItsPlanDayAndComesAfterTheDaysActivities() {
        // single() fails the test unless exactly one activity is planned.
        val planned = runBlocking { planner().createPlannedActivities() }.single()
        assertEquals(0, planned.planDayIndex)
        assertTrue(planned.order > 1)
    }

    @Test
    fun clearingThePlannedWeightsLeavesTheTemplatesSetsAlone() {
        // Loads the template row as an activity info so it can be given to the creator directly.
        val template = component.instance(ActivityInfoRepository::class.java, emptyMap())
            .findByActivityLocalIdSingle(templateId).toBlocking().value()
        // The creator is run on the template alone, with 2 passed as it stands. The !! fails the
        // test if it returns null.
        val planned = PlannedActivityCreator(planner(), 2).call(template)!!
        assertEquals(0f, planned.sets[0].weight.amount, 0f)
        assertEquals(60f, template.activity!!.sets[0].weight.amount, 0f)
        // A distinct set object shows the zero weight was written to a copy; clearing a shared set
        // would also have turned the template's 60 into 0.
        assertNotSame(template.activity!!.sets[0], planned.sets[0])
    }
}
