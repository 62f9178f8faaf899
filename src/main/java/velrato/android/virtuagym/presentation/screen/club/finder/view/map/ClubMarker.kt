/*
 * Map cluster item for one club, taking its id and position from the JSON model at construction. A
 * missing GPS location makes the constructor throw, and getPosition returns the cached LatLng.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.map

import com.google.android.gms.maps.model.LatLng

import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.ClusterItem

class ClubMarker(val clubV1JsonModel: ClubV1JsonModel) : ClusterItem {
    internal val clubId: Int
    internal val position: LatLng

    init {
        clubId = clubV1JsonModel.club_id
        val gpsLocation = clubV1JsonModel.gps_location!!
        this.position = LatLng(gpsLocation.lat.toDouble(), gpsLocation.lng.toDouble())
        clubV1JsonModel.name
    }

    override fun getPosition(): LatLng {
        return this.position
    }
}
