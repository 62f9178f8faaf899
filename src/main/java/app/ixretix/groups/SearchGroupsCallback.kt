/*
 * Turns one page of a group search into list items for the presenter's view, picked by variant.
 * Variant 0 maps each Group to a SearchGroupsItem and may keep only postable ones. For page 1 it
 * then replaces the list or shows the empty state, and for later pages it appends.
 */
package app.ixretix.groups

import velrato.android.common.domain.model.group.Group
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.presenter.SearchGroupsPresenter
import rx.functions.Action1

class SearchGroupsCallback(
    val presenter: SearchGroupsPresenter,
    val page: Int,
    val variant: Int,
) : Action1<Any?> {

    override fun call(result: Any?) {
        when (variant) {
            // Variant 0 receives the loaded groups.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val groups = result as List<Group>
                val newGroups = ArrayList<SearchGroupsItem>()
                // Read once, so every group of this page is filtered the same way.
                val onlyPostableGroups: Boolean = presenter.view.isOnlyPostableGroups()
                for (group in groups) {
                    val item = SearchGroupsItem(
                        group.name,
                        group.id,
                        group.avatar,
                        group.isJoinedNotPending
                    )
                    if (onlyPostableGroups) {
                        // A group counts as postable only if it is joined, not pending, and allows
                        // posting; for example, a joined group without posting rights is dropped.
                        if (group.isJoinedNotPending && group.isAllowedToPost) {
                            newGroups.add(item)
                        }
                    } else {
                        newGroups.add(item)
                    }
                }
                if (page == 1) {
                    if (!newGroups.isEmpty()) {
                        presenter.view.hideNoContent()
                        presenter.view.showList()
                        presenter.view.setItems(newGroups)
                    } else {
                        presenter.view.hideList()
                        presenter.view.showEmptyState()
                    }
                } else {
                    // Later pages append even an empty result, so the empty state never appears
                    // after page 1.
                    presenter.view.appendItems(newGroups)
                }
            }
            // Other variants receive the load error; only the first page falls back to the empty state.
            else -> {
                if (page == 1) {
                    presenter.view.hideList()
                    presenter.view.showEmptyState()
                }
            }
        }
    }
}
