/*
 * Binds the header row of the custom home screen: a background that is a solid color, a loaded
 * image or nothing, a club logo, and a border line. bindViewHolder reads the item's background
 * type to choose which of two background views is shown and loads images through the injected
 * ImageLoader. It colors the border from a stored preference when a feature flag is on. The
 * ViewHolder only runs injection of the image loader and primary color and holds the current item.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.parseHexColorOrDefault
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CustomHomeScreenItemHeaderDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_custom_home_screen_header, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, listItem: ListItem) {
        val viewHolderWithHeader = viewHolder as ViewHolder
        viewHolderWithHeader.item = listItem as CustomHomeScreenHeaderItem

        // The flag only affects the border color below; with it off, the border is plain white.
        val isHeaderFeatureEnabled = SharedHelpers.getBoolean(VelratoAppBase, "feature.enable_custom_homescreen", false)

        // The code prefixes '#' to the stored preference before parsing, so a stored "FF0000"
        // becomes "#FF0000". If parsing fails, the default 0 is used, which as an ARGB int is
        // fully transparent.
        val headerColor = if (isHeaderFeatureEnabled) ("#" + VelratoAppBase.prefs.getString("primary_club.homescreen_tile_border_color", "")).parseHexColorOrDefault(0) else Color.WHITE

        // Each branch sets the visibility of both background views, because a recycled holder may
        // keep the visibility left by a different background type. INVISIBLE rather than GONE
        // keeps the hidden view's layout space.
        when (viewHolderWithHeader.item.type) {
            CustomHomeScreenHeaderItem.BackgroundType.COLOR -> {
                viewHolderWithHeader.itemView.findViewById<View>(R.id.header_background_color).visible()
                viewHolderWithHeader.itemView.findViewById<ImageView>(R.id.header_background_image).visibility = View.INVISIBLE
                // The COLOR case paints the injected primary color, not the item's
                // backgroundValue.
                viewHolderWithHeader.itemView.findViewById<View>(R.id.header_background_color).background = ColorDrawable(viewHolderWithHeader.primaryColor.getColor())
            }
            CustomHomeScreenHeaderItem.BackgroundType.IMAGE -> {
                viewHolderWithHeader.itemView.findViewById<ImageView>(R.id.header_background_image).visible()
                viewHolderWithHeader.itemView.findViewById<View>(R.id.header_background_color).visibility = View.INVISIBLE
                // If the background image fails to load, this transparent drawable is shown in its
                // place.
                val placeholderDrawable = ColorDrawable(Color.TRANSPARENT)
                viewHolderWithHeader.imageLoader
                        .load(viewHolderWithHeader.item.backgroundValue)
                        .centerCrop()
                        .error(placeholderDrawable)
                        .into(viewHolderWithHeader.itemView.findViewById<ImageView>(R.id.header_background_image))
            }
            CustomHomeScreenHeaderItem.BackgroundType.NONE -> {
                viewHolderWithHeader.itemView.findViewById<ImageView>(R.id.header_background_image).visibility = View.INVISIBLE
                viewHolderWithHeader.itemView.findViewById<View>(R.id.header_background_color).visibility = View.INVISIBLE
            }
        }

        // Logo loading is skipped when the logo URL is empty.
        if (viewHolderWithHeader.item.logoUrl.length > 0) {
            viewHolderWithHeader.imageLoader
                    .load(viewHolderWithHeader.item.logoUrl)
                    .centerInside()
                    .into(viewHolderWithHeader.itemView.findViewById<ImageView>(R.id.club_logo))
        }

        // Runs after the background branch for every type, so the border line always ends up in
        // headerColor.
        viewHolderWithHeader.itemView.findViewById<View>(R.id.border_line).setBackgroundColor(headerColor)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var primaryColor: PrimaryColor

        lateinit var item: CustomHomeScreenHeaderItem

        init {
            Injector.viewComponent(view).injectCustomHomeScreenItemHeaderViewHolder(this)
        }
    }
}
