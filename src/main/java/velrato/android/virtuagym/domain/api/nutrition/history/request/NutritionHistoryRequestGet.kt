/*
 * Builds the relative GET path for daily nutrition percentages between two dates, and can add ids
 * to act as another user or club.
 */
package velrato.android.virtuagym.domain.api.nutrition.history.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.unit.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

class NutritionHistoryRequestGet(
    val beginDate: Timestamp,
    val endDate: Timestamp,
    val actAsUser: Int,
    val actAsClub: Int
) : ApiRequestGet() {

    override val version: ApiRequest.Version = ApiRequest.Version.V0

    override fun readMethod(): String {
        // Locale.ROOT keeps the yyyy-MM-dd digits and separators the same whatever the device
        // locale is.
        val beginDateString = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Timestamp.toCalendar(beginDate).time)
        val endDateString = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Timestamp.toCalendar(endDate).time)

        val uriBuilder = Uri.parse("food/daily_percentages").buildUpon()
            .appendQueryParameter("begin_date", beginDateString)
            .appendQueryParameter("end_date", endDateString)

        // Only positive ids add a parameter. For example, actAsUser 0 and actAsClub 7 add only
        // act_as_club=7.
        if (actAsUser > 0) {
            uriBuilder.appendQueryParameter("act_as_user", actAsUser.toString())
        }

        if (actAsClub > 0) {
            uriBuilder.appendQueryParameter("act_as_club", actAsClub.toString())
        }

        // The parsed string has no scheme or host, so the result stays relative:
        // food/daily_percentages?begin_date=…&end_date=….
        return uriBuilder.build().toString()
    }
}
