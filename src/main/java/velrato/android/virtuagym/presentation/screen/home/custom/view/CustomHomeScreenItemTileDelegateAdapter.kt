/*
 * Binds one tile of the custom home screen grid and forwards taps on it to a Listener supplied by
 * the caller. bindViewHolder styles the tile from its CustomHomeScreenTileItem: border lines, an
 * aspect ratio taken from a stored shape preference, background color, icon, label text, alignment
 * and label backing. It then decides whether the touch overlay accepts clicks. The ViewHolder
 * carries the injected ImageLoader and the bound item, and the click lambda reads the item from
 * the holder when tapped.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.parseHexColorOrDefault
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CustomHomeScreenItemTileDelegateAdapter(val listener: Listener) : ViewTypeDelegateAdapter {

    interface Listener {
        fun onTileClicked(tile: CustomHomeScreenTileItem)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_custom_home_screen_tile, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, listItem: ListItem) {
        val viewHolderWithTile = viewHolder as ViewHolder
        viewHolderWithTile.item = listItem as CustomHomeScreenTileItem

        // isEnabled controls the bottom border and isVisible controls the right border; GONE also
        // removes a hidden line from the layout. Both lines share the item's borderColor.
        val borderVisibility = if (viewHolderWithTile.item.isEnabled) View.VISIBLE else View.GONE
        val sideBorderVisibility = if (viewHolderWithTile.item.isVisible) View.VISIBLE else View.GONE
        viewHolderWithTile.itemView.findViewById<View>(R.id.border_line_bottom).visibility = borderVisibility
        viewHolderWithTile.itemView.findViewById<View>(R.id.border_line_right).visibility = sideBorderVisibility
        viewHolderWithTile.itemView.findViewById<View>(R.id.border_line_bottom).setBackgroundColor(viewHolderWithTile.item.borderColor)
        viewHolderWithTile.itemView.findViewById<View>(R.id.border_line_right).setBackgroundColor(viewHolderWithTile.item.borderColor)

        // The layout params are read, changed and assigned back so the layout applies the new
        // ratio. Only the value "rectangle" gives 4:3; any other value, including the "square"
        // default for a missing key, gives 1:1.
        viewHolderWithTile.itemView.findViewById<View>(R.id.tile_size).layoutParams = (viewHolderWithTile.itemView.findViewById<View>(R.id.tile_size).layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = if (VelratoAppBase.prefs.getString("primary_club.homescreen_items_shape", "square") == "rectangle") "4:3" else "1:1"
        }
        // primaryText is parsed as a hex color for the tile background, falling back to 0 (fully
        // transparent) when parsing fails.
        viewHolderWithTile.itemView.findViewById<View>(R.id.tile_background).setBackgroundColor(viewHolderWithTile.item.primaryText.parseHexColorOrDefault(0))
        // A positive position is used as a drawable resource id for the icon. Zero or less means
        // the icon is loaded from the subtitle string through the image loader instead.
        if (viewHolderWithTile.item.position > 0) {
            viewHolderWithTile.itemView.findViewById<ImageView>(R.id.tile_icon).setImageResource(viewHolderWithTile.item.position)
        }
        else {
            viewHolderWithTile.imageLoader
                    .load(viewHolderWithTile.item.subtitle)
                    .centerCrop().into(viewHolderWithTile.itemView.findViewById<ImageView>(R.id.tile_icon))
        }
        // fromHtml followed by toString keeps only the plain text of an HTML title and drops any
        // styling spans.
        viewHolderWithTile.itemView.findViewById<TextView>(R.id.tile_label).text = Html.fromHtml(viewHolderWithTile.item.title).toString()
        // START and END follow layout direction, so in a right-to-left locale LEFT aligns the
        // label to the right.
        when (viewHolderWithTile.item.textAlignment) {
            CustomHomeScreenTileItem.TextAlignment.LEFT ->   { viewHolderWithTile.itemView.findViewById<TextView>(R.id.tile_label).setGravity(Gravity.START or Gravity.CENTER_VERTICAL) }
            CustomHomeScreenTileItem.TextAlignment.RIGHT ->  { viewHolderWithTile.itemView.findViewById<TextView>(R.id.tile_label).setGravity(Gravity.END or Gravity.CENTER_VERTICAL) }
            CustomHomeScreenTileItem.TextAlignment.CENTER -> { viewHolderWithTile.itemView.findViewById<TextView>(R.id.tile_label).setGravity(Gravity.CENTER) }
        }

        // showBorder chooses between the text_image_background backing for the label and a
        // transparent one.
        val labelBackgroundRes = if (viewHolderWithTile.item.showBorder) R.color.text_image_background else R.color.transparent
        viewHolderWithTile.itemView.findViewById<TextView>(R.id.tile_label).setBackgroundResource(labelBackgroundRes)

        // The item is read at tap time, not at bind time, so a rebound holder reports its current
        // item.
        viewHolderWithTile.itemView.findViewById<View>(R.id.touch_view).onClick {
            listener.onTileClicked(viewHolderWithTile.item)
        }

        // This runs after the click handler is attached, so it has the final say on clickability:
        // a tile with an empty description is not clickable.
        viewHolderWithTile.itemView.findViewById<View>(R.id.touch_view).isClickable = viewHolderWithTile.item.description.length > 0

    }

    /**
     * Injection in init fills imageLoader before any bind uses it.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject lateinit var imageLoader: ImageLoader
        lateinit var item: CustomHomeScreenTileItem

        init {
            Injector.viewComponent(view).injectCustomHomeScreenItemTileViewHolder(this)
        }
    }
}
