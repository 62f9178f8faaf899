/*
 * Implements a Dagger fragment component by hand-built object graphs: the Builder checks that a
 * fragment module and an application component were supplied, fills in a default navigation
 * module, and creates FitnessFragmentComponentImpl. Each inject method constructs the
 * collaborators for one fragment, dialog or view and writes them into its fields, usually building
 * a presenter completely before assigning it. The create methods call one another to assemble
 * shared kinds of helper; for example, a Navigator pulls in an ExternalActionHandler, an
 * AnalyticsInteractor and an ActivityFactory. Only the fragment Lifecycle and Context are memoized
 * per component, and each call to createUserDetails returns a new UserDetails. Values read from
 * the application component or the fragment module are null-checked before use, and a null ends
 * the injection with a NullPointerException.
 */
package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository;
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.note.MemberNoteMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.contact.ContactRetriever;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.qr.QrCodeGenerator;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.group.response.GroupApiResponseParser;
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userfollowings.requester.UserFollowingsRequester;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.api.usersearch.requester.UserSearchRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.db.user.UserRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.app.AppFragmentModule;
import velrato.android.common.injection.module.app.AppFragmentModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.app.AppFragmentModule_ProvidesContextFactory;
import velrato.android.common.injection.module.app.AppFragmentModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.presenter.CalendarPagePresenter;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarPageFragment;
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment;
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.features.connections.domain.model.googlefit.GoogleFit;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityMapper;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitClient;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricWeightInteractor;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.screen.overview.metrics.presenter.ProgressMetricsPresenter;
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor;
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor;
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor;
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentAdapter;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.ActivityCalendarDayItemRepository;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment;
import velrato.android.virtuagym.data.barcode.BarcodeImageGenerator;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPagePresenter;
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerPageFragment;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information.ChallengeInformationFragment;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter.ChallengeLeaderboardPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardFragment;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model.ChallengeUpdatesRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.presenter.ChallengeUpdatesPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.view.ChallengeUpdatesFragment;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.presenter.CheckInBarcodePresenter;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view.CheckInBarcodeFragment;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderList;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog;
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.CoachClientAccountPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.activate.WebViewAuthFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.basicinfo.AddClientBasicInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverviewInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverviewNoteItemMapper;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter.NoteOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.performance.presenter.CoachClientPerformancePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.plan.presenter.CoachClientPlanPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment;
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor;
import velrato.android.virtuagym.presentation.screen.coach.home.account.presenter.CoachHomeAccountPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel;
import velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter.CoachHomeClientListPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment;
import velrato.android.virtuagym.presentation.screen.coach.home.feed.model.CoachHomeFeedInteractor;
import velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter.CoachHomeFeedPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment;
import velrato.android.virtuagym.presentation.screen.coach.home.library.presenter.CoachHomeLibraryPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipConfirmationPresenter;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipConfirmationFragment;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipConfirmationFragment_MembersInjector;
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment;
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus;
import velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus;
import velrato.android.virtuagym.presentation.screen.home.community.model.HomeCommunityRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.home.community.presenter.HomeCommunityPresenter;
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardItemMapper;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardItemRepository;
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItemMapper;
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerWidgetItemRepository;
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerWidgetRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenClubInteractor;
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenDefaultInteractor;
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenItemMapper;
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileRepository;
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.ClubBannerItemPresenter;
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.CustomHomeScreenPresenter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.ClubBannerItemFragment;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment;
import velrato.android.virtuagym.presentation.screen.home.explore.presenter.HomeExplorePresenter;
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment;
import velrato.android.virtuagym.presentation.screen.home.me.presenter.HomeMePresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.home.myplan.presenter.HomeMyPlanPresenter;
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.birthday.view.BirthdayIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.coach.presenter.MyCoachBreadCrumbPresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.coach.view.MyCoachBreadCrumbFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.gender.view.GenderIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.goal.GoalIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter.GoalIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.googlefit.presenter.GoogleFitIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.googlefit.view.GoogleFitIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.height.view.HeightIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.LevelIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.name.NameIntakeFragment;
import velrato.android.virtuagym.presentation.screen.onboarding.weight.view.WeightIntakeFragment;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.BodyCompositionPresenter;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment;
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule;
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule;
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor;
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.presenter.SearchGroupsPresenter;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsFragment;
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.presenter.SearchUsersPresenter;
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersFragment;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderDetailFragment;
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.model.CalendarDayPageInteractor;
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter.CalendarDayPagePagePresenter;
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment;
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsBottomSheetFragment;
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsOptionAdapter;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.dialog.upgradeplan.UpgradeMembershipDialog;
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController;
import velrato.android.virtuagym.presentation.widget.splashscreen.presenter.AccessFragmentPresenter;
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment;

import javax.inject.Provider;

/**
 * Serves only as a namespace for the component implementation and its Builder; it declares no
 * fields or methods of its own, so all state lives in a FitnessFragmentComponentImpl instance.
 */
@DaggerGenerated
public final class DaggerFitnessFragmentComponent {
    /**
     * Satisfies FitnessFragmentComponent by direct construction rather than through cached
     * bindings. Apart from the two memoized providers below, nothing is reused: calling the same
     * create method twice, even inside one inject call, yields two independent objects with their
     * own dependency trees. A maintainer adding a field that must be shared between two consumers
     * therefore has to create it once and pass the same reference to both, as no scoping here will
     * do it for them.
     */
    public static final class FitnessFragmentComponentImpl implements FitnessFragmentComponent {
        /**
         * Source of app-wide values such as both kinds of context, the resource retriever, colors,
         * units, the database and the package manager. Every value read from it is passed through
         * checkNotNullFromComponent before it is stored, so a null result throws
         * NullPointerException at the point of the read instead of leaving a null field behind.
         */
        public final ApplicationComponent applicationComponent;
        /**
         * Supplies the host FragmentActivity, the Lifecycle and the Context. The activity is read
         * either through getActivity() followed by checkNotNullFromProvides, or through the
         * providesActivity factory method; both routes reject a null activity.
         */
        public final AppFragmentModule fragmentModule;
        /**
         * Holds the module handed over by the Builder, which substitutes a freshly constructed one
         * when the caller left it unset.
         */
        public final FitnessLibraryNavigationModule navigationModule;
        /**
         * Wrapped in DoubleCheck by the constructor, so the first get() runs the module's
         * lifecycle factory and every later get() returns that same Lifecycle. All presenters that
         * receive a lifecycle from this component instance therefore observe one shared Lifecycle
         * object.
         */
        public Provider<Lifecycle> lifecycleProvider;
        /**
         * Memoized in the same way as lifecycleProvider. The time-frame selector and the two
         * body-composition mappers read it, so within one component they all receive the same
         * Context rather than separate lookups.
         */
        public Provider<Context> contextProvider;

        /**
         * Stores the three collaborators and wraps the two module factories in memoizing
         * providers. The factories are not called here; the module is first asked for a lifecycle
         * or context only when an inject or create method calls get() on a provider.
         */
        public FitnessFragmentComponentImpl(AppFragmentModule fragmentModule,
                FitnessLibraryNavigationModule navigationModule, ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            this.fragmentModule = fragmentModule;
            this.navigationModule = navigationModule;
            // DoubleCheck uses double-checked locking around its cached value, so two threads
            // racing on the first get() still end up with a single Lifecycle instance.
            lifecycleProvider = DoubleCheck.provider(new AppFragmentModule_ProvidesLifecycleFactory(fragmentModule));
            contextProvider = DoubleCheck.provider(new AppFragmentModule_ProvidesContextFactory(fragmentModule));
        }

        /**
         * Static because it touches no component state; each call returns a data mapper with its
         * own new CoachClientMapper, so two mappers obtained here never share a mapper object.
         */
        public static CoachClientDataMapper createCoachClientDataMapper() {
            CoachClientDataMapper mapper = new CoachClientDataMapper();
            mapper.mapper = new CoachClientMapper();
            return mapper;
        }

        /**
         * Also static and state-free. The client list model, the unsubscribe interactor and the
         * note repository each call it separately, so each of them holds a distinct repository
         * with its own CoachClientMapper.
         */
        public static CoachClientRepository createCoachClientRepository() {
            CoachClientRepository repository = new CoachClientRepository();
            repository.mapper = new CoachClientMapper();
            return repository;
        }

        /**
         * The repository and the interactor both receive a UserDetails, but from two separate
         * createUserDetails calls, so they hold two distinct objects. The custom home screen
         * injection calls this method once for each of its two home-screen interactors, giving
         * them independent banner interactors and repositories.
         */
        public final ClubBannerWidgetRetrieveInteractor createClubBannerWidgetRetrieveInteractor() {
            ClubBannerWidgetRetrieveInteractor interactor = new ClubBannerWidgetRetrieveInteractor();
            ClubBannerWidgetItemRepository repository = new ClubBannerWidgetItemRepository();
            repository.clubBannerItemMapper = new ClubBannerItemMapper();
            repository.userDetails = createUserDetails();
            interactor.repository = repository;
            interactor.userdetails = createUserDetails();
            return interactor;
        }

        /**
         * Builds the coach feed presenter, fills its lifecycle, membership interactor, club
         * features and feed interactor, and only then assigns it to the fragment, so the fragment
         * field is written once with a presenter whose dependencies are already set.
         */
        @Override
        public final void inject(CoachHomeFeedFragment fragment) {
            CoachHomeFeedPresenter presenter = new CoachHomeFeedPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            createAnalyticsInteractor();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            presenter.clubFeatures = createClubFeatures();
            // The feed interactor combines the coach client repository from the static factory
            // with a social-update requester; that requester's ApiClient comes from
            // createApiClient, which adds its own ActAsOtherAccountProvider.
            CoachHomeFeedInteractor interactor1 = new CoachHomeFeedInteractor();
            interactor1.coachClientRepository = createCoachClientRepository();
            interactor1.userDetails = createUserDetails();
            createUserProfileRequester();
            interactor1.socialUpdateRequester = createSocialUpdateRequester();
            presenter.interactor = interactor1;
            fragment.presenter = presenter;
        }

        /**
         * Reads applicationContext(), not context(); a null from the component throws before the
         * object is returned. Many create methods call this, including createAnalyticsInteractor
         * and createGoalRetrieveInteractor, so a single analytics interactor already carries two
         * separate ClubFeatures objects, each with its own UserDetails.
         */
        public final ClubFeatures createClubFeatures() {
            ClubFeatures features = new ClubFeatures();
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            features.context = context;
            features.userDetails = createUserDetails();
            return features;
        }

        /**
         * Only the option adapter is injected. Its ImageLoader needs the application context and
         * the platform URL from the component, and either being null aborts the injection.
         */
        @Override
        public final void inject(BottomSheetFilterOptionFragment fragment) {
            BottomSheetFilterOptionAdapter adapter = new BottomSheetFilterOptionAdapter();
            adapter.imageLoader = createImageLoader();
            fragment.adapter = adapter;
        }

        /**
         * The soft keyboard controller comes straight from the application component and is
         * rejected if null; the user details and analytics interactor are new objects built for
         * this fragment alone.
         */
        @Override
        public final void inject(NameIntakeFragment fragment) {
            SoftKeyboardController controller = applicationComponent.softKeyboardController();
            Preconditions.checkNotNullFromComponent(controller);
            fragment.softKeyboardController = controller;
            fragment.userDetails = createUserDetails();
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Pairs a coach client repository with a coach client data mapper, both from the static
         * factories, each with its own CoachClientMapper. The client list and library presenters
         * each call this, so they hold separate model objects.
         */
        public final CoachClientListModel createCoachClientListModel() {
            CoachClientListModel model = new CoachClientListModel();
            model.repository = createCoachClientRepository();
            model.dataMapper = createCoachClientDataMapper();
            model.userDetails = createUserDetails();
            model.coachClientSelectInteractor = new CoachClientSelectInteractor();
            return model;
        }

        /**
         * Builds the my-plan presenter around habits and diary events. Two HabitInteractor objects
         * are created: one inside HabitWeekInteractor and one stored directly on the presenter, so
         * the presenter and its week interactor do not hold the same HabitInteractor.
         */
        @Override
        public final void inject(HomeMyPlanFragment fragment) {
            HomeMyPlanPresenter presenter = new HomeMyPlanPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.clubFeatures = createClubFeatures();
            // The completed-habit dialog interactor stores a HabitDataMapper, the host activity
            // and an analytics interactor; the activity is read from the module in the next steps.
            HabitCompletedDialogInteractor interactor = new HabitCompletedDialogInteractor();
            interactor.habitDataMapper = new HabitDataMapper();
            FragmentActivity activity = fragmentModule.getActivity();
            // fragmentModule.activity is read directly, not through the module's provider
            // method. The null check keeps a missing activity from being stored silently in the
            // interactor.
            Preconditions.checkNotNullFromProvides(activity);
            interactor.activity = activity;
            interactor.analyticsInteractor = createAnalyticsInteractor();
            presenter.habitCompletedDialogInteractor = interactor;
            // The week interactor gets a HabitInteractor from createHabitInteractor and a habit
            // activity repository assembled on the following lines.
            HabitWeekInteractor interactor1 = new HabitWeekInteractor();
            interactor1.habitInteractor = createHabitInteractor();
            // The habit activity repository's mapper wraps an ActivityMapper, whose speed,
            // distance and weight units come from the application component; a null for any of the
            // three aborts the my-plan injection here.
            HabitActivityRepository repository = new HabitActivityRepository();
            repository.userDetails = createUserDetails();
            HabitActivityMapper mapper = new HabitActivityMapper();
            mapper.activityMapper = createActivityMapper();
            repository.mapper = mapper;
            interactor1.habitActivityRepository = repository;
            presenter.habitWeekInteractor = interactor1;
            presenter.habitInteractor = createHabitInteractor();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            new FirebaseRemoteConfigInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            // DiaryEventItemInteractor receives an event item mapper, user details and an
            // ActivityDataMapper that owns its own ActivityMapper; the calendar day page injection
            // builds an equivalent interactor separately.
            DiaryEventItemInteractor interactor2 = new DiaryEventItemInteractor();
            interactor2.diaryEventItemMapper = new DiaryEventItemMapper();
            interactor2.userDetails = createUserDetails();
            createActivityRepository();
            interactor2.activityDataMapper = createActivityDataMapper();
            presenter.diaryEventItemInteractor = interactor2;
            // The presenter's Navigator is a complete graph from createNavigator, including its
            // own ExternalActionHandler and analytics interactor, distinct from the analytics
            // interactor stored on the presenter two lines earlier.
            presenter.navigator = createNavigator();
            presenter.userDetails = createUserDetails();
            presenter.confirmationTextFactory = createConfirmationTextFactory();
            new TabTipPrefsInteractor();
            presenter.syncBus = new SyncBus();
            presenter.permissionChecker = createPermissionChecker();
            fragment.presenter = presenter;
            // Injection fails with NullPointerException when the application component has no
            // primary color.
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            createClubFeatures();
            // The dialog factory and the permission requester both reach the host activity: the
            // first through getActivity() with checkNotNullFromProvides, the second through the
            // module's providesActivity factory.
            fragment.dialogFactory = createDialogFactory();
            fragment.permissionRequester = createPermissionRequester();
        }

        /**
         * Builds a ClubMemberRequester over a new ApiClient for the interactor; the coach client
         * repository and data mapper come from the static factories, so they are not shared with
         * the presenter that receives this interactor.
         */
        public final CoachClientUnsubscribeInteractor createCoachClientUnsubscribeInteractor() {
            CoachClientUnsubscribeInteractor interactor = new CoachClientUnsubscribeInteractor();
            interactor.coachClientRepository = createCoachClientRepository();
            ClubMemberRequester requester = new ClubMemberRequester();
            requester.apiClient = createApiClient();
            interactor.clubMemberRequester = requester;
            interactor.coachClientDataMapper = createCoachClientDataMapper();
            return interactor;
        }

        /**
         * Assigns no field of the fragment; injection still fails with NullPointerException when
         * the component has no dimension converter.
         */
        @Override
        public final void inject(TouchWorkoutDetailHeaderDetailFragment fragment) {
            new QrCodeGenerator();
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        /**
         * Needs only the resource retriever; the my-plan, coach client plan and calendar day page
         * presenters each get their own factory from this method.
         */
        public final ConfirmationTextFactory createConfirmationTextFactory() {
            ConfirmationTextFactory factory = new ConfirmationTextFactory();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            factory.resourceRetriever = retriever;
            return factory;
        }

        /**
         * Builds the audio player for the workout pause screen. The component is asked for the
         * resource retriever twice, once for AudioPreferences and once for the player itself, and
         * each result is null-checked on its own; whether both reads return the same object is up
         * to the application component.
         */
        @Override
        public final void inject(WorkoutPause pause) {
            ActivityAudioPlayer player = new ActivityAudioPlayer();
            AudioPreferences preferences = new AudioPreferences();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            preferences.resourceRetriever = retriever;
            player.audioPreferences = preferences;
            // The player reads files through the AssetManager; a null manager from the component
            // stops the injection before the player is handed to the pause view.
            AssetManager manager = applicationComponent.assetManager();
            Preconditions.checkNotNullFromComponent(manager);
            player.assetManager = manager;
            ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever1);
            player.resourceRetriever = retriever1;
            // The player also holds the host activity; a null activity throws NullPointerException
            // via checkNotNullFromProvides, leaving pause.audioPlayer unassigned.
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            player.activity = activity;
            player.durationFormatter = createDurationFormatter();
            pause.audioPlayer = player;
            pause.imageLoader = createImageLoader();
        }

        /**
         * Assembles the deeplink handler with two navigation paths: a general Navigator and a
         * FoodAppNavigator, which itself holds another Navigator plus a BecomeProController.
         * Because each createNavigator call builds a full graph, one handler carries two
         * independent Navigator instances, each with its own analytics and activity factory.
         */
        public final DeeplinkHandler createDeeplinkHandler() {
            DeeplinkHandler handler = new DeeplinkHandler();
            handler.navigator = createNavigator();
            FoodAppNavigator navigator = new FoodAppNavigator();
            navigator.externalActionHandler = createExternalActionHandler();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            navigator.resourceRetriever = retriever;
            createDialogFactory();
            navigator.navigator = createNavigator();
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            navigator.activity = activity;
            // Before the controller is filled, the activity is looked up once more and checked, so
            // a detached or missing activity aborts the whole handler at this point even though
            // the FoodAppNavigator above already passed its own check.
            BecomeProController controller = new BecomeProController();
            Preconditions.checkNotNullFromProvides(fragmentModule.getActivity());
            ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever1);
            controller.resourceRetriever = retriever1;
            controller.dialogFactory = createDialogFactory();
            controller.userDetails = createUserDetails();
            navigator.becomeProController = controller;
            navigator.userDetails = createUserDetails();
            handler.foodAppNavigator = navigator;
            handler.externalActionHandler = createExternalActionHandler();
            // The handler uses context(), whereas ClubFeatures, ImageLoader and PermissionChecker
            // use applicationContext(); the two component methods are read independently.
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            handler.context = context;
            handler.deeplinkBus = new DeeplinkBus();
            createClubFeatures();
            handler.userDetails = createUserDetails();
            // The club repository gets a ClubMapper built from a ClubFeatureMapper and a
            // ClubSubscribedContentMapper; neither the repository nor the mapper receives a
            // UserDetails.
            ClubRepository repository = new ClubRepository();
            ClubMapper mapper = new ClubMapper();
            mapper.clubFeatureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper mapper1 = new ClubSubscribedContentMapper();
            createUserDetails();
            mapper.clubSubscribedContentMapper = mapper1;
            repository.clubMapper = mapper;
            handler.clubRepository = repository;
            return handler;
        }

        /**
         * Needs the host activity, the accent color and the resource retriever. It also throws
         * NullPointerException if the component has no speed unit or no distance unit, so every
         * injection that builds a dialog factory depends on those two units being available.
         */
        public final DialogFactory createDialogFactory() {
            DialogFactory factory = new DialogFactory();
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            factory.activity = activity;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            factory.accentColor = color;
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            factory.resourceRetriever = retriever;
            Preconditions.checkNotNullFromComponent(applicationComponent.speedUnit());
            Preconditions.checkNotNullFromComponent(applicationComponent.distanceUnit());
            return factory;
        }

        /**
         * Wires the weight intake screen. Its BodyMetricWeightInteractor builds body metrics
         * through a BodyMetricFactory whose unit-system converter brings its own definition
         * repository and two UserDetails, while the factory gets yet another definition repository
         * of its own.
         */
        @Override
        public final void inject(WeightIntakeFragment fragment) {
            fragment.weightConverter = new WeightConverter();
            fragment.userDetails = createUserDetails();
            SoftKeyboardController controller = applicationComponent.softKeyboardController();
            Preconditions.checkNotNullFromComponent(controller);
            fragment.softKeyboardController = controller;
            BodyMetricWeightInteractor interactor = new BodyMetricWeightInteractor();
            BodyMetricFactory factory = new BodyMetricFactory();
            factory.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            factory.userDetails = createUserDetails();
            factory.repository = createBodyMetricDefinitionRepository();
            interactor.bodyMetricFactory = factory;
            BodyMetricDataMapper mapper = new BodyMetricDataMapper();
            // A null database from the application component aborts this injection at this step,
            // before the interactor is handed to the fragment.
            Preconditions.checkNotNullFromComponent(applicationComponent.database());
            new BodyMetricMapper().bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            createUserDetails();
            interactor.bodyMetricDataMapper = mapper;
            interactor.analyticsInteractor = createAnalyticsInteractor();
            createClubFeatures();
            fragment.bodyMetricWeightInteractor = interactor;
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Needs only the resource retriever; the audio player, the body-metric formatters and
         * several item mappers each build their own formatter here.
         */
        public final DurationFormatter createDurationFormatter() {
            DurationFormatter formatter = new DurationFormatter();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            formatter.resourceRetriever = retriever;
            return formatter;
        }

        /**
         * Gives the presenter a new RegisterNewCoachBus; the survey fragment receives a separate
         * bus from its own injection, so two presenters built by this component do not hold the
         * same bus object.
         */
        @Override
        public final void inject(RegisterCoachBasicInfoFragment fragment) {
            RegisterCoachBasicInfoPresenter presenter = new RegisterCoachBasicInfoPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.registerNewCoachBus = new RegisterNewCoachBus();
            presenter.clubFeatures = createClubFeatures();
            presenter.userDetails = createUserDetails();
            fragment.presenter = presenter;
        }

        /**
         * Builds a complete AnalyticsInteractor on every call. Since createNavigator and
         * createDeeplinkHandler call this, each Navigator and each deeplink handler carries its
         * own analytics graph. Injection fails here if the component's context or primary color is
         * null.
         */
        public final ExternalActionHandler createExternalActionHandler() {
            ExternalActionHandler handler = new ExternalActionHandler();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            handler.context = context;
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            handler.analyticsInteractor = createAnalyticsInteractor();
            return handler;
        }

        /**
         * Builds the community home presenter with a retrieve interactor, a community bus, a
         * navigator, a group card repository, a sync worker manager and analytics, then assigns it
         * to the fragment last.
         */
        @Override
        public final void inject(HomeCommunityFragment fragment) {
            HomeCommunityPresenter presenter = new HomeCommunityPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            // The retrieve interactor gets a social-update requester and user details; the group
            // cards come from a separate repository assembled a few lines below with its own
            // mapper.
            HomeCommunityRetrieveInteractor interactor = new HomeCommunityRetrieveInteractor();
            createUserProfileRequester();
            interactor.socialUpdateRequester = createSocialUpdateRequester();
            interactor.userDetails = createUserDetails();
            presenter.retrieveInteractor = interactor;
            presenter.bus = new HomeCommunityBus();
            presenter.navigator = createNavigator();
            GroupCardItemRepository repository = new GroupCardItemRepository();
            repository.mapper = new GroupCardItemMapper();
            repository.userDetails = createUserDetails();
            presenter.groupCardItemRepository = repository;
            presenter.syncWorkerManager = createSyncWorkerManager();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            fragment.presenter = presenter;
        }

        /**
         * Worked count: one call creates three UserDetails (for the goal mapper, the goal
         * repository and the ClubFeatures) and one ClubFeatures, all new. The resource retriever
         * is the only value taken from the component directly here.
         */
        public final GoalRetrieveInteractor createGoalRetrieveInteractor() {
            GoalRetrieveInteractor interactor = new GoalRetrieveInteractor();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            ClubGoalRepository repository = new ClubGoalRepository();
            ClubGoalMapper mapper = new ClubGoalMapper();
            mapper.userDetails = createUserDetails();
            repository.clubGoalMapper = mapper;
            repository.userDetails = createUserDetails();
            interactor.clubGoalRepository = repository;
            interactor.clubFeatures = createClubFeatures();
            return interactor;
        }

        /**
         * The barcode generator is constructed with no dependencies; the dimension converter comes
         * from the component and a null stops injection before the presenter is assigned.
         */
        @Override
        public final void inject(CheckInBarcodeFragment fragment) {
            CheckInBarcodePresenter presenter = new CheckInBarcodePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.barcodeImageGenerator = new BarcodeImageGenerator();
            DimensionConverter converter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(converter);
            presenter.dimensionConverter = converter;
            fragment.presenter = presenter;
        }

        /**
         * Each call builds a new ClubFeatures, UserDetails and PermissionChecker. The Google Fit
         * intake injection calls this three times, so the presenter's two interactors and the
         * fragment each hold a separate GoogleFit object.
         */
        public final GoogleFit createGoogleFit() {
            GoogleFit fit = new GoogleFit();
            fit.clubFeatures = createClubFeatures();
            fit.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            fit.resourceRetriever = retriever;
            fit.permissionChecker = createPermissionChecker();
            return fit;
        }

        /**
         * The presenter's time-frame selector and its body-metric repository each hold their own
         * BodyMetricMapper, so they use different mapper and converter objects.
         */
        @Override
        public final void inject(ProgressMetricsFragment fragment) {
            ProgressMetricsPresenter presenter = new ProgressMetricsPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.timeFrameSelector = createTimeFrameSelector();
            presenter.userDetails = createUserDetails();
            BodyMetricRepository repository = new BodyMetricRepository();
            BodyMetricMapper mapper = new BodyMetricMapper();
            mapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            repository.mapper = mapper;
            presenter.bodyMetricRepository = repository;
            fragment.presenter = presenter;
            // The accent color is assigned to the fragment only after its presenter; a null color
            // aborts injection after fragment.presenter has already been written.
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            fragment.accentColor = color;
        }

        /**
         * The habit repository and the habit factory each receive their own UserDetails; the data
         * mapper is constructed without dependencies.
         */
        public final HabitInteractor createHabitInteractor() {
            HabitInteractor interactor = new HabitInteractor();
            interactor.habitDataMapper = new HabitDataMapper();
            HabitRepository repository = new HabitRepository();
            repository.userDetails = createUserDetails();
            interactor.habitRepository = repository;
            HabitFactory factory = new HabitFactory();
            factory.userDetails = createUserDetails();
            interactor.habitFactory = factory;
            return interactor;
        }

        /**
         * Unlike ClubFlexibleSchedule, this schedule also stores user details; both schedule views
         * get a new FragmentBackStackHandlerBus, an analytics interactor and an autologin URL
         * generator.
         */
        @Override
        public final void inject(ClubWebSchedule schedule) {
            schedule.fragmentBackStackHandlerBus = new FragmentBackStackHandlerBus();
            schedule.analyticsInteractor = createAnalyticsInteractor();
            schedule.userDetails = createUserDetails();
            schedule.autologinUrlGenerator = createAutologinUrlGenerator();
        }

        /**
         * ImageLoader takes the application context in its constructor and the platform URL as a
         * field. Both come from the component and are checked in that order, so a missing context
         * is reported before a missing URL.
         */
        public final ImageLoader createImageLoader() {
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            ImageLoader loader = new ImageLoader(context);
            PlatformUrl url = applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(url);
            loader.platformUrl = url;
            return loader;
        }

        /**
         * Builds two requesters, each with its own ApiClient, compact-user parser and
         * UserCompactMapper; only the followings requester keeps a UserDetails.
         */
        @Override
        public final void inject(SearchUsersFragment fragment) {
            SearchUsersPresenter presenter = new SearchUsersPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.userListBus = new UserListBus();
            presenter.networkDetector = createNetworkDetector();
            UserSearchRequester requester = new UserSearchRequester();
            requester.apiClient = createApiClient();
            requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester.userCompactMapper = new UserCompactMapper();
            createUserDetails();
            presenter.userSearchRequester = requester;
            UserFollowingsRequester requester1 = new UserFollowingsRequester();
            requester1.apiClient = createApiClient();
            requester1.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester1.userCompactMapper = new UserCompactMapper();
            requester1.userDetails = createUserDetails();
            presenter.userFollowingsRequester = requester1;
            presenter.userListItemMapper = new UserListItemMapper();
            presenter.ixreTixBus = new IxreTixBus();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            fragment.presenter = presenter;
        }

        /**
         * Holds both the application context and the host activity, plus a permission requester
         * that obtains the activity again through the module's providesActivity factory.
         */
        public final ImagePickerController createImagePickerController() {
            ImagePickerController controller = new ImagePickerController();
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            controller.context = context;
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            controller.fragmentActivity = activity;
            controller.permissionRequester = createPermissionRequester();
            return controller;
        }

        /**
         * Before the presenter is filled, the injection requires a non-null context from the
         * component and a non-null activity from the module's providesActivity factory; either
         * null aborts it.
         */
        @Override
        public final void inject(ClientBasicInfoFragment fragment) {
            AddClientBasicInfoPresenter presenter = new AddClientBasicInfoPresenter();
            Preconditions.checkNotNullFromComponent(applicationComponent.context());
            AppFragmentModule_ProvidesActivityFactory.providesActivity(fragmentModule);
            presenter.clubFeatures = createClubFeatures();
            presenter.userDetails = createUserDetails();
            fragment.presenter = presenter;
            fragment.dialogFactory = createDialogFactory();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            fragment.accentColor = color;
        }

        /**
         * Asks the component for context() twice, once for UserCredentialsProvider and once for
         * the factory, checking each. The credential, act-as-other-account, certificate
         * transparency and app information providers are all new objects for this factory.
         */
        public final MonolithRetrofitFactory createMonolithRetrofitFactory() {
            MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
            PlatformUrl url = applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(url);
            factory.platformUrl = url;
            UserCredentialsProvider provider = new UserCredentialsProvider();
            provider.userDetails = createUserDetails();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            provider.context = context;
            factory.userCredentialsProvider = provider;
            factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
            factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            factory.appInformationProvider = new AppInformationProvider();
            Context context1 = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context1);
            factory.context = context1;
            return factory;
        }

        /**
         * Builds the coach client plan presenter with sync, tab-tip, confirmation and
         * activity-browser collaborators. A null dimension converter aborts the injection after
         * fragment.presenter has been assigned.
         */
        @Override
        public final void inject(CoachClientPlanFragment fragment) {
            CoachClientPlanPresenter presenter = new CoachClientPlanPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.syncBus = new SyncBus();
            presenter.userDetails = createUserDetails();
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            presenter.confirmationTextFactory = createConfirmationTextFactory();
            // The activity browser helper carries two save interactors, each with its own
            // ActivityFactory; see createActivityBrowserResultSimpleHelper.
            presenter.activityBrowserResultSimpleHelper = createActivityBrowserResultSimpleHelper();
            fragment.presenter = presenter;
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        /**
         * One of the heaviest create methods. It pulls in an ExternalActionHandler with a full
         * analytics graph, a TrainingSettingsDisplayDensityInteractor backed by a complete
         * ActivityFactory, a NavigatorVideoWorkout and an AutologinUrlGenerator. It also requires
         * non-null primary and accent colors. Injections that build several navigators, such as
         * the activity player page, pay for each graph separately.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            navigator.activity = activity;
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = createExternalActionHandler();
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            TrainingSettingsDisplayDensityInteractor interactor = new TrainingSettingsDisplayDensityInteractor();
            interactor.activityFactory = createActivityFactory();
            interactor.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            navigator.displayDensityInteractor = interactor;
            // The video workout navigator reads the activity from the module a second time; both
            // reads must be non-null for the Navigator to be returned.
            NavigatorVideoWorkout workout = new NavigatorVideoWorkout();
            FragmentActivity activity1 = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity1);
            workout.activity = activity1;
            navigator.videoWorkoutNavigator = workout;
            new FirebaseRemoteConfigInteractor();
            createClubFeatures();
            navigator.autologinUrlGenerator = createAutologinUrlGenerator();
            return navigator;
        }

        /**
         * Stores the component's context(); presenters that check connectivity each receive their
         * own detector.
         */
        public final NetworkDetector createNetworkDetector() {
            NetworkDetector detector = new NetworkDetector();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            detector.context = context;
            return detector;
        }

        /**
         * Only user details and an analytics interactor are injected; each is new for this
         * fragment.
         */
        @Override
        public final void inject(BirthdayIntakeFragment fragment) {
            fragment.userDetails = createUserDetails();
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Uses applicationContext(); Google Fit, its interactors and the my-plan presenter each
         * receive separate checkers.
         */
        public final PermissionChecker createPermissionChecker() {
            PermissionChecker checker = new PermissionChecker();
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            checker.context = context;
            return checker;
        }

        /**
         * The presenter's context is read from the component's context() rather than from the
         * memoized contextProvider. The fragment then receives the keyboard controller, a dialog
         * factory and user details after its presenter.
         */
        @Override
        public final void inject(AccessFragment fragment) {
            AccessFragmentPresenter presenter = new AccessFragmentPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.networkDetector = createNetworkDetector();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            presenter.context = context;
            fragment.presenter = presenter;
            SoftKeyboardController controller = applicationComponent.softKeyboardController();
            Preconditions.checkNotNullFromComponent(controller);
            fragment.softKeyboardController = controller;
            fragment.dialogFactory = createDialogFactory();
            createNavigator();
            fragment.userDetails = createUserDetails();
        }

        /**
         * Goes through AppFragmentModule_ProvidesActivityFactory.providesActivity instead of
         * reading getActivity() directly, so the activity comes from the module's provider method.
         */
        public final PermissionRequester createPermissionRequester() {
            PermissionRequester requester = new PermissionRequester();
            requester.activity = AppFragmentModule_ProvidesActivityFactory.providesActivity(fragmentModule);
            return requester;
        }

        /**
         * The presenter's image picker and profile image interactor each build their own
         * dependencies: a permission requester in the first, and an ApiClient plus a
         * SyncWorkerManager in the second.
         */
        @Override
        public final void inject(HomeMeFragment fragment) {
            HomeMePresenter presenter = new HomeMePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.profilePickerBus = new ProfilePickerBus();
            presenter.imagePickerController = createImagePickerController();
            presenter.userProfileImageInteractor = createUserProfileImageInteractor();
            presenter.bitmapResizer = new BitmapResizer();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            fragment.presenter = presenter;
            fragment.dialogFactory = createDialogFactory();
        }

        /**
         * Worked count: one client builds three UserDetails, two UserCredentialsProvider objects
         * (one in MicroservicesNetworkingFactory, one inside the monolith factory), two
         * ActAsOtherAccountProvider objects and four context() lookups, each null-checked.
         */
        public final RetrofitApiClient createRetrofitApiClient() {
            RetrofitApiClient client = new RetrofitApiClient();
            MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
            factory.userDetails = createUserDetails();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            factory.context = context;
            UserCredentialsProvider provider = new UserCredentialsProvider();
            provider.userDetails = createUserDetails();
            Context context1 = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context1);
            provider.context = context1;
            factory.userCredentialsProvider = provider;
            factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            factory.appInformationProvider = new AppInformationProvider();
            factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
            client.microservicesNetworkingFactory = factory;
            client.monolithRetrofitFactory = createMonolithRetrofitFactory();
            return client;
        }

        /**
         * The calendar page presenter gets the shared lifecycle and a new CalendarPageBus; the
         * fragment gets its own DateFormatter.
         */
        @Override
        public final void inject(CalendarPageFragment fragment) {
            CalendarPagePresenter presenter = new CalendarPagePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.bus = new CalendarPageBus();
            fragment.presenter = presenter;
            fragment.dateFormatter = new DateFormatter();
        }

        /**
         * The schedule requester receives both an ApiClient and a RetrofitApiClient, so each
         * interactor returned here contains two API stacks with their own credential and
         * act-as-other-account providers. The explore injection calls this method twice.
         */
        public final ScheduleRetrieveInteractor createScheduleRetrieveInteractor() {
            ScheduleRetrieveInteractor interactor = new ScheduleRetrieveInteractor();
            ScheduleRequester requester = new ScheduleRequester();
            requester.apiClient = createApiClient();
            new ScheduleApiResponseParser();
            new ScheduleEventApiResponseParser();
            requester.eventDetailApiResponseParser = new ScheduleEventDetailApiResponseParser();
            requester.dateFormatter = new DateFormatter();
            requester.retrofitApiClient = createRetrofitApiClient();
            interactor.scheduleRequester = requester;
            return interactor;
        }

        /**
         * The day presenter needs only the shared lifecycle and a network detector.
         */
        @Override
        public final void inject(ScheduleDayFragment fragment) {
            ScheduleDayPresenter presenter = new ScheduleDayPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.networkDetector = createNetworkDetector();
            fragment.presenter = presenter;
        }

        /**
         * The requester holds an ApiClient and two parser-mapper pairs: one for social updates and
         * their details, one for compact users.
         */
        public final SocialUpdateRequester createSocialUpdateRequester() {
            SocialUpdateRequester requester = new SocialUpdateRequester();
            requester.apiClient = createApiClient();
            requester.apiResponseParser = new SocialUpdateApiResponseParser();
            requester.detailApiResponseParser = new SocialUpdateDetailApiResponseParser();
            requester.socialUpdateMapper = new SocialUpdateMapper();
            requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester.userCompactMapper = new UserCompactMapper();
            return requester;
        }

        /**
         * Builds the coach account presenter; injection fails with NullPointerException if the
         * component has no platform URL, and the fragment's dialog factory is assigned after the
         * presenter.
         */
        @Override
        public final void inject(CoachHomeAccountFragment fragment) {
            CoachHomeAccountPresenter presenter = new CoachHomeAccountPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            createUserDetails();
            presenter.networkDetector = createNetworkDetector();
            presenter.imagePickerController = createImagePickerController();
            presenter.bitmapResizer = new BitmapResizer();
            presenter.userProfileImageInteractor = createUserProfileImageInteractor();
            Preconditions.checkNotNullFromComponent(applicationComponent.platformUrl());
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.profilePickerBus = new ProfilePickerBus();
            fragment.presenter = presenter;
            createImageLoader();
            fragment.dialogFactory = createDialogFactory();
        }

        /**
         * Stores the component's context(); each presenter that schedules sync work receives its
         * own manager.
         */
        public final SyncWorkerManager createSyncWorkerManager() {
            SyncWorkerManager manager = new SyncWorkerManager();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            manager.context = context;
            return manager;
        }

        /**
         * The fragment gets an image loader, user details and a full Navigator graph directly,
         * with no presenter.
         */
        @Override
        public final void inject(ChallengeInformationFragment fragment) {
            fragment.imageLoader = createImageLoader();
            fragment.userDetails = createUserDetails();
            fragment.navigator = createNavigator();
        }

        /**
         * Builds the time-frame selector: its TimeFrameFactory only needs the resource retriever,
         * and its repository gets a mapper with its own unit-system converter. A null database
         * from the component stops the build.
         */
        public final TimeFrameSelector createTimeFrameSelector() {
            TimeFrameSelector selector = new TimeFrameSelector();
            TimeFrameFactory factory = new TimeFrameFactory();
            contextProvider.get();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            factory.resourceRetriever = retriever;
            selector.timeframeFactory = factory;
            new BodyMetricDataMapper();
            Preconditions.checkNotNullFromComponent(applicationComponent.database());
            new BodyMetricMapper().bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            createUserDetails();
            BodyMetricRepository repository = new BodyMetricRepository();
            BodyMetricMapper mapper = new BodyMetricMapper();
            mapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            repository.mapper = mapper;
            selector.bodyMetricRepository = repository;
            selector.userDetails = createUserDetails();
            // addTimeFrames runs only after every field of the selector has been assigned, so it
            // sees the factory, repository and user details already set.
            TimeFrameSelector_MembersInjector.addTimeFrames(selector);
            return selector;
        }

        /**
         * Builds the diary day page: a page interactor combining video-workout, activity, event
         * and habit sources, a click interactor, a delete interactor, copy and move interactors
         * and a separate PlanInstanceDurationInteractor, then assigns the presenter and dialog
         * factory.
         */
        @Override
        public final void inject(CalendarDayPageFragment fragment) {
            fragment.userDetails = createUserDetails();
            CalendarDayPagePagePresenter presenter = new CalendarDayPagePagePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            CalendarDayPageInteractor interactor = new CalendarDayPageInteractor();
            createUserDetails();
            DiaryVideoWorkoutItemInteractor interactor1 = new DiaryVideoWorkoutItemInteractor();
            interactor1.userDetails = createUserDetails();
            interactor1.imageLoader = createImageLoader();
            interactor.videoWorkoutItemInteractor = interactor1;
            DiaryActivityItemRepository repository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper mapper = new DiaryDayInfoMapper();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            // The GPS path interactor gets a DistanceConverter with its own UserDetails; the path
            // interactor is stored on the day-info mapper, not on the repository.
            TrainingSessionGpsPathInteractor interactor2 = new TrainingSessionGpsPathInteractor();
            interactor2.userDetails = createUserDetails();
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            interactor2.distanceConverter = converter;
            mapper.pathInteractor = interactor2;
            repository.mapper = mapper;
            repository.userDetails = createUserDetails();
            interactor.activityItemRepository = repository;
            DiaryEventItemInteractor interactor3 = new DiaryEventItemInteractor();
            interactor3.diaryEventItemMapper = new DiaryEventItemMapper();
            interactor3.userDetails = createUserDetails();
            createActivityRepository();
            interactor3.activityDataMapper = createActivityDataMapper();
            interactor.eventItemInteractor = interactor3;
            interactor.clubFeatures = createClubFeatures();
            HabitRepository repository2 = new HabitRepository();
            repository2.userDetails = createUserDetails();
            interactor.habitRepository = repository2;
            presenter.interactor = interactor;
            DiaryItemClickInteractor interactor4 = new DiaryItemClickInteractor();
            interactor4.navigator = createNavigator();
            interactor4.activityRepository = createActivityRepository();
            interactor4.userDetails = createUserDetails();
            createDialogFactory();
            presenter.diaryItemClickInteractor = interactor4;
            presenter.confirmationTextFactory = createConfirmationTextFactory();
            // The delete interactor and the presenter each get their own
            // PlanInstanceDurationInteractor. Inside the delete interactor, the duration
            // interactor's PlanInstanceRepository is a different object from the one stored on the
            // delete interactor itself.
            DeletePlanInstanceInteractor interactor5 = new DeletePlanInstanceInteractor();
            interactor5.planInstanceDataMapper = new PlanInstanceDataMapper();
            interactor5.activityDataMapper = createActivityDataMapper();
            interactor5.userDetails = createUserDetails();
            interactor5.activityRepository = createActivityRepository();
            PlanInstanceDurationInteractor interactor6 = new PlanInstanceDurationInteractor();
            PlanInstanceRepository repository3 = new PlanInstanceRepository();
            repository3.mapper = new PlanInstanceMapper();
            interactor6.planInstanceRepository = repository3;
            interactor6.planInstanceDataMapper = new PlanInstanceDataMapper();
            createActivityDataMapper();
            interactor5.planInstanceDurationInteractor = interactor6;
            PlanInstanceRepository repository4 = new PlanInstanceRepository();
            repository4.mapper = new PlanInstanceMapper();
            interactor5.planInstanceRepository = repository4;
            presenter.deletePlanInstanceInteractor = interactor5;
            presenter.activityRepository = createActivityRepository();
            presenter.activityDataMapper = createActivityDataMapper();
            presenter.userDetails = createUserDetails();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            PlanInstanceDurationInteractor interactor7 = new PlanInstanceDurationInteractor();
            PlanInstanceRepository repository5 = new PlanInstanceRepository();
            repository5.mapper = new PlanInstanceMapper();
            interactor7.planInstanceRepository = repository5;
            interactor7.planInstanceDataMapper = new PlanInstanceDataMapper();
            createActivityDataMapper();
            presenter.planInstanceDurationInteractor = interactor7;
            // The copy and move interactors each receive the SQLiteDatabase from the component and
            // an ActivityInfoRepository built from activity, definition and instruction
            // repositories. The component is asked for the database separately for each, so
            // whether they share one handle depends on the application component.
            CopyActivitiesInteractor interactor8 = new CopyActivitiesInteractor();
            SQLiteDatabase database = applicationComponent.database();
            Preconditions.checkNotNullFromComponent(database);
            interactor8.db = database;
            ActivityInfoRepository repository6 = new ActivityInfoRepository();
            repository6.activityRepository = createActivityRepository();
            repository6.activityDefinitionRepository = createActivityDefinitionRepository();
            repository6.activityInstructionRepository = new ActivityInstructionRepository();
            createActivityCalorieCalculator();
            interactor8.activityInfoRepository = repository6;
            interactor8.activityCalorieCalculator = createActivityCalorieCalculator();
            interactor8.activityDataMapper = createActivityDataMapper();
            interactor8.userDetails = createUserDetails();
            presenter.copyActivitiesInteractor = interactor8;
            MoveActivitiesInteractor interactor9 = new MoveActivitiesInteractor();
            SQLiteDatabase database1 = applicationComponent.database();
            Preconditions.checkNotNullFromComponent(database1);
            interactor9.db = database1;
            ActivityInfoRepository repository7 = new ActivityInfoRepository();
            repository7.activityRepository = createActivityRepository();
            repository7.activityDefinitionRepository = createActivityDefinitionRepository();
            repository7.activityInstructionRepository = new ActivityInstructionRepository();
            createActivityCalorieCalculator();
            interactor9.activityInfoRepository = repository7;
            interactor9.calorieCalculator = createActivityCalorieCalculator();
            interactor9.activityDataMapper = createActivityDataMapper();
            createUserDetails();
            createActivityRepository();
            presenter.moveActivitiesInteractor = interactor9;
            fragment.presenter = presenter;
            fragment.dialogFactory = createDialogFactory();
        }

        /**
         * Called throughout this class; each call asks the component for context() and the
         * resource retriever and builds a new WeightConverter, so the work of an injection grows
         * with the number of UserDetails in its graph.
         */
        public final UserDetails createUserDetails() {
            UserDetails details = new UserDetails();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            details.context = context;
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            details.resourceRetriever = retriever;
            details.weightConverter = new WeightConverter();
            return details;
        }

        /**
         * Combines a user repository whose mapper has its own UserDetails, a user data mapper, an
         * image uploader with its own ApiClient, and a SyncWorkerManager.
         */
        public final UserProfileImageInteractor createUserProfileImageInteractor() {
            UserProfileImageInteractor interactor = new UserProfileImageInteractor();
            UserRepository repository = new UserRepository();
            UserMapper mapper = new UserMapper();
            mapper.userDetails = createUserDetails();
            repository.userMapper = mapper;
            interactor.userRepository = repository;
            interactor.userDataMapper = new UserDataMapper();
            ImageUploaderInteractor interactor1 = new ImageUploaderInteractor();
            ImageUploadRequester requester = new ImageUploadRequester();
            requester.apiClient = createApiClient();
            interactor1.imageUploadRequester = requester;
            interactor.imageUploaderInteractor = interactor1;
            interactor.syncWorkerManager = createSyncWorkerManager();
            return interactor;
        }

        /**
         * The dialog gets a new ClubFinderBus; ClubFinderList gets another from its own injection,
         * so the two views hold different bus instances.
         */
        @Override
        public final void inject(ClubFinderSearchDialog dialog) {
            dialog.clubFinderBus = new ClubFinderBus();
            dialog.retrofitApiClient = createRetrofitApiClient();
        }

        // Builds a requester that is never handed out; only its dependencies get created.
        public final void createUserProfileRequester() {
            UserProfileRequester requester = new UserProfileRequester();
            requester.apiClient = createApiClient();
            requester.userProfileApiResponseParser = new UserProfileApiResponseParser();
            UserProfileMapper mapper = new UserProfileMapper();
            // The profile mapper and the requester each receive their own UserDetails, and the
            // ApiClient above brings its own act-as-other-account provider.
            mapper.userDetails = createUserDetails();
            requester.userProfileMapper = mapper;
            requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester.userCompactMapper = new UserCompactMapper();
            requester.userDetails = createUserDetails();
        }

        /**
         * The group requester holds an ApiClient, user details, two group parsers and a mapper;
         * the presenter also gets a new IxreTixBus, separate from the one in SearchUsersFragment's
         * presenter.
         */
        @Override
        public final void inject(SearchGroupsFragment fragment) {
            SearchGroupsPresenter presenter = new SearchGroupsPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            GroupRequester requester = new GroupRequester();
            requester.apiClient = createApiClient();
            requester.userDetails = createUserDetails();
            requester.groupApiResponseParser = new GroupApiResponseParser();
            requester.detailApiResponseParser = new GroupDetailApiResponseParser();
            requester.groupMapper = new GroupMapper();
            presenter.groupRequester = requester;
            presenter.ixreTixBus = new IxreTixBus();
            fragment.presenter = presenter;
        }

        /**
         * The fragment gets sync, tab-tip and worker collaborators directly, with no presenter; a
         * null dimension converter aborts the injection.
         */
        @Override
        public final void inject(CoachClientCoachingFragment fragment) {
            fragment.syncBus = new SyncBus();
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
            fragment.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            fragment.syncWorkerManager = createSyncWorkerManager();
        }

        /**
         * The calendar day item repository gets its own UserDetails; the fragment receives a new
         * DateFormatter after its presenter.
         */
        @Override
        public final void inject(ActivityCalendarPageFragment fragment) {
            ActivityCalendarPagePresenter presenter = new ActivityCalendarPagePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            ActivityCalendarDayItemRepository repository = new ActivityCalendarDayItemRepository();
            repository.userDetails = createUserDetails();
            presenter.activityCalendarDayItemRepository = repository;
            presenter.bus = new ActivityCalendarPageBus();
            fragment.presenter = presenter;
            fragment.dateFormatter = new DateFormatter();
        }

        /**
         * The presenter and the fragment each receive their own AnalyticsInteractor, so one
         * injection builds two full analytics graphs.
         */
        @Override
        public final void inject(MyCoachBreadCrumbFragment fragment) {
            MyCoachBreadCrumbPresenter presenter = new MyCoachBreadCrumbPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            fragment.presenter = presenter;
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Builds the client list presenter plus an UpgradeMembershipDialog. The presenter and the
         * dialog each hold their own CoachMembershipInteractor and their own Navigator.
         */
        @Override
        public final void inject(CoachHomeClientListFragment fragment) {
            CoachHomeClientListPresenter presenter = new CoachHomeClientListPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.model = createCoachClientListModel();
            presenter.navigator = createNavigator();
            presenter.memberPermissionsRepository = new MemberPermissionsRepository();
            presenter.clubFeatures = createClubFeatures();
            createUserDetails();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            presenter.coachClientUnsubscribeInteractor = createCoachClientUnsubscribeInteractor();
            presenter.permissionRequester = createPermissionRequester();
            // ContactRetriever uses the component's context(), checked for null.
            ContactRetriever retriever = new ContactRetriever();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            retriever.context = context;
            presenter.contactRetriever = retriever;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            presenter.coachClientDataMapper = createCoachClientDataMapper();
            fragment.presenter = presenter;
            fragment.dialogFactory = createDialogFactory();
            // The dialog's Navigator is separate from the presenter's; both come from
            // createNavigator.
            UpgradeMembershipDialog dialog = new UpgradeMembershipDialog();
            dialog.navigator = createNavigator();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            dialog.accentColor = color;
            dialog.coachMembershipInteractor = new CoachMembershipInteractor();
            fragment.dialogUpgradeMembership = dialog;
            // The accent color is fetched twice, once for the dialog and once for the fragment's
            // accent field, and each fetch is checked.
            AccentColor color1 = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color1);
            fragment.accent = color1;
        }

        /**
         * Two device objects, NeoHealthOnyx and NeoHealthOnyxSe, are built the same way, each with
         * ClubFeatures, the package manager, UserDetails and the resource retriever, and each
         * fetch from the component is null-checked separately.
         */
        @Override
        public final void inject(BodyCompositionFragment fragment) {
            BodyCompositionPresenter presenter = new BodyCompositionPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            NeoHealthOnyx onyx = new NeoHealthOnyx();
            onyx.clubFeatures = createClubFeatures();
            PackageManager manager = applicationComponent.packageManager();
            Preconditions.checkNotNullFromComponent(manager);
            onyx.packageManager = manager;
            onyx.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            onyx.resourceRetriever = retriever;
            presenter.neoHealthOnyx = onyx;
            NeoHealthOnyxSe se = new NeoHealthOnyxSe();
            se.clubFeatures = createClubFeatures();
            PackageManager manager1 = applicationComponent.packageManager();
            Preconditions.checkNotNullFromComponent(manager1);
            se.packageManager = manager1;
            se.userDetails = createUserDetails();
            ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever1);
            se.resourceRetriever = retriever1;
            presenter.neoHealthOnyxSe = se;
            presenter.syncBus = new SyncBus();
            // The composition interactor's two mappers take the memoized fragment context from
            // contextProvider, so both see the same Context.
            BodyCompositionInteractor interactor = new BodyCompositionInteractor();
            PieChartItemMapper mapper = new PieChartItemMapper();
            mapper.context = contextProvider.get();
            mapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
            mapper.bodyMetricDefinitionRepository = createBodyMetricDefinitionRepository();
            interactor.pieChartItemMapper = mapper;
            ResourceRetriever retriever2 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever2);
            interactor.resourceRetriever = retriever2;
            BodyCompositionListItemMapper mapper1 = new BodyCompositionListItemMapper();
            mapper1.context = contextProvider.get();
            mapper1.repository = createBodyMetricDefinitionRepository();
            // Two BodyMetricValueUnitFormatter objects are built, one for the list-item mapper and
            // one for the interactor, each with its own duration formatter and unit-system
            // converter.
            BodyMetricValueUnitFormatter formatter = new BodyMetricValueUnitFormatter();
            formatter.durationFormatter = createDurationFormatter();
            formatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            mapper1.bodyMetricValueUnitFormatter = formatter;
            createBodyMetricUnitSystemConverter();
            interactor.bodyCompositionListItemMapper = mapper1;
            interactor.listItemFactory = new BodyCompositionListItemFactory();
            BodyMetricValueUnitFormatter formatter1 = new BodyMetricValueUnitFormatter();
            formatter1.durationFormatter = createDurationFormatter();
            formatter1.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            interactor.bodyMetricValueUnitFormatter = formatter1;
            interactor.userDetails = createUserDetails();
            BodyMetricRepository repository = new BodyMetricRepository();
            BodyMetricMapper mapper2 = new BodyMetricMapper();
            mapper2.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            repository.mapper = mapper2;
            interactor.bodyMetricRepository = repository;
            interactor.definitionRepository = createBodyMetricDefinitionRepository();
            interactor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            presenter.bodyCompositionInteractor = interactor;
            createUserDetails();
            presenter.navigator = createNavigator();
            // The time-frame selector is completed by createTimeFrameSelector, including its
            // addTimeFrames call, before the presenter is assigned.
            presenter.timeFrameSelector = createTimeFrameSelector();
            fragment.presenter = presenter;
            fragment.userDetails = createUserDetails();
        }

        /**
         * The leaderboard interactor holds a RetrofitApiClient; the presenter also gets a network
         * detector and user details.
         */
        @Override
        public final void inject(ChallengeLeaderboardFragment fragment) {
            ChallengeLeaderboardPresenter presenter = new ChallengeLeaderboardPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.networkDetector = createNetworkDetector();
            ChallengeLeaderboardInteractor interactor = new ChallengeLeaderboardInteractor();
            interactor.apiClient = createRetrofitApiClient();
            presenter.leaderboardInteractor = interactor;
            presenter.userDetails = createUserDetails();
            fragment.presenter = presenter;
        }

        /**
         * The presenter receives only the shared lifecycle.
         */
        @Override
        public final void inject(FilterMuscleGroupBottomSheetFragment fragment) {
            FilterMuscleGroupPresenter presenter = new FilterMuscleGroupPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            fragment.presenter = presenter;
        }

        /**
         * Only user details and an analytics interactor are injected.
         */
        @Override
        public final void inject(LevelIntakeFragment fragment) {
            fragment.userDetails = createUserDetails();
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Gets a new FragmentBackStackHandlerBus, an analytics interactor and an autologin URL
         * generator.
         */
        @Override
        public final void inject(ClubFlexibleSchedule schedule) {
            schedule.fragmentBackStackHandlerBus = new FragmentBackStackHandlerBus();
            schedule.analyticsInteractor = createAnalyticsInteractor();
            createUserDetails();
            schedule.autologinUrlGenerator = createAutologinUrlGenerator();
        }

        /**
         * Assigns nothing; fails with NullPointerException if the component has no dimension
         * converter or no primary color, checked in that order.
         */
        @Override
        public final void inject(WorkoutDetailHeaderDetailFragment fragment) {
            new QrCodeGenerator();
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        /**
         * The presenter's deeplink handler brings two navigators and a FoodAppNavigator, see
         * createDeeplinkHandler.
         */
        @Override
        public final void inject(ClubBannerItemFragment fragment) {
            fragment.imageLoader = createImageLoader();
            ClubBannerItemPresenter presenter = new ClubBannerItemPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.deeplinkHandler = createDeeplinkHandler();
            fragment.presenter = presenter;
            createExternalActionHandler();
        }

        /**
         * The note repository and the note data mapper each hold their own MemberNoteMapper; the
         * repository also gets a coach client repository from the static factory.
         */
        @Override
        public final void inject(NoteOverviewFragment fragment) {
            NoteOverviewPresenter presenter = new NoteOverviewPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            NoteOverviewInteractor interactor = new NoteOverviewInteractor();
            MemberNoteRepository repository = new MemberNoteRepository();
            repository.mapper = new MemberNoteMapper();
            repository.coachClientRepository = createCoachClientRepository();
            interactor.memberNoteRepository = repository;
            MemberNoteDataMapper mapper = new MemberNoteDataMapper();
            mapper.noteMapper = new MemberNoteMapper();
            interactor.memberNoteDataMapper = mapper;
            interactor.noteItemMapper = new NoteOverviewNoteItemMapper();
            presenter.noteOverviewInteractor = interactor;
            presenter.syncBus = new SyncBus();
            presenter.navigator = createNavigator();
            presenter.userDetails = createUserDetails();
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            fragment.presenter = presenter;
            fragment.imageLoader = createImageLoader();
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
            fragment.dialogFactory = createDialogFactory();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            fragment.accentColor = color;
        }

        /**
         * Builds the coach library presenter with a client list model, a data mapper, club
         * features, membership, tab-tip, analytics and activity-browser collaborators.
         */
        @Override
        public final void inject(CoachHomeLibraryFragment fragment) {
            CoachHomeLibraryPresenter presenter = new CoachHomeLibraryPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.model = createCoachClientListModel();
            presenter.coachClientDataMapper = createCoachClientDataMapper();
            presenter.clubFeatures = createClubFeatures();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.activityBrowserResultSimpleHelper = createActivityBrowserResultSimpleHelper();
            fragment.presenter = presenter;
        }

        /**
         * Only an autologin URL generator is injected.
         */
        @Override
        public final void inject(WebViewAuthFragment fragment) {
            fragment.autologinUrlGenerator = createAutologinUrlGenerator();
        }

        /**
         * Builds the performance presenter; a null dimension converter aborts the injection after
         * fragment.presenter has been assigned.
         */
        @Override
        public final void inject(CoachClientPerformanceFragment fragment) {
            CoachClientPerformancePresenter presenter = new CoachClientPerformancePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.clubFeatures = createClubFeatures();
            presenter.syncBus = new SyncBus();
            presenter.userDetails = createUserDetails();
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            fragment.presenter = presenter;
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        /**
         * Assigns no field; it can still fail on a null context or resource retriever from the
         * user-details and club-features builders.
         */
        @Override
        public final void inject(MonthCalendarBottomSheetFragment fragment) {
            createUserDetails();
            new DateFormatter();
            createClubFeatures();
        }

        /**
         * The presenter gets a GoalRetrieveInteractor, which brings three UserDetails and one
         * ClubFeatures.
         */
        @Override
        public final void inject(GoalIntakeFragment fragment) {
            GoalIntakePresenter presenter = new GoalIntakePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.goalRetrieveInteractor = createGoalRetrieveInteractor();
            fragment.presenter = presenter;
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * The presenter gets a new RegisterNewCoachBus stored in its registerCoachBus field.
         */
        @Override
        public final void inject(RegisterCoachSurveyFragment fragment) {
            RegisterCoachSurveyPresenter presenter = new RegisterCoachSurveyPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.registerCoachBus = new RegisterNewCoachBus();
            fragment.presenter = presenter;
        }

        /**
         * Called by createApiClient and both Retrofit factories, so each API stack gets its own
         * provider and DevSettingsModel.
         */
        public final ActAsOtherAccountProvider createActAsOtherAccountProvider() {
            ActAsOtherAccountProvider provider = new ActAsOtherAccountProvider();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            provider.resourceRetriever = retriever;
            provider.devSettingsModel = new DevSettingsModel();
            return provider;
        }

        /**
         * Builds the custom home screen presenter from a default and a club interactor, each with
         * its own ClubBannerWidgetRetrieveInteractor. The primary color is fetched four times,
         * each checked.
         */
        @Override
        public final void inject(CustomHomeScreenFragment fragment) {
            CustomHomeScreenPresenter presenter = new CustomHomeScreenPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.deeplinkHandler = createDeeplinkHandler();
            presenter.navigator = createNavigator();
            presenter.syncBus = new SyncBus();
            presenter.userDetails = createUserDetails();
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            CustomHomeScreenDefaultInteractor interactor = new CustomHomeScreenDefaultInteractor();
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            interactor.primaryColor = color;
            interactor.clubFeatures = createClubFeatures();
            interactor.userDetails = createUserDetails();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            interactor.context = context;
            // The default interactor's banner interactor differs from the one in the club
            // interactor below.
            interactor.clubBannerWidgetRetrieveInteractor = createClubBannerWidgetRetrieveInteractor();
            presenter.defaultInteractor = interactor;
            CustomHomeScreenClubInteractor interactor1 = new CustomHomeScreenClubInteractor();
            PrimaryColor color1 = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color1);
            interactor1.primaryColor = color1;
            CustomHomeScreenTileRepository repository = new CustomHomeScreenTileRepository();
            CustomHomeScreenItemMapper mapper = new CustomHomeScreenItemMapper();
            mapper.imageLoader = createImageLoader();
            repository.itemMapper = mapper;
            repository.userDetails = createUserDetails();
            interactor1.tileRepository = repository;
            interactor1.bannerWidgetRetrieveInteractor = createClubBannerWidgetRetrieveInteractor();
            interactor1.userDetails = createUserDetails();
            presenter.clubInteractor = interactor1;
            presenter.clubFeatures = createClubFeatures();
            // The presenter's UserMapper gets its own UserDetails.
            UserMapper mapper1 = new UserMapper();
            mapper1.userDetails = createUserDetails();
            presenter.userMapper = mapper1;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            createExternalActionHandler();
            fragment.presenter = presenter;
            fragment.imageLoader = createImageLoader();
            // The fragment receives a new ExternalActionHandler, separate from the one inside the
            // presenter's deeplink handler.
            fragment.externalActionHandler = createExternalActionHandler();
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            fragment.autologinUrlGenerator = createAutologinUrlGenerator();
        }

        /**
         * Builds two save interactors, each with its own ActivityFactory; since an ActivityFactory
         * holds a definition repository, an activity repository, a calorie calculator and units,
         * one helper contains two such sets.
         */
        public final ActivityBrowserResultSimpleHelper createActivityBrowserResultSimpleHelper() {
            ActivityBrowserResultSimpleHelper helper = new ActivityBrowserResultSimpleHelper();
            ActivityEditableDataSaveInteractor interactor = new ActivityEditableDataSaveInteractor();
            interactor.activityFactory = createActivityFactory();
            interactor.activityDataMapper = createActivityDataMapper();
            interactor.activityCalorieCalculator = createActivityCalorieCalculator();
            interactor.activityRepository = createActivityRepository();
            helper.editableDataSaveInteractor = interactor;
            ActivityMultipleSaveInteractor interactor1 = new ActivityMultipleSaveInteractor();
            interactor1.activityFactory = createActivityFactory();
            interactor1.activityDataMapper = createActivityDataMapper();
            interactor1.userDetails = createUserDetails();
            helper.activityMultipleSaveInteractor = interactor1;
            helper.userDetails = createUserDetails();
            helper.analyticsInteractor = createAnalyticsInteractor();
            return helper;
        }

        /**
         * Two GoogleFitClient objects, both with the application context, are built, one per
         * interactor.
         */
        @Override
        public final void inject(GoogleFitIntakeFragment fragment) {
            GoogleFitIntakePresenter presenter = new GoogleFitIntakePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            GoogleFitInteractor interactor = new GoogleFitInteractor();
            interactor.googleFit = createGoogleFit();
            FragmentActivity activity = fragmentModule.getActivity();
            Preconditions.checkNotNullFromProvides(activity);
            interactor.activity = activity;
            interactor.permissionRequester = createPermissionRequester();
            interactor.permissionChecker = createPermissionChecker();
            interactor.dialogFactory = createDialogFactory();
            GoogleFitClient client = new GoogleFitClient();
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            client.applicationContext = context;
            interactor.googleFitClient = client;
            presenter.googleFitInteractor = interactor;
            GoogleFitActivityInteractor interactor1 = new GoogleFitActivityInteractor();
            GoogleFitClient client1 = new GoogleFitClient();
            Context context1 = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context1);
            client1.applicationContext = context1;
            interactor1.googleFitClient = client1;
            interactor1.googleFit = createGoogleFit();
            GoogleFitActivityMapper mapper = new GoogleFitActivityMapper();
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            mapper.distanceConverter = converter;
            // The activity mapper needs the length unit system, speed unit and distance unit, each
            // null-checked in that order.
            LengthUnitSystem system = applicationComponent.lengthUnitSystem();
            Preconditions.checkNotNullFromComponent(system);
            mapper.lengthUnitSystem = system;
            SpeedUnit unit = applicationComponent.speedUnit();
            Preconditions.checkNotNullFromComponent(unit);
            mapper.speedUnit = unit;
            DistanceUnit unit1 = applicationComponent.distanceUnit();
            Preconditions.checkNotNullFromComponent(unit1);
            mapper.distanceUnit = unit1;
            mapper.userDetails = createUserDetails();
            mapper.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor1.googleFitActivityMapper = mapper;
            interactor1.permissionChecker = createPermissionChecker();
            interactor1.activityDataMapper = createActivityDataMapper();
            interactor1.userDetails = createUserDetails();
            interactor1.activityRepository = createActivityRepository();
            presenter.googleFitActivityInteractor = interactor1;
            fragment.presenter = presenter;
            fragment.googleFit = createGoogleFit();
            fragment.analyticsInteractor = createAnalyticsInteractor();
            createUserDetails();
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        /**
         * Holds a UserDetails, a WeightConverter and an ActivityDurationCalculator; the
         * WeightConverter inside UserDetails is a separate object.
         */
        public final ActivityCalorieCalculator createActivityCalorieCalculator() {
            ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
            calculator.userDetails = createUserDetails();
            calculator.weightConverter = new WeightConverter();
            calculator.durationCalculator = new ActivityDurationCalculator();
            return calculator;
        }

        /**
         * Only the adapter is stored; the image loader built first still requires a non-null
         * application context and platform URL.
         */
        @Override
        public final void inject(CalendarActionsBottomSheetFragment fragment) {
            createImageLoader();
            fragment.adapter = new CalendarActionsOptionAdapter();
        }

        /**
         * Wraps a new ActivityMapper, so each data mapper reads the three units from the component
         * again.
         */
        public final ActivityDataMapper createActivityDataMapper() {
            ActivityDataMapper mapper = new ActivityDataMapper();
            mapper.activityMapper = createActivityMapper();
            return mapper;
        }

        /**
         * The fragment gets the accent color, dimension converter and user details after its
         * presenter; a null dimension converter aborts the injection.
         */
        @Override
        public final void inject(CoachClientAccountFragment fragment) {
            CoachClientAccountPresenter presenter = new CoachClientAccountPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.clubFeatures = createClubFeatures();
            presenter.syncBus = new SyncBus();
            presenter.memberPermissionsRepository = new MemberPermissionsRepository();
            presenter.coachClientUnsubscribeInteractor = createCoachClientUnsubscribeInteractor();
            presenter.networkDetector = createNetworkDetector();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            fragment.presenter = presenter;
            fragment.dialogFactory = createDialogFactory();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            fragment.accentColor = color;
            DimensionConverter converter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(converter);
            fragment.dimensionConverter = converter;
            fragment.userDetails = createUserDetails();
        }

        /**
         * The definition mapper gets its own UserDetails.
         */
        public final ActivityDefinitionRepository createActivityDefinitionRepository() {
            ActivityDefinitionRepository repository = new ActivityDefinitionRepository();
            ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
            mapper.userDetails = createUserDetails();
            repository.mapper = mapper;
            return repository;
        }

        /**
         * The updates interactor holds a social-update requester; the presenter also gets a
         * network detector and a new BlockUserInteractor.
         */
        @Override
        public final void inject(ChallengeUpdatesFragment fragment) {
            ChallengeUpdatesPresenter presenter = new ChallengeUpdatesPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            ChallengeUpdatesRetrieveInteractor interactor = new ChallengeUpdatesRetrieveInteractor();
            interactor.socialUpdateRequester = createSocialUpdateRequester();
            presenter.retrieveInteractor = interactor;
            presenter.networkDetector = createNetworkDetector();
            presenter.blockUserInteractor = new BlockUserInteractor();
            fragment.presenter = presenter;
        }

        /**
         * Needs the speed, distance and weight units; a null for any of the three aborts
         * construction. The definition repository, activity repository and calorie calculator are
         * all new.
         */
        public final ActivityFactory createActivityFactory() {
            ActivityFactory factory = new ActivityFactory();
            factory.definitionRepository = createActivityDefinitionRepository();
            factory.activityRepository = createActivityRepository();
            SpeedUnit unit = applicationComponent.speedUnit();
            Preconditions.checkNotNullFromComponent(unit);
            factory.speedUnit = unit;
            DistanceUnit unit1 = applicationComponent.distanceUnit();
            Preconditions.checkNotNullFromComponent(unit1);
            factory.distanceUnit = unit1;
            WeightUnit unit2 = applicationComponent.weightUnit();
            Preconditions.checkNotNullFromComponent(unit2);
            factory.weightUnit = unit2;
            factory.userDetails = createUserDetails();
            factory.activityCalorieCalculator = createActivityCalorieCalculator();
            factory.activityDurationCalculator = new ActivityDurationCalculator();
            return factory;
        }

        /**
         * Builds the explore search interactor, which gathers activity browser items, workout
         * previews, challenges, schedule events and video workouts.
         */
        @Override
        public final void inject(HomeExploreFragment fragment) {
            HomeExplorePresenter presenter = new HomeExplorePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            ExploreSearchInteractor interactor = new ExploreSearchInteractor();
            ActivityBrowserItemRepository repository = new ActivityBrowserItemRepository();
            ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            mapper.durationFormatter = createDurationFormatter();
            repository.mapper = mapper;
            interactor.activityRepository = repository;
            WorkoutPreviewRetrieveInteractor interactor1 = new WorkoutPreviewRetrieveInteractor();
            // The ElraLorRepository combines an ElraLorMapper over an ActivityMapper, an activity
            // repository, club features and a subscribed-content repository.
            ElraLorRepository repository1 = new ElraLorRepository();
            ElraLorMapper mapper1 = new ElraLorMapper();
            mapper1.activityMapper = createActivityMapper();
            ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever1);
            mapper1.resourceRetriever = retriever1;
            repository1.elraLorMapper = mapper1;
            repository1.activityRepository = createActivityRepository();
            repository1.clubFeatures = createClubFeatures();
            ClubSubscribedContentRepository repository2 = new ClubSubscribedContentRepository();
            ClubSubscribedContentMapper mapper2 = new ClubSubscribedContentMapper();
            createUserDetails();
            repository2.mapper = mapper2;
            repository2.userDetails = createUserDetails();
            repository1.subscribedContentRepository = repository2;
            interactor1.elraLorRepository = repository1;
            WorkoutPreviewListItemMapper mapper3 = new WorkoutPreviewListItemMapper();
            ResourceRetriever retriever2 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever2);
            mapper3.resourceRetriever = retriever2;
            interactor1.workoutPreviewListItemMapper = mapper3;
            interactor1.goalRetrieveInteractor = createGoalRetrieveInteractor();
            interactor.workoutPreviewRetrieveInteractor = interactor1;
            // ChallengeRequester holds both an ApiClient and a FitnessApiClient backed by a
            // monolith Retrofit factory.
            ChallengeRequester requester = new ChallengeRequester();
            requester.apiClient = createApiClient();
            requester.challengeMapper = new ChallengeMapper();
            FitnessApiClient client = new FitnessApiClient();
            client.monolithRetrofitFactory = createMonolithRetrofitFactory();
            requester.fitnessApiClient = client;
            interactor.challengeRequester = requester;
            interactor.userDetails = createUserDetails();
            ResourceRetriever retriever3 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever3);
            interactor.resourceRetriever = retriever3;
            interactor.clubFeatures = createClubFeatures();
            createScheduleRetrieveInteractor();
            // The event explore interactor's schedule interactor is a fresh one from
            // createScheduleRetrieveInteractor, whose requester carries both an ApiClient and a
            // RetrofitApiClient.
            EventExploreItemInteractor interactor3 = new EventExploreItemInteractor();
            interactor3.scheduleRetrieveInteractor = createScheduleRetrieveInteractor();
            ScheduleEventMapper mapper4 = new ScheduleEventMapper();
            mapper4.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor3.scheduleEventMapper = mapper4;
            interactor3.userDetails = createUserDetails();
            interactor3.clubFeatures = createClubFeatures();
            interactor.eventExploreItemInteractor = interactor3;
            // The video workout interactor gets a filter interactor and two item mappers, for VOD
            // items and club items; only the club mapper has an image loader and a calorie
            // calculator.
            VideoWorkoutRetrieveInteractor interactor4 = new VideoWorkoutRetrieveInteractor();
            VideoWorkoutVodFilterInteractor interactor5 = new VideoWorkoutVodFilterInteractor();
            ResourceRetriever retriever4 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever4);
            interactor5.resourceRetriever = retriever4;
            interactor4.filterInteractor = interactor5;
            VideoWorkoutVodItemMapper mapper5 = new VideoWorkoutVodItemMapper();
            mapper5.clubFeatures = createClubFeatures();
            mapper5.userDetails = createUserDetails();
            ResourceRetriever retriever5 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever5);
            mapper5.resourceRetriever = retriever5;
            interactor4.vodVideoItemMapper = mapper5;
            VideoWorkoutClubItemMapper mapper6 = new VideoWorkoutClubItemMapper();
            ResourceRetriever retriever6 = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever6);
            mapper6.resourceRetriever = retriever6;
            mapper6.userDetails = createUserDetails();
            mapper6.durationFormatter = createDurationFormatter();
            mapper6.imageLoader = createImageLoader();
            mapper6.calorieCalculator = createActivityCalorieCalculator();
            interactor4.clubVideoItemMapper = mapper6;
            interactor.videoWorkoutRetrieveInteractor = interactor4;
            interactor.imageLoader = createImageLoader();
            presenter.exploreSearchInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.navigator = createNavigator();
            presenter.userDetails = createUserDetails();
            fragment.presenter = presenter;
        }

        /**
         * Reads the speed, distance and weight units from the component in that order; the first
         * null aborts.
         */
        public final ActivityMapper createActivityMapper() {
            ActivityMapper mapper = new ActivityMapper();
            SpeedUnit unit = applicationComponent.speedUnit();
            Preconditions.checkNotNullFromComponent(unit);
            mapper.speedUnit = unit;
            DistanceUnit unit1 = applicationComponent.distanceUnit();
            Preconditions.checkNotNullFromComponent(unit1);
            mapper.distanceUnit = unit1;
            WeightUnit unit2 = applicationComponent.weightUnit();
            Preconditions.checkNotNullFromComponent(unit2);
            mapper.weightUnit = unit2;
            return mapper;
        }

        /**
         * User details, club features and analytics are injected directly, with no presenter.
         */
        @Override
        public final void inject(GenderIntakeFragment fragment) {
            fragment.userDetails = createUserDetails();
            fragment.clubFeatures = createClubFeatures();
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Wraps a new ActivityMapper; many callers build several repositories in one injection.
         */
        public final ActivityRepository createActivityRepository() {
            ActivityRepository repository = new ActivityRepository();
            repository.activityMapper = createActivityMapper();
            return repository;
        }

        /**
         * Builds the activity player page presenter with activity, history and navigation
         * collaborators.
         */
        @Override
        public final void inject(ActivityPlayerPageFragment fragment) {
            ActivityPlayerPagePresenter presenter = new ActivityPlayerPagePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            createActivityRepository();
            ActivityDetailInteractor interactor = new ActivityDetailInteractor();
            interactor.activityRepository = createActivityRepository();
            interactor.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor.activityInstructionRepository = new ActivityInstructionRepository();
            interactor.activityEquipmentMapper = new ActivityEquipmentMapper();
            interactor.activityFactory = createActivityFactory();
            presenter.activityInteractor = interactor;
            ActivityHistoryInteractor interactor1 = new ActivityHistoryInteractor();
            interactor1.activityRepository = createActivityRepository();
            interactor1.userDetails = createUserDetails();
            presenter.activityHistoryInteractor = interactor1;
            presenter.userDetails = createUserDetails();
            // proNavigator and navigator receive two different Navigator instances, not one
            // shared object.
            Navigator navigator = createNavigator();
            presenter.proNavigator = navigator;
            presenter.navigator = createNavigator();
            presenter.clubFeatures = createClubFeatures();
            fragment.presenter = presenter;
            // The equipment adapter gets an ImageLoader; injection also requires a non-null
            // platform URL.
            ActivityDetailEquipmentAdapter adapter = new ActivityDetailEquipmentAdapter();
            adapter.imageLoader = createImageLoader();
            Preconditions.checkNotNullFromComponent(applicationComponent.platformUrl());
            fragment.equipmentAdapter = adapter;
            fragment.dialogFactory = createDialogFactory();
        }

        /**
         * Takes the application context in its constructor. Worked count: one call creates five
         * UserDetails (its own, one in ClubFeatures and three in GoalRetrieveInteractor) and two
         * ClubFeatures.
         */
        public final AnalyticsInteractor createAnalyticsInteractor() {
            Context context = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            AnalyticsInteractor interactor = new AnalyticsInteractor(context);
            interactor.userDetails = createUserDetails();
            interactor.clubFeatures = createClubFeatures();
            interactor.goalRetrieveInteractor = createGoalRetrieveInteractor();
            return interactor;
        }

        /**
         * Unlike the other injections here, the presenter is handed over through
         * CoachMembershipConfirmationFragment_MembersInjector.injectPresenter rather than by
         * writing fragment.presenter directly.
         */
        @Override
        public final void inject(CoachMembershipConfirmationFragment fragment) {
            CoachMembershipConfirmationPresenter presenter = new CoachMembershipConfirmationPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.interactor = new CoachMembershipInteractor();
            CoachMembershipConfirmationFragment_MembersInjector.injectPresenter(fragment, presenter);
        }

        /**
         * Holds the resource retriever, a new ApiErrorHandler and its own act-as-other-account
         * provider.
         */
        public final ApiClient createApiClient() {
            ApiClient client = new ApiClient();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            client.resourceRetriever = retriever;
            client.apiErrorHandler = new ApiErrorHandler();
            client.actAsOtherAccountProvider = createActAsOtherAccountProvider();
            return client;
        }

        /**
         * Uses the component's context() and its own UserDetails.
         */
        public final AutologinUrlGenerator createAutologinUrlGenerator() {
            AutologinUrlGenerator generator = new AutologinUrlGenerator();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            generator.context = context;
            generator.userDetails = createUserDetails();
            return generator;
        }

        /**
         * User details, the keyboard controller and analytics are injected; a null controller
         * aborts.
         */
        @Override
        public final void inject(HeightIntakeFragment fragment) {
            fragment.userDetails = createUserDetails();
            SoftKeyboardController controller = applicationComponent.softKeyboardController();
            Preconditions.checkNotNullFromComponent(controller);
            fragment.softKeyboardController = controller;
            fragment.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Needs no component value, so it performs no null checks.
         */
        public final BodyMetricDefinitionRepository createBodyMetricDefinitionRepository() {
            BodyMetricDefinitionRepository repository = new BodyMetricDefinitionRepository();
            repository.mapper = new BodyMetricDefinitionMapper();
            return repository;
        }

        /**
         * The list gets a new ClubFinderBus, separate from the search dialog's.
         */
        @Override
        public final void inject(ClubFinderList list) {
            list.bus = new ClubFinderBus();
        }

        /**
         * Builds two UserDetails (one in the DistanceConverter, one on the converter) and a
         * definition repository.
         */
        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
            converter.weightConverter = new WeightConverter();
            DistanceConverter converter1 = new DistanceConverter();
            converter1.userDetails = createUserDetails();
            converter.distanceConverter = converter1;
            converter.repository = createBodyMetricDefinitionRepository();
            converter.userDetails = createUserDetails();
            return converter;
        }

        // Targets without members to inject.
        @Override
        public final void injectFitnessApiClient() {}

        @Override
        public final void injectFitnessFirebaseWrapper() {}

        @Override
        public final void injectMicroservicesApiTestUtils() {}

        @Override
        public final void injectFitnessInitialFcmMessageInteractor() {}

        @Override
        public final void injectFitnessLibraryNavigationImpl() {}

        @Override
        public final void injectNotificationRepository() {}

        @Override
        public final void injectReportContentController() {}

        @Override
        public final void injectHomeCommunityGroupFragment() {}

        @Override
        public final void injectHomeMePersonalRecordsFragment() {}

        @Override
        public final void inject(CarouselFragment fragment) {
            throw null;
        }

        @Override
        public final void injectNotificationCenterFragment() {}
    }

    /**
     * Collects the modules and the application component in public fields with no setter methods
     * here, so they must be assigned before build().
     */
    public static final class Builder {
        public AppFragmentModule fragmentModule;
        public FitnessLibraryNavigationModule navigationModule;
        public ApplicationComponent applicationComponent;

        /**
         * Throws IllegalStateException if fragmentModule or applicationComponent is unset; a
         * missing navigationModule is replaced by a new one instead. Each build() returns a new
         * component, so its memoized lifecycle and context are not shared with earlier builds.
         */
        public final FitnessFragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragmentModule, AppFragmentModule.class);
            // Checked between the two requirements, so an unset fragment module is reported before
            // this default is created.
            if (navigationModule == null) {
                navigationModule = new FitnessLibraryNavigationModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new FitnessFragmentComponentImpl(fragmentModule, navigationModule, applicationComponent);
        }
    }
}
