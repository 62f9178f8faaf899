/*
 * Writes each given banner into the banner table through BannerMapper, replacing any row it
 * conflicts with, and returns how many writes succeeded as the countRows result.
 */
package velrato.android.common.domain.db.banner.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.banner.BannerTable
import velrato.android.common.domain.model.banner.Banner
import velrato.android.common.domain.model.banner.BannerMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertBanners(val banners: List<Banner>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var mapper: BannerMapper

    /**
     * Injects the mapper while the object is being constructed, so it is set before countRows
     * reads it; reading it unset would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectInsertBanners(this)
    }

    override fun countRows(): Int {
        var count = 0

        banners.forEach { banner ->
            val contentValues = mapper.toContentValues(banner)

            // insertWithOnConflict returns the new row id, or -1 on error, so only successful
            // writes are counted; with CONFLICT_REPLACE a conflicting row is replaced, and that
            // write still counts as one.
            if (database.insertWithOnConflict(BannerTable.tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
                ++count
            }
        }

        return count
    }
}
