/*
 * Exercises the post detail screen with a LoggedInMember session, and every call is made as
 * LoggedInMember.SEED. Each test posts a message over HTTP and opens the detail activity with the
 * extras the feed would pass. It waits until the list has laid out its first row, then acts on the
 * screen and polls the server for the result. A new member is made for each test instance and
 * stopped in tearDown.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.logansquare.LoganSquare
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A post's detail screen: commenting and liking, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StreamItemDetailActivityTest {

    /**
     * Created with the test instance, so each test gets its own session, and tearDown stops it.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    private fun call(method: String, path: String, body: String? = null) = member.call(LoggedInMember.SEED, method, path, body)

    /**
     * Posts on the member's wall on the stand-in ([liked]: and likes it there) and opens the post's detail screen once it
     * shows. The feed opens a [sticky] post as a message, any other as a social update.
     */
    private fun openPost(sticky: Boolean = true, liked: Boolean = false): Pair<StreamItemDetailActivity, Int> {
        // The new message id is read from the raw PUT response with a regex, taking the digits
        // after the first message_id. A response without one throws on the !!.
        val id = Regex("\"message_id\":(\\d+)").find(call("PUT", "user/${member.id}/message", """{"message":"Morning run"}"""))!!.groupValues[1].toInt()
        // With like set to 1 the post is already liked on the server before the screen opens.
        if (liked) call("PUT", "message/$id/like", """{"like":1}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), StreamItemDetailActivity::class.java)
            .putExtra("extra_entity_type", if (sticky) StreamItem.Type.MESSAGE else StreamItem.Type.SOCIAL_UPDATE)
            .putExtra("extra_entity_id", id)
            // As the feed passes it (Navigator.openStreamItemDetail): a post seen in the stream.
            .putExtra("extra_entity_json", """{"socialUpdate":{"clubId":$id,"streamType":"USER_PROFILE","isSticky":$sticky,"userId":${member.id},"userAvatar":"",
                "userDisplayname":"Sam Member","message":"Morning run","challengeId":$id,"status":$id,"isPinned":true,
                "likeCount":${if (liked) 1 else 0},"isLiked":$liked,
                "youtubeVideoId":"","vimeoVideoId":"","linkDescription":"","activityPreviews":[]},"showLikers":true}""")
        // setup() runs create, start and resume, but the post only shows once the looper has run
        // the load.
        val activity = Robolectric.buildActivity(StreamItemDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // A view at position 0 in the layout manager means the post card has been bound and laid
        // out.
        member.await("the post") { list.layoutManager!!.findViewByPosition(0) != null }
        return activity to id
    }

    @Test
    fun commentIsSentAndTheInputCleared() {
        val (activity, id) = openPost()
        val input = activity.findViewById<TextView>(R.id.send_comment_text)!!
        input.text = "Nice pace!"
        activity.findViewById<View>(R.id.send_comment_button)!!.performClick()
        // The server and the input are each polled on their own, so it does not matter which of
        // the request and the clearing finishes first.
        member.await("the comment on the server") { call("GET", "message/$id/comments").contains("Nice pace!") }
        member.await("the cleared input") { input.text.isEmpty() }
    }

    @Test
    fun likeOnThePostReachesTheServer() {
        val (activity, id) = openPost()
        val card = activity.findViewById<RecyclerView>(R.id.list)!!.layoutManager!!.findViewByPosition(0)!!
        // The tap goes to the card's like touch area, the view that receives the like click.
        card.findViewById<View>(R.id.like_touch_area)!!.performClick()
        // Finding the member's own id in the likes list shows the like was stored for this member,
        // not just counted.
        member.await("the like on the server") { call("GET", "message/$id/likes").contains("\"id\":${member.id}") }
    }

    @Test
    fun aLikedUpdateKeepsItsLikeCountOnceItHasLoaded() {
        val (activity, _) = openPost(sticky = false, liked = true)
        // A laid-out first row is not enough here. The presenter's items must be filled, so the
        // count checked below comes from the loaded update and not only from the likeCount in the
        // extra.
        member.await("the update and its comments loaded") { activity.presenter.items.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // The list is measured and laid out by hand at 1080 by 1920, so the row bound to the
        // loaded items exists before its count is read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // One like was placed before the screen opened, so after loading the count must still read
        // 1.
        assertEquals("1", list.layoutManager!!.findViewByPosition(0)!!.findViewById<TextView>(R.id.number_of_likes)!!.text.toString())
    }

    /** An update whose activity has no reps (JSON null) is still read, the activity with no reps. */
    @Test
    fun anUpdateWithAnActivityWithoutRepsIsStillRead() {
        val json = """{"message":"Morning run","activity_previews":[{"act_id":5,"name":"Running","reps":null}]}"""
        val preview = LoganSquare.parse(json, SocialUpdateJsonModel::class.java).activityPreviews.single()!!
        // When reps is a JSON null, parsing gives an empty string, not null.
        assertEquals("Running" to "", preview.name to preview.reps)
    }
}
