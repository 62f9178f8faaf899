/*
 * Handles a query result for two unrelated presenters, and type chooses both the presenter class
 * and how the result is cast. Types 0 and 1 record a loaded extra-info row in MedicalInfoPresenter
 * and show its value. Any other type renders nutrition history items on
 * NutritionHistoryCardPresenter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import rx.functions.Action1

/**
 * @param type 0 == injuryExtraInfo, 1 == diseaseExtraInfo, else == NutritionHistoryCardPresenter
 */
class PresenterUpdateCallback(private val presenter: Presenter, private val hasItems: Boolean, private val type: Int) : Action1<Any?> {

    override fun call(any: Any?) {
        when (type) {
            0 -> {
                // The type must match the presenter passed in, or this cast throws
                // ClassCastException. A null row is stored as null, so a later save creates a new
                // row instead of updating one.
                val presenter = presenter as MedicalInfoPresenter
                val medicalInfo = any as MedicalInfo?
                presenter.savedInjuryExtraInfo = medicalInfo
                presenter.view.setInjuryExtraInfo(medicalInfo?.value, hasItems)
            }
            1 -> {
                val presenter = presenter as MedicalInfoPresenter
                val medicalInfo = any as MedicalInfo?
                presenter.savedDiseaseExtraInfo = medicalInfo
                presenter.view.setDiseaseExtraInfo(medicalInfo?.value, hasItems)
            }
            else -> {
                val presenter = presenter as NutritionHistoryCardPresenter
                val list = any as List<NutritionHistoryItemJsonModel>
                // view must be attached, since each !! throws on null.
                presenter.view!!.hideNoInternet()
                presenter.view!!.showItems(list, hasItems)
                // all returns true for an empty list, so no items also shows the data error; a
                // single item with any non-zero percentage hides it.
                val hasNoData = list.all { item: NutritionHistoryItemJsonModel ->
                    item.caloriesPerc == 0 &&
                            item.carbsPerc == 0 &&
                            item.fatsPerc == 0 &&
                            item.proteinsPerc == 0
                }
                if (hasNoData) {
                    presenter.view!!.showDataError()
                } else {
                    presenter.view!!.hideDataError()
                }
            }
        }
    }
}
