/*
 * Keeps the current item, the card view and, once loaded, the GoogleMap. showOnMap clears the map,
 * centres the camera on the item's coordinates and adds one marker, with the club name as title
 * and the address as snippet. Reading item or view before the card assigns them throws, because
 * both are lateinit.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject

class ClubLocationItemPresenter @Inject constructor() {

    lateinit var item: ClubLocationItem
    lateinit var view: View

    /**
     * Stays null until ClubLocationMapReadyCallback assigns it; ClubLocationCard.setData checks
     * for null to choose between requesting the map and redrawing it.
     */
    var map: GoogleMap? = null

    interface View {
        fun showMap()
        fun showAddress(clubAddress: String)
    }

    fun showOnMap(item: ClubLocationItem) {
        val clubLocationCoordinates = LatLng(item.coordinates.first, item.coordinates.second)

        // Clearing first removes the previous marker, so repeated setData calls leave a single
        // marker on the map.
        map?.clear()
        map?.moveCamera(CameraUpdateFactory.newLatLng(clubLocationCoordinates))

        map?.let{
            val latlng = LatLng(item.coordinates.first, item.coordinates.second)
            val markerOptions = MarkerOptions()
                    .position(latlng)
                    .icon(BitmapDescriptorFactory.fromResource(2131230944))
            markerOptions.snippet(item.clubAddress)
            markerOptions.title(item.clubName)
            it.addMarker(markerOptions)
        }
    }
}
