/*
 * Shows a Mindvibe entry card whose visibility comes from the "feature.enable_mindvibe"
 * preference. The preference falls back to whether the user lacks a primary club. Tapping either
 * the card or its button logs an explore click, then branches on pro status. Pro users are sent
 * through the deep link handler to a localized audio URL. Other users see a become-pro dialog
 * whose button opens the pro screen. All collaborators are injected in initContent, so that must
 * run before any other override touches them.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.mindvibe

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_mindvibe_card.view.*
import javax.inject.Inject

class MindvibeCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var becomeProController: BecomeProController

    override fun isContentVisible(): Boolean {
        // The fallback argument is true only when the user has no primary club, so without a
        // stored value the card shows just for users lacking one; this reads the lateinit
        // clubFeatures, so it throws if called before initContent.
        return VelratoAppBase.prefs.getOrPutBoolean("feature.enable_mindvibe", !clubFeatures.userDetails.hasPrimaryClub())
    }

    override fun initContent() {
        // Fills every @Inject field above; until this runs, reading any of them throws an
        // uninitialized lateinit exception.
        Injector.viewComponent(this).injectMindvibeCard(this)
    }

    override fun bindContent() {}

    override fun onViewCreated() {
        setContentView(View.inflate(context, R.layout.widget_mindvibe_card, null))
        // The button text takes the card's accent colour.
        button.setTextColor(accentColor.getColor())

        button.onClick { onMindvibeClicked() }
        // Button and card share one handler, so a tap on either is tracked and handled the same
        // way.
        setCardClickListener { onMindvibeClicked() }
    }

    private fun onMindvibeClicked() {
        // Track click
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "mindvibe")
        // Tracking happens before the pro check, so taps from pro and non-pro users are both
        // counted.
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK, parameters)

        if (userDetails.isPro()) {
            // The URL comes from a string resource, so resource qualifiers pick the localized
            // link.
            val deepLink = Uri.parse(resources.getString(R.string.mindvibe_localized_audio_url))
            deeplinkHandler.handleDeepLink(deepLink, null)
        } else {
            becomeProController.show(BecomeProController.BecomeProMessageType.MINDVIBE, object : BecomeProController.Listener {
                override fun onBecomeProClicked(messageType: BecomeProController.BecomeProMessageType) {
                    // The message type the dialog reports is passed on as its translation, so the
                    // pro screen gets the Mindvibe context.
                    navigator.openProScreen(messageType.translation)
                }
            })
        }
    }
}
