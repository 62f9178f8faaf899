package velrato.android.common.domain.db.customhomescreensettings

import javax.inject.Inject

/**
 * Database access for the clubs' home screen settings; its reads and writes run through the operations of this package.
 */
class CustomHomeScreenSettingsDataMapper @Inject constructor()
