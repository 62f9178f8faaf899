/*
 * Converts banners between the API JSON model, the domain Banner and ContentValues rows for
 * BannerTable. The interface overrides only delegate to the companion functions, so injected and
 * static callers get the same mapping. Reading turns second-based API times into Timestamp
 * objects; writing stores every time as milliseconds. Several Banner fields take JSON fields of
 * other names: position holds clubId and type holds target, and these go back to the clubId and
 * target columns on write.
 */
package velrato.android.common.domain.model.banner

import android.content.ContentValues
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel
import velrato.android.common.domain.db.banner.BannerTable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BannerMapper @Inject constructor() : Mapper(), Mapper.ContentValuesMapper<Banner>,
    Mapper.JsonModelMapper<BannerJsonModel, Banner> {

    override fun toContentValues(banner: Banner): ContentValues {
        return bannerToContentValues(banner)
    }

    /**
     * Maps each model in order with bannerFromJsonModel; an empty list gives an empty list.
     */
    override fun toEntities(jsonModels: List<BannerJsonModel>): List<Banner> {
        return jsonModels.map { bannerFromJsonModel(it) }
    }

    override fun toEntity(jsonModel: BannerJsonModel): Banner {
        return bannerFromJsonModel(jsonModel)
    }

    companion object {
        /**
         * API times are seconds, and a missing validFrom or validTill stays a null date rather
         * than a default time.
         */
        fun bannerFromJsonModel(jsonModel: BannerJsonModel): Banner {
            return Banner(
                    id = jsonModel.id,
                    title = jsonModel.title,
                    image = jsonModel.image,
                    link = jsonModel.link,
                    appLink = jsonModel.appLink,
                    appLinkData = jsonModel.appLinkData,
                    startDate = jsonModel.validFrom?.let { Timestamp(it, TimeUnit.SECONDS) },
                    endDate = jsonModel.validTill?.let { Timestamp(it, TimeUnit.SECONDS) },
                    position = jsonModel.clubId,
                    type = jsonModel.target,
                    enabled = jsonModel.deleted == 1,
                    createdAt = Timestamp(jsonModel.timestampCreated, TimeUnit.SECONDS),
                    updatedAt = Timestamp(jsonModel.timestampEdit, TimeUnit.SECONDS))
        }

        /**
         * Times are written as milliseconds, so a validFrom of 1,700,000,000 seconds is stored as
         * 1,700,000,000,000. A null start or end date puts a null value into its column.
         */
        fun bannerToContentValues(banner: Banner): ContentValues {
            val contentValues = ContentValues()
            contentValues.put(BannerTable.idColumn, banner.id)
            contentValues.put(BannerTable.titleColumn, banner.title)
            contentValues.put(BannerTable.imageColumn, banner.image)
            contentValues.put(BannerTable.linkColumn, banner.link)
            contentValues.put(BannerTable.appLinkColumn, banner.appLink)
            contentValues.put(BannerTable.appLinkDataColumn, banner.appLinkData)
            contentValues.put(BannerTable.validFromColumn, banner.startDate?.toMillis())
            contentValues.put(BannerTable.validTillColumn, banner.endDate?.toMillis())
            contentValues.put(BannerTable.clubIdColumn, banner.position)
            contentValues.put(BannerTable.targetColumn, banner.type)
            contentValues.put(BannerTable.createdColumn, banner.createdAt.toMillis())
            contentValues.put(BannerTable.modifiedColumn, banner.updatedAt.toMillis())
            contentValues.put(BannerTable.deletedColumn, if (banner.enabled) 1 else 0)
            return contentValues
        }
    }
}
