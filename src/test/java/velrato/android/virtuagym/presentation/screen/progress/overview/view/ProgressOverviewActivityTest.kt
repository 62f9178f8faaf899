/*
 * Runs the progress overview in Robolectric on data written straight into the local store: metric
 * definitions and measurements go in first, then the activity is built and the test polls its
 * views while idling the main looper until the asynchronous load shows. The second test also goes
 * through the metric chooser and comes back by pausing and resuming the overview, which makes it
 * show the changed selection.
 */
package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The progress overview opened on its body composition page: the water figure shows the user's latest body water. */
@RunWith(RobolectricTestRunner::class)
class ProgressOverviewActivityTest {

    @Test
    fun bodyCompositionPageShowsTheLatestBodyWater() {
        // The stored profile user id must match the user id 7 of the measurements below, or the
        // overview finds none of them.
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        runBlocking<Unit> {
            // Definitions are inserted before the measurements so each measurement has its metric
            // type; runBlocking waits for both writes before the screen opens.
            InsertBodyMetricDefinitions(listOf(
                BodyMetricDefinition("weight", "Weight", BodyMetricDefinition.UnitType.WEIGHT, "kg", "lbs", 0, 75f, 20f, 300f, Increment.create(0.1f), false, false),
                BodyMetricDefinition("bodywater", "Body water", BodyMetricDefinition.UnitType.DIMENSION_LESS, "%", "%", 1, 50f, 0f, 100f, Increment.create(0.1f), false, false),
            )).executeSuspend()
            // Two body water readings: 52 two days ago and 55.4 now. The expected 55 can only come
            // from the newer one, so the test shows the latest is picked.
            BodyMetricDataMapper().insertAll(listOf(BodyMetric(7, "weight", 80f, Timestamp.now(), "kg", false),
                BodyMetric(7, "bodywater", 52f, Timestamp.now().plusDays(-2), "%", false),
                BodyMetric(7, "bodywater", 55.4f, Timestamp.now(), "%", false)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ProgressOverviewActivity::class.java)
            .putExtra("extra_show_body_composition_on_start", true)
        val activity = Robolectric.buildActivity(ProgressOverviewActivity::class.java, intent).setup().get()
        fun water() = activity.findViewById<PercentageCircle>(R.id.water)
        // Up to 60 rounds of 50 ms, about three seconds: while the circle is missing or still at
        // 0, it sleeps and runs the main looper's pending work so the load can post its result.
        repeat(60) { if (water()?.getPercentage() ?: 0 == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(55, water()!!.getPercentage())
        // The circle's title shows the whole number, so 55.4 reads "55".
        assertEquals("55", water()!!.findCachedView<TextView>(R.id.title)!!.text.toString())
    }

    /** "Add" opens the metric chooser; a metric taken out there leaves the overview when it shows again. */
    @Test
    fun theMetricChooserChangesTheMetricsShown() {
        runBlocking {
            // Three length metrics with positions 0, 1, 2 from their list index; the cards are
            // expected in that same order.
            InsertBodyMetricDefinitions(listOf("weight", "waist", "fat").mapIndexed { i, type ->
                BodyMetricDefinition(type, type.uppercase(), BodyMetricDefinition.UnitType.LENGTH, "cm", "inch", i, 0f, 0f, 300f, Increment.create(0.1f), false, false)
            }).executeSuspend()
        }
        val controller = Robolectric.buildActivity(ProgressOverviewActivity::class.java).setup()
        val overview = controller.get()
        // Reads the metric type of each progress card in the container, in layout order, skipping
        // any other child views.
        fun cards() = overview.findViewById<ViewGroup>(R.id.container).children.filterIsInstance<ProgressCard>().map { it.presenter.selectType }.toList()
        // Waits up to about three seconds until all three cards are shown.
        repeat(60) { if (cards().size < 3) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("weight", "waist", "fat"), cards())

        // The menu click must be handled, and it must start the chooser activity checked next.
        assertTrue(shadowOf(overview).clickMenuItem(R.id.add))
        val started = shadowOf(overview).nextStartedActivity!!
        assertEquals(ProgressMetricsSelectorActivity::class.java.name, started.component!!.className)
        // The chooser is built from the exact intent the overview started, so it gets the same
        // extras.
        val chooser = Robolectric.buildActivity(ProgressMetricsSelectorActivity::class.java, started).setup().get()
        // A shorter wait, about one second, for the chooser's items to load.
        repeat(20) { if (chooser.items.isEmpty()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        // Deselecting waist through the presenter stands for the member unticking it.
        chooser.presenter.setItemSelected(chooser.items.filterIsInstance<BodyMetricsListItem>().first { it.bodyMetricDefinition.type == "waist" }, false)
        chooser.finish()

        // Pausing and resuming the overview is what makes it show the changed selection.
        controller.pause().resume()
        // Waits while more than two cards remain, then expects waist gone and the others kept in
        // order.
        repeat(60) { if (cards().size > 2) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("weight", "fat"), cards())
    }
}
