/*
 * Turns club finder UI events into map, list, animation and back-stack changes, with the integer
 * passed at construction choosing which branch of call runs. Actions 0, 1 and 3 ignore the emitted
 * object, while actions 2 and 4 and the fallback branch cast it to a click, search-result or
 * state-change type. The branches share state through the ClubFinderStateHandler and
 * ClubFinderAnimatorHandler singletons and the activity's fragmentBackStackHandler. That handler's
 * isListening flag has to stay in step with whether the handler is registered as a back-stack
 * listener, so every branch changes the flag and the registration together. Animated branches
 * attach a StateChangeListener with a target state number before they start the set.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.AnimatorSet
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.IOException
import rx.functions.Action1

// Handles the club finder's UI events; [action] selects which event this instance reacts to.
class ClubFinderActionHandler(val activity: ClubFinderActivity, val action: Int) : Action1<Any> {

    /**
     * The emitted object is read only by actions 2 and 4 and the fallback branch; an object of any
     * other type there throws ClassCastException.
     */
    override fun call(t: Any?) {
        when (action) {
            0 -> {
                // Both branches reapply the current animator state, and state 3 first clears the
                // selected marker.
                if (ClubFinderStateHandler.getInstance().state == 3) {
                    activity.clearSelectedMarker()
                    ClubFinderAnimatorHandler.getInstance().applyCurrentState()
                } else {
                    ClubFinderAnimatorHandler.getInstance().applyCurrentState()
                }
            }
            1 -> {
                val backStackHandler = activity.fragmentBackStackHandler!!
                val fragmentManager = backStackHandler.fragmentManager
                // The listener is removed and the flag cleared before the pop, so the handler is
                // not notified of a pop that this code triggers itself.
                fragmentManager.removeOnBackStackChangedListener(backStackHandler)
                backStackHandler.isListening = false
                fragmentManager.popBackStackImmediate()

                val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                val animatorSet = AnimatorSet()
                // AnimatorSet.setDuration overrides the duration of every child animation, so all
                // parts of this set run for 400 ms.
                animatorSet.setDuration(400)
                animatorSet.play(animatorHandler.listCoordinatorLayout!!.toTopAnimator)
                val handlerActivity = animatorHandler.activity!!
                // Without usable resources the map is not moved.
                var offset = 0f
                try {
                    // A quarter of the screen height: on a 1920 px tall display the offset is 480,
                    // and the camera animator gets -480.
                    offset = handlerActivity.resources.displayMetrics.heightPixels / 4f
                } catch (e: IllegalStateException) {
                }
                animatorSet.play(handlerActivity.createCameraAnimator(-offset))
                animatorSet.playTogether(animatorHandler.footerContainer!!.slideDownAnimator, animatorHandler.fabContainer!!.toOriginal)
                // When the set ends, the listener carries target state 2.
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                animatorSet.start()
            }
            2 -> {
                // This action expects the emitted object to be a ClubFinderListItemClicked.
                val listClubItem = (t as ClubFinderListItemClicked).clubFinderListItem

                val clubId = listClubItem.jsonModel.club_id
                var clubItem: ClubDetailItem = activity.clubDetailItemMapper.mapClub(listClubItem.jsonModel)
                // The promo is hidden for clubs opened from the finder list.
                clubItem.isPromoVisible = false

                val navigator = activity.navigator
                val intent = Intent(navigator.activity, ClubDetailActivity::class.java)
                // The whole mapped item, not just an id, travels under the "extra_club_id" key.
                intent.putExtra("extra_club_id", clubItem)
                intent.putExtra("extra_is_from_club_switcher", true)
                // Request code 24 lets the caller's onActivityResult recognise the result from the
                // detail screen.
                navigator.startActivityForResultWithTransition(intent, 24, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
            3 -> {
                val backStackHandler = activity.fragmentBackStackHandler!!
                val fragmentManager = backStackHandler.fragmentManager
                fragmentManager.removeOnBackStackChangedListener(backStackHandler)
                backStackHandler.isListening = false
                fragmentManager.popBackStackImmediate()

                val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                val animatorSet = AnimatorSet()
                animatorSet.setDuration(400)
                val toTopAnimator = animatorHandler.listCoordinatorLayout!!.toTopAnimator
                val handlerActivity = animatorHandler.activity!!
                // Without usable resources the map is not moved.
                var offset = 0f
                try {
                    offset = handlerActivity.resources.displayMetrics.heightPixels / 4f
                } catch (e: IllegalStateException) {
                }
                // Builds the same animations as action 1, but groups the list and camera animators
                // in a single playTogether call.
                animatorSet.playTogether(toTopAnimator, handlerActivity.createCameraAnimator(-offset))
                animatorSet.playTogether(animatorHandler.footerContainer!!.slideDownAnimator, animatorHandler.fabContainer!!.toOriginal)
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                animatorSet.start()
            }
            4 -> {
                val searchResult = t as ClubFinderSearchDialog.SearchResult

                // The filter set is replaced by the dialog's selected positions rather than merged
                // with them.
                activity.serviceFilters.clear()
                activity.serviceFilters.addAll(searchResult.selectedPositions)

                activity.googleMap.clear()
                val clusterManager = activity.clusterManager!!
                val lock = clusterManager.algorithmLock
                // The cluster algorithm is cleared under its write lock, and the finally block
                // releases the lock even if clearItems throws.
                lock.writeLock().lock()
                try {
                    clusterManager.algorithm.clearItems()
                } finally {
                    lock.writeLock().unlock()
                }
                // These local caches are emptied so that they match the cleared map and clusters.
                activity.drawnListItems.clear()
                activity.drawnClubMarkers.clear()

                activity.clearSelectedMarker()
                val addressType = searchResult.searchValue
                val geocoder = Geocoder(activity)
                var addresses = ArrayList<Address>()

                // Only one match is requested, and a null result is skipped. An IOException is
                // logged and leaves the list empty, which sends control to the no-match branch.
                try {
                    geocoder.getFromLocationName(addressType, 1)?.let { addresses.addAll(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (!addresses.isEmpty()) {
                    val address = addresses[0]
                    val latitude = address.getLatitude()
                    val longitude = address.getLongitude()
                    val center = LatLng(latitude, longitude)

                    val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                    val state = ClubFinderStateHandler.getInstance().state
                    var animatorSet = AnimatorSet()

                    // The animation depends on the current state. State 3 gets a 10 ms set with no
                    // child animators, so its listeners still fire almost at once. States outside
                    // 1 to 4 return without moving the camera or refreshing anything.
                    when (state) {
                        1 -> {
                            animatorSet.setDuration(400)
                            animatorSet.play(animatorHandler.listCoordinatorLayout!!.toBottomAnimator)
                            // State 1 also scrolls the list back to the top once the list
                            // animation finishes.
                            animatorSet.addListener(ClubFinderListScrollToTopListener(animatorHandler))
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                        }
                        2 -> {
                            animatorSet.setDuration(400)
                            animatorSet.play(animatorHandler.listCoordinatorLayout!!.toBottomAnimator)
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                        }
                        3 -> {
                            animatorSet.setDuration(10)
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                        }
                        4 -> {
                            animatorSet.setDuration(400)
                            animatorSet.playTogether(animatorHandler.fabContainer!!.toOriginal, animatorHandler.secondFooterContainer!!.slideDownAnimator)
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                        }
                        else -> return
                    }

                    // Added after the state listener; it receives the geocoded center so the
                    // camera can move there when the animation ends.
                    animatorSet.addListener(ClubFinderSearchCameraMoveListener(activity, center))
                    animatorSet.start()
                } else {
                    // With no geocoding match, state 1 resets the list scroll and state 4
                    // collapses. Every state then refreshes the clubs in the current region.
                    when (ClubFinderStateHandler.getInstance().state) {
                        1 -> activity.findViewById<RecyclerView>(R.id.club_finder_list).scrollToPosition(0)
                        4 -> ClubFinderAnimatorHandler.getInstance().playCollapseAnimation()
                    }
                    activity.refreshClubsInRegion()
                }
            }

            else -> {
                // In this fallback branch the emitted object must be a
                // ClubFinderStateHandler.StateChanged.
                val stateChanged = t as ClubFinderStateHandler.StateChanged

                when (stateChanged.state) {
                    2 -> {
                        // Entering state 2 pops the back-stack entry only if one was pushed, which
                        // isListening records.
                        if (activity.fragmentBackStackHandler!!.isListening) {
                            val backStackHandler = activity.fragmentBackStackHandler!!
                            val fragmentManager = backStackHandler.fragmentManager
                            fragmentManager.removeOnBackStackChangedListener(backStackHandler)
                            backStackHandler.isListening = false
                            fragmentManager.popBackStackImmediate()
                        }
                    }
                    3 -> {
                        activity.clearSelectedMarker()
                        val backStackHandler = activity.fragmentBackStackHandler!!
                        if (!backStackHandler.isListening) {
                            val fragmentManager = backStackHandler.fragmentManager
                            // Pushes an empty transaction, so a back press only pops this entry
                            // and notifies backStackHandler. The isListening check keeps repeated
                            // state-3 events from stacking several entries or registering the
                            // listener twice.
                            fragmentManager.beginTransaction().addToBackStack("FragmentBackStackHandler").commit()
                            backStackHandler.isListening = true
                            fragmentManager.addOnBackStackChangedListener(backStackHandler)
                        }
                    }
                    // State 7 leaves the back stack and the listener untouched.
                    7 -> {
                    }
                    else -> {
                        // All other states push the back-stack entry just as state 3 does, but
                        // keep the selected marker.
                        val backStackHandler = activity.fragmentBackStackHandler!!
                        if (!backStackHandler.isListening) {
                            val fragmentManager = backStackHandler.fragmentManager
                            fragmentManager.beginTransaction().addToBackStack("FragmentBackStackHandler").commit()
                            backStackHandler.isListening = true
                            fragmentManager.addOnBackStackChangedListener(backStackHandler)
                        }
                    }
                }
            }
        }
    }
}
