/*
 * Hosts the club switcher screen and serves as the presenter's view. onCreate wires up the
 * toolbar, the list, the adapter's click handling and the floating button, then registers itself
 * with the presenter. Each onResume reloads the club list and tracks the screen, and onPause
 * cancels that load and any pending switch through the presenter's shared subscription set. Row
 * taps travel from the adapter listener to the presenter.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.view

import velrato.android.common.extensions.linkScrollHeightToViewElevation
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.presenter.ClubSwitcherPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_club_switcher.*
import javax.inject.Inject

class ClubSwitcherActivity : BaseActivity(), ClubSwitcherPresenter.View {

    @Inject lateinit var presenter: ClubSwitcherPresenter
    @Inject lateinit var adapter: ClubSwitcherAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_switcher)
        // Injection must run before the presenter or the adapter is touched, because both are
        // lateinit fields filled here.
        Injector.get(this).injectClubSwitcherActivity(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.club_mine_list_title)
        displayBackArrow(toolbar)
        list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        list.layoutManager = LinearLayoutManager(this)
        adapter.listener = object : ClubSwitcherAdapter.Listener {
            override fun onItemClick(switcherItem: ClubSwitcherItem) {
                presenter.onClubSelected(switcherItem)
            }
        }
        list.adapter = adapter

        fab.setOnClickListener {
            val intent = android.content.Intent(this@ClubSwitcherActivity, AccessActivity::class.java)
            startActivity(intent)
        }
        // The button starts hidden and is shown only when the club picker feature is enabled.
        UIExtensionsUtils.hide(fab)

        presenter.view = this

        if (presenter.clubFeatures.isClubPickerEnabled()) {
            presenter.view.showFab()
        } else {
            presenter.view.hideFab()
        }
    }

    /**
     * Replaces the adapter's whole list and redraws every row.
     */
    override fun showItems(items: List<ClubSwitcherItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so
        // it is only cleared here and the onResume load and later switches still run.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up changes made while the screen was paused; errors are
        // only logged, and the previously shown list stays in place.
        val subscription = presenter.retrieveInteractor.getClubItems().subscribe({ clubs ->
            presenter.view.showItems(clubs)
        }, OnErrorLogException())
        presenter.subscriptions.add(subscription)

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CLUB_SWITCHER)
    }


    override fun showFab() {
        fab.show()
    }

    override fun hideFab() {
        UIExtensionsUtils.hide(fab)
    }

    override fun finish() {
        super.finish()
        // Swaps in this screen's exit animation pair each time it finishes.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object
}
