/*
 * Supplies the default home screen content. getItems fetches the club's banners and maps them
 * through a MultiCallback built with this interactor and kind 7, casting the result to a list.
 * createMenuItem builds one tile from string and drawable resources and a link, styled with the
 * club's text settings, which are read from shared preferences on each call.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single

/**
 * Builds the home screen of a club without its own tiles: a header, one tile for each enabled
 * feature (in primary color) and the club's banners.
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

    /**
     * Source of the banners that getItems passes to MultiCallback.
     */
    @Inject
    lateinit var clubBannerWidgetRetrieveInteractor: ClubBannerWidgetRetrieveInteractor

    // The list itself is built by MultiCallback kind 7.
    @Suppress("UNCHECKED_CAST")
    fun getItems(): Single<List<Any?>> =
        clubBannerWidgetRetrieveInteractor.getBanners().map { MultiCallback(this, 7).map(it) as List<Any?> }

    fun createMenuItem(@StringRes titleRes: Int, @DrawableRes iconRes: Int, link: String): CustomHomeScreenTileItem {
        // A stored alignment that matches no TextAlignment's alignment falls back to CENTER.
        val alignment = VelratoAppBase.prefs.getString("primary_club.horizontal_text_alignment", "")
        // primaryText keeps only the low 24 bits of the primary color, dropping alpha: 0xFF3366CC
        // becomes "#3366CC". %06X pads with zeros, so 0x0000FF becomes "#0000FF".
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
