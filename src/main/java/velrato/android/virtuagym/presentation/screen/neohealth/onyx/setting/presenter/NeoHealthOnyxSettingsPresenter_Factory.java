/*
 * Dagger factory for NeoHealthOnyxSettingsPresenter, carrying empty qualifier and scope metadata;
 * get() creates the settings presenter through its no-argument constructor, with no dependencies
 * passed.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NeoHealthOnyxSettingsPresenter_Factory implements Factory<NeoHealthOnyxSettingsPresenter> {
  @Override
  public NeoHealthOnyxSettingsPresenter get() {
    new NeoHealthOnyxSettingsPresenter();
    throw null;
  }
}
