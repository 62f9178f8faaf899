/*
 * Dagger factory that hands out ConnectionSupportedDevicesItemDelegateAdapter objects through
 * get(), with no dependencies and no shared state between calls.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionSupportedDevicesItemDelegateAdapter_Factory implements Factory<ConnectionSupportedDevicesItemDelegateAdapter> {

  /**
   * Each call returns a new object, so callers never share one adapter.
   */
  @Override
  public ConnectionSupportedDevicesItemDelegateAdapter get() {
    return new ConnectionSupportedDevicesItemDelegateAdapter();
  }

  /**
   * The JVM runs this static block once, when InstanceHolder is first initialized.
   */
  public static final class InstanceHolder {
    static {
      new ConnectionSupportedDevicesItemDelegateAdapter_Factory();
    }
  }
}
