/*
 * Dagger component implementation for the video workout screens. VideoWorkoutActivityComponentImpl
 * has one injection method for the detail activity and one for the overview activity. Each method
 * constructs the presenter for its screen. The Builder takes no arguments and the implementation
 * has no fields, so no object is shared between the two screens or between calls.
 */
package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter;
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;

@DaggerGenerated
public final class DaggerVideoWorkoutActivityComponent {

    /**
     * Has only a no-argument constructor and no setters, so it carries no dependencies into the
     * component.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    /**
     * Keeps no fields, so every injection call starts from nothing and builds its own objects.
     */
    public static final class VideoWorkoutActivityComponentImpl implements VideoWorkoutActivityComponent {

        @Override // velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
        public final void injectDetailActivity(VideoWorkoutDetailActivity videoWorkoutDetailActivity) {
            // A new detail presenter is created on each call rather than reused.
            new VideoWorkoutDetailPresenter();
            throw null;
        }

        @Override // velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
        public final void injectOverviewActivity(VideoWorkoutOverviewActivity videoWorkoutOverviewActivity) {
            // The overview screen gets its own presenter instance, separate from the detail
            // screen's.
            new VideoWorkoutOverviewPresenter();
            throw null;
        }
    }
}
