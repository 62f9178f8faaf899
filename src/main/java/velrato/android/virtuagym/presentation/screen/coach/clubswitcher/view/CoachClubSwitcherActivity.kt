/*
 * Lists the coach's clubs and switches the coach to the tapped one, closing with RESULT_OK on
 * success. onCreate injects dependencies, sets up the toolbar and list, wires the tap handler and
 * gives the presenter this activity as its View. onResume loads the clubs, and onPause cancels
 * every subscription in the presenter's shared set. A tap checks the network, starts a switch
 * unless one is running, shows a loading dialog and hands the outcome to ClubSwitchCallback, which
 * calls back into this activity.
 */
package velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view

import android.app.Activity
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.disableOverScroll
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter.ClubSwitchCallback
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter.CoachClubSwitcherPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_coach_club_switcher.*

class CoachClubSwitcherActivity : BaseActivity(), CoachClubSwitcherPresenter.View {

    @Inject lateinit var presenter: CoachClubSwitcherPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var adapter: ClubSwitcherAdapter

    // Null until the first switch, so hideLoading does nothing before then; each switch replaces
    // it with a new dialog.
    var loadingDialog: LoadingDialog? = null

    // Called by ClubSwitchCallback on success; the result code reaches the starting activity, and
    // the overridden finish adds the exit animation.
    override fun closeWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSwitchingDialog() {
        loadingDialog = dialogFactory.createLoadingDialog(getString(R.string.switching_club))
        loadingDialog?.show()
    }

    override fun showItems(items: List<ClubSwitcherItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showSwitchError() {
        dialogFactory.createMessageDialog(resources.getString(R.string.error_switching_club)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_club_switcher)

        // Runs before any injected field below is touched.
        Injector.activityComponent(this).injectCoachClubSwitcherActivity(this)

        toolbar.let {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(R.string.club_mine_list_title)
            displayBackArrow(it)
            list.linkScrollHeightToViewElevation(toolbar)
        }
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        list.layoutManager = LinearLayoutManager(this)

        adapter.listener = object : ClubSwitcherAdapter.Listener {
            override fun onItemClick(item: ClubSwitcherItem) {
                presenter.apply {
                    if (networkDetector.isConnected()) {
                        if (!switching) {
                            switching = true
                            view.showSwitchingDialog()
                            // SUCCESS and FAILED here resolve to this activity's companion
                            // constants, whose values 0 and 1 match ClubSwitchCallback's. Errors
                            // go through the same callback with FAILED, which resets switching and
                            // shows the error dialog.
                            val subscription = switchClubCoach.execute(item.clubId).applySchedulers()
                                .subscribe(ClubSwitchCallback(presenter, SUCCESS), { ClubSwitchCallback(presenter, FAILED).call(it) })
                            // Because it joins the shared set, onPause cancels a running switch
                            // along with the loads.
                            subscriptions.add(subscription)
                        }
                    } else {
                        view.showNetworkError()
                    }
                }
            }
        }

        list.adapter = adapter
        list.disableOverScroll()

        // Set last in onCreate, which runs before onResume, so the view is ready when loadItems
        // first emits.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()

        // Clearing cancels the running subscriptions but keeps the composite usable, so loads
        // added after a resume still run.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list is fetched again and the screen tracked again each
        // time the activity returns to the foreground.
        presenter.loadItems()
    }

    override fun showNetworkError() {
        val dialog = dialogFactory.createMessageDialog(resources.getString(R.string.error_action_requires_network))
        dialog.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    companion object {

        const val SUCCESS = 0
        const val FAILED = 1
    }
}
