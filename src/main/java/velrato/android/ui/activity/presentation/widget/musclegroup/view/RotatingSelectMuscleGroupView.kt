/*
 * Custom RelativeLayout that shows a front or back body figure and acts as the presenter's
 * MuscleGroupView. On construction it injects, inflates its layout, wires the touch and rotate
 * handlers, and registers itself with the presenter. If the presenter's image arrays are not
 * loaded yet, it also fills the colour tables, the key-to-name map and the typed arrays. On a
 * touch release it reads the colour of the touch-map image under the finger and maps it to a key
 * through the visible side's table. It then asks the presenter to highlight that key and reports
 * it to the listener. Switching sides updates presenter.frontShown, the animator child and the
 * touch-map image together, so each lookup uses the table that matches the visible figure.
 */
package velrato.android.ui.activity.presentation.widget.musclegroup.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_select_musclegroups.view.*

@StabilityInferred(parameters = 0)
class RotatingSelectMuscleGroupView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SelectMuscleGroupPresenter.MuscleGroupView {

    // Filled by the injection call at the start of init; every later step in init uses it.
    public @Inject lateinit var presenter: SelectMuscleGroupPresenter
    // Must be set through setMuscleGroupClickedListener before the first touch release, or that
    // release throws UninitializedPropertyAccessException.
    lateinit var muscleClickedListener: SelectMuscleGroupPresenter.MuscleGroupClickedListener

    init {
        // Must run before any presenter access below.
        InjectorActivityUI.viewComponent(this).injectRotatingSelectMuscleGroupView(this)

        // Inflation creates touch, button_rotate, animator and the highlight views referenced
        // through the synthetic properties.
        View.inflate(context, R.layout.widget_select_musclegroups, this)

        // Resolves the touched muscle group from the colour of the touch map under the finger.
        touch.setOnTouchListener { touchView, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The cached bitmap is copied before the cache is switched off, so the pixel read
                // below works on a bitmap this handler owns.
                touchView.isDrawingCacheEnabled = true
                val cache = touchView.drawingCache
                val touchMap = if (cache != null) Bitmap.createBitmap(cache) else null
                touchView.isDrawingCacheEnabled = false
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Releases outside the view's bounds, or with no cache, are ignored.
                if (touchMap != null && x in 0 until touchMap.width && y in 0 until touchMap.height) {
                    // Alpha is masked off, so a pixel 0xFFFF0000 becomes "#FF0000", the form used
                    // as the table key.
                    val colour = String.format("#%06X", 0xFFFFFF and touchMap.getPixel(x, y))
                    val colours = if (presenter.frontShown) presenter.frontColours else presenter.backColours
                    // An unknown colour yields a null key, which clears both highlights and
                    // reports null for key and name.
                    val key = colours[colour]
                    presenter.highlightMuscleGroup(key)
                    muscleClickedListener.onMuscleGroupClicked(key, presenter.keysToNames[key])
                }
            }
            // Consuming every event, including ACTION_DOWN, is what lets the listener receive the
            // later ACTION_UP.
            true
        }
        button_rotate.setOnClickListener {
            if (presenter.frontShown) showBackView() else showFrontView()
        }
        // Set before any highlight call, because the presenter calls back into this view.
        presenter.view = this

        // When both arrays are already set, loading is skipped, so loadColours does not append the
        // same entries to the lists again.
        if (presenter.frontImages == null || presenter.backImages == null) {
            presenter.loadColours(R.array.musclegroup_colours_front, presenter.frontColourList, presenter.frontColours)
            presenter.loadColours(R.array.musclegroup_colours_back, presenter.backColourList, presenter.backColours)

            // Writes the pairs into presenter.keysToNames, pairing key i with name i.
            fun createMap(keyResId: Int, valueResId: Int): MutableMap<String, String> {
                val map: MutableMap<String, String> = presenter.keysToNames ?: HashMap()
                val keys = presenter.resourceRetriever.getStringArray(keyResId)
                val values = presenter.resourceRetriever.getStringArray(valueResId)

                // Arrays of different length throw IllegalArgumentException naming both sizes.
                require(keys.size == values.size) { "Arrays must be same size (keys: ${keys.size}, values:" + values.size + ")" }
                keys.indices.forEach {
                    map[keys[it]] = values[it]
                }

                return map
            }

            createMap(R.array.musclegroup_keys, R.array.musclegroup_names)
            presenter.frontImages = presenter.resourceRetriever.getTypedArray(R.array.musclegroup_images_front)
            presenter.backImages = presenter.resourceRetriever.getTypedArray(R.array.musclegroups_images_back)
        }
    }

    // Animator child positions: 0 is the front figure, 1 the back.
    private val backChildIndex = 1

    // The flag, the animator child and the touch map change together, so the next touch is looked
    // up in backColours against the back touch image.
    override fun showBackView() {
        presenter.frontShown = false
        animator.displayedChild = backChildIndex
        touch.setImageResource(R.drawable.man_back_touch)
    }

    override fun showFrontView() {
        presenter.frontShown = true
        animator.displayedChild = FRONT_CHILD_INDEX
        touch.setImageResource(R.drawable.man_front_touch)
    }

    override fun resetAnimation() {
        animator.setAnimateFirstView(false)
    }

    fun setMuscleGroupClickedListener(muscleGroupClickedListener: SelectMuscleGroupPresenter.MuscleGroupClickedListener) {
        muscleClickedListener = muscleGroupClickedListener
    }

    override fun getMuscleGroupClickedListener(): SelectMuscleGroupPresenter.MuscleGroupClickedListener = muscleClickedListener

    override fun setBackHighlightDrawable(drawable: Drawable?) {
        highlight_back.setImageDrawable(drawable)
    }

    override fun setFrontHighlightDrawable(drawable: Drawable?) {
        highlight_front.setImageDrawable(drawable)
    }

    companion object {
        const val FRONT_CHILD_INDEX = 0
    }
}
