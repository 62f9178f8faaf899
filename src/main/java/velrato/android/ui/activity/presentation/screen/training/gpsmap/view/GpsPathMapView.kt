/*
 * Shows a recorded GPS route on a Google map inside a custom layout. Construction injects
 * dependencies, picks the lite or full layout from the styleable flag and initializes the Maps
 * SDK. Callers then pass points to showPath or showStyledPath, which fetch the MapView through a
 * small cache and, once the map is ready, redraw everything via drawRoute. drawRoute converts the
 * points to LatLng, draws the route, pause overlays, start, finish and numbered distance markers,
 * then frames the camera. fullMap, set once in init, decides in setMapStyle whether gestures are
 * allowed, and the view cache is emptied when the host activity is destroyed.
 */
package velrato.android.ui.activity.presentation.screen.training.gpsmap.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.RemoteException
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.RuntimeRemoteException
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getStyleable
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.image.ImageWithText
import velrato.android.features.ui.activity.R
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.ui.activity.injection.component.ActivityUIViewComponent
import java.util.ArrayList
import javax.inject.Inject

class GpsPathMapView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {}

    /**
     * Holds looked-up child views by id; only non-null lookups are stored, and the map is cleared
     * on the activity's ON_DESTROY.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Must be an AppCompatActivity, since init casts it to register the lifecycle observer.
     */
    @Inject
    lateinit var activity: Activity

    /**
     * True when the full layout is inflated; setMapStyle uses it so only the full map accepts
     * gestures.
     */
    private var fullMap = false

    init {
        // Injection has to run first because activity is read further down in init.
        CommonInjector.get<ActivityUIViewComponent>(this).injectGpsPathMapView(this)

        // Stays false when the styleable block is not run, which selects the full map
        var isLite = false
        attrs.getStyleable(context, R.styleable.GpsPathMapView) {
            // When the block runs but the attribute is not set, the default true selects the lite
            // layout.
            isLite = getBoolean(0, true)
        }
        val layout = if (isLite) {
            fullMap = false
            R.layout.view_gps_map_lite
        } else {
            fullMap = true
            R.layout.view_gps_map
        }
        inflate(context, layout, this)
        MapsInitializer.initialize(context)

        (activity as AppCompatActivity).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) viewCache.clear()
        })
    }

    /**
     * Loads the JSON style from raw resources and switches off the map controls; only
     * showStyledPath calls it, before drawing.
     */
    private fun setMapStyle(googleMap: GoogleMap) {
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        googleMap.setMapStyle(mapStyleOptions)
        googleMap.setOnMapClickListener { } // region UI elements
        val uiSettings = googleMap.uiSettings
        try {
            // Gestures follow fullMap, so a lite map stays static. Each RemoteException here is
            // rethrown as the unchecked RuntimeRemoteException.
            uiSettings.setAllGesturesEnabled(fullMap)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        uiSettings.setMapToolbarEnabled(false)
        try {
            uiSettings.setMyLocationButtonEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setCompassEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // endregion
    }

    /**
     * Marker icons are built from bitmaps, so the drawable is drawn onto an ARGB_8888 bitmap of
     * its intrinsic size and wrapped as the icon.
     */
    private fun addMarker(googleMap: GoogleMap, latLng: LatLng, resourceId: Int) {
        googleMap.addMarker(
            MarkerOptions().apply {
                position(latLng)
                icon(
                    ContextCompat.getDrawable(context, resourceId)?.let { drawable ->
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        val bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        drawable.draw(canvas)
                        BitmapDescriptorFactory.fromBitmap(bitmap)
                    }
                )
            }
        )
    }

    /**
     * Adds all points as one polyline, then styles the returned Polyline with a round start cap,
     * round joints, the gps_path_thickness dimension as width in pixels, and the given color.
     */
    private fun addPolyline(googleMap: GoogleMap, points: ArrayList<LatLng>, color: Int) {
        val polylineOptions = PolylineOptions()
        polylineOptions.add(*points.toTypedArray())
        googleMap.addPolyline(polylineOptions).apply {
            try {
                startCap = RoundCap()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            try {
                width = context.resources.getDimension(R.dimen.gps_path_thickness) // width
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            try {
                this.color = color // color
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            try {
                jointType = JointType.ROUND
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    private fun drawRoute(googleMap: GoogleMap, allPathPoints: List<GpsPathPoint>, distances: List<LatLng>) {
        // Clearing first means a repeated call replaces the previous route and markers instead of
        // stacking them.
        googleMap.clear()
        val allLatLngPointsToDraw = allPathPoints.mapTo(ArrayList<LatLng>(allPathPoints.size)) {
            LatLng(it.point.latitude, it.point.longitude)
        }
        val boundsBuilder = LatLngBounds.Builder()
        allLatLngPointsToDraw.forEach { boundsBuilder.include(it) }
        // The bounds cover every point and frame the multi-point route at the end, padded by
        // input_spacing pixels.
        val bounds = boundsBuilder.build()
        // Both public callers return early on an empty path, so first() always has an element
        // here.
        val startLatLng = allLatLngPointsToDraw.first()

        // If we have just one point, draw marker and center at that point
        if (allLatLngPointsToDraw.size == 1) {
            addMarker(googleMap, startLatLng, R.drawable.ic_location_marker)
            // With one point there is no area to fit, so a fixed zoom of 16 around it is used
            // instead of the bounds.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 16f))
        } else {
            // Draw path lines
            addPolyline(googleMap, allLatLngPointsToDraw, primaryColor.color)

            // Draw pause path lines separately
            val pathPauseColor = ContextCompat.getColor(context, R.color.white_sixty_percent_alpha)
            // Consecutive pause points are collected and drawn over the main line as one faded
            // polyline once a non-pause point ends the run; for flags false, true, true, false,
            // points two and three become one two-point pause line.
            val currentPausePathPoints = arrayListOf<LatLng>()
            allPathPoints.forEach {
                if (it.pathIsPartOfPause) {
                    currentPausePathPoints.add(LatLng(it.point.latitude, it.point.longitude))
                } else {
                    // current pause polyline end - draw
                    if (currentPausePathPoints.isNotEmpty()) {
                        addPolyline(googleMap, currentPausePathPoints, pathPauseColor)

                        // reset to not draw them again
                        currentPausePathPoints.clear()
                    }
                }
            }

            // Draw markers
            addMarker(googleMap, startLatLng, R.drawable.ic_start_marker)
            addMarker(googleMap, allLatLngPointsToDraw.last(), R.drawable.ic_finish_marker)

            // Draw numbers
            distances.forEachIndexed { index, distance ->
                val distanceNumber = ImageWithText(context, (index + 1).toString())
                // Each distance point gets a marker labelled with its 1-based index, so the first
                // entry in distances shows 1; the label is rendered to a bitmap of its intrinsic
                // size.
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(distance.latitude, distance.longitude))
                val canvas = Canvas()
                val bitmap = Bitmap.createBitmap(
                    distanceNumber.intrinsicWidth,
                    distanceNumber.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                distanceNumber.setBounds(0, 0, distanceNumber.intrinsicWidth, distanceNumber.intrinsicHeight)
                distanceNumber.draw(canvas)
                val iconBitmap = BitmapDescriptorFactory.fromBitmap(bitmap)
                markerOptions.icon(iconBitmap)
                googleMap.addMarker(markerOptions)
            }

            // Set position
            googleMap.moveCamera(
                CameraUpdateFactory
                    .newLatLngBounds(bounds, context.resources.getDimensionPixelSize(R.dimen.input_spacing))
            )
        }
    }

    fun showPath(path: List<GpsPathPoint>, distancePoints: List<LatLng>) {
        // An empty path draws nothing and leaves the current map content in place; otherwise
        // drawing happens in the getMapAsync callback once the map is ready.
        if (path.isEmpty()) return
        val mapView = findCachedView(R.id.map) as MapView
        mapView.getMapAsync { googleMap ->
            drawRoute(googleMap, path, distancePoints)
        }
    }

    fun showStyledPath(path: List<GpsPathPoint>, distancePoints: List<LatLng>) {
        // Same flow as showPath, but the style and control settings are applied to the map before
        // the route is drawn.
        if (path.isEmpty()) return
        val mapView = findCachedView(R.id.map) as MapView
        mapView.getMapAsync { googleMap ->
            setMapStyle(googleMap)
            drawRoute(googleMap, path, distancePoints)
        }
    }

    /**
     * Returns the map view, storing it after the first successful findViewById so later calls skip
     * the lookup; a failed lookup is not stored and is tried again next time.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[R.id.map]
            ?: findViewById<View>(R.id.map)?.also {
                viewCache[R.id.map] = it
            }
    }
}
