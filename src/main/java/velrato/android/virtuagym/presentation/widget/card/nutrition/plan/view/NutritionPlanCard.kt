/*
 * Card widget that shows the nutrition plan and serves as the presenter's view. After injection in
 * initContent, onViewCreated inflates the layout, sets up the click handler and hands the card to
 * the presenter. bindContent then asks the presenter to load, and the presenter calls back either
 * the setters or one promotion method. Views are found through findViewCached, and the coach
 * promotion is inflated lazily from a ViewStub and kept in three fields for reuse.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.PieData
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.capitalize
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartDataSet
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class NutritionPlanCard(
    context: Context,
    attrs: AttributeSet
) : BaseCardView(context, attrs), NutritionPlanCardPresenter.NutritionPlanView {

    @Inject lateinit var presenter: NutritionPlanCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var navigator: Navigator

    // The promotion stub is inflated on first use and its views kept (as in ContentBaseWidget).
    private var promotionHolder: View? = null
    private var promotionImage: ImageView? = null
    private var promotionText: TextView? = null

    override fun initContent() {
        // This fills the lateinit fields, so it must run before any other method here touches
        // presenter, userDetails, clubFeatures or navigator.
        Injector.get(this).injectNutritionPlanCard(this)
    }

    override fun bindContent() {
        presenter.loadCurrentPlan()
    }

    override fun isContentVisible(): Boolean {
        // The card is shown only when the club has nutrition enabled and either a coach client is
        // selected or the user has no coaching features; a coach with no client selected sees
        // nothing.
        return if (clubFeatures.isNutritionEnabled()) {
            userDetails.hasSelectedCoachClient()
                    || !userDetails.hasCoachingFeatures()
        } else {
            false
        }
    }

    public override fun onViewCreated() {
        val view = View.inflate(context, R.layout.widget_nutrition_plan_card, null)
        setContentView(view)
        setTitle(resources.getString(R.string.nutrition_plan_card_title))
        // For coaching users the click does nothing here, and the card is also made unclickable
        // below; other users open the food app through the presenter's navigator.
        setCardClickListener {
            if (presenter.userDetails.hasCoachingFeatures()) {
                // Users with coaching features do not open the food app from this card
                return@setCardClickListener
            }

            presenter.foodAppNavigator.openFoodApp()
        }
        val dailyAdviceLabel = findViewCached(R.id.daily_advice_label) as TextView
        val kcal: String = resources.getString(R.string.kcal)
        dailyAdviceLabel.text = kcal.capitalize()
        // This must happen before bindContent triggers loadCurrentPlan, whose callbacks all go
        // through this reference.
        presenter.view = this

        if (presenter.userDetails.hasCoachingFeatures()) {
            disableCardClick()
        }
    }

    override fun showPromotion() {
        // Both lookups use !!, so a layout without promotion_container throws a
        // NullPointerException; the stars image is tinted green each time the promotion is shown.
        val promotionFrame = findViewCached(R.id.promotion_container) as FrameLayout?
        promotionFrame!!.show()
        (findViewCached(R.id.promotion_container) as FrameLayout?)!!
            .findViewById<ImageView>(R.id.stars).setColorFilter(
                ContextCompat.getColor(
                    context,
                    velrato.android.virtuagym.pro.jongpersonaltraining.R.color.green
                )
            )
    }

    override fun showCoachPromotion() {
        // A ViewStub can be inflated only once, so the holder is created on the first call and its
        // image and text views are reused afterwards.
        if (promotionHolder == null) {
            val stub = findViewCached(R.id.promotion_stub) as ViewStub?
            promotionHolder = stub!!.inflate()
            promotionImage = promotionHolder!!.findViewById(R.id.promotion_content_image)
            promotionText = promotionHolder!!.findViewById(R.id.promotion_content_text)
        }

        promotionImage!!.setImageResource(R.drawable.ic_nutrition_toned)
        promotionText!!.setText(R.string.nutrition_plan_card_promotion_description_coach)
        // Only the bottom padding changes; it is set to keyline1, truncated to whole pixels.
        promotionText!!.setPadding(
            promotionText!!.paddingLeft,
            promotionText!!.paddingTop,
            promotionText!!.paddingRight,
            resources.getDimension(R.dimen.keyline1).toInt()
        )

        // Fresh params on each call pin the holder below the card title and to the parent's sides
        // and bottom, with a keyline1 margin on every side except the top.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topToBottom = (findViewCached(R.id.card_title) as TextView).id
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        val padding: Int = resources.getDimensionPixelSize(R.dimen.keyline1)
        layoutParams.setMargins(padding, 0, padding, padding)

        promotionHolder!!.layoutParams = layoutParams
        promotionHolder?.show()

        // The plan card and the top action are hidden, so only the coach promotion remains.
        val cardView = findViewCached(R.id.card) as CardView
        cardView.hide()
        hideTopAction()
    }

    override fun hidePromotion() {
        val promotionFrame = findViewCached(R.id.promotion_container) as FrameLayout?
        promotionFrame!!.hide()
    }

    override fun setGoalDate(goalEndDate: String) {
        (findViewCached(R.id.subtitle) as TextView).text = goalEndDate
    }

    override fun setGoalWeight(prefWeight: Weight) {
        val goalWeightLabel = findViewCached(R.id.title) as TextView

        val goalWeightFormatted: String =
            prefWeight.amount.formatNumberTrimmed(1)
        // The text is built from the goal string, a colon, the amount passed through
        // formatNumberTrimmed with 1, a space and the unit's name string.
        goalWeightLabel.text =
            resources.getString(R.string.goal) + ": " + goalWeightFormatted +
              " " + resources.getString(prefWeight.unit.nameResId)
    }

    /**
     * A value of 28 is shown as 28%.
     */
    override fun setCarbPercentage(carbPerc: Long) {
        (findViewCached(R.id.carb_value) as TextView).text = "$carbPerc%"
    }

    override fun setDailyIntake(dailyNeed: Int) {
        (findViewCached(R.id.daily_advice_value) as TextView).text = dailyNeed.toString()
    }

    override fun setFatPercentage(fatPerc: Long) {
        (findViewCached(R.id.fats_value) as TextView).text = "$fatPerc%"
    }

    override fun setProteinPercentage(proteinPerc: Long) {
        (findViewCached(R.id.protein_value) as TextView).text = "$proteinPerc%"
    }

    override fun setPieChartValues(chartData: List<PieChartItem>) {
        // Pie slices are proportional to the values given, so they show the three percentages
        // relative to their own sum even when that sum is not 100; invalidate redraws the chart
        // with the new data.
        val chart = findViewCached(R.id.chart) as NutritionPlanPieChart?
        val dataSet =
            PieChartDataSet.createDataSet(chartData, 4F)
        chart!!.data = PieData(dataSet)
        chart.invalidate()
        (findViewCached(R.id.chart) as NutritionPlanPieChart?)!!.invalidate()
    }

    /**
     * This looks the card up with findViewById directly rather than through the cache;
     * onViewCreated calls it for coaching users.
     */
    fun disableCardClick() {
        (findViewById<CardView>(R.id.card)).isClickable = false
    }
}
