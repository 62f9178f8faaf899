/*
 * Builds a ClubSwitcherItem from the cursor's current row of club columns. It prefers the print
 * logo over the regular logo, reads the name and gradient colour, and turns the stored opening
 * hours JSON into today's opening text through ClubOpeningPeriodHandler. The cursor must already
 * sit on a row that holds every column it reads.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import android.database.Cursor
import android.text.TextUtils
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.club.ClubOpeningPeriodHandler
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.logging.Logger
import java.io.IOException
import javax.inject.Inject

class ClubSwitcherItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ClubSwitcherItem> {

    override fun fromCursor(cursor: Cursor): ClubSwitcherItem {
        val id = CursorHelper.getLong(cursor, ClubTable.ID)
        val logo: String?
        val printLogo = CursorHelper.getString(cursor, ClubTable.PRINT_LOGO)
        // An empty or null print logo falls back to the regular logo column.
        logo = if (TextUtils.isEmpty(printLogo)) {
            CursorHelper.getString(cursor, ClubTable.LOGO)
        } else {
            printLogo
        }

        val gradientStart = CursorHelper.getInt(cursor, ClubTable.GRADIENT_START)
        val name = CursorHelper.getString(cursor, ClubTable.NAME)
        CursorHelper.getString(cursor, ClubTable.FORMATTED_ADDRESS)

        val lastVisited = CursorHelper.getLong(cursor, ClubTable.SUPERCLUB_ID)

        // Stays empty when the hours column is empty or parsing throws an IOException, which makes
        // the adapter hide the opening hours line.
        var openingHours = ""
        val openingHoursJson = CursorHelper.getString(cursor, ClubTable.HOURS)
        if (!TextUtils.isEmpty(openingHoursJson)) {
            try {
                val openingPeriods = LoganSquare.parseList(openingHoursJson, ClubOpeningPeriodJsonModel::class.java)
                val handler = ClubOpeningPeriodHandler(openingPeriods)
                openingHours = handler.getTodayOpeningText()
            } catch (e: IOException) {
                Logger.recordException(e)
            }
        }

        return ClubSwitcherItem(id, logo, gradientStart, name, openingHours, lastVisited)
    }
}
