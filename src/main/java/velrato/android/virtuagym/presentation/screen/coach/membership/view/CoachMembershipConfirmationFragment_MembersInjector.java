/*
 * Dagger members injector for the fragment. On each call, injectMembers asks the provider for a
 * presenter and assigns it through the static injectPresenter, which component code can also call
 * directly. Whether each call gets a new presenter depends on the provider's binding.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipConfirmationPresenter;

import javax.inject.Provider;

/**
 * Sets the fragment's injected presenter from the provider given at creation.
 */
@DaggerGenerated
@QualifierMetadata
public final class CoachMembershipConfirmationFragment_MembersInjector implements MembersInjector<CoachMembershipConfirmationFragment> {
  private final Provider<CoachMembershipConfirmationPresenter> presenterProvider;

  public CoachMembershipConfirmationFragment_MembersInjector(Provider<CoachMembershipConfirmationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CoachMembershipConfirmationFragment instance) {
    // provider.get() runs on every injection, so injecting twice can replace the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipConfirmationFragment.presenter")
  public static void injectPresenter(CoachMembershipConfirmationFragment instance,
      CoachMembershipConfirmationPresenter presenter) {
    // Writes the field directly, which works because a lateinit property exposes its backing field
    // with the property's visibility.
    instance.presenter = presenter;
  }
}
