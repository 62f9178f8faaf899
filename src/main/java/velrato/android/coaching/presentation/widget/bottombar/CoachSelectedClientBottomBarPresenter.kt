/*
 * Holds what the bottom bar uses: user details for the selected-client check, a navigator for the
 * tap, and the view callback. view is not injected, so the widget has to assign it before anything
 * calls through it.
 */
package velrato.android.coaching.presentation.widget.bottombar

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

class CoachSelectedClientBottomBarPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var userDetails: UserDetails
    lateinit var view: View
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: ICoachNavigator

    interface View {
        fun setLabelText(name: String)
    }
}
