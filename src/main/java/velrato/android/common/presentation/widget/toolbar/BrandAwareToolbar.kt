/*
 * A toolbar that keeps a white background and tints its menu in the injected accent color. The
 * constructor injects the colors, clears the title and sets the white background, and onDraw sets
 * white again after every draw. inflateMenu inflates normally, then walks the items: icons get an
 * accent color filter, and items with no icon but a non-blank title are colored either through
 * their visible TextView or through a colored span on the title. Only items present when
 * inflateMenu runs are tinted.
 */
package velrato.android.common.presentation.widget.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Brand aware Toolbar class.
 * You should define your own Toolbar in your layout and use this like so, example:
 *
 *  <velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
 *      android:id="@+id/toolbar"
 *      android:layout_width="match_parent"
 *      android:layout_height="@dimen/toolbar_height"
 *      app:navigationIcon="@drawable/ic_action_close" />
 *
 */
class BrandAwareToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    /**
     * The lateinit fields declared below have no initializers, so their later position does not
     * overwrite what injection assigns here.
     */
    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareToolbar(this)
            // An empty title keeps the toolbar from showing the activity label.
            title = ""
            setBackgroundColor(Color.WHITE)
        }
    }

    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var accentColor: AccentColor

    /**
     * Runs after injection; in edit mode the colors are never injected, so reading accentColor
     * then throws.
     */
    override fun inflateMenu(@MenuRes menuRes: Int) {
        super.inflateMenu(menuRes)

        val menu = menu
        val menuItemCount = menu.size()
        for (i in 0 until menuItemCount) {
            val item: MenuItem = menu.getItem(i)
            val icon = item.icon
            icon?.let {
                // mutate() keeps the filter from spreading to other users of the same icon
                // drawable.
                it.mutate()
                // SRC_IN keeps the icon's alpha shape and replaces all its colors with the accent
                // color.
                it.colorFilter = PorterDuffColorFilter(accentColor.color, PorterDuff.Mode.SRC_IN)
                item.icon = icon
            }

            // Only text-only items with a real title need coloring; icon items were handled above.
            if (icon == null && !item.title.isNullOrBlank()) {
                // An item shown as an action in the bar can be found by its item id; an item
                // without such a view, for example one in the overflow menu, gets the span
                // instead.
                val menuItemView: View? = this.findViewById(item.itemId)
                if (menuItemView is TextView) {
                    menuItemView.setTextColor(accentColor.color)
                } else {
                    val spannableTitle = SpannableString(item.title)
                    val colorSpan = ForegroundColorSpan(accentColor.color)
                    // The span covers the whole title, from 0 to its length.
                    spannableTitle.setSpan(colorSpan, 0, spannableTitle.length, 0)
                    item.title = spannableTitle
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Setting the background after each draw keeps it white even if other code changed it.
        setBackgroundColor(Color.WHITE)
    }
}
