/*
 * Dagger MembersInjector for AchievementPresenter, the hook Dagger uses to set fields on a
 * presenter that already exists.
 */
package velrato.android.features.achievements.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AchievementPresenter_MembersInjector implements MembersInjector<AchievementPresenter> {
  @Override
  public final void injectMembers(AchievementPresenter instance) {
    throw null;
  }
}
