/*
 * Fills a fitness app card from the active club. attachView keeps the card, subscribes to the
 * repository's active club and pushes icon, colour, title and description into it. A null club
 * leaves the card unchanged. Subscriptions are gathered in one CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter

import android.text.TextUtils
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class FitnessAppCardPresenter @Inject
constructor() {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var clubRepository: ClubRepository
    @Inject
    lateinit var primaryColor: PrimaryColor

    // lateinit: set only by attachView, and the subscriber reads it, so attachView must come
    // first.
    lateinit var view: FitnessAppCard
    // Each attachView call adds one more subscription here.
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    interface View {

        fun setIcon(url: String)

        fun setIconBackgroundColor(color: Int)

        fun setCardTitle(title: String)

        fun setDescriptionText(text: String)
    }

    fun attachView(view: FitnessAppCard) {
        this.view = view
        this.subscriptions.add(clubRepository.findActiveClub()
               .applySchedulers()
               .subscribeWithAction { club ->
                   if (club != null) {
                       var iconUrl = club.headerImageUrl ?: ""

                       // The cover image wins over the header when non-empty: header "h" with
                       // cover "c" gives "c"; an empty cover gives "h", or "" if the header is
                       // null.
                       if (!TextUtils.isEmpty(club.coverImageUrl)) {
                           iconUrl = club.coverImageUrl!!
                       }

                       this.view.setIcon(iconUrl)
                       this.view.setIconBackgroundColor(primaryColor.getColor())

                       this.view.setCardTitle(club.name)
                       // Title and description both receive the club name.
                       this.view.setDescriptionText(club.name)
                   }
               })
    }
}
