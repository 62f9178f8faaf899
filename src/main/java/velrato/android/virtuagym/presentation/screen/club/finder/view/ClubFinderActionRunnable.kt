/*
 * Runs one club-finder step chosen by action id: 0 connects the activity's Play services client, 2
 * refreshes the clubs in the region, and any other id sets the cluster manager's animating flag.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

/**
 * Runs the [ClubFinderActivity] action selected by [actionId].
 */
class ClubFinderActionRunnable(val activity: ClubFinderActivity, val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                activity.playServicesClient!!.connect()
            }
            2 -> {
                activity.refreshClubsInRegion()
            }
            else -> activity.clusterManager!!.animating = true
        }
    }
}
