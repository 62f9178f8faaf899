/*
 * A stream row that shows either a positioned icon or a text message with the fixed ic_no
 * drawable. Its view type is always MESSAGE.
 */
package velrato.android.virtuagym.presentation.widget.stream.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapterViewType
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class StreamItemMessage : ListItem {

    var position: Int? = null
    val iconResource: Int

    var message: String? = null

    constructor(position: Int, iconResource: Int) {
        this.position = position
        this.iconResource = iconResource
    }

    /**
     * This constructor leaves position null.
     */
    constructor(message: String) {
        this.message = message
        iconResource = R.drawable.ic_no
    }

    override val viewType: Int get() {
        return StreamAdapterViewType.MESSAGE
    }

    override val uniqueId: Long get() {
        // The id comes from the constant view type, so every StreamItemMessage reports the same
        // uniqueId.
        return viewType.toLong()
    }
}
