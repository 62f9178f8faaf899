/*
 * A dashboard card that summarises the user's body composition. It shows a pie chart, up to three
 * labelled metric circles and an animated body-water figure. Injection runs in initContent.
 * onViewCreated inflates the layout and registers this card as the presenter's view. The presenter
 * then pushes data back through the show and set methods. bindContent asks the presenter for fresh
 * data and refreshes it again whenever a sync finishes, through a SyncBus subscription kept in the
 * presenter's composite subscription.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.circularprogressbar.AnimatorUpdateDispatcher
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionSyncFinishedAction
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_body_composition_card.view.*
import java.io.Serializable
import velrato.android.common.domain.sync.SyncBus
import rx.Subscription
import javax.inject.Inject
import kotlin.math.roundToInt

class BodyCompositionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), BodyCompositionCardPresenter.BodyCompositionCardView {

    @Inject
    lateinit var presenter: BodyCompositionCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    private var syncFinishedSubscription: Subscription? = null

    override fun initContent() {
        // The injected fields stay uninitialised until this runs, so isContentVisible and the
        // other overrides must not be called before it.
        Injector.viewComponent(this).inject(this)
    }

    override fun isContentVisible(): Boolean {
        // The card appears only when the club has the progress tracker and the user either has a
        // selected coach client or has no coaching features.
        return clubFeatures.isProgressTrackerEnabled() && (userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures())
    }

    override fun bindContent() {
        presenter.updateData()

        // The previous sync-finished subscription is removed before a new one is added, so the
        // composite subscription holds at most one from this card until the presenter clears it.
        syncFinishedSubscription?.let { presenter.compositeSubscription.remove(it) }
        // The sync action holds the presenter, so each finished sync triggers another data refresh
        // without rebinding the card.
        syncFinishedSubscription = SyncBus
            .subscribeSyncFinished(BodyCompositionSyncFinishedAction(presenter))
            .also { presenter.compositeSubscription.add(it) }
    }

    override fun onViewCreated() {
        setTitle(resources.getString(R.string.body_composition_tab))
        val contentView = View.inflate(context, R.layout.widget_body_composition_card, null)

        setContentView(contentView)

        // Opens the progress overview with the body composition shown
        setCardClickListener {
            val navigator = presenter.navigator
            val intent = Intent(navigator.activity, ProgressOverviewActivity::class.java)
            intent.putExtra("extra_show_body_composition_on_start", true)
            // Casting null to Serializable picks the Serializable overload of putExtra, so the
            // extra is present but carries no date.
            intent.putExtra("extra_selected_date", null as Serializable?)
            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }

        // Assigned last, so the presenter can only reach this view once the layout and click
        // listener exist.
        presenter.view = this
    }

    override fun showChart(chartData: List<PieChartItem>) {
        chart.updateChartData(chartData, false)
    }

    override fun showListItems(listItems: List<BodyCompositionListItem>) {
        // The presenter's list is copied so removing tissue entries leaves the caller's list
        // untouched.
        val listData = listItems.toMutableList()
        listData.removeAll { it.bodyMetricType == "tissue" }

        // Only the first three items get a body metric circle
        val total = 3
        // Example: [fat, tissue, muscle_perc, bodywater, bonemass_percent] becomes [fat,
        // muscle_perc, bodywater, bonemass_percent] once tissue is removed. Circles 1 to 3 then
        // show fat, muscle and water, and bone mass is dropped. With fewer than three items, the
        // remaining circles keep whatever they showed before.
        listData.take(total).forEachIndexed { index, value ->
            val bodymetric = when (value.bodyMetricType) {
                "muscle_perc" -> resources.getString(R.string.body_composition_card_muscle)
                "bonemass_percent" -> resources.getString(R.string.body_composition_card_bone)
                "fat" -> resources.getString(R.string.body_composition_card_fat)
                "bodywater" -> ExtensionsUtils.capitalize(resources.getString(R.string.water))
                else -> "" // no case for tissue as we remove if from item already
            }
            val valueText = value.valueText
            val circleColor = value.color
            when (index) {
                0 -> {
                    circle_1.setFillColor(circleColor)
                    percentage_1.text = valueText
                    bodymetric_1.text = bodymetric
                }
                1 -> {
                    circle_2.setFillColor(circleColor)
                    percentage_2.text = valueText
                    bodymetric_2.text = bodymetric
                }
                2 -> {
                    circle_3.setFillColor(circleColor)
                    percentage_3.text = valueText
                    bodymetric_3.text = bodymetric
                }
            }
        }
    }

    override fun hideLoading() {
        // Only the caption inside the water view is hidden; the chart and circles are not touched
        // here.
        water.findViewById<TextView>(R.id.caption).visibility = View.GONE
    }

    override fun showBodyWater(waterPercentage: Float) {
        water.showFluid = true

        // The animator runs from 0 to 1 over 600 ms and reports each frame through the dispatcher,
        // which is built with this card.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 600L

        animator.addUpdateListener(AnimatorUpdateDispatcher(this, 9))
        animator.start()

        // The fraction is rounded to the nearest whole number, so 62.5f is shown as 63.
        water.percentageValue = waterPercentage.roundToInt()
    }

    override fun showUpgradeHint() {
        // When the presenter asks for an upgrade hint, the whole card is hidden.
        UIExtensionsUtils.gone(this)
    }

    override fun setWeightText(weightText: String) {
        water.setText(weightText)
    }
}
