package velrato.android.virtuagym.presentation.screen.home.community.view.compose.view

import android.view.View
import android.widget.AdapterView
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester

/**
 * Forwards spinner selections to the compose row's presenter as SocialUpdateRequester.ContentType
 * values, using the holder's selectedPosition to remember the last forwarded position. Spinner
 * position n selects the nth declared ContentType, so position 0 maps to the first constant.
 */
class CommunityComposeContentTypeSelectedListener(
    val holder: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
) : AdapterView.OnItemSelectedListener {

    /**
     * Only a change of position is forwarded, so reselecting the current entry causes no reload.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (holder.selectedPosition != position) {
            // The position is used as an index into ContentType.values(), so a Spinner with more
            // entries than the enum would throw.
            holder.presenter.onContentTypeSelected(SocialUpdateRequester.ContentType.values()[position])
            // Recorded only after the presenter call returns, so a call that throws leaves the
            // position unrecorded.
            holder.selectedPosition = position
        }
    }

    /**
     * Clearing the selection leaves selectedPosition as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
