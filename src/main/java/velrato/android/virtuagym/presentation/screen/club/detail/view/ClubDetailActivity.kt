/*
 * Serves as the presenter's view: onCreate injects dependencies, wires the join button, attaches
 * itself and starts loadItems with the loader visible. The presenter then calls back the show and
 * hide methods to fill or hide each card. The loader is hidden once contact details arrive or
 * after a successful club switch, and the presenter's subscriptions are cleared on destroy.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view

import androidx.browser.trusted.PostedViewUpdate
import android.os.Bundle
import android.view.View
import app.click.ViewClickListener
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A club's contact details, opening hours, location and services. "extra_club_id" carries the
 * club item from the club finder; without it the active club is shown. A member of another club
 * can join this one.
 */
class ClubDetailActivity : BaseActivity(), ClubDetailPresenter.View {

    @Inject lateinit var presenter: ClubDetailPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_detail)
        // Injection must come before the lines below, since presenter and dialogFactory are
        // lateinit and throw if read before being set.
        Injector.activityComponent(this).injectClubDetailActivity(this)

        // Kind 16 joins the shown club.
        findViewById<View>(R.id.join_club_button).setOnClickListener(ViewClickListener(this, 16))
        // Attached before loadItems, since every presenter callback goes through this view.
        presenter.view = this
        showLoading()
        presenter.loadItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear unsubscribes pending work so its callbacks stop reaching the destroyed activity,
        // while the composite stays usable.
        presenter.subscriptions.clear()
    }

    /**
     * Only this callback ends the initial loader; the other cards leave it alone.
     */
    override fun showContactDetails(contactItem: ClubContactItem) {
        findViewById<ClubContactCard>(R.id.contact_card).setData(contactItem)
        hideLoading()
    }

    override fun showLocation(locationItem: ClubLocationItem) {
        findViewById<ClubLocationCard>(R.id.location_card).setData(locationItem)
    }

    override fun showServices(servicesItem: ClubServicesItem) {
        findViewById<ClubServicesCard>(R.id.services_card).setData(servicesItem)
    }

    override fun showOpeningHours(openingHoursItem: ClubOpeninghoursItem) {
        findViewById<ClubOpeninghoursCard>(R.id.opening_hours_card).setData(openingHoursItem)
    }

    /**
     * getSerializableExtra returns null without the extra, and the nullable cast keeps it null; a
     * value of another type would throw ClassCastException.
     */
    override fun getClubItem(): ClubDetailItem? = intent.getSerializableExtra("extra_club_id") as ClubDetailItem?

    override fun setPromoVisible(show: Boolean) {
        // true shows the promo and false hides it; the view is looked up again on each call.
        if (show) findViewById<View>(R.id.promo).show() else findViewById<View>(R.id.promo).hide()
    }

    /**
     * The member and non-member states toggle the same two views in opposite directions.
     */
    override fun showAlreadyMemberState() {
        findViewById<View>(R.id.join_club_button).hide()
        findViewById<View>(R.id.already_member_text).show()
    }

    override fun showNotMemberState() {
        findViewById<View>(R.id.already_member_text).hide()
        findViewById<View>(R.id.join_club_button).show()
    }

    /**
     * False when the flag is absent.
     */
    override fun isFromClubFinder(): Boolean = intent.getBooleanExtra("extra_is_from_club_switcher", false)

    override fun showErrorMessage(message: String) {
        // Each call builds and shows a fresh dialog from dialogFactory.
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showContactHeader(contactHeader: ClubContactItem) {
        // The header update is posted to the view's message queue, so it runs after the current
        // pass instead of immediately.
        findViewById<ClubNameHeader>(R.id.club_name_header).let { it.post(PostedViewUpdate(28, it, contactHeader)) }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loader).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loader).hide()
    }

    /**
     * Each card has a hide and a show pair that only toggles visibility; the card's content is set
     * by its own show method.
     */
    override fun hideOpeningHours() {
        findViewById<View>(R.id.opening_hours_card).hide()
    }

    override fun showOpeningHoursContainer() {
        findViewById<View>(R.id.opening_hours_card).show()
    }

    override fun showServicesContainer() {
        findViewById<View>(R.id.services_card).show()
    }

    override fun hideServices() {
        findViewById<View>(R.id.services_card).hide()
    }

    override fun showLocationContainer() {
        findViewById<View>(R.id.location_card).show()
    }

    override fun hideLocation() {
        findViewById<View>(R.id.location_card).hide()
    }
}
