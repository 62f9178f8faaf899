/*
 * Renders a UserProfileHeaderItem row in a RecyclerView. createViewHolder inflates the row layout
 * into a holder that injects itself. bindViewHolder attaches the row's UserProfileHeaderView to
 * its presenter and binds the item. It subscribes the view to profile image updates and shows or
 * hides the header actions depending on whether the profile belongs to the active user.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.RxBus
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class UserProfileHeaderItemDelegateAdapter() : ViewTypeDelegateAdapter {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts expect this delegate to receive only its own holder and item types, and any
        // other type throws ClassCastException.
        val itemViewHolder = holder as UserProfileHeaderItemViewHolder
        val headerItem = item as UserProfileHeaderItem
        val itemView = itemViewHolder.itemView

        val headerView = itemView.findViewById<UserProfileHeaderView>(R.id.user_profile_header)
        val presenter = headerView.presenter
        presenter.view = headerView
        presenter.bindItem(headerItem)

        // Fails when the bus has not been injected yet
        presenter.userProfileBus
        // Each bitmap published on profileImageUpdates replaces the header image, and the
        // subscription is stored in the presenter's subscriptions.
        val subscription = RxBus.subscribe(UserProfileBus.profileImageUpdates) { bitmap ->
            headerView.setImage(bitmap)
        }
        presenter.subscriptions.add(subscription)

        val userId = presenter.item.profile.userId
        presenter.bindItem(headerItem)
        // The user id is widened to Long to match the active id, so for example userId 42 with
        // active id 42 hides the actions on the user's own profile.
        if (userId.toLong() == presenter.userDetails.getActiveUserId()) {
            presenter.view.hideActions()
        } else {
            presenter.view.showActions()
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UserProfileHeaderItemViewHolder(parent.inflate(R.layout.view_holder_user_profile_header, false))
    }
}
