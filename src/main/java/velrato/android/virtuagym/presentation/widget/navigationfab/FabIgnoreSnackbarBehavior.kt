/*
 * Replaces the button's CoordinatorLayout behaviour so it follows upward shifts of its sibling
 * views, apart from snackbars.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import kotlin.math.min

class FabIgnoreSnackbarBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<FloatingActionButton>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean {
        // Every sibling that is not a snackbar counts as a dependency.
        return dependency !is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean {
        // Only upward offsets carry over: a dependency at -120 moves the button to -120, while one
        // at +50 leaves it at 0.
        child.translationY = min(0f, dependency.translationY)
        return true
    }
}
