/*
 * Adds nothing to LinearLayout; the card fills it with item views that share its width by weight.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NutritionHistoryItemContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
