/*
 * Decides what the pro-status card shows and what happens when it is tapped. refreshView does
 * nothing until view is set. It first enables or disables the row according to the EDIT_MEMBER
 * permission. Then, in a coroutine on scope, it loads the selected client, keeps it for
 * onCardClicked and calls exactly one status method. onCardClicked opens the detail screen only if
 * the permission is held and a client has already been loaded.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

import kotlinx.coroutines.launch

class ClubMemberProStatusCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    lateinit var view: View
    /**
     * This stays null until refreshView's coroutine finds a selected client; until then, taps do
     * nothing.
     */
    private var coachClient: CoachClient? = null

    fun onCardClicked() {
        if (memberPermissionsRepository.hasPermission(MemberPermissionsOption.EDIT_MEMBER)) {
            coachClient?.let {
                view.openProDetail(it.id ?: 0)
            }
        }
    }

    fun refreshView() {
        if (::view.isInitialized) {
            if (memberPermissionsRepository.hasPermission(MemberPermissionsOption.EDIT_MEMBER)) {
                view.enableProAccount()
            } else {
                view.disableProAccount()
            }

            scope.launch {
                val coachClient = coachClientRepository.findSelectedAsync()
                // If no client is selected, no status method is called and the previously stored
                // client is kept.
                coachClient?.let { coachClient ->
                    this@ClubMemberProStatusCardPresenter.coachClient = coachClient
                    if (coachClient.isPro) {
                        // A pro client with an end date shows "active till" that date; one without
                        // an end date shows plain active.
                        val proTill = coachClient.proEnd
                        if (proTill != null) {
                            view.showActiveTill(proTill)
                        } else {
                            view.showActiveStatus()
                        }
                    } else {
                        val proFrom = coachClient.proStart
                        // A non-pro client with a start date after today shows "active from". A
                        // start of today or earlier, or no start date, shows inactive.
                        if (proFrom != null && proFrom.isAfterToday()) {
                            view.showActiveFrom(proFrom)
                        } else {
                            view.showInactiveStatus()
                        }
                    }
                }
            }
        }
    }

    interface View {
        fun enableProAccount()
        fun disableProAccount()
        fun openProDetail(clientLocalMemberId: Long)
        fun showActiveStatus()
        fun showActiveFrom(timestamp: Timestamp)
        fun showActiveTill(timestamp: Timestamp)
        fun showInactiveStatus()
    }
}
