package velrato.android.virtuagym.presentation.screen.home.custom.model

/**
 * A club banner item.
 */
class ClubBannerItem(
    val id: Long,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val appLink: String,
    val appLinkData: String
)
