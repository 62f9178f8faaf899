/*
 * Shows the injected user's first name and avatar inside the fit-zone promotion widget. The
 * constructor inflates the layout, then injects userDetails and imageLoader. Only after that does
 * it fill the name text and start loading the avatar, so injection must come before both view
 * updates.
 */
package velrato.android.features.heartrate.presentation.widget.fitzone.promotion

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.features.heartrate.injection.HeartRateViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_fitzone_promotion.*

class FitzonePromotionView : FrameLayout {

    // Both fields are filled by injection inside the constructor and read right after it. Only the
    // attribute-set constructor exists.
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var imageLoader: ImageLoader

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // Inflation comes first so the synthetic user_name and user_picture lookups below find
        // their views.
        inflate(context, R.layout.widget_fitzone_promotion, this)

        (CommonInjector.get().getViewComponent(HeartRateViewComponent::class, this) as HeartRateViewComponent).injectFitzonePromotionView(this)

        user_name.text = userDetails.firstName
        imageLoader.load(userDetails.avatarUrl, ImageQualityPath.NOTIFICATION_THUMB_140_140, R.drawable.ic_gender_neutral).into(user_picture)
    }
}
