/*
 * Routes map marker clicks to the renderer's listeners. With type 0 the marker is looked up in the
 * renderer's marker cache as a single item, otherwise in its marker-to-cluster map. A click
 * returns false, leaving the map's default click handling in place, unless a known cluster is
 * found and a cluster listener is set.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.view

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.ClusterItem

/**
 * Type 0 handles the markers of single cluster items, any other type the markers of clusters
 */
class ClusterMarkerClickListener<T : ClusterItem>(
    private val renderer: DefaultClusterRenderer<T>,
    private val type: Int
) : GoogleMap.OnMarkerClickListener,
    GoogleMap.OnInfoWindowClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        when (type) {
            0 -> {
                // If both the item and an item listener exist, the listener runs but false is
                // still returned, so the map goes on with its default marker handling. An unknown
                // marker or a missing listener also yields false.
                return renderer.markerCache.markerToItem[marker]?.let { clusterItem ->
                    renderer.clusterItemClickListener?.let { listener ->
                        listener.onClusterItemClick(clusterItem, marker)
                        false
                    }
                } ?: false
            }
            else -> {
                // Returning true consumes the click, so the map's default behaviour is skipped
                // only when the cluster is known and a cluster listener is set.
                return renderer.markerToCluster[marker]?.let { cluster ->
                    renderer.clusterClickListener?.let { listener ->
                        listener.onClusterClick(cluster)
                        true
                    }
                } ?: false
            }
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        when (type) {
            0 -> {
                renderer.markerCache.markerToItem[marker]?.let {

                }
            }
            else -> {

            }
        }
    }
}
