/*
 * Holds the view for one challenge row and gets the brand primary colour and image loader injected
 * from the view's component during construction, so both fields are set before the adapter binds
 * the holder.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector

import javax.inject.Inject

class ChallengeItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var imageLoader: ImageLoader

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        Injector.viewComponent(view).injectChallengeItemViewHolder(this)
    }
}
