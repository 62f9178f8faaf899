/*
 * View type ids that GroupCardItemAdapter uses to choose a card delegate.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

object GroupCardViewType {
    const val groupViewType = 0
    const val moreViewType = 1
}
