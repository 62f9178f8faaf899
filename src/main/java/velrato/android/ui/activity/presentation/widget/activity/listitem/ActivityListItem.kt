/*
 * Selectable list row for one activity, carrying display texts, an ordering value and an optional
 * Activity. Selection state lives in the mutable selected field. select and deselect change it
 * only when isSelectable is true, so a subclass that overrides isSelectable to false freezes the
 * current state. Every instance reports view type 1 and the default activity icon.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.selection.Selectable
import velrato.android.virtuagym.pro.jongpersonaltraining.R

open class ActivityListItem(

        override val uniqueId: Long,

        val title: String?,

        val subtitle: String?,

        open val description: String?,

        val secondaryText: String?,

        val editable: Boolean,

        val order: Int?,

        val activity: Activity?,

        var enabled: Boolean

) : Selectable, ListItem {

    val iconRes = R.drawable.ic_activity_default

    var selected: Boolean = false

    override val viewType: Int get() = 1

    open val isSelectable: Boolean
        get() = true

    /**
     * This is final, so subclasses can block selection only through isSelectable, not by
     * overriding it.
     */
    final override fun select() {
        if (isSelectable) {
            selected = true
        }
    }

    final override fun deselect() {
        if (isSelectable) {
            selected = false
        }
    }

    final override fun isSelected() = selected
}
