/*
 * Implements Dagger's MembersInjector for AchievementViewHolder; injectMembers, its only method,
 * touches no part of the given holder, so no field of it is ever injected.
 */
package velrato.android.features.achievements.presentation.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AchievementViewHolder_MembersInjector implements MembersInjector<AchievementViewHolder> {
  @Override
  public final void injectMembers(AchievementViewHolder instance) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
