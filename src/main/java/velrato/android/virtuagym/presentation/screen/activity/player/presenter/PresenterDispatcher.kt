/*
 * Applies a freshly loaded list to one of two presenters, picked by which constructor ran. The
 * activity-player variant stores the activity infos, builds or updates the playlist, hands it to
 * the player controller and refreshes the view. The group-overview variant rebuilds the
 * other-groups section of itemsByKey and asks the presenter to update its view state. The
 * constructors differ only in argument order and set the private type flag that call switches on.
 * The list arrives as Any? and is cast unchecked.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.model.group.Group
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistFactory
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter

import rx.functions.Action1

/**
 * Handles loaded lists for [ActivityPlayerControlsPresenter] (activity infos) or
 * [GroupOverviewPresenter] (groups), depending on the constructor used.
 */
class PresenterDispatcher : Action1<Any?> {
    private val type: Int
    private val page: Int
    private val presenter: Presenter

    constructor(page: Int, presenter: GroupOverviewPresenter) {
        type = 1
        this.page = page
        this.presenter = presenter
    }

    constructor(presenter: ActivityPlayerControlsPresenter, page: Int) {
        type = 0
        this.presenter = presenter
        this.page = page
    }

    override fun call(t: Any?) {
        when (type) {
            0 -> {
                val presenter = this.presenter as ActivityPlayerControlsPresenter
                val plannedActivities = t as List<ActivityInfo>

                // A copy is stored, so later edits to activityInfos leave the loaded list
                // untouched.
                presenter.activityInfos = plannedActivities.toMutableList()
                // the playlist is not initialized until the first list has been loaded
                val currentPlaylist = try {
                    // Reading an unassigned lateinit property throws, and catching it turns the
                    // first load into null. That null selects a fresh build below, while later
                    // loads merge into the existing playlist.
                    presenter.playlist
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (currentPlaylist == null) {
                    // page is used only for this first build; later updates ignore it.
                    presenter.playlist = ActivityPlaylistFactory.buildPlaylist(
                        plannedActivities,
                        page,
                        true,
                        ActivityPlaylistFactory.PlayListItemFactory()
                    )
                } else {
                    presenter.playlist = ActivityPlaylistFactory
                        .updatePlaylist(
                            plannedActivities,
                            currentPlaylist
                        )
                }

                // The controller receives the playlist just assigned, so it and the view work on
                // the same instance.
                presenter.activityPlayerController
                    .updatePlaylist(presenter.playlist)

                val view = presenter.view
                view.showActivityList(presenter.activityInfos, presenter.playlist.currentItem)
            }
            else -> {
                val presenter = this.presenter as GroupOverviewPresenter
                val groups = t as List<Group>
                val groupItems: MutableList<ListItem> = ArrayList()
                val itemsByKey = presenter.itemsByKey
                // Pages after the first append to the items already stored, and !! throws if that
                // key was never filled. Example: page 2 with 3 stored items and 4 loaded groups,
                // one of them joined, gives 6 items.
                if (page > 1) {
                    groupItems.addAll(itemsByKey[GroupOverviewPresenter.MapKey.OTHER_GROUPS]!!)
                }
                for (group in groups) {
                    // Groups the user has joined and is not pending on are left out of the
                    // other-groups section.
                    if (group.isJoinedNotPending) {
                        continue
                    }
                    groupItems.add(
                        GroupOverviewItem(
                            group.id,
                            group.name,
                            group.avatar,
                            false
                        )
                    )
                }
                itemsByKey[GroupOverviewPresenter.MapKey.OTHER_GROUPS] = groupItems
                // This is set to true on every load, whatever the size of groups.
                presenter.hasMoreOtherGroups = true
                presenter.updateViewState()
            }
        }
    }
}
