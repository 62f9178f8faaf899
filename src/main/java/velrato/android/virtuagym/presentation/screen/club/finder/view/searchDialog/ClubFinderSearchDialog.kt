/*
 * Shows a dialog where the user types search text and ticks club services, then publishes the text
 * and the ticked service ids on the ClubFinderBus search stream. onCreate injects dependencies and
 * subscribes to check-change events. onCreateDialog builds the views and starts a coroutine that
 * loads the services; updateServices then marks the ones preselected in the arguments and hands
 * them to the adapter. The services list is the shared state: the adapter binds from it, check
 * events change its items, and sendSearchRequest reads it.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class ClubFinderSearchDialog : DialogFragment() {

    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Holds the bus subscription made in onCreate; it is cleared in onDestroy so the static bus
     * stops calling into a destroyed fragment.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var serviceRecyclerView: RecyclerView
    private lateinit var editText: EditText
    var serviceAdapter: ClubFinderSearchServiceAdapter? = null
    /**
     * Starts empty, so the adapter created in onCreateDialog shows no rows until the fetch
     * completes and updateServices replaces the whole list.
     */
    var services: List<ClubFinderSearchServiceItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.getComponent(this).inject(this)
        // Writes each toggle back onto the item at the event's position, so the state survives row
        // recycling and sendSearchRequest sees it.
        subscriptions.add(ClubFinderBus.sOnServiceCheckChanged.subscribeOnNext {
            if (it.checked) {
                services[it.position].checked = true
            } else {
                services[it.position].checked = false
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragmentActivity = activity!!
        val view = fragmentActivity.layoutInflater.inflate(R.layout.dialog_club_finder_search, null)
        serviceRecyclerView = view.findViewById(R.id.club_services_list)
        editText = view.findViewById(R.id.search_field)
        serviceAdapter = ClubFinderSearchServiceAdapter(services)
        serviceRecyclerView.layoutManager = LinearLayoutManager(activity)
        serviceRecyclerView.adapter = serviceAdapter
        // The action id and key event are ignored, so any editor action searches; returning true
        // consumes it, and unlike the positive button this path leaves the dialog open.
        editText.setOnEditorActionListener { _, _, _ ->
            sendSearchRequest()
            true
        }

        // Runs in the fragment's lifecycle scope. Any failure is logged and the list stays empty:
        // a failed request, a null body hitting !!, or missing arguments inside updateServices.
        lifecycleScope.launch {
            try {
                val clubServices = retrofitApiClient.clubServicesApi.getClubServices(VelratoAppBase.prefs.userId, 1L).body()!!.result.map {
                    ClubFinderSearchServiceItem(it)
                }
                updateServices(clubServices)
            } catch (throwable: Throwable) {
                Logger.recordException(throwable)
            }
        }

        val alertDialog = AlertDialog.Builder(activity, R.style.club_services_dialog)
                .setView(view)
                .setPositiveButton(getString(R.string.search), SearchClickListener())
                .setNegativeButton(getString(R.string.cancel), null)
                .create()

        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.white)
        return alertDialog
    }

    /**
     * Despite the key name, "selected_service_positions" holds service ids, which are compared
     * with item ids. Each item whose id appears in it is marked checked. Both the arguments and
     * that key must be present, or the !! throws.
     */
    private fun updateServices(services: List<ClubFinderSearchServiceItem>) {
        this.services = services
        //Restore checked model from bundle
        val bundle = arguments
        val selectedServices = bundle!!.getStringArrayList("selected_service_positions")
        for (i in selectedServices!!.indices) {
            val serviceId = selectedServices[i]
            for (j in services.indices) {
                if (services[j].id == serviceId) {
                    services[j].checked = true
                }
            }
        }
        // The adapter gets the same list instance, so the items the check events change are the
        // ones it binds.
        serviceAdapter!!.services = services
        serviceAdapter!!.notifyDataSetChanged()

        // Fix the list height at 340dp for 5 or more services
        if (services.size >= 5) {
            // applyDimension multiplies dp by the screen density, so at density 2.0 the list is
            // 680 px tall.
            val height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340f, resources.displayMetrics))
            val layoutParams = serviceRecyclerView.layoutParams
            layoutParams.height = height
            serviceRecyclerView.layoutParams = layoutParams
        } else {
            // With zero to four services the fixed height is dropped and the list fills its
            // parent.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            serviceRecyclerView.layoutParams = layoutParams
        }
    }

    companion object {}

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * selectedPositions carries service ids, not list positions.
     */
    inner class SearchResult(val searchValue: String, val selectedPositions: ArrayList<String>)

    inner class SearchClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, whichButton: Int) {
            sendSearchRequest()
        }
    }

    /**
     * Collects the ids of checked items in list order. Empty text with nothing ticked still
     * publishes a result.
     */
    private fun sendSearchRequest() {
        val searchValue = editText.text.toString()
        val selectedServices = ArrayList<String>()
        for (i in services.indices) {
            if (services[i].checked) {
                selectedServices.add(services[i].id)
            }
        }

        val result = SearchResult(searchValue, selectedServices)
        ClubFinderBus.sOnSearchClicked.onNext(result)
    }
}
