/*
 * Loads the club's coach profiles and the member's assigned coaches concurrently, then builds list
 * items that flag assigned coaches and put them first. Results are cached in the two public
 * fields, and the View is moved through loading, content, empty or connection-error states; view
 * must be assigned before loading starts.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.presenter

import android.widget.RelativeLayout

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CoachOverviewPresenter @Inject constructor() : ScreenPresenter() {

  interface View {

    fun showContent()

    fun hideErrorMessage()

    fun showLoading()

    fun showCoachOverviewItems(coachOverviewItems: List<CoachOverviewItem>)

    fun hideLoading()

    fun bindCoachItem(coachProfile: CoachProfile, layout: RelativeLayout, myConnectedCoachIds: ArrayList<Long>)

    fun showConnectionError()

    fun showEmptyState()
  }

  @Inject
  lateinit var requester: ClubMemberCoachesRequester

  @Inject
  lateinit var coachProfileRequester: CoachProfileRequester

  @Inject
  lateinit var networkDetector: NetworkDetector

  @Inject
  lateinit var userDetails: UserDetails

  @Inject
  lateinit var analyticsInteractor: AnalyticsInteractor

  lateinit var view: View

  /**
   * Replaced on each successful load; mapProfilesToListItems reads it to set each item's connected
   * flag.
   */
  var assignedCoachMemberIds: ArrayList<Long> = arrayListOf()

  var coachOverviewItems: List<CoachOverviewItem> = listOf()

  fun loadCoachProfiles() {
    view.showLoading()
    view.hideErrorMessage()

    // When offline, nothing is requested and the connection error is shown at once.
    if (networkDetector.isConnected()) {
      scope.launch {
        try {
          // Both requests start before either is awaited, so they run concurrently; an exception
          // from either await falls to the catch.
          val coachProfiles = async {
            coachProfileRequester.getProfiles(userDetails.currentClubId)
          }
          val assignedCoaches = async {
            requester.getAssignedCoaches(userDetails.currentClubId, SharedHelpers.getLong(VelratoAppBase.prefs, "member.member_id", 0L))
          }
          // Must be stored before the next line, because mapProfilesToListItems reads these ids.
          assignedCoachMemberIds = ArrayList(assignedCoaches.await())
          // A null profile list maps to no items. Example: assigned ids [7] and profile member ids
          // [3, 7, 5] give 7 (connected), 3, 5, because the stable sort keeps the other coaches in
          // their original order.
          coachOverviewItems = mapProfilesToListItems(coachProfiles.await().orEmpty())

          // Loading is hidden before branching, so both the content path and the empty path clear
          // it.
          view.hideLoading()
          if (coachOverviewItems.isNotEmpty()) {
            view.showCoachOverviewItems(coachOverviewItems)
            view.showContent()
          } else {
            view.showEmptyState()
          }
        } catch (error: Throwable) {
          view.hideLoading()
          view.showConnectionError()
        }
      }
    } else {
      view.hideLoading()
      view.showConnectionError()
    }
  }

  // Coaches assigned to the current member come first.
  fun mapProfilesToListItems(coachProfiles: List<CoachProfile>): List<CoachOverviewItem> =
    coachProfiles.map { protoCoachProfile: CoachProfile ->
      CoachOverviewItem(protoCoachProfile, assignedCoachMemberIds.contains(protoCoachProfile.memberId))
    }.sortedByDescending { it.isConnectedToUser }
}
