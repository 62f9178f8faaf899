/*
 * Dagger factory for ActivityNoteCardPresenter whose get builds a presenter with the no-argument
 * constructor and then executes throw null, raising a NullPointerException, so no call returns.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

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
public final class ActivityNoteCardPresenter_Factory implements Factory<ActivityNoteCardPresenter> {
  @Override
  public ActivityNoteCardPresenter get() {
    new ActivityNoteCardPresenter();
    throw null;
  }
}
