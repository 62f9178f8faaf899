/*
 * Holds the display data for one row of the user list.
 */
package velrato.android.virtuagym.presentation.screen.userlist.model

data class UserListItem(val id: Int, val name: String, val imageId: String, val online: Boolean)
