/*
 * Turns cluster lists into map markers. onClustersChanged only stores the newest list and sends
 * message 1 to a main-thread handler, so every draw happens on the main thread. Several calls made
 * before the handler runs collapse into one draw of the last list. Each draw removes every marker
 * except the selected one, then rebuilds both marker maps, through which click handlers find the
 * item or cluster behind a marker.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.Cluster
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.ClusterItem
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.ClusterManager

/**
 * Draws each cluster of one item as an item marker and every bigger cluster as one cluster marker
 * titled with its size. The selected marker is kept across redraws while its item is still alone.
 */
class DefaultClusterRenderer<T : ClusterItem>(private val map: GoogleMap) {

    /**
     * Maps each item marker to its item; cluster markers are kept in markerToCluster instead.
     */
    class MarkerCache<T> {
        val markerToItem = HashMap<Marker, T>()
    }

    val markerCache = MarkerCache<T>()
    val markerToCluster = HashMap<Marker, Cluster<T>>()
    var clusterItemClickListener: ClusterManager.OnClusterItemClickListener<T>? = null
    var clusterClickListener: ClusterManager.OnClusterClickListener<T>? = null
    private var selectedMarker: Marker? = null

    /**
     * This only records the marker. The next draw keeps it only if its item is in markerCache and
     * still forms a cluster of its own.
     */
    fun selectMarker(marker: Marker) {
        selectedMarker = marker
    }

    private var pending: List<Cluster<T>>? = null
    /**
     * Taking pending and clearing it before rendering means a duplicate message finds null and
     * draws nothing.
     */
    private val viewModifier = ViewModifier { pending?.let { pending = null; render(it) } }

    fun onClustersChanged(clusters: List<Cluster<T>>) {
        pending = clusters
        viewModifier.sendEmptyMessage(1)
    }

    /** Redraws on the main thread with the latest clusters given; message 1 starts a redraw. */
    class ViewModifier(private val redraw: () -> Unit) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                redraw()
            }
        }
    }

    private fun render(clusters: List<Cluster<T>>) {
        val selected = selectedMarker
        // The item is read before the maps are cleared. A selected cluster marker gives null here,
        // so it is removed after the loop.
        val selectedItem = if (selected != null) markerCache.markerToItem[selected] else null
        var keepSelected = false
        // The selected marker is spared here and is either reused below or removed after the loop.
        for (marker in markerCache.markerToItem.keys + markerToCluster.keys) {
            if (marker != selected) {
                marker.remove()
            }
        }
        markerCache.markerToItem.clear()
        markerToCluster.clear()

        for (cluster in clusters) {
            if (cluster.size == 1) {
                val item = cluster.items[0]
                // If the selected item now sits in a bigger cluster, this never matches and the
                // selected marker is dropped.
                if (selected != null && item == selectedItem) {
                    markerCache.markerToItem[selected] = item
                    keepSelected = true
                    continue
                }
                // When addMarker returns null, the item gets no map entry and can't be found by a
                // click.
                val marker = map.addMarker(MarkerOptions().position(item.getPosition())) ?: continue
                markerCache.markerToItem[marker] = item
            } else {
                // For example, a 12-item cluster gets the title 12 and an azure default pin at the
                // items' mean position.
                val marker = map.addMarker(MarkerOptions()
                        .position(cluster.position)
                        .title(cluster.size.toString())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))) ?: continue
                markerToCluster[marker] = cluster
            }
        }

        if (selected != null && !keepSelected) {
            selected.remove()
            selectedMarker = null
        }
    }
}
