/*
 * Runs once the MapView has loaded: it stores the map on the card's presenter and draws
 * presenter.item, which setData must already have set.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class ClubLocationMapReadyCallback(private val card: ClubLocationCard) : OnMapReadyCallback{

    override fun onMapReady(map: GoogleMap) {
        val presenter: ClubLocationItemPresenter = card.presenter

        presenter.map = map
        presenter.showOnMap(presenter.item)
    }
}
