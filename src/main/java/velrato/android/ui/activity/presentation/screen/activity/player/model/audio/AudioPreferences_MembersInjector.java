/*
 * Dagger members injector for AudioPreferences; injectMembers never reads its argument and
 * executes throw null, so each call raises a NullPointerException.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioPreferences_MembersInjector implements MembersInjector<AudioPreferences> {
  @Override
  public void injectMembers(AudioPreferences instance) {
    throw null;
  }
}
