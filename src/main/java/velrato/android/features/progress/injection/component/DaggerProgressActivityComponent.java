/*
 * Implements the progress activity injection interface with one method per screen: logging,
 * metrics selector and tracker detail. Each method creates a new presenter of the matching type
 * and then throws, and none of them writes to the activity passed in. The component holds no
 * fields or shared state, and its Builder declares no members or build method.
 */
package velrato.android.features.progress.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter;
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity;
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter;
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity;
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter;
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity;

@DaggerGenerated
public final class DaggerProgressActivityComponent {
    public static final class ProgressActivityComponentImpl implements ProgressActivityComponent {
        @Override
        public final void injectLoggingActivity(final ProgressLoggingActivity progressLoggingActivity) {
            // A fresh presenter is constructed on every call, and nothing caches or reuses it.
            new ProgressLoggingPresenter();
            throw null;
        }

        @Override
        public final void injectMetricsSelectorActivity(final ProgressMetricsSelectorActivity progressMetricsSelectorActivity) {
            new ProgressMetricsSelectorPresenter();
            throw null;
        }

        @Override
        public final void injectTrackerDetailActivity(final ProgressTrackerDetailActivity progressTrackerDetailActivity) {
            new ProgressTrackerDetailPresenter();
            throw null;
        }
    }

    public static final class Builder
    {
    }
}
