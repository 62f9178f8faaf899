package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import rx.functions.Func1

class StreamItemDetailResultMapper(val interactor: StreamItemDetailRetrieveInteractor, val mode: Int)
    : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Applies the loaded text link to the social update of the current stream item
                val textLink = value as String?
                val socialUpdate = interactor.streamItem!!.socialUpdate
                // The link is set only when it differs from the message text, so a link equal to
                // the message leaves linkUrl unchanged.
                if (textLink != socialUpdate.message) {
                    socialUpdate.linkUrl = textLink
                }

                // Returns the current stream item's social update, mutated in place, rather than a
                // new object.
                return socialUpdate
            }
            else -> {
                // Wraps a locally loaded social update, if any, in a list of stream items
                val socialUpdate = value as SocialUpdate?
                val items = ArrayList<StreamItem>()
                // A null update yields an empty list, which bindStreamItem turns into a null
                // stream item.
                if (socialUpdate != null) {
                    items.add(StreamItem(socialUpdate, false, true, true, true))
                }

                return items
            }
        }
    }
}
