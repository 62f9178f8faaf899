/*
 * Routes a click on a community compose item to one of two actions, fixed at construction by the
 * type value.
 */
package app.community.compose

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CommunityComposeClickListener(
    val holder: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // Type 0 forwards the click to the spinner found in the holder's item view; any other
            // value opens post composition through the presenter's navigator.
            TYPE_CONTENT_TYPE ->
                holder.itemView.findViewById<AppCompatSpinner>(R.id.content_type_selector).performClick()
            else ->
                holder.presenter.navigator.openComposePost()
        }
    }

    private companion object {
        const val TYPE_CONTENT_TYPE = 0
    }
}
