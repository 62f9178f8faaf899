/*
 * Dagger factory for WifiConnectInteractor whose get builds an interactor with the no-argument
 * constructor and then executes throw null, raising a NullPointerException, so no call returns.
 */
package velrato.android.virtuagym.data.wifi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WifiConnectInteractor_Factory implements Factory<WifiConnectInteractor> {
  @Override
  public WifiConnectInteractor get() {
    new WifiConnectInteractor();
    throw null;
  }
}
