/*
 * Drives the exercise browser end to end over the app's real database and view tree. The @Before
 * step writes two exercise definitions straight into activitydef. The test then opens the browser
 * with an empty flow config and no preselected ids, and types into the search bar. It measures and
 * lays out the list by hand until only the matching row is left, taps it, and reads the result the
 * screen set. waitFor, find and texts are small helpers for polling and for walking views.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Job: search the exercise library and pick an exercise to add. */
@RunWith(RobolectricTestRunner::class)
class ActivityBrowserActivityTest {

    /** The exercise library as the definition sync stores it: a cardio and a strength exercise. */
    @Before
    fun library() {
        // Robolectric starts none of the manifest's providers; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Rows go in as raw SQL, one per (id, name, type) triple. The lowercase name fills url_id,
        // name_safe, search and the thumbnail file name, while id also serves as the order.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase
        for ((id, name, type) in listOf(Triple(1, "Running", 0), Triple(4, "Squat", 1))) {
            db.execSQL("INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, activitytype, content_type, difficulty, " +
                "pro, met, club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, def_set_type, deleted, thumbnail) " +
                "VALUES ($id, '${name.lowercase()}', $id, 0, '$name', '${name.lowercase()}', '', $type, 0, 1, 0, 5.0, 0, '${name.lowercase()}', 0, 0, 0, 0, 0, 60, 1, 0, 0, '${name.lowercase()}.png')")
        }
    }

    /**
     * Polls until condition holds, running the main looper between tries. After 10 s of wall-clock
     * time, check() throws with the message from what, which is only built on failure.
     */
    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that returns the first view of the given class, the starting view
     * included, or null when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Gathers the text of every TextView under a view, in depth-first order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchingFindsTheExerciseAndTappingItReturnsItsId() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityBrowserActivity::class.java)
            .putExtra("extra_activity_flow_config", ActivityFlowConfig.Builder().build())
            .putExtra("extra_activity_definition_ids", arrayOf<Int>())
        val activity = Robolectric.buildActivity(ActivityBrowserActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        find(activity.findViewById<View>(R.id.search_bar)!!, EditText::class.java)!!.setText("squat")
        fun shown(): List<String> {
            // Measuring and laying out the list by hand, at 1080 × 1920, makes the RecyclerView
            // attach its current rows as children before they are read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }
        }
        // The list may first show both exercises. This waits until the filtered list has a single
        // row whose joined texts contain Squat.
        waitFor({ "only the squat in the list, shown: ${shown()}" }) { shown().size == 1 && shown()[0].contains("Squat") }

        list.getChildAt(0).performClick()
        // Tapping a row finishes the screen with RESULT_OK and an ActivityBrowserResult. Its
        // selection holds the chosen definition id, 4 for the squat row.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
        assertEquals(listOf(4L), result.selection!!.selectedActivities)
    }
}
