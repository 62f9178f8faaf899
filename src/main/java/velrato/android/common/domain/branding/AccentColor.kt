/*
 * Gives the club's accent colour as a Color whose value comes from a provider each time it is
 * read.
 */
package velrato.android.common.domain.branding

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class AccentColor(val colorProvider: () -> Int) : Color() {

    override fun getColor(): Int = colorProvider()

    fun getAccentColor(): Int = getColor()

    companion object {
        /**
         * The primary club's accent colour, or the app's accent colour when no club has stored one.
         */
        fun resolveColor(c: Context): Int {
            val accent = VelratoAppBase.prefs.sharedPreferences.getInt("primary_club.accent_color", -1)
            // -1 is the default passed to getInt, so it stands for no stored colour.
            return if (accent == -1) {
                ResourcesCompat.getColor(c.resources, R.color.accent, null)
            } else {
                // The alpha byte is forced to opaque: a stored 0x3366CC becomes 0xFF3366CC.
                accent or 0xFF000000.toInt()
            }
        }
    }
}
