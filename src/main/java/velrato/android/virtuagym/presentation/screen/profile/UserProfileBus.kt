/*
 * Three process-wide RxJava PublishSubject streams, two for profile header items and one for
 * profile bitmaps, live in the companion object, so every injected bus and every Java caller
 * shares the same subjects.
 */
package velrato.android.virtuagym.presentation.screen.profile

import android.graphics.Bitmap
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.profile.view.header.model.UserProfileHeaderItem
import javax.inject.Inject
import rx.subjects.PublishSubject

class UserProfileBus @Inject constructor() : RxBus() {
    companion object {
        /**
         * JvmField exposes each subject as a static field to Java; a PublishSubject passes on only
         * values emitted after a subscriber attaches.
         */
        @JvmField
        val profileHeaderUpdates: PublishSubject<UserProfileHeaderItem> = PublishSubject.create()
        @JvmField
        val profileImageUpdates: PublishSubject<Bitmap> = PublishSubject.create()
        @JvmField
        val profileHeaderRefreshes: PublishSubject<UserProfileHeaderItem> = PublishSubject.create()
    }
}
