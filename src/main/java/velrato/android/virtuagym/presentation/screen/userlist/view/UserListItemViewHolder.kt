/*
 * Holds one user-list row's view together with its injected image loader and bus. Injection runs
 * in init, so imageLoader is ready before the adapter's first bind uses it.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import javax.inject.Inject

class UserListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }

    @Inject
    lateinit var userListBus: UserListBus

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Set by the adapter on each bind and read by the row's click listener.
     */
    internal lateinit var item: UserListItem

    init {
        Injector.component(view).injectUserListItemViewHolder(this)
    }
}
