/*
 * Injectable RxBus subclass adding one static subject that broadcasts the selected social content
 * type.
 */
package velrato.android.virtuagym.presentation.screen.home.community

import velrato.android.common.data.RxBus
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import rx.subjects.PublishSubject
import javax.inject.Inject

class HomeCommunityBus @Inject constructor() : RxBus() {

    companion object {

        /**
         * PublishSubject replays nothing; subscribers see only later emissions.
         */
        @JvmField
        val contentTypeSubject: PublishSubject<SocialUpdateRequester.ContentType> = PublishSubject.create()
    }

}
