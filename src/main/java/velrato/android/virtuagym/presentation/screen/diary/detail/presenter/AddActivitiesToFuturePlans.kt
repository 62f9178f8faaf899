package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.forEachParallel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * When we add activities to linked future plan days we should add the selected activities to each of those days.
 */
internal suspend fun addActivitiesToFuturePlans(presenter: TrainingDetailsPresenter, futurePlanDays: List<Timestamp>, activityLocalIds: List<Long>) {
    val planInstanceIds = presenter.view.planInstanceIds
    // Each future day gets its own copy, and the days are handled in parallel. The plan instance
    // ids are read once beforehand, so every copy uses the same pair.
    futurePlanDays.forEachParallel {
        presenter.copyActivitiesInteractor.copyPlanInstanceActivitiesToDate(activityLocalIds, it, planInstanceIds.first, planInstanceIds.second)
    }

    // Counts the selected activities once, not multiplied by the number of days.
    val quantity = activityLocalIds.size
    val message = presenter.confirmationTextFactory.resourceRetriever
        .getQuantityString(R.plurals.confirmation_added_activities_future_plan_days, quantity, quantity)
    presenter.view.showConfirmation(message)
}
