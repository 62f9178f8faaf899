/*
 * A card view that inflates the search bar layout into itself and lets callers set the hint of its
 * search field.
 */
package velrato.android.virtuagym.presentation.widget.card.searchbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class SearchBarCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Holds views by id so that repeated setHint calls look each view up only once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(R.layout.widget_search_bar_card, true)
    }

    fun setHint(text: String) {
        // The cached view is used first; on a miss, the view is found by id and cached for later
        // calls.
        val hintField = viewCache[R.id.search_hint] ?: findViewById<View>(R.id.search_hint)?.also { viewCache[R.id.search_hint] = it }
        (hintField as TextView).hint = text
    }
}
