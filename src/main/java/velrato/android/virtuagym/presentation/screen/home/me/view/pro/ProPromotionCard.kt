/*
 * Shows a promotional card on the me tab that takes the user to the Pro screen when tapped.
 * initContent injects the lateinit fields, and onViewCreated and isContentVisible read them, so
 * injection must run first or Kotlin throws UninitializedPropertyAccessException. onViewCreated
 * inflates the content and, for users with a primary club, swaps the default text and banner image
 * for club-styled text and a flat primary colour. isContentVisible hides the card for Pro users.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.pro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_pro_promotion_view.view.*

/**
 * View that handles all the logic behind the pro card in the me tab.
 */
public class ProPromotionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var primaryColor: PrimaryColor

    override fun onViewCreated() {
        val contentView = View.inflate(context, R.layout.widget_pro_promotion_view, null)
        setContentView(contentView)

        // Without a primary club, the title, subtitle and banner keep what the inflated layout
        // sets.
        if (userDetails.hasPrimaryClub()) {
            get_pro_title.text = resources.getString(R.string.become_pro_become_pro)
            get_pro_subtitle.text = resources.getString(R.string.pro_promotion)
            // The drawable is cleared so that the background colour set next fills the banner.
            pro_banner.setImageDrawable(null)
            pro_banner.setBackgroundColor(primaryColor.color)
        }

        setCardClickListener {
            navigator.openProScreen(null)
        }
    }

    /**
     * Only show the card if the user is not already Pro and they are a fitness club.
     */
    public override fun isContentVisible(): Boolean {
        // The card is visible only when the user is not Pro and the static club check returns
        // false.
        return !userDetails.isPro && !ClubFeatures.isNonFitnessClub()
    }

    override fun initContent() {
        Injector.getViewComponent(this).injectProPromotionCard(this)
    }

    // This is left empty because onViewCreated already does all the view setup.
    override fun bindContent() {}
}
