package velrato.android.virtuagym.presentation.screen.home.custom.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single

/**
 * Builds the home screen of a club without its own tiles: a header, one tile for each enabled
 * feature (in primary color) and the club's banners (MultiCallback kind 7).
 */
class CustomHomeScreenDefaultInteractor @Inject constructor() {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var clubBannerWidgetRetrieveInteractor: ClubBannerWidgetRetrieveInteractor

    fun getItems(): Single<List<Any?>> = clubBannerWidgetRetrieveInteractor.getBanners().map { banners -> mapToItems(banners) }

    // The same list as MultiCallback kind 7 builds, with the feature checks ClubFeatures has.
    private fun mapToItems(banners: List<ClubBannerItem>): List<Any?> {
        val prefs = VelratoAppBase.prefs
        val items = ArrayList<Any?>()
        items.add(CustomHomeScreenHeaderItem(prefs.getString("primary_club.logo", ""), prefs.getString("primary_club.logo_bg", ""),
            CustomHomeScreenHeaderItem.BackgroundType.fromType(prefs.getString("primary_club.header_background_type", ""))))
        if (clubFeatures.isActivityCalendarEnabled()) items.add(createMenuItem(R.string.activities, R.drawable.default_chs_exercises, "fitapp://app.example/fitness/activity/search"))
        if (clubFeatures.isAnyPlanEnabled()) items.add(createMenuItem(R.string.workouts, R.drawable.default_chs_workouts, "fitapp://app.example/fitness/workout"))
        if (clubFeatures.isActivityCalendarEnabled()) items.add(createMenuItem(R.string.calendar, R.drawable.default_chs_calendar, "fitapp://app.example/fitness/calendar"))
        if (userDetails.isClubMember()) {
            if (clubFeatures.isScheduleEnabled()) items.add(createMenuItem(R.string.schedule, R.drawable.default_chs_schedule, "fitapp://app.example/fitness/club/schedule"))
            if (ClubFeatures.isFeatureEnabled(ClubFeatureOption.ACCOUNT_INFO)) {
                items.add(createMenuItem(R.string.club, R.drawable.default_chs_clubinfo, "fitapp://app.example/fitness/club"))
                items.add(createMenuItem(R.string.membership, R.drawable.default_chs_myclubaccount, "fitapp://app.example/fitness/myservices"))
            }
        }
        if (clubFeatures.isProgressTrackerEnabled()) items.add(createMenuItem(R.string.progress, R.drawable.default_chs_progress, "fitapp://app.example/fitness/progresstracker"))
        if (clubFeatures.isChallengesEnabled()) items.add(createMenuItem(R.string.challenges, R.drawable.default_chs_challenges, "fitapp://app.example/fitness/challenge"))
        if (clubFeatures.isQrCodesEnabled()) items.add(createMenuItem(R.string.scanner, R.drawable.default_chs_scanner, "fitapp://app.example/fitness/qrscanner"))
        if (banners.isNotEmpty()) items.add(CustomHomeScreenBannerItem(ArrayList(banners)))
        return items
    }

    fun createMenuItem(@StringRes titleRes: Int, @DrawableRes iconRes: Int, link: String): CustomHomeScreenTileItem {
        val alignment = VelratoAppBase.prefs.getString("primary_club.horizontal_text_alignment", "")
        return CustomHomeScreenTileItem(
            title = context.getString(titleRes),
            primaryText = "#" + String.format("%06X", 0xFFFFFF and primaryColor.getColor()),
            description = link,
            showBorder = VelratoAppBase.prefs.getBoolean("primary_club.text_shadow_enabled", false),
            textAlignment = CustomHomeScreenTileItem.TextAlignment.values().find { it.alignment == alignment }
                ?: CustomHomeScreenTileItem.TextAlignment.CENTER,
            // The tile adapter shows a positive position as the tile's icon resource.
            position = iconRes
        )
    }
}
