/*
 * Holds the adapter view type id for the group detail header row.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

object GroupDetailAdapterViewType {
    const val HEADER: Int = 0
}
