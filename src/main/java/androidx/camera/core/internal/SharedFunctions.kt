/*
 * Bundles many small callback implementations behind one class, so that a single integer, kind,
 * decides what several interfaces return. Media code gets an extractor factory that always yields
 * one MP4 extractor, an ID3 frame filter and a session release that does nothing. Database and
 * network code get Func1, Func2 and FuncN mappers that turn cursors, lists and API responses into
 * single values, pairs or Singles. The map, billing, failure and result listeners either log or do
 * nothing. The kind chosen at construction governs every method of an instance at once, so one
 * instance cannot act as different branches for different interfaces.
 */
package androidx.camera.core.internal

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Bundle

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import coil.EventListener

import com.amplitude.util.Provider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.brightcove.player.event.Event
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.UserAgentPublisher
import com.qn.device.listener.QNResultCallback

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.user.User
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor

import io.reactivex.functions.Function

import kotlin.Pair

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject

import rx.Single
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.functions.FuncN
import rx.internal.util.ScalarSynchronousSingle

// kind selects which of the callback behaviours below this instance provides
class SharedFunctions(val kind : Int) : Provider<Any>, ListenerSet.IterationFinishedEvent<Any>,
    DrmSessionManager.DrmSessionReference,
    ExtractorsFactory, Id3Decoder.FramePredicate, Func1<Any?, Any?>,
    Func2<Any?, Any?, Any?>, QNResultCallback, FuncN<Any?>,
    com.brightcove.player.event.EventListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener, IFillFormatter, PurchasesUpdatedListener,
    OnFailureListener {

    /**
     * Response headers and the uri are ignored, so every source gets the same single Mp4Extractor.
     */
    override fun createExtractors(
        uri: Uri,
        responseHeaders: MutableMap<String, MutableList<String>>
    ): Array<Extractor> {
        // Delegating keeps both overloads in step, so a change to the extractor list in the
        // no-argument version applies to both.
        return createExtractors()
    }

    /**
     * A new Mp4Extractor is created on each call, so separate extractions never share one
     * instance.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(Mp4Extractor())
    }

    /**
     * Frame IDs arrive as four character codes, so 67,79,77,77 spell COMM and 77,76,76,84 spell
     * MLLT. The fourth code is ignored when variant is 2, since version 2 IDs are three characters
     * long.
     */
    override fun evaluate(
        variant: Int,
        boxFlags: Int,
        boxLength: Int,
        id3Header: Int,
        frameId0: Int
    ): Boolean {
        // Accepts only COMM and MLLT frames; with major version 2 the fourth ID character is not checked
        return boxFlags == 67 && boxLength == 79 && id3Header == 77 &&
                (frameId0 == 77 || variant == 2)
                || boxFlags == 77 && boxLength == 76 && id3Header == 76 &&
                (frameId0 == 84 || variant == 2)
    }

    /**
     * Releasing the session reference does nothing here, so repeated calls have no effect.
     */
    override fun release() {
        //Ignore call.
    }

    /**
     * With kind 0 the result is always 0. Any other kind returns the arguments as a new list, with
     * their order kept.
     */
    override fun call(vararg args: Any?): Any? {
        // Kind 0 ignores the arguments and returns the Int 0. For any other kind, a call with a
        // and b gives the list [a, b], and a call with no arguments gives an empty list.
        return when (kind) {
            0 -> 0
            else -> args.map { it }
        }
    }
    /**
     * The fill line sits at the data set's lowest y value. A null dataSet throws.
     */
    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
        // Only yMin is read, so dataProvider has no effect on the position; for example a set
        // whose values run from 3 to 9 fills down to 3.
        return dataSet!!.yMin
    }

    /**
     * A new OkHttpClient is built on every call, and nothing is shared between callers.
     */
    override fun get(): Any {
        return OkHttpClient()
    }

    override fun processEvent(e: Event) {
        // Only the event's type and properties are written to the log; nothing else is done with
        // the event.
        Logger.log("EVENT - " + e.type + " - properties: " + e.properties)
    }

    /**
     * The listener is cast but never called, so this does nothing beyond checking the type.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        (listener as AnalyticsListener)
    }

    /**
     * Every branch casts value without checking it, so a caller must pass the type that its kind
     * expects, or a ClassCastException is thrown.
     */
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null or empty list gives null, so callers must handle a missing first
                // activity.
                val activities = value as List<Activity>?
                return if (!activities.isNullOrEmpty()) activities[0] else null
            }
            // This reads the "count" column of the first row and closes the cursor before
            // returning. The result is true only for a count of 1 or more.
            1 -> {
                (value as Cursor).moveToFirst()
                // For example, a first-row count of 3 gives true and a count of 0 gives false.
                val count = CursorHelper.getInt(value, "count")
                value.close()
                return count > 0
            }
            // Rows whose activity type id does not map to a Type are logged and skipped rather
            // than failing the whole map. The cursor is read from its current position and closed
            // at the end.
            2 -> {
                val activityDefinitionsCursor = value as Cursor
                val activityDefinitionTypeMap = HashMap<Long, Type?>()
                // A newly opened cursor sits before its first row, so moveToNext reads it from the
                // top; a cursor already moved is read only from its next row on.
                while (activityDefinitionsCursor.moveToNext()) {
                    val activityDefinitionId: Long = CursorHelper.getLong(activityDefinitionsCursor,
                            ActivityDefinitionTable.ID_COLUMN)
                    var type : Type? = null
                    try {
                        // fromId throws UnknownActivityDefinitionType for an id it cannot map, and
                        // the catch below leaves type null for that row.
                        type = Type.Companion.fromId(CursorHelper.getInt(activityDefinitionsCursor, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN))
                    } catch (e: Type.UnknownActivityDefinitionType) {
                        e.printStackTrace()
                    }
                    // Only rows with a known type get an entry, so looking up a skipped definition
                    // id gives null just like an absent one. A repeated id keeps the type from its
                    // last row.
                    if (type!=null) {
                        activityDefinitionTypeMap[activityDefinitionId] = type
                    }
                }
                activityDefinitionsCursor.close()
                // A new HashMap is built on every call, so each caller gets its own map.
                return activityDefinitionTypeMap
            }
            3 -> {
                val activityDefinition = value as List<ActivityDefinition>
                // An empty list gives null rather than throwing, the same head-or-null rule the
                // other list branches use.
                return if (activityDefinition.isNotEmpty()){
                    activityDefinition[0]
                } else {
                    null
                }
            }
            4 -> {
                val goalId = value as Int
                // The goal id is wrapped in a Single that already holds its value, so a subscriber
                // receives it as soon as it subscribes.
                return ScalarSynchronousSingle.create(goalId)
            }
            5 -> {
                val planDefinitionsResult = value as List<ElraLor>
                return if (planDefinitionsResult.isEmpty()) null else planDefinitionsResult[0]
            }
            // The cursor contents are logged before they are read. The id and the plan_inst_id
            // come from the first row only.
            6 -> {
                val cursor = value as Cursor
                // The dump is written before any read, so the whole result set reaches the log
                // even though only the first row is used.
                Logger.log(DatabaseUtils.dumpCursorToString(cursor))
                cursor.moveToFirst()
                val id = CursorHelper.getLong(cursor, "_id")
                val planInstanceId = CursorHelper.getLong(cursor, "plan_inst_id")
                cursor.close()
                // The result is a kotlin Pair of two Longs: the _id first and the plan instance id
                // second.
                return Pair(id, planInstanceId)
            }
            7 -> {
                val activity = value as Activity
                // Like kind 4, this wraps its input in a Single that already holds the value, here
                // an activity.
                return ScalarSynchronousSingle.create(activity)
            }
            8 -> {
                val clients = value as List<CoachClient>
                // firstOrNull gives the same result as the index checks in kinds 3, 5 and 9: the
                // head of the list, or null when it is empty.
                return clients.firstOrNull()
            }
            9 -> {
                val medicalInfoList = value as List<MedicalInfo>
                if(medicalInfoList.isNotEmpty ()) {
                    return medicalInfoList[0]
                }
                return null
            }
            // Unlike the other list branches, this one takes the last note. An empty list gives
            // null.
            10 -> {
                val notes = value as List<MemberNote>
                return notes.lastOrNull()
            }
            11 -> {
                val response = value as ApiResponse
                // Only the second AccessResponse argument is filled, with the whole ApiResponse;
                // the first and third are passed as null.
                return AccessResponse(null, response, null)

            }
            // The response is passed through unchanged; the cast allows null and throws only for a
            // value of another type.
            12 -> return value as ApiResponse?
            13 -> {
                // A failed response, a body that is not JSON, or a missing result array all
                // produce an empty string instead of null. A JSON error is also recorded.
                val httpResponse: HttpResponse = value as ApiResponse

                if (httpResponse.isSuccessful) {
                    val responseString = httpResponse.responseBody
                    try {
                        // For example, a body whose result array starts with an object holding the
                        // message Saved returns Saved.
                        val jsonResponse = JSONObject(responseString)
                        // Only the message of the first element of "result" is used.
                        return jsonResponse.getJSONArray("result").getJSONObject(0).getString("message")
                    } catch (je: JSONException) {
                        // After recording the error, execution falls through to the empty-string
                        // return, so a caller cannot tell a parse failure from a failed request by
                        // the result alone.
                        Logger.recordException(je)
                    }

                }
                return ""
            }
            14 -> {
                val users = value as List<User>
                return users.firstOrNull()
            }
            15 -> {
                val result = value as List<Club>
                return if (result.isNotEmpty()) result[0] else null
            }
            16 -> {
                (value as Cursor).moveToFirst()

                var clubName = CursorHelper.getString(value, ClubTable.NAME)
                // The cursor is closed before the fallback check, since only the string already
                // read is needed after this point.
                value.close()

                // A missing or empty club name is replaced by "-", so callers never receive null
                // or an empty string.
                if (clubName == null || clubName.isEmpty()) {
                    clubName = "-"
                }

                return clubName
            }
            17 -> {
                val clubMembers = value as List<ClubMember>
                // Kinds 17 and 20 behave the same: the first club member, or null for an empty
                // list.
                return clubMembers.firstOrNull()
            }
            18 -> {
                val clubMemberCursor = value as Cursor

                var externalMemberId: String? = null

                // An empty cursor is returned still open and yields null. The cursor is closed
                // only after a row has been read.
                if (clubMemberCursor.count > 0) {
                    // From the cursor's starting position, moveToNext lands on the first row, so
                    // only that row's external member id is read.
                    clubMemberCursor.moveToNext()

                    externalMemberId = CursorHelper.getString(clubMemberCursor, ClubMemberTable.externalMemberIdColumn)

                    clubMemberCursor.close()
                }

                return externalMemberId
            }
            19 -> {
                val clubMemberCursor = value as Cursor

                var clubMemberId: String? = null

                // The same rule applies here: with zero rows the result is null and close() is
                // never called on the cursor.
                if (clubMemberCursor.count > 0) {
                    clubMemberCursor.moveToNext()

                    // This is the same single-row read as kind 18, but from the club member id
                    // column.
                    clubMemberId = CursorHelper.getString(clubMemberCursor, ClubMemberTable.clubMemberIdColumn)

                    clubMemberCursor.close()
                }

                return clubMemberId
            }
            20 -> {
                val clubMembers = value as List<ClubMember>
                return clubMembers.firstOrNull()
            }
            21 -> {
                val communityFeedSettings = value as List<CustomHomeScreenSettings>
                return communityFeedSettings.firstOrNull()
            }
            22 -> {
                val socialUpdate = value as List<SocialUpdate>
                return socialUpdate.firstOrNull()
            }
            // The input is cast only to check its type, and the result is always 0.
            23 -> {
                value as Long?
                return 0
            }
            // The Single is returned as it is; the cast allows null and throws only for a value of
            // another type.
            24 ->
                return value as Single<*>?
            25 -> {
                // The input is cast only to check its type, and the result is always 0.
                value as List<*>?
                return 0
            }
            26 -> {
                // The !! throws if any ActivityInfo has a null activity, so one bad entry fails
                // the whole mapping.
                val activities = value as List<ActivityInfo>
                // Order is kept, so each output activity sits at the same index as the info it
                // came from.
                return activities.map { it.activity!! }
            }
            27 -> {
                val plannedActivities = value as List<Activity>
                // This returns the first activity flagged isDurationSets, or null when none is
                // flagged or the list is empty.
                return plannedActivities.firstOrNull { it.hasDurationSets }
            }
            28 -> {
                // This returns the last event in list order, or null for an empty list.
                val allEvents = value as List<ScheduleEventJsonModel>
                return allEvents.lastOrNull()
            }
            else -> {
                // Every kind above 28, and any negative kind, falls through to here and must pass
                // a list of groups.
                val groupList = value as List<Group>
                return groupList.firstOrNull()
            }
        }
    }

    /**
     * These branches only cast the value. A value of the wrong type throws, and otherwise nothing
     * happens.
     */
    fun callAction(value: Any) {
        // Kinds 2 and 3 accept any value without a check, while kinds above 10 and negative kinds
        // require a List.
        when (kind) {
            0 -> value as Long
            1 -> value as Throwable
            2, 3 -> {}
            4 -> value as Throwable
            5 -> value as Long
            6 -> value as Number
            // Kinds 6, 7 and 8 accept any Number, so an Int, a Long or a Double all pass the cast.
            7 -> value as Number
            8 -> value as Number
            9 -> value as ApiResponse
            10 -> value as ApiResponse
            else -> value as List<*>
        }
    }

    override fun onMapClick(lng: LatLng) {
        // Map clicks are ignored (GpsPathMapView sets an empty click listener on its map).
    }

    override fun onCameraIdle() {
        //nothing
    }

    /**
     * Purchase updates are received and dropped whatever the billing result or purchase list
     * holds.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    /**
     * With kind 0 this makes a kotlin Pair of two nullable strings. Other kinds make an
     * android.util.Pair, and first must be a non-null List.
     */
    override fun call(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                // For example, the ids "12" and "34" give Pair("12", "34"), and a missing second
                // id gives Pair("12", null).
                val firstActivityId = first as String?
                val firstActivityDefinitionId = second as String?
                Pair(firstActivityId, firstActivityDefinitionId)
            }
            else -> android.util.Pair(first as List<*>, second as CoachClientGoalInteractor.CoachClientGoal?)
        }
    }

    override fun onFailure(exception : Exception){
        // Only the message is logged, and it may be null; the exception's type and stack trace are
        // not kept.
        Logger.log(exception.message)
    }

    /**
     * Only kind 3 records the message, and a null message throws there. Other kinds drop it.
     */
    override fun onResult(message : String?){
        when (kind) {
            3 -> Logger.recordMessage(message!!)
            else -> {}
        }
    }


}
