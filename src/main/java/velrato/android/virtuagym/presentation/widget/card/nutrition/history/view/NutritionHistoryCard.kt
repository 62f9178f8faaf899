/*
 * Shows a nutrition history card. Once injected, it decides visibility from user and club
 * features, starts retrieval through the presenter's interactor, and when shown inflates its
 * layout, sets the title and a log-food top action, and registers as the presenter's view. The
 * View calls then fill a weighted row with one item view per entry, or toggle the error and
 * offline texts.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import callback.CardActionClickListener
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.PresenterUpdateCallback
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.LinkedHashMap
import javax.inject.Inject

class NutritionHistoryCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    NutritionHistoryCardPresenter.View {
    // Made on first use: the base card shows the card from its constructor, before this class's
    // property initializers have run.
    private var viewCache: LinkedHashMap<Int, View>? = null

    @Inject
    lateinit var presenter: NutritionHistoryCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Looks each id up once per content view; a null lookup is not cached, so it is retried on the
     * next call.
     */
    @JvmName("findViewCachedTyped")
    private fun <T : View> findViewCached(@IdRes viewId: Int): T {
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        if (cache[viewId] == null) {
            cache[viewId] = findViewById(viewId)
        }

        @Suppress("UNCHECKED_CAST")
        return cache[viewId] as T
    }

    /**
     * Coaching users see the card only with a selected client, and others only when their club
     * enables nutrition, so a coach without a selected client never sees it.
     */
    override fun isContentVisible(): Boolean {
        val hasCoach = userDetails.hasCoachingFeatures() && userDetails.hasSelectedCoachClient()
        val isPartOfNutritionFreeClub =
            !userDetails.hasCoachingFeatures() && clubFeatures.isNutritionEnabled()
        return hasCoach || isPartOfNutritionFreeClub
    }

    override fun bindContent() {
        // The subscription is kept in the presenter's shared set rather than in a field of the
        // card.
        val subscription = presenter.retrieveInteractor.retrieveAllItems()
            .subscribe(PresenterUpdateCallback(presenter, false, 2), MultiCallback(presenter, 10)::call)
        presenter.subscriptions.add(subscription)
    }

    override fun onCardShown() {
        val view = View.inflate(context, R.layout.widget_nutrition_history_card, null)

        setContentView(view)
        // The new content view replaces the old views, so cached references to them are dropped.
        viewCache?.clear()
        setTitle(resources.getString(R.string.nutrition_history_card_title))
        setTopAction(
            resources.getString(R.string.nutrition_plan_card_log_food),
            CardActionClickListener(this, 8)
        )

        presenter.view = this

        // Here loadData only hides the top action, so coaching users lose the log-food button.
        if (presenter.userDetails.hasCoachingFeatures()) {
            loadData()
        }
    }

    override fun initContent() {
        // Fills the @Inject fields; reading presenter, clubFeatures or userDetails before this
        // throws UninitializedPropertyAccessException.
        Injector.get(this).injectNutritionHistoryCard(this)
    }

    override fun loadData() = hideTopAction()

    override fun showItems(dayNutritionHistory: List<NutritionHistoryItemJsonModel>, shouldAnimate: Boolean) {
        val container = findViewCached<NutritionHistoryItemContainer>(R.id.container)
        container.removeAllViews()
        // Each item view has weight 1, so with seven entries the sum is 7 and each column gets a
        // seventh of the width; an empty list leaves the row empty.
        container.weightSum = dayNutritionHistory.size.toFloat()

        dayNutritionHistory.forEach {
            container.addView(NutritionHistoryItemView(container.context, it, shouldAnimate))
        }
    }

    override fun showDataError() {
        findViewCached<TextView>(R.id.data_error_text).visibility = View.VISIBLE
    }

    override fun showNoInternet() {
        findViewCached<TextView>(R.id.no_internet_text).visibility = View.VISIBLE
    }

    override fun hideDataError() {
        // GONE, unlike INVISIBLE, also frees the text's space in the layout.
        findViewCached<TextView>(R.id.data_error_text).visibility = View.GONE
    }

    override fun hideNoInternet() {
        findViewCached<TextView>(R.id.no_internet_text).visibility = View.GONE
    }
}
