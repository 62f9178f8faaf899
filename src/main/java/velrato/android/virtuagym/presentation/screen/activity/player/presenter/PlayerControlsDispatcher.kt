/*
 * Routes one value, passed as Any?, to a step of ActivityPlayerControlsPresenter chosen by the
 * integer type given at construction, so one RxJava 1 Action1 class can serve several
 * subscriptions. Types 0 and 2 and the fallback show rest, cardio or strength info. Type 1 syncs
 * the current item's duration and may start playback, type 3 starts the end-of-playlist handler in
 * the presenter's coroutine scope, and type 4 checks whether the player may skip to a new item.
 * Each branch casts data unchecked, so a mismatched type and data pair throws ClassCastException.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import android.util.Pair

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthActivityPlaylistItem

import kotlinx.coroutines.launch

import rx.functions.Action1

/**
 * Used by [ActivityPlayerControlsPresenter]. Dispatches passed data according to
 * [type].
 */
class PlayerControlsDispatcher(
    private val presenter: ActivityPlayerControlsPresenter,
    private val type: Int
) : Action1<Any?> {

    override fun call(data: Any?) {
        when (type) {
            0 -> {
                val rest = data as ActivityRestPlaylistItem
                presenter.showRestInfo(rest)
            }
            1 -> {
                val activityInfo = data as ActivityInfo
                // Copies the loaded duration onto the current playlist item; playback is started
                // only for time-based activities and only when the controller is not already
                // playing.
                presenter.playlist.currentItem.activityInfo.durationSeconds = activityInfo.durationSeconds
                if (!presenter.activityPlayerController.isPlaying && activityInfo.definition.isTimeBased()) {
                    presenter.activityPlayerController.play()
                }
            }
            2 -> {
                val cardio = data as CardioActivityPlaylistItem
                presenter.showCardioInfo(cardio)
            }
            3 -> {
                // The data value is ignored here; the handler gets only the presenter.
                presenter.scope.launch(
                    block = ActivityPlayerEndOfPlaylistHandler(presenter)
                )
            }
            4 -> {
                val playlistItems = data as Pair<ActivityPlaylistItem, ActivityPlaylistItem>
                val previousItem = playlistItems.first
                val nextActivity = playlistItems.second
                // Position of the next activity in activityInfos, matched by local id; this is -1
                // when there is no match, and !! throws if either activity is null.
                val indexOfNext = presenter.activityInfos.indexOfFirst {
                    it.activity!!.localId == nextActivity.activityInfo.activity!!.localId
                }
                val subscription = RxJavaExtensionsUtils.subscribeWith(
                    RxJavaExtensionsUtils.applyIoSchedulers(presenter.canSkipToItem(nextActivity)),
                    ActivityPlayerItemChangeHandler(
                        presenter,
                        previousItem,
                        nextActivity,
                        indexOfNext
                    )
                )
                // Added to the presenter's subscriptions so the pending skip check is tracked with
                // the others.
                presenter.subscriptions.add(subscription)
            }
            else -> {
                // Every type outside 0 to 4 lands here, not only one value.
                val strength = data as StrengthActivityPlaylistItem
                presenter.showStrengthInfo(strength)
            }
        }
    }
}
