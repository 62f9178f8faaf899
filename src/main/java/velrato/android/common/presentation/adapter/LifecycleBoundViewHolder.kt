/*
 * Contract for view holders that the adapter calls recycle() on when they are recycled.
 */
package velrato.android.common.presentation.adapter

interface LifecycleBoundViewHolder {
    fun recycle()
}
