/*
 * Builds a list adapter from four injected delegate adapters, one per view type. The host sets the
 * four listener fields first. Attaching to a RecyclerView then hands each listener to its delegate
 * and registers the delegates in a SparseArray keyed by ListItemType, which getDelegateAdapters
 * returns to the base class.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.GoogleFitConnectionItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.UserConnectionItemDelegateAdapter
import javax.inject.Inject

class ConnectionOverviewAdapter @Inject constructor() : MultiViewTypeAdapter() {

    /**
     * View type keys for the delegate array; each value must be unique, and user and googleFit are
     * not in declaration order.
     */
    object ListItemType {
        const val device = 0
        const val supportedDevices = 1
        const val user = 3
        const val googleFit = 2
    }

    // Must be set before the adapter is attached to a RecyclerView.
    lateinit var deviceItemListener: ConnectionDeviceItemDelegateAdapter.Listener
    lateinit var supportedDevicesItemListener: ConnectionSupportedDevicesItemDelegateAdapter.Listener
    lateinit var userConnectionItemListener: UserConnectionItemDelegateAdapter.Listener
    lateinit var googleFitItemListener: GoogleFitConnectionItemDelegateAdapter.Listener

    /**
     * These are filled by field injection after the constructor runs.
     */
    @Inject lateinit var deviceItemDelegate: ConnectionDeviceItemDelegateAdapter
    @Inject lateinit var connectionSupportedDevicesItemDelegate: ConnectionSupportedDevicesItemDelegateAdapter
    @Inject lateinit var googleFitItemDelegate: GoogleFitConnectionItemDelegateAdapter
    @Inject lateinit var userConnectionItemDelegate: UserConnectionItemDelegateAdapter

    /**
     * Empty until the adapter is attached, so lookups before that find no delegate.
     */
    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>()

    init {
        // Called in init, before any observer is registered, because RecyclerView rejects this
        // change once observers exist.
        setHasStableIds(false)
    }

    /**
     * An unset listener field throws here. Attaching again puts the same keys again, replacing
     * entries rather than adding duplicates.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        deviceItemDelegate.listener = deviceItemListener
        connectionSupportedDevicesItemDelegate.listener = supportedDevicesItemListener
        userConnectionItemDelegate.listener = userConnectionItemListener
        googleFitItemDelegate.listener = googleFitItemListener

        delegateAdapters.put(ListItemType.device, deviceItemDelegate)
        delegateAdapters.put(ListItemType.supportedDevices, connectionSupportedDevicesItemDelegate)
        delegateAdapters.put(ListItemType.user, userConnectionItemDelegate)
        delegateAdapters.put(ListItemType.googleFit, googleFitItemDelegate)
    }

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return delegateAdapters
    }
}
