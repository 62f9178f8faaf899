/*
 * Declares a view-scoped Dagger component that injects the progress card and the view holders of
 * the detail list and graph items. Each view obtains it through InjectorProgress, keyed by that
 * view.
 */
package velrato.android.features.progress.injection.component

import dagger.Component

import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard

@ViewScope
@Component
interface ProgressViewComponent {
    fun injectProgressCard(progressCard: ProgressCard)
    fun injectListItemViewHolder(viewHolder: ProgressDetailListItemDelegateAdapter.ViewHolder)
    fun injectGraphItemViewHolder(viewHolder: ProgressDetailGraphItemDelegateAdapter.ViewHolder)
}
