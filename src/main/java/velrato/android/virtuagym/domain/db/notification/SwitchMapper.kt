/*
 * Converts a value in an Rx chain into another value, using the conversion chosen by the mode
 * passed to the constructor. Mode 0 counts the rows of a cursor. Modes 1 and 4 to 7 always return
 * true. The other modes wrap social updates as stream items, read a club id, test an activity for
 * null, take the first schedule event, convert a message, or wrap an activity in a list. Any other
 * mode reads invite_code from the result object of an API response's JSON body. Inputs are cast
 * without checks, so each mode must be given its matching input type.
 */
package velrato.android.virtuagym.domain.db.notification

import android.database.Cursor
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.message.Message
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerControlsPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model.ChallengeUpdatesRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import org.json.JSONObject
import rx.functions.Func1

class SwitchMapper(private val mode: Int) : Func1<Any, Any> {

    override fun call(rxInput: Any?): Any? = when(mode) {
        0 -> {
            // A null or empty cursor gives 0; otherwise the result is the cursor's row count.
            val cursor = rxInput as Cursor?
            if (cursor != null && cursor.count > 0) cursor.count else 0
        }
        1 -> {
            ActivityPlayerControlsPresenter.DEFAULT_POSITION
            true
        }
        2 -> {
            ChallengeUpdatesRetrieveInteractor.DEFAULT_INDEX
            (rxInput as List<SocialUpdate>).map { StreamItem(it) }
        }
        3 -> (rxInput as Club).id
        4 ->  true
        5 ->  true
        6 ->  true
        7 -> true
        8 -> (rxInput as Activity?) != null
        // An empty list makes first() throw NoSuchElementException.
        9 -> (rxInput as List<ScheduleEvent>).first()
        10 -> (rxInput as Message?)?.toSocialUpdate(true)
        // This cast is non-null, so a null input throws here; mode 8 instead turns null into
        // false.
        11 -> listOf(rxInput as Activity)
        else -> {
            // If the result object or its invite_code key is missing, getJSONObject or getString
            // throws JSONException.
            val object_ = JSONObject((rxInput as ApiResponse?)?.responseBody);
            val result = object_.getJSONObject("result")
            result.getString("invite_code")
        }
    }
}
