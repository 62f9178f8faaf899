/*
 * A bottom bar that shows a Menu as a row of item views and sends clicks to a listener. menu and
 * listener are lateinit and must be set before rebuildItems. rebuildItems clears the container and
 * inflates one view for each visible item, dimming disabled ones and blocking their touches. Child
 * views are found through a cache keyed by view id.
 */
package velrato.android.common.presentation.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class BottomMenu(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(
    context,
    attrs
) {

    /**
     * Holds views already found, so later lookups skip findViewById. An id that is not found is
     * not stored and is searched for again on the next lookup.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        View.inflate(context, R.layout.widget_bottom_menu, this)
    }

    lateinit var menu: Menu
    lateinit var listener: OnMenuItemClickedListener

    fun rebuildItems() {
        val items = ArrayList<MenuItem>()
        for (index in 0 until menu.size()) {
            items.add(menu.getItem(index))
        }
        (findCachedView(R.id.menu_item_container) as LinearLayout).removeAllViews()
        (findCachedView(R.id.menu_item_container) as LinearLayout).weightSum = items.count {
            it.isVisible
        }.toFloat()
        val visibleItems = items.filter {
            it.isVisible
        }
        visibleItems.forEach {
            val item = UIExtensionsUtils.inflate(this, R.layout.widget_bottom_menu_item, false)
            if (it.isEnabled) {
                item.findViewById<LinearLayout>(R.id.item_clickable)
                    .setOnClickListener { _ ->
                        listener.onMenuItemClicked(it)
                    }
            } else {
                // Disabled items swallow all touches
                item.findViewById<LinearLayout>(R.id.item_clickable)
                    .setOnTouchListener { _, _ -> true }
                // Half alpha marks the item as disabled. The touch listener above returns true, so
                // no click reaches it.
                item.alpha = 0.5f
            }
            // The icon id comes from the androidx.media R class, not the app's own R.
            item.findViewById<AppCompatImageView>(androidx.media.R.id.icon).setImageDrawable(it.icon)
            item.findViewById<TextView>(R.id.label).text = it.title
            item.setPadding(0, 0, 0, UIExtensionsUtils.getBottomInset(getContext()))
            (findCachedView(R.id.menu_item_container) as LinearLayout).addView(item)
        }
    }

    fun setTitle(title: String) {
        (findCachedView(R.id.menu_title) as TextView).text = title
    }

    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    interface OnMenuItemClickedListener {

        fun onMenuItemClicked(menuItem: MenuItem)
    }
}
