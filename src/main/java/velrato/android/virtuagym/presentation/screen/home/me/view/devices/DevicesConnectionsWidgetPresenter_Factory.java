/*
 * Dagger factory for DevicesConnectionsWidgetPresenter, marked with empty qualifier and scope
 * metadata; get() creates the widget presenter through its no-argument constructor, taking no
 * dependencies.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DevicesConnectionsWidgetPresenter_Factory implements Factory<DevicesConnectionsWidgetPresenter> {
  @Override
  public DevicesConnectionsWidgetPresenter get() {
    new DevicesConnectionsWidgetPresenter();
    throw null;
  }
}
