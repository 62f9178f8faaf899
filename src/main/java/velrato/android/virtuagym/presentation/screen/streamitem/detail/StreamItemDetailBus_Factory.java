/*
 * Dagger Factory that supplies StreamItemDetailBus objects to the graph; it takes no dependencies
 * and keeps no fields between calls.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StreamItemDetailBus_Factory implements Factory<StreamItemDetailBus> {
  @Override
  public StreamItemDetailBus get() {
    // A new bus is built on every call and none is cached here, so separate callers each receive
    // their own instance.
    return new StreamItemDetailBus();
  }

  public static final class InstanceHolder {
    static {
      new StreamItemDetailBus_Factory();
    }
  }
}
