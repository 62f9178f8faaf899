package callback

import android.view.View
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard

/**
 * Top action click of a dashboard card; [kind] picks the card: 8 is the nutrition history card's
 * "log food", which opens the food app.
 */
class CardActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            8 -> (target as NutritionHistoryCard).presenter.navigator.openFoodApp()
        }
    }
}
