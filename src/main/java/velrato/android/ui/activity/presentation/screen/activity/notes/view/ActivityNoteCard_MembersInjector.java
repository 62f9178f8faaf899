/*
 * Dagger members injector for ActivityNoteCard; injectMembers never reads its argument and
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
public final class ActivityNoteCard_MembersInjector implements MembersInjector<ActivityNoteCard> {
  @Override
  public void injectMembers(ActivityNoteCard instance) {
    throw null;
  }
}
