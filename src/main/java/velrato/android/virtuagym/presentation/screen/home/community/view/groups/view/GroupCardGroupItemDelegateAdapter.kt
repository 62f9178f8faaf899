/*
 * Renders one group as a square card in a horizontal group list. createViewHolder sizes the card
 * from the parent's measured width. bindViewHolder fills in the image and name and wires a tap to
 * the group detail screen. The holder gets its image loader and navigator by injection when it is
 * built, and keeps the last bound item in a lateinit field.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardGroupItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GroupCardGroupItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_group_card_item, false)
        // Sets the side to 42.5% of the parent width: a 1000 px parent gives 425 px. A parent that
        // has not been measured yet has width 0, which gives a 0 px card.
        val cardSize = (parent.measuredWidth * 0.425f).toInt()

        // Width and height get the same value, so the card is always square.
        view.layoutParams.width = cardSize
        view.layoutParams.height = cardSize

        return GroupCardGroupItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val vh = holder as GroupCardGroupItemViewHolder
        vh.item = item as GroupCardGroupItem

        // The listener reads vh.item when the tap happens, so a recycled holder opens the group it
        // currently shows.
        vh.itemView.setOnClickListener {
            vh.navigator.openGroupDetail(vh.item.groupId)
        }

        // TextUtils.isEmpty is true for both null and "", so either case takes the placeholder
        // branch.
        if (!TextUtils.isEmpty(vh.item.avatar)) {
            SharedHelpers.loadImage(
                vh.imageLoader,
                vh.item.avatar,
                ImageQualityPath.GROUP_CARD_485_485,
                R.drawable.placeholder_group
            )
                .into(vh.itemView.findViewById<ImageView>(androidx.mediarouter.R.id.image))
        } else {
            // The placeholder is set explicitly so a recycled holder does not keep showing the
            // previous group's avatar.
            val drawable =
                ContextCompat.getDrawable(vh.itemView.context, R.drawable.placeholder_group)
            vh.itemView.findViewById<ImageView>(androidx.mediarouter.R.id.image).setImageDrawable(drawable)
        }
        vh.itemView.findViewById<TextView>(androidx.media.R.id.title).text = vh.item.name
    }

    class GroupCardGroupItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val initialValue = 0
        }

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var navigator: Navigator

        init {
            // Injection runs at construction, so imageLoader and navigator are set before any bind
            // reads them.
            Injector.obtain(view).inject(this)
        }

        /**
         * Set on every bind before the listener can fire. Reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: GroupCardGroupItem
    }
}
