/*
 * Row model for one group search result, with the drawable shown when the image URL is missing or
 * fails to load.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.group.model

import velrato.android.virtuagym.pro.jongpersonaltraining.R

class SearchGroupsItem(val name: String, val groupId: Int, val imageUrl: String?, val joined: Boolean) {
    val placeholderResId = R.drawable.placeholder_group_small
}
