/*
 * Dagger Factory for UserProfileBus, needing no dependencies and holding no state between calls.
 */
package velrato.android.virtuagym.presentation.screen.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileBus_Factory implements Factory<UserProfileBus> {
  @Override
  public UserProfileBus get() {
    // Every get() returns a freshly constructed UserProfileBus, since this factory keeps no
    // reference to earlier ones.
    return new UserProfileBus();
  }

  public static final class InstanceHolder {
    static {
      new UserProfileBus_Factory();
    }
  }
}
