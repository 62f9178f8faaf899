/*
 * View-scoped Dagger component with one members-injection method per custom view. Each view passes
 * itself to fill its own @Inject fields.
 */
package velrato.android.features.heartrate.injection

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.heartrate.presentation.widget.fitzone.promotion.FitzonePromotionView

@ViewScope
@Component
interface HeartRateViewComponent {

    fun injectFitzonePromotionView(fitzonePromotionView: FitzonePromotionView)
    fun injectClubSharingButton(clubSharingButton: ClubSharingButton)
    fun injectHeartRateZoneInfoBottomSheetContent(content: HeartRateZoneInfoBottomSheetContent)
}
