/*
 * Wraps a Picasso RequestCreator in chainable steps. Each step replaces requestCreator with the
 * configured request and returns this builder, and into starts loading into an ImageView.
 */
package velrato.android.common.presentation.image.loader

import android.content.res.Resources
import android.widget.ImageView
import com.squareup.picasso.RequestCreator
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ImageLoaderBuilder(var requestCreator: RequestCreator, private val context: android.content.Context? = null) {

    /**
     * Both sides use the same thumb dimension, so the result is square. Without a context this
     * step does nothing.
     */
    fun resizeToThumb() = apply {
        val res: Resources = context?.resources ?: return@apply
        val width = res.getDimensionPixelSize(R.dimen.list_item_height_activity_thumb)
        val height = res.getDimensionPixelSize(R.dimen.list_item_height_activity_thumb)
        requestCreator = requestCreator.resize(width, height)
    }

    /** Crops to the view's size, which Picasso waits for (fit): center crop needs a target size. */
    fun centerCrop() = apply {
        requestCreator = requestCreator.fit().centerCrop()
    }

    fun centerInside() = apply {
        // Scales the image to fit within 1000 by 1000 pixels and keeps its aspect ratio.
        requestCreator = requestCreator.resize(1000, 1000).centerInside()
    }

    /**
     * Does the same as error(Int).
     */
    fun setErrorResource(various_error_not_found: Int) = apply {
        requestCreator = requestCreator.error(various_error_not_found)
    }

    fun error(errorResId: Int) = apply {
        requestCreator = requestCreator.error(errorResId)
    }

    fun error(drawable: android.graphics.drawable.Drawable) = apply {
        requestCreator = requestCreator.error(drawable)
    }

    fun placeholder(placeholderResId: Int) = apply {
        requestCreator = requestCreator.placeholder(placeholderResId)
    }

    fun resize(width: Int, height: Int) = apply {
        requestCreator = requestCreator.resize(width, height)
    }

    fun into(view: ImageView) {
        // Passing null means the caller gets no success or error callback.
        requestCreator.into(view, null)
    }
}
