/*
 * Holds the home screen's bottom navigation tab state as mutable fields: five nullable tab slots
 * and a separate tab list, next to the injected activity, club features and user details. The only
 * logic is the community fragment lookup, which reads the list alone.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model

import android.app.Activity
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import javax.inject.Inject

internal class HomeScreenTabsInteractor @Inject constructor() {

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    var firstTab: BottomNavigationItem? = null
    var secondTab: BottomNavigationItem? = null
    var thirdTab: BottomNavigationItem? = null
    var fourthTab: BottomNavigationItem? = null
    var fifthTab: BottomNavigationItem? = null

    /**
     * Separate from the five slot fields. A tab stored only in a slot is never found by the lookup
     * below.
     */
    val tabs: ArrayList<BottomNavigationItem?> = ArrayList()

    /**
     * Skips null tabs and fragments of other types and returns the first HomeCommunityFragment.
     * Returns null when none matches, including on an empty list.
     */
    fun getCommunityFragment(): HomeCommunityFragment? =
        tabs.firstNotNullOfOrNull { it?.fragment as? HomeCommunityFragment }
}
