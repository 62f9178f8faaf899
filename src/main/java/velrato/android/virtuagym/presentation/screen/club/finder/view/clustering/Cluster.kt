/*
 * Holds the items of one map group and needs at least one of them, because the averaged position
 * divides by the count; for example, latitudes 52.0 and 52.2 give 52.1.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering

import com.google.android.gms.maps.model.LatLng

/**
 * A group of items close to each other on screen; [position] is the mean of their positions.
 */
class Cluster<T : ClusterItem>(val items: List<T>) {
    val position: LatLng = LatLng(items.sumOf { it.getPosition().latitude } / items.size,
            items.sumOf { it.getPosition().longitude } / items.size)

    val size: Int
        get() = items.size
}
