/*
 * Opens the Vimeo video URL from fetched metadata in WebPageActivity, sliding it in from the
 * right.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View

import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity

/**
 * Created only after the metadata request succeeds, so metaData is present. The holder supplies
 * the navigator and its activity.
 */
class VimeoLinkClickListener(
        private val holder: StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder,
        private val metaData: VimeoMetaDetailRequester.VimeoMetaData
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // with brings navigator's members into scope, so activity below is the navigator's
        // activity.
        with (holder.navigator) {
            this.startActivityWithTransition(
                    WebPageActivity.createIntent(
                            activity,
                            metaData.videoUrl,
                            "",
                            // The video plays full screen, without the toolbar's open-in-browser action.
                            allowOpenInBrowser = false,
                            hideToolbar = true
                    ),
                    ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
    }
}
