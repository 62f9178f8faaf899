/*
 * Base activity for styling the system bars, setting up toolbar navigation and forwarding
 * permission results. setSystemUI maps each SystemUiDisplayOptions value to one private routine.
 * That routine colors the status and navigation bars, requests light or dark bar appearance per
 * API level (insets controller from 30, systemUiVisibility flags below), and decides whether
 * content draws behind the bars. The gesture-navigation override then runs after every option. The
 * back and cancel helpers configure the support action bar and make the toolbar's navigation click
 * finish the activity. Permission results are wrapped and pushed to PermissionBus's shared
 * subject.
 */
package velrato.android.common.presentation.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.SystemBarAppearance
import velrato.android.common.presentation.permission.PermissionBus
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

open class BaseActivity : AppCompatActivity() {

    /**
     * Acts only from API 29; on older devices, and when gesture navigation is off, the navigation
     * color set by the chosen option stays.
     */
    private fun setGestureNavigationBackgroundTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val navigationBarBackgroundId = resources.getIdentifier(
                "config_navBarInteractionMode", "integer", "android"
            )
            val interactionModeId = resources.getInteger(navigationBarBackgroundId)
            // The system integer config is compared with 2, the value this code treats as gesture
            // mode; any other value leaves the color unchanged.
            val isGestureNavigationEnabled = interactionModeId == 2
            if (isGestureNavigationEnabled) {
                window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
            }
        }
    }

    /**
     * Each value names a status-bar style and a navigation-bar style; setSystemUI maps every one
     * of the six to exactly one private routine.
     */
    enum class SystemUiDisplayOptions {
        WHITE_STATUSBAR_REGULAR_NAV,
        WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV,
        TRANSPARENT_STATUSBAR_REGULAR_NAV,
        LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV,
        LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV,
        DARK_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV
    }

    private fun setStatusBarColorWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.WHITE
        } else {
            // Below API 23 status bar icons cannot be switched to dark, so a translucent black is
            // used there rather than white.
            window.statusBarColor = getResources().getColor(R.color.black_twenty_percent_alpha)
        }
    }

    /**
     * The branches follow the API level at which each mechanism exists: the insets controller from
     * 30, the light-navigation flag from 26, and only the light-status flag below that. InlinedApi
     * is suppressed because those flag constants compile to plain ints.
     */
    @SuppressLint("InlinedApi")
    private fun showRegularNavigationBar() {
        // true keeps content laid out between the bars rather than behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        val version = Build.VERSION.SDK_INT

        if (version >= 30) {
            val windowInsetsController = this.window.decorView.windowInsetsController
            windowInsetsController?.let { SystemBarAppearance.setLightStatusBars(it) }
            windowInsetsController?.let { SystemBarAppearance.setLightNavigationBars(it) }
        } else if (version >= 26) {
            // Plain assignment replaces every earlier systemUiVisibility flag, including layout
            // flags left by another option.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Before 30, LAYOUT_HIDE_NAVIGATION with LAYOUT_STABLE lets content extend under the
     * half-transparent navigation bar. From 30 the same edge-to-edge layout comes from
     * setDecorFitsSystemWindows(false), which here is called only on that branch.
     */
    @SuppressLint("InlinedApi")
    private fun showWhiteStatusBarWithTransparentNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white_fifty_percent_alpha)
        val version = Build.VERSION.SDK_INT

        if (version >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = this.window.decorView.windowInsetsController
            windowInsetsController?.let { SystemBarAppearance.setLightStatusBars(it) }
            windowInsetsController?.let { SystemBarAppearance.setLightNavigationBars(it) }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    /**
     * Shares its navigation setup with showTransparentStatusBarWithRegularNavigationBar; only the
     * status bar color differs.
     */
    private fun showWhiteStatusBarWithRegularNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        showRegularNavigationBar()
    }

    /**
     * Transparent status bar and half-white navigation bar, with light appearance requested on
     * both bars and edge-to-edge layout applied last on every API level.
     */
    @SuppressLint("InlinedApi")
    private fun showDarkTransparentStatusBarWithLightTransparentNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white_fifty_percent_alpha)
        val version = Build.VERSION.SDK_INT

        if (version >= 30) {
            val windowInsetsController = this.window.decorView.windowInsetsController
            windowInsetsController?.let { SystemBarAppearance.setLightStatusBars(it) }
            windowInsetsController?.let { SystemBarAppearance.setLightNavigationBars(it) }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
        // Runs after the systemUiVisibility assignment above, which replaces the whole flag set,
        // so that assignment cannot undo what this call applies.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Transparent status bar over a half-black navigation bar, with the light status bar
     * appearance cleared.
     */
    private fun showLightTransparentStatusBarWithDarkTransparentNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black_fifty_percent_alpha)
        val version = Build.VERSION.SDK_INT

        // On API 30 and up the insets controller is called twice with SystemBarAppearance.clearLightStatusBars.
        if (version >= 30) {
            val windowInsetsController = this.window.decorView.windowInsetsController
            windowInsetsController?.let { SystemBarAppearance.clearLightStatusBars(it) }
            windowInsetsController?.let { SystemBarAppearance.clearLightStatusBars(it) }
        } else {
            // Assigning only this flag drops any light-bar flags set by earlier calls, so both
            // bars fall back to their default icon appearance.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    private fun showTransparentStatusBarWithRegularNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        showRegularNavigationBar()
    }

    /**
     * Differs from the dark-status variant only in clearing light status bars on 30 and up, and in
     * omitting LIGHT_STATUS_BAR below 30.
     */
    @SuppressLint("InlinedApi")
    private fun showLightTransparentStatusBarWithLightTransparentNavigationBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white_fifty_percent_alpha)
        val version = Build.VERSION.SDK_INT

        if (version >= 30) {
            val windowInsetsController = this.window.decorView.windowInsetsController
            windowInsetsController?.let { SystemBarAppearance.clearLightStatusBars(it) }
            windowInsetsController?.let { SystemBarAppearance.setLightNavigationBars(it) }
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                )
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Example: TRANSPARENT_STATUSBAR_REGULAR_NAV makes the status bar transparent and runs
     * showRegularNavigationBar, which sets a white navigation bar. On a gesture-navigation device
     * the final step then turns that navigation bar transparent.
     */
    fun setSystemUI(systemUiDisplayOption: SystemUiDisplayOptions) {
        when (systemUiDisplayOption) {
            SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV -> {
                showWhiteStatusBarWithRegularNavigationBar()
            }
            SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV -> {
                showWhiteStatusBarWithTransparentNavigationBar()
            }
            SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_REGULAR_NAV -> {
                showTransparentStatusBarWithRegularNavigationBar()
            }
            SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV -> {
                showLightTransparentStatusBarWithLightTransparentNavigationBar()
            }
            SystemUiDisplayOptions.DARK_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV -> {
                showDarkTransparentStatusBarWithLightTransparentNavigationBar()
            }
            SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV -> {
                showLightTransparentStatusBarWithDarkTransparentNavigationBar()
            }
            else -> {}
        }
        // Runs last so that its transparent color overrides whatever navigation color the chosen
        // option set.
        setGestureNavigationBackgroundTransparent()
    }

    /**
     * useLight selects the white arrow, and the other branch passes a raw resource id. With no
     * support action bar only the toolbar is touched, and with a null toolbar no click listener is
     * set here.
     */
    open fun displayBackArrow(toolbar: Toolbar?, useLight: Boolean = false) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            if (useLight) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            } else {
                actionBar.setHomeAsUpIndicator(2131231133)
            }
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    /**
     * Unlike displayBackArrow, this disables the home button and leaves setDisplayShowHomeEnabled
     * untouched; the toolbar click still finishes the activity.
     */
    open fun displayCancel(toolbar: Toolbar?, useLight: Boolean = false) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)

            if (useLight) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp)
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)
            }
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    /**
     * Looks up the system status bar height dimension resource.
     *
     * @return The height of the status bar in pixels, or 0 if the resource is not found
     */
    fun getStatusBarHeight(): Int {
        val statusBarSizeResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no resource matches, so a non-positive id returns 0 without
        // any dimension lookup.
        return if (statusBarSizeResourceId > 0) {
            resources.getDimensionPixelSize(statusBarSizeResourceId)
        } else {
            0
        }
    }

    /**
     * Forwards every result to PermissionBus after the framework's own handling. requestCode is
     * not passed on, so subscribers cannot tell requests apart by code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val result = PermissionResult(grantResults, permissions)
        Logger.d("onRequestPermissionsResult : granted : " + result.allGranted())

        // The created instance is not kept; the result goes out through the shared subject on the
        // next line.
        PermissionBus()
        PermissionBus.subject.onNext(result)
    }
}
