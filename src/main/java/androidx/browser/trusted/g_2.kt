package androidx.browser.trusted

import android.app.job.JobParameters
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.view.Surface
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.LinearSmoothScroller

import com.brightcove.player.network.DownloadManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.perf.config.DeviceCacheManager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer

import velrato.android.common.extensions.tintDrawable
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.ui.activity.presentation.screen.activity.history.view.ParallelLinearLayoutManager
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class g_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val s: Any?,
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                TrustedWebActivityServiceConnectionPool.a(b as TrustedWebActivityServiceConnectionPool, s as Uri?)
            }
            1 -> {
                ViewTransition.a(b as ViewTransition, s as Array<View>?)
            }
            2 -> {
                ResourcesCompat.FontCallback.b(b as ResourcesCompat.FontCallback, s as Typeface?)
            }
            3 -> {
                DispatchQueue.a(b as DispatchQueue, s as Runnable)
            }
            4 -> {
                ProfileInstallerInitializer.a(b as ProfileInstallerInitializer, s as Context?)
            }
            5 -> {
                DownloadManager.f(b as DownloadManager, s as Long?)
            }
            6 -> {
                (b as JobInfoSchedulerService).jobFinished(s as JobParameters, false)
            }
            7 -> {
                (b as AudioRendererEventListener.EventDispatcher)
                    .b.e(s as String?)
            }
            8 -> {
                val observer = b as NetworkTypeObserver
                val listener = s as NetworkTypeObserver.Listener
                val networkType = synchronized(observer.c) { observer.d }
                listener.a(networkType)
            }
            9 -> {
                (b as VideoRendererEventListener.EventDispatcher)
                    .b.b(s as String?)
            }
            10 -> {
                (b as VideoRendererEventListener.EventDispatcher)
                    .b.onVideoSizeChanged(s as VideoSize?)
            }
            11 -> {
                (b as VideoRendererEventListener.EventDispatcher)
                    .b.h(s as Exception?)
            }
            12 -> {
                val view = b as SphericalGLSurfaceView
                val newTexture = s as SurfaceTexture
                val oldTexture = view.L
                val oldSurface = view.M
                val newSurface = Surface(newTexture)
                view.L = newTexture
                view.M = newSurface
                for (listener in view.a) {
                    listener.s(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            13 -> {
                val cacheManager = b as DeviceCacheManager
                val context = s as Context?
                if (cacheManager.a == null && context != null) {
                    cacheManager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            14 -> {
                val bridge = b as YouTubePlayerBridge
                val playbackQuality = s as PlayerConstants.PlaybackQuality
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) {
                    listener.i(callbacks.getInstance(), playbackQuality)
                }
            }
            15 -> {
                val bridge = b as YouTubePlayerBridge
                val videoId = s as String
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) {
                    listener.c(callbacks.getInstance(), videoId)
                }
            }
            16 -> {
                val bridge = b as YouTubePlayerBridge
                val playbackRate = s as PlayerConstants.PlaybackRate
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) {
                    listener.a(callbacks.getInstance(), playbackRate)
                }
            }
            17 -> {
                val bridge = b as YouTubePlayerBridge
                val playerState = s as PlayerConstants.PlayerState
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) {
                    listener.h(callbacks.getInstance(), playerState)
                }
            }
            18 -> {
                val bridge = b as YouTubePlayerBridge
                val playerError = s as PlayerConstants.PlayerError
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) {
                    listener.j(callbacks.getInstance(), playerError)
                }
            }
            19 -> {
                val player = b as WebViewYouTubePlayer
                val playbackRate = s as PlayerConstants.PlaybackRate
                val rate = when (playbackRate) {
                    PlayerConstants.PlaybackRate.UNKNOWN,
                    PlayerConstants.PlaybackRate.RATE_1 -> 1.0f
                    PlayerConstants.PlaybackRate.RATE_0_25 -> 0.25f
                    PlayerConstants.PlaybackRate.RATE_0_5 -> 0.5f
                    PlayerConstants.PlaybackRate.RATE_1_5 -> 1.5f
                    PlayerConstants.PlaybackRate.RATE_2 -> 2.0f
                }
                player.loadUrl("javascript:setPlaybackRate($rate)")
            }
            20 -> {
                val view = b as View
                val parent = s as View

                val hitRect = Rect()
                view.getHitRect(hitRect)

                val padding = view.resources.getDimensionPixelSize(R.dimen.keyline1)
                hitRect.top -= padding
                hitRect.left -= padding
                hitRect.right += padding
                hitRect.bottom += padding

                parent.touchDelegate = TouchDelegate(hitRect, view)
            }
            21 -> {
                val button = b as MaterialButton
                val newColor = s as Int?

                button.setEnabled(true)
                button.setTextColor(Color.WHITE)
                button.setBackgroundTintList(
                    ColorStateList.valueOf(
                        newColor ?: ContextCompat.getColor(
                            button.context,
                            R.color.accent,
                        ),
                    ),
                )
            }
            22 -> {
                val view = b as View
                val keyboardController = s as SoftKeyboardController

                view.requestFocus()
                keyboardController.inputMethodManager.showSoftInput(view, 0)
            }
            23 -> {
                val progressMetricsFragment = b as ProgressMetricsFragment
                val listItems = s as List<*>
                if ((progressMetricsFragment._`$`_findCachedViewById(R.id.container) as LinearLayout).childCount > listItems.size) {
                    // remove the views that no longer have a list item
                    val deprecatedCount = (progressMetricsFragment._`$`_findCachedViewById(R.id.container) as LinearLayout).childCount - listItems.size
                    (progressMetricsFragment._`$`_findCachedViewById(R.id.container) as LinearLayout).removeViews(listItems.size, deprecatedCount)
                }
            }
            24 -> {
                val videoWorkoutOverviewActivity = b as VideoWorkoutOverviewActivity
                val searchQuery = s as String
                (videoWorkoutOverviewActivity._`$`_findCachedViewById(androidx.appcompat.R.id.search_bar) as FixedSearchBar).setText(searchQuery)
            }
            25 -> {
                val layoutManager = b as ParallelLinearLayoutManager
                val smoothScroller = s as LinearSmoothScroller
                try {
                    layoutManager.startSmoothScroll(smoothScroller)
                } catch (ignore: IllegalArgumentException) {
                    // the scroll is skipped
                }
            }
            26 -> {
                val activityListItemViewHolder = b as ActivityListItemViewHolder
                val view = s as View
                val hitAreaPadding = activityListItemViewHolder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox)
                val hitRect = Rect()
                hitAreaPadding.getHitRect(hitRect)

                val padding = activityListItemViewHolder.itemView.resources.getDimensionPixelSize(R.dimen.keyline1)
                hitRect.top -= padding
                hitRect.left -= padding
                hitRect.right += padding
                hitRect.bottom += padding

                view.touchDelegate = TouchDelegate(hitRect, activityListItemViewHolder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox))
            }
            27 -> {
                val challengeOverViewActivity = b as ChallengeOverviewActivity
                val searchQuery = s as String
                (challengeOverViewActivity._`$`_findCachedViewById(androidx.appcompat.R.id.search_bar) as FixedSearchBar).setText(searchQuery)
            }
            28 -> {
                val clubNameHeader = b as ClubNameHeader
                val item = s as ClubContactItem

                (clubNameHeader.findCachedViewById(R.id.club_name) as TextView).text = item.clubName
                tintDrawable((clubNameHeader.findCachedViewById(R.id.club_icon_background) as RelativeLayout).background.mutate(), item.brandTintColor!!)

                val builder = clubNameHeader.imageLoader.setErrorResource(item.defaultBrandResource)
                builder.centerInside()
                builder.into(clubNameHeader.findCachedViewById(R.id.club_icon) as ImageView)
            }
            else -> {
                val clubServicesCard = b as ClubServicesCard
                val item = s as ClubServicesItem

                (clubServicesCard.servicesGrid as FlexboxLayout).removeAllViews()
                for (service in item.services) {
                    (clubServicesCard.servicesGrid as FlexboxLayout).addChip(service.serviceName)
                }
            }
        }
    }
}
