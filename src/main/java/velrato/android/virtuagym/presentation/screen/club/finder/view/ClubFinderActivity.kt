/*
 * Shows clubs on a Google map and keeps the map markers, the footer list items and the camera in
 * step with one another. onCreate injects dependencies, wires insets, the toolbar, the FAB and the
 * footer gestures, and hands the containers to the shared ClubFinderAnimatorHandler. It then asks
 * for the map, and onMapReady builds the cluster manager, the click listeners and a Play Services
 * location client whose connection callback moves the camera. refreshClubsInRegion fetches clubs
 * for the visible bounds and passes them to updateClubMarkers, which merges them into the drawn
 * markers and prunes the ones that are off-screen. Bus subscriptions are added in onResume and
 * dropped in onPause.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AfterLayoutWork
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.screen.activity.history.view.WindowInsetsListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItemMapper
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandler
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus
import velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.ClusterManager
import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabClickListener
import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterGestureListener
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItem
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder
import velrato.android.virtuagym.presentation.screen.club.finder.view.map.ClubMarker
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import app.click.ViewClickListener
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import velrato.android.common.domain.model.club.Club
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class ClubFinderActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Markers already given to the cluster algorithm; index i here and index i in drawnListItems
     * describe the same club, because updateClubMarkers appends to and removes from both lists in
     * the same order.
     */
    val drawnClubMarkers = ArrayList<ClubMarker>()
    /**
     * Service filters shared by the FAB click listener and the region search; onCreate adds the
     * intent's filters to this same list instance.
     */
    var serviceFilters: ArrayList<String> = ArrayList()

    /**
     * Empty event object published on ClubFinderBus.sOnClubDataUpdated after each marker update.
     */
    inner class ClubDataUpdated

    inner class ClubMapConnectionCallback : GoogleApiClient.ConnectionCallbacks {
        /**
         * Moves the camera to the device's last known location at defaultZoom when either location
         * permission is held and a location is available. Otherwise it falls back to the active
         * club's GPS position from the repository. Each branch that moves the camera also posts a
         * watcher runnable 500 ms later.
         */
        @SuppressLint("MissingPermission")
        override fun onConnected(bundle: Bundle?) {
            val myLocation: Location?
            val hasFineLocationPermission = ContextCompat.checkSelfPermission(this@ClubFinderActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this@ClubFinderActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            if (hasFineLocationPermission || hasCoarseLocationPermission) {
                // getLastLocation can return null even with permission granted, and that case also
                // takes the club fallback below; playServicesClient is set because this callback
                // is only registered on the client built in onMapReady.
                myLocation = LocationServices.FusedLocationApi.getLastLocation(playServicesClient!!)
            } else {
                myLocation = null
            }

            if (myLocation != null) {
                val myLatLng = LatLng(myLocation.latitude, myLocation.longitude)
                val cameraPosition = CameraPosition.Builder().target(myLatLng).zoom(defaultZoom.toFloat()).build()
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                googleMap.animateCamera(cameraUpdate)

                val handler = Handler()
                handler.postDelayed(ClubFinderConnectedCameraIdleWatcher(this@ClubFinderActivity, handler), 500)
            } else {
                val connectedCallback = Action1<Club> { club ->
                    val gpsLocation = club.parseGpsLocation() ?: return@Action1
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(gpsLocation.first, gpsLocation.second), defaultZoom.toFloat()))
                    val handler = Handler()
                    handler.postDelayed(ClubFinderClubLocationCameraIdleWatcher(this@ClubFinderActivity, handler), 500)
                }

                // The subscription goes into subscriptions so onPause can cancel it; the
                // repository is queried on the io scheduler and the callback runs on the main
                // thread, where the map can be touched.
                subscriptions.add(this@ClubFinderActivity
                        .clubRepository
                        .findActiveClub()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(connectedCallback, OnErrorLogException()))
            }
        }

        /**
         * Suspension is ignored; the camera keeps whatever position it already has.
         */
        override fun onConnectionSuspended(cause: Int) {
        }
    }

    /**
     * Turns a ValueAnimator's progress into incremental vertical camera scrolls, so the total
     * movement equals minus the animator's end value in pixels.
     */
    inner class MapCameraAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
        /**
         * Starts at 0 to match the 0f start of createCameraAnimator, which creates a new listener
         * per animator. Example: values 0, 30, 100 scroll by -30 and then -70, which totals -100.
         */
        var lastAnimatedValue = 0f

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val newValue = animation.animatedValue as Float
            val difference = lastAnimatedValue - newValue
            // A RemoteException from the maps library is rethrown wrapped in the unchecked
            // RuntimeRemoteException.
            val updateBy = try {
                CameraUpdateFactory.scrollBy(0f, difference)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            googleMap.moveCamera(updateBy)
            lastAnimatedValue = newValue
        }

    }

    /**
     * Its camera-change handler replaces the base one and only acts while animating is true,
     * debouncing the action runnable.
     */
    inner class ClubClusterManager(context: Context, map: GoogleMap) : ClusterManager<ClubMarker>(context, map) {
        /**
         * This file only ever sets this to false, in createCameraAnimator's start hook and in the
         * marker click handler.
         */
        var animating = false

        val handler = Handler()

        val cameraChangeRunnable = ClubFinderActionRunnable(this@ClubFinderActivity, 2)
        val debounceDelayMs = 250

        /**
         * Removing the callback before posting it again means a burst of changes runs the runnable
         * once. Example: changes at 0, 100 and 200 ms run it at 450 ms.
         */
        override fun onCameraChange(cameraPosition: CameraPosition) {
            if (animating) {
                handler.removeCallbacks(cameraChangeRunnable)
                handler.postDelayed(cameraChangeRunnable, debounceDelayMs.toLong())
            }
        }
    }

    /**
     * Injected fields are filled by Injector in onCreate and must not be read before that call.
     */
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubDetailItemMapper: ClubDetailItemMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var accentColor: AccentColor

    /**
     * Null until onMapReady; updateClubMarkers, createCameraAnimator and the click handlers
     * dereference it with !!, so they need the map to be ready first.
     */
    var clusterManager: ClubClusterManager? = null
    var fragmentBackStackHandler: FragmentBackStackHandler? = null

    @Inject lateinit var retrofitApiClient : RetrofitApiClient
    @Inject lateinit var clubFinderBus : ClubFinderBus

    @Inject lateinit var clubRepository: ClubRepository
    /**
     * Assigned in onMapReady; refreshClubsInRegion and updateClubMarkers read its projection, so
     * they need the map to be ready.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Built in onMapReady; onPause disconnects it only when it exists and is connected.
     */
    var playServicesClient: GoogleApiClient? = null
    /**
     * Marker that currently shows the active icon. updateClubMarkers keeps the club at its
     * position even when it is off-screen.
     */
    var selectedMarker: Marker? = null
    /**
     * Set to true by the permission callback whatever the result, since the lambda ignores the
     * PermissionResult.
     */
    var locationPermissionGranted = false

    @Inject lateinit var permissionRequester: PermissionRequester

    /**
     * clear() in onPause unsubscribes everything while leaving the composite usable, so onResume
     * can add to it again.
     */
    val subscriptions = CompositeSubscription()
    @Inject lateinit var backStackHandlerBus: FragmentBackStackHandlerBus
    /**
     * Staging list for newly found clubs during one update; it is emptied once its contents move
     * into drawnClubMarkers.
     */
    val pendingClubMarkers = ArrayList<ClubMarker>()
    val drawnListItems = ArrayList<ClubFinderListItem>()

    companion object {

        // Intent extra holding a string list of service filters.
        const val extraServicesKey = "extra_services"
        // Zoom level used for both the device-location camera move and the club-location camera
        // move.
        const val defaultZoom = 11
    }

    /**
     * Adds clubs not yet drawn (matched by club_id) that have a gps_location, pushes them into the
     * cluster algorithm and drops drawn markers outside the visible bounds except the selected
     * one. It then reclusters, publishes ClubDataUpdated and schedules follow-up work according to
     * the shared state.
     */
    fun updateClubMarkers(list: List<ClubV1JsonModel>) {
        val listItems = drawnListItems
        val clusterItems = pendingClubMarkers
        val markers = drawnClubMarkers

        try {
            list.forEach { club ->
                var clubMarkerExists = false
                markers.forEach { clubMarker ->
                    if (clubMarker.clubId == club.club_id) {
                        clubMarkerExists = true
                        // return@forEach ends only the current lambda call, so the scan goes on;
                        // the flag is what records the match.
                        return@forEach
                    }
                }

                if (!clubMarkerExists) {
                    if (club.gps_location != null) {
                        clusterItems.add(ClubMarker(club))
                        listItems.add(ClubFinderListItem(club))
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val addingManager = clusterManager!!
        // The algorithm is guarded by algorithmLock; the finally block releases the write lock
        // even if addItems throws.
        addingManager.algorithmLock.writeLock().lock()
        try {
            addingManager.algorithm.addItems(clusterItems)
        } finally {
            addingManager.algorithmLock.writeLock().unlock()
        }

        markers.addAll(clusterItems)
        clusterItems.clear()

        val bounds = googleMap.projection.visibleRegion.latLngBounds
        var i = 0
        // After a removal, i-- cancels the i++ below, so the element that shifted into slot i is
        // checked next. Example: with [A, B, C] and B out of view at i = 1, B is removed and C,
        // now at index 1, is checked.
        while (i < markers.size) {
            val marker = markers[i]
            if (!bounds.contains(marker.position)) {
                if (selectedMarker != null) {
                    val selectedPosition = selectedMarker!!.position
                    // The selection is matched by coordinates, because a ClubMarker and a map
                    // Marker are different objects.
                    if (marker.position.latitude == selectedPosition.latitude && marker.position.longitude == selectedPosition.longitude) {
                        i++
                        continue
                    }
                }

                // The same index removes the item from the algorithm and from drawnListItems, so
                // this relies on the index alignment of all three.
                val itemIndex = markers.indexOf(marker)
                val removingManager = clusterManager!!
                removingManager.algorithmLock.writeLock().lock()
                try {
                    removingManager.algorithm.removeItem(itemIndex)
                } finally {
                    removingManager.algorithmLock.writeLock().unlock()
                }
                markers.remove(marker)
                listItems.removeAt(itemIndex)
                i--
            }
            i++
        }

        // Reclusters once after all additions and removals so the map reflects the new item set.
        clusterManager!!.cluster()

        // Touches the injected bus before the static streams on ClubFinderBus are used.
        checkClubFinderBus()
        ClubFinderBus.sOnClubDataUpdated.onNext(ClubDataUpdated())

        val animatorHandler = ClubFinderAnimatorHandler.getInstance()
        // State 0 is set in onCreate. State 0 posts AfterLayoutWork and state 7 posts
        // ClubFinderDispatchRunnable, each after 200 ms; any other state schedules nothing.
        val state = ClubFinderStateHandler.getInstance().state
        if (state == 0) {
            Handler().postDelayed(AfterLayoutWork(animatorHandler, 29), 200)
        } else if (state == 7) {
            Handler().postDelayed(ClubFinderDispatchRunnable(0, this, animatorHandler), 200)
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise it restores the default icon and clears the
     * selection even when setIcon throws, since that error is only logged.
     */
    fun clearSelectedMarker() {
        if (selectedMarker != null) {
            val desc = BitmapDescriptorFactory.fromResource(R.drawable.club_marker)
            try {
                selectedMarker!!.setIcon(desc)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            selectedMarker = null
        }
    }

    /**
     * Builds, but does not start, an animator from 0 to distance with an accelerate-decelerate
     * curve that scrolls the map through MapCameraAnimatorUpdateListener. Its start resets
     * animating, and its end posts action runnable 3 after 500 ms.
     */
    fun createCameraAnimator(distance: Float): ValueAnimator {
        val cameraAnimator = ValueAnimator.ofFloat(0.0f, distance)
        cameraAnimator.addUpdateListener(MapCameraAnimatorUpdateListener())
        cameraAnimator.interpolator = AccelerateDecelerateInterpolator()
        cameraAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                clusterManager!!.animating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                Handler().postDelayed(ClubFinderActionRunnable(this@ClubFinderActivity, 3), 500)
            }
        })

        return cameraAnimator
    }

    fun refreshClubsInRegion() {
        // The bounds are read before launching, so the search uses the region visible at call time
        // even if the camera moves while the request runs.
        val bounds = googleMap.projection
                .visibleRegion
                .latLngBounds

        // lifecycleScope runs on the main dispatcher and is cancelled with the activity, so
        // updateClubMarkers runs on the main thread.
        lifecycleScope.launch {
            try {
                val apiClient = retrofitApiClient.clubSearchApi
                val response = apiClient.getClubsInLocation(
                    userDetails.currentClubId,
                    bounds.northeast.latitude,
                    bounds.southwest.latitude,
                    bounds.northeast.longitude,
                    bounds.southwest.longitude,
                    serviceFilters
                )

                // Any Throwable, including a null body hitting !!, ends in the no-network Snackbar
                // below.
                updateClubMarkers(response.body()!!.result)
            } catch (t: Throwable) {
                Snackbar.make(findViewById<RelativeLayout>(R.id.root_view), R.string.error_no_network_connection, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Requests coarse location once, then assigns googleMap before building the cluster manager,
     * because the manager and the listeners need it. Finally it builds the Play Services client
     * and posts action runnable 0 after 400 ms.
     */
    override fun onMapReady(map: GoogleMap) {
        if (!locationPermissionGranted) {
            permissionRequester.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION) { _: PermissionResult ->
                locationPermissionGranted = true
            }
        }

        googleMap = map
        googleMap.uiSettings.isMapToolbarEnabled = false

        clusterManager = ClubClusterManager(this, googleMap)

        // The cluster manager receives camera-change and marker-click events and forwards clicks
        // to the renderer listeners set below.
        googleMap.setOnCameraChangeListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)

        val onClubClicked = ClusterManager.OnClusterItemClickListener<ClubMarker> { item, marker ->
            val animatorHandler = ClubFinderAnimatorHandler.getInstance()
            // Marker ids decide the outcome: a tap on the already selected marker opens club
            // details, and any other tap selects that marker.
            val isTappingSelectedMarker = selectedMarker != null && marker.id == selectedMarker!!.id

            val club = item!!.clubV1JsonModel
            if (isTappingSelectedMarker) {
                val clubDetailItem = clubDetailItemMapper.mapClub(club)
                clubDetailItem.isPromoVisible = false
                val intent = Intent(navigator.activity, ClubDetailActivity::class.java)
                intent.putExtra("extra_club_id", clubDetailItem)
                intent.putExtra("extra_is_from_club_switcher", true)
                // Details open with the promo hidden and request code 24, marked as coming from
                // the club switcher.
                navigator.startActivityForResultWithTransition(intent, 24, ActivityTransition.PUSH_IN_FROM_RIGHT)
            } else {
                clearSelectedMarker()

                val desc = BitmapDescriptorFactory.fromResource(R.drawable.club_marker_active)
                try {
                    marker.setIcon(desc)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                selectedMarker = marker
                clusterManager!!.renderer.selectMarker(marker)
                // Selecting a marker resets animating, so camera changes stop triggering the
                // debounced runnable.
                clusterManager!!.animating = false

                // The item footer is rebound to the tapped club before the watcher runs 200 ms
                // later.
                val listItem = findViewById<View>(R.id.club_finder_item_footer)
                val footerHandler = ClubFinderListItemViewHolder(listItem)
                footerHandler.bind(ClubFinderListItem(club))

                val handler = Handler()
                handler.postDelayed(ClubFinderClusterItemCameraIdleWatcher(this@ClubFinderActivity, animatorHandler, handler), 200)
            }
        }

        clusterManager!!.renderer.clusterItemClickListener = onClubClicked

        clusterManager!!.renderer.clusterClickListener = ClusterManager.OnClusterClickListener<ClubMarker> { clicked ->
            val newCameraPosition = CameraPosition.Builder().target(clicked.position).zoom(googleMap.cameraPosition.zoom + 2).build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
            googleMap.animateCamera(cameraUpdate)
            val handler = Handler()
            handler.postDelayed(ClubFinderClusterCameraIdleWatcher(this@ClubFinderActivity, handler), 200)
        }

        // The client gets this activity's connection callbacks and failure listener, plus the
        // LocationServices API needed by onConnected.
        val clubMapConnectionBuilder = GoogleApiClient.Builder(this)
        val mapConnectionCallback = ClubMapConnectionCallback()
        clubMapConnectionBuilder.addConnectionCallbacks(mapConnectionCallback)

        val connectionFailed = ClubFinderConnectionListener(this)
        clubMapConnectionBuilder.addOnConnectionFailedListener(connectionFailed)

        clubMapConnectionBuilder.addApi(LocationServices.API)
        playServicesClient = clubMapConnectionBuilder.build()

        Handler().postDelayed(
                ClubFinderActionRunnable(this@ClubFinderActivity, 0), 400)
    }

    override fun finish() {
        // The override transition is applied after super.finish(), so every finish plays the
        // push-out animation.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_club_finder)
        // The shared state singleton is reset to 0 on each creation, which is the state
        // updateClubMarkers checks first.
        ClubFinderStateHandler.getInstance().state = 0

        // Injection must run before userDetails and accentColor are read further down.
        Injector.getActivityComponent(this).injectClubFinderActivity(this)
        // All three bottom containers share one insets listener.
        findViewById<ClubFinderFabContainer>(R.id.club_finder_fab_container).setOnApplyWindowInsetsListener(insetsListener)
        findViewById<ClubFinderFooterContainer>(R.id.club_finder_list_footer_container).setOnApplyWindowInsetsListener(insetsListener)
        findViewById<ClubFinderFooterContainer>(R.id.club_finder_item_footer_container).setOnApplyWindowInsetsListener(insetsListener)

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        // The toolbar is configured but hidden; its top padding equals the status bar height
        // because the status bar is made transparent below.
        toolbar.setVisibility(View.GONE)
        toolbar.setTitle(R.string.clubinfo_finder)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setPadding(0, UIExtensionsUtils.getStatusBarHeight(resources), 0, 0)
        toolbar.setNavigationOnClickListener(ViewClickListener(this, 17))

        // The FAB is tinted with the accent color only when the user has a primary club; otherwise
        // it keeps its layout colors.
        if (userDetails.hasPrimaryClub()) {
            val color = accentColor.getColor()
            findViewById<FloatingActionButton>(R.id.fab).setColorRipple(color)
            findViewById<FloatingActionButton>(R.id.fab).setColorNormal(color)
            findViewById<FloatingActionButton>(R.id.fab).setColorPressed(color)
        }

        // The click listener receives the list held at this point. The intent's filters are
        // added to this same list further down, so the listener sees them.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(ClubFinderFabClickListener(serviceFilters))

        val gestureListener = ClubFinderFooterGestureListener()
        val gestureDetector = DragAndTapGestureDetector(this, gestureListener)
        // Touches on the footer button go through a drag-and-tap gesture detector, with the
        // listener built from ClubFinderFooterGestureListener.
        findViewById<Button>(R.id.club_finder_list_footer).setOnTouchListener(DispatchingTouchListener(gestureDetector, 9))

        // The singleton animator handler keeps the three containers and this activity for later
        // animation work.
        ClubFinderAnimatorHandler.getInstance().fabContainer = findViewById(R.id.club_finder_fab_container)
        ClubFinderAnimatorHandler.getInstance().footerContainer = findViewById(R.id.club_finder_list_footer_container)
        ClubFinderAnimatorHandler.getInstance().secondFooterContainer = findViewById(R.id.club_finder_item_footer_container)
        ClubFinderAnimatorHandler.getInstance().activity = this

        setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_REGULAR_NAV)
        // Insets are requested again after the system UI mode changes, so the listeners set above
        // receive current values.
        window.decorView.requestApplyInsets()

        // The intent's filters are added to the existing list; an intent without the extra adds none.
        serviceFilters.addAll(intent.getStringArrayListExtra(extraServicesKey) ?: ArrayList())

        // Back-stack handling is tied to this activity's support fragment manager.
        fragmentBackStackHandler = FragmentBackStackHandler(supportFragmentManager)

        // The layout must contain a SupportMapFragment with this id, or the cast throws;
        // getMapAsync later calls onMapReady.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Disconnects location services and cancels every subscription, including a pending
     * active-club lookup.
     */
    override fun onPause() {
        super.onPause()

        if (playServicesClient != null && playServicesClient!!.isConnected) {
            playServicesClient!!.disconnect()
        }

        subscriptions.clear()
    }

    /**
     * Resubscribes each bus stream with its own handler code on every resume, because onPause
     * cleared them; each static stream is preceded by the bus check.
     */
    override fun onResume() {
        super.onResume()

        checkClubFinderBus()
        subscriptions.add(RxJavaExtensionsUtils.subscribe(ClubFinderBus.sOnSearchClicked, ClubFinderActionHandler(this, 4)))

        checkClubFinderBus()
        subscriptions.add(RxJavaExtensionsUtils.subscribe(ClubFinderBus.sOnStateChanged, ClubFinderActionHandler(this, 5)))

        subscriptions.add(backStackHandlerBus.subscribeToBackPressed(ClubFinderActionHandler(this, 0)))

        checkClubFinderBus()
        subscriptions.add(RxJavaExtensionsUtils.subscribe(ClubFinderBus.sOnFooterSingleTapUp, ClubFinderActionHandler(this, 1)))

        checkClubFinderBus()
        subscriptions.add(RxJavaExtensionsUtils.subscribe(ClubFinderBus.sOnFooterDraggedUp, ClubFinderActionHandler(this, 3)))

        checkClubFinderBus()
        subscriptions.add(RxJavaExtensionsUtils.subscribe(ClubFinderBus.sOnClubListItemClicked, ClubFinderActionHandler(this, 2)))

        analyticsInteractor.trackScreen(AnalyticsScreen.CLUB_FINDER)
    }

    /**
     * Initialized at construction, so it already exists when onCreate attaches it to the
     * containers.
     */
    val insetsListener = WindowInsetsListener(1)

    /**
     * Called before each use of ClubFinderBus's static streams, so they are reached only after
     * injection has run.
     */
    fun checkClubFinderBus() {
        // Fails when the bus has not been injected yet.
        clubFinderBus
    }
}
