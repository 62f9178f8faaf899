package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendStub
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** A post's detail screen: commenting and liking, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StreamItemDetailActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        VelratoAppBase.prefs.putInt(MEMBER_ID, "profile.userid")
        VelratoAppBase.prefs.putString("profile.email", "member@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
        VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
    }

    @After
    fun tearDown() = backend.stop()

    private fun call(method: String, path: String, body: String? = null): String {
        val c = URL(backend.baseUrl() + "/api/v0/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Posts on the member's wall on the stand-in and opens the post's detail screen once it shows. */
    private fun openPost(): Pair<StreamItemDetailActivity, Int> {
        val id = Regex("\"message_id\":(\\d+)").find(call("PUT", "user/$MEMBER_ID/message", """{"message":"Morning run"}"""))!!.groupValues[1].toInt()
        val intent = Intent(RuntimeEnvironment.getApplication(), StreamItemDetailActivity::class.java)
            .putExtra("extra_entity_type", StreamItem.Type.MESSAGE)
            .putExtra("extra_entity_id", id)
            // As the feed passes it (Navigator.openStreamItemDetail): a post seen in the stream.
            .putExtra("extra_entity_json", """{"socialUpdate":{"clubId":$id,"isSticky":true,"userId":$MEMBER_ID,"userAvatar":"",
                "userDisplayname":"Sam Member","message":"Morning run","challengeId":$id,"status":$id,"isPinned":true,
                "youtubeVideoId":"","vimeoVideoId":"","linkDescription":"","activityPreviews":[]},"showLikers":true}""")
        val activity = Robolectric.buildActivity(StreamItemDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        waitFor("the post") { list.layoutManager!!.findViewByPosition(0) != null }
        return activity to id
    }

    @Test
    fun commentIsSentAndTheInputCleared() {
        val (activity, id) = openPost()
        val input = activity.findViewById<TextView>(R.id.send_comment_text)!!
        input.text = "Nice pace!"
        activity.findViewById<View>(R.id.send_comment_button)!!.performClick()
        waitFor("the comment on the server") { call("GET", "message/$id/comments").contains("Nice pace!") }
        waitFor("the cleared input") { input.text.isEmpty() }
    }

    @Test
    fun likeOnThePostReachesTheServer() {
        val (activity, id) = openPost()
        val card = activity.findViewById<RecyclerView>(R.id.list)!!.layoutManager!!.findViewByPosition(0)!!
        card.findViewById<View>(R.id.like_touch_area)!!.performClick()
        waitFor("the like on the server") { call("GET", "message/$id/likes").contains("\"id\":$MEMBER_ID") }
    }

    companion object {
        /** The stand-in gives the seed member the first id. */
        const val MEMBER_ID = 1000
    }
}
