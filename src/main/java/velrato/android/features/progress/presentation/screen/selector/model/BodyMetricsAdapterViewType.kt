/*
 * Integer view-type codes telling primary metric rows from suggested ones.
 */
package velrato.android.features.progress.presentation.screen.selector.model

object BodyMetricsAdapterViewType {
    const val PRIMARY: Int = 1
    const val SUGGESTED: Int = 2
}
