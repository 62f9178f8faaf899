/*
 * Maps a fixed action id to one floating action button behaviour on the coach client list. Ids 0
 * to 2 forward to the fragment's presenter, and any other id opens the coach membership screen.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import android.view.View
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FabMenuClickListener(private val fragment: CoachHomeClientListFragment, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                fragment.presenter.onExtendedAddClientClicked()
            }
            1 -> {
                fragment.presenter.onFabItemAddClientClicked()
                // Menu items collapse the fab menu after acting, but the extended button (id 0)
                // does not; requireView throws if the fragment has no view.
                fragment.requireView().findViewById<BrandAwareFabMenu>(R.id.fab_collapsed).close(true)
            }
            2 -> {
                fragment.presenter.onFabItemAddClientFromContactsClicked()
                fragment.requireView().findViewById<BrandAwareFabMenu>(R.id.fab_collapsed).close(true)
            }
            else -> {
                // Ids outside 0 to 2, such as 3 or -1, all fall through to here.
                val navigator = fragment.presenter.navigator
                navigator.startIntent(CoachMembershipActivity.constructIntent(navigator.activity))
            }
        }
    }
}
