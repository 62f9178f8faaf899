/*
 * Dagger members injector for ActivityNotesActivity; injectMembers never reads its argument and
 * executes throw null, so each call raises a NullPointerException.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityNotesActivity_MembersInjector implements MembersInjector<ActivityNotesActivity> {
  @Override
  public void injectMembers(ActivityNotesActivity instance) {
    throw null;
  }
}
