/*
 * Wraps the shared Picasso instance: getImageUrl passes ready URIs through and builds static-host
 * URLs for plain ids, and each load overload wraps a Picasso request in an ImageLoaderBuilder for
 * the caller to finish. Several members are plain aliases of these.
 */
package velrato.android.common.presentation.image.loader

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import velrato.android.common.domain.url.PlatformUrl

/**
 * Loads images into views with Picasso. Image ids are turned into URLs on the static host, under
 * the path of the asked quality; full URLs are loaded as they are.
 */
class ImageLoader(val context: Context) {

    /**
     * Read only on the host branch of getImageUrl; if unset there, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var platformUrl: PlatformUrl

    private val picasso: Picasso
        get() = Picasso.get()

    fun getImageUrl(imageId: String?, quality: ImageQualityPath): String {
        // Null or empty yields an empty string, which load then turns into a null Picasso path.
        if (imageId.isNullOrEmpty()) {
            return ""
        }
        if (imageId.startsWith("http://") || imageId.startsWith("https://") || imageId.startsWith("file:") ||
            imageId.startsWith("content:") || imageId.startsWith("android.resource:")) {
            return imageId
        }
        // Leading slashes are trimmed so no double slash appears: the id '/a/b.jpg' becomes the
        // host, the quality path and 'a/b.jpg' joined by single slashes.
        return "https://" + platformUrl.staticLiveHostname + "/" + quality.imageQuality + "/" + imageId.trimStart('/')
    }

    fun resolveImageUrl(imageId: String?, quality: ImageQualityPath): String = getImageUrl(imageId, quality)

    fun buildImageUrl(imageId: String?, quality: ImageQualityPath): String = getImageUrl(imageId, quality)

    fun createImageUrl(imageId: String?, quality: ImageQualityPath): String = getImageUrl(imageId, quality)

    /**
     * Builds an android.resource URI from the package name and numeric id, which getImageUrl
     * passes through unchanged.
     */
    fun getPathForResource(resId: Int): String = "android.resource://" + context.packageName + "/" + resId

    /** Loads a URL as it is; an empty one shows nothing (or the error image set on the builder). */
    fun load(url: String?): ImageLoaderBuilder = ImageLoaderBuilder(picasso.load(url?.takeIf { it.isNotEmpty() }), context)

    fun load(resId: Int): ImageLoaderBuilder = ImageLoaderBuilder(picasso.load(resId), context)

    fun load(imageId: String?, quality: ImageQualityPath, placeholderResId: Int? = null): ImageLoaderBuilder {
        val builder = load(getImageUrl(imageId, quality))
        if (placeholderResId != null) {
            // The same resource serves as placeholder and error image; the creator returned by
            // placeholder is stored back on the builder.
            builder.requestCreator = builder.requestCreator.placeholder(placeholderResId)
            builder.setErrorResource(placeholderResId)
        }
        return builder
    }

    fun loadWithQuality(imageId: String?, quality: ImageQualityPath, placeholderResId: Int? = null): ImageLoaderBuilder =
        load(imageId, quality, placeholderResId)

    fun imageLoaderBuilder(imageId: String?, quality: ImageQualityPath, placeholderResId: Int? = null): ImageLoaderBuilder =
        load(imageId, quality, placeholderResId)

    /** Shows a drawable resource as the club icon, scaled to the given size in pixels. */
    fun loadClubIconImage(resId: Int, view: ImageView, size: Float) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        // Truncates toward zero, so 47.9 gives 47; a size under 1 leaves the drawable's existing
        // bounds.
        val pixels = size.toInt()
        if (pixels > 0) {
            drawable.setBounds(0, 0, pixels, pixels)
        }
        view.setImageDrawable(drawable)
    }
}
