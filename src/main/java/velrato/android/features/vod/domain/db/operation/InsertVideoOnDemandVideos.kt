/*
 * Writes video-on-demand JSON models into the video table through the AsyncDatabaseListTransaction
 * base, which supplies the database. The mapper is injected through a Dagger component in init,
 * and countItem turns one model into ContentValues and replaces its row.
 */
package velrato.android.features.vod.domain.db.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.features.vod.domain.api.jsonmodel.VideoOnDemandVideoJsonModel
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper
import velrato.android.features.vod.injection.component.DaggerVideoWorkoutDatabaseOperationComponent
import javax.inject.Inject

class InsertVideoOnDemandVideos(videos: List<*>) : AsyncDatabaseListTransaction<Any?>(videos) {

  @Inject
  lateinit var mapper: VideoWorkoutVodItemMapper

  init {
    DaggerVideoWorkoutDatabaseOperationComponent.builder().applicationComponent(
        CommonInjector.getApplicationComponent()).build().injectInsertVideoOnDemandVideos(this)
  }

  override fun countItem(item: Any?): Int {
    // An item that is not a VideoOnDemandVideoJsonModel makes this cast throw ClassCastException.
    val videoOnDemandVideo = item as VideoOnDemandVideoJsonModel
    val values: ContentValues = mapper.toContentValues(videoOnDemandVideo)
    val rowId: Long = database.replace(VideoOnDemandVideoTable.TABLE_NAME, null, values)
    // replace returns -1 on error, so only a stored row counts as 1.
    return if (rowId > 0) 1 else 0
  }
}
