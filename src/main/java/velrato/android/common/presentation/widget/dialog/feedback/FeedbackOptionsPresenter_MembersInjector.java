/*
 * A Dagger MembersInjector for FeedbackOptionsPresenter. injectMembers forwards to the static
 * inject, which assigns nothing, so calling either one leaves the presenter's fields as they were.
 */
package velrato.android.common.presentation.widget.dialog.feedback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * The components set every injected field of the presenter themselves before calling inject, so
 * nothing is left to set here.
 */
@DaggerGenerated
@QualifierMetadata
public final class FeedbackOptionsPresenter_MembersInjector implements MembersInjector<FeedbackOptionsPresenter> {

  @Override
  public void injectMembers(FeedbackOptionsPresenter instance) {
    inject(instance);
  }

  public static void inject(FeedbackOptionsPresenter instance) {
  }
}
