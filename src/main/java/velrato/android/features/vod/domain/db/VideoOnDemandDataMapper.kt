/*
 * Gives the video-on-demand database code an injectable DataMapper that needs no dependencies.
 */
package velrato.android.features.vod.domain.db

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class VideoOnDemandDataMapper @Inject constructor() : DataMapper()
