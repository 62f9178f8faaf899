/*
 * Dagger members injector that fills the presenter and dialogFactory fields of a
 * CoachMembershipActivity the platform has already created. The two providers are stored when the
 * injector is built, and each is asked for a value only when injectMembers runs. The static inject
 * methods write one field each, so generated components can also call them directly.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CoachMembershipActivity_MembersInjector implements MembersInjector<CoachMembershipActivity> {
  /**
   * Asked for a value on each injectMembers call; whether that value is new or shared depends on
   * how the presenter is bound.
   */
  private final Provider<CoachMembershipPresenter> presenterProvider;

  private final Provider<DialogFactory> dialogFactoryProvider;

  public CoachMembershipActivity_MembersInjector(Provider<CoachMembershipPresenter> presenterProvider,
      Provider<DialogFactory> dialogFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
  }

  @Override
  public void injectMembers(CoachMembershipActivity instance) {
    // The presenter is set before the dialog factory; each provider's get runs right before its
    // field is written.
    injectPresenter(instance, presenterProvider.get());
    injectDialogFactory(instance, dialogFactoryProvider.get());
  }

  /**
   * Static entry point Dagger uses to build the injector from the two providers, in the same order
   * as the constructor.
   */
  public static MembersInjector<CoachMembershipActivity> create(
      Provider<CoachMembershipPresenter> presenterProvider,
      Provider<DialogFactory> dialogFactoryProvider) {
    return new CoachMembershipActivity_MembersInjector(presenterProvider, dialogFactoryProvider);
  }

  /**
   * The annotation records the fully qualified field this method writes, so Dagger can match it to
   * the field it injects.
   */
  @InjectedFieldSignature("velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity.presenter")
  public static void injectPresenter(CoachMembershipActivity instance,
      CoachMembershipPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity.dialogFactory")
  public static void injectDialogFactory(CoachMembershipActivity instance,
      DialogFactory dialogFactory) {
    instance.dialogFactory = dialogFactory;
  }
}
