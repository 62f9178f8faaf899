package velrato.android.common.domain.db.banner

import javax.inject.Inject

/**
 * Database access for banners; its reads and writes run through the operations of this package.
 */
class BannerDataMapper @Inject constructor()
