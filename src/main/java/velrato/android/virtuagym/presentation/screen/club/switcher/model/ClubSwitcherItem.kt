/*
 * Holds one club row for the switcher; null image URLs and names become empty strings, and
 * isCurrent starts false.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

class ClubSwitcherItem(
    val clubId: Long,
    imageUrl: String?,
    val color: Int,
    name: String?,
    val openingHours: String,
    val lastVisited: Long?
) {
    var isCurrent: Boolean = false

    val imageUrl: String = imageUrl ?: ""
    val name: String = name ?: ""
}
