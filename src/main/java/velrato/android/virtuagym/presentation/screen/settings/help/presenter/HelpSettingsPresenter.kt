/*
 * Presenter for the help settings screen: it declares an empty View contract and holds
 * field-injected feedback-options and analytics presenters plus a subscription container, with no
 * methods of its own.
 */
package velrato.android.virtuagym.presentation.screen.settings.help.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

internal class HelpSettingsPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
    }

    /**
     * Filled by field injection after construction, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var feedbackOptionsPresenter: FeedbackOptionsPresenter

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    private val compositeSubscription = CompositeSubscription()

}
