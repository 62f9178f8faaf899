/*
 * Loads today's food plan for the active user and hands the results to a NutritionPlanView. When
 * there is no plan, it asks the view for a promotion. Otherwise it turns the macro grams into
 * calorie shares and passes on the three percentages, a pie chart in carb, protein and fat order,
 * the daily calories, the goal weight and a relative end date. Everything goes through the view
 * from inside a coroutine on the base presenter's scope, so the view must be set before
 * loadCurrentPlan runs.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter

import android.text.format.DateUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.foodplan.FoodPlanRepository
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

class NutritionPlanCardPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var foodPlanRepository: FoodPlanRepository
    @Inject
    lateinit var foodAppNavigator: FoodAppNavigator
    /**
     * The card assigns this in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: NutritionPlanView

    fun loadCurrentPlan() {
        scope.launch {
            val timestamp = Timestamp.Factory.now()
            // A null result means the user has no plan covering today, which leads to the
            // promotion branch below.
            val foodPlan = foodPlanRepository.getPlanForDay(timestamp, userDetails.activeUserId.toInt())

            if (foodPlan == null) {
                if (userDetails.hasCoachingFeatures()) {
                    view.showCoachPromotion()
                } else {
                    view.showPromotion()
                }
                return@launch
            }

            // This line is reached only when there is a plan, so any promotion shown earlier is
            // hidden before the figures are filled in.
            view.hidePromotion()

            // calories from protein
            val proteinCalories = (foodPlan.protein ?: 0) * 4 // 1 gram protein == 4 calories

            // calories from carbs
            val carbCalories = (foodPlan.carbs ?: 0) * 4 // 1 gram carbs == 4 calories

            // calories from fat
            val fatCalories = (foodPlan.fats ?: 0) * 9 // 1 gram fat == 9 calories

            // Percentages are shares of the plan's stated calories, not of the macro sum, so they
            // can add up to more or less than 100. Zero calories would give infinite shares, and a
            // zero share where the macro is zero as well.
            val calories = foodPlan.calories.toDouble()
            // Example: 150 g protein, 200 g carbs and 60 g fat on a 2000 kcal plan give 600, 800
            // and 540 kcal, so the shares are 30, 40 and 27 after rounding.
            fun percentageOf(macroCalories: Int) =
                macroCalories.toDouble().div(calories).times(100.0).takeUnless { it.isNaN() }?.roundToLong() ?: 0L
            var proteinPercentage = percentageOf(proteinCalories)
            var carbsPercentage = percentageOf(carbCalories)
            var fatPercentage = percentageOf(fatCalories)

            // add additional 1% to fat, when percentages are lower than 100
            if (proteinPercentage + carbsPercentage + fatPercentage < 100) {
                fatPercentage += 1
            }

            view.setProteinPercentage(proteinPercentage)
            view.setCarbPercentage(carbsPercentage)
            view.setFatPercentage(fatPercentage)

            // The color order must match the list below (carbs, protein, fat), because each slice
            // takes its color by index.
            val colors = intArrayOf(
                resourceRetriever.getColor(R.color.food_carb),
                resourceRetriever.getColor(R.color.food_protein),
                resourceRetriever.getColor(R.color.food_fat)
            )

            val chartItems = listOf(carbsPercentage, proteinPercentage, fatPercentage)
                .mapIndexed { index, item ->
                    PieChartItem(item.toFloat(), colors[index])
                }

            view.setPieChartValues(chartItems)
            view.setDailyIntake(foodPlan.calories)
            view.setGoalWeight(foodPlan.weight)
            // The end date is written relative to now, in whole days with abbreviated units; the
            // year flag applies when the framework falls back to an absolute date.
            view.setGoalDate(
                DateUtils.getRelativeTimeSpanString(
                    foodPlan.endDate.toMillis(),
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_YEAR
                ).toString()
            )
        }
    }

    /**
     * The card implements this; the presenter calls either one promotion method alone, or
     * hidePromotion followed by all the setters.
     */
    interface NutritionPlanView {
        fun hidePromotion()
        fun setCarbPercentage(carbPercentage: Long)
        fun setDailyIntake(dailyIntake: Int)
        fun setFatPercentage(fatPercentage: Long)
        fun setGoalDate(goalDate: String)
        fun setGoalWeight(goalWeight: Weight)
        fun setPieChartValues(chartData: @JvmSuppressWildcards List<PieChartItem>)
        fun setProteinPercentage(proteinPercentage: Long)
        fun showPromotion()
        fun showCoachPromotion()
    }
}
