/*
 * Dagger factory for AchievementPresenter whose get() calls the presenter's no-argument
 * constructor.
 */
package velrato.android.features.achievements.presentation.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementPresenter_Factory implements Factory<AchievementPresenter> {
  @Override
  public final AchievementPresenter get() {
    new AchievementPresenter();
    throw null;
  }
}
