/*
 * Reacts to player and casting callbacks by reshaping the video workout detail screen and
 * notifying its presenter. Each instance is bound to one activity and one integer type at
 * construction. processEvent runs only the branch that type selects and never reads the event it
 * receives. The branches cover position reads, entering and leaving a full-bleed video layout,
 * starting and stopping casting, play-button and loader hiding, progress forwarding, and
 * completion tracking. Most branches look views up by id on the activity, so its layout must
 * already be inflated when an event arrives.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.screen.webpage.view.SystemBarsHelper
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The type stays fixed for the life of the instance, so getting a different behaviour means using
 * a different instance.
 */
class VideoWorkoutDetailEventListener(
    val activity: VideoWorkoutDetailActivity,
    val type: Int
) : EventListener {
    override fun processEvent(event: Event) {
        val mDetailView: VideoWorkoutDetailActivity = this.activity
        val type: Int = this.type
        when (type) {
            0 -> {
                mDetailView.getVideoPosition()
                return
            }

            1 -> {
                mDetailView.getVideoPosition()
                return
            }

            2 -> {
                // Type 2 lets orientation follow the sensor so the screen can rotate into
                // landscape. It then removes the surrounding chrome before stretching the video
                // view.
                mDetailView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                val view = mDetailView.findViewById<View>(R.id.rounded_corners_layout)
                view.gone()
                // WindowInsetsController exists only from API 30 (R), so older releases fall back
                // to the deprecated systemUiVisibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val insetsController =
                        mDetailView.getWindow().getDecorView().getWindowInsetsController()
                    if (insetsController != null) {
                        SystemBarsHelper.hideStatusBars(insetsController)
                    }
                    val controller =
                        mDetailView.getWindow().getDecorView().getWindowInsetsController()
                    controller?.hide(WindowInsets.Type.navigationBars())
                } else {
                    // This assignment replaces all existing flags rather than adding to them.
                    // IMMERSIVE keeps the navigation bar hidden until the user swipes in from an
                    // edge.
                    mDetailView.getWindow().getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
                val bottomSpacingView =
                    mDetailView.findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing)
                bottomSpacingView.gone()
                // Both bars become transparent, so no solid coloured strip is drawn over the video
                // if a bar reappears.
                mDetailView.getWindow()
                    .setStatusBarColor(ContextCompat.getColor(mDetailView, R.color.transparent))
                mDetailView.getWindow()
                    .setNavigationBarColor(ContextCompat.getColor(mDetailView, R.color.transparent))
                val toolbar = mDetailView.findViewById<BrandAwareToolbar>(R.id.toolbar)
                toolbar.gone()
                mDetailView.hideWorkoutInfo()
                mDetailView.hideVideoControls()
                mDetailView.hideThumbnail()
                mDetailView.hidePlayButton()
                val videoView =
                    mDetailView.findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view)
                // The existing params object is mutated and then set back, which triggers a new
                // layout pass. MATCH_PARENT on both axes, with zero start, end and top margins,
                // makes the player fill its parent ConstraintLayout.
                val layoutParams =
                    videoView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.setMarginEnd(0)
                layoutParams.setMarginStart(0)
                layoutParams.topMargin = 0
                mDetailView.findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view)
                    .setLayoutParams(layoutParams)
                // The heart-rate box is restyled only when the feature is on. It switches to its
                // dark theme with white value and timer text, then is pinned to the root's
                // top-left corner with 16 dp insets.
                if (mDetailView.isHeartRateEnabled) {
                    val heartRateBox =
                        mDetailView.findViewById<HeartRateBoxView>(R.id.heart_rate_box)
                    heartRateBox.isDarkTheme = true
                    heartRateBox.refreshBackgroundForTheme(true)
                    (heartRateBox.findViewById<View>(R.id.heart_rate_text_value) as AppCompatTextView).setTextColor(
                        ContextCompat.getColor(
                            heartRateBox.getContext(), com.brightcove.player.R.color.white
                        )
                    )
                    (heartRateBox.findViewById<View>(R.id.timer_text_value) as TextView).setTextColor(
                        ContextCompat.getColor(
                            heartRateBox.getContext(), com.brightcove.player.R.color.white
                        )
                    )
                    val heartRateParams =
                        mDetailView.findViewById<HeartRateBoxView>(R.id.heart_rate_box)
                            .getLayoutParams() as ConstraintLayout.LayoutParams
                    heartRateParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    heartRateParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    heartRateParams.topToTop = R.id.root
                    heartRateParams.leftToLeft = R.id.root
                    heartRateParams.topMargin =
                        16.dpToPx(mDetailView)
                    heartRateParams.leftMargin =
                        16.dpToPx(mDetailView)
                    mDetailView.findViewById<HeartRateBoxView>(R.id.heart_rate_box)
                        .setLayoutParams(heartRateParams)
                    // INVISIBLE, unlike gone, keeps the button's space in the layout, so views
                    // constrained to it do not shift.
                    mDetailView.findViewById<ClubSharingButton>(R.id.club_sharing_button)
                        .setVisibility(View.INVISIBLE)
                }
                val scrollView = mDetailView.findViewById<NestedScrollView>(R.id.scroll_view)
                scrollView.gone()
                return
            }

            3 -> {
                // Type 3 restores the default layout, clears the fullscreen flag and locks
                // portrait. It creates a sensor listener only when none exists, so repeated exits
                // do not replace an existing one.
                mDetailView.showDefaultLayout()
                mDetailView.isFullscreen = false
                mDetailView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val listener = mDetailView.orientationSensorListener
                if (listener == null) {
                    mDetailView.orientationSensorListener =
                        VideoWorkoutOrientationListener(mDetailView)
                }
                mDetailView.presenter.onPlaybackStateRefreshed(true)
                return
            }

            4 -> {
                // Type 4 marks casting as started. It shows the bottom spacer as a white strip,
                // raises the snackbar margin to clear the cast controller, and hides the local
                // controls and play button.
                mDetailView.isCasting = true
                mDetailView.findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing)
                    .setBackgroundColor(Color.WHITE)
                val bottomSpacingView =
                    mDetailView.findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing)
                bottomSpacingView.visible()
                val mConfirmationView =
                    mDetailView.findViewById<ConfirmationView>(R.id.confirmation_view)
                mConfirmationView.setBottomMargin(R.dimen.snackbar_margin_above_fab_and_cast_controller)
                mDetailView.hideVideoControls()
                mDetailView.hidePlayButton()
                // A missing session or a session without a remote client leads to the logging
                // branch.
                val currentCastSession: CastSession? =
                    CastContext.getSharedInstance(mDetailView).getSessionManager().getCurrentCastSession()
                val remoteMediaClient: RemoteMediaClient? = currentCastSession?.getRemoteMediaClient()
                if (remoteMediaClient != null) {
                    // Each run registers a new VideoWorkoutProgressListener, which receives
                    // progress every 500 ms and passes it to the presenter.
                    remoteMediaClient.addProgressListener(
                        VideoWorkoutProgressListener(mDetailView),
                        500
                    )
                    return
                } else {
                    Logger.recordMessage("VideoWorkout Casting - no remote media client - not sending billing event.")
                    return
                }
            }

            5 -> {
                // Type 5 clears the casting flag, makes the spacer transparent and restores the
                // snackbar margin used above the FAB. It then asks the presenter to refresh
                // playback state, as type 3 does.
                mDetailView.isCasting = false
                mDetailView.findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing)
                    .setBackgroundColor(Color.TRANSPARENT)
                val mConfirmationView =
                    mDetailView.findViewById<ConfirmationView>(R.id.confirmation_view)
                mConfirmationView.setBottomMargin(R.dimen.snackbar_margin_above_fab)
                mDetailView.presenter.onPlaybackStateRefreshed(true)
                return
            }

            6 -> {
                val videoWorkoutDetailPresenter = mDetailView.presenter
                // Type 6 hides the play button only while it is still showing. Both paths return
                // the same way.
                if (!videoWorkoutDetailPresenter.view.isPlayButtonHidden()) {
                    videoWorkoutDetailPresenter.view.hidePlayButton()
                    return
                }
                return
            }

            7 -> {
                val videoWorkoutDetailPresenter = mDetailView.presenter
                // Type 7 hides the play button, thumbnail and loader together, without the
                // visibility check that type 6 uses.
                videoWorkoutDetailPresenter.view.hidePlayButton()
                videoWorkoutDetailPresenter.view.hideThumbnail()
                videoWorkoutDetailPresenter.view.hideLoader()
                return
            }

            8 -> {
                // Type 8 passes the current player position to onPlaybackProgress, the same
                // presenter method the cast progress listener feeds.
                mDetailView.presenter.onPlaybackProgress(mDetailView.getVideoPosition())
                return
            }

            9 -> {
                val presenter = mDetailView.presenter
                // onVideoFinished runs only while finishedTracked is false. The finish analytics
                // below is sent on every type 9 event, whatever the flag says.
                if (!presenter.finishedTracked) {
                    presenter.onVideoFinished()
                }
                val parameters =
                    AnalyticsParameterBuilder()
                parameters.putParameter(
                    AnalyticsParameterEvent.METHOD,
                    "video"
                )
                presenter.analyticsInteractor
                    .trackActionWithParameters(AnalyticsEvent.ACTION_VIDEO_WORKOUT_FINISH, parameters)
                // The upgrade prompt appears only for a non-pro user whose club has not enabled
                // on-demand fitness for non-pro users. For example, a pro user never sees it.
                if (!presenter.userDetails.isPro() && !presenter.clubFeatures.isFitnessOnDemandForNonProEnabled()) {
                    presenter.view.showUpgradeOption()
                    return
                }
                return
            }

            else -> {
                // Any other type, including negative values, runs only the guarded completion
                // call, with no analytics and no upgrade prompt.
                val videoWorkoutDetailPresenter = mDetailView.presenter
                if (!videoWorkoutDetailPresenter.finishedTracked) {
                    videoWorkoutDetailPresenter.onVideoFinished()
                }
            }
        }
    }
}
