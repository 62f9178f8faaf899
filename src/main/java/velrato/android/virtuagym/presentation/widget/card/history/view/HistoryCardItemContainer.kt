/*
 * A `LinearLayout` subclass for history card items; it keeps a view-by-id map but adds no
 * behaviour of its own.
 */
package velrato.android.virtuagym.presentation.widget.card.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class HistoryCardItemContainer(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val viewsById = LinkedHashMap<Int, View>()

}
