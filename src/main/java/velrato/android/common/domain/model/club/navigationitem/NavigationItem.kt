/*
 * Holds one club navigation entry. Visibility chooses which members, by pro status, the entry is
 * meant for.
 */
package velrato.android.common.domain.model.club.navigationitem

class NavigationItem(
    val id: Long,
    val clubId: Long,
    val enabled: Boolean,
    val title: String?,
    val sortOrder: Int,
    val subtitle: String?,
    val label: String?,
    val visibility: Visibility,
    val deepLink: String?,
    val iconUrl: String?,
    val isVisibleInApp: Boolean
) {

    /**
     * Each id is the integer matched against proOnly in NavigationItemMapper and stored back into
     * the proOnly column.
     */
    enum class Visibility(val id: Int) {
        EVERYONE(0),
        PRO_MEMBERS(1),
        NON_PRO_MEMBERS(2);

        class UnknownNavigationItemVisibility(id: Int) : Exception(
            "Navigation item unknown visibility : $id"
        )

        companion object
    }
}
