/*
 * Fills one history card. It shows the plan name and a start–end line worded by whether the plan
 * is upcoming, running or over. The plan image is greyed out and the card faded once the plan has
 * ended. The card then shows either a progress bar with a percentage or a completed checkmark.
 * Date words come from formatRelativeDate, which compares whole days against today. The grayscale
 * filter is built once per holder and reused on each bind. Tapping the card opens the plan's
 * training details, and the remove button reports the item to the listener passed into bind.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.color.ColorFilterFactory
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import javax.inject.Inject

/**
 * Created by WorkoutHistoryAdapter; its dependencies are injected in init, so they are ready
 * before any bind.
 */
class WorkoutHistoryItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var colorFilterFactory: ColorFilterFactory
    @Inject
    lateinit var navigator: Navigator
    /**
     * Replaced on every bind; the remove-button lambda reads this field at click time, so it
     * reports to the most recent listener.
     */
    var deleteClickListener: OnItemDeleteClickListener? = null
    /**
     * Built once in init and reused for every ended plan this holder shows.
     */
    val grayscaleFilter: ColorMatrixColorFilter


    interface OnItemDeleteClickListener {
        fun onItemDeleteClicked(item: WorkoutHistoryItem)
    }

    init {
        Injector.viewComponent(v).injectWorkoutHistoryItemViewHolder(this)

        // Adds 10 to each of red, green and blue, leaving alpha untouched, which lifts the grey
        // image slightly.
        val contrast = ColorMatrix(floatArrayOf(
                1f, 0f, 0f, 0f, 10f,
                0f, 1f, 0f, 0f, 10f,
                0f, 0f, 1f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
        ))
        val grayscale = ColorMatrix()
        grayscale.setSaturation(0f)
        // postConcat applies the offset after desaturation, so the lift acts on the grey value: a
        // pixel that desaturates to grey 100 ends at 110.
        grayscale.postConcat(contrast)
        val grayscaleFilter = ColorMatrixColorFilter(grayscale)
        this.grayscaleFilter = grayscaleFilter
    }

    /**
     * Views are looked up with findViewById on each bind, and the listener given here replaces any
     * earlier one.
     */
    fun bind(item: WorkoutHistoryItem, listener: OnItemDeleteClickListener?) {
        this.deleteClickListener = listener
        itemView.findViewById<TextView>(R.id.title).setText(item.planName)

        val durationTextView = itemView.findViewById<TextView>(R.id.duration)
        val startDate = item.startDate
        val relativeStartDate = formatRelativeDate(startDate)
        val endDate = item.endDate
        val relativeEndDate = formatRelativeDate(endDate)

        // Figure out whether the difference between today, start, and end Date.
        val startEndPattern: Int
        // Compares whole days. The plan starts in the future only if its start day begins after
        // today ends. It has ended only if its end day ends before today begins. With today the
        // 10th, an end date on the 10th at any hour is not past; one on the 9th is.
        val startsInFuture = Timestamp.Factory.now().endOfDay().isBefore(startDate.withTime(0, 0, 0))
        val endedInPast = Timestamp.Factory.now().withTime(0, 0, 0).isAfter(endDate.endOfDay())

        // Expired is checked first, so an ended plan never gets the future wording.
        if (endedInPast) {
            startEndPattern = R.string.current_workout_start_end_expired
        } else if (startsInFuture) {
            startEndPattern = R.string.current_workout_start_end_future
        } else {
            startEndPattern = R.string.current_workout_start_end
        }
        val startEnd = itemView.getResources().getString(startEndPattern)

        // The chosen pattern takes the two relative dates in order, start then end.
        val durationString = String.format(startEnd, relativeStartDate, relativeEndDate)
        durationTextView.setText(durationString)

        // planDescription is used as the image URL; an empty or null value falls back to the
        // bundled workout image.
        val imageUrl = item.planDescription
        if (!TextUtils.isEmpty(imageUrl)) {
            val builder = imageLoader.load(imageUrl, ImageQualityPath.IMAGE_1280_720)
            builder.centerCrop()
            builder.into(itemView.findViewById<ImageView>(R.id.image))
        } else {
            val view = itemView.findViewById<ImageView>(R.id.image)
            view.setImageDrawable(resourceRetriever.getDrawable(R.drawable.workout_fallback_image))
        }

        // Same whole-day test as endedInPast. The filter and alpha are set both ways, so a
        // recycled card loses the grey look when rebound to a running plan.
        val isEnded = Timestamp.Factory.now().withTime(0, 0, 0).isAfter(endDate.endOfDay())
        itemView.findViewById<ImageView>(R.id.image).setColorFilter(if (isEnded) grayscaleFilter else null)
        itemView.setAlpha(if (isEnded) 0.8f else 1f) // fade all other contents too

        val totalActivities = item.totalActivities
        // Rounds done/total to a whole percent: 3 of 8 is 37.5, giving 38. With 0 of 0 the
        // division yields NaN, which Math.round turns into 0, so the card shows the uncompleted
        // layout.
        val percentage = Math.round(item.doneActivities / totalActivities.toDouble() * 100)
        val percentageInt = percentage.toInt()
        val completed = item.doneActivities

        val exercisesDoneFormatString = resourceRetriever.getString(R.string.current_workout_exercises_done)
        val doneExercises = String.format(exercisesDoneFormatString, completed)

        // Only a rounded 100 counts as completed, so 199 of 200 (99.5, rounded to 100) already
        // shows the checkmark.
        if (percentageInt < 100) {
            //This workout still has pending exercises. View must show uncompleted layout.
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progress)
            progressBar.setProgress(percentageInt)
            val doneExercisesTextView = itemView.findViewById<TextView>(R.id.done_exercises)
            doneExercisesTextView.setText(doneExercises)
            val donePercentageTextView = itemView.findViewById<TextView>(R.id.done_percentage)
            val donePercentageFormatString = resourceRetriever.getString(R.string.percentage)
            val percentageSpannableText = String.format(donePercentageFormatString, percentageInt)
            donePercentageTextView.setText(percentageSpannableText)

            itemView.findViewById<ProgressBar>(R.id.progress).visible()
            itemView.findViewById<TextView>(R.id.done_exercises).visible()
            itemView.findViewById<TextView>(R.id.done_percentage).visible()
            itemView.findViewById<ImageView>(R.id.checkmark).gone()
            itemView.findViewById<TextView>(R.id.completed_text).gone()
        } else {
            //This workout is already completed.
            val completedText = resourceRetriever.getString(R.string.completed)
            val completedTextView = itemView.findViewById<TextView>(R.id.completed_text)
            completedTextView.setText(completedText + " - " + doneExercises)
            itemView.findViewById<ProgressBar>(R.id.progress).gone()
            itemView.findViewById<TextView>(R.id.done_exercises).gone()
            itemView.findViewById<TextView>(R.id.done_percentage).gone()
            itemView.findViewById<ImageView>(R.id.checkmark).visible()
            itemView.findViewById<TextView>(R.id.completed_text).visible()
        }


        // A null listener hides the remove button instead of wiring a click to it.
        if (deleteClickListener != null) {
            itemView.findViewById<ImageView>(R.id.remove_button).setOnClickListener {
                deleteClickListener?.onItemDeleteClicked(item)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.remove_button).gone()
        }

        itemView.setOnClickListener {
            // A history entry is a scheduled plan instance: its day opens in the training details.
            navigator.openTrainingDetailsForPlan(item.startDate, TrainingDetailsPresenter.DisplayState.PLAN, item.planInstanceId, null, 0)
        }
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0


        /**
         * Returns a [String] formatted based on the distance between a date and the current date.
         *
         * @param date The [Timestamp] to format.
         * @return A [String] describing the relative time.
         */
        @JvmStatic
        fun formatRelativeDate(date: Timestamp): String {
            // Both dates are cut to midnight, and DAY_IN_MILLIS sets the smallest unit, so the
            // result is in whole days whatever the hour. The text is then lower-cased with the
            // default locale.
            val millis = date.withTime(0, 0, 0).toMillis()
            val relativeString = DateUtils.getRelativeTimeSpanString(
                    millis,
                    Timestamp.Factory.now().withTime(0, 0, 0).toMillis(),
                    DateUtils.DAY_IN_MILLIS).toString()

            return relativeString.lowercase(Locale.getDefault())
        }
    }
}
