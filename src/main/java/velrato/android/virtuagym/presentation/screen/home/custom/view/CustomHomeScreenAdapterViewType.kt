/*
 * Three distinct view-type keys, counting down from Int.MAX_VALUE.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

object CustomHomeScreenAdapterViewType {
    val HEADER = Int.MAX_VALUE
    val TILE = Int.MAX_VALUE - 1
    val BANNER = Int.MAX_VALUE - 2
}
