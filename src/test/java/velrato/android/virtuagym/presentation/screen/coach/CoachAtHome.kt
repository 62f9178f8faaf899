/*
 * Sets up a signed-in coach for the coaching tests. Construction signs in LoggedInMember.COACH,
 * runs the login sync and waits for it. It then opens CoachHomeActivity and waits until the client
 * list in its first navigation item has rows. Tests drive the app through tapClient and click,
 * which return the next activity built from the intent the previous one started, and they call
 * stop afterwards. next and showStatusBar are top-level helpers shared by the coach tests.
 */
package velrato.android.virtuagym.presentation.screen.coach

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Where the coaching jobs start (coaching build): the stand-in's coach signed in, its login sync run (the coach's
 * clubs stored), and the home the app opens for it (CoachHomeActivity, see CoachHomeActivityTest), whose client
 * list the coach's clients sync fills from the stand-in.
 */
class CoachAtHome {
    /**
     * Initialised first, so the coach is signed in before the sync and the home run.
     */
    val coach = LoggedInMember(LoggedInMember.COACH)
    val home: CoachHomeActivity
    val clients: CoachHomeClientListFragment

    init {
        // Makes the reported process name equal the package name before the sync is queued.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        // A fresh SyncWorkerManager given the application context queues the login sync.
        SyncWorkerManager().apply { context = RuntimeEnvironment.getApplication() }.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        awaitSyncs()
        home = Robolectric.buildActivity(CoachHomeActivity::class.java).setup().get()
        // The first navigation item must hold the client list fragment, or the cast fails.
        clients = home.navigationItems[0].fragment as CoachHomeClientListFragment
        coach.await("the clients") { names().isNotEmpty() }
    }

    /** Waits for the syncs under way (a sync asked for meanwhile would be dropped). */
    fun awaitSyncs() {
        val syncs = SyncWorkerManager().apply { context = RuntimeEnvironment.getApplication() }
        // Polls until no sync of type DEFAULT is pending.
        coach.await("the syncs") { !syncs.isSyncPending(SyncType.DEFAULT) }
    }

    /**
     * Full names as first name, space, last name, sorted so comparisons do not depend on list
     * order.
     */
    fun names() = clients.coachClientAdapter.snapshot().items.map { "${it.coachClient.firstname} ${it.coachClient.lastname}" }.sorted()

    /** Taps the client's row in the list; returns the screen the app opens. */
    fun tapClient(name: String): Activity {
        val list = clients.requireView().findViewById<RecyclerView>(R.id.coach_client_list)
        // Lays the list out at 1080 by 1920 so view holders exist for visible rows; a client below
        // them, or one not found (index -1), gives a null holder and the !! fails.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val position = clients.coachClientAdapter.snapshot().items.indexOfFirst { "${it.coachClient.firstname} ${it.coachClient.lastname}" == name }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // No wait precedes next, so the tap must start the screen before performClick returns.
        return next(home)
    }

    /** Clicks the view with [id] in [activity] and returns the screen it opens. */
    fun click(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id)!!.performClick()
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        coach.await("a screen opened by the click") { shadowOf(activity).peekNextStartedActivity() != null }
        return next(activity)
    }

    fun stop() = coach.stop()
}

/** The activity that [from] started, created and shown. */
fun next(from: Activity): Activity {
    // Takes the next started intent off the queue; if nothing was started, reading its component
    // fails.
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

/**
 * Gives the default display a status bar, as a phone has (Robolectric's host has none by default): screens that
 * share the window's status bar background in their transitions (the coach finder's coach to their profile) find it.
 */
fun showStatusBar() {
    // Every class, method and field here is reached by reflection with accessibility forced; the
    // default display's SystemUi gets the standard status bar behaviour.
    val systemUi = Class.forName("org.robolectric.shadows.SystemUi")
    val display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay").apply { isAccessible = true }.invoke(null)
    systemUi.getDeclaredMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi\$StatusBarBehavior"))
        .apply { isAccessible = true }.invoke(display, systemUi.getDeclaredField("STANDARD_STATUS_BAR").apply { isAccessible = true }.get(null))
}
