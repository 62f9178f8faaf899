/*
 * Handles taps on rows of the coach's client list. Each tap notifies the presenter, then either
 * opens the client for editing or, with freemium coaching on, first checks the client count
 * against the membership cap.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter

class CoachHomeClientListFragmentInitRecyclerViewClosure(private val fragment: CoachHomeClientListFragment) :
    CoachClientListAdapter.ItemClickListener {
    override fun onItemClicked(item: CoachClientListItem) {
        val presenter = fragment.presenter
        presenter.onItemSelected()
        if (!ClubFeatures.isFreemiumCoaching()) {
            presenter.onCoachClientEdited(item.coachClient)
            return
        }

        val active = presenter.clientsAmount
        val max = presenter.coachMembership.maxClients
        // Only going over the cap blocks editing: 5 active with a max of 5 still edits, while 6
        // shows the unsubscribe dialog.
        if (active > max) {
            presenter.view.showUnsubscribeDialog(item.coachClient, max)
        } else {
            presenter.onCoachClientEdited(item.coachClient)
        }
    }

    override fun onItemLongClicked(item: CoachClientListItem) {
    }
}
