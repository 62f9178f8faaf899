/*
 * Builds and binds the compose card of the community stream. The holder's init injects
 * dependencies, tints and fills the content-type spinner, and makes the title open it.
 * onBindViewHolder hooks the card to the presenter, loads the user's avatar and moves the spinner
 * to the item's content type. The spinner's selection listener is detached before any selection
 * made in code and reattached through a posted runnable.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.view

import velrato.android.common.extensions.inflate
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.applyColorFilter
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.model.CommunityStreamComposeItem
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_home_community_compose.view.*
import javax.inject.Inject

class CommunityComposeItemDelegateAdapter : ViewTypeDelegateAdapter {

    class CommunityComposeItemViewHolder(view: View) : RecyclerView.ViewHolder(view), CommunityComposeItemPresenter.View {

        @Inject
        lateinit var presenter: CommunityComposeItemPresenter

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var accentColor: AccentColor

        var selectedPosition = DEFAULT_POSITION

        companion object {
            const val DEFAULT_POSITION = 0
        }

        init {
            // Must run first, because the lateinit fields used below stay unset until injection
            // fills them.
            Injector.get(view).injectCommunityComposeItemViewHolder(this)
            val spinner = itemView.content_type_selector

            spinner.background.applyColorFilter(accentColor.getColor())
            // Cleared before the adapter is set, so filling the spinner is not reported as a user
            // choice.
            itemView.content_type_selector.onItemSelectedListener = null
            val contentSortingOptions = itemView.resources.getStringArray(R.array.view_holder_home_community_stream_filter_options)
            itemView.content_type_selector.adapter = ArrayAdapter(itemView.context, R.layout.view_holder_spinner_item_right, contentSortingOptions)
            setSpinnerItemSelector()

            itemView.stream_title.setOnClickListener { itemView.content_type_selector.performClick() }
        }

        private fun setSpinnerItemSelector() {
            // Posting defers attaching the listener until queued view work has run, so a selection
            // made in code just before is not handed to it.
            itemView.content_type_selector.post {
                itemView.content_type_selector.onItemSelectedListener =
                    CommunityComposeContentTypeSelectedListener(this)
            }
        }

        /**
         * Moves the spinner without notifying the listener, then reattaches it.
         */
        fun updateSpinnerSelection(position: Int) {
            itemView.content_type_selector.onItemSelectedListener = null
            itemView.content_type_selector.setSelection(position)
            setSpinnerItemSelector()
        }

        fun loadUserPicture(url: String?) {
            val requestBuilder = imageLoader.load(url, ImageQualityPath.COMMUNITY_THUMB_220_220)
            requestBuilder.centerCrop()
            requestBuilder.into(itemView.write_post_user_picture)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_home_community_compose, false)
        return CommunityComposeItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {

        // These casts assume only compose holders and items reach this adapter; anything else
        // throws ClassCastException.
        val vh = holder as CommunityComposeItemViewHolder
        val streamItem = item as CommunityStreamComposeItem

        // Set on every bind because holders are reused.
        vh.itemView.card.setOnClickListener { vh.presenter.onComposeClicked() }
        vh.loadUserPicture(vh.presenter.userDetails.avatarUrl)
        // The enum's declaration index is used as the spinner position, so the filter options
        // array must list its entries in the same order. If nothing matches, the previous
        // selection stays.
        SocialUpdateRequester.ContentType.values().forEachIndexed { index, contentType ->
            if (contentType == streamItem.contentType) vh.updateSpinnerSelection(index)
        }
    }
}
