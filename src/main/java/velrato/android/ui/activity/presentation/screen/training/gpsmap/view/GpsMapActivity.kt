/*
 * Shows a training session's GPS path full screen by reading the path and distance points from
 * intent extras and handing them to the map view. It also offers a back arrow and a button that
 * opens a help article in a custom tab. That button appears only in portrait and only for users
 * without coaching features, and onConfigurationChanged reapplies this rule when the orientation
 * changes.
 */
package velrato.android.ui.activity.presentation.screen.training.gpsmap.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.model.LatLng
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_gps_map.*
import javax.inject.Inject

/**
 * Activity to show a GPS path on a map.
 */
class GpsMapActivity : BaseActivity() {

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_map)

        // Inject
        val activityComponent = CommonInjector.factory.getComponent(ActivityUIActivityComponent::class, this) as ActivityUIActivityComponent
        // Must run before userDetails and externalActionHandler are first read further down.
        activityComponent.injectGpsMapActivity(this)

        back_arrow_button.onClick {
            finish()
        }
        back_arrow_button.setSelectableBackground()

        setSystemUI(BaseActivity.SystemUiDisplayOptions.DARK_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val params = (incorrect_location_data_button.layoutParams as ConstraintLayout.LayoutParams)
        // Raises the button by the navigation bar height, because the navigation bar was just made
        // transparent.
        params.bottomMargin += getNavigationBarHeight()
        incorrect_location_data_button.onClick {
            val articleUrl = resources.getString(R.string.battery_optimize_article_url)
            externalActionHandler.openCustomTab(articleUrl)
        }

        // This only shows the button; hiding it after a rotation is handled in
        // onConfigurationChanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !userDetails.hasCoachingFeatures()) {
            incorrect_location_data_button.show()
        }

        // Both extras must be set as arrays of these types. The casts are non-null, so a missing
        // extra fails here. Distance points are reduced to LatLng before they reach the map view.
        val pathIntentExtra = intent.getSerializableExtra(EXTRA_GPS_PATH) as Array<GpsPathPoint>
        val path = pathIntentExtra.toList()
        val distancePointsIntentExtra = intent.getSerializableExtra(EXTRA_DISTANCE_POINTS) as Array<GpsPoint>
        val dps = distancePointsIntentExtra.map { LatLng(it.latitude, it.longitude) }
        gps_map_view.showStyledPath(path, ArrayList(dps))

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Applies the same rule as onCreate, but also hides the button, for example after rotating
        // to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !userDetails.hasCoachingFeatures()) {
            incorrect_location_data_button.show()
        } else {
            incorrect_location_data_button.hide()
        }
    }


    companion object {
        /**
         * Keys for the path and distance point extras that onCreate reads.
         */
        const val EXTRA_GPS_PATH = "extra_gps_path"
        const val EXTRA_DISTANCE_POINTS = "extra_distance_points"
    }
}
