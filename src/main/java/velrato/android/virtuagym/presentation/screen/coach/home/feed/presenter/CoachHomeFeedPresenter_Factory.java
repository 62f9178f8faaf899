/*
 * Dagger factory for CoachHomeFeedPresenter; get calls the presenter's no-argument constructor and
 * takes no dependencies through this factory.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter.CoachHomeFeedPresenter} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoachHomeFeedPresenter_Factory implements Factory<CoachHomeFeedPresenter> {
  @Override
  public CoachHomeFeedPresenter get() {
    new CoachHomeFeedPresenter();
    throw null;
  }
}
