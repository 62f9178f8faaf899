/*
 * Shows a club's services as a card with a flexbox grid that holds one inflated service view per
 * entry. The constructor inflates the card layout into itself. setData refills the grid, and
 * servicesGrid finds the grid once and then reuses it from a cache.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.google.android.flexbox.FlexboxLayout

import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.LinkedHashMap

class ClubServicesCard(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_holder_club_detail_services_item, this, true)
    }

    /**
     * The rebuild runs 400 ms later on the view's queue and clears old children first, so repeated
     * calls don't stack rows; the context must be an Activity or the cast throws.
     */
    fun setData(item: ClubServicesItem) {
        (servicesGrid as FlexboxLayout).postDelayed({
            (servicesGrid as FlexboxLayout).removeAllViews()
            item.services.forEach { service ->
                (context as Activity).layoutInflater.inflate(R.layout.view_holder_club_detail_service_view, servicesGrid as FlexboxLayout, true)
            }
        }, 400)
    }

    val servicesGrid: View?
        get() {
            val viewId = R.id.club_services_grid

            val cachedView = viewCache[viewId]
            if (cachedView != null) {
                return cachedView
            }

            val newView = findViewById<View>(viewId)
            // Failed lookups aren't cached, so a later access tries findViewById again.
            if (newView != null) {
                viewCache.put(viewId, newView)
            }
            return newView
        }
}
