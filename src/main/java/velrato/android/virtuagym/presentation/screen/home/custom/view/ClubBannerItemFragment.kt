/*
 * Shows one club banner page. It rebuilds its ClubBannerItem from JSON stored in the fragment
 * arguments, hands the item and itself to the injected presenter, and then sets title visibility
 * and text, the image and the image's enabled state through the View callbacks. Injection in
 * onCreate must happen before onViewCreated uses presenter and imageLoader. Every View method
 * finds its widget through requireView(), so these methods work only while the fragment's view
 * exists.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.ClubBannerItemPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ClubBannerItemFragment : Fragment(), ClubBannerItemPresenter.View {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var presenter: ClubBannerItemPresenter

    /**
     * Fills imageLoader and presenter. Both are lateinit and are first read in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_holder_banner_item, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter must get this view and the item before its view and item are read below. The
     * title is hidden when empty and shown otherwise. The image is enabled only when imageUrl is
     * non-empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgView = requireView().findViewById<ImageView>(R.id.banner_img)
        imgView.setOnClickListener { }
        presenter.view = this
        val item = this.getItem()
        presenter.item = item
        if (item.title.isNotEmpty()) {
            presenter.view.showTitle()
        } else {
            presenter.view.hideTitle()
        }
        presenter.view.setTitle(presenter.item.title)
        presenter.view.showBannerImage(item.subtitle)
        if (presenter.item.imageUrl.isNotEmpty()) {
            presenter.view.enableBannerImage()
        } else {
            presenter.view.disableBannerImage()
        }
    }

    /**
     * Asks for the image at the 640x300 thumbnail quality path, fits it with centerInside, and
     * targets the full screen width by the banner_height dimension. For example, a 1080-pixel-wide
     * screen gives a target of 1080 by banner_height pixels.
     */
    override fun showBannerImage(imageId: String) {
        val image = imageLoader.load(imageId, ImageQualityPath.CLUB_BANNER_WIDGET_THUMB_640_300)
        image.centerInside()
        val layoutWidth = resources.displayMetrics.widthPixels
        val layoutHeight = resources.getDimensionPixelSize(R.dimen.banner_height)
        image.resize(layoutWidth, layoutHeight)
        val imgView = requireView().findViewById<ImageView>(R.id.banner_img)
        image.into(imgView)
    }

    override fun setTitle(title: String) {
        val titleView = requireView().findViewById<TextView>(R.id.banner_title)
        titleView.text = title
    }

    override fun hideTitle() {
        val titleView = requireView().findViewById<TextView>(R.id.banner_title)
        titleView.visibility = View.GONE
    }

    override fun disableBannerImage() {
        val imgView = requireView().findViewById<ImageView>(R.id.banner_img)
        imgView.isEnabled = false
    }

    override fun enableBannerImage() {
        val imgView = requireView().findViewById<ImageView>(R.id.banner_img)
        imgView.isEnabled = true
    }

    override fun showTitle() {
        val titleView = requireView().findViewById<TextView>(R.id.banner_title)
        titleView.visibility = View.VISIBLE
    }

    /**
     * The caller must put the item JSON in the arguments under ITEM_JSON_EXTRA when creating the
     * fragment. Gson then builds a new ClubBannerItem on each call.
     */
    fun getItem(): ClubBannerItem {
        val item = arguments?.getString(ITEM_JSON_EXTRA)
        return Gson().fromJson(item, ClubBannerItem::class.java)
    }

    companion object {
        val ITEM_JSON_EXTRA = "extra_item_json"
    }

}
