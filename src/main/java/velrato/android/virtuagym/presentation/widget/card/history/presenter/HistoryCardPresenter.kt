/*
 * Fills a history card with one item view per entry loaded from HistoryCardModel, covering either
 * seven days or four weeks depending on a stored option. reloadData resets the item-click bus
 * subscription and loads without animation. The two selection handlers store the new option,
 * refresh the period text and reload with animation. All loading runs in the presenter's scope and
 * needs view assigned first.
 */
package velrato.android.virtuagym.presentation.widget.card.history.presenter

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemContainer
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView

import javax.inject.Inject

import kotlinx.coroutines.launch

class HistoryCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var model: HistoryCardModel
    @Inject
    lateinit var bus: HistoryCardBus
    @Inject
    lateinit var navigator: Navigator
    lateinit var view: HistoryCard
    internal val subscriptions = rx.subscriptions.CompositeSubscription()

    fun reloadData() {
        // Clearing first keeps repeated reloads from stacking duplicate click subscriptions.
        subscriptions.clear()

        subscriptions.add(RxBus.subscribe(HistoryCardBus.sItemClickedObservable, MultiCallback(this, 9)))

        scope.launch {
            loadItems(false)
        }
    }

    private suspend fun loadItems(animated: Boolean) {
        val items = if (isFourWeeksSelected()) {
            model.loadFourWeeksItems()
        } else {
            model.loadSevenDaysItems()
        }

        val itemContainer = view.findViewCached(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.container) as HistoryCardItemContainer
        itemContainer.removeAllViews()
        // With an empty list the weight sum becomes 0 and no item views are added.
        itemContainer.weightSum = items.size.toFloat()

        // Largest kcalTotal, starting from 0, is passed to every item as a shared scale; totals
        // 120, 300 and 80 give 300.
        var kcalTopValue = 0
        for (item in items) {
            if (item.kcalTotal > kcalTopValue) {
                kcalTopValue = item.kcalTotal
            }
        }

        for (item in items) {
            val v = HistoryCardItemView(itemContainer.context, item, kcalTopValue, animated)
            itemContainer.addView(v)
        }
    }

    fun isFourWeeksSelected(): Boolean {
        val optionPosition = SharedHelpers.getInt(VelratoAppBase.Companion, "history_card_option", 0)
        // A stored position outside values(), such as 5, throws here and falls back to seven days.
        val selectedOption = try {
            HistoryCardModel.Options.values()[optionPosition]
        } catch (e: Exception) {
            HistoryCardModel.Options.OPTION_7_DAYS
        }

        return selectedOption === HistoryCardModel.Options.OPTION_4_WEEKS
    }

    fun onSevenDaysViewSelected() {
        // Stored before the period text update and reload, so both run after the new choice is
        // saved.
        VelratoAppBase.prefs.putInt(HistoryCardModel.Options.OPTION_7_DAYS.id, "history_card_option")
        view.updatePeriodText()

        scope.launch {
            // Animated, unlike the initial load in reloadData.
            loadItems(true)
        }
    }

    fun onFourWeeksViewSelected() {
        VelratoAppBase.prefs.putInt(HistoryCardModel.Options.OPTION_4_WEEKS.id, "history_card_option")
        view.updatePeriodText()

        scope.launch {
            loadItems(true)
        }
    }
}
