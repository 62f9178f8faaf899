/*
 * Dagger component implementation for the video workout list views. It has one injection method
 * for the overview screen's view holder and one for the video collection widget. The Builder takes
 * no arguments and the implementation keeps no fields, so neither view shares state through this
 * class.
 */
package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;

@DaggerGenerated
public final class DaggerVideoWorkoutViewComponent {

    /**
     * Has only a no-argument constructor; nothing is configured before use.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    /**
     * Stateless; it declares only the two injection methods that the interface requires.
     */
    public static final class VideoWorkoutViewComponentImpl implements VideoWorkoutViewComponent {

        @Override // velrato.android.features.vod.injection.component.VideoWorkoutViewComponent
        public final void injectViewHolder(VideoWorkoutViewHolder videoWorkoutViewHolder) {
            throw null;
        }

        @Override // velrato.android.features.vod.injection.component.VideoWorkoutViewComponent
        public final void injectCollectionWidget(VideoWorkoutCollectionWidget videoWorkoutCollectionWidget) {
            throw null;
        }
    }
}
