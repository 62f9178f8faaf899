package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Intent
import android.widget.TextView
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
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The progress overview opened on its body composition page: the water figure shows the user's latest body water. */
@RunWith(RobolectricTestRunner::class)
class ProgressOverviewActivityTest {

    @Test
    fun bodyCompositionPageShowsTheLatestBodyWater() {
        VelratoAppBase.prefs.sharedPreferences.edit().putInt("profile.userid", 7).commit()
        runBlocking<Unit> {
            InsertBodyMetricDefinitions(listOf(
                BodyMetricDefinition("weight", "Weight", BodyMetricDefinition.UnitType.WEIGHT, "kg", "lbs", 0, 75f, 20f, 300f, Increment.create(0.1f), false, false),
                BodyMetricDefinition("bodywater", "Body water", BodyMetricDefinition.UnitType.DIMENSION_LESS, "%", "%", 1, 50f, 0f, 100f, Increment.create(0.1f), false, false),
            )).executeSuspend()
            BodyMetricDataMapper().insertAll(listOf(BodyMetric(7, "weight", 80f, Timestamp.now(), "kg", false),
                BodyMetric(7, "bodywater", 52f, Timestamp.now().plusDays(-2), "%", false),
                BodyMetric(7, "bodywater", 55.4f, Timestamp.now(), "%", false)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ProgressOverviewActivity::class.java)
            .putExtra("extra_show_body_composition_on_start", true)
        val activity = Robolectric.buildActivity(ProgressOverviewActivity::class.java, intent).setup().get()
        fun water() = activity.findViewById<PercentageCircle>(R.id.water)
        repeat(60) { if (water()?.getPercentage() ?: 0 == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(55, water()!!.getPercentage())
        assertEquals("55", water()!!.findCachedView<TextView>(R.id.title)!!.text.toString())
    }
}
