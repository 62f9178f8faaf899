/*
 * Applies one visibility change to view when run: kind 0 calls makeGone, kind 1 sets INVISIBLE,
 * other kinds call makeVisible.
 */
package velrato.android.common.extensions

import android.view.View

class FadeRunnable(val kind: Int, private val view: View) : Runnable {
    override fun run() {
        when (kind) {
            0 -> view.makeGone()
            1 -> view.visibility = View.INVISIBLE
            else -> view.makeVisible()
        }
    }
}
