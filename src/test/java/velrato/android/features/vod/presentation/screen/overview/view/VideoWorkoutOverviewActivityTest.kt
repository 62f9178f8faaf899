/*
 * Drives the video overview from stored data alone. As the sync would, the test writes one
 * category option into the preferences and one video row into the database. It then opens the
 * overview, waits for the list and taps the first card. The option's ID 3 matches the video's
 * category_ids value, and as the only category it becomes the filter, so the list shows exactly
 * this one video. The intent recorded by the tap builds the detail screen, which must show the
 * video's name.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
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
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.virtuagym.StartProgram
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Video workouts: the overview lists the stored videos of the (only) category; tapping one opens it to watch. */
@RunWith(RobolectricTestRunner::class)
class VideoWorkoutOverviewActivityTest {

    /**
     * Runs up to 60 rounds of 50 ms, idling the main looper each time. It does not fail on
     * timeout, so the assertion after it reports a missed condition.
     */
    private fun settle(until: () -> Boolean) = repeat(60) { if (!until()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }

    @Test
    fun browsesACategoryAndOpensAVideo() {
        val app = RuntimeEnvironment.getApplication() as velrato.android.virtuagym.Virtuagym
        // On a device the system creates the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "velrato.android.virtuagym.pro.jongpersonaltraining.com.squareup.picasso")
        // What the video service's sync stores: the category options and the videos.
        VelratoAppBase.prefs.sharedPreferences.edit()
            .putStringSet("video_on_demand.category_options_json", setOf("""{"ID":3,"Code":"yoga","Name":"Yoga"}""")).commit()
        // Inserted directly with SQL; category_ids '3' ties the video to the stored category.
        app.database.writableDatabase.execSQL("INSERT INTO video_on_demand_video (remote_id, name, duration, calories, description, thumb_url, search_field, difficulty_id, equipment_ids, category_ids, instructor_ids) " +
            "VALUES (9001, 'Morning flow', 1200, 90, 'Gentle yoga', 'https://img.example/flow.jpg', 'morning flow yoga', 1, '', '3', '')")

        val config = VideoWorkoutOverviewActivity.Config(VideoWorkoutContentType.VOD_VIDEO, null, Timestamp.now())
        val intent = Intent(app, VideoWorkoutOverviewActivity::class.java).putExtra("extra_flow_data", config)
        val overview = Robolectric.buildActivity(VideoWorkoutOverviewActivity::class.java, intent).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.filtered_list)!!
        settle { list.adapter!!.itemCount > 0 }
        // The only category is applied as the filter: its videos show as one list.
        assertEquals(1, list.adapter!!.itemCount)
        // Measuring and laying out gives the list real children, which getChildAt and the text
        // lookup need.
        list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
        assertEquals(listOf("Morning flow"), StartProgram.texts(list).take(1))

        // Tap the video: its detail screen opens for that video.
        list.getChildAt(0).findViewById<View>(R.id.card)!!.performClick()
        // Robolectric records the started intent instead of launching it, and that intent must
        // name the detail activity.
        val started = shadowOf(overview).nextStartedActivity!!
        assertEquals(VideoWorkoutDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(VideoWorkoutDetailActivity::class.java, started).setup().get()
        // The detail screen loads the video asynchronously, so the test waits for the name to
        // appear among the window's views.
        settle { StartProgram.texts(detail.window.decorView).contains("Morning flow") }
        assertTrue(StartProgram.texts(detail.window.decorView).contains("Morning flow"))
    }
}
