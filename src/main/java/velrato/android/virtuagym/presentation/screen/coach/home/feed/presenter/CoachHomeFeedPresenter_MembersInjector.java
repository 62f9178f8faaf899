/*
 * Implements Dagger's MembersInjector contract for CoachHomeFeedPresenter; injectMembers takes a
 * presenter that already exists instead of creating one.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CoachHomeFeedPresenter_MembersInjector implements MembersInjector<CoachHomeFeedPresenter> {
  @Override
  public void injectMembers(CoachHomeFeedPresenter instance) {
    throw null;
  }
}
