/*
 * Dagger factory for MerakiWifiInteractor; get calls the interactor's no-argument constructor and
 * takes no dependencies through this factory.
 */
package velrato.android.virtuagym.domain.wifi.meraki;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.wifi.meraki.MerakiWifiInteractor} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MerakiWifiInteractor_Factory implements Factory<MerakiWifiInteractor> {
  @Override
  public MerakiWifiInteractor get() {
    new MerakiWifiInteractor();
    throw null;
  }
}
