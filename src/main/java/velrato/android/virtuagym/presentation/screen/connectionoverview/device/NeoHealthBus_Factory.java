/*
 * Dagger factory for NeoHealthBus whose get() builds a new bus with the no-argument constructor
 * and keeps no reference to it.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthBus_Factory implements Factory<NeoHealthBus> {

  @Override
  public NeoHealthBus get() {
    return new NeoHealthBus();
  }

  /**
   * Its static block runs once, at first initialization of this holder class.
   */
  public static final class InstanceHolder {
    static {
      new NeoHealthBus_Factory();
    }
  }
}
