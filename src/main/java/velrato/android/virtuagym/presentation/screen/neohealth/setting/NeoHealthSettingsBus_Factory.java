/*
 * Dagger Factory that hands NeoHealthSettingsBus objects to the injection graph; it has no fields
 * and no provider dependencies to wire in.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.setting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthSettingsBus_Factory implements Factory<NeoHealthSettingsBus> {
  @Override
  public NeoHealthSettingsBus get() {
    // Each call builds a new bus; nothing is cached, so two calls never return the same object.
    return new NeoHealthSettingsBus();
  }

  public static final class InstanceHolder {
    static {
      new NeoHealthSettingsBus_Factory();
    }
  }
}
