/*
 * Lets map code run under Robolectric with no Play services. Shadows of MapView and
 * SupportMapFragment hand back a GoogleMap built over java.lang.reflect.Proxy stubs, and a
 * GoogleApiClient.Builder shadow builds a client that connects at once. The only shared state is
 * camera: moveCamera and animateCamera overwrite it, and getCameraPosition, getVisibleRegion and
 * toScreenLocation compute their answers from it. Camera updates travel as CameraPosition objects
 * wrapped in ObjectWrapper; cameraUpdate produces them, and they are unwrapped again when the map
 * moves. map and reset install the factory stubs, so one of them must run before code builds a
 * camera update.
 */
package velrato.android.virtuagym.presentation.screen.userlist

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import java.io.FileDescriptor
import java.io.PrintWriter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlin.math.cos

/**
 * Google Maps without Play services (Robolectric): the map views hand the code a [GoogleMap] over a
 * plain stand-in of the Play services delegates. Camera moves take effect at once; the visible region
 * is a 360 x 640 px screen around the camera's target at its zoom (256 px tiles); other calls answer
 * nothing. Call [ShadowGoogleMap.reset] before each test.
 */
object ShadowGoogleMap {
    /**
     * The screen size, in px, that the visible region and screen points are computed for.
     */
    private const val WIDTH_PX = 360
    private const val HEIGHT_PX = 640

    /**
     * Volatile so that a write on one thread is seen by the next read on another; it starts at (0,
     * 0), zoom 2, with no tilt or bearing, the same values reset restores.
     */
    @Volatile var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)

    fun reset() {
        camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        // Hands CameraUpdateFactory.zza a stub of ICameraUpdateFactoryDelegate, whose answers come
        // from cameraUpdate.
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate::class.java))
    }

    /**
     * Each call builds a new GoogleMap, but all of them share camera.
     */
    fun map(): GoogleMap {
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate::class.java))
        // Also hands BitmapDescriptorFactory.zza a stub, so marker icons can be built.
        BitmapDescriptorFactory.zza(stub(com.google.android.gms.internal.maps.zzi::class.java))
        return GoogleMap(stub(IGoogleMapDelegate::class.java))
    }

    /**
     * The world is 256 * 2^zoom px wide over 360 degrees; at zoom 2 that is 360 / 1024, about
     * 0.352 degrees per px.
     */
    private fun degreesPerPx() = 360.0 / (256 * Math.pow(2.0, camera.zoom.toDouble()))

    private fun visibleRegion(): VisibleRegion {
        // At zoom 2, half of 360 px is 180 px, about 63.3 degrees of longitude on each side of the
        // target.
        val lngHalf = degreesPerPx() * WIDTH_PX / 2
        // Half of 640 px in degrees, scaled by cos(latitude): about 112.5 degrees at the equator,
        // and half that at latitude 60.
        val latHalf = degreesPerPx() * HEIGHT_PX / 2 * cos(Math.toRadians(camera.target.latitude))
        val t = camera.target
        val sw = LatLng(t.latitude - latHalf, t.longitude - lngHalf)
        val ne = LatLng(t.latitude + latHalf, t.longitude + lngHalf)
        // The corners in the order VisibleRegion takes them: near left (sw), near right, far left,
        // far right (ne), then their bounds.
        return VisibleRegion(LatLng(sw.latitude, sw.longitude), LatLng(sw.latitude, ne.longitude), LatLng(ne.latitude, sw.longitude), ne, LatLngBounds(sw, ne))
    }

    private fun screenLocation(p: LatLng): Point {
        val region = visibleRegion().latLngBounds
        // x counts px from the west edge and y from the north edge, so the target lands at x = 180
        // and y = 320 * cos(latitude), for example 320 at the equator.
        return Point(((p.longitude - region.southwest.longitude) / degreesPerPx()).toInt(), ((region.northeast.latitude - p.latitude) / degreesPerPx()).toInt())
    }

    /** A camera update carries the camera position it leads to. */
    private fun cameraUpdate(name: String, args: Array<Any?>): Any? = when (name) {
        "newCameraPosition" -> args[0]
        "newLatLng" -> CameraPosition(args[0] as LatLng, camera.zoom, 0f, 0f)
        "newLatLngZoom" -> CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f)
        "zoomTo" -> CameraPosition(camera.target, args[0] as Float, 0f, 0f)
        else -> null
    }

    /** A Play services delegate that answers every call with nothing and reports a map as loaded at once. */
    fun <T> stub(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "setOnMapLoadedCallback") args[0]?.let { cb -> method.parameterTypes[0].declaredMethods.single { it.parameterCount == 0 }.invoke(cb) }
        // The update arrives wrapped in an IObjectWrapper; if it unwraps to a CameraPosition the
        // camera jumps there at once, while an update cameraUpdate did not know unwraps to Unit
        // and leaves the camera alone.
        if (method.name == "moveCamera" || method.name == "animateCamera") (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as? CameraPosition)?.let { camera = it }
        when {
            // Gives every stub a readable name in logs and failure messages.
            method.name == "toString" -> type.name
            // Every factory call is answered by cameraUpdate; an unknown one gets a wrapped Unit
            // instead of null.
            type == ICameraUpdateFactoryDelegate::class.java -> ObjectWrapper.wrap(cameraUpdate(method.name, args ?: emptyArray()) ?: Unit)
            method.name == "getCameraPosition" -> camera
            method.name == "getVisibleRegion" -> visibleRegion()
            method.name == "toScreenLocation" -> ObjectWrapper.wrap(screenLocation(args[0] as LatLng))
            // A call that returns another interface gets a fresh stub of it, so chained delegates
            // answer in the same way.
            method.returnType.isInterface -> stub(method.returnType)
            // Other primitive returns get their type's default, read from a new one-element array
            // (0 or false); void and object returns get null.
            method.returnType.isPrimitive && method.returnType != Void.TYPE -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.returnType, 1), 0)
            else -> null
        }
    })!!

    @Implements(MapView::class)
    class ShadowMapView : ShadowViewGroup() {
        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            // Posts to the main looper instead of calling directly, so onMapReady runs only when
            // the test idles the looper.
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map()) }
        }
    }

    @Implements(SupportMapFragment::class)
    class ShadowSupportMapFragment {
        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            // The same posted delivery as for MapView.
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map()) }
        }
    }

    /** Play services' client (the club finder's location API) connects at once, with no last location. */
    @Implements(GoogleApiClient.Builder::class)
    class ShadowGoogleApiClientBuilder {
        /**
         * The builder being shadowed, returned so that chained calls keep working.
         */
        @RealObject lateinit var builder: GoogleApiClient.Builder
        /**
         * Collected on the builder and shared with every client it builds, so callbacks added to
         * either the builder or the client hear the same connect.
         */
        private val callbacks = ArrayList<GoogleApiClient.ConnectionCallbacks>()

        @Implementation
        fun addConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder = builder.also { callbacks += callback }

        @Implementation
        fun build(): GoogleApiClient = object : GoogleApiClient() {
            var connected = false
            // connected is set true before the callbacks run, so isConnected already holds inside
            // onConnected; the null argument is the absent connection hint.
            override fun connect() { connected = true; callbacks.forEach { it.onConnected(null) } }
            override fun disconnect() { connected = false }
            override fun isConnected() = connected
            override fun isConnecting() = false
            // Connects, so the callbacks fire, then reports success.
            override fun blockingConnect(): ConnectionResult = ConnectionResult.RESULT_SUCCESS.also { connect() }
            override fun blockingConnect(timeout: Long, unit: TimeUnit) = blockingConnect()
            // Every API reports success, while hasConnectedApi follows connected.
            override fun getConnectionResult(api: Api<*>): ConnectionResult = ConnectionResult.RESULT_SUCCESS
            override fun hasConnectedApi(api: Api<*>) = connected
            override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException()
            override fun reconnect() = connect()
            override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<out String>) {}
            override fun stopAutoManage(activity: FragmentActivity) {}
            override fun registerConnectionCallbacks(listener: ConnectionCallbacks) { callbacks += listener }
            override fun unregisterConnectionCallbacks(listener: ConnectionCallbacks) { callbacks -= listener }
            override fun isConnectionCallbacksRegistered(listener: ConnectionCallbacks) = listener in callbacks
            override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) {}
            override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) {}
            // Failure listeners are never kept, since connect cannot fail here.
            override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
        }
    }
}
