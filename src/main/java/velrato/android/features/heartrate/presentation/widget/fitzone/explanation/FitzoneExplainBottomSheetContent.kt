/*
 * Builds the body of the fit-zone explanation bottom sheet. Each constructor inflates the
 * explanation layout into this frame and sets the club-share button to its connected state,
 * passing null to that button's setListener. A host then calls setListener so that taps on the
 * action button reach its Listener.
 */
package velrato.android.features.heartrate.presentation.widget.fitzone.explanation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import velrato.android.common.extensions.prepareButton
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fitzone_explain_content.*

class FitzoneExplainBottomSheetContent : FrameLayout {

    constructor(context: Context) : super(context) {
        setupContent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupContent()
    }

    fun setupContent() {
        View.inflate(context, R.layout.fitzone_explain_content, this)

        // The inflate above must run first, because the synthetic club_share_button lookup
        // searches this view's children.
        club_share_button.updateState(ClubSharingButton.ClubSharingButtonState.CONNECTED, true)
        club_share_button.setListener(null)
    }

    // Styles the action button and forwards its clicks to the listener. Calling this again
    // replaces the earlier click listener.
    fun setListener(listener: Listener) {
        action_button.prepareButton()
        action_button.setOnClickListener { listener.onActionClicked() }
    }

    interface Listener {
        fun onActionClicked()
    }

    companion object {

        const val defaultValue = 0
    }
}
