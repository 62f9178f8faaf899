/*
 * Drives the class detail screen under Robolectric against a BackendStub HTTP server that is
 * started for each test. signInMember points the app at that server through the backend.url system
 * property, gives the active network internet, and writes the login preferences. The tests then
 * read and change class state directly over HTTP with call, open the activity, and poll with
 * waitFor until both the screen and the server agree. Setup has to run before any call, because
 * call builds its URL from the running backend, and stopBackend clears the property so the next
 * test starts from nothing.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import backendstub.BackendStub
import com.bluelinelabs.logansquare.LoganSquare
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A class of the club schedule: book it and cancel it on its detail screen (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class ScheduleEventDetailActivityTest {

    /**
     * aClassWithoutACancelLimitCanBeCancelled replaces this server with one started from its own
     * seed, so this is a lateinit var and not a val.
     */
    private lateinit var backend: BackendStub
    /**
     * call sends this e-mail and password pair as basic auth by default, and signInMember stores
     * the same pair in the encrypted prefs, so the app and the test act as the same member.
     */
    private val member = "member@example.com" to "harbour-member"

    @Before
    fun signInMember() {
        // This starts before anything else in setup, because the property below and every call
        // read its baseUrl.
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        // Only the active network's capabilities are faked, so any connectivity check the app
        // makes on the active network finds internet.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // What the login sync leaves: basic auth with the member's credentials, a member of club 101.
        VelratoAppBase.prefs.apply {
            // The stored user id is taken from the server's own user/current answer for this
            // member, so it matches the id the server records joins under.
            putInt(call("GET", "user/current").getAsJsonObject("result").get("id").asInt, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
            putEncryptedString("profile.email", member.first)
            putEncryptedString("profile.password", member.second)
            putLong(101L, "profile.primary_club")
            putString("profile.clubs", "101")
        }
    }

    /**
     * This both stops the server and removes the property, so no later test is left pointing at a
     * dead URL.
     */
    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Sends one request to /api/v0/<path> with basic auth for who, and parses the whole body as a
     * JSON object.
     */
    private fun call(method: String, path: String, who: Pair<String, String> = member): JsonObject {
        val c = URL(backend.baseUrl() + "/api/v0/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("${who.first}:${who.second}".toByteArray()))
        // PUT always carries an empty JSON object as its body, and other methods send no body.
        if (method == "PUT") { c.doOutput = true; c.outputStream.use { it.write("{}".toByteArray()) } }
        // For statuses of 400 and up the body is read from errorStream, so a refused request
        // returns the server's JSON instead of throwing.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return JsonParser.parseString(text).asJsonObject
    }

    private fun event(guid: String) = call("GET", "club/101/event/$guid").getAsJsonObject("result")

    /** The next class with this name that starts more than a day from now (its places differ per day: fill it when it must be full). */
    private fun nextClass(service: String) = call("GET", "club/101/event").getAsJsonArray("result").map { it.asJsonObject }
        .first { it.get("service_name").asString == service && it.get("event_start").asLong > System.currentTimeMillis() / 1000 + 86400 }
        .get("event_id").asString

    /** Other members book the class until it is full. */
    private fun fill(guid: String) {
        // Adds one new user for each free place and joins them, named other0, other1 and so on.
        // For example, max_attendees 10 with 7 attendees gives three joins, by other0 to other2.
        val event = event(guid)
        repeat(event.get("max_attendees").asInt - event.get("attendees").asInt) {
            backend.addUser("other$it@example.com", "pw")
            call("PUT", "club/101/event/$guid/join", "other$it@example.com" to "pw")
        }
    }

    /**
     * The flag is per member: it counts as booked only when the server returns joined as 1 for the
     * member making the call.
     */
    private fun joined(guid: String) = event(guid).get("joined").asInt == 1

    /** Runs the main looper (and its one-second view refresh) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // After ten seconds check throws, and the label in its message names what never happened.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round moves the main looper's clock on 200 ms so posted and delayed work runs,
            // then sleeps 20 ms so background requests can reach the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /**
     * The extras name the event and club 101, the same club written as the primary club in setup.
     * setup() then takes the activity through create, start and resume.
     */
    private fun open(guid: String): ScheduleEventDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScheduleEventDetailActivity::class.java)
            .putExtra("extra_event_id", guid).putExtra("extra_club_id", 101L)
        return Robolectric.buildActivity(ScheduleEventDetailActivity::class.java, intent).setup().get()
    }

    private fun ScheduleEventDetailActivity.action() = findViewById<Button>(R.id.action_button)!!
    /**
     * Holds only while the button is visible and shows exactly the given string, so a hidden
     * button with matching text does not count.
     */
    private fun ScheduleEventDetailActivity.says(res: Int) = action().visibility == View.VISIBLE && action().text == getString(res)
    private fun ScheduleEventDetailActivity.stateText() = findViewById<android.widget.TextView>(R.id.event_state)!!.text.toString()

    /** Picks the one option of the cancel dialog (the reason sent with the cancellation). */
    private fun chooseCancel() {
        // Takes the most recent dialog to be the list AlertDialog opened by the Cancel tap.
        // Clicking position 0 runs the list's item-click handler just as a tap would.
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(list.getChildAt(0), 0, 0)
    }

    @Test
    fun bookAClassThenCancelIt() {
        val yoga = nextClass("Yoga")
        val screen = open(yoga)
        // The screen gets the event from the server, so the Book button can only appear after that
        // first response arrives.
        waitFor("the Book button") { screen.says(R.string.book) }
        screen.action().performClick()
        // This waits for the server first and only then for the screen, so the test shows the
        // booking reached the backend and was not just a change in the UI.
        waitFor("the booking") { joined(yoga) }
        waitFor("the Cancel button") { screen.says(R.string.cancel) }
        assertEquals(screen.getString(R.string.booked), screen.stateText())

        screen.action().performClick()
        // Cancelling needs a reason, so the tap alone sends nothing until an item in the dialog is
        // picked.
        chooseCancel()
        waitFor("the cancellation") { !joined(yoga) }
        waitFor("the Book button again") { screen.says(R.string.book) }
    }

    /** A class whose club sets no cancel limit (-1) can be cancelled like any other. */
    @Test
    fun aClassWithoutACancelLimitCanBeCancelled() {
        // Every Yoga entry in weekly_classes gets a cancel_before_duration of -1. The server is
        // then restarted from a temporary copy of that seed, and backend.url is pointed at the new
        // server.
        val seed = JsonParser.parseString(File("stubs/backendstub/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("weekly_classes").map { it.asJsonObject }.filter { it.get("service_name").asString == "Yoga" }
            .forEach { it.addProperty("cancel_before_duration", -1) }
        backend.stop()
        backend = BackendStub.start(0, File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
        System.setProperty("backend.url", backend.baseUrl())
        // The class is looked up only after the restart, so its id comes from the restarted
        // server.
        val yoga = nextClass("Yoga")
        // The class is booked over HTTP before the screen opens, so the first load already shows
        // Cancel.
        call("PUT", "club/101/event/$yoga/join")
        val screen = open(yoga)
        waitFor("the Cancel button") { screen.says(R.string.cancel) }

        screen.action().performClick()
        chooseCancel()
        waitFor("the cancellation") { !joined(yoga) }
    }

    /** A class without a second instructor and with a link without title and url (JSON nulls) is still read. */
    @Test
    fun aClassWithNullTextsIsStillRead() {
        // Starts from a real event's JSON taken from the server and changes only these two fields,
        // so everything else stays a valid event.
        val json = event(nextClass("Yoga")).apply {
            add("second_instructor_name", JsonNull.INSTANCE)
            add("external_link", JsonParser.parseString("{\"title\":null,\"url\":null,\"is_visible_before_booking\":true}"))
        }
        val parsed = LoganSquare.parse(json.toString(), ScheduleEventJsonModel::class.java)
        assertEquals("Yoga", parsed.serviceName)
        // When a JSON null title and url are parsed, both come out as empty strings.
        assertEquals("" to "", parsed.externalLink!!.title to parsed.externalLink!!.url)
    }

    /** A full class offers its waiting list instead of booking: the member is put on it. */
    @Test
    fun aFullClassOffersTheWaitingList() {
        val spinning = nextClass("Spinning")
        // The class is filled before the screen opens, so its first load already sees no free
        // places.
        fill(spinning)
        val screen = open(spinning)
        waitFor("the Join waiting list button") { screen.says(R.string.join_waiting_list) }
        screen.action().performClick()
        // The server marks the member with on_waiting_list as 1, while the next line checks that
        // joined stays 0.
        waitFor("the waiting list") { event(spinning).get("on_waiting_list").asInt == 1 }
        assertFalse(joined(spinning))
    }

    /** The server refuses the change (the class filled up, the booking was cancelled elsewhere): the screen confirms nothing. */
    @Test
    fun aRefusedBookingOrCancellationIsNotConfirmed() {
        val spinning = nextClass("Spinning")
        val full = open(spinning)
        waitFor("the Book button") { full.says(R.string.book) }
        // The class is filled after the screen already shows Book, so the app still offers booking
        // while the server will refuse it.
        fill(spinning)
        full.action().performClick()
        // The loader going away marks the request as done, whatever its outcome was.
        waitFor("the refusal") { full.findViewById<View>(R.id.loader)!!.visibility != View.VISIBLE }
        // Two more seconds of looper time let any later refresh of the screen run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(joined(spinning))
        assertFalse(full.stateText() == full.getString(R.string.booked))

        val yoga = nextClass("Yoga")
        call("PUT", "club/101/event/$yoga/join")
        val booked = open(yoga)
        waitFor("the Cancel button") { booked.says(R.string.cancel) }
        // The member leaves over HTTP without the screen knowing, so the screen's own cancellation
        // that follows is refused.
        call("PUT", "club/101/event/$yoga/leave")
        booked.action().performClick()
        chooseCancel()
        waitFor("the refusal") { booked.findViewById<View>(R.id.loader)!!.visibility != View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(booked.stateText() == booked.getString(R.string.confirmation_cancelled_event))
    }
}
