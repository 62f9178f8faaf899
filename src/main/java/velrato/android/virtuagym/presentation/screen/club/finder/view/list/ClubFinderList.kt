/*
 * Fragment that shows the club list in a recycler view inside a sliding coordinator layout.
 * onCreate injects the bus before anything uses it. onCreateView wires up the list, forwards
 * touches on the appbar to a gesture detector, hands the coordinator layout to the shared animator
 * handler and subscribes to club data updates. Each update replaces the adapter's items with the
 * host activity's drawn list items and redraws every row, and onDestroy drops the subscription.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderAnimatorHandler
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class ClubFinderList : Fragment() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    @Inject
    lateinit var bus: ClubFinderBus

    private val subscriptions = CompositeSubscription()

    var coordinatorLayout: ClubFinderListCoordinatorLayout? = null

    private var recyclerView: RecyclerView? = null

    var appBarLayout: AppBarLayout? = null

    var adapter: ClubFinderListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_club_finder_list, container, false).apply {
            coordinatorLayout = findViewById(R.id.club_list_coordinator_layout)
            recyclerView = findViewById(R.id.club_finder_list)
            appBarLayout = findViewById(R.id.appbar)

            recyclerView!!.layoutManager = LinearLayoutManager(activity)
            adapter = ClubFinderListAdapter()
            // swapAdapter with true removes and recycles any existing views, so no view holder
            // from a previous adapter stays on screen.
            recyclerView!!.swapAdapter(adapter, true)
            
            val gestureDetector = GestureDetector(
                    activity,
                    ClubFinderListScrollGestureListener(this@ClubFinderList)
            )
            
            //Setting touch listener that intercepts touch event from appbar and redirects them to the gesture detector
            appBarLayout!!.setOnTouchListener(DispatchingTouchListener(gestureDetector, 10))

            // The animator handler is a single shared instance, so it ends up pointing at the
            // coordinator layout of whichever list view was created last.
            ClubFinderAnimatorHandler.getInstance().listCoordinatorLayout = coordinatorLayout

            subscriptions.add(RxJavaExtensionsUtils
                    .subscribe(
                            ClubFinderBus.sOnClubDataUpdated,
                            { clubs ->
                                adapter?.items = (activity as ClubFinderActivity).drawnListItems
                                // All rows are rebound because the whole list was swapped.
                                adapter?.notifyDataSetChanged()
                            }
                    )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear unsubscribes every held subscription, so no further update reaches the adapter
        // after the fragment is destroyed.
        subscriptions.clear()
    }
}
