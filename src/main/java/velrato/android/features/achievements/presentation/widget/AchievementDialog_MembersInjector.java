/*
 * Implements Dagger's MembersInjector for AchievementDialog; injectMembers, its only method,
 * touches no part of the given dialog, so no field of it is ever injected.
 */
package velrato.android.features.achievements.presentation.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AchievementDialog_MembersInjector implements MembersInjector<AchievementDialog> {
  @Override
  public final void injectMembers(AchievementDialog instance) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
