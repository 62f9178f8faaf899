/*
 * Screen presenter with an empty View contract and a field-injected analytics interactor; reading
 * analyticsInteractor before injection throws, as with any unset lateinit property.
 */
package velrato.android.ui.activity.presentation.screen.activity.instructions.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import javax.inject.Inject

/**
 * Presenter of the instructions screen of one activity definition: the screen reads the definition
 * from its intent and shows its video and instructions itself; the presenter tracks the screen.
 */
class ActivityInstructionsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface View
}
