/*
 * Declares the one thing clustering needs from an item: its map position.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering

import com.google.android.gms.maps.model.LatLng

/**
 * An item that is placed on the map, alone or grouped with its neighbours into a [Cluster].
 */
interface ClusterItem {
    fun getPosition(): LatLng
}
