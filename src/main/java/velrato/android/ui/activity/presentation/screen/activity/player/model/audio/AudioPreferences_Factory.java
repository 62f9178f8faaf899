/*
 * Dagger factory for AudioPreferences whose get builds an instance with the no-argument
 * constructor and then executes throw null, raising a NullPointerException, so no call returns.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio;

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
public final class AudioPreferences_Factory implements Factory<AudioPreferences> {
  @Override
  public AudioPreferences get() {
    new AudioPreferences();
    throw null;
  }
}
