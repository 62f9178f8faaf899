/*
 * Dagger members injector for ActivityNotesPresenter; injectMembers never reads its argument and
 * executes throw null, so each call raises a NullPointerException.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityNotesPresenter_MembersInjector implements MembersInjector<ActivityNotesPresenter> {
  @Override
  public void injectMembers(ActivityNotesPresenter instance) {
    throw null;
  }
}
