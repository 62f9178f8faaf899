package velrato.android.virtuagym.presentation.screen.home.me.view.profile

import android.graphics.Bitmap
import velrato.android.common.data.RxBus
import javax.inject.Inject
import rx.subjects.PublishSubject

/**
 * Bus for delivering information about the selection of a new profile picture.
 */
class ProfilePickerBus @Inject constructor() : RxBus() {

    /**
     * PublishSubjects to post and subscribe to profile picture events
     */
    companion object {
        /**
         * JvmField exposes the subjects as plain static fields, so Java code can reach them
         * without a Companion accessor.
         */
        @JvmField
        val voidEvents = PublishSubject.create<Void>()
        /**
         * Subjects live in the companion, so every ProfilePickerBus instance shares them.
         */
        @JvmField
        val bitmapEvents = PublishSubject.create<Bitmap>()
    }
}
