/*
 * Supplies a color that the given function computes on each read. resolveColor returns the stored
 * primary club gradient start color, or the action bar background color when the stored value is
 * -1 or absent.
 */
package velrato.android.common.domain.branding

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PrimaryColor(val colorProvider: () -> Int) : Color() {

    override fun getColor(): Int = colorProvider()

    companion object {
        fun resolveColor(c: Context): Int {
            val primary_club_gradient = SharedHelpers.getInt(VelratoAppBase.Companion, "primary_club.gradient_start", -1)
            return if (primary_club_gradient == -1) {
                ResourcesCompat.getColor(c.resources, R.color.bg_action_bar, null) // This is the default in-case no primary club has been set
            } else {
                // The mask keeps only the RGB bits, so alpha is dropped and the parsed color is
                // opaque; 0x80112233 becomes "#112233".
                val special_club_color = "#" + java.lang.String.format("%06X", 0xFFFFFF and primary_club_gradient)
                android.graphics.Color.parseColor(special_club_color)
            }
        }
    }

}
