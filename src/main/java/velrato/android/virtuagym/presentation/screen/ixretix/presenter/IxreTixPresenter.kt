/*
 * Holds the injected navigator, analytics, bus objects, a subscription container and a view
 * reference for the member-and-group search screen. The presenter declares no behaviour of its
 * own: the activity reads these fields directly, fills the container and sets the view.
 */
package velrato.android.virtuagym.presentation.screen.ixretix.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class IxreTixPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var userListBus: UserListBus
    @Inject lateinit var searchGroupsBus: SearchGroupsBus

    @Inject lateinit var ixreTixBus: IxreTixBus
    /**
     * Shared with the activity, which adds bus subscriptions in onResume and clears them in
     * onPause.
     */
    val subscriptions = CompositeSubscription()
    /**
     * Assigned by the activity at the end of onCreate; reading it before then throws, as with any
     * unset lateinit.
     */
    lateinit var view: IxreTixView

    interface IxreTixView {
        fun isStartedForResult(): Boolean
        fun finishWithResult(resultCode: Int, selectedValue: String)
    }
}
