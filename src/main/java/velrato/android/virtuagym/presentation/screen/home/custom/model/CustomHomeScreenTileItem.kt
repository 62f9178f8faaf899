/*
 * Models one tile for the custom home screen list. Nullable text arguments become non-null
 * strings, and the border color is worked out again on each read. It always reports the TILE view
 * type, so CustomHomeScreenAdapter routes it to the tile delegate.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import android.graphics.Color
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.parseHexColorOrDefault
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenAdapterViewType

class CustomHomeScreenTileItem(
    title: String? = null,
    subtitle: String? = null,
    val primaryText: String? = null,
    description: String? = null,
    val secondaryText: String? = null,
    val showBorder: Boolean = false,
    val textAlignment: TextAlignment = TextAlignment.CENTER,
    val position: Int = 0
) : ListItem {

    /**
     * A null argument becomes an empty string, so callers can test isNotEmpty without a null
     * check.
     */
    val title: String = title ?: ""
    val subtitle: String = subtitle ?: ""
    val description: String = description ?: ""

    val clubFeatures = ClubFeatures()
    var isVisible = true
    val isEnabled = true

    /**
     * With the flag off this is white. With it on, the stored setting gets a "#" prefix and is
     * parsed with 0 as the fallback, so an empty setting is parsed as just "#".
     */
    val borderColor: Int
        get() = if (SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_custom_homescreen", false)) {
            val color = "#" + VelratoAppBase.prefs.getString("primary_club.homescreen_tile_border_color", "")
            color.parseHexColorOrDefault(0)
        } else {
            Color.WHITE
        }

    override val uniqueId: Long
        get() = 0

    override val viewType: Int
        get() = CustomHomeScreenAdapterViewType.TILE

    enum class TextAlignment(val alignment: String) {
        LEFT("left"),
        RIGHT("right"),
        CENTER("center")
    }

}
