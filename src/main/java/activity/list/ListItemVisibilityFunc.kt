/*
 * Rx mapping function that marks a captured list item as linked or unlinked and returns that same
 * item as its result.
 */
package activity.list

import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import rx.functions.Func1

internal class ListItemVisibilityFunc(private val item: LinkableActivityListItem,
                                      private val TAG: Int) : Func1<Any, Any?>
{
    override fun call(view: Any?): LinkableActivityListItem? {
        if (TAG != 0) {
            (view as Int?)
            item.isLinked = true;
        } else {
            (view as Int?)
            item.isLinked = false;
        }
        return (item)
    }
}
