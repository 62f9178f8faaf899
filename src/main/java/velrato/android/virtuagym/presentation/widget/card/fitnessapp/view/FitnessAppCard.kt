/*
 * A home card for the user's primary club's own app. bindContent inflates the layout, makes a tap
 * on the whole card open the club detail, and then attaches this card to the presenter. The
 * presenter fills the icon, its background, the title and the description through the View
 * methods. The card is visible only when the user has a primary club.
 */
package velrato.android.virtuagym.presentation.widget.card.fitnessapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The active club's own fitness app, with the club's image and name; a tap shows the club.
 */
class FitnessAppCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), FitnessAppCardPresenter.View {

    @Inject lateinit var presenter: FitnessAppCardPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Only injects here; the presenter gets the view in bindContent, after the layout exists, so
     * that its calls find the icon and text views.
     */
    override fun initContent() {
        Injector.viewComponent(this).injectFitnessAppCard(this)
    }

    override fun bindContent() {
        setContentView(View.inflate(context, R.layout.widget_fitness_app_card, null))
        setCardClickListener { presenter.navigator.openClubDetail() }
        presenter.attachView(this)
    }

    override fun isContentVisible(): Boolean = clubFeatures.userDetails.hasPrimaryClub()

    override fun setIcon(url: String) {
        // The image goes into the same view whose background setIconBackgroundColor paints, so
        // that color shows behind any transparent part of the image.
        imageLoader.load(url).into(findViewById<ImageView>(R.id.icon))
    }

    override fun setIconBackgroundColor(color: Int) {
        findViewById<ImageView>(R.id.icon).setBackgroundColor(color)
    }

    override fun setCardTitle(title: String) {
        setTitle(title)
    }

    override fun setDescriptionText(text: String) {
        findViewById<TextView>(R.id.description).text = text
    }
}
