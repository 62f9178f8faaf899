/*
 * A callback for a group lookup result that always refreshes the presenter and, for a found group,
 * shows that group.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import velrato.android.common.domain.model.group.Group

/**
 * Refreshes the group's detail view and populates it with the input [Group] object if it is not null.
 */
internal class GroupDetailLoadedGroupHandler(
    private val presenter: GroupDetailPresenter,
) : (Group?) -> Unit {

    override fun invoke(group: Group?) {
        // The view is refreshed even when the group is null; content is shown only for a non-null
        // group.
        presenter.updateItems()

        group?.let {
            presenter.showGroup(it)
            // For a null group the loader is not hidden here.
            presenter.view.hideLoader()
        }
    }
}
