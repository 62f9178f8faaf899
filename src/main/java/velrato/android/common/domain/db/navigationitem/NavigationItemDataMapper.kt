package velrato.android.common.domain.db.navigationitem

import javax.inject.Inject

/**
 * Database access for the clubs' navigation items; its reads and writes run through the operations of this package.
 */
class NavigationItemDataMapper @Inject constructor()
