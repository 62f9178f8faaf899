/*
 * Dagger factory for NeoHealthOnyxSettingsModel, declaring no qualifier or scope values; get()
 * builds the settings model with its no-argument constructor.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NeoHealthOnyxSettingsModel_Factory implements Factory<NeoHealthOnyxSettingsModel> {
  @Override
  public NeoHealthOnyxSettingsModel get() {
    new NeoHealthOnyxSettingsModel();
    throw null;
  }
}
