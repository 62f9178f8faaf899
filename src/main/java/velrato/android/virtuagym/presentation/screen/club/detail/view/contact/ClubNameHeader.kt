/*
 * A header view shows a club's icon. Its init block inflates the layout into this view and then
 * injects the image loader, so imageLoader is ready before setData. setData defers the load with
 * post and uses the icon background's layout height as the image size, so the icon matches its
 * background.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_club_name_item.*

class ClubNameHeader(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_holder_club_name_item, this, true)
        Injector.viewComponent(this).injectClubNameHeader(this)
    }

    fun setData(item: ClubContactItem) {
        club_icon_background.post {
            val size = club_icon_background.layoutParams.height

            // Reads resId with !!, so the item must carry an icon resource id.
            imageLoader.loadClubIconImage(item.resId!!, findViewById<ImageView>(R.id.club_icon), size.toFloat())
        }
    }
}
