/*
 * Holds one card row: an icon, a title and subtitle given as resource ids or text, and a type
 * string that selects its click action.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.model

data class NavigationCardItem(
    val iconResId: Int,
    val titleResId: Int? = null,
    val subtitleResId: Int? = null,
    val customTitle: String? = null,
    val customSubtitle: String? = null,
    val type: String = ""
)
