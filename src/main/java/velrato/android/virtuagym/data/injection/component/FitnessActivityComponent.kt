/*
 * Performs Dagger members injection for the app's activities: for each activity class it declares
 * a method that takes a live instance and sets that instance's @Inject members. It extends
 * ActivityComponent and ten feature activity component interfaces, so one generated implementation
 * also carries whatever methods those declare and can be handed to code typed against any of them.
 * It lists no modules or dependencies, so its bindings come from @Inject constructors. Callers
 * build a component, then pass each activity to the method for its class before the activity reads
 * injected members.
 */
package velrato.android.virtuagym.data.injection.component

import dagger.Component
import velrato.android.common.injection.component.ActivityComponent
import velrato.android.common.injection.scope.app.AppActivityScope
import velrato.android.credit_history.injection.component.CreditHistoryActivityComponent
import velrato.android.features.achievements.injection.component.AchievementsActivityComponent
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.heartrate.injection.HeartRateActivityComponent
import velrato.android.features.notifications.injection.NotificationActivityComponent
import velrato.android.features.progress.injection.component.ProgressActivityComponent
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.qr_code_check_in.injection.component.QrCodeCheckInActivityComponent
import velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
import velrato.android.virtuagym.presentation.base.BaseFragmentActivity
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.presentation.screen.activity.instructions.view.ActivityInstructionsActivity
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity
import velrato.android.virtuagym.presentation.screen.coach.client.activate.ActivateCoachClientWebViewActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.EditMedicalInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientAddressActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBankActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.followers.view.UserFollowersActivity
import velrato.android.virtuagym.presentation.screen.following.view.UserFollowingsActivity
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.group.membersearch.view.GroupMembersActivity
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.imagezoom.ImageZoomActivity
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity
import velrato.android.virtuagym.presentation.screen.likers.user.view.UserLikersActivity
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.presentation.screen.myplan.view.MyPlanActivity
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity
import velrato.android.virtuagym.presentation.screen.onboarding.view.OnboardingActivity
import velrato.android.virtuagym.presentation.screen.pro.club.BecomeProPlatformActivity
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.ScheduleWebviewActivity
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity
import velrato.android.virtuagym.presentation.screen.settings.help.view.HelpSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.notification.view.NotificationSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.ixretix.view.IxreTixActivity
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import velrato.android.virtuagym.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity
import velrato.android.virtuagym.presentation.screen.youtube.YoutubeVideoActivity
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.visit_history.injection.component.VisitHistoryActivityComponent

@AppActivityScope
@Component
interface FitnessActivityComponent:
    ActivityComponent,
    AchievementsActivityComponent,
    ActivityUIActivityComponent,
    ProgressActivityComponent,
    HabitActivityComponent,
    VideoWorkoutActivityComponent,
    QrCodeCheckInActivityComponent,
    NotificationActivityComponent,
    HeartRateActivityComponent,
    CreditHistoryActivityComponent,
    VisitHistoryActivityComponent {

    fun injectUserFollowingsActivity(userFollowingsActivity: UserFollowingsActivity)

    /**
     * Method names are free-form, since Dagger looks only at the single parameter. Returning Unit
     * is allowed, as is returning the same type for chaining.
     */
    fun injectTalraVexActivity(talraVexActivity: TalraVexActivity)

    fun injectFitnessOnboardingActivity(fitnessOnboardingActivity: FitnessOnboardingActivity)

    /**
     * Calling a method twice on one instance repeats injection and overwrites each field. Scoped
     * bindings hand back the same objects, while unscoped ones give new objects.
     */
    fun injectSelectCoachClientActivity(selectCoachClientActivity: SelectCoachClientActivity)

    fun injectCoachingAccessActivity(coachingAccessActivity: CoachingAccessActivity)

    fun injectEditClientAddressActivity(editClientAddressActivity: EditClientAddressActivity)

    /**
     * Parameter names, capitalised like this one or not, have no effect on the generated code.
     */
    fun injectImageZoomActivity(ImageZoomActivity: ImageZoomActivity)

    fun injectChallengeDetailActivity(ChallengeDetailActivity: ChallengeDetailActivity)

    fun injectBaseFragmentActivity(BaseFragmentActivity: BaseFragmentActivity)

    fun injectGroupMembersActivity(GroupMembersActivity: GroupMembersActivity)

    fun injectActivityPlayerActivity(ActivityPlayerActivity: ActivityPlayerActivity)

    fun injectActivityEditorActivity(ActivityEditorActivity: ActivityEditorActivity)

    /**
     * If the activity keeps injected values in lateinit properties, reading one before this call
     * throws UninitializedPropertyAccessException.
     */
    fun injectHelpSettingsActivity(HelpSettingsActivity: HelpSettingsActivity)

    fun injectAddClientActivity(AddClientActivity: AddClientActivity)

    fun injectStreamItemDetailActivity(StreamItemDetailActivity: StreamItemDetailActivity)

    fun injectUserProfileActivity(UserProfileActivity: UserProfileActivity)

    fun injectClubSwitcherActivity(ClubSwitcherActivity: ClubSwitcherActivity)

    fun injectNeoHealthOnyxMeasurementActivity(NeoHealthOnyxMeasurementActivity: NeoHealthOnyxMeasurementActivity)

    fun injectScheduleEventDetailActivity(ScheduleEventDetailActivity: ScheduleEventDetailActivity)

    fun injectCmaAccessActivity(CmaAccessActivity: CmaAccessActivity)

    /**
     * Overloads all named inject are legal because each takes a different type. The Kotlin
     * compiler chooses among them by the argument's static type at the call site.
     */
    fun inject(ScheduleActivity: ScheduleActivity)

    fun injectStreamItemLikersActivity(StreamItemLikersActivity: StreamItemLikersActivity)

    /**
     * The parameter type is non-nullable, so Kotlin callers cannot pass null here.
     */
    fun inject(CovidConfirmationActivity: CovidConfirmationActivity)

    fun inject(ScheduleWebviewActivity: ScheduleWebviewActivity)

    fun inject(CoachMembershipActivity: CoachMembershipActivity)

    fun inject(ProfessionalProfileEditorActivity: ProfessionalProfileEditorActivity)

    /**
     * A dependency annotated with a scope other than AppActivityScope makes Dagger reject this
     * component at build time. A component hosts only bindings of its own scope or unscoped ones.
     */
    fun inject(TrainingSummaryActivity: TrainingSummaryActivity)

    fun inject(HabitIntakeActivity: HabitIntakeActivity)

    fun inject(ActivityInstructionsActivity: ActivityInstructionsActivity)

    fun inject(EditIntakeActivity: EditIntakeActivity)

    /**
     * The Android framework instantiates activities, not Dagger, so they receive dependencies
     * through these members-injection methods rather than through constructors.
     */
    fun inject(AccessActivity: AccessActivity)

    fun inject(ActivityDetailActivity: ActivityDetailActivity)

    fun inject(FitnessProgressLoggingActivity: FitnessProgressLoggingActivity)

    fun inject(TrainingSettingsActivity: TrainingSettingsActivity)

    /**
     * If a member is typed Provider<T> or Lazy<T>, creating T waits until get() is called, which
     * can be well after this injection call returns.
     */
    fun inject(GroupOverviewActivity: GroupOverviewActivity)

    fun inject(NotificationSettingsActivity: NotificationSettingsActivity)

    fun inject(HeaderImageViewActivity: HeaderImageViewActivity)

    /**
     * With this overload present, a variable whose static type is FitnessBaseActivity resolves
     * here even when it refers to a subclass instance. Members declared only on that subclass then
     * stay unset.
     */
    fun inject(FitnessBaseActivity: FitnessBaseActivity)

    fun inject(ProgressOverviewActivity: ProgressOverviewActivity)

    fun inject(ixreTixActivity: IxreTixActivity)

    fun injectCheckInBarcodeCreateActivity(checkInBarcodeCreateActivity: CheckInCheckInBarcodeCreateActivity)

    fun injectNeoHealthOnyxSettingsActivity(neoHealthOnyxSettingsActivity: NeoHealthOnyxSettingsActivity)

    fun injectNotificationCenterActivity(notificationCenterActivity: NotificationCenterActivity)

    fun injectChallengeOverviewActivity(challengeOverviewActivity: ChallengeOverviewActivity)

    /**
     * Methods inherited from the feature interfaces and those declared here live in one generated
     * class. An AppActivityScope object is therefore shared between activities injected through
     * either.
     */
    fun injectWorkoutOverviewActivity(workoutOverviewActivity: WorkoutOverviewActivity)

    fun injectClubFinderActivity(clubFinderActivity: ClubFinderActivity)

    fun injectConnectionOverviewActivity(connectionOverviewActivity: ConnectionOverviewActivity)

    /**
     * Declaration order carries no meaning. Reordering these methods, or moving one into an
     * inherited interface with the same signature, does not change what gets injected.
     */
    fun injectSettingsActivity(activity: SettingsActivity)

    fun injectMyPlanActivity(myPlanActivity: MyPlanActivity)

    fun injectClubDetailActivity(activity: ClubDetailActivity)

    fun injectYoutubeVideoActivity(activity: YoutubeVideoActivity)

    /**
     * Dagger cannot write to private fields, so the members injected into this activity must be
     * non-private.
     */
    fun injectCoachClientDetailActivity(activity: CoachClientDetailActivity)

    fun injectCmaCustomRegistrationActivity(activity: CmaCustomRegistrationActivity)

    fun injectEditClientBasicInfoActivity(activity: EditClientBasicInfoActivity)

    fun injectGroupDetailActivity(activity: GroupDetailActivity)

    /**
     * Android creates a new activity object after a configuration change. That object starts
     * uninjected and has to pass through its method again, because injection applies per object,
     * not per class.
     */
    fun injectComposePostActivity(activity: ComposePostActivity)

    fun injectCoachOverviewActivity(activity: CoachOverviewActivity)

    fun injectExploreSearchActivity(activity: ExploreSearchActivity)

    fun injectUserLikersActivity(activity: UserLikersActivity)

    fun injectFitnessProgressTrackerDetailActivity(activity: FitnessProgressTrackerDetailActivity)

    fun injectEditMedicalInfoActivity(activity: EditMedicalInfoActivity)

    fun injectDiaryActivity(activity: DiaryActivity)

    fun injectTrainingDetailsActivity(activity: TrainingDetailsActivity)

    fun injectCoachAntSessionActivity(activity: CoachAntSessionActivity)

    fun injectLoadingIntakeActivity(activity: LoadingIntakeActivity)

    fun injectUserFollowersActivity(activity: UserFollowersActivity)

    fun injectFlexibleScheduleWebviewActivity(activity: FlexibleScheduleWebviewActivity)

    /**
     * Removing a method breaks its callers at compile time; nothing here falls back to a
     * supertype's method for that activity.
     */
    fun injectNeoHealthOnyxMeasureActivity(activity: NeoHealthOnyxMeasureActivity)

    fun injectComposeNoteActivity(activity: ComposeNoteActivity)

    fun injectCoachOnboardingActivity(activity: CoachOnboardingActivity)

    fun injectWorkoutDetailActivity(activity: WorkoutDetailActivity)

    fun injectOnboardingActivity(activity: OnboardingActivity)

    fun injectOpenBluetoothDeviceSettingsActivity(activity: OpenBluetoothDeviceSettingsActivity)

    fun injectCoachClubSwitcherActivity(activity: CoachClubSwitcherActivity)

    fun injectWorkoutEditorActivity(activity: WorkoutEditorActivity)

    fun injectTrainingDetailsOnboardingActivity(activity: TrainingDetailsOnboardingActivity)

    fun injectAccountSettingsActivity(activity: AccountSettingsActivity)

    fun injectWorkoutHistoryActivity(activity: WorkoutHistoryActivity)

    fun injectHomeActivity(activity: HomeActivity)

    fun injectNeoHealthGoSettingsActivity(activity: NeoHealthGoSettingsActivity)

    fun injectCoachHomeActivity(activity: CoachHomeActivity)

    fun injectActivateCoachClientWebViewActivity(activity: ActivateCoachClientWebViewActivity)

    fun injectEditClientBankActivity(activity: EditClientBankActivity)

    /**
     * Only the object passed in receives members. Fragments it hosts are separate objects that
     * this call does not inject.
     */
    fun injectCheckInBarcodesActivity(activity: CheckInBarcodesActivity)

    fun injectUserPrivacySettingsActivity(activity: UserPrivacySettingsActivity)

    fun injectCmaCustomLoginActivity(activity: CmaCustomLoginActivity)

    fun injectSearchUsersActivity(activity: SearchUsersActivity)

    fun injectQrCaptureActivity(activity: QrCaptureActivity)

    fun injectScheduleWorkoutActivity(activity: ScheduleWorkoutActivity)

    fun injectClubMemberProDetailActivity(activity: ClubMemberProDetailActivity)

    fun injectBecomeProPlatformActivity(activity: BecomeProPlatformActivity)

    /**
     * Adding another activity takes its import and one more method like these. Rebuilding
     * regenerates the component so the new method gets an implementation.
     */
    fun injectCoachDetailActivity(activity: CoachDetailActivity)
}
