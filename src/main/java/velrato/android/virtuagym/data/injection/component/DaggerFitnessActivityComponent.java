package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.group.response.GroupApiResponseParser;
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItemMapper;
import velrato.android.common.domain.api.visits.requester.ClubMemberVisitsApiRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.db.user.UserRepository;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.app.AppActivityModule;
import velrato.android.common.injection.module.app.AppActivityModule_ProvideBillingClientBuilderFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesContextFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesFragmentActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.connections.domain.model.googlefit.GoogleFit;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityMapper;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitClient;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter;
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItemFactory;
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsInteractor;
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter;
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity;
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingActivityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.coach.access.presenter.CoachingAccessPresenter;
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientAddressActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.select.presenter.SelectCoachClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel;
import velrato.android.virtuagym.presentation.screen.following.presenter.UserFollowingsPresenter;
import velrato.android.virtuagym.presentation.screen.following.view.UserFollowingsActivity;
import velrato.android.virtuagym.presentation.screen.imagezoom.ImageZoomActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter.TalraVexPresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;
import velrato.android.visit_history.screen.visits.VisitDetailActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor;
import velrato.android.common.data.AppPackage;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.api.user.requester.UserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.screen.devsettings.presenter.DevSettingsPresenter;
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor;
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncInteractor;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter;
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutSaveInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor;
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistFactory;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthRepSetActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthTimeSetActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerRetrieveInteractor;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.virtuagym.presentation.base.BaseFragmentActivity;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity;
import velrato.android.virtuagym.presentation.screen.activity.player.model.ActivityPlayerController;
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerControlsPresenter;
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPresenter;
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeDetailInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.presenter.ChallengeDetailPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity;
import velrato.android.virtuagym.presentation.screen.group.membersearch.presenter.GroupMembersPresenter;
import velrato.android.virtuagym.presentation.screen.group.membersearch.view.GroupMembersActivity;
import velrato.android.virtuagym.presentation.screen.settings.help.presenter.HelpSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.help.view.HelpSettingsActivity;
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.db.socialupdate.SocialUpdateRepository;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.heartrate.presentation.widget.FitzoneWebPageActivity;
import velrato.android.features.progress.domain.bmi.BmiInteractor;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsMapActivity;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents;
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemMapper;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemRepository;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.club.switcher.presenter.ClubSwitcherPresenter;
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity;
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter;
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementMapper;
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel;
import velrato.android.virtuagym.presentation.screen.measurement.result.presenter.NeoHealthOnyxMeasurementPresenter;
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventHeartRateSessionRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter;
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.CommentItemLikeInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.SendCommentInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter.StreamItemDetailPresenter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorItemRepository;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import android.content.pm.PackageManager;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester;
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutClubFilterInteractor;
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model.ActivityFilterEquipmentItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.instructions.presenter.ActivityInstructionsPresenter;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.presenter.TrainingSummaryPresenter;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor;
import velrato.android.virtuagym.presentation.screen.activity.instructions.view.ActivityInstructionsActivity;
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItemMapper;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity_MembersInjector;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model.CoachProfileRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter.ProfessionalProfileEditorPresenter;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity;
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.presentation.screen.likers.stream.presenter.StreamItemLikersPresenter;
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter.HabitIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity;
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.CovidConfirmationPresenter;
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterPrefsInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.presenter.SchedulePresenter;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.presentation.screen.schedule.webview.ScheduleWebviewActivity;
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.domain.api.access.AccessRequester;
import velrato.android.common.domain.api.club.requester.ClubRequester;
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser;
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.usersettings.UserSettingsMapper;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailInteractor;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.notifications.presentation.NotificationPermissionActivity;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserModel;
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentAdapter;
import velrato.android.ui.activity.presentation.screen.settings.training.presenter.TrainingSettingsPresenter;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity;
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItemMapper;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItemRepository;
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity;
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity;
import velrato.android.virtuagym.presentation.screen.progress.overview.presenter.ProgressOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity;
import velrato.android.virtuagym.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.notification.view.NotificationSettingsActivity;
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity;
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.ixretix.presenter.IxreTixPresenter;
import velrato.android.virtuagym.presentation.screen.ixretix.view.IxreTixActivity;
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.features.connections.domain.api.ExternalConnectionApiClient;
import velrato.android.features.connections.domain.api.connections.requester.UserConnectionApiRequester;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryRepository;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryRetrieveInteractor;
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.virtuagym.data.barcode.BarcodeValidator;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.overview.presenter.ChallengeOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model.CheckInBarcodeCreateInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter.CheckInBarcodeCreatePresenter;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity;
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionDeviceItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionSupportedDevicesItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.NeoHealthBus;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.presenter.NeoHealthConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.GoogleFitConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.UserConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.GoogleFitConnectionItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.UserConnectionItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.myplan.view.MyPlanActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettingsModel;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus;
import velrato.android.virtuagym.presentation.screen.notificationcenter.presenter.NotificationCenterPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.OnboardingPresenter;
import velrato.android.virtuagym.presentation.screen.settings.main.presenter.SettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.WorkoutOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutDurationFilterInteractor;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.youtube.YoutubeVideoActivity;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;
import android.database.sqlite.SQLiteDatabase;
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper;
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorFactory;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.common.data.qr.QrCodeGenerator;
import velrato.android.common.domain.api.comment.requester.CommentRequester;
import velrato.android.common.domain.api.comment.response.CommentApiResponseParser;
import velrato.android.common.domain.model.comment.CommentMapper;
import velrato.android.qr_code_check_in.presentation.screen.model.QrCodeGeneratorRetrieveInteractor;
import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter;
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity;
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor;
import velrato.android.virtuagym.domain.db.group.GroupDataMapper;
import velrato.android.virtuagym.domain.db.group.GroupRepository;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchRepository;
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter.CmaCustomRegistrationPresenter;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.EditMedicalInfoActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.ActivateCoachClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBasicInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.presenter.CoachOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity;
import velrato.android.virtuagym.presentation.screen.composepost.model.MessageInteractor;
import velrato.android.virtuagym.presentation.screen.composepost.presenter.ComposePostPresenter;
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.ExternalConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailInteractor;
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.presentation.screen.likers.user.presenter.UserLikersPresenter;
import velrato.android.virtuagym.presentation.screen.likers.user.view.UserLikersActivity;
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter;
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor;
import velrato.android.virtuagym.presentation.screen.search.model.RecentSearchInteractor;
import velrato.android.virtuagym.presentation.screen.search.presenter.ExploreSearchPresenter;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.CoachClientActivationInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.model.note.MemberNoteMapper;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurementResponseDecoder;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerPageModel;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor;
import velrato.android.ui.activity.presentation.widget.activity.statistics.ActivityStatisticsInteractor;
import velrato.android.virtuagym.domain.api.portal.requester.PortalRequester;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.screen.ant.presenter.CoachAntSessionPresenter;
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.model.ComposeNoteSaveInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.presenter.ComposeNotePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity;
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus;
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor;
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.ActivityDiaryDayBus;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayListItemPlanGrouper;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelector;
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter;
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.view.menu.TrainingDetailBottomMenuPresenter;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.presenter.DiaryPresenter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.presentation.screen.followers.presenter.UserFollowersPresenter;
import velrato.android.virtuagym.presentation.screen.followers.view.UserFollowersActivity;
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxMeasureModel;
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxSeMeasureModel;
import velrato.android.virtuagym.presentation.screen.measurement.measure.presenter.NeoHealthOnyxMeasurePresenter;
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter.LoadingIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.PostIntakeNavigator;
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity;
import velrato.android.activity_core.domain.db.elralor.ElraLorEquipmentRepository;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.domain.access.vg_oauth.VgOauthAccessRequester;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor;
import velrato.android.common.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.features.progress.presentation.screen.detail.model.ProgressTrackerDetailInteractor;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter;
import velrato.android.features.progress.presentation.screen.log.model.ProgressLoggingInteractor;
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkoutInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItemMapper;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItemRepository;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItemMapper;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.access.model.AccessModel;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView;
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter.CoachClubSwitcherPresenter;
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.OpenBluetoothDeviceSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.view.OnboardingActivity;
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivitiesDeleteInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorWorkoutImagesInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyMode;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyModePresenter;
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.domain.access.email.EmailAccessRequester;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogInteractor;
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogPresenter;
import velrato.android.credit_history.screen.credits.CreditDetailActivity;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor;
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.training.onboarding.presenter.TrainingDetailsOnboardingPresenter;
import velrato.android.virtuagym.data.location.LocationSettingsBus;
import velrato.android.virtuagym.data.location.LocationSettingsController;
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController;
import velrato.android.virtuagym.data.wifi.WifiConnectInteractor;
import velrato.android.virtuagym.domain.api.qrcode.requester.QrCodeRequester;
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask;
import velrato.android.virtuagym.domain.wifi.meraki.MerakiWifiInteractor;
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomePromotionInteractor;
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomeScreenTabsInteractor;
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomeNavigationPresenter;
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomePresenter;
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.model.NeoHealthGoSettingsModel;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity;
import velrato.android.virtuagym.presentation.screen.scanner.JsonQrContentInteractor;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerJsonContentDelegate;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerLfConnectDelegate;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerResultHandler;
import velrato.android.virtuagym.presentation.screen.settings.profile.presenter.AccountSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity;
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.screen.workout.history.presenter.WorkoutHistoryPresenter;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryAdapter;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditNameDialog;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUserEmailDialog;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUsernameDialog;
import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.preloader.ActivityDefinitionPreloader;
import velrato.android.activity_core.domain.preloader.ElraLorPreloader;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.userprivacy.requester.UserPrivacyRequester;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository;
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper;
import velrato.android.common.domain.multiclub.SwitchClub;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.features.connections.domain.model.fitbit.Fitbit;
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsInteractor;
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.preloader.BodyMetricDefinitionPreloader;
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkoutInteractor;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester;
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.preload.FitnessPreloadCleaner;
import velrato.android.virtuagym.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model.CheckInBarcodeDeleteInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodeGetInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.presenter.CmaCustomLoginPresenter;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.activate.ActivateCoachClientWebViewActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBankPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBankActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeNavigationPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeScreenTabsInteractor;
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity;
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter;
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacyRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsModel;
import velrato.android.virtuagym.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity;
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester;
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester;
import velrato.android.coaching.domain.db.permission.MemberPermissionsDataMapper;
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper;
import velrato.android.common.domain.api.banner.requester.BannerRequester;
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester;
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask;
import velrato.android.common.domain.sync.task.club.ClubBannerSyncTask;
import velrato.android.common.domain.sync.task.club.ClubGoalSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.DownloadClubEntities;
import velrato.android.common.domain.sync.task.club.DownloadClubs;
import velrato.android.common.domain.sync.task.club.ReplaceClubAppSettings;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.features.achievements.presentation.view.AchievementActivity;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.virtuagym.domain.coach.SwitchClubCoach;
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.DownloadCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUnsyncedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUpdatedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.model.CoachClientUpdateProInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter.ClubMemberProDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity;
import velrato.android.virtuagym.presentation.screen.pro.club.BecomeProPlatformActivity;
import velrato.android.virtuagym.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter;
import velrato.android.virtuagym.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity;

// Generated component implementation that builds the dependencies of the fitness activities
// and injects them into the activities.
// Generated component that wires the dependencies of the fitness activities.
/**
 * Hand-wired injector for activity-scoped screens. Each inject and create method builds a fresh
 * object graph on every call, so nothing built here is shared between two fields unless the same
 * local variable is assigned to both.
 */
/**
 * Dagger component for activity-scoped screens. Each inject or get method builds a fresh object
 * graph by direct construction. Nothing is cached between calls except what the providers hand
 * back.
 */
/**
 * Dagger component that wires the fitness app's activities by setting fields directly, building a
 * new dependency graph on each injection call.
 */
/**
 * Dagger component that builds the object graph for fitness activities. Each inject method
 * assembles a fresh presenter and its collaborators on every call, so two injections of the same
 * activity never share these instances unless a provider hands back a shared one.
 */
/**
 * Object graph for fitness screens hosted by one activity. Each create/inject method builds its
 * collaborators anew with `new` on every call, so two presenters built here never share a plain
 * `new` instance unless one is passed explicitly.
 */
/*
 * Dagger-generated fitness activity component: builds and injects the dependencies of several
 * activities, presenters and helpers.
 */
/**
 * Component that builds and injects the object graphs for the fitness app's screens. Each inject
 * method and factory method creates a new object graph on every call, except for the values taken
 * from the application component.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Component for one screen's injection. Activity-level objects (activity, lifecycle, context,
   * billing builder) are cached per component, while nearly every other dependency is built fresh
   * on each create or inject call, so two fields filled by separate create calls never share an
   * instance.
   */
  /**
   * Activity-level implementation of FitnessActivityComponent. Each inject method builds a full
   * object graph and assigns it to the activity's fields. Application-wide objects come from
   * applicationComponent. Activity-bound objects come from the three providers, so every graph
   * built here belongs to the single activity those providers serve.
   */
  /**
   * Implementation of FitnessActivityComponent. Every get, create and inject method here builds a
   * new object graph on each call and caches nothing in fields, so two calls never share the
   * instances they build.
   */
    /**
     * Holds the application-wide component that supplies singletons such as colors, the package
     * manager and the session handler. It also holds providers for the current Activity and its
     * Lifecycle, which are read lazily at each inject call.
     */
  /**
   * Per-activity component: every inject method fills an activity's fields from the application
   * component, the navigation module and the activity-scoped providers.
   */
  /**
   * Activity-level objects come from per-activity providers: the activity, its lifecycle, the
   * billing client builder and a context. Shared app-wide objects come from the parent application
   * component.
   */
  /**
   * Each inject method builds a new set of presenters, interactors and repositories. Apart from
   * the ApplicationComponent lookups and the three providers, nothing is shared between calls or
   * between fields. Two fields given the same type, such as coachClientRepository on two
   * presenters, get separate instances.
   */
  /**
   * Holds the application-level component plus the activity-scoped providers. Every inject method
   * writes into the target's fields and never reads them back, so it must run before the target
   * touches any of those fields.
   */
    /**
     * Values from the application scope come through applicationComponent. Values tied to the
     * hosting activity (lifecycle, context, activity, billing builder) come through the providers
     * below, so a graph must not outlive the activity it was created for.
     */
  /**
   * Gets app-wide singletons from applicationComponent and per-screen values from activityProvider
   * and lifecycleProvider. Each provider value is read once for each object that needs it.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Source of app-wide objects such as colors, contexts, resource retrievers and platform URLs.
     * These are pulled from it each time they are needed, not stored locally.
     */
    /**
     * Parent component, reached through its accessor methods. Accessors that could yield null are
     * passed through Preconditions.c before their result is stored, so a missing binding fails
     * here at injection time.
     */
    /**
     * Holds app-wide objects such as the resource retriever, colours, the session handler, the
     * database and the feature dependencies. Every value read from it goes through Preconditions.c
     * before use, except qrCodeCheckInDependency.
     */
        /**
         * Supplies application-wide collaborators such as resource retriever, colours, session
         * handler and access requester.
         */
    /**
     * Parent component for process-wide services such as the session handler, resources, colours,
     * units and context. Each value read from it is passed through Preconditions.c before it is
     * stored.
     */
    public final ApplicationComponent applicationComponent;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public Provider<Activity> providesActivityProvider;

    public Provider<Lifecycle> providesLifecycleProvider;

    public Provider<BillingClient.Builder> provideBillingClientBuilderProvider;

    public Provider<Context> providesContextProvider;

    public Provider<FragmentActivity> providesFragmentActivityProvider;

    public Provider<AppCompatActivity> providesAppCompatActivityProvider;

    /**
     * The module and the application component must both be given; the module is only read through
     * the factories built here, so it is not kept as a field.
     */
    public FitnessActivityComponentImpl(AppActivityModule appActivityModuleParam,
        FitnessLibraryNavigationModule fitnessLibraryNavigationModuleParam,
        ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
      this.fitnessLibraryNavigationModule = fitnessLibraryNavigationModuleParam;
      // The six activity-scoped providers are wrapped in DoubleCheck so each module factory runs
      // at most once per component; every presenter and helper built by this component therefore
      // shares the same Activity, Lifecycle and BillingClient.Builder instance.
      providesActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesActivityFactory(appActivityModuleParam));
      providesLifecycleProvider = DoubleCheck.provider(new AppActivityModule_ProvidesLifecycleFactory(appActivityModuleParam));
      provideBillingClientBuilderProvider = DoubleCheck.provider(new AppActivityModule_ProvideBillingClientBuilderFactory(appActivityModuleParam));
      providesContextProvider = DoubleCheck.provider(new AppActivityModule_ProvidesContextFactory(appActivityModuleParam));
      providesFragmentActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesFragmentActivityFactory(appActivityModuleParam));
      providesAppCompatActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesAppCompatActivityFactory(appActivityModuleParam));
    }

    /**
     * Static because nothing it builds depends on the activity or the application component. Each
     * call yields a new repository with its own CoachClientRepository.
     */
    public static MedicalInfoRepository createMedicalInfoRepository() {
      MedicalInfoRepository repository = new MedicalInfoRepository();
      repository.mapper = new MedicalInfoMapper();
      repository.coachClientRepository = createCoachClientRepository();
      return repository;
    }

    /**
     * Static and stateless: a new mapper and a new CoachClientMapper on every call.
     */
    public static CoachClientDataMapper createCoachClientDataMapper() {
      CoachClientDataMapper mapper = new CoachClientDataMapper();
      mapper.mapper = new CoachClientMapper();
      return mapper;
    }

    /**
     * Each call gives a separate repository instance; callers that also need a data mapper get an
     * unrelated CoachClientMapper from createCoachClientDataMapper.
     */
    public static CoachClientRepository createCoachClientRepository() {
      CoachClientRepository repository = new CoachClientRepository();
      repository.mapper = new CoachClientMapper();
      return repository;
    }

    public static PlanInstanceRepository createPlanInstanceRepository() {
      PlanInstanceRepository repository = new PlanInstanceRepository();
      repository.mapper = new PlanInstanceMapper();
      return repository;
    }

    /**
     * The repository and data mapper are built independently, so each holds its own
     * CoachClientMapper rather than one shared one.
     */
    public static EditCoachClientInteractor createEditCoachClientInteractor() {
      EditCoachClientInteractor interactor = new EditCoachClientInteractor();
      interactor.coachClientRepository = createCoachClientRepository();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      return interactor;
    }

    /**
     * The presenter takes the cached Lifecycle, so it observes the same lifecycle as any other
     * presenter injected into this component.
     */
    @Override
    public final void injectUserFollowingsActivity(UserFollowingsActivity activity) {
      UserFollowingsPresenter presenter = new UserFollowingsPresenter();
      // Calling get() here triggers the module's lifecycle factory on first use only; later calls
      // return the cached value.
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.followingsPresenter = presenter;
    }

    /**
     * Fills every field of the GPS tracker screen. The activity and its two interactors each
     * receive their own ActivityDefinitionRepository and UserDetails, as every create call builds
     * a new object.
     */
    @Override
    public final void injectGpsTrackerActivity(GpsTrackerActivity activity) {
      GpsTrackingActivityInteractor interactor = new GpsTrackingActivityInteractor();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = createUserDetails();
      interactor.activityDefinitionMapper = mapper;
      interactor.activityBrowserItemRepository = createActivityBrowserItemRepository();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      activity.gpsTrackingActivityInteractor = interactor;
      // A second repository, distinct from the one given to the interactor above.
      activity.activityDefinitionRepository = createActivityDefinitionRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      // Preconditions.c rejects a null from the application component here, so a missing color
      // fails during injection rather than later when the screen draws.
      Preconditions.checkNotNullFromComponent(accentColor);
      activity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      activity.primaryColor = primaryColor;
      activity.durationFormatter = createDurationFormatter();
      activity.imageLoader = createImageLoader();
      activity.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      activity.navigatorExternalDevices = createNavigatorExternalDevices();
      activity.navigatorNeoHealth = createNavigatorExternalDevices();
      activity.permissionRequester = createPermissionRequester();
      activity.permissionChecker = createPermissionChecker();
      Navigator navigator = createNavigator();
      activity.trainingNavigator = navigator;
      activity.calorieCalculator = createActivityCalorieCalculator();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.distanceConverter = createDistanceConverter();
      // Built inline rather than through a create method; its cardio, activity and user
      // collaborators are all new instances separate from those on the activity.
      GpsTrackingInteractor gpsTrackingInteractor = new GpsTrackingInteractor();
      gpsTrackingInteractor.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      gpsTrackingInteractor.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      gpsTrackingInteractor.activityFactory = createActivityFactory();
      gpsTrackingInteractor.activityRepository = createActivityRepository();
      gpsTrackingInteractor.activityDataMapper = createActivityDataMapper();
      gpsTrackingInteractor.userDetails = createUserDetails();
      activity.gpsTrackingInteractor = gpsTrackingInteractor;
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.externalActionHandler = createExternalActionHandler();
      activity.neoHealthBeat = createNeoHealthBeat();
    }

    /**
     * New interactor per call, with its own factory, data mapper and user details.
     */
    public final ActivityMultipleSaveInteractor createActivityMultipleSaveInteractor() {
      ActivityMultipleSaveInteractor interactor = new ActivityMultipleSaveInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      return interactor;
    }

    /**
     * Built anew each time; the onboarding screen and the Google Fit activity interactor therefore
     * each hold their own GoogleFit.
     */
    public final GoogleFit createGoogleFit() {
      GoogleFit googleFit = new GoogleFit();
      googleFit.clubFeatures = createClubFeatures();
      googleFit.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Fails fast on a null resource retriever from the application component.
      Preconditions.checkNotNullFromComponent(retriever);
      googleFit.resourceRetriever = retriever;
      googleFit.permissionChecker = createPermissionChecker();
      return googleFit;
    }

    /**
     * Each call builds its own activity factory and user details.
     */
    public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
      TrainingSettingsDisplayDensityInteractor interactor = new TrainingSettingsDisplayDensityInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      interactor.resourceRetriever = retriever;
      return interactor;
    }

    /**
     * Wires the habits overview. NavigatorHabits is given the cached Activity, so navigation
     * starts from the same activity the lifecycle belongs to.
     */
    @Override
    public final void injectHabitsOverviewActivity(HabitsOverviewActivity activity) {
      HabitsOverviewPresenter presenter = new HabitsOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = providesActivityProvider.get();
      presenter.navigator = habits;
      presenter.habitWeekInteractor = createHabitWeekInteractor();
      // The widget item factory needs only the resource retriever, checked non-null before use.
      HabitWeekWidgetItemFactory factory = new HabitWeekWidgetItemFactory();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      factory.resourceRetriever = retriever;
      presenter.habitWeekWidgetItemFactory = factory;
      // The dialog interactor takes the cached FragmentActivity, the same activity that
      // NavigatorHabits holds.
      presenter.habitCompletedDialogInteractor = createHabitCompletedDialogInteractor();
      // A new SyncBus per injection; whether instances share events is not decided here.
      presenter.syncBus = new SyncBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Presenter and activity receive separate Navigator and UserDetails objects from separate
     * create calls.
     */
    @Override
    public final void injectTalraVexActivity(TalraVexActivity activity) {
      TalraVexPresenter presenter = new TalraVexPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.proIabInteractor = createProIabInteractor();
      presenter.becomeProInteractor = createBecomeProInteractor();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      activity.goalRetrieveInteractor = buildGoalRetrieveInteractor();
    }

    /**
     * New repository per call with a freshly built activity mapper.
     */
    public final ActivityRepository createActivityRepository() {
      ActivityRepository repository = new ActivityRepository();
      repository.activityMapper = buildActivityMapper();
      return repository;
    }

    /**
     * Builds the Google Fit sync chain. The client uses context(), not applicationContext(); both
     * are checked non-null.
     */
    public final GoogleFitActivityInteractor createGoogleFitActivityInteractor() {
      GoogleFitActivityInteractor interactor = new GoogleFitActivityInteractor();
      GoogleFitClient client = new GoogleFitClient();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      client.applicationContext = context;
      interactor.googleFitClient = client;
      interactor.googleFit = createGoogleFit();
      GoogleFitActivityMapper mapper = new GoogleFitActivityMapper();
      mapper.distanceConverter = createDistanceConverter();
      // Length, speed and distance units are each null-checked before the mapper gets them.
      LengthUnitSystem system = applicationComponent.lengthUnitSystem();
      Preconditions.checkNotNullFromComponent(system);
      mapper.lengthUnitSystem = system;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      // The mapper, the interactor and the nested GoogleFit each end up with their own
      // UserDetails.
      mapper.userDetails = createUserDetails();
      mapper.activityDefinitionRepository = createActivityDefinitionRepository();
      interactor.googleFitActivityMapper = mapper;
      interactor.permissionChecker = createPermissionChecker();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      interactor.activityRepository = createActivityRepository();
      return interactor;
    }

    /**
     * Uses the application context from the application component, not the cached activity
     * Context.
     */
    public final UserCredentialsProvider createUserCredentialsProvider() {
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      provider.context = context;
      return provider;
    }

    /**
     * Fills the onboarding screen.
     */
    @Override
    public final void injectFitnessOnboardingActivity(FitnessOnboardingActivity activity) {
      activity.presenter = createOnboardingPresenter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The primary color is only null-checked and then dropped; injection still fails if the
      // application component returns null for it.
      Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.googleFit = createGoogleFit();
    }

    /**
     * The list model and the presenter get separate UserDetails objects.
     */
    @Override
    public final void injectSelectCoachClientActivity(SelectCoachClientActivity activity) {
      SelectCoachClientPresenter presenter = new SelectCoachClientPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      CoachClientListModel model = new CoachClientListModel();
      model.repository = createCoachClientRepository();
      model.dataMapper = createCoachClientDataMapper();
      model.userDetails = createUserDetails();
      // Plain construction: this interactor has no injected fields set here.
      model.coachClientSelectInteractor = new CoachClientSelectInteractor();
      presenter.model = model;
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Each call builds a fresh coaches requester and mappers; the club member requester and coach
     * API client come from provide methods.
     */
    public final AddCoachClientRemoteInteractor createAddCoachClientRemoteInteractor() {
      AddCoachClientRemoteInteractor interactor = new AddCoachClientRemoteInteractor();
      interactor.clubMemberRequester = provideClubMemberRequester();
      ClubMemberCoachesRequester requester = new ClubMemberCoachesRequester();
      requester.apiClient = provideCoachApiClient();
      interactor.clubMemberCoachesRequester = requester;
      interactor.mapper = new CoachClientMapper();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      return interactor;
    }

    /**
     * New interactor per call with its own calorie calculator and definition repository.
     */
    public final GpsCardioSessionInteractor createGpsCardioSessionInteractor() {
      GpsCardioSessionInteractor interactor = new GpsCardioSessionInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.activityCalorieCalculator = createActivityCalorieCalculator();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      return interactor;
    }

    /**
     * Built on every call with the application context and resource retriever, both checked
     * non-null; callers never share a UserDetails instance.
     */
    public final UserDetails createUserDetails() {
      UserDetails details = new UserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      details.context = context;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      details.resourceRetriever = retriever;
      details.weightConverter = new WeightConverter();
      return details;
    }

    /**
     * The visits requester is given a new Retrofit API client per injection.
     */
    @Override
    public final void inject(VisitDetailActivity activity) {
      ClubMemberVisitsApiRequester requester = new ClubMemberVisitsApiRequester();
      requester.apiClient = createRetrofitApiClient();
      activity.visitsApiRequester = requester;
      activity.dateFormatter = new DateFormatter();
      // Fails fast when the application component yields no primary color.
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.primaryColor = color;
      activity.userDetails = createUserDetails();
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.networkDetector = provideNetworkDetector();
      activity.visitsItemMapper = new ClubMemberVisitsItemMapper();
    }

    /**
     * Activity and presenter each get their own Navigator and UserDetails.
     */
    @Override
    public final void injectCoachingAccessActivity(CoachingAccessActivity activity) {
      activity.navigator = createNavigator();
      CoachingAccessPresenter presenter = new CoachingAccessPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      presenter.accentColor = color;
      presenter.fitnessPreloader = createFitnessPreloader();
      presenter.emailAccessRequester = createEmailAccessRequester();
      presenter.syncBus = new SyncBus();
      presenter.userDetails = createUserDetails();
      // The session handler comes from the application component and is null-checked before it is
      // assigned.
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      presenter.sessionHandler = handler;
      // The smart lock presenter shares the cached Lifecycle with the coaching presenter that
      // holds it.
      GoogleSmartLockPresenter smartLockPresenter = new GoogleSmartLockPresenter();
      smartLockPresenter.lifecycle = providesLifecycleProvider.get();
      presenter.googleSmartLockPresenter = smartLockPresenter;
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.fitnessPreloadCleaner = createFitnessPreloadCleaner();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
    }

    /**
     * The constructor needs a context, so it is checked before construction; user details, club
     * features and goal interactor are built anew per call.
     */
    public final AnalyticsInteractor createAnalyticsInteractor() {
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      AnalyticsInteractor interactor = new AnalyticsInteractor(context);
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      interactor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return interactor;
    }

    /**
     * New requester per call; both parsers and the group mapper are fresh objects.
     */
    public final GroupRequester createGroupRequester() {
      GroupRequester requester = new GroupRequester();
      requester.apiClient = createApiClient();
      requester.userDetails = createUserDetails();
      requester.groupApiResponseParser = new GroupApiResponseParser();
      requester.detailApiResponseParser = new GroupDetailApiResponseParser();
      requester.groupMapper = new GroupMapper();
      return requester;
    }

    /**
     * Each mapper gets its own UserDetails.
     */
    public final UserMapper createUserMapper() {
      UserMapper mapper = new UserMapper();
      mapper.userDetails = createUserDetails();
      return mapper;
    }

    /**
     * Fills the metrics selector. Only the presenter, its body metrics interactor and the keyboard
     * controller are stored.
     */
    @Override
    public final void injectMetricsSelectorActivity(ProgressMetricsSelectorActivity activity) {
      ProgressMetricsSelectorPresenter presenter = new ProgressMetricsSelectorPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      BodyMetricsInteractor interactor = new BodyMetricsInteractor();
      interactor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      presenter.bodyMetricsInteractor = interactor;
      // Built but not kept.
      createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      // Built but not kept.
      createDialogFactory();
      // The keyboard controller comes from the application component and must not be null.
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(controller);
      activity.keyboardController = controller;
    }

    /**
     * The presenter's interactor carries its own repository and data mapper from static create
     * calls.
     */
    @Override
    public final void injectEditClientAddressActivity(EditClientAddressActivity activity) {
      EditClientAddressPresenter presenter = new EditClientAddressPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.editCoachClientInteractor = createEditCoachClientInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * New client per call; its error handler is a fresh ApiErrorHandler and its resource retriever
     * must be non-null.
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
     * Holds the cached FragmentActivity, so it lives no longer than this component's activity.
     */
    public final HabitCompletedDialogInteractor createHabitCompletedDialogInteractor() {
      HabitCompletedDialogInteractor interactor = new HabitCompletedDialogInteractor();
      interactor.habitDataMapper = new HabitDataMapper();
      interactor.activity = providesFragmentActivityProvider.get();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      return interactor;
    }

    /**
     * Builds the profile image chain; the upload requester gets its own ApiClient, separate from
     * any other client in this component.
     */
    public final UserProfileImageInteractor createUserProfileImageInteractor() {
      UserProfileImageInteractor interactor = new UserProfileImageInteractor();
      UserRepository repository = new UserRepository();
      repository.userMapper = createUserMapper();
      interactor.userRepository = repository;
      interactor.userDataMapper = new UserDataMapper();
      ImageUploaderInteractor uploaderInteractor = new ImageUploaderInteractor();
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      uploaderInteractor.imageUploadRequester = requester;
      interactor.imageUploaderInteractor = uploaderInteractor;
      interactor.syncWorkerManager = buildSyncWorkerManager();
      interactor.userRequester = createUserRequester();
      return interactor;
    }

    /**
     * Only the image loader is injected on this screen.
     */
    @Override
    public final void injectImageZoomActivity(ImageZoomActivity activity) {
      activity.imageLoader = createImageLoader();
    }

    /**
     * The picker holds both the application context and the FragmentActivity. The FragmentActivity
     * comes from fragmentActivityProvider rather than activityProvider.
     */
    public final ImagePickerController createImagePickerController() {
      ImagePickerController controller = new ImagePickerController();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      controller.context = context;
      controller.fragmentActivity = providesFragmentActivityProvider.get();
      controller.permissionRequester = createPermissionRequester();
      return controller;
    }

    /**
     * Gathers one controller per supported device type, plus analytics and the application
     * context. The pulse controller is constructed directly instead of being created or provided
     * by this component.
     */
    public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
      BluetoothDeviceBondInteractor interactor = new BluetoothDeviceBondInteractor();
      interactor.neoHealthOnyxController = provideNeoHealthOnyxController();
      interactor.neoHealthOnyxSeController = provideNeoHealthOnyxSeController();
      interactor.neoHealthGoController = createNeoHealthGoController();
      interactor.neoHealthPulseController = new NeoHealthPulseController();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      interactor.context = context;
      return interactor;
    }

    /**
     * The add client presenter and activity each get their own dependencies. The keyboard helper
     * is a new AdjustResizeKeyboardHelper for every activity.
     */
    @Override
    public final void injectAddClientActivity(AddClientActivity activity) {
      AddClientPresenter presenter = new AddClientPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.addCoachClientRemoteInteractor = createAddCoachClientRemoteInteractor();
      presenter.coachClientDataMapper = createCoachClientDataMapper();
      presenter.dateFormatter = new DateFormatter();
      presenter.networkDetector = provideNetworkDetector();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      activity.dialogFactory = createDialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * The three navigator fields (library, activity and workout) each receive a separate
     * createNavigator() instance.
     */
    @Override
    public final void injectDetailActivity(VideoWorkoutDetailActivity activity) {
      VideoWorkoutDetailPresenter presenter = new VideoWorkoutDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.videoWorkoutRetrieveInteractor = createVideoWorkoutRetrieveInteractor();
      VideoWorkoutSaveInteractor saveInteractor = new VideoWorkoutSaveInteractor();
      saveInteractor.activityFactory = createActivityFactory();
      createActivityRepository();
      saveInteractor.activityDataMapper = createActivityDataMapper();
      presenter.videoWorkoutSaveInteractor = saveInteractor;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.clubFeatures = createClubFeatures();
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      Navigator navigator = createNavigator();
      presenter.proNavigator = navigator;
      Navigator navigator1 = createNavigator();
      presenter.trainingNavigator = navigator1;
      createBecomeProController();
      Navigator navigator2 = createNavigator();
      presenter.coachNavigator = navigator2;
      presenter.activityRepository = createActivityRepository();
      presenter.activityDataMapper = createActivityDataMapper();
      presenter.copyActivitiesInteractor = createCopyActivitiesInteractor();
      presenter.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      presenter.activity = this.providesActivityProvider.get();
      presenter.navigatorExternalDevices = createNavigatorExternalDevices();
      presenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      // The heart rate session helper and the presenter both take the activity from
      // activityProvider.
      HeartRateSessionStateHelper helper = new HeartRateSessionStateHelper();
      helper.activity = this.providesActivityProvider.get();
      presenter.heartRateSessionStateHelper = helper;
      presenter.durationFormatter = createDurationFormatter();
      presenter.permissionChecker = createPermissionChecker();
      presenter.neoHealthBeat = createNeoHealthBeat();
      activity.presenter = presenter;
      activity.networkDetector = provideNetworkDetector();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
    }

    /**
     * Builds a presenter bound to the current lifecycle. Callers get a new instance each time.
     */
    public final WebPagePresenter createWebPagePresenter() {
      WebPagePresenter presenter = new WebPagePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.externalActionHandler = createExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      return presenter;
    }

    /**
     * ImageLoader is built with the application context rather than the activity, so a loader
     * created here holds no reference to the activity. The platform URL is set after construction.
     */
    public final ImageLoader createImageLoader() {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      ImageLoader loader = new ImageLoader(context);
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(url);
      loader.platformUrl = url;
      return loader;
    }

    /**
     * Builds a new interactor per call, with a fresh IABPaymentDataMapper. It shares no payment
     * mapper with other callers.
     */
    public final BecomeProInteractor createBecomeProInteractor() {
      BecomeProInteractor interactor = new BecomeProInteractor();
      interactor.iabPaymentDataMapper = new IABPaymentDataMapper();
      interactor.syncWorkerManager = buildSyncWorkerManager();
      interactor.userDetails = createUserDetails();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      return interactor;
    }

    /**
     * All fields of the feedback options presenter are set before
     * FeedbackOptionsPresenter_MembersInjector.inject runs on it. Moving that call earlier would
     * run it against an object whose fields are still unset.
     */
    @Override
    public final void injectHelpSettingsActivity(HelpSettingsActivity activity) {
      HelpSettingsPresenter presenter = new HelpSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      FeedbackOptionsPresenter feedbackOptionsPresenter = new FeedbackOptionsPresenter();
      feedbackOptionsPresenter.lifecycle = providesLifecycleProvider.get();
      // The feedback presenter gets the activity itself, in addition to its lifecycle, from the
      // activity-scoped providers.
      feedbackOptionsPresenter.activity = providesActivityProvider.get();
      feedbackOptionsPresenter.externalActionHandler = createExternalActionHandler();
      feedbackOptionsPresenter.dialogFactory = createDialogFactory();
      feedbackOptionsPresenter.userDetails = createUserDetails();
      feedbackOptionsPresenter.clubRepository = provideClubRepository();
      FeedbackOptionsPresenter_MembersInjector.inject(feedbackOptionsPresenter);
      presenter.feedbackOptionsPresenter = feedbackOptionsPresenter;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The soft keyboard controller is application-wide and comes from applicationComponent. The
     * scroll view helper is created new for each activity.
     */
    @Override
    public final void injectActivityEditorActivity(ActivityEditorActivity activity) {
      ActivityEditorPresenter presenter = new ActivityEditorPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.calorieCalculator = createActivityCalorieCalculator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(controller);
      activity.softKeyboardController = controller;
      activity.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      activity.clubFeatures = createClubFeatures();
    }

    /**
     * The filter interactor, the VOD item mapper and the club item mapper each fetch the resource
     * retriever from the application component separately. All three are checked the same way
     * before assignment.
     */
    public final VideoWorkoutRetrieveInteractor createVideoWorkoutRetrieveInteractor() {
      VideoWorkoutRetrieveInteractor interactor = new VideoWorkoutRetrieveInteractor();
      VideoWorkoutVodFilterInteractor filterInteractor = new VideoWorkoutVodFilterInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      filterInteractor.resourceRetriever = retriever;
      interactor.filterInteractor = filterInteractor;
      VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
      vodItemMapper.clubFeatures = createClubFeatures();
      vodItemMapper.userDetails = createUserDetails();
      ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever1);
      vodItemMapper.resourceRetriever = retriever1;
      interactor.vodVideoItemMapper = vodItemMapper;
      // The club item mapper needs formatting, image and calorie collaborators that the VOD item
      // mapper does not, so it receives five dependencies to the other's three.
      VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
      ResourceRetriever retriever2 = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever2);
      clubItemMapper.resourceRetriever = retriever2;
      clubItemMapper.userDetails = createUserDetails();
      clubItemMapper.durationFormatter = createDurationFormatter();
      clubItemMapper.imageLoader = createImageLoader();
      clubItemMapper.calorieCalculator = createActivityCalorieCalculator();
      interactor.clubVideoItemMapper = clubItemMapper;
      return interactor;
    }

    /**
     * Builds a new interactor per call. The data mapper, calorie calculator and definition
     * repository are each created fresh.
     */
    public final HeartRateCardioSessionInteractor createHeartRateCardioSessionInteractor() {
      HeartRateCardioSessionInteractor interactor = new HeartRateCardioSessionInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.activityCalorieCalculator = createActivityCalorieCalculator();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      return interactor;
    }

    /**
     * Builds a new controller per call, with the resource retriever, a dialog factory and user
     * details.
     */
    public final BecomeProController createBecomeProController() {
      BecomeProController controller = new BecomeProController();
      Activity activity = providesActivityProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      controller.resourceRetriever = retriever;
      controller.dialogFactory = createDialogFactory();
      controller.userDetails = createUserDetails();
      return controller;
    }

    /**
     * Wires the activity player. ActivityPlayerController holds four specialised players: strength
     * rep set, strength time set, cardio and rest. Each player, and the controller itself, gets
     * its own audio player from createActivityAudioPlayer() and its own new ActivityPlayerBus.
     * Sharing one bus between them would need explicit wiring here.
     */
    @Override
    public final void injectActivityPlayerActivity(ActivityPlayerActivity activity) {
      ActivityPlayerPresenter presenter = new ActivityPlayerPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      createActivityRepository();
      // The history interactor is built and filled in but is not assigned to the presenter or the
      // activity.
      ActivityHistoryInteractor historyInteractor = new ActivityHistoryInteractor();
      historyInteractor.activityRepository = createActivityRepository();
      historyInteractor.userDetails = createUserDetails();
      presenter.userDetails = createUserDetails();
      createActivityEditableDataSaveInteractor();
      presenter.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      ActivityPlayerControlsPresenter controlsPresenter = new ActivityPlayerControlsPresenter();
      controlsPresenter.lifecycle = providesLifecycleProvider.get();
      controlsPresenter.activityPlayerViewBus = new ActivityPlayerViewBus();
      controlsPresenter.activityPlayerBus = new ActivityPlayerBus();
      controlsPresenter.activityPlaylistFactory = new ActivityPlaylistFactory();
      // Each of the four players gets its own audio player and bus instance; none are reused.
      ActivityPlayerController controller = new ActivityPlayerController();
      StrengthRepSetActivityPlayer strengthRepSetPlayer = new StrengthRepSetActivityPlayer();
      strengthRepSetPlayer.audioPlayer = createActivityAudioPlayer();
      strengthRepSetPlayer.playerBus = new ActivityPlayerBus();
      controller.strengthRepSetPlayer = strengthRepSetPlayer;
      StrengthTimeSetActivityPlayer strengthTimeSetPlayer = new StrengthTimeSetActivityPlayer();
      strengthTimeSetPlayer.audioPlayer = createActivityAudioPlayer();
      strengthTimeSetPlayer.playerBus = new ActivityPlayerBus();
      controller.strengthTimeSetPlayer = strengthTimeSetPlayer;
      CardioActivityPlayer cardioPlayer = new CardioActivityPlayer();
      cardioPlayer.audioPlayer = createActivityAudioPlayer();
      cardioPlayer.playerBus = new ActivityPlayerBus();
      controller.cardioPlayer = cardioPlayer;
      ActivityRestPlayer restPlayer = new ActivityRestPlayer();
      restPlayer.audioPlayer = createActivityAudioPlayer();
      restPlayer.playerBus = new ActivityPlayerBus();
      controller.restPlayer = restPlayer;
      controller.audioPlayer = createActivityAudioPlayer();
      controller.playerBus = new ActivityPlayerBus();
      controlsPresenter.activityPlayerController = controller;
      // The retrieve interactor only receives the activity info repository before it is attached
      // to the controls presenter.
      ActivityPlayerRetrieveInteractor retrieveInteractor = new ActivityPlayerRetrieveInteractor();
      retrieveInteractor.activityInfoRepository = buildActivityInfoRepository();
      createActivityDataMapper();
      controlsPresenter.activityPlayerRetrieveInteractor = retrieveInteractor;
      controlsPresenter.durationFormatter = createDurationFormatter();
      controlsPresenter.activityInfoInteractor = activityInfoInteractor();
      controlsPresenter.userDetails = createUserDetails();
      controlsPresenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.playerPresenter = controlsPresenter;
      presenter.heartRateSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsSessionInteractor = createGpsCardioSessionInteractor();
      // The presenter receives the activity from activityProvider, the same source used by other
      // activity-bound objects in this component.
      presenter.activity = providesActivityProvider.get();
      activity.presenter = presenter;
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
      createDialogFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      activity.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      activity.accentColor = accentColor;
      activity.durationFormatter = createDurationFormatter();
      // Another new ActivityPlayerBus, distinct from the ones given to the controls presenter, the
      // controller and the individual players.
      activity.playerBus = new ActivityPlayerBus();
    }

    @Override
    public final void injectDevSettingsActivity(DevSettingsActivity activity) {
      DevSettingsPresenter presenter = new DevSettingsPresenter();
      presenter.model = new DevSettingsModel();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
    }

    /**
     * The app package from the application component is attached so the requester carries it along
     * with the API client and user mapper.
     */
    public final UserRequester createUserRequester() {
      UserRequester requester = new UserRequester();
      requester.apiClient = createApiClient();
      requester.apiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = createUserMapper();
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.checkNotNullFromComponent(appPackage);
      requester.appPackage = appPackage;
      return requester;
    }

    /**
     * Creates a whole new HabitInteractor through createHabitInteractor(), so the week interactor
     * and any other caller never share habit repository or factory instances.
     */
    public final HabitWeekInteractor createHabitWeekInteractor() {
      HabitWeekInteractor interactor = new HabitWeekInteractor();
      interactor.habitInteractor = createHabitInteractor();
      HabitActivityRepository repository = new HabitActivityRepository();
      repository.userDetails = createUserDetails();
      HabitActivityMapper mapper = new HabitActivityMapper();
      mapper.activityMapper = buildActivityMapper();
      repository.mapper = mapper;
      interactor.habitActivityRepository = repository;
      return interactor;
    }

    /**
     * Takes its context from applicationComponent.context(), a different accessor from the
     * applicationContext() used by the image loader and picker below.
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
     * The group members requester is assembled inline with fresh compact parser and mapper
     * instances, so it shares none of them with other requesters built by this component.
     */
    @Override
    public final void injectGroupMembersActivity(GroupMembersActivity activity) {
      GroupMembersPresenter presenter = new GroupMembersPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      // A new UserListBus is created for each injection, so list events are scoped to this one
      // presenter.
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      GroupMembersRequester requester = new GroupMembersRequester();
      requester.apiClient = createApiClient();
      requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      requester.userCompactMapper = new UserCompactMapper();
      requester.userDetails = createUserDetails();
      presenter.groupMembersRequester = requester;
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      activity.membersPresenter = presenter;
    }

    /**
     * Only the session handler is assigned here. The base activity dependency is passed through
     * Preconditions.c but not stored on the activity.
     */
    @Override
    public final void injectBaseFragmentActivity(BaseFragmentActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
    }

    /**
     * The profile parser and mapper handle full profile responses. The compact parser and mapper
     * handle the compact user shape. Both pairs are set on the same requester.
     */
    public final UserProfileRequester createUserProfileRequester() {
      UserProfileRequester requester = new UserProfileRequester();
      requester.apiClient = createApiClient();
      requester.userProfileApiResponseParser = new UserProfileApiResponseParser();
      UserProfileMapper mapper = new UserProfileMapper();
      mapper.userDetails = createUserDetails();
      requester.userProfileMapper = mapper;
      requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      requester.userCompactMapper = new UserCompactMapper();
      requester.userDetails = createUserDetails();
      return requester;
    }

    /**
     * The repository and the factory each get a separate createUserDetails() call rather than one
     * shared value.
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
     * Builds new AudioPreferences on every call. Only the resource retriever is set here.
     */
    public final AudioPreferences createAudioPreferences() {
      AudioPreferences preferences = new AudioPreferences();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      preferences.resourceRetriever = retriever;
      return preferences;
    }

    /**
     * The presenter, its two interactors and the body metric sync chain are all built before the
     * presenter is assigned to the activity. The activity therefore never sees a partly wired
     * presenter.
     */
    @Override
    public final void injectChallengeDetailActivity(ChallengeDetailActivity activity) {
      createAnalyticsInteractor();
      activity.imageLoader = createImageLoader();
      ChallengeDetailPresenter presenter = new ChallengeDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ChallengeDetailInteractor challengeDetailInteractor = new ChallengeDetailInteractor();
      challengeDetailInteractor.challengeRequester = createChallengeRequester();
      challengeDetailInteractor.userDetails = createUserDetails();
      challengeDetailInteractor.retrofitApiClient = createRetrofitApiClient();
      presenter.challengeDetailInteractor = challengeDetailInteractor;
      // The leaderboard interactor gets its own createRetrofitApiClient() call, separate from the
      // one given to challengeDetailInteractor above.
      ChallengeLeaderboardInteractor leaderboardInteractor = new ChallengeLeaderboardInteractor();
      leaderboardInteractor.apiClient = createRetrofitApiClient();
      presenter.leaderboardInteractor = leaderboardInteractor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      createDialogFactory();
      presenter.durationFormatter = createDurationFormatter();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.activityBrowserResultSimpleHelper = createActivityBrowserResultSimpleHelper();
      createBodyMetricRepository();
      presenter.activityRepository = createActivityRepository();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.clubFeatures = createClubFeatures();
      presenter.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      // The body metric mapper is wired with its unit converter before being handed to the sync
      // interactor, so conversions are available from the first sync.
      BodyMetricSyncInteractor bodyMetricSyncInteractor = new BodyMetricSyncInteractor();
      BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
      bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricSyncInteractor.mapper = bodyMetricMapper;
      presenter.bodyMetricSyncInteractor = bodyMetricSyncInteractor;
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      // Each value taken from the application component below is passed through Preconditions.c
      // before it is stored or discarded.
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      activity.primaryColor = primaryColor;
      activity.userDetails = createUserDetails();
      activity.becomeProController = createBecomeProController();
    }
    /**
     * Every presenter built below takes its lifecycle from this provider, so presenters follow the
     * host activity's lifecycle rather than one of their own.
     */
    /**
     * The presenters take their lifecycle from this provider. It is read when each presenter is
     * built, so it must be set before any inject method runs.
     */
        /**
         * Each presenter reads this when it is built, so the presenter is bound to the lifecycle
         * of the hosting activity.
         */
    /**
     * Yields the Lifecycle of the current screen. Every presenter built here gets it as
     * presenterLifecycle, which ties the presenter to that screen's lifecycle.
     */
    /**
     * Read through get() at each use site instead of being cached in a field. Every presenter,
     * helper and controller that needs the activity asks the provider directly.
     */
    /**
     * Activity, lifecycle and context come through providers and are read with get() at each
     * injection point. Each presenter or helper therefore receives whatever the provider returns
     * at that moment.
     */
        /**
         * A provider rather than a plain Activity, so each navigator or presenter gets the
         * Activity current at injection time. Until this is set, every create method that touches
         * it will fail.
         */

    /**
     * Builds a body metric factory with a unit converter, user details and a new definition
     * repository. It is used by the Onyx measurement mapper.
     */
    public final BodyMetricFactory getBodyMetricFactory() {
      BodyMetricFactory bodyMetricFactory = new BodyMetricFactory();
      bodyMetricFactory.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricFactory.userDetails = createUserDetails();
      bodyMetricFactory.repository = getBodyMetricDefinitionRepository();
      return bodyMetricFactory;
    }

    /**
     * Wires the CMA access screen. The presenter takes the application context, while the activity
     * gets the keyboard controller, a dialog factory and the keyboard helper.
     */
    @Override
    public final void injectCmaAccessActivity(CmaAccessActivity cmaAccessActivity) {
      CmaAccessPresenter cmaAccessPresenter = new CmaAccessPresenter();
      cmaAccessPresenter.navigator = createNavigator();
      cmaAccessPresenter.accessView = createAccessView();
      cmaAccessPresenter.accessPresenter = createAccessPresenter();
      cmaAccessPresenter.analyticsInteractor = createAnalyticsInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      cmaAccessPresenter.resourceRetriever = resourceRetriever;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      cmaAccessPresenter.context = context;
      // The presenter is assigned before the activity's own fields are set.
      cmaAccessActivity.presenter = cmaAccessPresenter;
      createImageLoader();
      createUserDetails();
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(softKeyboardController);
      cmaAccessActivity.softKeyboardController = softKeyboardController;
      createDeeplinkHandler();
      Activity hostActivity = providesActivityProvider.get();
      cmaAccessActivity.dialogFactory = createDialogFactory();
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      cmaAccessActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Same base wiring as injectWebPageActivity, plus club features, user details and a navigator.
     */
    @Override
    public final void injectFitzoneWebPageActivity(FitzoneWebPageActivity fitzoneWebPageActivity) {
      fitzoneWebPageActivity.presenter = createWebPagePresenter();
      fitzoneWebPageActivity.externalActionHandler = createExternalActionHandler();
      fitzoneWebPageActivity.permissionRequester = createPermissionRequester();
      fitzoneWebPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
      fitzoneWebPageActivity.clubFeatures = createClubFeatures();
      fitzoneWebPageActivity.userDetails = createUserDetails();
      Navigator navigator = createNavigator();
      fitzoneWebPageActivity.navigator = navigator;
    }

    /**
     * Builds a Retrofit factory for the platform API from the platform URL, user credentials and
     * act-as-other-account providers, a certificate transparency provider and app information.
     */
    public final MonolithRetrofitFactory getMonolithRetrofitFactory() {
      MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(platformUrl);
      monolithRetrofitFactory.platformUrl = platformUrl;
      monolithRetrofitFactory.userCredentialsProvider = createUserCredentialsProvider();
      monolithRetrofitFactory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      // A new CertificateTransparencyProvider is made per factory. Nothing here shares one between
      // factories.
      monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
      // The factory takes the application context, not the activity context, so it does not hold
      // on to a screen.
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      monolithRetrofitFactory.context = context;
      return monolithRetrofitFactory;
    }

    /**
     * Each call returns a new repository with a new mapper. Repositories are never shared between
     * callers.
     */
    public final BodyMetricDefinitionRepository getBodyMetricDefinitionRepository() {
      BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
      bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
      return bodyMetricDefinitionRepository;
    }

    /**
     * Wires the schedule event detail screen. This is the largest graph here, covering event
     * retrieval, club event sync, heart rate devices and cardio sessions.
     */
    @Override
    public final void injectScheduleEventDetailActivity(
        ScheduleEventDetailActivity scheduleEventDetailActivity) {
      scheduleEventDetailActivity.imageLoader = createImageLoader();
      scheduleEventDetailActivity.userDetails = createUserDetails();
      scheduleEventDetailActivity.confirmationTextFactory = new ConfirmationTextFactory();
      scheduleEventDetailActivity.confirmationTextFactory.resourceRetriever = applicationComponent.getResourceRetriever();
      ScheduleEventDetailPresenter scheduleEventDetailPresenter = new ScheduleEventDetailPresenter();
      scheduleEventDetailPresenter.lifecycle = providesLifecycleProvider.get();
      ScheduleEventRetrieveInteractor scheduleEventRetrieveInteractor = new ScheduleEventRetrieveInteractor();
      scheduleEventRetrieveInteractor.scheduleRequester = createScheduleRequester();
      ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
      scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
      scheduleEventRetrieveInteractor.scheduleEventMapper = scheduleEventMapper;
      scheduleEventDetailPresenter.scheduleEventRetrieveInteractor = scheduleEventRetrieveInteractor;
      scheduleEventDetailPresenter.userDetails = createUserDetails();
      scheduleEventDetailPresenter.clubFeatures = createClubFeatures();
      ClubFeatureRepository clubFeatureRepository = new ClubFeatureRepository();
      clubFeatureRepository.clubFeatureMapper = new ClubFeatureMapper();
      scheduleEventDetailPresenter.clubFeatureRepository = clubFeatureRepository;
      // The sync task downloads club events through its own FitnessApiClient, which is built on a
      // new MonolithRetrofitFactory from getMonolithRetrofitFactory().
      ClubEventSyncTask clubEventSyncTask = new ClubEventSyncTask();
      DownloadClubEvents downloadClubEvents = new DownloadClubEvents();
      ClubEventRequester clubEventRequester = new ClubEventRequester();
      clubEventRequester.mapper = new ClubEventMapper();
      FitnessApiClient fitnessApiClient = new FitnessApiClient();
      fitnessApiClient.monolithRetrofitFactory = getMonolithRetrofitFactory();
      clubEventRequester.apiClient = fitnessApiClient;
      downloadClubEvents.requester = clubEventRequester;
      downloadClubEvents.dataMapper = new ClubEventDataMapper();
      downloadClubEvents.userDetails = createUserDetails();
      downloadClubEvents.reminderNotificationController = createReminderNotificationController();
      clubEventSyncTask.downloadClubEvents = downloadClubEvents;
      clubEventSyncTask.syncPermissionInteractor = buildSyncPermissionInteractor();
      scheduleEventDetailPresenter.clubEventSyncTask = clubEventSyncTask;
      scheduleEventDetailPresenter.syncWorkerManager = buildSyncWorkerManager();
      scheduleEventDetailPresenter.clubRepository = provideClubRepository();
      scheduleEventDetailPresenter.clubRequester = provideClubRequester();
      scheduleEventDetailPresenter.activityCalorieCalculator = createActivityCalorieCalculator();
      scheduleEventDetailPresenter.navigator = createNavigator();
      scheduleEventDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
      scheduleEventDetailPresenter.networkDetector = provideNetworkDetector();
      scheduleEventDetailPresenter.externalActionHandler = createExternalActionHandler();
      // Builds a full, separate Bluetooth heart rate graph for this presenter on every injection.
      scheduleEventDetailPresenter.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      // The helper, the presenter and the heart rate session interactor each read activityProvider
      // separately.
      HeartRateSessionStateHelper heartRateSessionStateHelper = new HeartRateSessionStateHelper();
      heartRateSessionStateHelper.activity = this.providesActivityProvider.get();
      scheduleEventDetailPresenter.heartRateSessionStateHelper = heartRateSessionStateHelper;
      scheduleEventDetailPresenter.androidActivity = this.providesActivityProvider.get();
      scheduleEventDetailPresenter.navigatorExternalDevices = createNavigatorExternalDevices();
      scheduleEventDetailPresenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      scheduleEventDetailPresenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      scheduleEventDetailPresenter.activityRepository = createActivityRepository();
      createImageLoader();
      scheduleEventDetailPresenter.activityDataMapper = createActivityDataMapper();
      ScheduleEventHeartRateSessionRetrieveInteractor scheduleEventHeartRateSessionRetrieveInteractor = new ScheduleEventHeartRateSessionRetrieveInteractor();
      scheduleEventHeartRateSessionRetrieveInteractor.activity = this.providesActivityProvider.get();
      scheduleEventDetailPresenter.scheduleEventHeartRateSessionRetrieveInteractor = scheduleEventHeartRateSessionRetrieveInteractor;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      scheduleEventDetailPresenter.resourceRetriever = resourceRetriever;
      scheduleEventDetailPresenter.durationFormatter = createDurationFormatter();
      scheduleEventDetailPresenter.permissionChecker = createPermissionChecker();
      scheduleEventDetailPresenter.neoHealthBeat = createNeoHealthBeat();
      // The presenter is complete before it is assigned. The fields after this line belong to the
      // activity.
      scheduleEventDetailActivity.presenter = scheduleEventDetailPresenter;
      scheduleEventDetailActivity.dialogFactory = createDialogFactory();
      Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      scheduleEventDetailActivity.dateFormatter = new DateFormatter();
      scheduleEventDetailActivity.permissionRequester = createPermissionRequester();
      // The activity's training navigator comes from a separate navigator call, not the
      // presenter's.
      Navigator navigator = createNavigator();
      scheduleEventDetailActivity.trainingNavigator = navigator;
    }

    /**
     * Wires the Onyx measurement screen. The model takes a body metric factory, a data mapper and
     * a list item mapper, each built new by the get methods above.
     */
    @Override
    public final void injectNeoHealthOnyxMeasurementActivity(
        NeoHealthOnyxMeasurementActivity neoHealthOnyxMeasurementActivity) {
      NeoHealthOnyxMeasurementPresenter neoHealthOnyxMeasurementPresenter = new NeoHealthOnyxMeasurementPresenter();
      neoHealthOnyxMeasurementPresenter.lifecycle = providesLifecycleProvider.get();
      NeoHealthOnyxMeasurementModel neoHealthOnyxMeasurementModel = new NeoHealthOnyxMeasurementModel();
      NeoHealthOnyxMeasurementMapper neoHealthOnyxMeasurementMapper = new NeoHealthOnyxMeasurementMapper();
      neoHealthOnyxMeasurementMapper.bodyMetricFactory = getBodyMetricFactory();
      neoHealthOnyxMeasurementModel.measurementMapper = neoHealthOnyxMeasurementMapper;
      neoHealthOnyxMeasurementModel.bodyMetricDataMapper = getBodyMetricDataMapper();
      neoHealthOnyxMeasurementModel.analyticsInteractor = createAnalyticsInteractor();
      neoHealthOnyxMeasurementModel.bodyCompositionListItemMapper = getBodyCompositionListItemMapper();
      new BodyCompositionListItemFactory();
      BodyCompositionInteractor bodyCompositionInteractor = new BodyCompositionInteractor();
      PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
      pieChartItemMapper.context = providesContextProvider.get();
      pieChartItemMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
      pieChartItemMapper.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      bodyCompositionInteractor.pieChartItemMapper = pieChartItemMapper;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      bodyCompositionInteractor.resourceRetriever = resourceRetriever;
      // Another getBodyCompositionListItemMapper() call, so this interactor's mapper differs from
      // the model's.
      bodyCompositionInteractor.bodyCompositionListItemMapper = getBodyCompositionListItemMapper();
      bodyCompositionInteractor.listItemFactory = new BodyCompositionListItemFactory();
      BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
      bodyMetricValueUnitFormatter.durationFormatter = createDurationFormatter();
      bodyMetricValueUnitFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyCompositionInteractor.bodyMetricValueUnitFormatter = bodyMetricValueUnitFormatter;
      bodyCompositionInteractor.userDetails = createUserDetails();
      bodyCompositionInteractor.bodyMetricRepository = createBodyMetricRepository();
      bodyCompositionInteractor.definitionRepository = getBodyMetricDefinitionRepository();
      bodyCompositionInteractor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      createBodyMetricUnitSystemConverter();
      // The model is assigned to the presenter only after it is fully built. The
      // BodyCompositionInteractor built above is not attached to the presenter or the model.
      neoHealthOnyxMeasurementPresenter.model = neoHealthOnyxMeasurementModel;
      neoHealthOnyxMeasurementPresenter.navigator = createNavigator();
      neoHealthOnyxMeasurementPresenter.analyticsInteractor = createAnalyticsInteractor();
      // The Onyx and Onyx SE devices come from separate provide calls, so the presenter can handle
      // either scale type.
      neoHealthOnyxMeasurementPresenter.neoHealthOnyx = provideNeoHealthOnyx();
      neoHealthOnyxMeasurementPresenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      neoHealthOnyxMeasurementPresenter.bmiInteractor = new BmiInteractor();
      neoHealthOnyxMeasurementPresenter.userDetails = createUserDetails();
      // The activity and the presenter each get user details from separate createUserDetails()
      // calls.
      neoHealthOnyxMeasurementActivity.presenter = neoHealthOnyxMeasurementPresenter;
      neoHealthOnyxMeasurementActivity.userDetails = createUserDetails();
    }

    /**
     * The message requester holds both an API client and a Retrofit API client, each from its own
     * create call, together with new mappers and a parser.
     */
    public final MessageRequester getMessageRequester() {
      MessageRequester messageRequester = new MessageRequester();
      messageRequester.apiClient = createApiClient();
      messageRequester.messageMapper = new MessageMapper();
      messageRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      messageRequester.userCompactMapper = new UserCompactMapper();
      messageRequester.userDetails = createUserDetails();
      messageRequester.retrofitApiClient = createRetrofitApiClient();
      return messageRequester;
    }

    /**
     * Returns a new BodyMetricDataMapper. The other objects built here are not assigned to it.
     */
    public final BodyMetricDataMapper getBodyMetricDataMapper() {
      BodyMetricDataMapper bodyMetricDataMapper = new BodyMetricDataMapper();
      new BodyMetricMapper().bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      createUserDetails();
      return bodyMetricDataMapper;
    }

    /**
     * WebPageActivity and FitzoneWebPageActivity share the first four fields. The Fitzone variant
     * adds club features, user details and a navigator.
     */
    @Override
    public final void injectWebPageActivity(WebPageActivity webPageActivity) {
      webPageActivity.presenter = createWebPagePresenter();
      webPageActivity.externalActionHandler = createExternalActionHandler();
      webPageActivity.permissionRequester = createPermissionRequester();
      webPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Wires the club switcher screen. The presenter and the adapter are built independently and
     * both assigned to the activity.
     */
    @Override
    public final void injectClubSwitcherActivity(ClubSwitcherActivity clubSwitcherActivity) {
      ClubSwitcherPresenter clubSwitcherPresenter = new ClubSwitcherPresenter();
      clubSwitcherPresenter.lifecycle = providesLifecycleProvider.get();
      ClubSwitcherRetrieveInteractor clubSwitcherRetrieveInteractor = new ClubSwitcherRetrieveInteractor();
      ClubSwitcherItemRepository clubSwitcherItemRepository = new ClubSwitcherItemRepository();
      clubSwitcherItemRepository.itemMapper = new ClubSwitcherItemMapper();
      clubSwitcherRetrieveInteractor.repository = clubSwitcherItemRepository;
      clubSwitcherRetrieveInteractor.userDetails = createUserDetails();
      clubSwitcherPresenter.retrieveInteractor = clubSwitcherRetrieveInteractor;
      clubSwitcherPresenter.clubFeatures = createClubFeatures();
      clubSwitcherPresenter.navigator = createNavigator();
      clubSwitcherPresenter.switchClub = createSwitchClub();
      clubSwitcherPresenter.analyticsInteractor = createAnalyticsInteractor();
      clubSwitcherPresenter.syncWorkerManager = buildSyncWorkerManager();
      // The presenter is attached before the adapter. The adapter's primary color comes from the
      // application component.
      clubSwitcherActivity.presenter = clubSwitcherPresenter;
      ClubSwitcherAdapter clubSwitcherAdapter = new ClubSwitcherAdapter();
      clubSwitcherAdapter.imageLoader = createImageLoader();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      clubSwitcherAdapter.primaryColor = primaryColor;
      clubSwitcherActivity.adapter = clubSwitcherAdapter;
    }

    /**
     * Each call returns a new mapper holding a new definition repository and a new value
     * formatter. Callers that call it twice, such as the Onyx injection, get two independent
     * mappers.
     */
    public final BodyCompositionListItemMapper getBodyCompositionListItemMapper() {
      BodyCompositionListItemMapper bodyCompositionListItemMapper = new BodyCompositionListItemMapper();
      bodyCompositionListItemMapper.context = providesContextProvider.get();
      bodyCompositionListItemMapper.repository = getBodyMetricDefinitionRepository();
      BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
      bodyMetricValueUnitFormatter.durationFormatter = createDurationFormatter();
      bodyMetricValueUnitFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyCompositionListItemMapper.bodyMetricValueUnitFormatter = bodyMetricValueUnitFormatter;
      createBodyMetricUnitSystemConverter();
      return bodyCompositionListItemMapper;
    }

    /**
     * Wires the user profile screen. The presenter holds a ReportPresenter built with this
     * component's lifecycle and context providers.
     */
    @Override
    public final void injectUserProfileActivity(UserProfileActivity userProfileActivity) {
      userProfileActivity.imageLoader = createImageLoader();
      userProfileActivity.userDetails = createUserDetails();
      UserProfilePresenter userProfilePresenter = new UserProfilePresenter();
      // The profile presenter and the report presenter below each read the lifecycle provider
      // separately.
      userProfilePresenter.lifecycle = providesLifecycleProvider.get();
      userProfilePresenter.navigator = createNavigator();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      userProfilePresenter.userProfileBus = new UserProfileBus();
      userProfilePresenter.userDetails = createUserDetails();
      userProfilePresenter.profileImageInteractor = createUserProfileImageInteractor();
      createImagePickerController();
      userProfilePresenter.bitmapResizer = new BitmapResizer();
      UserProfileRetrieveInteractor userProfileRetrieveInteractor = new UserProfileRetrieveInteractor();
      userProfileRetrieveInteractor.requester = createUserProfileRequester();
      userProfileRetrieveInteractor.userDetails = createUserDetails();
      userProfileRetrieveInteractor.socialUpdateRequester = createSocialUpdateRequester();
      userProfilePresenter.retrieveInteractor = userProfileRetrieveInteractor;
      userProfilePresenter.analyticsInteractor = createAnalyticsInteractor();
      userProfilePresenter.blockUserInteractor = new BlockUserInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      userProfilePresenter.resourceRetriever = resourceRetriever;
      // The report presenter takes the provider context rather than the application context, plus
      // its own dialog factory, API client and user details.
      ReportPresenter reportPresenter = new ReportPresenter();
      reportPresenter.lifecycle = providesLifecycleProvider.get();
      reportPresenter.context = providesContextProvider.get();
      reportPresenter.dialogFactory = createDialogFactory();
      reportPresenter.apiClient = createRetrofitApiClient();
      reportPresenter.userDetails = createUserDetails();
      userProfilePresenter.reportPresenter = reportPresenter;
      // The activity gets its own dialog factory and image picker controller, separate from any
      // used inside the presenter graph.
      userProfileActivity.presenter = userProfilePresenter;
      userProfileActivity.dialogFactory = createDialogFactory();
      userProfileActivity.imagePickerController = createImagePickerController();
    }

    /**
     * Builds the workout preview interactor from a plan definition repository, a resource-backed
     * list item mapper and a goal retrieve interactor.
     */
    public final WorkoutPreviewRetrieveInteractor getWorkoutPreviewRetrieveInteractor() {
      WorkoutPreviewRetrieveInteractor workoutPreviewRetrieveInteractor = new WorkoutPreviewRetrieveInteractor();
      workoutPreviewRetrieveInteractor.elraLorRepository = createElraLorRepository();
      WorkoutPreviewListItemMapper workoutPreviewListItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      workoutPreviewListItemMapper.resourceRetriever = resourceRetriever;
      workoutPreviewRetrieveInteractor.workoutPreviewListItemMapper = workoutPreviewListItemMapper;
      workoutPreviewRetrieveInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return workoutPreviewRetrieveInteractor;
    }

    /**
     * Combines club features, user details and resources. Each call yields a new LifeFitness.
     */
    public final LifeFitness getLifeFitness() {
      LifeFitness lifeFitness = new LifeFitness();
      lifeFitness.clubFeatures = createClubFeatures();
      lifeFitness.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      lifeFitness.resourceRetriever = resourceRetriever;
      return lifeFitness;
    }

    /**
     * Builds the heart rate interactor with one entry per supported device family, plus two
     * controllers. Each device comes from its own create or provide call.
     */
    public final BluetoothDeviceHeartRateInteractor getBluetoothDeviceHeartRateInteractor() {
      BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
      // This createNeoHealthGo() call is separate from the one for the NeoHealthGo controller
      // further down. The interactor and the controller hold the results of distinct calls.
      bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
      bluetoothDeviceHeartRateInteractor.neoHealthPulse = provideNeoHealthPulse();
      bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
      bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
      bluetoothDeviceHeartRateInteractor.garminDevice = buildGarminDevice();
      bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
      bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      // The open Bluetooth controller and the NeoHealthGo controller take
      // applicationComponent.context(). The interactor itself takes applicationContext() at the
      // end, so two different context sources are in use within this one graph.
      OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      openBluetoothHeartRateController.context = context;
      bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
      NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
      neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
      Context controllerContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(controllerContext);
      neoHealthGoHeartRateController.context = controllerContext;
      bluetoothDeviceHeartRateInteractor.neoHealthGoHeartRateController = neoHealthGoHeartRateController;
      // The interactor's own context is the application context, not the one the controllers above
      // received.
      Context applicationContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(applicationContext);
      bluetoothDeviceHeartRateInteractor.context = applicationContext;
      return bluetoothDeviceHeartRateInteractor;
    }

    /**
     * The GPS map activity needs only an external action handler and user details, with no
     * presenter.
     */
    @Override
    public final void injectGpsMapActivity(GpsMapActivity gpsMapActivity) {
      gpsMapActivity.externalActionHandler = createExternalActionHandler();
      gpsMapActivity.userDetails = createUserDetails();
    }

    /**
     * Wires the stream item detail screen. The presenter graph is completed first and assigned to
     * the activity before the keyboard parts are set.
     */
    @Override
    public final void injectStreamItemDetailActivity(StreamItemDetailActivity streamItemDetailActivity) {
      StreamItemDetailPresenter streamItemDetailPresenter = new StreamItemDetailPresenter();
      // The lifecycle is read once for this presenter. Other presenters in this component call
      // providesLifecycleProvider.get() on their own.
      streamItemDetailPresenter.lifecycle = providesLifecycleProvider.get();
      StreamItemDetailRetrieveInteractor streamItemDetailRetrieveInteractor = new StreamItemDetailRetrieveInteractor();
      SocialUpdateRepository socialUpdateRepository = new SocialUpdateRepository();
      socialUpdateRepository.mapper = new SocialUpdateMapper();
      streamItemDetailRetrieveInteractor.socialUpdateRepository = socialUpdateRepository;
      streamItemDetailRetrieveInteractor.socialUpdateDataMapper = new SocialUpdateDataMapper();
      // The social update, message and comment requesters are all separate objects. The retrieve,
      // send and like interactors each get their own comment requester from separate
      // createCommentRequester() calls.
      streamItemDetailRetrieveInteractor.socialUpdateRequester = createSocialUpdateRequester();
      streamItemDetailRetrieveInteractor.messageRequester = getMessageRequester();
      streamItemDetailRetrieveInteractor.commentRequester = createCommentRequester();
      // The retrieve interactor and the presenter each get a separate BlockUserInteractor
      // instance.
      streamItemDetailRetrieveInteractor.blockUserInteractor = new BlockUserInteractor();
      streamItemDetailPresenter.retrieveInteractor = streamItemDetailRetrieveInteractor;
      streamItemDetailPresenter.streamItemDetailBus = new StreamItemDetailBus();
      streamItemDetailPresenter.navigator = createNavigator();
      SendCommentInteractor sendCommentInteractor = new SendCommentInteractor();
      sendCommentInteractor.commentRequester = createCommentRequester();
      streamItemDetailPresenter.sendCommentInteractor = sendCommentInteractor;
      CommentItemLikeInteractor commentItemLikeInteractor = new CommentItemLikeInteractor();
      commentItemLikeInteractor.commentRequester = createCommentRequester();
      streamItemDetailPresenter.commentItemLikeInteractor = commentItemLikeInteractor;
      streamItemDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
      streamItemDetailPresenter.blockUserInteractor = new BlockUserInteractor();
      createRetrofitApiClient();
      // Assigned only after every presenter field above is set, so the activity never sees a
      // partly wired presenter.
      streamItemDetailActivity.presenter = streamItemDetailPresenter;
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(softKeyboardController);
      streamItemDetailActivity.softKeyboardController = softKeyboardController;
      streamItemDetailActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
      streamItemDetailActivity.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
    }

    /**
     * Builds a repository whose item mapper gets its resource retriever, user details, duration
     * formatter and activity mapper. The mapper is fully filled before it is attached, so the
     * repository never holds a half-wired mapper.
     */
    public final WorkoutEditorItemRepository getWorkoutEditorItemRepository() {
      WorkoutEditorItemRepository workoutEditorItemRepository = new WorkoutEditorItemRepository();
      WorkoutEditorItemMapper workoutEditorItemMapper = new WorkoutEditorItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      workoutEditorItemMapper.resourceRetriever = resourceRetriever;
      workoutEditorItemMapper.userDetails = createUserDetails();
      workoutEditorItemMapper.durationFormatter = createDurationFormatter();
      workoutEditorItemMapper.activityMapper = buildActivityMapper();
      workoutEditorItemRepository.itemMapper = workoutEditorItemMapper;
      return workoutEditorItemRepository;
    }

        public final NeoHealthGoController createNeoHealthGoController() {
            // The command factory gets the component's Context. A new factory is created per
            // controller.
            NeoHealthGoController controller = new NeoHealthGoController();
            NeoHealthGoCommandFactory factory = new NeoHealthGoCommandFactory();
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            factory.context = context;
            controller.commandFactory = factory;
            return controller;
        }

        public final ClubFeatures createClubFeatures() {
            // Uses the application context, not the Activity context, so the features object does
            // not hold the screen itself. Each call creates a new instance, with its own user
            // details.
            ClubFeatures features = new ClubFeatures();
            Context context = applicationComponent.getAppContext();
            Preconditions.checkNotNullFromComponent(context);
            features.context = context;
            features.userDetails = createUserDetails();
            return features;
        }

        @Override
        public final void inject(ActivityInstructionsActivity activity) {
            ActivityInstructionsPresenter presenter = new ActivityInstructionsPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
            createUserDetails();
            Preconditions.checkNotNullFromComponent(applicationComponent.getContext());
        }

        @Override
        public final void inject(HabitIntakeActivity activity) {
            HabitIntakePresenter presenter = new HabitIntakePresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            createHabitWeekInteractor();
            presenter.habitInteractor = createHabitInteractor();
            presenter.navigator = createPostIntakeNavigator();
            createUserDetails();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            createPermissionChecker();
            activity.presenter = presenter;
        }

        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo go = new NeoHealthGo();
            go.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(manager);
            go.packageManager = manager;
            go.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            go.resourceRetriever = retriever;
            return go;
        }

        public final ClubDetailItemMapper createClubDetailItemMapper() {
            // The platform URL is required and stored. The rest are fresh per-mapper instances.
            ClubDetailItemMapper mapper = new ClubDetailItemMapper();
            PlatformUrl url = applicationComponent.getPlatformUrl();
            Preconditions.checkNotNullFromComponent(url);
            mapper.platformUrl = url;
            mapper.clubFeatures = createClubFeatures();
            mapper.imageLoader = createImageLoader();
            mapper.userMapper = createUserMapper();
            mapper.userDetails = createUserDetails();
            return mapper;
        }

        @Override
        public final void inject(TrainingSummaryActivity activity) {
            TrainingSummaryPresenter presenter = new TrainingSummaryPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.activityInfoRepository = createActivityInfoRepository();
            presenter.activityDurationCalculator = new ActivityDurationCalculator();
            TrainingSummaryOptionsInteractor interactor = new TrainingSummaryOptionsInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            interactor.activityDurationCalculator = new ActivityDurationCalculator();
            interactor.durationFormatter = createDurationFormatter();
            interactor.userDetails = createUserDetails();
            presenter.optionsInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.userDetails = createUserDetails();
            presenter.distanceConverter = createDistanceConverter();
            ResourceRetriever presenterRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(presenterRetriever);
            presenter.resourceRetriever = presenterRetriever;
            // The GPS path interactor uses its own distance converter, separate from the
            // presenter's.
            TrainingSessionGpsPathInteractor gpsPathInteractor = new TrainingSessionGpsPathInteractor();
            gpsPathInteractor.userDetails = createUserDetails();
            gpsPathInteractor.distanceConverter = createDistanceConverter();
            presenter.pathInteractor = gpsPathInteractor;
            activity.presenter = presenter;
            activity.imageLoader = createImageLoader();
            activity.imagePickerController = createImagePickerController();
            activity.dialogFactory = createDialogFactory();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            activity.primaryColor = primaryColor;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            activity.accentColor = accentColor;
            // Presence check only. The analytics interactor on the next line is also built and
            // discarded; the presenter already holds its own.
            createAnalyticsInteractor();
            activity.activityAudioPlayer = createActivityAudioPlayer();
            activity.userDetails = createUserDetails();
            activity.editCoachClientInteractor = createEditCoachClientInteractor();
            activity.networkDetector = provideNetworkDetector();
            // Navigation is wired last. Any of the earlier null checks aborts injection before the
            // activity has a navigator.
            activity.navigator = createNavigator();
        }

        @Override
        public final void inject(ProfessionalProfileEditorActivity activity) {
            ProfessionalProfileEditorPresenter presenter = new ProfessionalProfileEditorPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.networkDetector = provideNetworkDetector();
            presenter.userDetails = createUserDetails();
            // This first image loader is discarded. The activity's loader is a second instance,
            // created further down this method.
            createImageLoader();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            presenter.imagePickerController = createImagePickerController();
            presenter.bitmapResizer = new BitmapResizer();
            presenter.userProfileImageInteractor = createUserProfileImageInteractor();
            CoachProfileRemoteInteractor interactor = new CoachProfileRemoteInteractor();
            interactor.coachProfileRequester = createCoachProfileRequester();
            CoachProfileMapper mapper = new CoachProfileMapper();
            mapper.userDetails = createUserDetails();
            interactor.coachProfileMapper = mapper;
            interactor.userDetails = createUserDetails();
            presenter.coachProfileRemoteInteractor = interactor;
            presenter.navigator = createNavigator();
            // The platform URL is only checked for presence, not given to the presenter.
            Preconditions.checkNotNullFromComponent(applicationComponent.getPlatformUrl());
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
            activity.imageLoader = createImageLoader();
            activity.dialogFactory = createDialogFactory();
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            activity.accentColor = color;
            activity.keyboardHelper = new AdjustResizeKeyboardHelper();
        }

        /**
         * Same wiring as the Myzone and Go devices: fresh club features and user details, plus a
         * shared package manager and resource retriever.
         */
        public final NeoHealthBeat createNeoHealthBeat() {
            NeoHealthBeat beat = new NeoHealthBeat();
            beat.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(manager);
            beat.packageManager = manager;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            beat.resourceRetriever = retriever;
            beat.userDetails = createUserDetails();
            return beat;
        }

        public final ClubAppSettingsRequester createClubAppSettingsRequester() {
            // The settings mapper is assembled from stateless sub-mappers built inline. A new
            // chain is created per requester.
            ClubAppSettingsRequester requester = new ClubAppSettingsRequester();
            requester.apiClient = createApiClient();
            ClubAppSettingsMapper mapper = new ClubAppSettingsMapper();
            mapper.navigationItemMapper = new NavigationItemMapper();
            mapper.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
            requester.clubAppSettingsMapper = mapper;
            requester.clubAppSettingsParser = new ClubAppSettingsApiResponseParser();
            return requester;
        }

                public final void inject(ProgressTrackerDetailActivity activity) {
            activity.presenter = createProgressTrackerDetailPresenter();
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            activity.accentColor = color;
            createDialogFactory();
            createBodyMetricUnitSystemConverter();
            activity.becomeProController = createBecomeProController();
        }

        @Override
        public final void inject(CoachMembershipActivity activity) {
            CoachMembershipPresenter presenter = new CoachMembershipPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.coachIabInteractor = createCoachIabInteractor();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            // The navigator is built but not passed on. The presenter has no navigator field set
            // here.
            createNavigator();
            presenter.userDetails = createUserDetails();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.networkDetector = provideNetworkDetector();
            // The app package is taken from the application component and must not be null.
            AppPackage appPackage = applicationComponent.getAppPackage();
            Preconditions.checkNotNullFromComponent(appPackage);
            presenter.appPackage = appPackage;
            CoachMembershipActivity_MembersInjector.injectPresenter(activity, presenter);
            CoachMembershipActivity_MembersInjector.injectDialogFactory(activity, createDialogFactory());
        }

        public final NavigatorExternalDevices createNavigatorExternalDevices() {
            NavigatorExternalDevices devices = new NavigatorExternalDevices();
            devices.clubFeatures = createClubFeatures();
            devices.externalActionHandler = createExternalActionHandler();
            return devices;
        }

        public final ChallengeRequester createChallengeRequester() {
            ChallengeRequester requester = new ChallengeRequester();
            // Uses two clients: the shared API client and a new FitnessApiClient backed by the
            // monolith Retrofit factory. The requester holds both.
            requester.apiClient = createApiClient();
            requester.challengeMapper = new ChallengeMapper();
            FitnessApiClient client = new FitnessApiClient();
            client.monolithRetrofitFactory = getMonolithRetrofitFactory();
            requester.fitnessApiClient = client;
            return requester;
        }

        @Override
        public final void inject(ScheduleWebviewActivity activity) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            // The common dependency is checked but not kept. The activity receives only the
            // session handler and analytics.
            SessionHandler handler = applicationComponent.getSessionHandler();
            Preconditions.checkNotNullFromComponent(handler);
            activity.sessionHandler = handler;
            activity.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Builds a Navigator for the current Activity. Every call returns a new navigator with its
         * own user details, external action handler and NavigatorVideoWorkout.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            navigator.activity = providesActivityProvider.get();
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = createExternalActionHandler();
            ApplicationComponent applicationComponent = this.applicationComponent;
            // Primary and accent colors are only checked for presence, not stored. A null from
            // either aborts navigator creation.
            Preconditions.checkNotNullFromComponent(applicationComponent.getPrimaryColor());
            Preconditions.checkNotNullFromComponent(applicationComponent.getAccentColor());
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            NavigatorVideoWorkout workout = new NavigatorVideoWorkout();
            workout.activity = providesActivityProvider.get();
            navigator.videoWorkoutNavigator = workout;
            // Constructed and dropped, as is the ClubFeatures on the next line. The navigator gets
            // neither.
            new FirebaseRemoteConfigInteractor();
            createClubFeatures();
            navigator.autologinUrlGenerator = createAutologinUrlGenerator();
            return navigator;
        }

        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            // WeightConverter is constructed directly. Distance conversion and user details come
            // from create methods, so each converter gets fresh instances of those.
            BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
            converter.weightConverter = new WeightConverter();
            converter.distanceConverter = createDistanceConverter();
            converter.repository = getBodyMetricDefinitionRepository();
            converter.userDetails = createUserDetails();
            return converter;
        }

        @Override
        public final void inject(CovidConfirmationActivity activity) {
            // The accent color is injected into the activity before the presenter is built.
            // Neither step depends on the other.
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            activity.accentColor = color;
            CovidConfirmationPresenter presenter = new CovidConfirmationPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            activity.presenter = presenter;
        }

                public final void inject(StreamItemLikersActivity activity) {
            // A new UserListBus per injection, so likers lists on different screens do not share a
            // bus instance through this wiring.
            StreamItemLikersPresenter presenter = new StreamItemLikersPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.userListBus = new UserListBus();
            presenter.networkDetector = provideNetworkDetector();
            presenter.socialUpdateRequester = createSocialUpdateRequester();
            presenter.messageRequester = getMessageRequester();
            presenter.userListItemMapper = new UserListItemMapper();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.itemLikersPresenter = presenter;
        }

        public final NavigationFabInteractor createNavigationFabInteractor() {
            NavigationFabInteractor interactor = new NavigationFabInteractor();
            interactor.userDetails = createUserDetails();
            interactor.clubFeatures = createClubFeatures();
            // The context is only checked for null and is not stored. Injection fails here if the
            // application component has no Context.
            Preconditions.checkNotNullFromComponent(applicationComponent.getContext());
            return interactor;
        }

        /**
         * Each repository gets its own mapper and unit converter, so two repositories built here
         * never share a converter.
         */
        public final BodyMetricRepository createBodyMetricRepository() {
            BodyMetricRepository repository = new BodyMetricRepository();
            BodyMetricMapper mapper = new BodyMetricMapper();
            mapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            repository.mapper = mapper;
            return repository;
        }

                public final void inject(VideoWorkoutOverviewActivity activity) {
            VideoWorkoutOverviewPresenter presenter = new VideoWorkoutOverviewPresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.videoWorkoutInteractor = createVideoWorkoutRetrieveInteractor();
            VideoWorkoutVodFilterInteractor interactor = new VideoWorkoutVodFilterInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            presenter.videoWorkoutVodFilterInteractor = interactor;
            VideoWorkoutClubFilterInteractor clubFilterInteractor = new VideoWorkoutClubFilterInteractor();
            // The equipment repository gets the Context from the application component. The
            // presence check fails fast if that binding yields null.
            ActivityFilterEquipmentItemRepository repository = new ActivityFilterEquipmentItemRepository();
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            repository.context = context;
            clubFilterInteractor.equipmentItemRepository = repository;
            createVideoWorkoutRetrieveInteractor();
            ResourceRetriever clubFilterRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(clubFilterRetriever);
            clubFilterInteractor.resourceRetriever = clubFilterRetriever;
            presenter.videoWorkoutClubFilterInteractor = clubFilterInteractor;
            Navigator navigator = createNavigator();
            presenter.proNavigator = navigator;
            // Separate from the NavigatorVideoWorkout that createNavigator builds internally. Both
            // wrap the same current Activity from the provider.
            NavigatorVideoWorkout workout = new NavigatorVideoWorkout();
            workout.activity = this.providesActivityProvider.get();
            presenter.navigator = workout;
            // Built and discarded. The presenter holds no become-pro controller from this method.
            createBecomeProController();
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = createClubFeatures();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
        }

        @Override
        public final void inject(ScheduleActivity activity) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            SessionHandler handler = applicationComponent.getSessionHandler();
            Preconditions.checkNotNullFromComponent(handler);
            activity.sessionHandler = handler;
            activity.navigator = createNavigator();
            activity.reviewDialogPresenter = createReviewDialogPresenter();
            // A new SyncBus per injection, so this screen's bus is not the same object as any
            // other screen's bus built here.
            activity.syncBus = new SyncBus();
            activity.userDetails = createUserDetails();
            activity.externalActionHandler = createExternalActionHandler();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            activity.resourceRetriever = retriever;
            SchedulePresenter presenter = new SchedulePresenter();
            // Reads the Lifecycle at injection time, so the lifecycle provider must already be
            // bound before inject is called.
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.userDetails = createUserDetails();
            ScheduleInteractor interactor = new ScheduleInteractor();
            // The result is discarded. Only its construction side effects, if any, remain, and the
            // interactor gets no user details from this call.
            createUserDetails();
            ResourceRetriever interactorRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(interactorRetriever);
            interactor.resourceRetriever = interactorRetriever;
            interactor.dateFormatter = new DateFormatter();
            ScheduleFilterInteractor filterInteractor = new ScheduleFilterInteractor();
            filterInteractor.userDetails = createUserDetails();
            // The filter interactor and the event mapper each receive a separate activity
            // definition repository, built by separate create calls.
            filterInteractor.apiClient = createRetrofitApiClient();
            filterInteractor.activityDefinitionRepository = createActivityDefinitionRepository();
            // Filter prefs are a fresh object per screen. Any persistence lives inside that class,
            // not in this wiring.
            filterInteractor.scheduleFilterPrefsInteractor = new ScheduleFilterPrefsInteractor();
            interactor.filterInteractor = filterInteractor;
            ScheduleRetrieveInteractor retrieveInteractor = new ScheduleRetrieveInteractor();
            retrieveInteractor.scheduleRequester = createScheduleRequester();
            interactor.scheduleRetrieveInteractor = retrieveInteractor;
            ScheduleEventMapper mapper = new ScheduleEventMapper();
            mapper.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor.scheduleEventMapper = mapper;
            presenter.interactor = interactor;
            presenter.networkDetector = provideNetworkDetector();
            presenter.tipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.clubFeatures = createClubFeatures();
            activity.presenter = presenter;
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            activity.accentColor = color;
            // The dialog factory is built and thrown away. The activity's dialog field is not set
            // here.
            createDialogFactory();
        }

        /**
         * Each device gets its own ClubFeatures and user details instances. A second call returns
         * a second device sharing only the application-level package manager and resource
         * retriever.
         */
        public final MyzoneDevice createMyzoneDevice() {
            MyzoneDevice device = new MyzoneDevice();
            device.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            // The application component may return null through its interface. This check makes a
            // missing binding fail here, during wiring, rather than later inside the device.
            Preconditions.checkNotNullFromComponent(manager);
            device.packageManager = manager;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            device.resourceRetriever = retriever;
            device.userDetails = createUserDetails();
            return device;
        }

    /**
     * The habit factory needs user details. The data mapper and interactor are built with no
     * dependencies.
     */
        public final void inject(HabitSettingsDetailActivity activity) {
      HabitSettingsDetailPresenter presenter = new HabitSettingsDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      HabitFactory factory = new HabitFactory();
      factory.userDetails = createUserDetails();
      presenter.habitFactory = factory;
      presenter.habitDataMapper = new HabitDataMapper();
      presenter.detailInteractor = new HabitSettingsDetailInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Uses the application component's context, so the detector does not keep the activity alive.
     */
    public final NetworkDetector networkDetector() {
      NetworkDetector detector = new NetworkDetector();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      detector.context = context;
      return detector;
    }

    public final CoachApiClient coachApiClient() {
      CoachApiClient client = new CoachApiClient();
      client.monolithRetrofitFactory = getMonolithRetrofitFactory();
      return client;
    }

    @Override
    public final void inject(IxreTixActivity activity) {
      IxreTixPresenter presenter = new IxreTixPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.ixreTixBus = new IxreTixBus();
      presenter.searchGroupsBus = new SearchGroupsBus();
      presenter.userListBus = new UserListBus();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    @Override
    public final void inject(ProgressOverviewActivity activity) {
      ProgressOverviewPresenter presenter = new ProgressOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Base wiring shared by fitness activities: session handler, navigator, review dialog, sync
     * bus and resources. The session handler and resource retriever are application-wide, while
     * the rest are built per activity.
     */
    @Override
    public final void inject(FitnessBaseActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.fitnessNavigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      // Each activity gets a new SyncBus instance.
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
    }

    /**
     * Same wiring as the Onyx models: new instance per call, with app-wide package manager and
     * resources.
     */
    public final NeoHealthPulse neoHealthPulse() {
      NeoHealthPulse pulse = new NeoHealthPulse();
      pulse.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      pulse.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      pulse.resourceRetriever = retriever;
      pulse.userDetails = createUserDetails();
      return pulse;
    }

    /**
     * The access requester and the presenter each get their own HttpRequester. Each one goes
     * through HttpRequester_MembersInjector before use, because its fields are filled by member
     * injection, not by a constructor.
     */
    public final CmaCustomAccessPresenter cmaCustomAccessPresenter() {
      CmaCustomAccessPresenter presenter = new CmaCustomAccessPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // The access view and access presenter are new instances here, separate from the ones
      // injected into AccessActivity.
      presenter.accessView = createAccessView();
      presenter.accessPresenter = createAccessPresenter();
      presenter.clubMemberRequester = clubMemberRequester();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.switchClub = switchClub();
      presenter.clubMemberRepository = clubMemberRepository();
      AccessRequester requester = new AccessRequester();
      requester.apiClient = createApiClient();
      requester.apiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = createUserMapper();
      // The app package comes from the application component and is shared app-wide.
      AppPackage ap = applicationComponent.appPackage();
      Preconditions.checkNotNullFromComponent(ap);
      requester.appPackage = ap;
      HttpRequester accessHttpRequester = new HttpRequester();
      HttpRequester_MembersInjector.injectDependencies(accessHttpRequester);
      requester.httpRequester = accessHttpRequester;
      ResourceRetriever accessRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(accessRetriever);
      requester.resourceRetriever = accessRetriever;
      presenter.accessRequester = requester;
      HttpRequester httpRequester = new HttpRequester();
      HttpRequester_MembersInjector.injectDependencies(httpRequester);
      presenter.httpRequester = httpRequester;
      presenter.cryptLib = applicationComponent.cryptLib();
      return presenter;
    }

    @Override
    public final void inject(HeaderImageViewActivity activity) {
      activity.imageLoader = createImageLoader();
      activity.userDetails = createUserDetails();
    }

    /**
     * The user settings requester takes both the plain API client and the Retrofit client. The
     * mapper and the requester each get their own user details instance.
     */
    @Override
    public final void inject(NotificationSettingsActivity activity) {
      NotificationSettingsPresenter presenter = new NotificationSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      NotificationSettingsModel model = new NotificationSettingsModel();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.checkNotNullFromComponent(applicationComponent.context());
      UserSettingsRequester requester = new UserSettingsRequester();
      requester.apiClient = createApiClient();
      UserSettingsMapper mapper = new UserSettingsMapper();
      mapper.userDetails = createUserDetails();
      requester.mapper = mapper;
      requester.userDetails = createUserDetails();
      requester.retrofitApiClient = createRetrofitApiClient();
      model.userSettingsRequester = requester;
      model.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
      // The model and the presenter each get a separate reminder notification controller from two
      // calls.
      model.reminderNotificationController = createReminderNotificationController();
      presenter.model = model;
      presenter.networkDetector = networkDetector();
      presenter.clubFeatures = createClubFeatures();
      presenter.reminderNotificationController = createReminderNotificationController();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.externalActionHandler = createExternalActionHandler();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      presenter.context = context;
      createUserDetails();
      activity.presenter = presenter;
      createClubFeatures();
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * Unlike the Onyx controller, this controller has no packet factory. It takes user details
     * directly instead.
     */
    public final NeoHealthOnyxSeController neoHealthOnyxSeController() {
      NeoHealthOnyxSeController controller = new NeoHealthOnyxSeController();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      controller.context = context;
      controller.neoHealthOnyxSe = neoHealthOnyxSe();
      controller.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
      controller.userDetails = createUserDetails();
      new WeightConverter();
      return controller;
    }

    /**
     * The club mapper here is built inline, the same way as in clubRepository(), so the requester
     * and the repository never share a mapper.
     */
    public final ClubRequester clubRequester() {
      ClubRequester requester = new ClubRequester();
      requester.apiClient = createApiClient();
      requester.apiResponseParser = new ClubV0ApiResponseParser();
      requester.singleApiResponseParser = new ClubV0SingleApiResponseParser();
      ClubMapper mapper = new ClubMapper();
      mapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      createUserDetails();
      mapper.clubSubscribedContentMapper = subscribedContentMapper;
      requester.clubMapper = mapper;
      requester.userDetails = createUserDetails();
      return requester;
    }

    /**
     * The presenter gets a new group overview bus and item repository on each injection, so
     * nothing carries over between screens.
     */
    @Override
    public final void inject(GroupOverviewActivity activity) {
      GroupOverviewPresenter presenter = new GroupOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      GroupOverviewItemRepository repository = new GroupOverviewItemRepository();
      repository.mapper = new GroupOverviewItemMapper();
      presenter.groupOverviewItemRepository = repository;
      presenter.groupOverviewBus = new GroupOverviewBus();
      presenter.navigator = createNavigator();
      presenter.groupRequester = createGroupRequester();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      new SyncBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The pro and home navigators come from separate navigator() calls, each routed through the
     * navigation module.
     */
    @Override
    public final void inject(NotificationPermissionActivity activity) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.permissionRequester = getPermissionRequester();
      Navigator navigator = createNavigator();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      fitnessLibraryNavigationModule.getClass();
      activity.proNavigator = navigator;
      Navigator homeNavigator = createNavigator();
      fitnessLibraryNavigationModule.getClass();
      activity.homeNavigator = homeNavigator;
      activity.clubFeatures = createClubFeatures();
      activity.userDetails = createUserDetails();
    }

    /**
     * Built exactly like neoHealthOnyx(), but as the SE model. Each call returns a new instance.
     */
    public final NeoHealthOnyxSe neoHealthOnyxSe() {
      NeoHealthOnyxSe se = new NeoHealthOnyxSe();
      se.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      se.packageManager = manager;
      se.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      se.resourceRetriever = retriever;
      return se;
    }

    public final ClubRepository clubRepository() {
      ClubRepository repository = new ClubRepository();
      ClubMapper mapper = new ClubMapper();
      mapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      createUserDetails();
      mapper.clubSubscribedContentMapper = subscribedContentMapper;
      repository.clubMapper = mapper;
      return repository;
    }

    /**
     * The presenter and the activity each receive their own audioPreferences() result.
     */
    @Override
    public final void inject(TrainingSettingsActivity activity) {
      TrainingSettingsPresenter presenter = new TrainingSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.audioPreferences = createAudioPreferences();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      activity.presenter = presenter;
      activity.audioPreferences = createAudioPreferences();
    }

    @Override
    public final void inject(FitnessProgressLoggingActivity activity) {
      activity.presenter = createProgressLoggingPresenter();
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = createDialogFactory();
      activity.navigatorExternalDevices = createNavigatorExternalDevices();
      activity.neoHealthOnyx = neoHealthOnyx();
      activity.neoHealthOnyxSe = neoHealthOnyxSe();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
    }

    /**
     * The controller and its packet factory each get a separate NeoHealthOnyx, because
     * neoHealthOnyx() builds a new one on every call. State set on one is not visible through the
     * other.
     */
    public final NeoHealthOnyxController neoHealthOnyxController() {
      NeoHealthOnyxController controller = new NeoHealthOnyxController();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      controller.context = context;
      controller.neoHealthOnyx = neoHealthOnyx();
      // The packet factory needs the weight unit system from the application component so the user
      // profile packet it writes uses the app's unit setting.
      NeoHealthOnyxUserProfilePacketFactory factory = new NeoHealthOnyxUserProfilePacketFactory();
      WeightUnitSystem system = applicationComponent.weightUnitSystem();
      Preconditions.checkNotNullFromComponent(system);
      factory.weightUnitSystem = system;
      factory.neoHealthOnyx = neoHealthOnyx();
      controller.userProfilePacketFactory = factory;
      // Each call creates a new measurement bus, so listeners on one controller's bus hear nothing
      // from another controller.
      controller.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
      return controller;
    }

    public final ClubMemberRequester clubMemberRequester() {
      ClubMemberRequester requester = new ClubMemberRequester();
      requester.apiClient = createApiClient();
      return requester;
    }

    /**
     * Each collaborator of the detail screen gets its own activityRepository() instance: the
     * interactor, the history interactor and any other caller.
     */
    @Override
    public final void inject(ActivityDetailActivity activity) {
      ActivityDetailPresenter presenter = new ActivityDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      createActivityRepository();
      ActivityDetailInteractor interactor = new ActivityDetailInteractor();
      interactor.activityRepository = createActivityRepository();
      interactor.activityDefinitionRepository = activityDefinitionRepository();
      interactor.activityInstructionRepository = new ActivityInstructionRepository();
      interactor.activityEquipmentMapper = new ActivityEquipmentMapper();
      interactor.activityFactory = activityFactory();
      presenter.activityInteractor = interactor;
      ActivityHistoryInteractor historyInteractor = new ActivityHistoryInteractor();
      historyInteractor.activityRepository = createActivityRepository();
      historyInteractor.userDetails = createUserDetails();
      presenter.activityHistoryInteractor = historyInteractor;
      presenter.userDetails = createUserDetails();
      // The presenter's navigator and the activity's navigator are separate instances from two
      // navigator() calls.
      Navigator navigator = createNavigator();
      fitnessLibraryNavigationModule.getClass();
      presenter.iProNavigator = navigator;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.userDetails = createUserDetails();
      ActivityDetailEquipmentAdapter adapter = new ActivityDetailEquipmentAdapter();
      adapter.imageLoader = createImageLoader();
      activity.equipmentAdapter = adapter;
      activity.navigator = createNavigator();
      activity.dialogFactory = createDialogFactory();
      activity.becomeProController = createBecomeProController();
      activity.dateFormatter = new DateFormatter();
    }

    @Override
    public final void inject(AccessActivity activity) {
      activity.presenter = createAccessPresenter();
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      activity.view = createAccessView();
    }

    /**
     * Builds a new device model on every call. The package manager and resource retriever come
     * from the application component and are shared across calls.
     */
    public final NeoHealthOnyx neoHealthOnyx() {
      NeoHealthOnyx onyx = new NeoHealthOnyx();
      onyx.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      onyx.packageManager = manager;
      onyx.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      onyx.resourceRetriever = retriever;
      return onyx;
    }

    /**
     * Builds a new repository on every call, so each caller gets its own instance and its own
     * mapper.
     */
    public final ClubMemberRepository clubMemberRepository() {
      ClubMemberRepository repository = new ClubMemberRepository();
      repository.userDetails = createUserDetails();
      repository.mapper = new ClubMemberMapper();
      return repository;
    }

    /**
     * The activity gets two navigators, for training and for coaching. Both come from separate
     * navigator() calls, routed through the fitness library navigation module.
     */
        public final void inject(ActivityBrowserActivity activity) {
      activity.userDetails = createUserDetails();
      ActivityBrowserPresenter presenter = new ActivityBrowserPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ActivityBrowserModel model = new ActivityBrowserModel();
      model.repository = createActivityBrowserItemRepository();
      presenter.model = model;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      new NavigatorActivityUI().activity = this.providesActivityProvider.get();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The equipment filter repository uses the application component's context, not the
      // activity, so it does not hold on to the activity.
      ActivityFilterEquipmentItemRepository repository = new ActivityFilterEquipmentItemRepository();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      repository.context = context;
      presenter.activityFilterEquipmentItemRepository = repository;
      activity.presenter = presenter;
      new NavigatorActivityUI().activity = this.providesActivityProvider.get();
      Navigator navigator = createNavigator();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      // The module only passes the navigator through; its presence is still checked.
      fitnessLibraryNavigationModule.getClass();
      activity.trainingNavigator = navigator;
      Navigator coachNavigator = createNavigator();
      fitnessLibraryNavigationModule.getClass();
      activity.coachNavigator = coachNavigator;
      createDialogFactory();
      activity.dateFormatter = new DateFormatter();
    }

    /**
     * The presenter, the data mapper, the factory and the goal interactor each get their own coach
     * client repository and medical info repository, since every accessor call builds a new one.
     */
    @Override
    public final void inject(EditIntakeActivity activity) {
      IntakePresenter presenter = new IntakePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      IntakeModel model = new IntakeModel();
      model.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
      mapper.coachClientRepository = createCoachClientRepository();
      mapper.medicalInfoMapper = new MedicalInfoMapper();
      model.dataMapper = mapper;
      createUserDetails();
      presenter.model = model;
      presenter.navigator = createNavigator();
      MedicalInfoFactory factory = new MedicalInfoFactory();
      factory.coachClientRepository = createCoachClientRepository();
      presenter.medicalInfoFactory = factory;
      presenter.clubFeatures = createClubFeatures();
      presenter.goalInteractor = buildGoalRetrieveInteractor();
      // The goal interactor receives a second goalRetrieveInteractor() result, separate from the
      // one on the presenter.
      CoachClientGoalInteractor interactor = new CoachClientGoalInteractor();
      interactor.medicalInfoRepository = createMedicalInfoRepository();
      interactor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      presenter.clientGoalInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The dialog factory result is discarded. Only the network detector reaches the activity.
     */
    @Override
    public final void injectYoutubeVideoActivity(YoutubeVideoActivity activity) {
      activity.networkDetector = provideNetworkDetector();
      provideDialogFactory();
    }

    @Override
    public final void injectClubDetailActivity(ClubDetailActivity activity) {
      activity.dialogFactory = provideDialogFactory();
      ClubDetailPresenter presenter = new ClubDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.clubRepository = provideClubRepository();
      presenter.getClubRequester = provideClubRequester();
      presenter.getSyncWorkerManager = buildSyncWorkerManager();
      presenter.switchClub = createSwitchClub();
      presenter.networkDetector = provideNetworkDetector();
      presenter.getClubDetailItemMapper = createClubDetailItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.getNavigator = createNavigator();
      activity.presenter = presenter;
    }

    /**
     * This activity only needs analytics; everything else is supplied elsewhere.
     */
    @Override
    public final void injectMyPlanActivity(MyPlanActivity activity) {
      activity.analyticsInteractor = createAnalyticsInteractor();
    }

    /**
     * A new requester bound to the current activity. Every caller gets its own instance.
     */
    public final PermissionRequester getPermissionRequester() {
      PermissionRequester requester = new PermissionRequester();
      requester.activity = providesActivityProvider.get();
      return requester;
    }

    /**
     * The coach profile mapper receives its user details before it is attached to the requester.
     */
    public final CoachProfileRequester getCoachProfileRequester() {
      CoachProfileRequester requester = new CoachProfileRequester();
      requester.apiClient = provideCoachApiClient();
      CoachProfileMapper mapper = new CoachProfileMapper();
      mapper.userDetails = createUserDetails();
      requester.mapper = mapper;
      return requester;
    }

    /**
     * Wires the settings screen. The session handler comes from the parent component and is
     * null-checked before use.
     */
    @Override
    public final void injectSettingsActivity(SettingsActivity activity) {
      SettingsPresenter presenter = new SettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      presenter.sessionHandler = handler;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The settings dependency is checked but not stored, as in the Onyx settings injection.
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.externalActionhandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      activity.presenter = presenter;
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.dialogFactory = provideDialogFactory();
      activity.connectionOverviewModel = createConnectionOverviewModel();
    }

    /**
     * The connection overview combines three sub-presenters: Google Fit, user connections and
     * NeoHealth. Each sub-presenter gets the same activity lifecycle as the parent.
     */
    @Override
    public final void injectConnectionOverviewActivity(ConnectionOverviewActivity activity) {
      ConnectionOverviewPresenter presenter = new ConnectionOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.model = createConnectionOverviewModel();
      GoogleFitConnectionOverviewPresenter googleFitPresenter = new GoogleFitConnectionOverviewPresenter();
      googleFitPresenter.lifecycle = providesLifecycleProvider.get();
      GoogleFitInteractor googleFitInteractor = new GoogleFitInteractor();
      googleFitInteractor.googleFit = createGoogleFit();
      // Google Fit interaction needs the activity itself for permission requests and dialogs. Its
      // client uses the application context instead.
      googleFitInteractor.activity = providesActivityProvider.get();
      googleFitInteractor.permissionRequester = getPermissionRequester();
      googleFitInteractor.permissionChecker = getPermissionChecker();
      googleFitInteractor.dialogFactory = provideDialogFactory();
      GoogleFitClient googleFitClient = new GoogleFitClient();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      googleFitClient.applicationContext = context;
      googleFitInteractor.googleFitClient = googleFitClient;
      googleFitPresenter.googleFitInteractor = googleFitInteractor;
      googleFitPresenter.googleFitActivityInteractor = createGoogleFitActivityInteractor();
      presenter.googleFitConnectionOverviewPresenter = googleFitPresenter;
      UserConnectionOverviewPresenter userConnectionPresenter = new UserConnectionOverviewPresenter();
      userConnectionPresenter.lifecycle = providesLifecycleProvider.get();
      userConnectionPresenter.fitbit = createFitbit();
      userConnectionPresenter.lifeFitness = getLifeFitness();
      UserConnectionApiRequester requester = new UserConnectionApiRequester();
      ExternalConnectionApiClient apiClient = new ExternalConnectionApiClient();
      // The external-connection API client is built on the monolith Retrofit factory.
      apiClient.monolithRetrofitFactory = getMonolithRetrofitFactory();
      requester.apiClient = apiClient;
      userConnectionPresenter.userConnectionApiRequester = requester;
      userConnectionPresenter.autologinUrlGenerator = createAutologinUrlGenerator();
      userConnectionPresenter.navigator = createNavigator();
      presenter.userConnectionOverviewPresenter = userConnectionPresenter;
      NeoHealthConnectionOverviewPresenter neoHealthPresenter = new NeoHealthConnectionOverviewPresenter();
      neoHealthPresenter.lifecycle = providesLifecycleProvider.get();
      neoHealthPresenter.deviceOverviewModel = createConnectionDeviceOverviewModel();
      neoHealthPresenter.navigator = createNavigator();
      neoHealthPresenter.navigatorExternalDevices = createNavigatorExternalDevices();
      // Result discarded; the NeoHealth presenter gets no club features field.
      createClubFeatures();
      neoHealthPresenter.userDetails = createUserDetails();
      neoHealthPresenter.permissionRequester = getPermissionRequester();
      // The NeoHealth sub-presenter and the parent presenter each get a new NeoHealthBus. They are
      // two separate instances.
      neoHealthPresenter.neoHealthBus = new NeoHealthBus();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      neoHealthPresenter.resourceRetriever = retriever;
      neoHealthPresenter.context = providesContextProvider.get();
      presenter.neoHealthConnectionOverviewPresenter = neoHealthPresenter;
      presenter.neoHealthGoServiceBus = new NeoHealthGoServiceBus();
      presenter.neoHealthBus = new NeoHealthBus();
      // Only checked for presence; the package manager is not stored for this screen.
      Preconditions.checkNotNullFromComponent(applicationComponent.packageManager());
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = provideDialogFactory();
      // Each row type of the overview list gets its own delegate adapter. Only the device row
      // receives the accent color.
      ConnectionOverviewAdapter adapter = new ConnectionOverviewAdapter();
      ConnectionDeviceItemDelegateAdapter deviceItemAdapter = new ConnectionDeviceItemDelegateAdapter();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      deviceItemAdapter.accentColor = color;
      adapter.deviceItemDelegate = deviceItemAdapter;
      adapter.connectionSupportedDevicesItemDelegate = new ConnectionSupportedDevicesItemDelegateAdapter();
      adapter.googleFitItemDelegate = new GoogleFitConnectionItemDelegateAdapter();
      adapter.userConnectionItemDelegate = new UserConnectionItemDelegateAdapter();
      activity.adapter = adapter;
      activity.externalActionHandler = createExternalActionHandler();
    }

    @Override
    public final void injectLoggingActivity(ProgressLoggingActivity activity) {
      activity.presenter = createProgressLoggingPresenter();
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = provideDialogFactory();
    }

    /**
     * Uses the application context, not the activity, so the checker does not hold the activity.
     */
    public final PermissionChecker getPermissionChecker() {
      PermissionChecker checker = new PermissionChecker();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      checker.context = context;
      return checker;
    }

    /**
     * Each call builds a new IAB interactor around the activity's billing client builder. The IAB
     * interactor is set before it is attached to the coach interactor.
     */
    public final CoachIabInteractor getCoachIabInteractor() {
      CoachIabInteractor interactor = new CoachIabInteractor();
      IabInteractor iabInteractor = new IabInteractor();
      iabInteractor.billingClientBuilder = provideBillingClientBuilderProvider.get();
      interactor.iabInteractor = iabInteractor;
      interactor.coachMembershipInteractor = new CoachMembershipInteractor();
      interactor.userDetails = createUserDetails();
      interactor.paymentDataMapper = new IABPaymentDataMapper();
      return interactor;
    }

    /**
     * Wires the club finder directly onto the activity. This screen has no presenter, so every
     * field is set on the activity itself.
     */
    @Override
    public final void injectClubFinderActivity(ClubFinderActivity activity) {
      activity.permissionRequester = getPermissionRequester();
      activity.clubRepository = provideClubRepository();
      activity.navigator = createNavigator();
      activity.clubDetailItemMapper = createClubDetailItemMapper();
      activity.userDetails = createUserDetails();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.clubFinderBus = new ClubFinderBus();
      activity.backStackHandlerBus = new FragmentBackStackHandlerBus();
      activity.retrofitApiClient = createRetrofitApiClient();
      activity.analyticsInteractor = createAnalyticsInteractor();
    }

    /**
     * The workout overview needs the largest graph here. Several interactors each get their own
     * createElraLorRepository result, and resourceRetriever is fetched and checked three
     * separate times.
     */
    @Override
    public final void injectWorkoutOverviewActivity(WorkoutOverviewActivity activity) {
      WorkoutOverviewPresenter presenter = new WorkoutOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.workoutBus = new WorkoutBus();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      WorkoutInteractor interactor = new WorkoutInteractor();
      createElraLorFactory();
      interactor.elraLorRepository = createElraLorRepository();
      ResourceRetriever interactorRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(interactorRetriever);
      interactor.resourceRetriever = interactorRetriever;
      presenter.workoutInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      WorkoutFilterRetrieveInteractor filterInteractor = new WorkoutFilterRetrieveInteractor();
      filterInteractor.elraLorRepository = createElraLorRepository();
      presenter.filterRetrieveInteractor = filterInteractor;
      WorkoutCollectionRetrieveInteractor collectionInteractor = new WorkoutCollectionRetrieveInteractor();
      // buildGoalRetrieveInteractor and getWorkoutPreviewRetrieveInteractor are called again below
      // for the presenter. The collection interactor and the presenter hold separate results.
      collectionInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      collectionInteractor.workoutPreviewRetrieveInteractor = getWorkoutPreviewRetrieveInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      collectionInteractor.resourceRetriever = retriever;
      collectionInteractor.clubFeatures = createClubFeatures();
      presenter.collectionInteractor = collectionInteractor;
      presenter.previewInteractor = getWorkoutPreviewRetrieveInteractor();
      WorkoutFilterEquipmentItemRepository equipmentRepository = new WorkoutFilterEquipmentItemRepository();
      equipmentRepository.context = providesContextProvider.get();
      equipmentRepository.elraLorRepository = createElraLorRepository();
      // The equipment item mapper, club features and user details here are created and dropped.
      // None of them reach the equipment repository.
      new WorkoutFilterEquipmentItemMapper();
      createClubFeatures();
      createUserDetails();
      // The subscribed-content repository is fully wired but never attached to the presenter or
      // activity.
      ClubSubscribedContentRepository contentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      createUserDetails();
      contentRepository.mapper = mapper;
      contentRepository.userDetails = createUserDetails();
      presenter.equipmentItemRepository = equipmentRepository;
      presenter.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      WorkoutDurationFilterInteractor durationInteractor = new WorkoutDurationFilterInteractor();
      ResourceRetriever durationRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(durationRetriever);
      durationInteractor.resourceRetriever = durationRetriever;
      // The duration filter uses its own WorkoutFilterRetrieveInteractor, separate from the
      // presenter's filterRetrieveInteractor above.
      WorkoutFilterRetrieveInteractor durationFilterInteractor = new WorkoutFilterRetrieveInteractor();
      durationFilterInteractor.elraLorRepository = createElraLorRepository();
      durationInteractor.filterInteractor = durationFilterInteractor;
      presenter.workoutDurationFilterInteractor = durationInteractor;
      presenter.clubFeatures = createClubFeatures();
      activity.presenter = presenter;
      provideDialogFactory();
      activity.becomeProController = createBecomeProController();
      // The accent color is only checked for non-null here. This activity does not store it.
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      activity.navigator = createNavigator();
      createUserDetails();
    }

    /**
     * The history item mapper formats rows with the app's speed and distance units. Both units are
     * null-checked, so a missing unit binding fails at injection rather than at render time.
     */
    @Override
    public final void injectActivityHistoryActivity(ActivityHistoryActivity activity) {
      ActivityHistoryPresenter presenter = new ActivityHistoryPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ActivityHistoryRetrieveInteractor interactor = new ActivityHistoryRetrieveInteractor();
      interactor.definitionRepository = createActivityDefinitionRepository();
      // The repository is fully wired, including its mapper, before it is attached to the
      // interactor.
      ActivityHistoryRepository repository = new ActivityHistoryRepository();
      repository.userDetails = createUserDetails();
      ActivityHistoryItemMapper mapper = new ActivityHistoryItemMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      mapper.durationFormatter = createDurationFormatter();
      repository.activityHistoryItemMapper = mapper;
      interactor.activityHistoryRepository = repository;
      presenter.retrieveInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.activityHistoryBus = new ActivityHistoryBus();
    }

    /**
     * Builds a device object for the generic Bluetooth entry. The package manager and resource
     * retriever come from the parent component and are null-checked before use.
     */
    public final OtherOpenBluetoothDevice getOtherOpenBluetoothDevice() {
      OtherOpenBluetoothDevice device = new OtherOpenBluetoothDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      device.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      device.resourceRetriever = retriever;
      device.userDetails = createUserDetails();
      return device;
    }

    /**
     * The challenge screen's activity fields are set before its presenter is built. If presenter
     * construction throws, the activity is left with partial fields and no presenter.
     */
    @Override
    public final void injectChallengeOverviewActivity(ChallengeOverviewActivity activity) {
      // Result unused; the image loader is created but not assigned.
      createImageLoader();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.navigator = createNavigator();
      activity.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The challenge-overview dependency is only checked for non-null, never stored.
      ChallengeOverviewPresenter presenter = new ChallengeOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      ChallengeOverviewRetrieveInteractor interactor = new ChallengeOverviewRetrieveInteractor();
      // The retrieve interactor and the challenge card model each get their own
      // createChallengeRequester result.
      interactor.challengeRequester = createChallengeRequester();
      interactor.userDetails = createUserDetails();
      presenter.retrieveInteractor = interactor;
      // A SyncBus is constructed and dropped at once, so nothing keeps a reference to it.
      new SyncBus();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.navigator = createNavigator();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      ChallengeCardModel model = new ChallengeCardModel();
      model.userDetails = createUserDetails();
      model.challengeRequester = createChallengeRequester();
      presenter.challengeCardModel = model;
      activity.presenter = presenter;
      // The dialog factory is provided but not assigned to the activity.
      provideDialogFactory();
    }

    /**
     * The notification repository is given its mapper before being handed to the presenter, so the
     * presenter never holds a repository without one.
     */
    @Override
    public final void injectNotificationCenterActivity(NotificationCenterActivity activity) {
      NotificationCenterPresenter presenter = new NotificationCenterPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      NotificationRepository repository = new NotificationRepository();
      repository.mapper = new NotificationMapper();
      presenter.notificationRepository = repository;
      presenter.notificationDataMapper = new NotificationDataMapper();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.adapter = new NotificationCenterAdapter();
    }

    /**
     * The settings and Onyx-settings dependencies are checked only for presence and are never
     * stored. Injection fails early if the parent component cannot supply them.
     */
    @Override
    public final void injectNeoHealthOnyxSettingsActivity(
        NeoHealthOnyxSettingsActivity activity) {
      NeoHealthOnyxSettingsPresenter presenter = new NeoHealthOnyxSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // Local copy of the parent component, reused for the several accessor calls below.
      ApplicationComponent applicationComponent = this.applicationComponent;
      NeoHealthOnyxSettingsModel model = new NeoHealthOnyxSettingsModel();
      // The model and the presenter each receive their own result from createUserDetails. Whether
      // they share state depends on that method, not on this code.
      model.userDetails = createUserDetails();
      model.neoHealthOnyx = provideNeoHealthOnyx();
      model.coachClientRepository = createCoachClientRepository();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      model.resourceRetriever = retriever;
      presenter.model = model;
      // provideNeoHealthOnyx and provideNeoHealthOnyxSe are called once per field. Presenter,
      // model and activity may receive separate or shared instances depending on those providers.
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.settingsBus = new NeoHealthSettingsBus();
      // The analytics result is discarded, so this presenter gets no analytics field. The call
      // stays for its side effects, if any.
      createAnalyticsInteractor();
      presenter.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      activity.presenter = presenter;
      // Checked here, after the presenter is assigned, so a missing Onyx dependency still aborts
      // before the activity fields below are set.
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = provideDialogFactory();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.neoHealthOnyxSe = provideNeoHealthOnyxSe();
    }

    /**
     * Builds an onboarding presenter without injecting an activity. Each call returns a new
     * instance with newly created collaborators.
     */
    public final OnboardingPresenter getOnboardingPresenter() {
      OnboardingPresenter presenter = new OnboardingPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.postIntakeNavigator = providePostIntakeNavigator();
      return presenter;
    }

    /**
     * Wires the barcode create screen. The presenter is assigned to the activity only after all
     * its fields are set, so the activity never sees a half-built presenter.
     */
    @Override
    public final void injectCheckInBarcodeCreateActivity(
        CheckInCheckInBarcodeCreateActivity activity) {
      CheckInBarcodeCreatePresenter presenter = new CheckInBarcodeCreatePresenter();
      // Each presenter gets the lifecycle of the activity being injected. Presenters built in one
      // call share that one lifecycle.
      presenter.lifecycle = providesLifecycleProvider.get();
      CheckInBarcodeCreateInteractor interactor = new CheckInBarcodeCreateInteractor();
      interactor.mCheckInBarcodeDataMapper = new CheckInBarcodeDataMapper();
      interactor.mBarcodeValidator = new BarcodeValidator();
      presenter.checkInBarcodeCreateInteractor = interactor;
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The data mapper and the factory each get their own coach client repository, built by
     * separate create calls.
     */
    @Override
    public final void injectEditMedicalInfoActivity(EditMedicalInfoActivity activity) {
      MedicalInfoPresenter presenter = new MedicalInfoPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      MedicalInfoModel model = new MedicalInfoModel();
      model.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
      mapper.coachClientRepository = createCoachClientRepository();
      mapper.medicalInfoMapper = new MedicalInfoMapper();
      model.dataMapper = mapper;
      // The result is not kept. The model has no user details field set here.
      createUserDetails();
      presenter.model = model;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.navigator = createNavigator();
      MedicalInfoFactory factory = new MedicalInfoFactory();
      factory.coachClientRepository = createCoachClientRepository();
      presenter.factory = factory;
      presenter.externalActionHandler = createExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The activity gets two presenters: the progress tracker detail presenter and a separate
     * FitnessProgressTrackerDetailPresenter that only has lifecycle, navigator and the two Onyx
     * devices.
     */
    @Override
    public final void injectFitnessProgressTrackerDetailActivity(FitnessProgressTrackerDetailActivity activity) {
      activity.presenter = createProgressTrackerDetailPresenter();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      activity.accentColor = accentColor;
      // The dialog factory and unit converter are built and dropped. Neither is assigned to the
      // activity.
      createDialogFactory();
      createBodyMetricUnitSystemConverter();
      activity.becomeProController = createBecomeProController();
      FitnessProgressTrackerDetailPresenter presenter = new FitnessProgressTrackerDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      activity.fitnessPresenter = presenter;
    }

    public final ElraLorRepository createElraLorRepository() {
      ElraLorRepository repository = new ElraLorRepository();
      repository.elraLorMapper = createElraLorMapper();
      repository.activityRepository = createActivityRepository();
      repository.clubFeatures = createClubFeatures();
      // Club subscribed content is built inline, not through a create method. Its mapper gets no
      // dependencies here.
      ClubSubscribedContentRepository contentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      // The result is not kept. The content repository's user details come from the later call.
      createUserDetails();
      contentRepository.mapper = mapper;
      contentRepository.userDetails = createUserDetails();
      repository.subscribedContentRepository = contentRepository;
      return repository;
    }

    /**
     * Reads the SQLite database from the application component. Injection fails at this point if
     * it is null.
     */
    public final CopyActivitiesInteractor createCopyActivitiesInteractor() {
      CopyActivitiesInteractor interactor = new CopyActivitiesInteractor();
      SQLiteDatabase database = applicationComponent.database();
      Preconditions.checkNotNullFromComponent(database);
      interactor.db = database;
      interactor.activityInfoRepository = buildActivityInfoRepository();
      interactor.activityCalorieCalculator = createActivityCalorieCalculator();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      return interactor;
    }

    @Override
    public final void injectUserLikersActivity(UserLikersActivity activity) {
      UserLikersPresenter presenter = new UserLikersPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.likersPresenter = presenter;
    }

    /**
     * The largest graph here: an explore search interactor with event, video, workout and
     * challenge sources, plus a recent search interactor.
     */
    @Override
    public final void injectExploreSearchActivity(ExploreSearchActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      ExploreSearchPresenter presenter = new ExploreSearchPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ExploreSearchInteractor interactor = new ExploreSearchInteractor();
      interactor.activityRepository = createActivityBrowserItemRepository();
      interactor.workoutPreviewRetrieveInteractor = getWorkoutPreviewRetrieveInteractor();
      interactor.challengeRequester = createChallengeRequester();
      interactor.userDetails = createUserDetails();
      ResourceRetriever interactorRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(interactorRetriever);
      interactor.resourceRetriever = interactorRetriever;
      interactor.clubFeatures = createClubFeatures();
      // This schedule interactor is thrown away once its requester is set. The event interactor
      // uses the separate instance built two lines later.
      new ScheduleRetrieveInteractor().scheduleRequester = createScheduleRequester();
      EventExploreItemInteractor eventInteractor = new EventExploreItemInteractor();
      ScheduleRetrieveInteractor scheduleInteractor = new ScheduleRetrieveInteractor();
      scheduleInteractor.scheduleRequester = createScheduleRequester();
      eventInteractor.scheduleRetrieveInteractor = scheduleInteractor;
      ScheduleEventMapper mapper = new ScheduleEventMapper();
      mapper.activityDefinitionRepository = createActivityDefinitionRepository();
      eventInteractor.scheduleEventMapper = mapper;
      eventInteractor.userDetails = createUserDetails();
      eventInteractor.clubFeatures = createClubFeatures();
      interactor.eventExploreItemInteractor = eventInteractor;
      interactor.videoWorkoutRetrieveInteractor = createVideoWorkoutRetrieveInteractor();
      interactor.imageLoader = createImageLoader();
      presenter.searchInteractor = interactor;
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      presenter.activityBrowserResultHelper = createActivityBrowserResultSimpleHelper();
      presenter.activityEditableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      RecentSearchInteractor recentSearchInteractor = new RecentSearchInteractor();
      // The repository and the interactor each get their own RecentSearchMapper, each with its own
      // user details. They do not share mapper state.
      RecentSearchRepository repository = new RecentSearchRepository();
      RecentSearchMapper repositoryMapper = new RecentSearchMapper();
      repositoryMapper.userDetails = createUserDetails();
      repository.mapper = repositoryMapper;
      repository.userDetails = createUserDetails();
      recentSearchInteractor.repository = repository;
      recentSearchInteractor.dataMapper = new RecentSearchDataMapper();
      RecentSearchMapper interactorMapper = new RecentSearchMapper();
      interactorMapper.userDetails = createUserDetails();
      recentSearchInteractor.mapper = interactorMapper;
      recentSearchInteractor.userDetails = createUserDetails();
      recentSearchInteractor.clubFeatures = createClubFeatures();
      ResourceRetriever recentSearchRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(recentSearchRetriever);
      recentSearchInteractor.resourceRetriever = recentSearchRetriever;
      presenter.recentSearchInteractor = recentSearchInteractor;
      presenter.elraLorRepository = createElraLorRepository();
      presenter.challengeRequester = createChallengeRequester();
      presenter.activityDefinitionRepository = createActivityDefinitionRepository();
      activity.presenter = presenter;
      activity.becomeProController = createBecomeProController();
      // The result is not kept. Nothing in the activity or presenter receives it.
      createClubFeatures();
    }

    /**
     * The ClubMemberCoachesRequester is built inline with the coach API client. The coach profile
     * requester comes from its own factory.
     */
    @Override
    public final void injectCoachOverviewActivity(CoachOverviewActivity activity) {
      CoachOverviewPresenter presenter = new CoachOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      ClubMemberCoachesRequester requester = new ClubMemberCoachesRequester();
      requester.apiClient = provideCoachApiClient();
      presenter.requester = requester;
      presenter.coachProfileRequester = createCoachProfileRequester();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      // The result is not kept. The activity has no userDetails assignment here.
      createUserDetails();
    }

    /**
     * Each call builds a new activity mapper. createElraLorRepository calls this too, so a
     * repository and its mapper do not share instances.
     */
    public final ElraLorMapper createElraLorMapper() {
      ElraLorMapper mapper = new ElraLorMapper();
      mapper.activityMapper = buildActivityMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      mapper.resourceRetriever = retriever;
      return mapper;
    }

    /**
     * Combines the device overview with the external connections (Google Fit, Fitbit and the life
     * fitness entry). Each call rebuilds every device and connection object.
     */
    public final ConnectionOverviewModel createConnectionOverviewModel() {
      ConnectionOverviewModel model = new ConnectionOverviewModel();
      model.deviceOverviewModel = createConnectionDeviceOverviewModel();
      ExternalConnectionOverviewModel externalModel = new ExternalConnectionOverviewModel();
      externalModel.googleFit = createGoogleFit();
      externalModel.fitbit = createFitbit();
      externalModel.lifeFitness = getLifeFitness();
      model.externalConnectionOverviewModel = externalModel;
      return model;
    }

    /**
     * Wires the activity's base fields (session, navigator, review dialog, sync bus and so on)
     * first, then its presenter.
     */
    @Override
    public final void injectComposePostActivity(ComposePostActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.fitnessNavigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      activity.imagePickerController = createImagePickerController();
      // Builds an upload requester that is thrown away once its API client is set. The presenter
      // gets its own requester below, so the activity never holds this one.
      new ImageUploadRequester().apiClient = createApiClient();
      activity.imageLoader = createImageLoader();
      ComposePostPresenter presenter = new ComposePostPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      presenter.imageUploadRequester = requester;
      MessageInteractor interactor = new MessageInteractor();
      interactor.retrofitApiClient = createRetrofitApiClient();
      presenter.messageInteractor = interactor;
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Group detail wiring. The GroupRepository is built inline with its own GroupMapper, rather
     * than coming from a create method.
     */
    @Override
    public final void injectGroupDetailActivity(GroupDetailActivity activity) {
      activity.imageLoader = createImageLoader();
      activity.userDetails = createUserDetails();
      GroupDetailPresenter presenter = new GroupDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.syncBus = new SyncBus();
      presenter.groupDetailBus = new GroupDetailBus();
      GroupDetailInteractor interactor = new GroupDetailInteractor();
      GroupRepository repository = new GroupRepository();
      repository.groupMapper = new GroupMapper();
      interactor.groupRepository = repository;
      interactor.groupRequester = createGroupRequester();
      interactor.messageRequester = getMessageRequester();
      interactor.groupDataMapper = new GroupDataMapper();
      interactor.apiClient = createRetrofitApiClient();
      interactor.userDetails = createUserDetails();
      presenter.retrieveInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      presenter.blockUserInteractor = new BlockUserInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
    }

    @Override
    public final void injectEditClientBasicInfoActivity(EditClientBasicInfoActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // Checked first, so a missing coach client dependency fails injection before anything is
      // assigned to the activity.
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      EditClientBasicInfoPresenter presenter = new EditClientBasicInfoPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.editCoachClientInteractor = createEditCoachClientInteractor();
      presenter.dateFormatter = new DateFormatter();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.clubFeatures = createClubFeatures();
      activity.presenter = presenter;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Each call builds a new plan definition repository, so the factory does not share it with
     * other callers.
     */
    public final ElraLorFactory createElraLorFactory() {
      ElraLorFactory factory = new ElraLorFactory();
      factory.elraLorRepository = createElraLorRepository();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      factory.resourceRetriever = retriever;
      factory.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return factory;
    }

    /**
     * Builds one model that holds every supported device integration. Each call creates new device
     * objects.
     */
    public final ConnectionDeviceOverviewModel createConnectionDeviceOverviewModel() {
      ConnectionDeviceOverviewModel model = new ConnectionDeviceOverviewModel();
      // Built and dropped, and the same goes for createClubFeatures below. The model gets neither.
      createUserDetails();
      model.neoHealthOnyx = provideNeoHealthOnyx();
      model.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      model.neoHealthGo = createNeoHealthGo();
      model.neoHealthBeat = createNeoHealthBeat();
      model.neoHealthPulse = provideNeoHealthPulse();
      model.polarDevice = createPolarDevice();
      model.garminDevice = buildGarminDevice();
      model.myzoneDevice = createMyzoneDevice();
      model.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      createClubFeatures();
      model.bondInteractor = createBluetoothDeviceBondInteractor();
      // This null check runs after all the devices are built. A missing dependency therefore
      // throws only once that construction has finished, and the model is not returned.
      return model;
    }

    /**
     * The presenter takes its custom access presenter from provideCmaCustomAccessPresenter. The
     * activity only gets a dialog factory and a keyboard helper besides the presenter.
     */
    @Override
    public final void injectCmaCustomRegistrationActivity(CmaCustomRegistrationActivity activity) {
      CmaCustomRegistrationPresenter presenter = new CmaCustomRegistrationPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.customAccessPresenter = provideCmaCustomAccessPresenter();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.dateFormatter = new DateFormatter();
      activity.presenter = presenter;
      // The result is not kept. It is only built, then dropped.
      createUserDetails();
      // Null check only, and the value is not stored. Injection throws if the custom registration
      // dependency is missing.
      activity.dialogFactory = createDialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Wires the QR check-in screen. The presenter and its retrieve interactor each get their own
     * ResourceRetriever lookup.
     */
    @Override
    public final void inject(QrCodeGeneratorActivity activity) {
      QrCodeGeneratorPresenter presenter = new QrCodeGeneratorPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.clubRepository = provideClubRepository();
      // The club member repository is created and then thrown away. Only the club repository
      // reaches the presenter.
      provideClubMemberRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      presenter.primaryColor = primaryColor;
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      QrCodeGeneratorRetrieveInteractor interactor = new QrCodeGeneratorRetrieveInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      interactor.resourceRetriever = retriever;
      interactor.userCredentialsProvider = createUserCredentialsProvider();
      interactor.userDetails = createUserDetails();
      presenter.qrCodeGeneratorRetrieveInteractor = interactor;
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      // The check-in code is encrypted with the club's key; without it the screen only shows an error.
      presenter.cryptLib = applicationComponent.cryptLib();
      activity.presenter = presenter;
      activity.qrCodeGenerator = new QrCodeGenerator();
      activity.imageLoader = createImageLoader();
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * Fills the detail screen with two presenters: the main CoachClientDetailPresenter and an
     * ActivateCoachClientPresenter. Neither shares a SyncBus, navigator, repository or sync worker
     * manager instance with the other.
     */
    @Override
    public final void injectCoachClientDetailActivity(CoachClientDetailActivity activity) {
      activity.imageLoader = createImageLoader();
      CoachClientDetailPresenter presenter = new CoachClientDetailPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.syncBus = new SyncBus();
      presenter.navigator = createNavigator();
      presenter.externalActionHandler = createExternalActionHandler();
      // Copied into a local so the later reads (resource retriever, colours, coach client
      // dependency) all use one reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Fails right here if the application component returns a null ResourceRetriever, before the
      // presenter ever receives it. The same guard comes before each retriever, colour, session
      // handler and database use below.
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.clubFeatures = createClubFeatures();
      presenter.imagePickerController = createImagePickerController();
      presenter.activity = providesAppCompatActivityProvider.get();
      presenter.bitmapResizer = new BitmapResizer();
      MemberPictureInteractor pictureInteractor = new MemberPictureInteractor();
      // This upload requester belongs only to the picture interactor. It gets its own API client
      // instance.
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      pictureInteractor.imageUploadRequester = requester;
      pictureInteractor.coachClientRepository = createCoachClientRepository();
      pictureInteractor.coachClientDataMapper = createCoachClientDataMapper();
      presenter.memberPictureInteractor = pictureInteractor;
      presenter.memberPermissionsRepository = new MemberPermissionsRepository();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      // The result is not kept. Later mappers are built by their own calls.
      createCoachClientDataMapper();
      CoachClientGoalInteractor goalInteractor = new CoachClientGoalInteractor();
      goalInteractor.medicalInfoRepository = createMedicalInfoRepository();
      goalInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      presenter.coachClientGoalInteractor = goalInteractor;
      presenter.coachClientRepository = createCoachClientRepository();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.navigationFabInteractor = createNavigationFabInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      activity.presenter = presenter;
      // The result is not kept. The activity gets no userDetails field from this method.
      createUserDetails();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      activity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      activity.primaryColor = primaryColor;
      // Only checks that the coach client dependency is non-null. The value is not stored, so a
      // null still throws even though nothing here uses it.
      activity.dialogFactory = createDialogFactory();
      ActivateCoachClientPresenter activatePresenter = new ActivateCoachClientPresenter();
      activatePresenter.lifecycle = providesLifecycleProvider.get();
      activatePresenter.userDetails = createUserDetails();
      activatePresenter.coachClientRepository = createCoachClientRepository();
      CoachClientActivationInteractor activationInteractor = new CoachClientActivationInteractor();
      activationInteractor.clubMemberRequester = provideClubMemberRequester();
      activationInteractor.coachClientDataMapper = createCoachClientDataMapper();
      activationInteractor.userDetails = createUserDetails();
      activatePresenter.activationInteractor = activationInteractor;
      activatePresenter.navigator = createNavigator();
      activatePresenter.syncBus = new SyncBus();
      activatePresenter.networkDetector = provideNetworkDetector();
      // A new ActivateClientBus, not shared with the main presenter. Anything subscribed through
      // one presenter's bus does not see the other's.
      activatePresenter.activateClientBus = new ActivateClientBus();
      activatePresenter.syncWorkerManager = buildSyncWorkerManager();
      activatePresenter.analyticsInteractor = createAnalyticsInteractor();
      activity.activateClientPresenter = activatePresenter;
    }

    /**
     * buildActivityMapper is called once and its result thrown away. The mapper that is kept comes
     * through createElraLorMapper, which builds its own activity mapper. Taking out the
     * standalone call does not change the returned mapper. It only matters if buildActivityMapper
     * has side effects.
     */
    public final ElraLorDataMapper createElraLorDataMapper() {
      ElraLorDataMapper mapper = new ElraLorDataMapper();
      mapper.elraLorMapper = createElraLorMapper();
      buildActivityMapper();
      mapper.activityDataMapper = createActivityDataMapper();
      return mapper;
    }

    /**
     * Builds a fresh CommentRequester with its own API client, response parser and comment mapper.
     * Nothing is cached, so each call returns a new requester.
     */
    public final CommentRequester createCommentRequester() {
      CommentRequester requester = new CommentRequester();
      requester.apiClient = createApiClient();
      requester.responseParser = new CommentApiResponseParser();
      requester.commentMapper = new CommentMapper();
      return requester;
    }

    /**
     * Supplies the activity that CoachClientDetailPresenter receives. This is the only presenter
     * here that is given the hosting activity itself.
     */

    /**
     * Wires two presenters on the same activity. Each gets its own RegisterNewCoachBus, so an
     * event on one bus does not reach the other presenter.
     */
    @Override
    public final void injectCoachOnboardingActivity(CoachOnboardingActivity coachOnboardingActivity) {
      CoachOnboardingPresenter presenter = new CoachOnboardingPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.registerNewCoachBus = new RegisterNewCoachBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      coachOnboardingActivity.presenter = presenter;
      RegisterNewCoachPresenter registerNewCoachPresenter = new RegisterNewCoachPresenter();
      registerNewCoachPresenter.lifecycle = providesLifecycleProvider.get();
      RegisterNewCoachInteractor interactor = new RegisterNewCoachInteractor();
      interactor.emailAccessRequester = createEmailAccessRequester();
      interactor.userRequester = createUserRequester();
      interactor.fitnessPreloader = createFitnessPreloader();
      // The portal requester is built inline and takes the API client created here.
      PortalRequester portalRequester = new PortalRequester();
      portalRequester.apiClient = createApiClient();
      interactor.portalRequester = portalRequester;
      // Result unused.
      createUserDetails();
      interactor.userMapper = createUserMapper();
      registerNewCoachPresenter.registerNewCoachInteractor = interactor;
      registerNewCoachPresenter.syncWorkerManager = buildSyncWorkerManager();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler sessionHandler = applicationComponent.getSessionHandler();
      Preconditions.checkNotNullFromComponent(sessionHandler);
      registerNewCoachPresenter.sessionHandler = sessionHandler;
      // A new SyncBus is created here, local to this presenter.
      registerNewCoachPresenter.syncBus = new SyncBus();
      registerNewCoachPresenter.registerNewCoachBus = new RegisterNewCoachBus();
      registerNewCoachPresenter.userDetails = createUserDetails();
      registerNewCoachPresenter.switchClubCoach = buildSwitchClubCoach();
      registerNewCoachPresenter.analyticsInteractor = createAnalyticsInteractor();
      coachOnboardingActivity.registerNewCoachPresenter = registerNewCoachPresenter;
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      Preconditions.checkNotNullFromComponent(dimensionConverter);
      coachOnboardingActivity.dimensionConverter = dimensionConverter;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      coachOnboardingActivity.accentColor = accentColor;
      coachOnboardingActivity.dialogFactory = createDialogFactory();
    }

    /**
     * The save path and the read path each get their own MemberNoteMapper and coach client
     * repository, so nothing is shared between saving and loading.
     */
    @Override
    public final void injectComposeNoteActivity(ComposeNoteActivity composeNoteActivity) {
      ComposeNotePresenter presenter = new ComposeNotePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ComposeNoteSaveInteractor saveInteractor = new ComposeNoteSaveInteractor();
      MemberNoteDataMapper dataMapper = new MemberNoteDataMapper();
      dataMapper.noteMapper = new MemberNoteMapper();
      saveInteractor.dataMapper = dataMapper;
      saveInteractor.coachClientRepository = createCoachClientRepository();
      saveInteractor.userDetails = createUserDetails();
      presenter.createInteractor = saveInteractor;
      presenter.userDetails = createUserDetails();
      MemberNoteRepository noteRepository = new MemberNoteRepository();
      noteRepository.mapper = new MemberNoteMapper();
      noteRepository.coachClientRepository = createCoachClientRepository();
      presenter.noteRepository = noteRepository;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      composeNoteActivity.presenter = presenter;
      composeNoteActivity.imageLoader = createImageLoader();
    }

    /**
     * Post-intake navigation needs habits, user details, club features and a permission checker,
     * each created fresh.
     */
    public final PostIntakeNavigator createPostIntakeNavigator() {
      PostIntakeNavigator navigator = new PostIntakeNavigator();
      navigator.navigator = createNavigator();
      navigator.habitInteractor = createHabitInteractor();
      navigator.userDetails = createUserDetails();
      navigator.clubFeatures = createClubFeatures();
      navigator.permissionChecker = createPermissionChecker();
      return navigator;
    }

    /**
     * Builds a dialog factory tied to the current Activity. The two dependency getters below are
     * only null-checked and not stored, yet a null from either still makes this fail.
     */
    public final DialogFactory createDialogFactory() {
      DialogFactory factory = new DialogFactory();
      factory.activity = providesActivityProvider.get();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      factory.accentColor = accentColor;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      factory.resourceRetriever = resourceRetriever;
      return factory;
    }

    /**
     * Wires both the Onyx and Onyx SE measurement models. Both get the application context, and
     * each model has its own controller.
     */
    @Override
    public final void injectNeoHealthOnyxMeasureActivity(
        NeoHealthOnyxMeasureActivity neoHealthOnyxMeasureActivity) {
      NeoHealthOnyxMeasurePresenter presenter = new NeoHealthOnyxMeasurePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      NeoHealthOnyxMeasureModel measureModel = new NeoHealthOnyxMeasureModel();
      measureModel.neoHealthOnyxController = provideNeoHealthOnyxController();
      measureModel.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.getApplicationContext();
      Preconditions.checkNotNullFromComponent(context);
      measureModel.context = context;
      presenter.neoHealthOnyxMeasureModel = measureModel;
      NeoHealthOnyxSeMeasureModel measureSeModel = new NeoHealthOnyxSeMeasureModel();
      measureSeModel.neoHealthOnyxSeController = provideNeoHealthOnyxSeController();
      // Result unused; provideNeoHealthOnyxSe is called again at line 405 for the presenter field.
      provideNeoHealthOnyxSe();
      Context seContext = applicationComponent.getApplicationContext();
      Preconditions.checkNotNullFromComponent(seContext);
      measureSeModel.context = seContext;
      presenter.neoHealthOnyxSeMeasureModel = measureSeModel;
      presenter.navigator = createNavigator();
      // The decoder uses the user's weight unit system with a fresh WeightConverter, so weight
      // values follow that setting.
      NeoHealthOnyxMeasurementResponseDecoder decoder = new NeoHealthOnyxMeasurementResponseDecoder();
      WeightUnitSystem weightUnitSystem = applicationComponent.getWeightUnitSystem();
      Preconditions.checkNotNullFromComponent(weightUnitSystem);
      decoder.weightUnitSystem = weightUnitSystem;
      decoder.weightConverter = new WeightConverter();
      presenter.onyxMeasurementDecoder = decoder;
      presenter.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The presenter uses getContext, while the models use getApplicationContext.
      Context presenterContext = applicationComponent.getContext();
      Preconditions.checkNotNullFromComponent(presenterContext);
      presenter.context = presenterContext;
      createUserDetails();
      // Constructed and discarded.
      new WeightConverter();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      neoHealthOnyxMeasureActivity.presenter = presenter;
      neoHealthOnyxMeasureActivity.permissionRequester = createPermissionRequester();
      neoHealthOnyxMeasureActivity.dialogFactory = createDialogFactory();
    }

    /**
     * Only the session handler and analytics are injected. The dimension converter is null-checked
     * but never stored.
     */
    @Override
    public final void injectFlexibleScheduleWebviewActivity(
        FlexibleScheduleWebviewActivity flexibleScheduleWebviewActivity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.checkNotNullFromComponent(applicationComponent.getDimensionConverter());
      SessionHandler sessionHandler = applicationComponent.getSessionHandler();
      Preconditions.checkNotNullFromComponent(sessionHandler);
      flexibleScheduleWebviewActivity.sessionHandler = sessionHandler;
      flexibleScheduleWebviewActivity.analyticsInteractor = createAnalyticsInteractor();
    }

    /**
     * Wires the followers list. It gets a new UserListBus and UserListItemMapper for each
     * injection.
     */
    @Override
    public final void injectUserFollowersActivity(UserFollowersActivity userFollowersActivity) {
      UserFollowersPresenter presenter = new UserFollowersPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      userFollowersActivity.followersPresenter = presenter;
    }

    /**
     * Polar device wrapper. It needs the package manager, the resource retriever, club features
     * and user details, each non-null.
     */
    public final PolarDevice createPolarDevice() {
      PolarDevice device = new PolarDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager packageManager = applicationComponent.getPackageManager();
      Preconditions.checkNotNullFromComponent(packageManager);
      device.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      device.resourceRetriever = resourceRetriever;
      device.userDetails = createUserDetails();
      return device;
    }

    /**
     * Builds a plan instance deletion interactor. It receives its own duration deriver and two
     * separate plan instance repository instances.
     */
    public final DeletePlanInstanceInteractor createDeletePlanInstanceInteractor() {
      DeletePlanInstanceInteractor interactor = new DeletePlanInstanceInteractor();
      interactor.planInstanceDataMapper = new PlanInstanceDataMapper();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      interactor.activityRepository = createActivityRepository();
      PlanInstanceDurationInteractor deriver = new PlanInstanceDurationInteractor();
      deriver.planInstanceRepository = createPlanInstanceRepository();
      deriver.planInstanceDataMapper = new PlanInstanceDataMapper();
      // Created and dropped, like the matching call at line 209.
      createActivityDataMapper();
      interactor.planInstanceDurationInteractor = deriver;
      interactor.planInstanceRepository = createPlanInstanceRepository();
      return interactor;
    }

    /**
     * The presenter is attached before the post-intake navigator is built. Neither depends on the
     * other in this method.
     */
    @Override
    public final void injectLoadingIntakeActivity(LoadingIntakeActivity loadingIntakeActivity) {
      LoadingIntakePresenter presenter = new LoadingIntakePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      createClubFeatures();
      // Result discarded; the habit interactor used later comes from createPostIntakeNavigator.
      createHabitInteractor();
      loadingIntakeActivity.presenter = presenter;
      loadingIntakeActivity.postIntakeNavigator = createPostIntakeNavigator();
    }

    /**
     * Wires the ANT session screen. Its fields are set directly on the activity before the
     * presenter is built.
     */
    @Override
    public final void injectCoachAntSessionActivity(CoachAntSessionActivity coachAntSessionActivity) {
      coachAntSessionActivity.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      coachAntSessionActivity.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      coachAntSessionActivity.accentColor = accentColor;
      // Unused call; club features are fetched again at line 298 for the presenter.
      createClubFeatures();
      coachAntSessionActivity.autoLoginUrlGenerator = createAutologinUrlGenerator();
      CoachAntSessionPresenter presenter = new CoachAntSessionPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // The presenter gets the application context, not the Activity, so it does not hold the
      // screen's context.
      Context context = applicationComponent.getApplicationContext();
      Preconditions.checkNotNullFromComponent(context);
      presenter.applicationContext = context;
      presenter.clubFeatures = createClubFeatures();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      presenter.activityDefinitionRepository = createActivityDefinitionRepository();
      coachAntSessionActivity.presenter = presenter;
      coachAntSessionActivity.dialogFactory = createDialogFactory();
    }

    /**
     * Builds the training details screen. The presenter and its many interactors are wired first,
     * then attached to the activity, and only after that are the activity's own fields set.
     */
    @Override
    public final void injectTrainingDetailsActivity(TrainingDetailsActivity trainingDetailsActivity) {
      TrainingDetailsPresenter presenter = new TrainingDetailsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // A new bus is created per injection, so events posted here reach only subscribers of this
      // presenter's bus instance.
      presenter.activityDiaryDayBus = new ActivityDiaryDayBus();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.moveInteractor = new ActivityDiaryDayMoveInteractor();
      ActivityDiaryDayInteractor diaryDayInteractor = new ActivityDiaryDayInteractor();
      // The item repository needs a mapper, and the mapper needs formatters and settings, so they
      // are built from the inside out before assignment.
      ActivityDiaryDayItemRepository itemRepository = new ActivityDiaryDayItemRepository();
      ActivityDiaryDayItemMapper itemMapper = new ActivityDiaryDayItemMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      itemMapper.resourceRetriever = resourceRetriever;
      itemMapper.userDetails = createUserDetails();
      itemMapper.durationFormatter = createDurationFormatter();
      itemMapper.activityMapper = buildActivityMapper();
      itemMapper.trainingSettingsDisplayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      itemMapper.clubFeatures = createClubFeatures();
      itemRepository.mapper = itemMapper;
      itemRepository.userDetails = createUserDetails();
      diaryDayInteractor.repository = itemRepository;
      diaryDayInteractor.activityRepository = createActivityRepository();
      ActivityDiaryDayListItemPlanGrouper planGrouper = new ActivityDiaryDayListItemPlanGrouper();
      // Each component that needs a ResourceRetriever fetches and checks its own reference rather
      // than reusing the first one.
      ResourceRetriever planGrouperResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(planGrouperResourceRetriever);
      planGrouper.resourceRetriever = planGrouperResourceRetriever;
      diaryDayInteractor.planGrouper = planGrouper;
      diaryDayInteractor.linkedActivitiesListItemGrouper = new LinkedActivitiesListItemGrouper();
      diaryDayInteractor.userDetails = createUserDetails();
      presenter.diaryDayInteractor = diaryDayInteractor;
      presenter.navigator = createNavigator();
      presenter.navigatorExternalDevices = createNavigatorExternalDevices();
      ActivityDiaryDaySelectInteractor selectionInteractor = new ActivityDiaryDaySelectInteractor();
      selectionInteractor.activityInfoInteractor = activityInfoInteractor();
      selectionInteractor.activityInfoRepository = buildActivityInfoRepository();
      selectionInteractor.activityRepository = createActivityRepository();
      selectionInteractor.activityDefinitionRepository = createActivityDefinitionRepository();
      selectionInteractor.activityDataMapper = createActivityDataMapper();
      selectionInteractor.selector = new ActivityDiaryDaySelector();
      // Constructed and dropped; the validator actually used is the one created for the bottom
      // menu.
      new SelectionLinkableValidator();
      // Result unused; the plan instance repository is built again for planDeriver and for the
      // presenter.
      createPlanInstanceRepository();
      selectionInteractor.copyActivitiesInteractor = createCopyActivitiesInteractor();
      MoveActivitiesInteractor moveActivitiesInteractor = new MoveActivitiesInteractor();
      // The move interactor writes to the shared database handle, which must be non-null here.
      SQLiteDatabase database = applicationComponent.getDatabase();
      Preconditions.checkNotNullFromComponent(database);
      moveActivitiesInteractor.db = database;
      moveActivitiesInteractor.activityInfoRepository = buildActivityInfoRepository();
      moveActivitiesInteractor.calorieCalculator = createActivityCalorieCalculator();
      moveActivitiesInteractor.activityDataMapper = createActivityDataMapper();
      // Both calls build objects that nothing keeps.
      createUserDetails();
      createActivityRepository();
      selectionInteractor.moveActivitiesInteractor = moveActivitiesInteractor;
      presenter.selectInteractor = selectionInteractor;
      ActivityListItemOrderInteractor orderInteractor = new ActivityListItemOrderInteractor();
      orderInteractor.activityRepository = createActivityRepository();
      orderInteractor.activityDataMapper = createActivityDataMapper();
      presenter.orderInteractor = orderInteractor;
      presenter.qrScannerResultHandler = createQrScannerResultHandler();
      ConfirmationTextFactory confirmationTextFactory = new ConfirmationTextFactory();
      ResourceRetriever confirmationResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(confirmationResourceRetriever);
      confirmationTextFactory.resourceRetriever = confirmationResourceRetriever;
      presenter.confirmationTextFactory = confirmationTextFactory;
      // Computes plan instance durations from the repository and mapper given here. A separate
      // instance is created inside createDeletePlanInstanceInteractor.
      PlanInstanceDurationInteractor planDeriver = new PlanInstanceDurationInteractor();
      planDeriver.planInstanceRepository = createPlanInstanceRepository();
      planDeriver.planInstanceDataMapper = new PlanInstanceDataMapper();
      // Result discarded; the mapper is only created.
      createActivityDataMapper();
      presenter.planInstanceDurationInteractor = planDeriver;
      presenter.clubFeatures = createClubFeatures();
      presenter.userDetails = createUserDetails();
      presenter.habitCompletedDialogInteractor = createHabitCompletedDialogInteractor();
      presenter.habitWeekInteractor = createHabitWeekInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.multipleSaveInteractor = createActivityMultipleSaveInteractor();
      // Return value unused.
      createActivityFactory();
      ActivityDiaryDayFuturePlanDayRemoveInteractor removeFuturePlanDayInteractor = new ActivityDiaryDayFuturePlanDayRemoveInteractor();
      removeFuturePlanDayInteractor.activityRepository = createActivityRepository();
      removeFuturePlanDayInteractor.userDetails = createUserDetails();
      removeFuturePlanDayInteractor.activityDataMapper = createActivityDataMapper();
      presenter.futurePlanDayRemoveInteractor = removeFuturePlanDayInteractor;
      ActivityStatisticsInteractor statisticsInteractor = new ActivityStatisticsInteractor();
      presenter.activityStatisticsInteractor = statisticsInteractor;
      // The presenter starts the heart rate and GPS services from the screen's activity.
      presenter.activity = providesActivityProvider.get();
      TrainingDetailBottomMenuPresenter bottomMenuPresenter = new TrainingDetailBottomMenuPresenter();
      bottomMenuPresenter.selectionLinkableValidator = new SelectionLinkableValidator();
      ResourceRetriever bottomMenuResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.checkNotNullFromComponent(bottomMenuResourceRetriever);
      bottomMenuPresenter.resourceRetriever = bottomMenuResourceRetriever;
      presenter.trainingDetailBottomMenuPresenter = bottomMenuPresenter;
      ActivityListItemLinkInteractor linkInteractor = new ActivityListItemLinkInteractor();
      linkInteractor.activityRepository = createActivityRepository();
      linkInteractor.activityDataMapper = createActivityDataMapper();
      // The link interactor gets its own order interactor, distinct from the one given to the
      // presenter at line 196, so the two share no state.
      ActivityListItemOrderInteractor linkOrderInteractor = new ActivityListItemOrderInteractor();
      linkOrderInteractor.activityRepository = createActivityRepository();
      linkOrderInteractor.activityDataMapper = createActivityDataMapper();
      linkInteractor.orderInteractor = linkOrderInteractor;
      presenter.linkInteractor = linkInteractor;
      ActivityPlayerPageModel playerPageModel = new ActivityPlayerPageModel();
      playerPageModel.infoRepository = buildActivityInfoRepository();
      playerPageModel.dataMapper = createActivityDataMapper();
      playerPageModel.activityRepository = createActivityRepository();
      presenter.activityPlayerPageModel = playerPageModel;
      presenter.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      presenter.deletePlanInstanceInteractor = createDeletePlanInstanceInteractor();
      presenter.copyActivitiesInteractor = createCopyActivitiesInteractor();
      presenter.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      presenter.diaryItemInteractor = createDiaryItemInteractor();
      presenter.imageLoader = createImageLoader();
      presenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      HeartRateSessionStateHelper heartRateSessionStateHelper = new HeartRateSessionStateHelper();
      // The helper holds the Activity from the provider, which ties it to the activity's lifetime.
      heartRateSessionStateHelper.activity = providesActivityProvider.get();
      presenter.heartRateSessionStateHelper = heartRateSessionStateHelper;
      presenter.durationFormatter = createDurationFormatter();
      presenter.permissionChecker = createPermissionChecker();
      presenter.planInstanceRepository = createPlanInstanceRepository();
      presenter.neoHealthBeat = createNeoHealthBeat();
      trainingDetailsActivity.presenter = presenter;
      trainingDetailsActivity.navigator = createNavigator();
      // DateFormatter is created directly, with no dependencies.
      trainingDetailsActivity.dateFormatter = new DateFormatter();
      trainingDetailsActivity.dialogFactory = createDialogFactory();
      // The dimension converter, colors and session handler come from the application component
      // and are checked before assignment.
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      Preconditions.checkNotNullFromComponent(dimensionConverter);
      trainingDetailsActivity.dimensionConverter = dimensionConverter;
      trainingDetailsActivity.imageLoader = createImageLoader();
      trainingDetailsActivity.userDetails = createUserDetails();
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      trainingDetailsActivity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      trainingDetailsActivity.primaryColor = primaryColor;
      trainingDetailsActivity.analyticsInteractor = createAnalyticsInteractor();
      trainingDetailsActivity.permissionRequester = createPermissionRequester();
    }

    /**
     * Assembles a deeplink handler. It uses the Context from getContext, not
     * getApplicationContext, and creates a new DeeplinkBus each time, so callers do not share a
     * bus through this method.
     */
    public final DeeplinkHandler createDeeplinkHandler() {
      DeeplinkHandler handler = new DeeplinkHandler();
      handler.navigator = createNavigator();
      handler.foodAppNavigator = createFoodAppNavigator();
      handler.externalActionHandler = createExternalActionHandler();
      Context context = applicationComponent.getContext();
      Preconditions.checkNotNullFromComponent(context);
      handler.context = context;
      handler.deeplinkBus = new DeeplinkBus();
      // Return value unused; club features are fetched again for other fields where needed.
      createClubFeatures();
      handler.userDetails = createUserDetails();
      handler.clubRepository = provideClubRepository();
      return handler;
    }

    /**
     * Builds the diary presenter and attaches it last, so the activity only sees a fully wired
     * presenter.
     */
    @Override
    public final void injectDiaryActivity(DiaryActivity diaryActivity) {
      DiaryPresenter presenter = new DiaryPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.diaryItemInteractor = createDiaryItemInteractor();
      DiaryItemClickInteractor clickInteractor = new DiaryItemClickInteractor();
      clickInteractor.navigator = createNavigator();
      clickInteractor.activityRepository = createActivityRepository();
      clickInteractor.userDetails = createUserDetails();
      // The result is discarded, but the call still runs the factory's precondition checks, so a
      // missing accent color or resource retriever fails here.
      createDialogFactory();
      presenter.diaryItemClickInteractor = clickInteractor;
      // Built and discarded; only the construction side effects of the call remain.
      createNavigationFabInteractor();
      ConfirmationTextFactory confirmationTextFactory = new ConfirmationTextFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      // Fails immediately if the application component returns null, instead of leaving a null
      // field to fail later.
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      confirmationTextFactory.resourceRetriever = resourceRetriever;
      presenter.confirmationTextFactory = confirmationTextFactory;
      // The repeated createUserDetails calls return values that nothing keeps; each one builds a
      // separate instance.
      createUserDetails();
      presenter.clubFeatures = createClubFeatures();
      createHabitWeekInteractor();
      createHabitCompletedDialogInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      createActivityBrowserResultSimpleHelper();
      createActivityEditableDataSaveInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.diaryEventItemInteractor = createDiaryEventItemInteractor();
      diaryActivity.presenter = presenter;
      createUserDetails();
      // Only the null check runs; the accent color is not stored anywhere by this method.
      Preconditions.checkNotNullFromComponent(applicationComponent.getAccentColor());
    }

        @Override
        public final void injectWorkoutEditorActivity(WorkoutEditorActivity workoutEditorActivity) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            workoutEditorActivity.accentColor = accentColor;
            WorkoutEditorPresenter workoutEditorPresenter = new WorkoutEditorPresenter();
            workoutEditorPresenter.lifecycle = providesLifecycleProvider.get();
            // The editor model combines plan definition and activity repositories and mappers with
            // equipment and duration helpers. The presenter works on the workout through this
            // model.
            WorkoutEditorModel workoutEditorModel = new WorkoutEditorModel();
            createElraLorDataMapper();
            workoutEditorModel.elraLorRepository = createElraLorRepository();
            getWorkoutEditorItemRepository();
            workoutEditorModel.activityRepository = createActivityRepository();
            workoutEditorModel.activityDataMapper = createActivityDataMapper();
            workoutEditorModel.elraLorDataMapper = createElraLorDataMapper();
            workoutEditorModel.elraLorEquipmentRepository = new ElraLorEquipmentRepository();
            workoutEditorModel.activityDurationCalculator = new ActivityDurationCalculator();
            workoutEditorPresenter.model = workoutEditorModel;
            workoutEditorPresenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            workoutEditorPresenter.resourceRetriever = resourceRetriever;
            // Modify mode is tied to the AppCompatActivity from the provider, so the presenter
            // must not outlive that activity.
            workoutEditorPresenter.modifyModePresenter = new WorkoutEditorModifyModePresenter(
                new WorkoutEditorModifyMode(providesAppCompatActivityProvider.get()));
            // A fresh WorkoutEditorBus per presenter. Components that need to communicate with it
            // must receive this instance.
            workoutEditorPresenter.bus = new WorkoutEditorBus();
            WorkoutEditorActivitiesDeleteInteractor workoutEditorActivitiesDeleteInteractor = new WorkoutEditorActivitiesDeleteInteractor();
            workoutEditorActivitiesDeleteInteractor.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.deleteInteractor = workoutEditorActivitiesDeleteInteractor;
            WorkoutEditorDaysInteractor workoutEditorDaysInteractor = new WorkoutEditorDaysInteractor();
            workoutEditorDaysInteractor.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.daysInteractor = workoutEditorDaysInteractor;
            workoutEditorPresenter.activityFactory = createActivityFactory();
            workoutEditorPresenter.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.selectionLinkableValidator = new SelectionLinkableValidator();
            createActivityInfoInteractor();
            // Link and order interactors each get their own repository and mapper. The order
            // interactor is nested inside the link interactor rather than given to the presenter.
            ActivityListItemLinkInteractor activityListItemLinkInteractor = new ActivityListItemLinkInteractor();
            activityListItemLinkInteractor.activityRepository = createActivityRepository();
            activityListItemLinkInteractor.activityDataMapper = createActivityDataMapper();
            ActivityListItemOrderInteractor activityListItemOrderInteractor = new ActivityListItemOrderInteractor();
            activityListItemOrderInteractor.activityRepository = createActivityRepository();
            activityListItemOrderInteractor.activityDataMapper = createActivityDataMapper();
            activityListItemLinkInteractor.orderInteractor = activityListItemOrderInteractor;
            workoutEditorPresenter.linkInteractor = activityListItemLinkInteractor;
            // Retrieval uses a LinkedActivitiesListItemGrouper of its own, separate from the one
            // in the workout detail graph.
            WorkoutEditorRetrieveInteractor workoutEditorRetrieveInteractor = new WorkoutEditorRetrieveInteractor();
            workoutEditorRetrieveInteractor.repository = getWorkoutEditorItemRepository();
            workoutEditorRetrieveInteractor.linkedActivitiesListItemGrouper = new LinkedActivitiesListItemGrouper();
            workoutEditorPresenter.retrieveInteractor = workoutEditorRetrieveInteractor;
            WorkoutEditorWorkoutImagesInteractor workoutEditorWorkoutImagesInteractor = new WorkoutEditorWorkoutImagesInteractor();
            ResourceRetriever imagesResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(imagesResourceRetriever);
            workoutEditorWorkoutImagesInteractor.resourceRetriever = imagesResourceRetriever;
            workoutEditorPresenter.workoutImagesInteractor = workoutEditorWorkoutImagesInteractor;
            workoutEditorPresenter.imagePickerController = createImagePickerController();
            workoutEditorPresenter.bitmapResizer = new BitmapResizer();
            // Uploading goes through a requester built on a new API client from createApiClient on
            // each call.
            ImageUploaderInteractor imageUploaderInteractor = new ImageUploaderInteractor();
            ImageUploadRequester imageUploadRequester = new ImageUploadRequester();
            imageUploadRequester.apiClient = createApiClient();
            imageUploaderInteractor.imageUploadRequester = imageUploadRequester;
            workoutEditorPresenter.imageUploaderInteractor = imageUploaderInteractor;
            workoutEditorPresenter.goalRetrieveInteractor = buildGoalRetrieveInteractor();
            workoutEditorPresenter.userDetails = createUserDetails();
            workoutEditorPresenter.analyticsInteractor = createAnalyticsInteractor();
            createActivityBrowserResultSimpleHelper();
            workoutEditorPresenter.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
            workoutEditorPresenter.activityMultipleSaveInteractor = createActivityMultipleSaveInteractor();
            workoutEditorPresenter.clubFeatures = createClubFeatures();
            workoutEditorActivity.presenter = workoutEditorPresenter;
            workoutEditorActivity.dialogFactory = createDialogFactory();
        }

        @Override
        public final void injectCoachClubSwitcherActivity(CoachClubSwitcherActivity coachClubSwitcherActivity) {
            CoachClubSwitcherPresenter coachClubSwitcherPresenter = new CoachClubSwitcherPresenter();
            coachClubSwitcherPresenter.lifecycle = providesLifecycleProvider.get();
            ClubSwitcherRetrieveInteractor clubSwitcherRetrieveInteractor = new ClubSwitcherRetrieveInteractor();
            ClubSwitcherItemRepository clubSwitcherItemRepository = new ClubSwitcherItemRepository();
            clubSwitcherItemRepository.itemMapper = new ClubSwitcherItemMapper();
            clubSwitcherRetrieveInteractor.repository = clubSwitcherItemRepository;
            clubSwitcherRetrieveInteractor.userDetails = createUserDetails();
            coachClubSwitcherPresenter.retrieveInteractor = clubSwitcherRetrieveInteractor;
            coachClubSwitcherPresenter.userDetails = createUserDetails();
            coachClubSwitcherPresenter.switchClubCoach = buildSwitchClubCoach();
            coachClubSwitcherPresenter.networkDetector = provideNetworkDetector();
            coachClubSwitcherPresenter.analyticsInteractor = createAnalyticsInteractor();
            coachClubSwitcherActivity.presenter = coachClubSwitcherPresenter;
            coachClubSwitcherActivity.dialogFactory = createDialogFactory();
            // Adapter rows are tinted with the primary colour and load club images through their
            // own image loader.
            ClubSwitcherAdapter clubSwitcherAdapter = new ClubSwitcherAdapter();
            clubSwitcherAdapter.imageLoader = createImageLoader();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            clubSwitcherAdapter.primaryColor = primaryColor;
            coachClubSwitcherActivity.adapter = clubSwitcherAdapter;
        }

        /**
         * Detail screen for one progress tracker. The interactor and the time frame selector each
         * get their own body metric repository instance.
         */
        public final ProgressTrackerDetailPresenter createProgressTrackerDetailPresenter() {
            ProgressTrackerDetailPresenter progressTrackerDetailPresenter = new ProgressTrackerDetailPresenter();
            progressTrackerDetailPresenter.lifecycle = providesLifecycleProvider.get();
            ProgressTrackerDetailInteractor progressTrackerDetailInteractor = new ProgressTrackerDetailInteractor();
            progressTrackerDetailInteractor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
            progressTrackerDetailInteractor.bodyMetricRepository = createBodyMetricRepository();
            progressTrackerDetailInteractor.bodyMetricDataMapper = getBodyMetricDataMapper();
            BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
            bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressTrackerDetailInteractor.bodyMetricMapper = bodyMetricMapper;
            progressTrackerDetailInteractor.userDetails = createUserDetails();
            progressTrackerDetailPresenter.detailInteractor = progressTrackerDetailInteractor;
            // Built but not handed to the presenter
            DeltaValueFormatter deltaValueFormatter = new DeltaValueFormatter();
            deltaValueFormatter.durationFormatter = createDurationFormatter();
            deltaValueFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            // The time frame factory is given the resource retriever before the selector receives
            // it.
            TimeFrameSelector timeFrameSelector = new TimeFrameSelector();
            TimeFrameFactory timeFrameFactory = new TimeFrameFactory();
            providesContextProvider.get();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            timeFrameFactory.resourceRetriever = resourceRetriever;
            timeFrameSelector.timeframeFactory = timeFrameFactory;
            getBodyMetricDataMapper();
            // Selector fields must all be set before the call below runs. Moving that call earlier
            // would run it on a selector whose repository and user details are not yet assigned.
            timeFrameSelector.bodyMetricRepository = createBodyMetricRepository();
            timeFrameSelector.userDetails = createUserDetails();
            // Runs last on the selector, after its factory, repository and user details are in
            // place, and before the presenter receives it.
            TimeFrameSelector_MembersInjector.addTimeFrames(timeFrameSelector);
            progressTrackerDetailPresenter.timeFrameSelector = timeFrameSelector;
            new DateFormatter();
            progressTrackerDetailPresenter.userDetails = createUserDetails();
            progressTrackerDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
            // navigator and fitnessNavigator are two separate instances from two calls to
            // createNavigator.
            Navigator navigator = createNavigator();
            progressTrackerDetailPresenter.progressNavigator = navigator;
            Navigator fitnessNavigator = createNavigator();
            progressTrackerDetailPresenter.proNavigator = fitnessNavigator;
            return progressTrackerDetailPresenter;
        }

        /**
         * Distance output depends on the user details given here, so each converter follows the
         * current user's settings at creation.
         */
        public final DistanceConverter createDistanceConverter() {
            DistanceConverter distanceConverter = new DistanceConverter();
            distanceConverter.userDetails = createUserDetails();
            return distanceConverter;
        }

        /**
         * Provider used to act on behalf of another account. It reads a new DevSettingsModel each
         * time it is created.
         */
        public final ActAsOtherAccountProvider createActAsOtherAccountProvider() {
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            return actAsOtherAccountProvider;
        }

        @Override
        public final void injectProPricingActivity(ProPricingActivity proPricingActivity) {
            // Pro pricing presenter receives a ProIabInteractor and, separately, its own
            // BecomeProInteractor.
            ProPricingPresenter proPricingPresenter = new ProPricingPresenter();
            proPricingPresenter.lifecycle = providesLifecycleProvider.get();
            proPricingPresenter.userDetails = createUserDetails();
            proPricingPresenter.proIabInteractor = createProIabInteractor();
            proPricingPresenter.becomeProInteractor = createBecomeProInteractor();
            proPricingPresenter.analyticsInteractor = createAnalyticsInteractor();
            proPricingActivity.presenter = proPricingPresenter;
            proPricingActivity.dialogFactory = createDialogFactory();
        }

        @Override
        public final void injectOpenBluetoothDeviceSettingsActivity(
            OpenBluetoothDeviceSettingsActivity openBluetoothDeviceSettingsActivity) {
            // Presenter gets one object per supported device family: NeoHealth Pulse and Beat,
            // Garmin, Myzone, Polar, and a catch-all for other devices.
            OpenBluetoothDeviceSettingsPresenter openBluetoothDeviceSettingsPresenter = new OpenBluetoothDeviceSettingsPresenter();
            openBluetoothDeviceSettingsPresenter.lifecycle = providesLifecycleProvider.get();
            createDialogFactory();
            openBluetoothDeviceSettingsPresenter.userDetails = createUserDetails();
            Preconditions.checkNotNullFromComponent(applicationComponent.getAccentColor());
            openBluetoothDeviceSettingsPresenter.neoHealthPulse = provideNeoHealthPulse();
            openBluetoothDeviceSettingsPresenter.neoHealthBeat = createNeoHealthBeat();
            openBluetoothDeviceSettingsPresenter.garminDevice = buildGarminDevice();
            openBluetoothDeviceSettingsPresenter.myzoneDevice = createMyzoneDevice();
            openBluetoothDeviceSettingsPresenter.polarDevice = createPolarDevice();
            openBluetoothDeviceSettingsPresenter.otherDevice = createOtherOpenBluetoothDevice();
            createAnalyticsInteractor();
            openBluetoothDeviceSettingsPresenter.bondInteractor = createBluetoothDeviceBondInteractor();
            openBluetoothDeviceSettingsActivity.presenter = openBluetoothDeviceSettingsPresenter;
            // This dialog factory is bound to the activity context from contextProvider,
            // separately from the dialogFactory assigned at the end.
            FitnessDialogFactory fitnessDialogFactory = new FitnessDialogFactory();
            fitnessDialogFactory.context = providesContextProvider.get();
            openBluetoothDeviceSettingsActivity.fitnessDialogFactory = fitnessDialogFactory;
            Preconditions.checkNotNullFromComponent(applicationComponent.getAccentColor());
            // Primary colour is required here for the activity's own theming.
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            openBluetoothDeviceSettingsActivity.primaryColor = primaryColor;
            openBluetoothDeviceSettingsActivity.dialogFactory = createDialogFactory();
        }

        /**
         * Logging and detail screens build separate body metric interactors. State held in one is
         * not seen by the other.
         */
        public final ProgressLoggingPresenter createProgressLoggingPresenter() {
            ProgressLoggingPresenter progressLoggingPresenter = new ProgressLoggingPresenter();
            progressLoggingPresenter.lifecycle = providesLifecycleProvider.get();
            ProgressLoggingInteractor progressLoggingInteractor = new ProgressLoggingInteractor();
            progressLoggingInteractor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
            progressLoggingInteractor.bodyMetricRepository = createBodyMetricRepository();
            progressLoggingInteractor.bodyMetricDataMapper = getBodyMetricDataMapper();
            progressLoggingInteractor.userDetails = createUserDetails();
            progressLoggingInteractor.bodyMetricFactory = getBodyMetricFactory();
            progressLoggingPresenter.interactor = progressLoggingInteractor;
            progressLoggingPresenter.analyticsInteractor = createAnalyticsInteractor();
            progressLoggingPresenter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressLoggingPresenter.userDetails = createUserDetails();
            createClubFeatures();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            progressLoggingPresenter.resourceRetriever = resourceRetriever;
            progressLoggingPresenter.syncPermissionInteractor = buildSyncPermissionInteractor();
            return progressLoggingPresenter;
        }

        /**
         * Assembles the diary day content: video workouts, activities with day info and GPS paths,
         * events, habits and club features.
         */
        public final DiaryItemInteractor createDiaryItemInteractor() {
            DiaryItemInteractor diaryItemInteractor = new DiaryItemInteractor();
            createUserDetails();
            DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            diaryVideoWorkoutItemInteractor.userDetails = createUserDetails();
            diaryVideoWorkoutItemInteractor.imageLoader = createImageLoader();
            diaryItemInteractor.diaryVideoWorkoutItemInteractor = diaryVideoWorkoutItemInteractor;
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            diaryDayInfoMapper.resourceRetriever = resourceRetriever;
            diaryDayInfoMapper.userDetails = createUserDetails();
            // GPS path lengths shown in the diary go through a DistanceConverter that carries its
            // own user details.
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            trainingSessionGpsPathInteractor.distanceConverter = createDistanceConverter();
            diaryDayInfoMapper.pathInteractor = trainingSessionGpsPathInteractor;
            diaryActivityItemRepository.mapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            diaryItemInteractor.diaryActivityItemRepository = diaryActivityItemRepository;
            // Event items come from a separate interactor graph, built by the same method used
            // elsewhere.
            diaryItemInteractor.diaryEventItemInteractor = createDiaryEventItemInteractor();
            HabitRepository habitRepository = new HabitRepository();
            habitRepository.userDetails = createUserDetails();
            diaryItemInteractor.habitRepository = habitRepository;
            diaryItemInteractor.clubFeatures = createClubFeatures();
            return diaryItemInteractor;
        }

        /**
         * Builds the view half of the access screen. It holds the FragmentActivity from the
         * provider, so it is valid only while that activity lives.
         */
        public final AccessView createAccessView() {
            AccessView accessView = new AccessView();
            accessView.activity = providesFragmentActivityProvider.get();
            accessView.dialogFactory = createDialogFactory();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            accessView.accentColor = accentColor;
            return accessView;
        }

        @Override
        public final void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
            onboardingActivity.presenter = createOnboardingPresenter();
            Preconditions.checkNotNullFromComponent(applicationComponent.getPrimaryColor());
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            onboardingActivity.accentColor = accentColor;
            onboardingActivity.dialogFactory = createDialogFactory();
        }

        @Override
        public final void injectWorkoutDetailActivity(WorkoutDetailActivity workoutDetailActivity) {
            workoutDetailActivity.imageLoader = createImageLoader();
            workoutDetailActivity.userDetails = createUserDetails();
            WorkoutDetailPresenter workoutDetailPresenter = new WorkoutDetailPresenter();
            workoutDetailPresenter.lifecycle = providesLifecycleProvider.get();
            workoutDetailPresenter.navigator = createNavigator();
            workoutDetailPresenter.syncBus = new SyncBus();
            // The retrieve interactor is completed with its header mapper, item repository,
            // grouper and goal interactor before the presenter receives it.
            WorkoutDetailRetrieveInteractor workoutDetailRetrieveInteractor = new WorkoutDetailRetrieveInteractor();
            workoutDetailRetrieveInteractor.elraLorRepository = createElraLorRepository();
            WorkoutDetailHeaderItemMapper workoutDetailHeaderItemMapper = new WorkoutDetailHeaderItemMapper();
            // Header and activity item mappers each fetch their own reference from
            // applicationComponent rather than sharing one local.
            ResourceRetriever headerResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(headerResourceRetriever);
            workoutDetailHeaderItemMapper.resourceRetriever = headerResourceRetriever;
            workoutDetailHeaderItemMapper.durationFormatter = createDurationFormatter();
            workoutDetailRetrieveInteractor.headerItemMapper = workoutDetailHeaderItemMapper;
            WorkoutDetailActivityItemRepository workoutDetailActivityItemRepository = new WorkoutDetailActivityItemRepository();
            // Item mapper combines user details, duration formatting, activity mapping and calorie
            // calculation to build each row of the workout.
            WorkoutDetailActivityItemMapper workoutDetailActivityItemMapper = new WorkoutDetailActivityItemMapper();
            ResourceRetriever itemResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(itemResourceRetriever);
            workoutDetailActivityItemMapper.resourceRetriever = itemResourceRetriever;
            workoutDetailActivityItemMapper.userDetails = createUserDetails();
            workoutDetailActivityItemMapper.durationFormatter = createDurationFormatter();
            workoutDetailActivityItemMapper.activityMapper = buildActivityMapper();
            workoutDetailActivityItemMapper.activityCalorieCalculator = createActivityCalorieCalculator();
            workoutDetailActivityItemRepository.activityItemMapper = workoutDetailActivityItemMapper;
            workoutDetailRetrieveInteractor.activityItemRepository = workoutDetailActivityItemRepository;
            workoutDetailRetrieveInteractor.linkedActivitiesListItemGrouper = new LinkedActivitiesListItemGrouper();
            workoutDetailRetrieveInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
            workoutDetailPresenter.retrieveInteractor = workoutDetailRetrieveInteractor;
            workoutDetailPresenter.elraLorDataMapper = createElraLorDataMapper();
            // Copying a workout needs both the plan definition factory and the activity factory,
            // repository and mapper, so a copy covers the plan and its activities.
            CopyWorkoutInteractor copyWorkoutInteractor = new CopyWorkoutInteractor();
            copyWorkoutInteractor.elraLorFactory = createElraLorFactory();
            copyWorkoutInteractor.activityRepository = createActivityRepository();
            copyWorkoutInteractor.activityFactory = createActivityFactory();
            copyWorkoutInteractor.activityDataMapper = createActivityDataMapper();
            workoutDetailPresenter.copyWorkout = copyWorkoutInteractor;
            workoutDetailPresenter.userDetails = createUserDetails();
            workoutDetailPresenter.permissionChecker = createPermissionChecker();
            workoutDetailPresenter.scheduleWorkout = createScheduleWorkoutInteractor();
            workoutDetailPresenter.elraLorRepository = createElraLorRepository();
            createPlanInstanceRepository();
            workoutDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
            // This interactor gets its own factory and repository instances, distinct from those
            // given to copyWorkoutInteractor and the presenter.
            WorkoutInteractor workoutInteractor = new WorkoutInteractor();
            createElraLorFactory();
            workoutInteractor.elraLorRepository = createElraLorRepository();
            workoutDetailPresenter.workoutInteractor = workoutInteractor;
            workoutDetailActivity.presenter = workoutDetailPresenter;
            workoutDetailActivity.dialogFactory = createDialogFactory();
            createNavigator();
            workoutDetailActivity.becomeProController = createBecomeProController();
            workoutDetailActivity.dateFormatter = new DateFormatter();
            workoutDetailActivity.permissionRequester = createPermissionRequester();
        }

        /**
         * IabInteractor is created here and not shared. Building two ProIabInteractors, as
         * injectProPricingActivity does through this method, yields two independent billing
         * wrappers.
         */
        public final ProIabInteractor createProIabInteractor() {
            ProIabInteractor proIabInteractor = new ProIabInteractor();
            IabInteractor iabInteractor = new IabInteractor();
            iabInteractor.billingClientBuilder = provideBillingClientBuilderProvider.get();
            proIabInteractor.iabInteractor = iabInteractor;
            proIabInteractor.userDetails = createUserDetails();
            proIabInteractor.becomeProInteractor = createBecomeProInteractor();
            new IABPaymentDataMapper();
            return proIabInteractor;
        }

        /**
         * Every field of the interactor gets its own newly created mapper and user details.
         */
        public final DiaryEventItemInteractor createDiaryEventItemInteractor() {
            DiaryEventItemInteractor diaryEventItemInteractor = new DiaryEventItemInteractor();
            diaryEventItemInteractor.diaryEventItemMapper = new DiaryEventItemMapper();
            diaryEventItemInteractor.userDetails = createUserDetails();
            createActivityRepository();
            diaryEventItemInteractor.activityDataMapper = createActivityDataMapper();
            return diaryEventItemInteractor;
        }

        /**
         * Builds the presenter for the login and sign-up screen. The presenter and its nested
         * GoogleSmartLockPresenter each read lifecycleProvider separately, so both follow the same
         * activity lifecycle.
         */
        public final AccessPresenter createAccessPresenter() {
            AccessPresenter accessPresenter = new AccessPresenter();
            accessPresenter.lifecycle = providesLifecycleProvider.get();
            AccessModel accessModel = new AccessModel();
            accessModel.emailAccessRequester = createEmailAccessRequester();
            // Wraps the application-level access requester together with a user requester. The
            // OAuth flow reuses the shared requester instead of building its own.
            VgOauthAccessRequester vgOauthAccessRequester = new VgOauthAccessRequester();
            IAccessRequester accessRequester = applicationComponent.getAccessRequester();
            Preconditions.checkNotNullFromComponent(accessRequester);
            vgOauthAccessRequester.accessRequester = accessRequester;
            vgOauthAccessRequester.userRequester = createUserRequester();
            accessModel.vgOauthAccessRequester = vgOauthAccessRequester;
            accessModel.fitnessPreloader = createFitnessPreloader();
            accessPresenter.accessModel = accessModel;
            accessPresenter.syncWorkerManager = buildSyncWorkerManager();
            SessionHandler sessionHandler = applicationComponent.getSessionHandler();
            Preconditions.checkNotNullFromComponent(sessionHandler);
            accessPresenter.sessionHandler = sessionHandler;
            accessPresenter.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
            // Smart Lock state belongs to this presenter alone, because a new instance is created
            // on every call.
            GoogleSmartLockPresenter googleSmartLockPresenter = new GoogleSmartLockPresenter();
            googleSmartLockPresenter.lifecycle = providesLifecycleProvider.get();
            accessPresenter.googleSmartLockPresenter = googleSmartLockPresenter;
            accessPresenter.navigator = createNavigator();
            // A fresh SyncBus per presenter. Anything that must see the same bus has to receive
            // this exact instance.
            accessPresenter.syncBus = new SyncBus();
            accessPresenter.userDetails = createUserDetails();
            accessPresenter.networkDetector = provideNetworkDetector();
            createClubFeatures();
            accessPresenter.analyticsInteractor = createAnalyticsInteractor();
            accessPresenter.fitnessPreloadCleaner = createFitnessPreloadCleaner();
            return accessPresenter;
        }

    @Override
    public final void injectNeoHealthGoSettingsActivity(NeoHealthGoSettingsActivity activity) {
      NeoHealthGoSettingsPresenter presenter = new NeoHealthGoSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      // Null check only; the accent color that is stored further down is fetched again for the
      // activity.
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      presenter.navigator = createNavigator();
      // createNeoHealthGo is called three times here, for the presenter, the model and the
      // reminder interactor, so whether they share one device object depends on that method.
      presenter.neoHealthGo = createNeoHealthGo();
      NeoHealthGoSettingsModel model = new NeoHealthGoSettingsModel();
      model.neoHealthGo = createNeoHealthGo();
      model.neoHealthGoController = createNeoHealthGoController();
      model.userDetails = createUserDetails();
      DistanceUnit unit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(unit);
      model.distanceUnit = unit;
      Context modelContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(modelContext);
      model.context = modelContext;
      presenter.model = model;
      presenter.activity = providesActivityProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.serviceBus = new NeoHealthGoServiceBus();
      NeoHealthGoReminderSettingsInteractor interactor = new NeoHealthGoReminderSettingsInteractor();
      Context reminderContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(reminderContext);
      interactor.context = reminderContext;
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.checkNotNullFromComponent(appPackage);
      interactor.appPackage = appPackage;
      interactor.neoHealthGo = createNeoHealthGo();
      interactor.permissionChecker = createPermissionChecker();
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      interactor.packageManager = manager;
      presenter.reminderSettingsInteractor = interactor;
      presenter.permissionRequester = createPermissionRequester();
      // The package manager is fetched again for the presenter instead of reusing the one given to
      // the interactor; both come from the same binding.
      PackageManager presenterPackageManager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(presenterPackageManager);
      presenter.packageManager = presenterPackageManager;
      // Result discarded; the presenter gets no analytics interactor.
      createAnalyticsInteractor();
      presenter.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      activity.presenter = presenter;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      // The dialog factory made here gets only the provider's context; the activity also keeps a
      // separate generic factory from createDialogFactory.
      FitnessDialogFactory factory = new FitnessDialogFactory();
      factory.context = providesContextProvider.get();
      activity.fitnessDialogFactory = factory;
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * The review presenter uses the context from this component's provider, not the application
     * context.
     */
    public final ReviewDialogPresenter createReviewDialogPresenter() {
      ReviewDialogPresenter presenter = new ReviewDialogPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.context = providesContextProvider.get();
      presenter.reviewDialogInteractor = new ReviewDialogInteractor();
      presenter.userDetails = createUserDetails();
      return presenter;
    }

    /**
     * The primary color is only checked for null; the handler keeps the context and the analytics
     * interactor.
     */
    public final ExternalActionHandler createExternalActionHandler() {
      ExternalActionHandler handler = new ExternalActionHandler();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      handler.context = context;
      Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
      handler.analyticsInteractor = createAnalyticsInteractor();
      return handler;
    }

    /**
     * The calorie calculator gets its own weight converter and duration calculator, both made with
     * no arguments.
     */
    public final ActivityCalorieCalculator createActivityCalorieCalculator() {
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = createUserDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.durationCalculator = new ActivityDurationCalculator();
      return calculator;
    }

    /**
     * The largest graph in this class; every dependency is built during this one call, including
     * the full QR handler and the Wi-Fi chain, so the cost of constructing them is paid when the
     * home screen is injected.
     */
    @Override
    public final void injectHomeActivity(HomeActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.fitnessNavigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      // The activity, the presenter, the sync task and the navigation presenter each get their own
      // new SyncBus; any sharing between them must come from inside SyncBus, because nothing here
      // passes one instance to several objects.
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      HomePresenter presenter = new HomePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.neoHealthGo = createNeoHealthGo();
      presenter.neoHealthGoController = createNeoHealthGoController();
      presenter.qrScannerResultHandler = createQrScannerResultHandler();
      // A new DeeplinkBus per presenter; the activity's deeplink handler further down comes from
      // createDeeplinkHandler, not from this bus.
      presenter.deeplinkBus = new DeeplinkBus();
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      // The presenter and the location settings controller below each receive a separate new
      // LocationSettingsBus.
      presenter.locationSettingsBus = new LocationSettingsBus();
      presenter.userDetails = createUserDetails();
      presenter.syncBus = new SyncBus();
      presenter.navigationFabInteractor = createNavigationFabInteractor();
      presenter.navigator = createNavigator();
      presenter.foodAppNavigator = createFoodAppNavigator();
      // The Wi-Fi chain is built inside out: the controller goes into the connect interactor, the
      // connect interactor into the Meraki interactor, and the Meraki interactor into the
      // presenter.
      MerakiWifiInteractor interactor = new MerakiWifiInteractor();
      interactor.userDetails = createUserDetails();
      ResourceRetriever merakiRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(merakiRetriever);
      interactor.resourceRetriever = merakiRetriever;
      WifiConnectInteractor wifiConnectInteractor = new WifiConnectInteractor();
      // The connect interactor uses applicationContext, while other objects in this class use
      // context; the two are separate bindings on the application component.
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      wifiConnectInteractor.context = context;
      LocationSettingsController controller = new LocationSettingsController();
      controller.activity = providesActivityProvider.get();
      controller.permissionRequester = createPermissionRequester();
      controller.locationSettingsBus = new LocationSettingsBus();
      wifiConnectInteractor.locationSettingsController = controller;
      // This provider result is discarded, and so is the network detector two steps later; the
      // connect interactor stores neither.
      providesActivityProvider.get();
      ResourceRetriever wifiRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(wifiRetriever);
      wifiConnectInteractor.resourceRetriever = wifiRetriever;
      provideNetworkDetector();
      WifiManager manager = applicationComponent.wifiManager();
      Preconditions.checkNotNullFromComponent(manager);
      wifiConnectInteractor.wifiManager = manager;
      ConnectivityManager connectivityManager = applicationComponent.connectivityManager();
      Preconditions.checkNotNullFromComponent(connectivityManager);
      wifiConnectInteractor.connectivityManager = connectivityManager;
      interactor.wifiConnectInteractor = wifiConnectInteractor;
      presenter.merakiWifiInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.activityBrowserResultSimpleHelper = createActivityBrowserResultSimpleHelper();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.activityEditableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.proIabInteractor = createProIabInteractor();
      // The sync task is created here with a fresh Google Fit activity interactor, so it is
      // separate from any task built elsewhere.
      GoogleFitSyncTask task = new GoogleFitSyncTask();
      task.googleFitActivityInteractor = createGoogleFitActivityInteractor();
      task.syncBus = new SyncBus();
      presenter.googleFitSyncTask = task;
      presenter.clubFeatures = createClubFeatures();
      presenter.homePromotionInteractor = new HomePromotionInteractor();
      Context presenterContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(presenterContext);
      presenter.context = presenterContext;
      activity.presenter = presenter;
      HomeNavigationPresenter navigationPresenter = new HomeNavigationPresenter();
      navigationPresenter.lifecycle = providesLifecycleProvider.get();
      // The accent color is only checked for null and never stored, so a missing binding still
      // fails injection here.
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      HomeScreenTabsInteractor tabsInteractor = new HomeScreenTabsInteractor();
      tabsInteractor.activity = providesActivityProvider.get();
      tabsInteractor.clubFeatures = createClubFeatures();
      tabsInteractor.userDetails = createUserDetails();
      // This config interactor is built and dropped; the tabs interactor does not get it.
      new FirebaseRemoteConfigInteractor();
      navigationPresenter.tabsInteractor = tabsInteractor;
      // The notification repository gets a fresh mapper and is owned by the navigation presenter
      // alone.
      NotificationRepository repository = new NotificationRepository();
      repository.mapper = new NotificationMapper();
      navigationPresenter.notificationRepository = repository;
      navigationPresenter.syncBus = new SyncBus();
      activity.navigationPresenter = navigationPresenter;
      activity.deeplinkHandler = createDeeplinkHandler();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.primaryColor = color;
      activity.dialogFactory = createDialogFactory();
    }

    @Override
    public final void injectWorkoutHistoryActivity(WorkoutHistoryActivity activity) {
      // The adapter is created with no dependencies and stored on the activity before the
      // presenter is built.
      activity.adapter = new WorkoutHistoryAdapter();
      WorkoutHistoryPresenter presenter = new WorkoutHistoryPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      WorkoutHistoryModel model = new WorkoutHistoryModel();
      WorkoutHistoryItemRepository repository = new WorkoutHistoryItemRepository();
      WorkoutHistoryItemMapper mapper = new WorkoutHistoryItemMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      mapper.resourceRetriever = retriever;
      repository.mapper = mapper;
      model.repository = repository;
      // The result of this call is discarded; the model gets no activity data mapper.
      createActivityDataMapper();
      model.userDetails = createUserDetails();
      presenter.model = model;
      presenter.deletePlanInstanceInteractor = createDeletePlanInstanceInteractor();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
    }

    /**
     * The client is built from two factories: the microservices factory filled in here, and the
     * monolith factory from createMonolithRetrofitFactory.
     */
    public final RetrofitApiClient createRetrofitApiClient() {
      RetrofitApiClient client = new RetrofitApiClient();
      MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
      factory.userDetails = createUserDetails();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      factory.context = context;
      factory.userCredentialsProvider = createUserCredentialsProvider();
      // The certificate transparency and app information providers are built with no arguments and
      // no injected fields in this method.
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      client.microservicesNetworkingFactory = factory;
      client.monolithRetrofitFactory = createMonolithRetrofitFactory();
      return client;
    }

    public final EmailAccessRequester createEmailAccessRequester() {
      EmailAccessRequester requester = new EmailAccessRequester();
      IAccessRequester accessRequester = applicationComponent.accessRequester();
      Preconditions.checkNotNullFromComponent(accessRequester);
      requester.accessRequester = accessRequester;
      requester.userRequester = createUserRequester();
      return requester;
    }

    /**
     * Every helper gets new save interactors, so two helpers built by this method do not share
     * save state.
     */
    public final ActivityBrowserResultSimpleHelper createActivityBrowserResultSimpleHelper() {
      ActivityBrowserResultSimpleHelper helper = new ActivityBrowserResultSimpleHelper();
      helper.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      helper.activityMultipleSaveInteractor = createActivityMultipleSaveInteractor();
      helper.userDetails = createUserDetails();
      helper.analyticsInteractor = createAnalyticsInteractor();
      return helper;
    }

    /**
     * Each of the three edit dialogs gets its own requester, mapper, dialog factory and fitness
     * requester from separate factory calls.
     */
    @Override
    public final void injectAccountSettingsActivity(AccountSettingsActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
      FitnessEditNameDialog dialog = new FitnessEditNameDialog();
      dialog.userRequester = createUserRequester();
      dialog.userMapper = createUserMapper();
      dialog.dialogFactory = createDialogFactory();
      dialog.userDetails = createUserDetails();
      dialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editNameDialog = dialog;
      FitnessEditUsernameDialog usernameDialog = new FitnessEditUsernameDialog();
      // The network detector made here is discarded; the username dialog receives no detector,
      // unlike the email dialog below.
      provideNetworkDetector();
      usernameDialog.userRequester = createUserRequester();
      usernameDialog.userMapper = createUserMapper();
      usernameDialog.dialogFactory = createDialogFactory();
      usernameDialog.userDetails = createUserDetails();
      usernameDialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editUsernameDialog = usernameDialog;
      FitnessEditUserEmailDialog emailDialog = new FitnessEditUserEmailDialog();
      // Only the email dialog stores a network detector; it also receives no user details, unlike
      // the other two dialogs.
      emailDialog.networkDetector = provideNetworkDetector();
      emailDialog.userRequester = createUserRequester();
      emailDialog.userMapper = createUserMapper();
      emailDialog.dialogFactory = createDialogFactory();
      emailDialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editUserEmailDialog = emailDialog;
      // The Smart Lock presenter shares the activity's lifecycle but gets no other dependency
      // here.
      GoogleSmartLockPresenter presenter = new GoogleSmartLockPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      activity.googleSmartLock = presenter;
      AccountSettingsPresenter accountSettingsPresenter = new AccountSettingsPresenter();
      accountSettingsPresenter.lifecycle = providesLifecycleProvider.get();
      accountSettingsPresenter.userDetails = createUserDetails();
      accountSettingsPresenter.clubFeatures = createClubFeatures();
      accountSettingsPresenter.networkDetector = provideNetworkDetector();
      accountSettingsPresenter.weightConverter = new WeightConverter();
      accountSettingsPresenter.analyticsInteractor = createAnalyticsInteractor();
      // The presenter and the activity get separately built club features objects, one each from
      // createClubFeatures.
      accountSettingsPresenter.syncWorkerManager = buildSyncWorkerManager();
      activity.presenter = accountSettingsPresenter;
      activity.dialogFactory = createDialogFactory();
      activity.clubFeatures = createClubFeatures();
      activity.dateFormatter = new DateFormatter();
      activity.syncPermissionInteractor = buildSyncPermissionInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
    }

    /**
     * The credit requester uses the coach API client rather than the client from createApiClient
     * used by the QR requester.
     */
    @Override
    public final void inject(CreditDetailActivity activity) {
      ClubMemberCreditApiRequester requester = new ClubMemberCreditApiRequester();
      requester.mapper = new ClubMemberCreditMapper();
      requester.historyItemMapper = new ClubMemberCreditHistoryItemMapper();
      requester.apiClient = provideCoachApiClient();
      activity.clubCreditRequester = requester;
      // DateFormatter is created with no dependencies, so a new one per activity carries no shared
      // state.
      activity.dateFormatter = new DateFormatter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.primaryColor = color;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      activity.accentColor = accentColor;
      activity.memberPermissionsRepository = new MemberPermissionsRepository();
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.networkDetector = provideNetworkDetector();
      activity.userDetails = createUserDetails();
    }

    /**
     * The clubFeatures field and the clubFeatureRepository field are filled from separate sources:
     * the first from createClubFeatures, the second from a new repository built right here with a
     * fresh mapper.
     */
    public final ReminderNotificationController createReminderNotificationController() {
      ReminderNotificationController controller = new ReminderNotificationController();
      controller.clubFeatures = createClubFeatures();
      controller.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      controller.context = context;
      controller.diaryEventItemInteractor = createDiaryEventItemInteractor();
      // A fresh repository and mapper are made per controller; nothing here shares them with other
      // objects.
      ClubFeatureRepository repository = new ClubFeatureRepository();
      repository.clubFeatureMapper = new ClubFeatureMapper();
      controller.clubFeatureRepository = repository;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      controller.resourceRetriever = retriever;
      return controller;
    }

    /**
     * The mapper gets its own duration formatter and user details from fresh factory calls each
     * time a repository is built.
     */
    public final ActivityBrowserItemRepository createActivityBrowserItemRepository() {
      ActivityBrowserItemRepository repository = new ActivityBrowserItemRepository();
      ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      mapper.resourceRetriever = retriever;
      mapper.userDetails = createUserDetails();
      mapper.durationFormatter = createDurationFormatter();
      repository.mapper = mapper;
      return repository;
    }

    @Override
    public final void injectActivityNotesActivity(ActivityNotesActivity activity) {
      ActivityNotesPresenter presenter = new ActivityNotesPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // The interactor here needs only the activity data mapper; no other field of it is set in
      // this method.
      ActivityInfoInteractor interactor = new ActivityInfoInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      presenter.activityInfoInteractor = interactor;
      activity.presenter = presenter;
    }

    /**
     * Field injection: the presenter and image loader are written straight into the activity's
     * fields, so this must run before the activity reads them.
     */
    @Override
    public final void injectTrainingDetailsOnboardingActivity(
        TrainingDetailsOnboardingActivity activity) {
      TrainingDetailsOnboardingPresenter presenter = new TrainingDetailsOnboardingPresenter();
      // The presenter observes the lifecycle from this component's provider; each presenter in
      // this class is tied to that same lifecycle.
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.imageLoader = createImageLoader();
    }

    /**
     * Assembles the QR result handler with two delegates, one for JSON content and one for the
     * other connect flow; each calls createNavigator and createDialogFactory on its own, so the
     * delegates and the handler do not share those instances unless those factory methods return
     * shared ones.
     */
    public final QrScannerResultHandler createQrScannerResultHandler() {
      QrScannerResultHandler handler = new QrScannerResultHandler();
      handler.navigator = createNavigator();
      handler.deeplinkHandler = createDeeplinkHandler();
      QrScannerJsonContentDelegate delegate = new QrScannerJsonContentDelegate();
      delegate.navigator = createNavigator();
      JsonQrContentInteractor interactor = new JsonQrContentInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.bodyMetricDataMapper = createBodyMetricDataMapper();
      interactor.activityRepository = createActivityRepository();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      interactor.userDetails = createUserDetails();
      interactor.bodyMetricFactory = createBodyMetricFactory();
      interactor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      // The local copy of applicationComponent is reused for the speed unit and, further down, for
      // the resource retriever of the second delegate.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit unit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(unit);
      interactor.speedUnit = unit;
      interactor.distanceConverter = createDistanceConverter();
      // This WeightConverter is constructed and dropped; it is assigned to nothing, so removing it
      // changes only whatever its constructor does.
      new WeightConverter();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      delegate.jsonQrContentInteractor = interactor;
      delegate.dialogFactory = createDialogFactory();
      // The JSON delegate is attached only after its interactor is fully filled in, so the handler
      // never holds a half-built delegate.
      handler.qrScannerJsonContentDelegate = delegate;
      QrScannerLfConnectDelegate lfConnectDelegate = new QrScannerLfConnectDelegate();
      lfConnectDelegate.navigator = createNavigator();
      QrCodeRequester requester = new QrCodeRequester();
      requester.apiClient = createApiClient();
      lfConnectDelegate.qrCodeRequester = requester;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      lfConnectDelegate.resourceRetriever = retriever;
      lfConnectDelegate.dialogFactory = createDialogFactory();
      // The connect delegate takes the context from this component's context provider, not the
      // application context used elsewhere, so it shares that provider's lifetime.
      lfConnectDelegate.context = providesContextProvider.get();
      handler.qrScannerLfConnectDelegate = lfConnectDelegate;
      return handler;
    }

    /**
     * Each call builds a separate formatter; the only state it gets is the resource retriever, so
     * instances are interchangeable.
     */
    public final DurationFormatter createDurationFormatter() {
      DurationFormatter formatter = new DurationFormatter();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      formatter.resourceRetriever = retriever;
      return formatter;
    }

    /**
     * Builds a new player on every call; nothing is cached here, so each caller gets its own
     * instance with freshly built preferences and formatter.
     */
    public final ActivityAudioPlayer createActivityAudioPlayer() {
      ActivityAudioPlayer player = new ActivityAudioPlayer();
      player.audioPreferences = createAudioPreferences();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AssetManager manager = applicationComponent.assetManager();
      // Preconditions.c is applied to every value fetched from the application component before it
      // is stored, so a null binding fails here during injection instead of later inside the
      // player.
      Preconditions.checkNotNullFromComponent(manager);
      player.assetManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      player.resourceRetriever = retriever;
      // The player holds the activity from this component's provider, so it is bound to the
      // lifetime of the activity this component was created for and must not outlive it.
      player.activity = providesActivityProvider.get();
      player.durationFormatter = createDurationFormatter();
      return player;
    }

    /**
     * Builds the navigator for the food app. It keeps the current Activity, so it belongs to that
     * screen's lifetime.
     */
    public final FoodAppNavigator foodAppNavigator() {
      FoodAppNavigator instance = new FoodAppNavigator();
      instance.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      instance.resourceRetriever = retriever;
      // The dialog factory built here is thrown away and is not assigned to the navigator.
      createDialogFactory();
      instance.navigator = createNavigator();
      instance.activity = providesActivityProvider.get();
      instance.becomeProController = createBecomeProController();
      instance.userDetails = createUserDetails();

      return instance;
    }

    /**
     * The fully qualified name keeps this ActivityInfoInteractor apart from any other type with
     * the same simple name.
     */
    public final velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor activityInfoInteractor() {
      velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor instance = new velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor();
      instance.activityDataMapper = activityDataMapper();
      instance.activityCalorieCalculator = createActivityCalorieCalculator();

      return instance;
    }

    /**
     * Wires the QR capture screen. The presenter gets the definition repositories and
     * retrofitApiClient for the scanned codes.
     */
    @Override
    public final void injectQrCaptureActivity(QrCaptureActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      activity.analyticsInteractor = createAnalyticsInteractor();
      // The navigator built here is thrown away. The activity already got its own navigator above.
      createNavigator();
      QrCapturePresenter presenter = new QrCapturePresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.activityDefinitionRepository = activityDefinitionRepository();
      presenter.elraLorRepository = createElraLorRepository();
      presenter.retrofitApiClient = createRetrofitApiClient();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * Wires the user search screen. It has new social search and user list buses, so other screens
     * do not see events posted on them.
     */
    @Override
    public final void injectSearchUsersActivity(SearchUsersActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The app version is only checked, and the getClass() call below fails fast when activity is
      // null.
      activity.getClass();
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.ixreTixBus = new IxreTixBus();
      activity.userListBus = new UserListBus();
      activity.navigator = createNavigator();
    }

    /**
     * Builds the club switch use case. It gets repositories for club features, clubs, home screen
     * settings and members, plus the club preferences from the application component.
     */
    public final SwitchClub switchClub() {
      SwitchClub instance = new SwitchClub();
      ClubFeatureRepository clubFeatureRepository = new ClubFeatureRepository();
      clubFeatureRepository.clubFeatureMapper = new ClubFeatureMapper();
      instance.clubFeatureRepository = clubFeatureRepository;
      instance.clubRepository = provideClubRepository();
      CustomHomeScreenSettingsRepository customHomeScreenSettingsRepository = new CustomHomeScreenSettingsRepository();
      customHomeScreenSettingsRepository.mapper = new CustomHomeScreenSettingsMapper();
      instance.customHomeScreenSettingsRepository = customHomeScreenSettingsRepository;
      IClubPrefsDataMapper mapper = applicationComponent.clubPrefsDataMapper();
      Preconditions.checkNotNullFromComponent(mapper);
      instance.clubPrefsDataMapper = mapper;
      // The use case and its nested member interactor each call provideClubMemberRepository() on
      // their own, so whether they share one repository depends on that method.
      instance.clubMemberRepository = provideClubMemberRepository();
      instance.analyticsInteractor = createAnalyticsInteractor();
      ClubMemberInteractor clubMemberInteractor = new ClubMemberInteractor();
      clubMemberInteractor.clubMemberDataMapper = new ClubMemberDataMapper();
      clubMemberInteractor.clubMemberRepository = provideClubMemberRepository();
      instance.clubMemberInteractor = clubMemberInteractor;
      instance.userDetails = createUserDetails();

      return instance;
    }

    /**
     * Builds the requester for the current user. It parses the response with
     * UserCurrentApiResponseParser and maps it with userMapper().
     */
    public final FitnessUserRequester fitnessUserRequester() {
      FitnessUserRequester instance = new FitnessUserRequester();
      instance.apiClient = createApiClient();
      instance.apiResponseParser = new UserCurrentApiResponseParser();
      instance.userMapper = createUserMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.checkNotNullFromComponent(appPackage);
      instance.appPackage = appPackage;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      instance.resourceRetriever = retriever;

      return instance;
    }

    /**
     * Builds the activity factory. It gets the speed, distance and weight units from the
     * application component, so the values it builds follow the user's unit settings.
     */
    public final ActivityFactory activityFactory() {
      ActivityFactory instance = new ActivityFactory();
      instance.definitionRepository = activityDefinitionRepository();
      instance.activityRepository = createActivityRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(speedUnit);
      instance.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      instance.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      Preconditions.checkNotNullFromComponent(weightUnit);
      instance.weightUnit = weightUnit;
      instance.userDetails = createUserDetails();
      // Calorie and duration calculators are new for each factory and are not shared with the
      // other activity interactors.
      instance.activityCalorieCalculator = createActivityCalorieCalculator();
      instance.activityDurationCalculator = new ActivityDurationCalculator();

      return instance;
    }

    /**
     * Wires the custom login screen. It injects the navigator, the network detector, the access
     * presenter, the primary colour, a dialog factory and a keyboard helper.
     */
    @Override
    public final void injectCmaCustomLoginActivity(CmaCustomLoginActivity activity) {
      CmaCustomLoginPresenter presenter = new CmaCustomLoginPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.cmaCustomAccessPresenter = provideCmaCustomAccessPresenter();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.primaryColor = color;
      activity.dialogFactory = createDialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Wires the privacy settings screen. The presenter reads local settings through the model and
     * sends changes through UserPrivacyRequester.
     */
    @Override
    public final void injectUserPrivacySettingsActivity(UserPrivacySettingsActivity activity) {
      UserPrivacySettingsPresenter presenter = new UserPrivacySettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resources = retriever;
      // The Activity is taken but not stored, and the presenter is given no reference to the
      // screen.
      providesActivityProvider.get();
      UserPrivacySettingsModel model = new UserPrivacySettingsModel();
      model.userDetails = createUserDetails();
      presenter.userPrivacySettingsModel = model;
      UserPrivacyRemoteInteractor interactor = new UserPrivacyRemoteInteractor();
      UserPrivacyRequester requester = new UserPrivacyRequester();
      requester.apiClient = createApiClient();
      interactor.userPrivacyRequester = requester;
      presenter.userPrivacyRemoteInteractor = interactor;
      // The result is thrown away. The model above already holds its own userDetails().
      createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * Builds the social update requester with parsers and mappers for the update list, update
     * detail and compact user payloads.
     */
    public final SocialUpdateRequester socialUpdateRequester() {
      SocialUpdateRequester instance = new SocialUpdateRequester();
      instance.apiClient = createApiClient();
      instance.apiResponseParser = new SocialUpdateApiResponseParser();
      instance.detailApiResponseParser = new SocialUpdateDetailApiResponseParser();
      instance.socialUpdateMapper = new SocialUpdateMapper();
      instance.userCompactApiResponseParser = new UserCompactApiResponseParser();
      instance.userCompactMapper = new UserCompactMapper();

      return instance;
    }

    /**
     * Builds three preloaders, one each for activity, body metric and plan definitions. Each
     * preloader gets the application context, which is read again and checked again for each one.
     */
    public final FitnessPreloader fitnessPreloader() {
      FitnessPreloader instance = new FitnessPreloader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      ActivityDefinitionPreloader activityDefinitionPreloader = new ActivityDefinitionPreloader(context);
      activityDefinitionPreloader.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      // The mapper built here is thrown away after userDetails is set and is never given to the
      // preloader.
      new ActivityDefinitionMapper().userDetails = createUserDetails();
      instance.activityDefinitionPreloader = activityDefinitionPreloader;
      Context bodyMetricContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(bodyMetricContext);
      BodyMetricDefinitionPreloader bodyMetricDefinitionPreloader = new BodyMetricDefinitionPreloader(bodyMetricContext);
      bodyMetricDefinitionPreloader.dataMapper = new BodyMetricDefinitionDataMapper();
      bodyMetricDefinitionPreloader.mapper = new BodyMetricDefinitionMapper();
      instance.bodyMetricDefinitionPreloader = bodyMetricDefinitionPreloader;
      Context planContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(planContext);
      ElraLorPreloader elraLorPreloader = new ElraLorPreloader(planContext);
      elraLorPreloader.elraLorDataMapper = createElraLorDataMapper();
      elraLorPreloader.elraLorMapper = createElraLorMapper();
      instance.elraLorPreloader = elraLorPreloader;

      return instance;
    }

    /**
     * Each collaborator is a new instance. The factory and the mapper here are not shared with any
     * other caller.
     */
    public final ActivityEditableDataSaveInteractor activityEditableDataSaveInteractor() {
      ActivityEditableDataSaveInteractor instance = new ActivityEditableDataSaveInteractor();
      instance.activityFactory = activityFactory();
      instance.activityDataMapper = activityDataMapper();
      instance.activityCalorieCalculator = createActivityCalorieCalculator();
      instance.activityRepository = createActivityRepository();
      return instance;
    }

    /**
     * Builds the check-in barcode presenter. Reads go through a repository that maps rows with
     * CheckInBarcodeMapper, and deletes go straight through CheckInBarcodeDataMapper.
     */
    @Override
    public final void injectCheckInBarcodesActivity(CheckInBarcodesActivity activity) {
      CheckInBarcodesPresenter presenter = new CheckInBarcodesPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      CheckInBarcodeGetInteractor getInteractor = new CheckInBarcodeGetInteractor();
      CheckInBarcodeRepository repository = new CheckInBarcodeRepository();
      repository.mapper = new CheckInBarcodeMapper();
      getInteractor.checkInBarcodeRepository = repository;
      presenter.checkInBarcodeGetInteractor = getInteractor;
      CheckInBarcodeDeleteInteractor deleteInteractor = new CheckInBarcodeDeleteInteractor();
      deleteInteractor.checkInBarcodeDataMapper = new CheckInBarcodeDataMapper();
      presenter.checkInBarcodeDeleteInteractor = deleteInteractor;
      presenter.navigator = createNavigator();
      presenter.dialogFactory = createDialogFactory();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Wires the edit bank details screen for a coach's client.
     */
    @Override
    public final void injectEditClientBankActivity(EditClientBankActivity activity) {
      EditClientBankPresenter presenter = new EditClientBankPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.editCoachClientInteractor = createEditCoachClientInteractor();
      // The Activity is taken from the provider but not stored, so the presenter never holds the
      // screen.
      providesActivityProvider.get();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Builds the interactor that schedules a workout, using a new data mapper, a new factory and a
     * new plan repository.
     */
    public final ScheduleWorkoutInteractor scheduleWorkoutInteractor() {
      ScheduleWorkoutInteractor instance = new ScheduleWorkoutInteractor();
      instance.activityDataMapper = activityDataMapper();
      instance.activityFactory = activityFactory();
      instance.planInstanceDataMapper = new PlanInstanceDataMapper();
      instance.elraLorRepository = createElraLorRepository();
      // The result is thrown away and nothing here uses it.
      createUserDetails();

      return instance;
    }

    /**
     * Builds the cleaner from three tasks: activity definitions, platform plan definitions and
     * body metric definitions. Each task gets new data mappers or new repositories.
     */
    public final FitnessPreloadCleaner fitnessPreloadCleaner() {
      FitnessPreloadCleaner instance = new FitnessPreloadCleaner();
      ActivityDefinitionCleanTask activityDefinitionCleanTask = new ActivityDefinitionCleanTask();
      activityDefinitionCleanTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      instance.activityDefinitionCleanTask = activityDefinitionCleanTask;
      PlatformPlanDefinitionsCleanTask platformPlanDefinitionsCleanTask = new PlatformPlanDefinitionsCleanTask();
      platformPlanDefinitionsCleanTask.elraLorDataMapper = createElraLorDataMapper();
      platformPlanDefinitionsCleanTask.elraLorRepository = createElraLorRepository();
      instance.platformPlanDefinitionsCleanTask = platformPlanDefinitionsCleanTask;
      BodyMetricDefinitionsCleanTask bodyMetricDefinitionsCleanTask = new BodyMetricDefinitionsCleanTask();
      bodyMetricDefinitionsCleanTask.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
      instance.bodyMetricDefinitionsCleanTask = bodyMetricDefinitionsCleanTask;

      return instance;
    }

    /**
     * Every call builds a repository with a new ActivityDefinitionMapper that holds the current
     * userDetails().
     */
    public final ActivityDefinitionRepository activityDefinitionRepository() {
      ActivityDefinitionRepository instance = new ActivityDefinitionRepository();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = createUserDetails();
      instance.mapper = mapper;

      return instance;
    }

    /**
     * Wires the coach client web view screen. It injects the session handler, a keyboard helper
     * for adjust-resize, and the autologin URL generator.
     */
    @Override
    public final void injectActivateCoachClientWebViewActivity(
        ActivateCoachClientWebViewActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The app version is checked with Preconditions.c but is not stored on the activity.
      // getClass() on the argument throws NullPointerException when activity is null. It fails
      // before any field is written.
      activity.getClass();
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
      activity.autologinUrlGenerator = createAutologinUrlGenerator();
    }

    /**
     * Wires the coach home screen. The session handler, resources and primary colour come from the
     * application component. The navigation presenter and the sync worker manager are built here.
     */
    @Override
    public final void injectCoachHomeActivity(CoachHomeActivity activity) {
      // A local copy of the field so that the several reads from the application component below
      // all go through one reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.navigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      CoachHomeNavigationPresenter presenter = new CoachHomeNavigationPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      // The accent colour is only checked against Preconditions.c and is not stored. This differs
      // from the primary colour further down, which is assigned.
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      CoachHomeScreenTabsInteractor interactor = new CoachHomeScreenTabsInteractor();
      // The tabs interactor keeps the current Activity, so it should not outlive the screen it was
      // built for.
      interactor.activity = providesActivityProvider.get();
      interactor.clubFeatures = createClubFeatures();
      presenter.tabsInteractor = interactor;
      presenter.coachIabInteractor = getCoachIabInteractor();
      // This instance is built and thrown away and is never assigned to the presenter.
      new CoachMembershipInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      createClubFeatures();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.primaryColor = color;
      activity.syncWorkerManager = buildSyncWorkerManager();
    }

    /**
     * Builds the schedule requester with both the apiClient and the retrofitApiClient.
     */
    public final ScheduleRequester scheduleRequester() {
      ScheduleRequester instance = new ScheduleRequester();
      instance.apiClient = createApiClient();
      // These two parsers are built and then thrown away. Only the event detail parser is stored
      // on the requester.
      new ScheduleApiResponseParser();
      new ScheduleEventApiResponseParser();
      instance.eventDetailApiResponseParser = new ScheduleEventDetailApiResponseParser();
      instance.dateFormatter = new DateFormatter();
      instance.retrofitApiClient = createRetrofitApiClient();

      return instance;
    }

    /**
     * Builds a Fitbit helper with its own club feature, user detail and resource dependencies.
     */
    public final Fitbit fitbit() {
      Fitbit instance = new Fitbit();
      instance.clubFeatures = createClubFeatures();
      instance.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      instance.resourceRetriever = retriever;

      return instance;
    }

    /**
     * Returns a new data mapper on every call. Callers that each call this method do not share a
     * mapper.
     */
    public final ActivityDataMapper activityDataMapper() {
      ActivityDataMapper instance = new ActivityDataMapper();
      instance.activityMapper = buildActivityMapper();

      return instance;
    }

    /**
     * Builds the habit settings presenter. The presenter and its settings interactor each get
     * their own habitInteractor() result, so they do not share one instance.
     */
    @Override
    public final void injectHabitSettingsActivity(HabitSettingsActivity activity) {
      HabitSettingsPresenter presenter = new HabitSettingsPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      HabitSettingsInteractor interactor = new HabitSettingsInteractor();
      interactor.habitInteractor = createHabitInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Preconditions.c checks the value from the application component before it is stored. The
      // same check comes before every later assignment of an application component value.
      Preconditions.checkNotNullFromComponent(retriever);
      interactor.resourceRetriever = retriever;
      presenter.habitsSettingsInteractor = interactor;
      presenter.habitInteractor = createHabitInteractor();
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = providesActivityProvider.get();
      presenter.navigator = habits;
      // The result of this call is thrown away and nothing here uses it. Removing the call changes
      // behaviour only if userDetails() has side effects.
      createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The activity gets the presenter only after the presenter is fully wired. The activity
      // never sees a half-built presenter.
      activity.presenter = presenter;
    }

    @Override
    public final void injectProFeaturesActivity(ProFeaturesActivity activity) {
      throw null;
    }

    @Override
    public final void injectGrantAccessSettingsActivity(GrantAccessSettingsActivity activity) {
      throw null;
    }

    @Override
    public final void injectActivity(AchievementActivity activity) {
      throw null;
    }

    /**
     * Builds a SyncWorkerManager that holds the application component's context. This is also the
     * manager that buildSwitchClubCoach attaches to the coach.
     */
    public final SyncWorkerManager buildSyncWorkerManager() {
      SyncWorkerManager manager = new SyncWorkerManager();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      manager.context = context;
      return manager;
    }

    /**
     * Builds a GoalRetrieveInteractor backed by a new ClubGoalRepository. That repository's mapper
     * and the repository itself each receive user details from the helper.
     */
    public final GoalRetrieveInteractor buildGoalRetrieveInteractor() {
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
     * Builds an ActivityMapper with the speed, distance and weight units that the application
     * component supplies. Each one is passed to Preconditions.c before it is stored on the mapper.
     */
    public final ActivityMapper buildActivityMapper() {
      ActivityMapper mapper = new ActivityMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      Preconditions.checkNotNullFromComponent(weightUnit);
      mapper.weightUnit = weightUnit;
      return mapper;
    }

    /**
     * Injects the fields of the coach detail screen. Most of the wiring goes into the presenter.
     * The activity itself receives only the presenter, user details and a navigator.
     */
    @Override
    public final void injectCoachDetailActivity(CoachDetailActivity activity) {
      CoachDetailPresenter presenter = new CoachDetailPresenter();
      // Reading the provider here means lifecycleProvider must already be set before this activity
      // is injected.
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.navigator = createNavigator();
      presenter.coachDetailsBus = new CoachDetailsBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.coachProfileRequester = createCoachProfileRequester();
      // The profile mapper gets its own user details before it is attached to the presenter.
      CoachProfileMapper mapper = new CoachProfileMapper();
      mapper.userDetails = createUserDetails();
      presenter.coachProfileMapper = mapper;
      activity.presenter = presenter;
      createDialogFactory();
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
    }

    /**
     * Injects the fields of the become-pro web screen. The platform URL comes from the application
     * component and is passed to Preconditions.c before it is stored on the activity.
     */
    @Override
    public final void injectBecomeProPlatformActivity(BecomeProPlatformActivity activity) {
      activity.presenter = createWebPagePresenter();
      activity.externalActionHandler = createExternalActionHandler();
      activity.permissionRequester = createPermissionRequester();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
      activity.navigator = createNavigator();
      activity.userDetails = createUserDetails();
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(url);
      activity.platformUrl = url;
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.autologinUrlGenerator = createAutologinUrlGenerator();
    }

    /**
     * Builds a SyncPermissionInteractor from user details, club features and the
     * act-as-other-account provider. All three come from the helper methods.
     */
    public final SyncPermissionInteractor buildSyncPermissionInteractor() {
      SyncPermissionInteractor interactor = new SyncPermissionInteractor();
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      interactor.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      return interactor;
    }

    /**
     * Builds a GarminDevice with club features, the package manager and resource retriever from
     * the application component, and user details.
     */
    public final GarminDevice buildGarminDevice() {
      GarminDevice device = new GarminDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.checkNotNullFromComponent(manager);
      device.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      device.resourceRetriever = retriever;
      device.userDetails = createUserDetails();
      return device;
    }

    /**
     * Builds an ActivityInfoRepository from the activity and definition repositories plus a new
     * instruction repository. The result of the calorie calculator helper call is not assigned to
     * the repository.
     */
    public final ActivityInfoRepository buildActivityInfoRepository() {
      ActivityInfoRepository repository = new ActivityInfoRepository();
      repository.activityRepository = createActivityRepository();
      repository.activityDefinitionRepository = createActivityDefinitionRepository();
      repository.activityInstructionRepository = new ActivityInstructionRepository();
      createActivityCalorieCalculator();
      return repository;
    }

    /**
     * Injects the fields of the club member pro detail screen. The session handler, resource
     * retriever and accent color are taken from the application component, and each is passed to
     * Preconditions.c before it is stored.
     */
    @Override
    public final void injectClubMemberProDetailActivity(ClubMemberProDetailActivity activity) {
      // The field is copied into a local once, so the several application component lookups in
      // this method all read the same reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.checkNotNullFromComponent(handler);
      activity.sessionHandler = handler;
      activity.navigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      activity.resourceRetriever = retriever;
      ClubMemberProDetailPresenter presenter = new ClubMemberProDetailPresenter();
      // The lifecycle is read from the provider at injection time, so lifecycleProvider must
      // already be set when this runs.
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.coachClientRepository = createCoachClientRepository();
      // The pro update interactor builds its own CoachClientMapper and data mapper. It does not
      // reuse any instance from the coach client sync graph.
      CoachClientUpdateProInteractor interactor = new CoachClientUpdateProInteractor();
      interactor.clubMemberRequester = provideClubMemberRequester();
      interactor.coachClientMapper = new CoachClientMapper();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      presenter.coachClientUpdateProInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      activity.accentColor = color;
      activity.imageLoader = createImageLoader();
    }

    /**
     * Injects the fields of the schedule workout screen. The presenter reads lifecycleProvider at
     * injection time, so that field must already be set when this is called; if it is null, a
     * NullPointerException is thrown here.
     */
    @Override
    public final void injectScheduleWorkoutActivity(ScheduleWorkoutActivity activity) {
      activity.imageLoader = createImageLoader();
      // The presenter is fully populated before it is assigned to the activity. The activity
      // therefore never holds a presenter whose fields are still partly empty.
      ScheduleWorkoutPresenter presenter = new ScheduleWorkoutPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      createNavigator();
      presenter.userDetails = createUserDetails();
      presenter.scheduleWorkoutInteractor = createScheduleWorkoutInteractor();
      presenter.elraLorRepository = createElraLorRepository();
      presenter.planInstanceRepository = createPlanInstanceRepository();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
      activity.userDetails = createUserDetails();
    }

    /**
     * Assembles a SwitchClubCoach together with its whole sync graph: coach clients, member
     * permissions, clubs with their entities, and a worker manager. Every collaborator is created
     * inside this call, so each call returns a fresh graph. Nothing here is shared with other
     * builders of this component except what the create and provide helpers return.
     */
    public final SwitchClubCoach buildSwitchClubCoach() {
      SwitchClubCoach coach = new SwitchClubCoach();
      coach.userDetails = createUserDetails();
      coach.switchClub = createSwitchClub();
      coach.syncBus = new SyncBus();
      // Coach client sync has three parts: sending unsynced clients, sending updated clients, and
      // downloading clients. Each part gets its own repository, mapper and user details from the
      // helpers rather than sharing one object.
      CoachClientSyncTask task = new CoachClientSyncTask();
      task.userDetails = createUserDetails();
      SendUnsyncedCoachClients clients = new SendUnsyncedCoachClients();
      clients.repository = createCoachClientRepository();
      // This requester belongs to the unsynced-clients sender. The download step builds a second
      // one further down, so the two steps never hold the same requester instance.
      CoachClientRequester requester = new CoachClientRequester();
      requester.apiClient = createApiClient();
      requester.coachClientMapper = new CoachClientMapper();
      requester.coachApiClient = provideCoachApiClient();
      clients.coachClientRequester = requester;
      clients.userDetails = createUserDetails();
      clients.addCoachClientRemoteInteractor = createAddCoachClientRemoteInteractor();
      task.sendUnsyncedCoachClients = clients;
      SendUpdatedCoachClients updatedClients = new SendUpdatedCoachClients();
      updatedClients.coachClientRepository = createCoachClientRepository();
      updatedClients.clubMemberRequester = provideClubMemberRequester();
      updatedClients.coachClientMapper = new CoachClientMapper();
      updatedClients.dataMapper = createCoachClientDataMapper();
      updatedClients.userDetails = createUserDetails();
      task.sendUpdatedCoachClients = updatedClients;
      DownloadCoachClients downloadClients = new DownloadCoachClients();
      // A second requester is wired exactly like the first one above. Any change to how a
      // CoachClientRequester is put together has to be made in both places.
      CoachClientRequester downloadRequester = new CoachClientRequester();
      downloadRequester.apiClient = createApiClient();
      downloadRequester.coachClientMapper = new CoachClientMapper();
      downloadRequester.coachApiClient = provideCoachApiClient();
      downloadClients.requester = downloadRequester;
      downloadClients.dataMapper = createCoachClientDataMapper();
      downloadClients.repository = createCoachClientRepository();
      downloadClients.userDetails = createUserDetails();
      task.downloadCoachClients = downloadClients;
      coach.coachClientSyncTask = task;
      MemberPermissionsSyncTask permissionsTask = new MemberPermissionsSyncTask();
      MemberPermissionsRequester permissionsRequester = new MemberPermissionsRequester();
      permissionsRequester.mapper = new MemberPermissionsMapper();
      permissionsRequester.apiClient = provideCoachApiClient();
      permissionsTask.memberPermissionsRequester = permissionsRequester;
      MemberPermissionsDataMapper permissionsMapper = new MemberPermissionsDataMapper();
      new MemberPermissionsRepository();
      permissionsTask.memberPermissionPrefsDataMapper = permissionsMapper;
      coach.memberPermissionsSyncTask = permissionsTask;
      // Club sync splits into downloading the clubs themselves and then downloading their
      // entities, which are banners, app settings and goals. The club repository, a new SyncBus
      // and the user details are attached to the task after both parts have been built.
      ClubSyncTask clubSyncTask = new ClubSyncTask();
      DownloadClubs clubs = new DownloadClubs();
      ApplicationComponent applicationComponent = this.applicationComponent;
      IClubRequester clubRequester = applicationComponent.clubRequester();
      Preconditions.checkNotNullFromComponent(clubRequester);
      clubs.clubRequester = clubRequester;
      // The club data mapper takes its prefs mapper from the application component, not from a new
      // ClubPrefsDataMapper. ReplaceClubAppSettings below, by contrast, gets a freshly constructed
      // ClubPrefsDataMapper.
      ClubDataMapper clubDataMapper = new ClubDataMapper();
      new ClubMapper();
      IClubPrefsDataMapper clubPrefsDataMapper = applicationComponent.clubPrefsDataMapper();
      Preconditions.checkNotNullFromComponent(clubPrefsDataMapper);
      clubDataMapper.clubPrefsDataMapper = clubPrefsDataMapper;
      Preconditions.checkNotNullFromComponent(applicationComponent.platformUrl());
      createImageLoader();
      clubs.clubDataMapper = clubDataMapper;
      clubs.clubFeatureDataMapper = new ClubFeatureDataMapper();
      clubs.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
      clubs.userDetails = createUserDetails();
      clubSyncTask.downloadClubs = clubs;
      DownloadClubEntities entities = new DownloadClubEntities();
      ClubBannerSyncTask bannerTask = new ClubBannerSyncTask();
      BannerRequester bannerRequester = new BannerRequester();
      bannerRequester.apiClient = createApiClient();
      bannerRequester.apiResponseParser = new BannerApiResponseParser();
      bannerRequester.bannerMapper = new BannerMapper();
      bannerTask.requester = bannerRequester;
      bannerTask.dataMapper = new BannerDataMapper();
      entities.clubBannerSyncTask = bannerTask;
      // The app settings task receives one requester from createClubAppSettingsRequester. The
      // later call to that helper, just before the settings are populated, is not assigned to
      // anything.
      ClubAppSettingsSyncTask appSettingsTask = new ClubAppSettingsSyncTask();
      appSettingsTask.clubRepository = provideClubRepository();
      appSettingsTask.requester = createClubAppSettingsRequester();
      ReplaceClubAppSettings settings = new ReplaceClubAppSettings();
      createClubAppSettingsRequester();
      settings.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
      settings.navigationItemDataMapper = new NavigationItemDataMapper();
      settings.clubPrefsDataMapper = new ClubPrefsDataMapper();
      appSettingsTask.replaceClubAppSettings = settings;
      entities.clubAppSettingsSyncTask = appSettingsTask;
      ClubGoalSyncTask goalTask = new ClubGoalSyncTask();
      goalTask.clubGoalDataMapper = new ClubGoalDataMapper();
      ClubGoalRequester goalRequester = new ClubGoalRequester();
      goalRequester.apiClient = createApiClient();
      goalRequester.responseParser = new ClubGoalApiResponseParser();
      // The goal mapper gets user details before it is handed to the requester. The requester and
      // the task each also receive their own user details from the helper.
      ClubGoalMapper goalMapper = new ClubGoalMapper();
      goalMapper.userDetails = createUserDetails();
      goalRequester.mapper = goalMapper;
      goalRequester.userDetails = createUserDetails();
      goalTask.clubGoalRequester = goalRequester;
      goalTask.userDetails = createUserDetails();
      entities.clubGoalSyncTask = goalTask;
      entities.clubFeatures = createClubFeatures();
      entities.userDetails = createUserDetails();
      clubSyncTask.downloadClubEntities = entities;
      clubSyncTask.clubRepository = provideClubRepository();
      clubSyncTask.syncBus = new SyncBus();
      clubSyncTask.userDetails = createUserDetails();
      coach.clubSyncTask = clubSyncTask;
      // The coach's worker manager comes from the same builder that is exposed as
      // buildSyncWorkerManager, so both always wire the context the same way.
      coach.syncWorkerManager = buildSyncWorkerManager();
      return coach;
    }
      @Override
    public final void injectActivityBrowserActivity(ActivityBrowserActivity target) {
        inject(target);
    }
    @Override
    public final void injectTrackerDetailActivity(ProgressTrackerDetailActivity target) {
        inject(target);
    }
    @Override
    public final void injectHabitSettingsDetailActivity(HabitSettingsDetailActivity target) {
        inject(target);
    }
    @Override
    public final void injectOverviewActivity(VideoWorkoutOverviewActivity target) {
        inject(target);
    }
    @Override
    public final void injectStreamItemLikersActivity(StreamItemLikersActivity target) {
        inject(target);
    }

    /**
     * Builds what this file has no generated factory method for through the application
     * component's member injection, with this screen's activity, context and lifecycle bound.
     */
    private <T> T create(Class<T> type) {
      Map<Class<?>, Object> hostBindings = new HashMap<>();
      Activity activity = providesActivityProvider.get();
      hostBindings.put(Activity.class, activity);
      hostBindings.put(FragmentActivity.class, providesFragmentActivityProvider.get());
      if (activity instanceof AppCompatActivity) {
        hostBindings.put(AppCompatActivity.class, activity);
      }
      hostBindings.put(Context.class, providesContextProvider.get());
      hostBindings.put(Lifecycle.class, providesLifecycleProvider.get());
      return ((FitnessApplicationComponentImpl) applicationComponent).instance(type, hostBindings);
    }

    public ActivityDataMapper createActivityDataMapper() {
      return activityDataMapper();
    }

    public ActivityDefinitionRepository createActivityDefinitionRepository() {
      return activityDefinitionRepository();
    }

    public ActivityEditableDataSaveInteractor createActivityEditableDataSaveInteractor() {
      return activityEditableDataSaveInteractor();
    }

    public ActivityFactory createActivityFactory() {
      return activityFactory();
    }

    public ActivityInfoInteractor createActivityInfoInteractor() {
      return create(ActivityInfoInteractor.class);
    }

    public ActivityInfoRepository createActivityInfoRepository() {
      return buildActivityInfoRepository();
    }

    public BodyMetricDataMapper createBodyMetricDataMapper() {
      return getBodyMetricDataMapper();
    }

    public BodyMetricFactory createBodyMetricFactory() {
      return getBodyMetricFactory();
    }

    public CoachIabInteractor createCoachIabInteractor() {
      return getCoachIabInteractor();
    }

    public CoachProfileRequester createCoachProfileRequester() {
      return getCoachProfileRequester();
    }

    public Fitbit createFitbit() {
      return fitbit();
    }

    public FitnessPreloadCleaner createFitnessPreloadCleaner() {
      return fitnessPreloadCleaner();
    }

    public FitnessPreloader createFitnessPreloader() {
      return fitnessPreloader();
    }

    public FitnessUserRequester createFitnessUserRequester() {
      return fitnessUserRequester();
    }

    public FoodAppNavigator createFoodAppNavigator() {
      return foodAppNavigator();
    }

    public MonolithRetrofitFactory createMonolithRetrofitFactory() {
      return getMonolithRetrofitFactory();
    }

    public OnboardingPresenter createOnboardingPresenter() {
      return getOnboardingPresenter();
    }

    public OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
      return getOtherOpenBluetoothDevice();
    }

    public PermissionChecker createPermissionChecker() {
      return getPermissionChecker();
    }

    public PermissionRequester createPermissionRequester() {
      return getPermissionRequester();
    }

    public ScheduleRequester createScheduleRequester() {
      return scheduleRequester();
    }

    public ScheduleWorkoutInteractor createScheduleWorkoutInteractor() {
      return scheduleWorkoutInteractor();
    }

    public SocialUpdateRequester createSocialUpdateRequester() {
      return socialUpdateRequester();
    }

    public SwitchClub createSwitchClub() {
      return switchClub();
    }

    public SyncWorkerManager createSyncWorkerManager() {
      return buildSyncWorkerManager();
    }

    public ClubMemberRepository provideClubMemberRepository() {
      return clubMemberRepository();
    }

    public ClubMemberRequester provideClubMemberRequester() {
      return clubMemberRequester();
    }

    public ClubRepository provideClubRepository() {
      return clubRepository();
    }

    public ClubRequester provideClubRequester() {
      return clubRequester();
    }

    public CmaCustomAccessPresenter provideCmaCustomAccessPresenter() {
      return cmaCustomAccessPresenter();
    }

    public CoachApiClient provideCoachApiClient() {
      return coachApiClient();
    }

    public DialogFactory provideDialogFactory() {
      return createDialogFactory();
    }

    public NeoHealthOnyx provideNeoHealthOnyx() {
      return neoHealthOnyx();
    }

    public NeoHealthOnyxController provideNeoHealthOnyxController() {
      return neoHealthOnyxController();
    }

    public NeoHealthOnyxSe provideNeoHealthOnyxSe() {
      return neoHealthOnyxSe();
    }

    public NeoHealthOnyxSeController provideNeoHealthOnyxSeController() {
      return neoHealthOnyxSeController();
    }

    public NeoHealthPulse provideNeoHealthPulse() {
      return neoHealthPulse();
    }

    public NetworkDetector provideNetworkDetector() {
      return networkDetector();
    }

    public PostIntakeNavigator providePostIntakeNavigator() {
      return createPostIntakeNavigator();
    }
}

  public static final class Builder {
    public AppActivityModule appActivityModule;

    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public ApplicationComponent applicationComponent;

    /**
     * Builds the component. The navigation module is the only dependency filled in with a default,
     * and only when the caller left it null, so a module set by the caller is kept. The activity
     * module and the application component are handed to Preconditions.a together with their class
     * before construction, and both go into the implementation unchanged.
     */
    public final FitnessActivityComponent build() {
      Preconditions.checkBuilderRequirement(appActivityModule, AppActivityModule.class);
      if (fitnessLibraryNavigationModule == null) {
        fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new FitnessActivityComponentImpl(appActivityModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
