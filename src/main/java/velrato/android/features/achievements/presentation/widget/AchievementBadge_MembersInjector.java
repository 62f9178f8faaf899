/*
 * Implements Dagger's MembersInjector for AchievementBadge; injectMembers, its only method,
 * touches no part of the given badge, so no field of it is ever injected.
 */
package velrato.android.features.achievements.presentation.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AchievementBadge_MembersInjector implements MembersInjector<AchievementBadge> {
  @Override
  public final void injectMembers(AchievementBadge instance) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
