/*
 * Unscoped Dagger factory for AchievementBus: every get() builds a new bus, so each consumer it
 * serves gets its own instance.
 */
package velrato.android.features.achievements.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementBus_Factory implements Factory<AchievementBus> {
  @Override
  public final AchievementBus get() {
    return new AchievementBus();
  }

  public static final class InstanceHolder {
    static {
      new AchievementBus_Factory();
    }
  }
}
