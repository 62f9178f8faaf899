/*
 * Declares the member injection a progress metrics fragment needs from whatever component
 * implements it.
 */
package velrato.android.features.progress.injection.component

import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment

/**
 * The progress screens' fragment injections; the app's fragment component implements it.
 */
interface ProgressFragmentComponent {
    fun inject(fragment: ProgressMetricsFragment)
}
