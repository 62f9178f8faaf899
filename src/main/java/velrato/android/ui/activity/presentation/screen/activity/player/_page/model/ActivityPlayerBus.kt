/*
 * Each getter returns a companion subject, so all injected instances publish to and observe the
 * same three item streams and two end signals. The end signals are typed Any, so any value can be
 * emitted on them. A PublishSubject gives late subscribers no earlier items.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * Carries the workout player's playlist items, as each player counts them down, to the screens
 * that show them, and the end of an item or of the whole playlist to the video view. The subjects
 * are shared by every instance.
 */
class ActivityPlayerBus @Inject constructor() : RxBus() {

    /**
     * These are exposed as PublishSubject rather than Observable, so holders of the bus can emit
     * as well as subscribe.
     */
    val restPlaylistItems: PublishSubject<ActivityRestPlaylistItem> get() = restSubject
    val strengthPlaylistItems: PublishSubject<StrengthActivityPlaylistItem> get() = strengthSubject
    val cardioPlaylistItems: PublishSubject<CardioActivityPlaylistItem> get() = cardioSubject

    companion object {
        private val restSubject: PublishSubject<ActivityRestPlaylistItem> = PublishSubject.create()
        private val strengthSubject: PublishSubject<StrengthActivityPlaylistItem> = PublishSubject.create()
        private val cardioSubject: PublishSubject<CardioActivityPlaylistItem> = PublishSubject.create()

        @JvmField
        val sEndOfPlaylistItemObservable: PublishSubject<Any> = PublishSubject.create()

        @JvmField
        val sEndOfPlaylistObservable: PublishSubject<Any> = PublishSubject.create()
    }
}
