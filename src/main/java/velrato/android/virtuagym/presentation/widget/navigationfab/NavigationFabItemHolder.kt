/*
 * A full-screen overlay that hosts the navigation card list shown by BrandAwareNavigationFab. It
 * places the list above and left of the button and caches child lookups in a map. It forwards taps
 * on its background to a Listener as close requests, so the listener must be set (expand does
 * this) before the background becomes clickable.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

@SuppressLint("ViewConstructor")
class NavigationFabItemHolder(context: Context, bottomMargin: Int) : ConstraintLayout(context) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set in init to the list's final bottom margin, which expand also reads when sizing items.
     */
    var bottomMargin = 0
    @Inject lateinit var userDetails: UserDetails
    lateinit var listener: Listener

    init {
        Injector.viewComponent(this).inject(this)
        // Inflation must come before any findCachedView call, because the casts below fail on a
        // null lookup.
        View.inflate(context, R.layout.widget_navigation_cards_holder, this)

        val fabHalfSize = resources.getDimensionPixelSize(R.dimen.fab_size_normal) / 2
        // Combines half the FAB size, the constructor margin and the navigation bar height. For
        // example, a 112 px FAB, a 32 px margin and a 96 px bar give 56 + 32 + 96 = 184 px.
        this.bottomMargin = fabHalfSize + bottomMargin + context.getNavigationBarHeight()
        val rightMargin = fabHalfSize + resources.getDimensionPixelSize(R.dimen.keyline1)
        (findCachedView(R.id.navigation_list) as LinearLayout).updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.bottomMargin = this@NavigationFabItemHolder.bottomMargin
            this.rightMargin = rightMargin
        }

        (findCachedView(R.id.holder) as ConstraintLayout).setOnClickListener {
            listener.onCloseRequested()
        }
        (findCachedView(R.id.holder) as ConstraintLayout).isClickable = false
    }

    /**
     * Only views that are found get cached; a missing id is searched again on each call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    interface Listener {
        fun onCloseRequested()
        fun onItemClick(item: NavigationItem)
    }

    companion object
}
