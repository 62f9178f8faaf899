/*
 * Dagger Factory for AchievementAdapter: each get call constructs a new adapter with its
 * no-argument constructor, so no adapter is cached or shared between calls. The nested holder's
 * static block builds one factory when that class is first initialized.
 */
package velrato.android.features.achievements.presentation.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@SuppressWarnings("all")
@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AchievementAdapter_Factory implements Factory<AchievementAdapter> {
  @Override
  public final AchievementAdapter get() {
    return new AchievementAdapter();
  }

  public static final class InstanceHolder {
    static {
      new AchievementAdapter_Factory();
    }
  }
}
