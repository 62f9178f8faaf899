/*
 * Turns cursor rows of activity data into row views that show a name, a thumbnail and a subtitle.
 * Column indices are looked up by name whenever a cursor goes through swapCursor or changeCursor,
 * and they are kept in fields that bindView reads. Any cursor must therefore arrive through one of
 * those two methods before rows are bound. Dependencies are injected in the constructor, and
 * newView attaches a ViewCache tag that bindView casts back.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mobeta.android.dslv.DragSortCursorAdapter
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StreamItemActivitiesListItemAdapter(context: Context) : DragSortCursorAdapter(context, null, 0) {
    /**
     * These indices stay 0 until updateColumnIndices sees a non-null cursor, and they keep their
     * last values when the cursor becomes null.
     */
    var instanceIdColumn: Int = 0
    var nameColumn: Int = 0
    var maleThumbColumn: Int = 0
    var femaleThumbColumn: Int = 0
    var typeColumn: Int = 0
    var setsColumn: Int = 0
    var durationColumn: Int = 0

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var durationFormatter: DurationFormatter

    lateinit var inflater: LayoutInflater

    /**
     * One builder is shared by every bindView call, so it is cleared before each subtitle is
     * built.
     */
    val subtitleBuilder = StringBuilder()

    init {
        HashSet<Any>(4)
        // Injection has to run before any bind, because reading the lateinit fields earlier throws
        // UninitializedPropertyAccessException.
        Injector.applicationComponent.inject(this)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Every column except the remote id uses getColumnIndexOrThrow, which throws
     * IllegalArgumentException when a name is missing. The remote id uses getColumnIndex, which
     * returns -1 instead.
     */
    fun updateColumnIndices(cursor: Cursor?) {
        cursor?.let {
            cursor.getColumnIndex(BaseColumns._ID)
            instanceIdColumn = cursor.getColumnIndex(ActivityTable.remoteIdColumn)
            nameColumn = cursor.getColumnIndexOrThrow(ActivityDefinitionTable.NAME_COLUMN)
            maleThumbColumn = cursor.getColumnIndexOrThrow(ActivityDefinitionTable.THUMBNAIL_COLUMN)
            femaleThumbColumn = cursor.getColumnIndexOrThrow(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN)
            typeColumn = cursor.getColumnIndexOrThrow(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN)
            setsColumn = cursor.getColumnIndexOrThrow(ActivityTable.repsColumn)
            cursor.getColumnIndexOrThrow(ActivityTable.stepsColumn)
            durationColumn = cursor.getColumnIndexOrThrow(ActivityTable.durationColumn)
        }
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        Logger.d("bindView: instanceId=" + cursor.getInt(instanceIdColumn).toString())
        // The tag is set in newView, so every view handed to bindView has to come from newView.
        val viewCache = view.tag as ViewCache

        // Activity name
        val activityName = cursor.getString(nameColumn)
        viewCache.nameView.text = activityName

        // Activity thumb
        var thumbUrl: String? = cursor.getString(maleThumbColumn)
        // A null male thumbnail becomes an empty string, so the image loader never receives null.
        if (thumbUrl == null) {
            thumbUrl = ""
        }
        // For a female avatar, the female thumbnail replaces the male one only when it is
        // non-empty; otherwise the male URL, or "", is kept.
        if (userDetails.avatarType == AvatarType.FEMALE) {
            val femaleUrl = cursor.getString(femaleThumbColumn)
            if (!femaleUrl.isNullOrEmpty()) {
                thumbUrl = femaleUrl
            }
        }

        val type = cursor.getInt(typeColumn)
        com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.loadImage(imageLoader, thumbUrl, ImageQualityPath.ACTIVITY_THUMB_180_180, R.drawable.ic_activity_default).into(viewCache.thumbnail)

        subtitleBuilder.setLength(0)
        // Type 1 is what the activities delegate writes for any type other than "cardio". Those
        // rows show a plural sets text, for example sets 3 with quantity 3. Other rows read the
        // duration as seconds, so 90 is formatted as 90 seconds in VERY_SHORT form.
        if (type == 1) {
            val sets = cursor.getInt(setsColumn)
            val setsText = context.resources.getQuantityString(R.plurals.sets, sets, sets)
            subtitleBuilder.append(setsText)
        } else {
            subtitleBuilder.append(durationFormatter.formatWithSeconds(Duration(cursor.getLong(durationColumn), TimeUnit.SECONDS), DurationFormatter.DurationFormat.VERY_SHORT))
        }
        viewCache.subtitleView.text = subtitleBuilder.toString()
    }

    /**
     * The indices are refreshed after the base class has taken the new cursor.
     */
    override fun changeCursor(cursor: Cursor?) {
        super.changeCursor(cursor)
        updateColumnIndices(cursor)
    }

    /**
     * Row ids come from the _id column, which the activities delegate fills with the row index.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * The ViewCache is created once per inflated row, so later binds of that row skip the
     * findViewById lookups.
     */
    override fun newView(context: Context, cursor: Cursor, viewGroup: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_holder_activity_list_item_stream, viewGroup, false)
        view.tag = ViewCache(view)
        return view
    }

    /**
     * The indices are updated before the base swap, so they already match the new cursor when the
     * base class takes it.
     */
    override fun swapCursor(cursor: Cursor?): Cursor? {
        updateColumnIndices(cursor)
        return super.swapCursor(cursor)
    }

    inner class ViewCache(view: View) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val nameView: TextView = view.findViewById(R.id.activity_name)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
    }
}
