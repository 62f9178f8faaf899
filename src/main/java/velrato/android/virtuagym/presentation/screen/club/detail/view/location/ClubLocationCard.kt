/*
 * Shows a club's address as text and its position on a Google map, with an injected presenter
 * holding the map state. initContent must run before setData, because it injects the presenter and
 * sets the presenter's view to this card. setData stores the item and shows the address. On the
 * first call there is no map yet, so it requests one asynchronously; on later calls it redraws the
 * already loaded map straight away.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.gms.maps.MapView
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ClubLocationCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ClubLocationItemPresenter.View {

    @Inject
    lateinit var presenter: ClubLocationItemPresenter

    @Inject
    lateinit var activity: Activity

    fun setData(item: ClubLocationItem) {
        presenter.item = item
        presenter.view.showAddress(item.clubAddress)

        // When the map is null, ClubLocationMapReadyCallback later assigns it and draws the item
        // stored above.
        when (presenter.map) {
            null -> presenter.view.showMap()
            else -> presenter.showOnMap(item)
        }
    }

    override fun showAddress(clubAddress: String) {
        findViewById<TextView>(R.id.club_location).text = clubAddress
    }

    override fun showMap() {
        findViewById<MapView>(R.id.map).getMapAsync(ClubLocationMapReadyCallback(this))
    }

    override fun initContent() {
        Injector.viewComponent(this).injectClubLocationCard(this)
        presenter.view = this
    }

    override fun bindContent() {
    }

    override fun isContentVisible(): Boolean = true
}
