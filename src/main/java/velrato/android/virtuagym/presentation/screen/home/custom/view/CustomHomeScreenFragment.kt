/*
 * Shows a home screen as a grid of headers, banners and tiles, with a background image or default
 * drawable, a colour overlay and a switch-club button, all driven by an injected presenter. The
 * fragment builds the grid and adapter in onViewCreated and then attaches itself as the
 * presenter's view, after which the presenter pushes items, span counts and styling through the
 * View callbacks. Tile clicks and switch-club taps go back to the presenter, and resume and pause
 * are forwarded to it. Bottom-navigation selection sets an active flag, reports the screen to
 * analytics and asks the presenter to load data.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileItem
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.CustomHomeScreenPresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_custom_home_screen.*

class CustomHomeScreenFragment : Fragment(), CustomHomeScreenPresenter.View, BottomNavigationItem.BottomNavItemView {
    @Inject
    lateinit var presenter: CustomHomeScreenPresenter

    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var adapter: CustomHomeScreenAdapter

    private var isActive: Boolean = false
    // Column count of the grid, 2 until updateSpanCount changes it; the span lookup reads this
    // field on each call, so a new value applies to header and banner widths too.
    private var spanCount: Int = 2
    // Last list passed to showItems, kept so updateSpanCount can revisit the tiles.
    private var items: List<ListItem> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs in onCreate, before any view callback uses the injected fields.
        Injector.getComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_custom_home_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add margin on top for status bar
        val statusBarHeightId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform dimension is absent, so the top margin is only
        // added when a status bar height can be read.
        if (statusBarHeightId > 0) {
            val params: ConstraintLayout.LayoutParams =
                switch_club.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(statusBarHeightId)
            switch_club.layoutParams = params
        }

        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The adapter is only read when the grid lays out, by which point it has been
                // assigned below.
                val itemViewType: Int = adapter.getItemViewType(position)

                // Headers and banners take a full row and tiles take one column; any other view
                // type also takes one column.
                return if (itemViewType == CustomHomeScreenAdapterViewType.HEADER) {
                    spanCount
                } else if (itemViewType == CustomHomeScreenAdapterViewType.TILE) {
                    1
                } else if (itemViewType == CustomHomeScreenAdapterViewType.BANNER) {
                    spanCount
                } else {
                    1
                }
            }
        }

        list.layoutManager = GridLayoutManager(activity, spanCount).apply {
            this.spanSizeLookup = spanSizeLookup
        }

        adapter = CustomHomeScreenAdapter(object : CustomHomeScreenItemTileDelegateAdapter.Listener {
            override fun onTileClicked(item: CustomHomeScreenTileItem) {
                presenter.onTileClicked(item)
            }
        })

        list.adapter = adapter

        switch_club.setOnClickListener {
            presenter.onSwitchClubClicked()
        }

        // Attaching the view last means the presenter's first callbacks find the list and adapter
        // already set up.
        presenter.view = this
    }

    override fun showItems(items: List<ListItem>) {
        this.items = items
        // The adapter gets its own mutable copy and is fully refreshed, as no diff is computed.
        adapter.items = items.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun updateSpanCount(spanCount: Int) {
        // The synthetic view reference is null when no view exists, so the call is ignored then.
        if (list == null) {
            return
        }

        this.spanCount = spanCount
        (list.layoutManager as GridLayoutManager).spanCount = this.spanCount
        list.invalidate()

        // Flag every tile that is not in the first column of the grid.
        items.forEachIndexed { index, item ->
            if (item.viewType != CustomHomeScreenAdapterViewType.TILE) {
                return@forEachIndexed
            }

            // Index counts every item in the list, headers and banners included; with spanCount 3,
            // index 6 gives false and index 4 gives true.
            val shouldBeVisible = index % spanCount != 0
            val tile = item as CustomHomeScreenTileItem
            if (tile.isVisible != shouldBeVisible) {
                tile.isVisible = shouldBeVisible
                // Only tiles whose flag actually changed are rebound.
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun openUrl(urlString: String) {
        // The URL is passed through the autologin generator before the external handler opens it.
        externalActionHandler.openWebUrl(autologinUrlGenerator.buildAutologinUrl(urlString))
    }

    override fun loadBackgroundImage(url: String) {
        screen_bg_image.show()
        // Loads the 1280 by 1280 quality variant and center-crops it to fill the background view.
        imageLoader.load(url, ImageQualityPath.IMAGE_ZOOM_THUMB_1280_1280)
                .centerCrop()
                .into(screen_bg_image)
    }

    override fun showDefaultBackground() {
        screen_bg_image.show()

        imageLoader.load(R.drawable.chs_default_background)
                .centerCrop()
                .into(screen_bg_image)
    }

    override fun setContainerColor(backgroundColor: Int) {
        screen_container.setBackgroundColor(backgroundColor)
    }

    override fun setOverlay(alpha: Float, color: Int) {
        bg_overlay.show()
        bg_overlay.setBackgroundColor(color)
        // The alpha applies to the whole overlay view on top of its solid colour.
        bg_overlay.alpha = alpha
    }

    override fun showSwitchClub() {
        switch_club.show()
    }

    override fun hideSwitchClub() {
        switch_club.hide()
    }

    override fun hideBackgroundImage() {
        screen_bg_image.hide()
    }

    override fun hideOverlay() {
        bg_overlay.hide()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun setItemTitle(title: String) { }

    override fun onItemSelected() {
        isActive = true
        (activity as BaseActivity?)?.setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // Selection can arrive before onCreate has injected the presenter; nothing is tracked or
        // loaded in that case.
        if (::presenter.isInitialized) {
            // The flag was set just above, so this check sees true whenever the presenter's view
            // is this fragment.
            if (presenter.view.isActive()) {
                presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_CHS)
            }
            presenter.loadData()
        }
    }

    // Leaving the item clears the active flag, so a later presenter check of isActive sees
    // false until the item is selected again.
    override fun onItemUnselected() {
        isActive = false
    }

    override fun onItemReselected() {
        // Reselecting scrolls back to the top; the safe call skips it when the view is gone.
        list?.scrollToPosition(0)
    }

    override fun onItemDisplayed() { }

    override fun onItemClicked() { }

    // Read by the presenter through its View interface to check whether this tab is the selected
    // one.
    override fun isActive(): Boolean {
        return isActive
    }

    companion object {
    }
}
