/*
 * Connects the map to the grid clustering. Camera changes and idle calls regroup the stored items
 * under the algorithm's read lock, and the renderer redraws from the result. Marker clicks go
 * first to the item handler and fall through to the cluster handler. Info window clicks reach only
 * the item handler. Code that changes the algorithm's items takes the write lock so that grouping
 * never reads a list being changed.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.view.ClusterMarkerClickListener
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.view.DefaultClusterRenderer
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Keeps the items in [algorithm], groups them on [cluster] and lets [renderer] draw the result.
 * Set as the map's camera and marker click listener.
 */
open class ClusterManager<T : ClusterItem>(context: Context, private val map: GoogleMap) :
    GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    val algorithmLock = ReentrantReadWriteLock()
    /**
     * The grid cell is 100 density-independent pixels, for example 300px on a screen of density 3.
     */
    val algorithm = GridAlgorithm<T>((context.resources.displayMetrics.density * 100).toInt())
    val renderer = DefaultClusterRenderer<T>(map)
    private val itemClickHandler = ClusterMarkerClickListener(renderer, 0)
    private val clusterClickHandler = ClusterMarkerClickListener(renderer, 1)

    fun interface OnClusterItemClickListener<T : ClusterItem> {
        fun onClusterItemClick(item: T?, marker: Marker)
    }

    fun interface OnClusterClickListener<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>)
    }

    fun cluster() {
        algorithmLock.readLock().lock()
        // The lock is released before rendering, so writers wait only for the grouping, not for
        // the marker work.
        val clusters = try {
            algorithm.getClusters(map.projection)
        } finally {
            algorithmLock.readLock().unlock()
        }
        renderer.onClustersChanged(clusters)
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
        cluster()
    }

    fun onCameraIdle() {
        cluster()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The || short-circuits, so the cluster handler runs only when the item handler returns
        // false.
        return itemClickHandler.onMarkerClick(marker) || clusterClickHandler.onMarkerClick(marker)
    }

    override fun onInfoWindowClick(marker: Marker) {
        itemClickHandler.onInfoWindowClick(marker)
    }
}
