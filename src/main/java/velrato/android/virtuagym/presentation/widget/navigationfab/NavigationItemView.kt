/*
 * One tappable card in the navigation menu. It tints its icon and title with the accent colour,
 * shows the item's icon and title resources, and reports card taps to the shared Listener along
 * with its item. BrandAwareNavigationFab sets its height through setViewHeight.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class NavigationItemView(
    context: Context,
    val item: NavigationItem,
    val listener: NavigationFabItemHolder.Listener,
) : ConstraintLayout(context) {

    private val viewCache = mutableMapOf<Int, View>()
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    init {
        // Inflation comes first, so the lookups below find their children instead of failing the
        // non-null casts.
        LayoutInflater.from(context).inflate(R.layout.navigation_item_view, this, true)
        Injector.viewComponent(this).injectNavigationItemView(this)

        (findCachedView(R.id.navigation_icon) as ImageView).setImageResource(item.iconId)
        (findCachedView(R.id.navigation_icon) as ImageView).setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        (findCachedView(R.id.navigation_title) as TextView).setTextColor(accentColor.getColor())

        (findCachedView(R.id.navigation_icon) as ImageView?)?.post {
            (findCachedView(R.id.navigation_icon) as ImageView).setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        }

        (findCachedView(R.id.navigation_title) as TextView).setText(item.titleId)
        // Only taps on the card report the item, not taps elsewhere in this view.
        findCachedView(R.id.card)!!.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    /**
     * Reassigning the params after changing the height makes the card lay out again at the given
     * pixel height.
     */
    fun setViewHeight(itemHeight: Int) {
        val params = findCachedView(R.id.card)!!.layoutParams as ConstraintLayout.LayoutParams
        params.height = itemHeight
        findCachedView(R.id.card)!!.layoutParams = params
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
