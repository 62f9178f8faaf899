/*
 * Drives the metric detail screen against the local database. The test stores a weight definition
 * and three logged values, starts the activity for the weight type and waits for its list to fill.
 * The list holds one graph row plus a row per value of the signed-in user, so its count checks
 * both the filtering by user and the graph row.
 */
package velrato.android.features.progress.presentation.screen.detail.view

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A metric's detail: its graph above one row per logged value of the user. */
@RunWith(RobolectricTestRunner::class)
class ProgressTrackerDetailActivityTest {

    @Test
    fun showsTheGraphAndEachLoggedValue() {
        // The screen's rows depend on the user id stored here, so it must be set before the
        // activity loads its data.
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        runBlocking<Unit> {
            // The definition and the values are inserted before the activity starts, so its first
            // load already finds them.
            InsertBodyMetricDefinitions(listOf(BodyMetricDefinition("weight", "Weight", BodyMetricDefinition.UnitType.WEIGHT,
                "kg", "lbs", 0, 75f, 20f, 300f, Increment.create(0.1f), false, false))).executeSuspend()
            // Two values belong to user 7 and one to user 8. The expected count is 1 graph row + 2
            // = 3, so the 99 kg entry must be left out.
            BodyMetricDataMapper().insertAll(listOf(BodyMetric(7, "weight", 82f, Timestamp.now().plusDays(-3), "kg", false),
                BodyMetric(7, "weight", 81f, Timestamp.now(), "kg", false), BodyMetric(8, "weight", 99f, Timestamp.now(), "kg", false)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), FitnessProgressTrackerDetailActivity::class.java)
            .putExtra("extra_metric_type", "weight")
        val activity = Robolectric.buildActivity(FitnessProgressTrackerDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // Loading is asynchronous: while the list is empty the test waits up to 50 rounds of 100
        // ms, draining the main looper each round so posted results reach the adapter.
        repeat(50) { if (list.adapter!!.itemCount == 0) Thread.sleep(100); ShadowLooper.idleMainLooper() }
        assertEquals(3, list.adapter!!.itemCount)
    }
}
