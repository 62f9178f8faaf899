/*
 * Renders the header row of a group detail list from a GroupHeaderItem: a trimmed description,
 * and, for non-private groups outside non-fitness clubs, a row of member avatars sized to the
 * screen width. bindViewHolder does all the binding, while the nested ViewHolder gets its image
 * loader injected when it is constructed. For members, the description is collapsed to one line,
 * and a companion helper runs after layout to add tap-to-expand. Tapping the avatar row publishes
 * the item on GroupDetailBus, and whether the divider shows depends on whether there is any
 * description or member count.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class GroupDetailHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val parent = parent.inflate(R.layout.view_holder_group_header, false)
        return ViewHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // These casts assume only GroupHeaderItem rows are routed to this delegate; any other type
        // throws ClassCastException.
        holder as ViewHolder
        item as GroupHeaderItem
        // Stored on the holder so that the expand helper and the avatar click listener read the
        // item from the latest bind.
        holder.item = item

        // Description
        val descriptionTrimmed = item.subtitle?.trim() ?: ""
        // A blank or null subtitle leaves the description view untouched, so its visibility stays
        // as the layout or a previous bind left it.
        if (descriptionTrimmed.isNotEmpty()) {
            with(holder.itemView.findViewById<TextView>(R.id.group_description)) {
                text = descriptionTrimmed
                visible()

                // Members see a one-line description; post defers the ellipsis check until after
                // layout, when lineCount and layout are available.
                if (holder.item.isMember) {
                    maxLines = 1
                    post { ViewHolder.enableDescriptionExpanding(this, holder) }
                }
            }
        }

        // Members
        if (!item.isPrivate) {
            if (ClubFeatures.isNonFitnessClub()) {
                // do not show members
            } else {
                // Holders are recycled, so avatars from an earlier bind must be cleared before new
                // ones are added.
                holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items).removeAllViews()

                fun memberToInt(member: Boolean) = if (member) {
                    1
                } else {
                    0
                }

                // Counts the current user plus memberCount; for example, isMember true and
                // memberCount 4 give 5.
                val totalMembers = memberToInt(holder.item.isMember) + holder.item.memberCount
                if (totalMembers > 0) {
                    val resources = holder.itemView.resources
                    val keyline1 = resources.getDimensionPixelSize(R.dimen.keyline1)
                    val widthAvailable =
                        resources.displayMetrics.widthPixels - keyline1
                    val pictureSizeTotal =
                        resources.getDimensionPixelSize(R.dimen.community_profile_picture_size) + keyline1
                    // Example: width 1080, keyline1 48 and picture size 120 give 1032 / 168 =
                    // 6.14, truncated to 6 slots.
                    val itemsThatFit = (widthAvailable / pictureSizeTotal.toFloat()).toInt()

                    // The weight sum equals the slot count, so each inflated slot takes an equal
                    // share of the row.
                    holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items).setWeightSum(itemsThatFit.toFloat())

                    (0 until itemsThatFit).forEach { i ->
                        val notEnoughSpace = itemsThatFit == i + 1
                        // Only the last slot can become an overflow label. With 10 members and 6
                        // slots the excess is 4, and the label shows 5 because it replaces the
                        // last avatar: 5 avatars plus "5" make 10.
                        val excessCount = totalMembers - itemsThatFit
                        if (notEnoughSpace && excessCount > 0) {
                            val defaultIndex = ViewHolder.DEFAULT_INDEX
                            holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items)
                                .let {
                                    it.inflate(R.layout.view_holder_group_header_item_excess, false).apply {
                                        val labelText = (excessCount + 1).toString()
                                        // Labels of five or more digits, meaning 10000 or above,
                                        // get a smaller 10sp text so they fit the slot.
                                        if(labelText.length > 4) {
                                            findViewById<TextView>(R.id.label).textSize = 10f
                                        }
                                        findViewById<TextView>(R.id.label).text = labelText
                                        holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items).addView(this)
                                    }
                                }
                        } else {
                            val defaultIndex = ViewHolder.DEFAULT_INDEX
                            holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items)
                                .let {
                                    it.inflate(R.layout.view_holder_group_header_item, false).apply {
                                        // Slots past totalMembers are still added without an
                                        // image, so the weighted spacing of the row is kept.
                                        if (i < totalMembers) {
                                            (findViewById<View>(R.id.image) as RoundedImageView)
                                                .let { photoView ->
                                                    if (i < holder.item.members.size) {
                                                        // Loads the avatar of a known member, falling back
                                                        // to the neutral icon if the load fails.
                                                        holder.imageLoader.load(holder.item.members[i].user_avatar, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64).apply {
                                                            error(R.drawable.ic_gender_neutral)
                                                            centerCrop()
                                                            into(photoView)
                                                        }
                                                    } else if (holder.item.members.isNotEmpty()) {
                                                        // No member info for this position; show a generic icon.
                                                        photoView.setImageResource(R.drawable.ic_gender_neutral)
                                                    }
                                                }
                                        }
                                        holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items).addView(this)
                                    }
                                }
                        }
                    }

                    // The whole item is sent on the bus, not a single member, so listeners get the
                    // full header state.
                    holder.itemView.findViewById<LinearLayout>(R.id.profile_image_items).setOnClick {
                        GroupDetailBus.sGroupHeaderMembersClickedObservable.onNext(holder.item)
                    }
                }
            }
        }

        // Applies when the subtitle is null or blank after trimming and the total count is zero or
        // less; isPrivate is not checked, so a private group with members still shows the divider.
        if (holder.item.subtitle?.trim()?.isEmpty() != false &&
            ((if (holder.item.isMember) 1 else 0) + holder.item.memberCount) <= 0
        ) {
            // hide divider
            with(holder.itemView.findViewById<View>(R.id.divider)) {
                gone()
            }

            with(holder.itemView) {
                // keyline1 padding goes on all four sides of the row when it has neither
                // description nor members.
                val padding = holder.itemView.resources.getDimensionPixelSize(R.dimen.keyline1)
                setPadding(padding, padding, padding, padding)
            }
        } else {
            with(holder.itemView.findViewById<View>(R.id.divider)) {
                visible()
            }
        }
    }

    /**
     * Holds the injected dependencies and the bound item; item is lateinit and is set in
     * bindViewHolder before any listener reads it.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader
        @Inject
        lateinit var groupDetailBus: GroupDetailBus
        @Inject
        lateinit var clubFeatures: ClubFeatures

        lateinit var item: GroupHeaderItem

        init {
            // Injection runs at construction, so imageLoader is ready before the first bind.
            Injector.viewComponent(view).injectGroupDetailHeaderViewHolder(this)
        }

        companion object {
            fun enableDescriptionExpanding(it: TextView, holder: ViewHolder) {
                // Treated as truncated when there are more lines than maxLines or the first line
                // is ellipsized; it reads layout, so it must run after layout, as the post in
                // bindViewHolder ensures.
                val ellipsed = it.lineCount > it.maxLines || it.layout.getEllipsisCount(0) > 0
                if (ellipsed) {
                    // Animates maxLines up to 500 over 800 ms to reveal the full text, then hides
                    // the "more" label.
                    val expandDescription: (View) -> Unit = {
                        val maxLines = ObjectAnimator.ofInt(
                            holder.itemView.findViewById<TextView>(R.id.group_description),
                            "maxLines",
                            500
                        )
                        maxLines.setDuration(800).start()

                        holder.itemView.findViewById<BrandAwareTextView>(R.id.group_description_more).apply {
                            gone()
                        }
                    }
                    val descriptionView = holder.itemView.findViewById<TextView>(R.id.group_description)
                    with(descriptionView) {
                        // The description and the "more" label share one listener, so tapping
                        // either one expands the text.
                        setOnClick(expandDescription)
                    }
                    val descriptionMoreView = holder.itemView.findViewById<BrandAwareTextView>(R.id.group_description_more)
                    with(descriptionMoreView) {
                        setOnClick(expandDescription)
                    }

                    val descriptionMoreShown = holder.itemView.findViewById<BrandAwareTextView>(R.id.group_description_more)
                    with(descriptionMoreShown) {
                        // The "more" label is made visible only when the text is truncated.
                        visible()
                    }
                }
            }

            val DEFAULT_INDEX = 0
        }
    }
}
