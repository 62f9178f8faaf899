/*
 * Holds the coach home tab state: the Activity used for resources, named tab slots, and the
 * ordered tab list that the navigation presenter fills and then reads from on first resume.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import android.app.Activity
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import javax.inject.Inject

class CoachHomeScreenTabsInteractor @Inject constructor() {

    @Inject lateinit var activity: Activity
    @Inject lateinit var clubFeatures: ClubFeatures

    var homeTab: BottomNavigationItem? = null
    var clientsTab: BottomNavigationItem? = null
    var programsTab: BottomNavigationItem? = null
    var messagesTab: BottomNavigationItem? = null
    var moreTab: BottomNavigationItem? = null

    /**
     * Nullable entries let the slots be listed before they are set; the presenter filters out
     * nulls when it reads the list.
     */
    val tabItems = ArrayList<BottomNavigationItem?>()
}
