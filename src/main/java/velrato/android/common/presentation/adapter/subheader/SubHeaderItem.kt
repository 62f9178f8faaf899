/*
 * Row model for a section title, keyed by the id given at construction.
 */
package velrato.android.common.presentation.adapter.subheader

import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewType

/**
 * A section title in a list; the title is a string resource.
 */
class SubHeaderItem(private val id: Long, val titleResId: Int) : ListItem {

    /**
     * Resolved through the app instance on every read, so the item stores no Context.
     */
    val title: String
        get() = VelratoAppBase.instance.getString(titleResId)

    override val uniqueId: Long
        get() = id

    override val viewType: Int
        get() = ViewType.subHeader
}
