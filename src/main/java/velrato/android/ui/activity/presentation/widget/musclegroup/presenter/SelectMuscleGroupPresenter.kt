/*
 * Holds the lookup tables that turn a touch-map colour into a muscle group key, and a key into
 * front and back highlight images. It drives a two-sided body figure through MuscleGroupView. The
 * view fills the tables with loadColours and sets the typed arrays before highlightMuscleGroup
 * runs. highlightMuscleGroup finds the key in each side's list, whose positions match the image
 * arrays, then sets or clears each highlight. When the group exists on the hidden side only, it
 * turns the figure to that side. frontShown is state shared with the view, which writes it
 * whenever it changes sides.
 */
package velrato.android.ui.activity.presentation.widget.musclegroup.presenter

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SelectMuscleGroupPresenter @Inject constructor() : Presenter() {
    /**
     * Must be assigned before highlightMuscleGroup is called, or the lateinit access throws.
     */
    public lateinit var view: MuscleGroupView
    public @Inject lateinit var resourceRetriever: ResourceRetriever
    private var selectedKey: String? = null

    public var selectedMuscleGroup: String? = null

    /**
     * Muscle group key to display name, filled by the view and used to name a clicked group for
     * the listener.
     */
    val keysToNames = HashMap<String, String>()

    /**
     * Touch-map colour string to muscle group key for the front figure.
     */
    val frontColours = HashMap<String, String>()
    /**
     * Front keys in resource order; a key's position here is its index into frontImages.
     */
    val frontColourList = arrayListOf<String>()
    /**
     * Null until the view loads it; highlightMuscleGroup dereferences it with !! whenever a key is
     * found in the front list.
     */
    var frontImages = null as TypedArray?
    val backColours = HashMap<String, String>()
    val backColourList = arrayListOf<String>()
    var backImages = null as TypedArray?
    var frontShown = true
    /** The muscle group under the finger when the touch went down, matched again on release. */
    var touchDownMuscleGroup: String? = null

    /**
     * Each entry "a,b" gives map["a"] = "b" and appends "b" to list. Entries need at least two
     * parts, otherwise indexing [1] throws. Extra parts are ignored. A repeated first part keeps
     * the last value in the map, while the list keeps both.
     */
    fun loadColours(resourceId: Int, list: ArrayList<String>?, map: HashMap<String, String>) {
        val colours = ArrayList(resourceRetriever.getStringArray(resourceId).toList())

        for (colour in colours) {
            // Trailing empty pieces are dropped, so "a,b," splits to ["a","b"].
            val keyValue = colour.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            list?.add(keyValue[1])
            map[keyValue[0]] = keyValue[1]
        }
    }

    /**
     * Passing null clears both highlights and leaves the shown side as it is.
     */
    fun highlightMuscleGroup(selectedKey: String?) {
        this.selectedMuscleGroup = selectedKey
        val highlightedMuscleGroup = selectedMuscleGroup

        if (highlightedMuscleGroup == null) {
            view.setFrontHighlightDrawable(null)
            view.setBackHighlightDrawable(null)
        } else {
            val frontIndex = frontColourList.indexOf(highlightedMuscleGroup)
            val backIndex = backColourList.indexOf(highlightedMuscleGroup)
            if (frontIndex >= 0) {
                // Same position in the typed array as in the list; -1 is the fallback when that
                // slot holds no resource.
                val index = frontImages!!.getResourceId(frontIndex, -1)
                view.setFrontHighlightDrawable(resourceRetriever.getDrawable(index))
            } else {
                view.setFrontHighlightDrawable(null)
            }

            if (backIndex >= 0) {
                val index = backImages!!.getResourceId(backIndex, -1)
                view.setBackHighlightDrawable(resourceRetriever.getDrawable(index))
            } else {
                view.setBackHighlightDrawable(null)
            }

            // Example: a key only in frontColourList while the back is shown gives isOnFront true,
            // so the figure turns to the front. A key on both sides turns nothing.
            val isOnBack = frontIndex < 0 && backIndex >= 0
            val isOnFront = backIndex < 0 && frontIndex >= 0

            if (isOnBack && this.frontShown) {
                view.resetAnimation()
                view.showBackView()
            } else if (isOnFront && !this.frontShown) {
                view.resetAnimation()
                view.showFrontView()
            }
        }
    }

    interface MuscleGroupView {
        fun setFrontHighlightDrawable(drawable: Drawable?)
        fun setBackHighlightDrawable(drawable: Drawable?)
        fun showFrontView()
        fun showBackView()
        /**
         * Returns the listener the view reports clicks to.
         */
        fun getMuscleGroupClickedListener(): MuscleGroupClickedListener?
        fun resetAnimation()
    }

    fun interface MuscleGroupClickedListener {
        /**
         * Receives the muscle group key and its display name; both are null when the touch hit no
         * known colour.
         */
        fun onMuscleGroupClicked(id: String?, name: String?)
    }
}
