package velrato.android.common.domain.model.club.customhomescreensettings

/**
 * How a club's custom home screen looks: its colours, the tiles per row, their shape and text,
 * and the header and background.
 */
data class CustomHomeScreenSettings(
    val clubId: Long,
    val backgroundColor: String?,
    val itemsPerRow: Int,
    val horizontalTextAlignment: String,
    val textShadowEnabled: Boolean,
    val shape: String,
    val headerBackgroundType: String?,
    val useBackgroundImage: Boolean,
    val backgroundImage: String?,
    val backgroundOverlayColor: String?,
    val backgroundOverlayOpacity: Float?,
    val tileBorderColor: String?
)
