package velrato.android.virtuagym.presentation.widget.headerimageview

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.header_image_view_layout.*
import javax.inject.Inject

/**
 * Base activity for screens with a cover image header above scrolling content.
 */
abstract class HeaderImageViewActivity : BaseActivity() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    private var scrollOffset: Float = 0F

    abstract fun initContent()
    abstract fun getDimensionRatio(): DimensionRatio
    open fun initBeforeToolbar() {}
    abstract fun initPostLayout()

    open fun onRefresh() {
        // default return nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.header_image_view_layout)
        Injector.activityComponent(this).inject(this@HeaderImageViewActivity)

        // Pull to refresh stays off by default; subclasses that support it must enable it
        // themselves.
        swipe_refresh.isEnabled = false
        // Runs before the toolbar is set up so subclasses can change the layout it relies on.
        initBeforeToolbar()
        initToolbar()
        setSystemUI(SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        swipe_refresh.setProgressViewOffset(false, swipe_refresh.progressViewStartOffset, swipe_refresh.progressViewEndOffset)
        swipe_refresh.setOnRefreshListener { onRefresh() }
        initContent()

        scroll_view.setOnScrollChangeListener({ _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val scrollingUp = scrollY - oldScrollY
            updateTitleAlphas(scrollingUp)
        })
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateTitleAlphas(dy)
            }
        })

        (cover_image.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The cover's height follows the subclass's ratio and its width, so the fade distance
            // depends on it.
            dimensionRatio = getDimensionRatio().ratio
            cover_image.layoutParams = this
        }

        // Heights are zero until layout, which would divide by zero; posting waits until the cover
        // has been measured.
        cover_image.post { updateTitleAlphas(0) }

        initPostLayout()
    }

    /**
     * Call this to update the titles alphas (used when the title scrolls offscreen)
     */
    fun updateTitleAlphas(scrollingUp: Int) {
        // scrollOffset accumulates deltas from both the scroll view and the list, so it tracks
        // total distance scrolled down from the top.
        scrollOffset += scrollingUp
        if (scrollOffset > 0) {
            if (image_title.text.isNullOrBlank()) {
                // Without an image title, the toolbar title fades in over the whole cover height:
                // at offset 150 with a 300px cover, alpha is 0.5.
                toolbar_title.alpha = Math.min(1F, scrollOffset / cover_image.height)
            } else {
                // With an image title, the toolbar title fades in and the image title fades out
                // over the title's own height, so with a 60px title both swap fully after 60px.
                toolbar_title.alpha = Math.min(1F, scrollOffset / image_title.height)
                image_title.alpha = Math.max(0F, 1F - scrollOffset / image_title.height)
            }
        } else {
            image_title.alpha = 1F
            toolbar_title.alpha = 0F
        }
    }

    /**
     * Loads the cover image from id.
     *
     * @param imageId the id of the image
     * @param placeHolderResource ID of the resource to show if loading the image fails
     */
    fun loadCoverImage(imageId: String, placeHolderResource: Int?) {
        imageLoader
            .load(imageId, ImageQualityPath.IMAGE_1280_720)
            .centerCrop()
            .let { builder ->
                if (placeHolderResource != null) {
                    // The error resource is only set when given; otherwise a failed load leaves
                    // the cover empty.
                    builder.setErrorResource(placeHolderResource)
                } else {
                    builder
                }
            }.into(cover_image)

        // The overlay stays hidden until a cover is set, either here or by resource.
        picture_overlay.visible()
    }

    /**
     * Call this to set the toolbar title
     */
    fun setToolbarTitle(title: String) {
        toolbar_title.text = title
    }

    /**
     * Call this to set the image title
     */
    fun setImageTitle(title: String) {
        image_title.text = title
    }

    /**
     * Call this to set the image's cover to be a resource
     */
    fun setCoverImageResource(@DrawableRes resource: Int) {
        cover_image.setImageResource(resource)
        picture_overlay.visible()
    }

    /**
     * Call this to show a RecyclerView.
     */
    fun showList(): RecyclerView {
        list.visible()
        return list
    }

    /**
     * Call this to inflate a stub into a button.
     */
    fun inflateButtonStub(@LayoutRes layoutResource: Int) {
        button_stub.layoutResource = layoutResource
        // A ViewStub can be inflated only once, so this must be called at most once per activity.
        button_stub.inflate()
    }

    /**
     * Sets up the toolbar as the action bar with a back arrow.
     */
    fun initToolbar() {
        toolbar.let {
            setSupportActionBar(it)
            displayBackArrow(it, true)
        }
        toolbar.applyStatusBarInsets()
    }
}
