/*
 * Shows one image with pinch zoom. onCreate injects dependencies, sets up a transparent toolbar
 * with a back arrow, and loads the image named by the intent's image id extra through the image
 * loader into a Picasso Target. When the bitmap arrives it fills the view, PhotoView zooming is
 * attached and the progress spinner is hidden. finish plays a slide-out animation.
 */
package velrato.android.virtuagym.presentation.screen.imagezoom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.tint
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_image_zoom.*
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Allows zooming in on an image.
 */
class ImageZoomActivity : BaseActivity() {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Stays null when the intent carries no image id, because then no load is started.
     */
    private var imageTarget: Target? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before imageLoader is read below; the lateinit field throws if it is read
        // before injection.
        Injector.get(this).injectImageZoomActivity(this)

        setContentView(R.layout.activity_image_zoom)

        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarInsets()
        setSystemUI(SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)

        // Without the extra no request is made, so the spinner keeps running and the image area
        // stays empty.
        intent.getStringExtra("extra_image_id")?.let {
            val imageLoaderBuilder = imageLoader.load(it, ImageQualityPath.IMAGE_ZOOM_THUMB_1280_1280)
            // The Target is kept in a field so it stays reachable until the bitmap arrives.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    zoom_image.setImageBitmap(bitmap)

                    // Uses PhotoView to make the image zoomable.
                    PhotoViewAttacher(zoom_image)

                    progress_bar.gone()
                }

                // Failure is ignored: the progress bar stays visible and no error is shown.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
            imageTarget = target
            imageLoaderBuilder.requestCreator.into(target)
        }

        // Runs after the request starts, so a bitmap Picasso serves synchronously from memory has
        // already hidden the bar by this point.
        progress_bar.indeterminateDrawable.tint(-1)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit animation replaces the default transition for the
        // close.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
