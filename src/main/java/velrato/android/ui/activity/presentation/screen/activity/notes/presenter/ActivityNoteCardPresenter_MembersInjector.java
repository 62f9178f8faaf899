/*
 * Dagger members injector for ActivityNoteCardPresenter; injectMembers never reads its argument
 * and executes throw null, so each call raises a NullPointerException.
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
public final class ActivityNoteCardPresenter_MembersInjector implements MembersInjector<ActivityNoteCardPresenter> {
  @Override
  public void injectMembers(ActivityNoteCardPresenter instance) {
    throw null;
  }
}
