/*
 * Drives the metric selector. Four definitions are stored and the activity loads them into its
 * items. The test reads the selection marks on those items, selects one more through the presenter
 * and finishes the screen. Finishing writes the selection into the preferences, which the last
 * assertion reads back.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition.UnitType
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem

/** Choosing the tracked metrics: tracked ones first, then the others; a picked metric is stored in the user's choice on leaving. */
@RunWith(RobolectricTestRunner::class)
class ProgressMetricsSelectorActivityTest {

    /**
     * Builds a definition whose display name is the type in upper case; only the type, unit type
     * and order differ.
     */
    private fun definition(type: String, unitType: UnitType, order: Int) =
        BodyMetricDefinition(type, type.uppercase(), unitType, "cm", "inch", order, 0f, 0f, 300f, Increment.create(0.1f), false, false)

    @Test
    fun listsTrackedMetricsFirstAndStoresANewPick() {
        runBlocking {
            InsertBodyMetricDefinitions(listOf(definition("chest", UnitType.LENGTH, 0), definition("weight", UnitType.WEIGHT, 1),
                definition("waist", UnitType.LENGTH, 2), definition("fat", UnitType.DIMENSION_LESS, 3))).executeSuspend()
        }
        val activity = Robolectric.buildActivity(ProgressMetricsSelectorActivity::class.java).setup().get()
        // Waits up to 20 rounds of 50 ms for the items to load, idling the main looper each round.
        repeat(20) { if (activity.items.isEmpty()) Thread.sleep(50); ShadowLooper.idleMainLooper() }

        // A selected row is marked with "*", and an item that is not a BodyMetricsListItem maps to
        // null.
        val rows = activity.items.map { (it as? BodyMetricsListItem)?.let { row -> row.bodyMetricDefinition.type + if (row.isSelected) "*" else "" } }
        // With no choice stored, weight, waist and fat come up selected and first, then a non-row
        // item, then chest, unselected despite its order of 0.
        assertEquals(listOf("weight*", "waist*", "fat*", null, "chest"), rows)

        // The last item is chest; selecting it and then finishing must add it to the stored set.
        activity.presenter.setItemSelected(activity.items.last() as BodyMetricsListItem, true)
        activity.finish()
        assertEquals(setOf("weight", "waist", "fat", "chest"), VelratoAppBase.prefs.getSelectedMetrics())
        assertTrue(activity.isFinishing)
    }
}
