/*
 * Carries the results of the NeoHealth settings edit dialogs as four typed PublishSubjects:
 * height, gender, birthday and activity level. The subjects live in the companion object, so every
 * injected instance shares the same streams. A PublishSubject only delivers to subscribers present
 * at emission time, so anything emitted before a subscription is lost.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.setting

import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Height
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import java.util.Calendar
import javax.inject.Inject
import rx.subjects.PublishSubject

class NeoHealthSettingsBus @Inject constructor() : RxBus() {

    /**
     * Companion members are created once per class load, not per injected bus.
     */
    companion object {
        init {
            // Two subjects are created without being kept
            PublishSubject.create<Any>()
            PublishSubject.create<Any>()
        }

        /**
         * Each subject is typed to the dialog's result, so subscribers receive a Height, Gender,
         * Calendar or NeoHealthOnyxActivityLevel directly.
         */
        val onEditHeightOkClickedObservable: PublishSubject<Height> = PublishSubject.create()
        val onEditGenderOkClickedObservable: PublishSubject<Gender> = PublishSubject.create()
        val onEditBirthdayOkClickedObservable: PublishSubject<Calendar> = PublishSubject.create<Calendar>()
        val onEditActivityLevelOkClickedObservable: PublishSubject<NeoHealthOnyxActivityLevel> = PublishSubject.create()
    }
}
