/*
 * Drives the club home screen tab. onResume subscribes to finished club syncs and loads at once
 * when the view is active; onPause clears every subscription, so the two must stay paired.
 * loadData reads a feature flag to choose between clubInteractor and defaultInteractor. It applies
 * the background, container colour and overlay from primary_club preferences, toggles the club
 * switch, and shows the resulting tiles with a span count. Tile clicks send http links to the view
 * and other links to the deeplink handler.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.presenter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.parseHexColorOrDefault
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenClubInteractor
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenDefaultInteractor
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileItem
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * The club's home screen tab: the club's own tiles when its custom home screen is enabled,
 * otherwise the default feature tiles, on the club's background settings.
 */
class CustomHomeScreenPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var defaultInteractor: CustomHomeScreenDefaultInteractor

    @Inject
    lateinit var clubInteractor: CustomHomeScreenClubInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    private val subscriptions = CompositeSubscription()

    /**
     * Each resume adds a new sync listener; without the matching onPause, listeners would pile up
     * and one finished sync would trigger several loads.
     */
    fun onResume() {
        // A club sync that finishes while the screen is shown brings its new tiles and settings in.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction(CommonSyncTimestampTracker.Options.CLUB) {
            override fun onSyncFinished() {
                loadData()
            }
        }))
        if (view.isActive()) {
            loadData()
        }
    }

    fun onPause() {
        // clear unsubscribes everything but leaves the composite usable. unsubscribe would instead
        // make later additions in onResume unsubscribe immediately.
        subscriptions.clear()
    }

    fun loadData() {
        // An absent flag counts as false, giving the default tiles and the default background.
        val isCustomHomeScreen = SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_custom_homescreen", false)
        showBackground(isCustomHomeScreen)

        // A user in two or more clubs gets the switch; one club or none hides it.
        if (userMapper.loadCurrentUser().clubIds.size > 1) view.showSwitchClub() else view.hideSwitchClub()

        val items = if (isCustomHomeScreen) clubInteractor.getItems() else defaultInteractor.getItems()
        subscriptions.add(items.subscribe({
            // filterIsInstance drops nulls and anything that isn't a ListItem, such as entries
            // from the default interactor's untyped list.
            view.showItems(it.filterIsInstance<ListItem>())
            // An absent setting gives 2 columns, and coerceAtLeast turns a stored 0 or negative
            // value into 1.
            view.updateSpanCount(VelratoAppBase.prefs.getInt("primary_club.items_per_row", 2).coerceAtLeast(1))
        }, { Logger.recordException(it) }))
    }

    private fun showBackground(isCustomHomeScreen: Boolean) {
        val prefs = VelratoAppBase.prefs
        // A stored "3366CC" becomes "#3366CC" before parsing, an empty value gets no prefix, and
        // Color.WHITE is the fallback handed to the parser.
        view.setContainerColor(prefs.getString("primary_club.homescreen_background_color", "").let { if (it.isEmpty()) it else "#$it" }.parseHexColorOrDefault(Color.WHITE))

        val backgroundImage = prefs.getString("primary_club.background_image", "")
        // The default screen always shows the default background. A custom screen loads the image
        // only when use_background_image is on and a URL is stored, and hides the image otherwise.
        if (!isCustomHomeScreen) {
            view.showDefaultBackground()
        } else if (prefs.getBoolean("primary_club.use_background_image", false) && backgroundImage.isNotEmpty()) {
            view.loadBackgroundImage(backgroundImage)
        } else {
            view.hideBackgroundImage()
        }

        val overlayColor = prefs.getString("primary_club.background_overlay_color", "")
        if (isCustomHomeScreen && overlayColor.isNotEmpty()) {
            // A NaN opacity becomes 1f. For example, an opacity of 0.4 with colour "000000" gives
            // setOverlay(0.4f, black).
            view.setOverlay(prefs.getFloat("primary_club.background_overlay_opacity").let { if (it.isNaN()) 1f else it }, "#$overlayColor".parseHexColorOrDefault(Color.BLACK))
        } else {
            view.hideOverlay()
        }
    }

    fun onTileClicked(item: CustomHomeScreenTileItem) {
        // Tracked on every click, even when the link is empty and nothing opens.
        analyticsInteractor.trackEvent(AnalyticsEvent.ACTION_CHS_TILE_CLICK, mapOf(AnalyticsParameterEvent.CONTENT_NAME to item.title))
        val link = item.description
        // The prefix check also catches https links. Any other non-empty value, such as a custom
        // scheme, goes to the deeplink handler with the tile title.
        if (link.startsWith("http")) {
            view.openUrl(link)
        } else if (link.isNotEmpty()) {
            deeplinkHandler.handleDeepLink(Uri.parse(link), item.title)
        }
    }

    fun onSwitchClubClicked() {
        navigator.startActivityWithTransition(Intent(navigator.activity, ClubSwitcherActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    interface View {

        fun showItems(items: List<ListItem>)

        fun updateSpanCount(spanCount: Int)

        fun openUrl(urlString: String)

        fun loadBackgroundImage(url: String)

        fun showDefaultBackground()

        fun setContainerColor(backgroundColor: Int)

        fun setOverlay(alpha: Float, color: Int)

        fun showSwitchClub()

        fun hideSwitchClub()

        fun hideBackgroundImage()

        fun hideOverlay()

        fun isActive(): Boolean
    }
}
