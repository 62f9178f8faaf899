/*
 * Supplies pages of users who liked a stream item to the shared user list presenter. The attached
 * view reports whether the item is a message or a social update and gives its id. searchUsers
 * routes each paging request to the matching requester and maps the result to list items.
 * Attaching the view records a screen-view analytics event.
 */
package velrato.android.virtuagym.presentation.screen.likers.stream.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import javax.inject.Inject
import rx.Single

class StreamItemLikersPresenter @Inject constructor() : UserListPresenter<StreamItemLikersPresenter.View>() {

    /**
     * Must be assigned before searchUsers runs, since the type and item id are read from it on
     * every call.
     */
    override lateinit var view: View

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester

    @Inject
    lateinit var messageRequester: MessageRequester

    @Inject
    lateinit var userListItemMapper: UserListItemMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    override fun onViewAttached() {
        analyticsInteractor.trackScreen(AnalyticsScreen.STREAM_ITEM_LIKERS)
    }

    override fun searchUsers(offset: Int, limit: Int): Single<List<UserListItem>> {
        // The when is the returned value and must be exhaustive, so a new Type breaks compilation
        // here until it is routed.
        return when (view.type) {
            StreamItemLikersActivity.Type.MESSAGE -> {
                // offset and limit pass through unchanged, so the requester defines the paging;
                // each page is mapped on its own.
                messageRequester.getLikers(view.itemId, offset, limit)
                    .map { UserListItemMapper.mapToItems(it) }
            }
            StreamItemLikersActivity.Type.SOCIAL_UPDATE -> {
                socialUpdateRequester.fetchLikers(view.itemId, offset, limit)
                    .map { UserListItemMapper.mapToItems(it) }
            }
        }
    }

    /**
     * Implemented by the screen to say which item's likers to load.
     */
    interface View : UserListPresenter.View {
        val type: StreamItemLikersActivity.Type
        val itemId: Int
    }
}
