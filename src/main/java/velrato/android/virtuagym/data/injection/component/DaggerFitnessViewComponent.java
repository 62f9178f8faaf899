/*
 * Supplies the objects that fitness views, cards, view holders, dialogs and widgets need by
 * assigning their fields from outside. Each inject method receives a UI object that already exists
 * and fills its fields. The create and provide methods build the supporting objects from the
 * bottom up. Nothing is cached: every create or provide call runs `new` again, so any dependency
 * reached twice during one injection becomes two separate objects. App-wide values come from the
 * ApplicationComponent and are null-checked on every read; these include brand colors, contexts,
 * unit settings, PackageManager and ResourceRetriever. The screen's activity and lifecycle come
 * from the ViewModule. The Builder needs the ViewModule and ApplicationComponent before build(),
 * and creates the two fitness modules itself when they are left unset.
 */
package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester;
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser;
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemBannerDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor;
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester;
import velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.common.presentation.widget.nocontent.NoContentView;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog;
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model.MuscleGroupsUsedInteractor;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.pacesplit.PaceSplitItemView;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItemPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemTileDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsItemAdapter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailCommentItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard;
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard;
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardMapper;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardRepository;
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard;
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard;
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView;
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab;
import velrato.android.virtuagym.presentation.widget.progressindicator.BrandAwareStepsProgressIndicator;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage;
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.features.heartrate.presentation.widget.fitzone.promotion.FitzonePromotionView;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetContent;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEventDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayVideoWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProSubscriptionCard;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view.CoachProfileHeaderCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view.CoachSkillsCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCardAdapter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBarPresenter;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarDayViewHolder;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.slider.SliderView;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardUserItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayStepsDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubViewPresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard;
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.presentation.color.ColorFilterFactory;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.features.connections.domain.model.fitbit.Fitbit;
import velrato.android.features.connections.domain.model.googlefit.GoogleFit;
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness;
import velrato.android.features.devices.domain.api.fitzone.zones.requester.FitzoneZoneRequester;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.FitzoneSelectionItemInteractor;
import velrato.android.features.devices.presentation.widget.fitzone.selection.presenter.FitzoneSelectionPresenter;
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel;
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItemPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.ExternalConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayGpsPathDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidgetPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.progress.FitnessProgressCardBottomBarPresenter;
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView;
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.common.domain.asset.VideoClient;
import velrato.android.common.domain.asset.requester.VideoRequester;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalPresenter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.ClientInfoCard;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayExternalActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder;
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view.CoachContactInfoCard;
import velrato.android.virtuagym.presentation.widget.card.explore.mindvibe.MindvibeCard;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard;
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor;
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter;
import velrato.android.virtuagym.presentation.widget.explore.vod.view.VideoWorkoutExploreWidget;
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView;
import velrato.android.activity_core.domain.db.elralor.UnusedElraLorRepository;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.ibanvalidation.IbanValidationRequester;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.search.SearchBar;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.common.presentation.widget.text.BrandAwareTextView;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.StepSlider;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderView;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard;
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder;
/**
 * Holds no state of its own. It only nests the component implementation and the Builder, so
 * callers get a component from Builder.build() and use it through the FitnessViewComponent type
 * that build() returns.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * Fulfils the FitnessViewComponent contract by building every dependency with `new` and direct
     * field assignment, not through providers or scopes. Its only state is the four final
     * references set in the constructor, and every method reads them. One instance is therefore
     * bound to one ViewModule, meaning the activity and lifecycle of a single screen, and to one
     * ApplicationComponent. Changing any builder below changes every inject method that calls it,
     * because the builders call each other directly.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        /**
         * Supplies the activity, the AppCompatActivity variant, the lifecycle and a view-level
         * context. They are read through the static ViewModule_Provides... factories or directly
         * as viewModule.context and viewModule.getActivity(). Anything built from them, such as
         * navigators, presenters and dialog factories, is tied to the screen this module was
         * created for.
         */
        public final ViewModule viewModule;
        /**
         * The app-wide source for brand colors, two kinds of context, PackageManager,
         * ResourceRetriever, speed, distance and weight units, WeightUnitSystem,
         * DimensionConverter, SoftKeyboardController, AssetManager and PlatformUrl. Every value
         * read from it goes through Preconditions.checkNotNullFromComponent, which throws
         * NullPointerException on null. A missing value therefore fails at the first injection
         * that reads it, not when the component is built.
         */
        public final ApplicationComponent applicationComponent;
        /**
         * Only dereferenced through getClass() where a Navigator is handed out as a devices or
         * coach navigator. No method of it is called, but a null module would throw
         * NullPointerException at those points. The Builder guarantees it is non-null.
         */
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;
        public final FitnessProgressModule fitnessProgressModule;

        /**
         * Stores the four collaborators without checking them. The parameter order (view,
         * progress, library navigation, application) matches the single call in Builder.build().
         * Null checks and defaults live in the Builder, so calling this constructor directly with
         * a null delays the failure until the first method that reads that field.
         */
        public FitnessViewComponentImpl(ViewModule viewModuleParam, FitnessProgressModule fitnessProgressModuleParam, FitnessLibraryNavigationModule fitnessLibraryNavigationModuleParam, ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.viewModule = viewModuleParam;
            this.fitnessLibraryNavigationModule = fitnessLibraryNavigationModuleParam;
            this.fitnessProgressModule = fitnessProgressModuleParam;

        }

        /**
         * Static because it reads none of the component's fields. Each call returns a new
         * repository with its own CoachClientMapper, so repositories handed to different
         * presenters or interactors are never the same object.
         */
        public static CoachClientRepository createCoachClientRepository() {
            CoachClientRepository coachClientRepository = new CoachClientRepository();
            coachClientRepository.mapper = new CoachClientMapper();
            return coachClientRepository;
        }

        /**
         * The medical-info repository gets its own nested CoachClientRepository from the static
         * builder above. That nested repository is a different object from any
         * CoachClientRepository built for the same card, for example those given to
         * MedicalInfoDataMapper or MedicalInfoFactory in injectIntakeCard.
         */
        public static MedicalInfoRepository createMedicalInfoRepository() {
            MedicalInfoRepository medicalInfoRepository = new MedicalInfoRepository();
            medicalInfoRepository.mapper = new MedicalInfoMapper();
            medicalInfoRepository.coachClientRepository = createCoachClientRepository();
            return medicalInfoRepository;
        }

        /**
         * Builds a full Navigator graph on every call, and dozens of inject methods call it. Each
         * caller therefore pays for a fresh UserDetails, an ExternalActionHandler with its own
         * AnalyticsInteractor, a display-density interactor with its own ActivityFactory, a
         * video-workout navigator and an autologin URL generator. Steps run top to bottom. A
         * NullPointerException from any application-component check leaves the half-built
         * Navigator unreturned, and the calling inject method stops with the target only partly
         * filled.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            // The activity comes from the view module, so this Navigator starts screens from the
            // activity that hosts the injected view, not from an application context.
            navigator.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            navigator.userDetails = createUserDetails();
            // provideExternalActionHandler also builds an AnalyticsInteractor, which in turn
            // builds ClubFeatures and a GoalRetrieveInteractor. This one assignment therefore
            // creates several more UserDetails objects.
            navigator.externalActionHandler = provideExternalActionHandler();
            // The brand colors are only checked to be present, not stored.
            Preconditions.checkNotNullFromComponent(applicationComponent.getPrimaryColor());
            Preconditions.checkNotNullFromComponent(applicationComponent.getAccentColor());
            // The density interactor carries an ActivityFactory that needs speed, distance and
            // weight units. If any of the three is null on the application component, Navigator
            // creation throws here, even for screens that never use density settings.
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            NavigatorVideoWorkout navigatorVideoWorkout = new NavigatorVideoWorkout();
            // The video-workout navigator reads the activity through a second factory call instead
            // of reusing the value assigned to the outer Navigator, so both navigators act on the
            // same screen.
            navigatorVideoWorkout.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            navigator.videoWorkoutNavigator = navigatorVideoWorkout;

            FirebaseRemoteConfigInteractor firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
            createClubFeatures();
            AutologinUrlGenerator autologinUrlGenerator = new AutologinUrlGenerator();
            // The autologin generator uses the application component's context(), not
            // applicationContext(). The null check runs before the assignment, so a null context
            // throws before the generator is attached to the navigator.
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            autologinUrlGenerator.context = context;
            autologinUrlGenerator.userDetails = createUserDetails();
            navigator.autologinUrlGenerator = autologinUrlGenerator;

            return navigator;
        }

        /**
         * A device descriptor made of ClubFeatures, the app PackageManager, UserDetails and
         * ResourceRetriever. The NeoHealth, Polar, Myzone, Garmin and other-Bluetooth builders in
         * this class all follow this shape and differ only in assignment order. A null
         * PackageManager or ResourceRetriever makes every one of them throw.
         */
        public final NeoHealthOnyx createNeoHealthOnyx() {
            NeoHealthOnyx neoHealthOnyx = new NeoHealthOnyx();
            neoHealthOnyx.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthOnyx.packageManager = packageManager;
            neoHealthOnyx.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthOnyx.resourceRetriever = resourceRetriever;
            return neoHealthOnyx;
        }

        /**
         * Called by createNeoHealthOnyxSeController, the device-connection widget and the progress
         * bottom bar, and each call gives its caller a separate instance.
         */
        public final NeoHealthOnyxSe createNeoHealthOnyxSe() {
            NeoHealthOnyxSe neoHealthOnyxSe = new NeoHealthOnyxSe();
            neoHealthOnyxSe.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthOnyxSe.packageManager = packageManager;
            neoHealthOnyxSe.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthOnyxSe.resourceRetriever = resourceRetriever;
            return neoHealthOnyxSe;
        }

        /**
         * createBluetoothDeviceHeartRateInteractor calls this twice. The interactor and its
         * NeoHealthGoHeartRateController therefore hold two different NeoHealthGo objects, and
         * state stored on one is not seen through the other.
         */
        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo neoHealthGo = new NeoHealthGo();
            neoHealthGo.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthGo.packageManager = packageManager;
            neoHealthGo.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthGo.resourceRetriever = resourceRetriever;
            return neoHealthGo;
        }

        /**
         * Same four fields as the other device builders; ResourceRetriever is checked and assigned
         * before UserDetails is built.
         */
        public final NeoHealthBeat createNeoHealthBeat() {
            NeoHealthBeat neoHealthBeat = new NeoHealthBeat();
            neoHealthBeat.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthBeat.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthBeat.resourceRetriever = resourceRetriever;
            neoHealthBeat.userDetails = createUserDetails();
            return neoHealthBeat;
        }

        /**
         * The toolbar takes both brand colors. Primary is read and assigned first, so a null
         * accent color throws after primaryColor is already on the toolbar and leaves it half
         * injected.
         */
        @Override
        public final void injectBrandAwareToolbar(BrandAwareToolbar brandAwareToolbar) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareToolbar.primaryColor = primaryColor;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            brandAwareToolbar.accentColor = accentColor;
        }

        /**
         * The loader needs only the primary color, so an app component with a null accent color
         * can still inject it.
         */
        @Override
        public final void injectBrandAwareLoader(BrandAwareLoader brandAwareLoader) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareLoader.primaryColor = primaryColor;
        }

        /**
         * Only the primary color is read; compare injectBrandAwareOutlinedChip, which needs both
         * colors.
         */
        @Override
        public final void injectBrandAwareChip(BrandAwareChip brandAwareChip) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareChip.primaryColor = primaryColor;
        }

        /**
         * Accent is assigned before primary here, the reverse of the toolbar, so a null primary
         * color leaves accentColor already set.
         */
        @Override
        public final void injectBrandAwareRadioButtonView(BrandAwareRadioButtonView brandAwareRadioButtonView) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            brandAwareRadioButtonView.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareRadioButtonView.primaryColor = primaryColor;
        }

        /**
         * Every item view gets its own AchievementCardBus instance. This component never hands the
         * same bus object to two targets, so any link between the item views and the card
         * presenter's bus depends on the bus class itself.
         */
        @Override
        public final void injectAchievementCardItemView(AchievementCardItemView achievementCardItemView) {
            achievementCardItemView.bus = new AchievementCardBus();
        }

        /**
         * Builds the calendar widget's presenter chain. CalendarWidgetInteractor combines three
         * sources: video workouts, diary activities and diary events, each with its own
         * UserDetails and mappers. The accent color is set on the widget first, so a later null
         * check failing anywhere in the chain leaves the widget with accentColor set and presenter
         * still unset.
         */
        @Override
        public final void injectCalendarWidget(CalendarWidget calendarWidget) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            calendarWidget.accentColor = accentColor;
            CalendarWidgetPresenter calendarWidgetPresenter = new CalendarWidgetPresenter();
            // The presenter's lifecycle is the one the view module supplies, so the presenter is
            // bound to the hosting screen rather than to the application.
            calendarWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            CalendarWidgetInteractor calendarWidgetInteractor = new CalendarWidgetInteractor();
            createUserDetails();

            // The video-workout source loads thumbnails through its own ImageLoader, which
            // requires the application context and PlatformUrl to be non-null.
            DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            diaryVideoWorkoutItemInteractor.userDetails = createUserDetails();
            diaryVideoWorkoutItemInteractor.imageLoader = createImageLoader();
            calendarWidgetInteractor.diaryVideoWorkoutItemInteractor = diaryVideoWorkoutItemInteractor;

            // Diary activities are read through this repository. DiaryDayInfoMapper turns stored
            // activities into day summaries and needs a GPS path interactor for distance figures.
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            diaryDayInfoMapper.resourceRetriever = resourceRetriever;
            diaryDayInfoMapper.userDetails = createUserDetails();
            // The path interactor has its own UserDetails and a DistanceConverter that builds yet
            // another UserDetails. Distance formatting here does not share state with the
            // StatisticsCard or other views.
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            trainingSessionGpsPathInteractor.distanceConverter = provideDistanceConverter();
            diaryDayInfoMapper.pathInteractor = trainingSessionGpsPathInteractor;

            diaryActivityItemRepository.mapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            calendarWidgetInteractor.diaryActivityItemRepository = diaryActivityItemRepository;
            DiaryEventItemInteractor diaryEventItemInteractor = new DiaryEventItemInteractor();
            diaryEventItemInteractor.diaryEventItemMapper = new DiaryEventItemMapper();
            diaryEventItemInteractor.userDetails = createUserDetails();
            new ActivityRepository().activityMapper = createActivityMapper();
            // The event interactor maps activities through ActivityDataMapper around a fresh
            // ActivityMapper. That mapper requires speed, distance and weight units, so events
            // fail to wire if any unit is missing.
            ActivityDataMapper activityDataMapper = new ActivityDataMapper();
            activityDataMapper.activityMapper = createActivityMapper();
            diaryEventItemInteractor.activityDataMapper = activityDataMapper;
            calendarWidgetInteractor.diaryEventItemInteractor = diaryEventItemInteractor;
            // The interactor, the widget and the presenter's navigator each end up with separate
            // ClubFeatures objects built from the same context.
            calendarWidgetInteractor.clubFeatures = createClubFeatures();
            calendarWidgetPresenter.calendarWidgetInteractor = calendarWidgetInteractor;
            calendarWidgetPresenter.dateFormatter = new DateFormatter();
            // createNavigator builds a whole navigator graph used only by this presenter.
            calendarWidgetPresenter.navigator = createNavigator();
            // ResourceRetriever is read again from the application component for the presenter,
            // not reused from the mapper above; both reads go through their own null check.
            ResourceRetriever presenterResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(presenterResourceRetriever);
            calendarWidgetPresenter.resourceRetriever = presenterResourceRetriever;
            calendarWidget.presenter = calendarWidgetPresenter;
            calendarWidget.userDetails = createUserDetails();
            calendarWidget.clubFeatures = createClubFeatures();
            // The widget gets the AppCompatActivity variant, while navigators in this method get
            // the plain activity; both come from the same view module.
            calendarWidget.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
        }

        /**
         * The card model fetches challenges through a fresh ChallengeRequester. Presenter and card
         * each get separate UserDetails and ClubFeatures, so per-object state set on one is not
         * visible through the other.
         */
        @Override
        public final void injectChallengeCard(ChallengeCard challengeCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            challengeCard.accentColor = accentColor;
            ChallengeCardPresenter challengeCardPresenter = new ChallengeCardPresenter();
            challengeCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ChallengeCardModel challengeCardModel = new ChallengeCardModel();
            challengeCardModel.userDetails = createUserDetails();
            // createChallengeRequester delegates to challengeRequester(), which builds both an
            // ApiClient and a FitnessApiClient. The latter comes with its own
            // MonolithRetrofitFactory and credential providers.
            challengeCardModel.challengeRequester = createChallengeRequester();
            challengeCardPresenter.challengeCardModel = challengeCardModel;
            challengeCardPresenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            challengeCardPresenter.resourceRetriever = resourceRetriever;
            challengeCardPresenter.userDetails = createUserDetails();
            challengeCardPresenter.clubFeatures = createClubFeatures();
            challengeCard.presenter = challengeCardPresenter;
            challengeCard.userDetails = createUserDetails();
            challengeCard.clubFeatures = createClubFeatures();
        }

        /**
         * The product card presenter loads club member credits through
         * ClubMemberCreditApiRequester, which sends its calls through a CoachApiClient. The card
         * and the presenter get separate UserDetails, and the card keeps its own Navigator for
         * navigation.
         */
        @Override
        public final void injectClubMemberProductCard(ClubMemberProductCard clubMemberProductCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            clubMemberProductCard.accentColor = accentColor;
            ClubMemberProductCardPresenter clubMemberProductCardPresenter = new ClubMemberProductCardPresenter();
            clubMemberProductCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            clubMemberCreditApiRequester.mapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.historyItemMapper = new ClubMemberCreditHistoryItemMapper();
            // Each CoachApiClient built in this class gets its own MonolithRetrofitFactory. That
            // includes a UserCredentialsProvider, an ActAsOtherAccountProvider and networking
            // providers, so no two cards share one.
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            clubMemberCreditApiRequester.apiClient = coachApiClient;
            clubMemberProductCardPresenter.creditRequester = clubMemberCreditApiRequester;

            clubMemberProductCardPresenter.userDetails = createUserDetails();
            new MemberPermissionsRepository();
            // The presenter's coach-client repository is a new object with its own
            // CoachClientMapper.
            clubMemberProductCardPresenter.coachClientRepository = createCoachClientRepository();
            createClubFeatures();
            // A second ClubMemberCreditMapper for the presenter, separate from the one inside the
            // requester; both are built with no dependencies.
            clubMemberProductCardPresenter.creditMapper = new ClubMemberCreditMapper();
            clubMemberProductCard.presenter = clubMemberProductCardPresenter;
            clubMemberProductCard.userDetails = createUserDetails();
            clubMemberProductCard.navigator = createNavigator();
        }

        /**
         * Coach product card: the presenter needs only a lifecycle, resources and a new
         * CoachDetailsBus. Skills, profile-header and contact-info cards each receive their own
         * CoachDetailsBus object.
         */
        @Override
        public final void injectCoachProductsCard(CoachProductsCard coachProductsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            coachProductsCard.accentColor = accentColor;
            CoachProductsCardPresenter coachProductsCardPresenter = new CoachProductsCardPresenter();
            coachProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            coachProductsCardPresenter.resourceRetriever = resourceRetriever;
            coachProductsCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachProductsCard.presenter = coachProductsCardPresenter;
        }

        /**
         * List items get a new ImageLoader and a new ClubFinderBus per holder, the same pair
         * injectClubFinderSearchServiceItemViewHolder gives its holder.
         */
        @Override
        public final void injectClubFinderListItemViewHolder(ClubFinderListItemViewHolder clubFinderListItemViewHolder) {
            clubFinderListItemViewHolder.imageLoader = createImageLoader();
            clubFinderListItemViewHolder.clubFinderBus = new ClubFinderBus();
        }

        @Override
        public final void injectActivityListItemViewHolder(ActivityListItemViewHolder activityListItemViewHolder) {
            activityListItemViewHolder.imageLoader = createImageLoader();
        }

        /**
         * The presenter and image loader are assigned before the accent color is read. A null
         * accent color throws after the holder already has its presenter and loader.
         */
        @Override
        public final void injectCommunityComposeItemViewHolder(CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder communityComposeItemViewHolder) {
            CommunityComposeItemPresenter communityComposeItemPresenter = new CommunityComposeItemPresenter();
            communityComposeItemPresenter.userDetails = createUserDetails();
            communityComposeItemPresenter.navigator = createNavigator();
            communityComposeItemPresenter.homeCommunityBus = new HomeCommunityBus();
            communityComposeItemViewHolder.presenter = communityComposeItemPresenter;
            communityComposeItemViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            communityComposeItemViewHolder.accentColor = accentColor;
        }

        /**
         * The banner holder needs only the AppCompatActivity from the view module; nothing from
         * the application component is read.
         */
        @Override
        public final void injectCustomHomeScreenItemBannerViewHolder(CustomHomeScreenItemBannerDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
        }

        /**
         * The workout bus is created locally and handed only to this holder. Other workout-related
         * holders and presenters in this class each build their own WorkoutBus.
         */
        @Override
        public final void injectWorkoutPreviewViewHolder(WorkoutPreviewViewHolder workoutPreviewViewHolder) {
            workoutPreviewViewHolder.imageLoader = createImageLoader();
            WorkoutBus workoutBus = new WorkoutBus();
            workoutPreviewViewHolder.workoutBus = workoutBus;
        }

        @Override
        public final void injectSelectedCoachClientViewHolder(SelectedCoachClientAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * Device connection rows take only the primary color.
         */
        @Override
        public final void injectDeviceConnectionViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            viewHolder.primaryColor = primaryColor;
        }

        /**
         * The general Navigator is assigned to the devicesNavigator field. The getClass() call on
         * the navigation module throws NullPointerException if that module is null; otherwise the
         * Navigator is used unchanged.
         */
        @Override
        public final void injectHabitWeekWidgetView(HabitWeekWidgetView habitWeekWidgetView) {
            Navigator navigator = createNavigator();
            fitnessLibraryNavigationModule.getClass();
            habitWeekWidgetView.devicesNavigator = navigator;
        }

        /**
         * The habits week presenter combines habit data from provideHabitInteractor with
         * activities done for habits. Those activities come from a HabitActivityRepository whose
         * mapper wraps an ActivityMapper, so all three unit settings must be non-null.
         */
        @Override
        public final void injectHabitsWeekOverviewWidget(HabitsWeekOverviewWidget habitsWeekOverviewWidget) {
            HabitsWeekOverviewWidgetPresenter habitsWeekOverviewWidgetPresenter = new HabitsWeekOverviewWidgetPresenter();
            habitsWeekOverviewWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            habitsWeekOverviewWidgetPresenter.clubFeatures = createClubFeatures();
            HabitWeekInteractor habitWeekInteractor = new HabitWeekInteractor();
            habitWeekInteractor.habitInteractor = provideHabitInteractor();
            HabitActivityRepository habitActivityRepository = new HabitActivityRepository();
            habitActivityRepository.userDetails = createUserDetails();
            HabitActivityMapper habitActivityMapper = new HabitActivityMapper();
            habitActivityMapper.activityMapper = createActivityMapper();
            habitActivityRepository.mapper = habitActivityMapper;
            habitWeekInteractor.habitActivityRepository = habitActivityRepository;
            habitsWeekOverviewWidgetPresenter.habitWeekInteractor = habitWeekInteractor;
            // NavigatorHabits needs only the activity, read again from the view module.
            NavigatorHabits navigatorHabits = new NavigatorHabits();
            navigatorHabits.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            habitsWeekOverviewWidgetPresenter.navigatorHabits = navigatorHabits;
            habitsWeekOverviewWidget.presenter = habitsWeekOverviewWidgetPresenter;
        }

        /**
         * Both fields come from different components: primary color from the application
         * component, activity from the view module.
         */
        @Override
        public final void injectGpsPathMapView(GpsPathMapView gpsPathMapView) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            gpsPathMapView.primaryColor = primaryColor;
            gpsPathMapView.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
        }

        /**
         * The nutrition history presenter fetches items through NutritionHistoryRequester, which
         * uses an ApiClient and a dedicated response parser. Navigation goes through
         * FoodAppNavigator rather than the plain Navigator, and the card and presenter get
         * separate UserDetails.
         */
        @Override
        public final void injectNutritionHistoryCard(NutritionHistoryCard nutritionHistoryCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            nutritionHistoryCard.accentColor = accentColor;
            NutritionHistoryCardPresenter nutritionHistoryCardPresenter = new NutritionHistoryCardPresenter();
            nutritionHistoryCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            NutritionHistoryRetrieveInteractor nutritionHistoryRetrieveInteractor = new NutritionHistoryRetrieveInteractor();
            NutritionHistoryRequester nutritionHistoryRequester = new NutritionHistoryRequester();
            nutritionHistoryRequester.apiClient = createApiClient();
            nutritionHistoryRequester.apiResponseParser = new NutritionHistoryItemApiResponseParser();
            nutritionHistoryRetrieveInteractor.requester = nutritionHistoryRequester;
            nutritionHistoryRetrieveInteractor.userDetails = createUserDetails();
            nutritionHistoryCardPresenter.retrieveInteractor = nutritionHistoryRetrieveInteractor;
            nutritionHistoryCardPresenter.dateFormatter = new DateFormatter();
            // provideFoodAppNavigator builds its own Navigator, ExternalActionHandler,
            // BecomeProController and UserDetails. This single assignment therefore creates
            // several more full graphs.
            nutritionHistoryCardPresenter.navigator = provideFoodAppNavigator();
            nutritionHistoryCardPresenter.userDetails = createUserDetails();
            nutritionHistoryCard.presenter = nutritionHistoryCardPresenter;
            nutritionHistoryCard.userDetails = createUserDetails();
            nutritionHistoryCard.clubFeatures = createClubFeatures();
        }

        /**
         * The keyboard controller comes from the application component and must be non-null. The
         * scroll helper is a new object per view and takes no dependencies.
         */
        @Override
        public final void injectStrengthEditorView(StrengthEditorView strengthEditorView) {
            SoftKeyboardController keyboardController = applicationComponent.getSoftKeyboardController();
            Preconditions.checkNotNullFromComponent(keyboardController);
            strengthEditorView.keyboardController = keyboardController;
            AdjustResizeKeyboardScrollViewHelper adjustResizeKeyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
            strengthEditorView.keyboardScrollViewHelper = adjustResizeKeyboardScrollViewHelper;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            strengthEditorView.accentColor = accentColor;
        }

        /**
         * Client list rows only need an ImageLoader; each holder gets its own.
         */
        @Override
        public final void injectCoachClientListAdapterViewHolder(CoachClientListAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * The presenter gets a fresh ProfilePickerBus and UserDetails. The card's ImageLoader is
         * built after the presenter is attached, so a null PlatformUrl leaves the card with a
         * presenter but no loader.
         */
        @Override
        public final void injectCoachUserProfileCard(CoachUserProfileCard coachUserProfileCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            coachUserProfileCard.accentColor = accentColor;
            CoachUserProfilePresenter coachUserProfilePresenter = new CoachUserProfilePresenter();
            coachUserProfilePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            coachUserProfilePresenter.profilePickerBus = new ProfilePickerBus();
            coachUserProfilePresenter.userDetails = createUserDetails();
            coachUserProfileCard.presenter = coachUserProfilePresenter;
            coachUserProfileCard.imageLoader = createImageLoader();
        }

        /**
         * Each search-group row gets its own SearchGroupsBus and ImageLoader.
         */
        @Override
        public final void injectSearchGroupsItemViewHolder(SearchGroupsItemAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            viewHolder.groupsBus = new SearchGroupsBus();
        }

        /**
         * Receives the same fields as injectStreamItemBaseViewHolder plus a Navigator and a video
         * thumbnail requester. The deeplink handler, presenter and report presenter are each built
         * by separate calls, so they share no Navigator, UserDetails or ClubFeatures.
         */
        @Override
        public final void injectStreamItemDefaultViewHolder(StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder streamItemDefaultViewHolder) {
            streamItemDefaultViewHolder.deeplinkHandler = createDeeplinkHandler();
            streamItemDefaultViewHolder.imageLoader = createImageLoader();
            streamItemDefaultViewHolder.userDetails = createUserDetails();
            streamItemDefaultViewHolder.clubFeatures = createClubFeatures();
            streamItemDefaultViewHolder.presenter = createStreamItemBasePresenter();
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            streamItemDefaultViewHolder.accentColor = accentColor;
            streamItemDefaultViewHolder.reportPresenter = createReportPresenter();
            streamItemDefaultViewHolder.navigator = createNavigator();
            VimeoMetaDetailRequester vimeoMetaDetailRequester = new VimeoMetaDetailRequester();
            // The requester is completed by HttpRequester_MembersInjector.injectDependencies
            // before the holder receives it; nothing else is set on it in this method.
            HttpRequester_MembersInjector.injectDependencies(vimeoMetaDetailRequester);
            streamItemDefaultViewHolder.vimeoThumbnailRequester = vimeoMetaDetailRequester;
            provideExternalActionHandler();
        }

        /**
         * Combines a microservices networking factory with a monolith Retrofit factory. Each
         * factory builds its own UserCredentialsProvider and ActAsOtherAccountProvider, so one
         * RetrofitApiClient carries two of each.
         */
        public final RetrofitApiClient createRetrofitApiClient() {
            RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
            retrofitApiClient.microservicesNetworkingFactory = createMicroservicesNetworkingFactory();
            retrofitApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            return retrofitApiClient;
        }

        /**
         * The navigation FAB takes only the accent color.
         */
        @Override
        public final void injectBrandAwareNavigationFab(BrandAwareNavigationFab brandAwareNavigationFab) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            brandAwareNavigationFab.accentColor = accentColor;
        }

        /**
         * Tip cards take only the primary color.
         */
        @Override
        public final void injectTipCard(TipCard tipCard) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            tipCard.primaryColor = primaryColor;
        }

        /**
         * The accent color is set before createNavigator runs, so a failure while building the
         * Navigator leaves the card colored but without navigation.
         */
        @Override
        public final void injectJoinedGroupsCard(JoinedGroupsCard joinedGroupsCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            joinedGroupsCard.accentColor = accentColor;
            joinedGroupsCard.navigator = createNavigator();
        }

        /**
         * HistoryCardModel reads through HistoryCardRepository and HistoryCardMapper. The
         * presenter's HistoryCardBus is a different object from the buses given to
         * HistoryCardItemView in injectHistoryCardItemView.
         */
        @Override
        public final void injectHistoryCard(HistoryCard historyCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            historyCard.accentColor = accentColor;
            HistoryCardPresenter historyCardPresenter = new HistoryCardPresenter();
            historyCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            HistoryCardModel historyCardModel = new HistoryCardModel();
            HistoryCardRepository historyCardRepository = new HistoryCardRepository();
            historyCardRepository.mapper = new HistoryCardMapper();
            historyCardRepository.userDetails = createUserDetails();
            historyCardModel.repository = historyCardRepository;
            historyCardPresenter.model = historyCardModel;
            historyCardPresenter.bus = new HistoryCardBus();
            historyCardPresenter.navigator = createNavigator();
            historyCard.presenter = historyCardPresenter;
            historyCard.userDetails = createUserDetails();
            historyCard.clubFeatures = createClubFeatures();
        }

        /**
         * Unlike most builders here, the context comes from viewModule.context, not the
         * application component. The dialog factory and lifecycle also come from the view module,
         * so the presenter belongs to the hosting screen. Reports are sent through a
         * RetrofitApiClient rather than ApiClient.
         */
        public final ReportPresenter createReportPresenter() {
            ReportPresenter reportPresenter = new ReportPresenter();
            ViewModule viewModule = this.viewModule;
            reportPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // Read straight from the module's public field rather than through a provides factory;
            // a null view context throws NullPointerException before any further object is built.
            Context context = viewModule.context;
            Preconditions.checkNotNullFromComponent(context);
            reportPresenter.context = context;
            reportPresenter.dialogFactory = provideDialogFactory();
            reportPresenter.apiClient = createRetrofitApiClient();
            reportPresenter.userDetails = createUserDetails();
            return reportPresenter;
        }

        /**
         * Accent is read and assigned before primary; a null primary color leaves accentColor
         * already set.
         */
        @Override
        public final void injectBrandAwareOutlinedChip(BrandAwareOutlinedChip brandAwareOutlinedChip) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            brandAwareOutlinedChip.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareOutlinedChip.primaryColor = primaryColor;
        }

        /**
         * Only a duration formatter is needed; it has its own ResourceRetriever reference checked
         * for null.
         */
        @Override
        public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
            cardioDataCollectionView.durationFormatter = provideDurationFormatter();
        }

        /**
         * The steps indicator takes only the primary color.
         */
        @Override
        public final void injectBrandAwareStepsProgressIndicator(BrandAwareStepsProgressIndicator brandAwareStepsProgressIndicator) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            brandAwareStepsProgressIndicator.primaryColor = primaryColor;
        }

        /**
         * The address presenter needs only a ResourceRetriever. No lifecycle is given, unlike the
         * bank form presenter in injectCoachClientBankForm.
         */
        @Override
        public final void injectCoachClientAddressForm(CoachClientAddressForm coachClientAddressForm) {
            ClientAddressPresenter clientAddressPresenter = new ClientAddressPresenter();
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            clientAddressPresenter.resourceRetriever = resourceRetriever;
            coachClientAddressForm.presenter = clientAddressPresenter;
        }

        /**
         * Same four-field device shape as the NeoHealth builders, reading PackageManager before
         * ResourceRetriever.
         */
        public final PolarDevice createPolarDevice() {
            PolarDevice polarDevice = new PolarDevice();
            polarDevice.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            polarDevice.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            polarDevice.resourceRetriever = resourceRetriever;
            polarDevice.userDetails = createUserDetails();
            return polarDevice;
        }

        /**
         * The location presenter is built with no dependencies; the card also gets the plain
         * activity from the view module.
         */
        @Override
        public final void injectClubLocationCard(ClubLocationCard clubLocationCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            clubLocationCard.accentColor = accentColor;
            clubLocationCard.presenter = new ClubLocationItemPresenter();
            clubLocationCard.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
        }

        @Override
        public final void injectChallengeLeaderboardHeaderItemViewHolder(ChallengeLeaderboardHeaderItemViewHolder challengeLeaderboardHeaderItemViewHolder) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            challengeLeaderboardHeaderItemViewHolder.primaryColor = primaryColor;
            // The accent color is null-checked but not stored. A null accent color still stops
            // injection after primaryColor is set and before the image loader, UserDetails and
            // Navigator are assigned.
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            challengeLeaderboardHeaderItemViewHolder.imageLoader = createImageLoader();
            challengeLeaderboardHeaderItemViewHolder.userDetails = createUserDetails();
            challengeLeaderboardHeaderItemViewHolder.navigator = createNavigator();
        }

        /**
         * Empty-state views take only the primary color.
         */
        @Override
        public final void injectNoContentView(NoContentView noContentView) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            noContentView.primaryColor = primaryColor;
        }

        /**
         * The scanner dialog gets a controller from createNeoHealthOnyxSeController. That
         * controller carries its own NeoHealthOnyxSe, measurement bus and UserDetails, so they
         * differ from the objects the bond interactor or connections widget hold.
         */
        @Override
        public final void injectOnyxSeDeviceScannerDialog(OnyxSeDeviceScannerDialog onyxSeDeviceScannerDialog) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            onyxSeDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(dimensionConverter);
            onyxSeDeviceScannerDialog.dimensionConverter = dimensionConverter;
            onyxSeDeviceScannerDialog.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
        }

        /**
         * Fallback descriptor for open Bluetooth devices, with the same four fields as the named
         * device builders.
         */
        public final OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
            OtherOpenBluetoothDevice otherOpenBluetoothDevice = new OtherOpenBluetoothDevice();
            otherOpenBluetoothDevice.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            otherOpenBluetoothDevice.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            otherOpenBluetoothDevice.resourceRetriever = resourceRetriever;
            otherOpenBluetoothDevice.userDetails = createUserDetails();
            return otherOpenBluetoothDevice;
        }

        /**
         * The muscle-groups presenter only receives a lifecycle. The view gets the plain activity
         * and the primary color, and the primary color is assigned last.
         */
        @Override
        public final void injectMuscleGroupsView(MuscleGroupsView muscleGroupsView) {
            ViewModule viewModule = this.viewModule;
            muscleGroupsView.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            MuscleGroupsUsedPresenter muscleGroupsUsedPresenter = new MuscleGroupsUsedPresenter();
            muscleGroupsUsedPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            new MuscleGroupsUsedInteractor();
            createActivityDefinitionRepository();
            ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            muscleGroupsView.presenter = muscleGroupsUsedPresenter;
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            muscleGroupsView.primaryColor = primaryColor;
        }

        /**
         * The account navigation card and its presenter are wired together with a feedback-options
         * presenter. The presenter gets a CoachProfileRequester over its own CoachApiClient and,
         * separately, its own CoachProfileMapper. The feedback presenter gets a ClubRepository and
         * a DialogFactory, distinct from the card's DialogFactory.
         */
        @Override
        public final void injectAccountNavigationCard(AccountNavigationCard accountNavigationCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            accountNavigationCard.accentColor = accentColor;
            AccountNavigationCardPresenter accountNavigationCardPresenter = new AccountNavigationCardPresenter();
            ViewModule viewModule = this.viewModule;
            accountNavigationCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            accountNavigationCardPresenter.userDetails = createUserDetails();
            accountNavigationCardPresenter.clubFeatures = createClubFeatures();
            accountNavigationCardPresenter.navigator = createNavigator();
            // NetworkDetector is built on the application context, so its checks are not tied to
            // this activity.
            accountNavigationCardPresenter.networkDetector = createNetworkDetector();
            accountNavigationCardPresenter.coachMembershipInteractor = new CoachMembershipInteractor();
            CoachProfileRequester coachProfileRequester = new CoachProfileRequester();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            coachProfileRequester.apiClient = coachApiClient;
            // The requester's mapper and the presenter's coachProfileMapper are two separate
            // CoachProfileMapper objects, each with its own UserDetails.
            CoachProfileMapper coachProfileMapper = new CoachProfileMapper();
            coachProfileMapper.userDetails = createUserDetails();
            coachProfileRequester.mapper = coachProfileMapper;
            accountNavigationCardPresenter.coachProfileRequester = coachProfileRequester;
            CoachProfileMapper coachProfileMapper2 = new CoachProfileMapper();
            coachProfileMapper2.userDetails = createUserDetails();
            accountNavigationCardPresenter.coachProfileMapper = coachProfileMapper2;
            accountNavigationCard.presenter = accountNavigationCardPresenter;
            accountNavigationCard.dialogFactory = provideDialogFactory();
            FeedbackOptionsPresenter feedbackOptionsPresenter = new FeedbackOptionsPresenter();
            feedbackOptionsPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            feedbackOptionsPresenter.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            feedbackOptionsPresenter.externalActionHandler = provideExternalActionHandler();
            feedbackOptionsPresenter.dialogFactory = provideDialogFactory();
            feedbackOptionsPresenter.userDetails = createUserDetails();
            feedbackOptionsPresenter.clubRepository = createClubRepository();
            // Runs only after every field of the feedback presenter above is assigned, so any
            // further setup done by the members injector sees a fully populated presenter.
            FeedbackOptionsPresenter_MembersInjector.inject(feedbackOptionsPresenter);
            accountNavigationCard.feedbackOptionsPresenter = feedbackOptionsPresenter;
        }

        /**
         * Pace split rows get the duration formatter before the primary color, so a null primary
         * color leaves the formatter set but not userDetails.
         */
        @Override
        public final void injectPaceSplitItemView(PaceSplitItemView paceSplitItemView) {
            paceSplitItemView.durationFormatter = provideDurationFormatter();
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            paceSplitItemView.primaryColor = primaryColor;
            paceSplitItemView.userDetails = createUserDetails();
        }

        /**
         * Unlike the Onyx SE scanner dialog, this dialog only receives colors and a
         * DimensionConverter; no device controller is attached.
         */
        @Override
        public final void injectBleDeviceScannerDialog(BLEDeviceScannerDialog bLEDeviceScannerDialog) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            bLEDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(dimensionConverter);
            bLEDeviceScannerDialog.dimensionConverter = dimensionConverter;
        }

        /**
         * Uses applicationContext() rather than context(), so the detector is independent of the
         * activity.
         */
        public final NetworkDetector createNetworkDetector() {
            NetworkDetector networkDetector = new NetworkDetector();
            Context context = this.applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            networkDetector.context = context;
            return networkDetector;
        }

        /**
         * Tile items need only an ImageLoader.
         */
        @Override
        public final void injectCustomHomeScreenItemTileViewHolder(CustomHomeScreenItemTileDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * The muscle-group selector presenter needs a lifecycle and ResourceRetriever; nothing
         * else is wired.
         */
        @Override
        public final void injectRotatingSelectMuscleGroupView(RotatingSelectMuscleGroupView rotatingSelectMuscleGroupView) {
            SelectMuscleGroupPresenter selectMuscleGroupPresenter = new SelectMuscleGroupPresenter();
            selectMuscleGroupPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            selectMuscleGroupPresenter.resourceRetriever = resourceRetriever;
            rotatingSelectMuscleGroupView.presenter = selectMuscleGroupPresenter;
        }

        /**
         * The statistics presenter formats distances with the app DistanceUnit and a
         * DistanceConverter. It loads figures through StatisticsCardRetrieveInteractor, which
         * wraps a UserProfileRequester. Card and presenter each get separate ClubFeatures and
         * UserDetails.
         */
        @Override
        public final void injectStatisticsCard(StatisticsCard statisticsCard) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            statisticsCard.accentColor = accentColor;
            StatisticsCardPresenter statisticsCardPresenter = new StatisticsCardPresenter();
            statisticsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            // DistanceUnit is read once for the presenter; a null unit throws after accentColor is
            // on the card.
            DistanceUnit distanceUnit = applicationComponent.distanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit);
            statisticsCardPresenter.distanceUnit = distanceUnit;
            statisticsCardPresenter.distanceConverter = provideDistanceConverter();
            statisticsCardPresenter.clubFeatures = createClubFeatures();
            statisticsCardPresenter.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            statisticsCardPresenter.resourceRetriever = resourceRetriever;
            StatisticsCardRetrieveInteractor statisticsCardRetrieveInteractor = new StatisticsCardRetrieveInteractor();
            statisticsCardRetrieveInteractor.userProfileRequester = createUserProfileRequester();
            statisticsCardPresenter.statisticsCardRetrieveInteractor = statisticsCardRetrieveInteractor;
            statisticsCard.presenter = statisticsCardPresenter;
            statisticsCard.userDetails = createUserDetails();
            statisticsCard.clubFeatures = createClubFeatures();
        }

        /**
         * Overloaded with the VideoWorkoutViewHolder variant; Java picks the overload from the
         * argument's declared type. This one only attaches a new AchievementBus.
         */
        @Override
        public final void injectViewHolder(AchievementViewHolder achievementViewHolder) {
            achievementViewHolder.bus = new AchievementBus();
        }

        /**
         * Same device shape as the other builders; used by the heart-rate interactor, the
         * connections widget and the device connection sheet.
         */
        public final NeoHealthPulse createNeoHealthPulse() {
            NeoHealthPulse neoHealthPulse = new NeoHealthPulse();
            neoHealthPulse.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthPulse.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthPulse.resourceRetriever = resourceRetriever;
            neoHealthPulse.userDetails = createUserDetails();
            return neoHealthPulse;
        }

        /**
         * Active connection rows take only the primary color.
         */
        @Override
        public final void injectActiveConnectionsViewHolder(ActiveConnectionsAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            viewHolder.primaryColor = primaryColor;
        }

        /**
         * The image loader is set before the accent color is read.
         */
        @Override
        public final void injectWorkoutImageViewHolder(WorkoutEditorImagesAdapter.WorkoutImageViewHolder workoutImageViewHolder) {
            workoutImageViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            workoutImageViewHolder.accentColor = accentColor;
        }

        /**
         * The coach selector gets UserDetails and a preferences mapper built with no dependencies.
         */
        @Override
        public final void injectMyCoachSelectorView(MyCoachSelectorView myCoachSelectorView) {
            myCoachSelectorView.userDetails = createUserDetails();
            myCoachSelectorView.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        }

        /**
         * The explore presenter reads challenges through ChallengeExploreItemInteractor over a
         * fresh ChallengeRequester, and reports through its own AnalyticsInteractor.
         */
        @Override
        public final void injectChallengeExploreCard(ChallengeExploreCard challengeExploreCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            challengeExploreCard.accentColor = accentColor;
            ChallengeExploreCardPresenter challengeExploreCardPresenter = new ChallengeExploreCardPresenter();
            challengeExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ChallengeExploreItemInteractor challengeExploreItemInteractor = new ChallengeExploreItemInteractor();
            challengeExploreItemInteractor.challengeRequester = createChallengeRequester();
            challengeExploreItemInteractor.userDetails = createUserDetails();
            challengeExploreCardPresenter.interactor = challengeExploreItemInteractor;
            challengeExploreCardPresenter.navigator = createNavigator();
            challengeExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            challengeExploreCard.presenter = challengeExploreCardPresenter;
            challengeExploreCard.userDetails = createUserDetails();
            challengeExploreCard.clubFeatures = createClubFeatures();
        }

        /**
         * The controller uses context(), not applicationContext(). It gets a new NeoHealthOnyxSe
         * and a new NeoHealthOnyxMeasurementBus on every call, so two controllers never share a
         * measurement bus object.
         */
        public final NeoHealthOnyxSeController createNeoHealthOnyxSeController() {
            NeoHealthOnyxSeController controller = new NeoHealthOnyxSeController();
            Context context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            controller.context = context;
            controller.neoHealthOnyxSe = createNeoHealthOnyxSe();
            controller.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
            controller.userDetails = createUserDetails();
            new WeightConverter();
            return controller;
        }

        /**
         * Comment rows get a StreamItemDetailBus, display helpers, a BlockUserInteractor and a
         * ReportPresenter that depends on the view module's context.
         */
        @Override
        public final void injectStreamItemDetailCommentItemViewHolder(StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder streamItemDetailCommentItemViewHolder) {
            streamItemDetailCommentItemViewHolder.streamItemDetailBus = new StreamItemDetailBus();
            streamItemDetailCommentItemViewHolder.imageLoader = createImageLoader();
            streamItemDetailCommentItemViewHolder.userDetails = createUserDetails();
            streamItemDetailCommentItemViewHolder.clubFeatures = createClubFeatures();
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            streamItemDetailCommentItemViewHolder.accentColor = accentColor;
            streamItemDetailCommentItemViewHolder.blockUserInteractor = new BlockUserInteractor();
            streamItemDetailCommentItemViewHolder.reportPresenter = createReportPresenter();
        }

        /**
         * Coach profile rows need only an ImageLoader.
         */
        @Override
        public final void injectCoachProfileViewHolder(CoachOverviewAdapter.CoachProfileViewHolder coachProfileViewHolder) {
            coachProfileViewHolder.imageLoader = createImageLoader();
        }

        /**
         * Rounded buttons take only the accent color.
         */
        @Override
        public final void injectBrandAwareRoundedButton(BrandAwareRoundedButton button) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            button.accentColor = color;
        }

        /**
         * The video-workout overload of injectViewHolder; it attaches only an ImageLoader.
         */
        @Override
        public final void injectViewHolder(VideoWorkoutViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectDiaryDayVideoWorkoutDelegateAdapter(DiaryDayVideoWorkoutDelegateAdapter adapter) {
            // The primary color is checked but not kept. adapter.getClass() throws
            // NullPointerException for a null adapter before imageLoader is assigned.
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            adapter.getClass();
            adapter.imageLoader = createImageLoader();
            createActivityDefinitionRepository();
        }

        /**
         * Sub-header views take only the primary color.
         */
        @Override
        public final void injectBrandAwareSubHeaderView(BrandAwareSubHeaderView view) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            view.primaryColor = color;
        }

        /**
         * The intake presenter reads medical info through IntakeModel, builds new entries with
         * MedicalInfoFactory, and links goals through CoachClientGoalInteractor. The model, data
         * mapper, factory and goal interactor each get their own MedicalInfoRepository or
         * CoachClientRepository objects; none of them are shared.
         */
        @Override
        public final void injectIntakeCard(IntakeCard card) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            IntakePresenter presenter = new IntakePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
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
            // The presenter and the client goal interactor each get a separate
            // GoalRetrieveInteractor with its own ClubGoalRepository.
            presenter.goalInteractor = provideGoalRetrieveInteractor();
            CoachClientGoalInteractor interactor = new CoachClientGoalInteractor();
            interactor.medicalInfoRepository = createMedicalInfoRepository();
            interactor.goalRetrieveInteractor = provideGoalRetrieveInteractor();
            presenter.clientGoalInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
        }

        /**
         * Assigns no field on the holder. It builds an ImageLoader, dereferences the holder twice
         * and checks the accent color, so it can throw NullPointerException but leaves the holder
         * unchanged.
         */
        @Override
        public final void injectClubDetailServiceItemViewHolder(ClubDetailServiceItemViewHolder holder) {
            createImageLoader();
            holder.getClass();
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            holder.getClass();
        }

        /**
         * Overload for the activity-module bottom sheet; the common-package sheet of the same
         * simple name is handled by injectMonthCalendarBottomSheetContent with a fully qualified
         * parameter.
         */
        @Override
        public final void injectMonthCalendarBottomSheetContent(MonthCalendarBottomSheetContent content) {
            content.userDetails = createUserDetails();
            content.dateFormatter = new DateFormatter();
            content.clubFeatures = createClubFeatures();
        }

        /**
         * Parses full user profiles and compact user entries. The profile mapper and the requester
         * each get their own UserDetails, and requests go through a fresh ApiClient.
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
         * The fitness-app presenter keeps the primary color itself, while the card keeps the
         * accent color. provideClubRepository delegates to clubRepository(), so the presenter gets
         * a new ClubRepository.
         */
        @Override
        public final void injectFitnessAppCard(FitnessAppCard card) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            FitnessAppCardPresenter presenter = new FitnessAppCardPresenter();
            presenter.navigator = createNavigator();
            presenter.clubRepository = provideClubRepository();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            presenter.primaryColor = primaryColor;
            card.presenter = presenter;
            card.clubFeatures = createClubFeatures();
            card.imageLoader = createImageLoader();
        }

        /**
         * The event explore presenter pulls schedule events through ScheduleRetrieveInteractor and
         * ScheduleRequester. The requester holds both an ApiClient and a RetrofitApiClient.
         * ScheduleEventMapper looks up activity definitions through its own repository. The card's
         * adapter gets a separate ImageLoader.
         */
        @Override
        public final void injectEventExploreCard(EventExploreCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            EventExploreCardPresenter presenter = new EventExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            EventExploreItemInteractor interactor = new EventExploreItemInteractor();
            ScheduleRetrieveInteractor scheduleRetrieveInteractor = new ScheduleRetrieveInteractor();
            ScheduleRequester scheduleRequester = new ScheduleRequester();
            scheduleRequester.apiClient = createApiClient();
            new ScheduleApiResponseParser();
            new ScheduleEventApiResponseParser();
            // Only the event-detail parser is stored on the requester; date handling uses a
            // DateFormatter created with no dependencies.
            scheduleRequester.eventDetailApiResponseParser = new ScheduleEventDetailApiResponseParser();
            scheduleRequester.dateFormatter = new DateFormatter();
            scheduleRequester.retrofitApiClient = createRetrofitApiClient();
            scheduleRetrieveInteractor.scheduleRequester = scheduleRequester;
            interactor.scheduleRetrieveInteractor = scheduleRetrieveInteractor;
            ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
            scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor.scheduleEventMapper = scheduleEventMapper;
            interactor.userDetails = createUserDetails();
            interactor.clubFeatures = createClubFeatures();
            presenter.interactor = interactor;
            presenter.navigator = createNavigator();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
            card.clubFeatures = createClubFeatures();
            EventExploreCardAdapter adapter = new EventExploreCardAdapter();
            adapter.imageLoader = createImageLoader();
            card.adapter = adapter;
        }

        /**
         * The navigation item gets the accent color and its own AnalyticsInteractor.
         */
        @Override
        public final void injectNavigationItemView(NavigationItemView view) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            view.accentColor = color;
            view.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Nutrition history rows need only the DimensionConverter.
         */
        @Override
        public final void injectNutritionHistoryItemView(NutritionHistoryItemView view) {
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(dimensionConverter);
            view.dimensionConverter = dimensionConverter;
        }

        /**
         * The most-called builder. Each call makes a new UserDetails from the application
         * component's context() and ResourceRetriever plus its own WeightConverter. Context is
         * checked before ResourceRetriever, so with both null the context check is the one that
         * throws. Since nothing is cached, one injection such as injectDevicesConnectionsWidget
         * creates many separate UserDetails objects.
         */
        public final UserDetails createUserDetails() {
            UserDetails details = new UserDetails();
            ApplicationComponent applicationComponent = this.applicationComponent;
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
         * The note card presenter needs only a lifecycle.
         */
        @Override
        public final void injectActivityNoteCard(ActivityNoteCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            ActivityNoteCardPresenter presenter = new ActivityNoteCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            card.presenter = presenter;
        }

        /**
         * The skills presenter gets a lifecycle and a fresh CoachDetailsBus. The card gets both
         * brand colors, with accent read first and primary read after the presenter is attached.
         */
        @Override
        public final void injectCoachSkillsCard(CoachSkillsCard card) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            CoachSkillsCardPresenter presenter = new CoachSkillsCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            presenter.coachDetailsBus = new CoachDetailsBus();
            card.presenter = presenter;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            card.primaryColor = primaryColor;
        }

        /**
         * The holder keeps the primary color and a new ActivityHistoryBus; the list-item holder in
         * injectActivityHistoryListItemViewHolder gets a different bus object.
         */
        @Override
        public final void injectActivityHistoryGraphItemViewHolder(ActivityHistoryGraphItemViewHolder holder) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            holder.primaryColor = color;
            createUserDetails();
            holder.activityHistoryBus = new ActivityHistoryBus();
        }

        /**
         * The image loader is assigned first, then a ResourceRetriever read directly from the
         * application component.
         */
        @Override
        public final void injectDiaryDayEventViewHolder(DiaryDayEventDelegateAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
            createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            holder.resourceRetriever = retriever;
        }

        /**
         * The ActivityFactory is given activity definitions, an activity repository, the three
         * unit settings, UserDetails and two calculators. There are two ActivityDurationCalculator
         * objects: one inside ActivityCalorieCalculator and one set directly on the factory. The
         * interactor then gets its own UserDetails and ResourceRetriever.
         */
        public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
            TrainingSettingsDisplayDensityInteractor interactor = new TrainingSettingsDisplayDensityInteractor();
            ActivityFactory factory = new ActivityFactory();
            factory.definitionRepository = createActivityDefinitionRepository();
            ActivityRepository repository = new ActivityRepository();
            repository.activityMapper = createActivityMapper();
            factory.activityRepository = repository;
            ApplicationComponent applicationComponent = this.applicationComponent;
            // Units are checked in the order speed, distance, weight, so the first missing one
            // decides which NullPointerException is thrown.
            SpeedUnit speedUnit = applicationComponent.speedUnit();
            Preconditions.checkNotNullFromComponent(speedUnit);
            factory.speedUnit = speedUnit;
            DistanceUnit distanceUnit = applicationComponent.distanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit);
            factory.distanceUnit = distanceUnit;
            WeightUnit weightUnit = applicationComponent.weightUnit();
            Preconditions.checkNotNullFromComponent(weightUnit);
            factory.weightUnit = weightUnit;
            factory.userDetails = createUserDetails();
            ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
            calculator.userDetails = createUserDetails();
            calculator.weightConverter = new WeightConverter();
            calculator.durationCalculator = new ActivityDurationCalculator();
            factory.activityCalorieCalculator = calculator;
            factory.activityDurationCalculator = new ActivityDurationCalculator();
            interactor.activityFactory = factory;
            interactor.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            return interactor;
        }

        /**
         * History list rows get the primary color, a new ActivityHistoryBus and ClubFeatures.
         */
        @Override
        public final void injectActivityHistoryListItemViewHolder(ActivityHistoryListItemViewHolder holder) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            holder.primaryColor = color;
            holder.activityHistoryBus = new ActivityHistoryBus();
            holder.clubFeatures = createClubFeatures();
        }

        /**
         * The completed-workout view gets an audio player bound to the view module's activity,
         * NavigatorExternalDevices as its navigator, and a summary-options interactor. It also
         * gets a Bluetooth heart-rate interactor and NetworkDetector. Two DurationFormatter
         * objects are created: one for the interactor and one for the view.
         */
        @Override
        public final void injectWorkoutCompletedView(WorkoutCompletedView view) {
            view.audioPlayer = createActivityAudioPlayer();
            view.activityDurationCalculator = new ActivityDurationCalculator();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            view.primaryColor = color;
            // NavigatorExternalDevices is used here instead of Navigator; it needs only
            // ClubFeatures and an ExternalActionHandler.
            NavigatorExternalDevices devices = new NavigatorExternalDevices();
            devices.clubFeatures = createClubFeatures();
            devices.externalActionHandler = provideExternalActionHandler();
            view.navigator = devices;
            view.userDetails = createUserDetails();
            TrainingSummaryOptionsInteractor interactor = new TrainingSummaryOptionsInteractor();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor.resourceRetriever = retriever;
            interactor.activityDurationCalculator = new ActivityDurationCalculator();
            interactor.durationFormatter = provideDurationFormatter();
            interactor.userDetails = createUserDetails();
            view.trainingSummaryOptionsInteractor = interactor;
            view.clubFeatures = createClubFeatures();
            // This one call builds seven device descriptors, a second NeoHealthGo for the Go
            // controller, two heart-rate controllers and several contexts.
            view.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
            view.networkDetector = createNetworkDetector();
            view.durationFormatter = provideDurationFormatter();
        }

        /**
         * The Fitzone promotion view gets only UserDetails and an ImageLoader.
         */
        @Override
        public final void injectFitzonePromotionView(FitzonePromotionView view) {
            view.userDetails = createUserDetails();
            view.imageLoader = createImageLoader();
        }

        /**
         * Add-day rows get a new WorkoutEditorBus and the accent color.
         */
        @Override
        public final void injectWorkoutEditorAddDayItemViewHolder(WorkoutEditorAddDayItemViewHolder holder) {
            holder.bus = new WorkoutEditorBus();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            holder.accentColor = color;
        }

        /**
         * The shared presenter for stream items. The like and likers interactors each build their
         * own MessageRequester and SocialUpdateRequester, so four requesters and their API clients
         * are created per presenter. The presenter also gets a coach-client data mapper and
         * repository, analytics and a BlockUserInteractor.
         */
        public final StreamItemBasePresenter createStreamItemBasePresenter() {
            StreamItemBasePresenter presenter = new StreamItemBasePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            presenter.navigator = createNavigator();
            StreamItemLikeInteractor interactor = new StreamItemLikeInteractor();
            interactor.messageRequester = createMessageRequester();
            interactor.socialUpdateRequester = createSocialUpdateRequester();
            presenter.likeInteractor = interactor;
            // The likers interactor needs resources and UserDetails for display, unlike the like
            // interactor, which only sends requests.
            StreamItemLikersInteractor interactor1 = new StreamItemLikersInteractor();
            interactor1.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            interactor1.resourceRetriever = retriever;
            interactor1.socialUpdateRequester = createSocialUpdateRequester();
            interactor1.messageRequester = createMessageRequester();
            presenter.likersInteractor = interactor1;
            new DateFormatter();
            presenter.userDetails = createUserDetails();
            CoachClientDataMapper mapper = new CoachClientDataMapper();
            mapper.mapper = new CoachClientMapper();
            presenter.coachClientDataMapper = mapper;
            presenter.coachClientRepository = createCoachClientRepository();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.blockUserInteractor = new BlockUserInteractor();
            return presenter;
        }

        /**
         * The coach profile header presenter gets a lifecycle, a fresh CoachDetailsBus and
         * ClubFeatures; the card gets an ImageLoader assigned last.
         */
        @Override
        public final void injectCoachProfileHeaderCard(CoachProfileHeaderCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            CoachProfileHeaderCardPresenter presenter = new CoachProfileHeaderCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            presenter.coachDetailsBus = new CoachDetailsBus();
            presenter.clubFeatures = createClubFeatures();
            card.presenter = presenter;
            card.imageLoader = createImageLoader();
        }

        /**
         * Circled-character widgets take only the primary color.
         */
        @Override
        public final void injectBrandAwareCircledCharacter(BrandAwareCircledCharacter character) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(color);
            character.primaryColor = color;
        }

        /**
         * Pro subscription cards take only the accent color.
         */
        @Override
        public final void injectProSubscriptionCard(ProSubscriptionCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
        }

        @Override
        public final void injectGroupCardMoreItemViewHolder(GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder holder) {
            new WorkoutBus();
            // holder.getClass() throws NullPointerException for a null holder before any field is
            // assigned.
            holder.getClass();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(color);
            holder.accentColor = color;
            holder.navigator = createNavigator();
        }

        /**
         * Builds social-update requests with list and detail parsers plus compact user parsing.
         * Unlike the message requester it gets no UserDetails or RetrofitApiClient.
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
         * The selected-client image presenter gets resources, UserDetails and a Navigator used as
         * its coach navigator. The dimension converter is checked but not stored, so a null one
         * stops injection before the presenter is built further.
         */
        @Override
        public final void injectClientImage(CoachSelectedClientImage image) {
            CoachSelectedClientImagePresenter presenter = new CoachSelectedClientImagePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ApplicationComponent applicationComponent = this.applicationComponent;
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            createImageLoader();
            Navigator navigator = createNavigator();
            // Throws if the navigation module is null; otherwise the Navigator built above becomes
            // the coach navigator.
            this.fitnessLibraryNavigationModule.getClass();
            presenter.coachNavigator = navigator;
            presenter.userDetails = createUserDetails();
            image.presenter = presenter;
            image.imageLoader = createImageLoader();
        }

        /**
         * ResourceRetriever is checked inline by the value checkNotNullFromComponent returns. The
         * ActAsOtherAccountProvider brings its own DevSettingsModel, so each ApiClient has a
         * separate provider.
         */
        public final ApiClient createApiClient() {
            ApiClient apiClient = new ApiClient();
            apiClient.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            apiClient.apiErrorHandler = new ApiErrorHandler();
            apiClient.actAsOtherAccountProvider = createActAsOtherAccountProvider();
            return apiClient;
        }

        /**
         * The constructor takes the application context, checked inline. UserDetails, ClubFeatures
         * and a GoalRetrieveInteractor are then assigned. The goal interactor builds another
         * ClubFeatures, so each analytics interactor reaches at least two ClubFeatures objects.
         */
        public final AnalyticsInteractor createAnalyticsInteractor() {
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(Preconditions.checkNotNullFromComponent(applicationComponent.applicationContext()));
            analyticsInteractor.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = createClubFeatures();
            analyticsInteractor.goalRetrieveInteractor = provideGoalRetrieveInteractor();
            return analyticsInteractor;
        }

        /**
         * The three unit settings are read in the order speed, distance, weight; the first null
         * one throws.
         */
        public final ActivityMapper createActivityMapper() {
            ActivityMapper activityMapper = new ActivityMapper();
            activityMapper.speedUnit = Preconditions.checkNotNullFromComponent(applicationComponent.speedUnit());
            activityMapper.distanceUnit = Preconditions.checkNotNullFromComponent(applicationComponent.distanceUnit());
            activityMapper.weightUnit = Preconditions.checkNotNullFromComponent(applicationComponent.weightUnit());
            return activityMapper;
        }

        /**
         * Definitions are mapped with an ActivityDefinitionMapper that has its own UserDetails.
         */
        public final ActivityDefinitionRepository createActivityDefinitionRepository() {
            ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
            ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
            activityDefinitionMapper.userDetails = createUserDetails();
            activityDefinitionRepository.mapper = activityDefinitionMapper;
            return activityDefinitionRepository;
        }

        /**
         * ResourceRetriever is read twice, once for AudioPreferences and once for the player. The
         * activity comes from the view module, so the player belongs to the hosting screen.
         * AssetManager must be non-null as well.
         */
        public final ActivityAudioPlayer createActivityAudioPlayer() {
            ActivityAudioPlayer activityAudioPlayer = new ActivityAudioPlayer();
            AudioPreferences audioPreferences = new AudioPreferences();
            audioPreferences.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            activityAudioPlayer.audioPreferences = audioPreferences;
            activityAudioPlayer.assetManager = Preconditions.checkNotNullFromComponent(applicationComponent.assetManager());
            activityAudioPlayer.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            activityAudioPlayer.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            activityAudioPlayer.durationFormatter = provideDurationFormatter();
            return activityAudioPlayer;
        }

        /**
         * Each provider gets its own DevSettingsModel built with no dependencies.
         */
        public final ActAsOtherAccountProvider createActAsOtherAccountProvider() {
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            actAsOtherAccountProvider.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            return actAsOtherAccountProvider;
        }

                /**
                 * Reached through injectListItemViewHolder. The holder gets a DateFormatter and a
                 * BodyMetricValueUnitFormatter that builds its own unit-system converter.
                 */
                public final void injectProgressDetailListItemViewHolder(ProgressDetailListItemDelegateAdapter.ViewHolder it) {
            it.dateFormatter = new DateFormatter();
            it.bodyMetricValueUnitFormatter = createBodyMetricValueUnitFormatter();
        }

        @Override
        public final void injectSliderView(SliderView it) {
            // Sliders take only the primary color, checked inline.
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        @Override
        public final void injectActivityPlayerCountdown(ActivityPlayerCountdown it) {
            // The countdown gets its own ActivityAudioPlayer, separate from any player built for
            // other views on the same screen.
            it.audioPlayer = createActivityAudioPlayer();
        }

        @Override
        public final void injectBrandAwareBaseDialog(BrandAwareBaseDialog it) {
            // Accent color is assigned before DimensionConverter is checked.
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.dimensionConverter = Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        @Override
        public final void injectBrandAwareEditText(BrandAwareEditText it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        @Override
        public final void injectBrandAwareToggleOption(BrandAwareToggleOption it) {
            // Primary is assigned before accent.
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        /**
         * The weight dialog gets the accent color, UserDetails and a separate WeightConverter,
         * distinct from the one inside UserDetails.
         */
        @Override
        public final void injectUserWeightDialogFragment(UserWeightDialogFragment it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.userDetails = createUserDetails();
            it.weightConverter = new WeightConverter();
        }

        @Override
        public final void injectBrandAwareTabLayout(BrandAwareTabLayout it) {
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            it.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
        }

        /**
         * The history presenter reads past activities through ActivityHistoryInteractor over its
         * own ActivityRepository. It navigates with NavigatorActivityUI bound to the view module's
         * activity. The view gets UserDetails, a DurationFormatter and the primary color, in that
         * order.
         */
        @Override
        public final void injectActivityDetailHistoryView(ActivityDetailHistoryView it) {
            ActivityDetailHistoryPresenter activityDetailHistoryPresenter = new ActivityDetailHistoryPresenter();
            activityDetailHistoryPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ActivityHistoryInteractor activityHistoryInteractor = new ActivityHistoryInteractor();
            ActivityRepository activityRepository = new ActivityRepository();
            activityRepository.activityMapper = createActivityMapper();
            activityHistoryInteractor.activityRepository = activityRepository;
            activityHistoryInteractor.userDetails = createUserDetails();
            activityDetailHistoryPresenter.historyInteractor = activityHistoryInteractor;
            NavigatorActivityUI navigatorActivityUI = new NavigatorActivityUI();
            navigatorActivityUI.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            activityDetailHistoryPresenter.navigator = navigatorActivityUI;
            it.presenter = activityDetailHistoryPresenter;
            it.userDetails = createUserDetails();
            it.durationFormatter = provideDurationFormatter();
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        @Override
        public final void injectSpeedElevationGraphView(SpeedElevationGraphView it) {
            it.userDetails = createUserDetails();
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            it.distanceConverter = provideDistanceConverter();
            it.durationFormatter = provideDurationFormatter();
        }

        @Override
        public final void injectWorkoutEditorDayItemViewHolder(WorkoutEditorDayItemViewHolder it) {
            it.bus = new WorkoutEditorBus();
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            // DimensionConverter is checked after the bus and accent color are set, but not
            // stored.
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
        }

        @Override
        public final void injectCalendarDayViewHolder(CalendarDayViewHolder it) {
            it.bus = new CalendarPageBus();
            createUserDetails();
            // The context is checked but not stored; a null context still throws after the bus is
            // set and before primaryColor is assigned.
            Preconditions.checkNotNullFromComponent(applicationComponent.context());
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        /**
         * User list rows get an ImageLoader and a new UserListBus.
         */
        @Override
        public final void injectUserListItemViewHolder(UserListItemViewHolder it) {
            it.imageLoader = createImageLoader();
            it.userListBus = new UserListBus();
        }

        /**
         * Leaderboard user rows get an ImageLoader, a Navigator and UserDetails.
         */
        @Override
        public final void injectChallengeLeaderboardUserItemViewHolder(ChallengeLeaderboardUserItemViewHolder it) {
            it.imageLoader = createImageLoader();
            it.navigator = createNavigator();
            it.userDetails = createUserDetails();
        }

        /**
         * The disconnect presenter gets a CoachClientDisconnectInteractor. That interactor holds a
         * ClubMemberCoachesRequester over its own CoachApiClient, a data mapper and a
         * CoachClientRepository. The presenter gets a second CoachClientRepository, so the two
         * repository objects are distinct.
         */
        @Override
        public final void injectDisconnectClientCard(DisconnectClientCard it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.clubFeatures = createClubFeatures();
            DisconnectClientCardPresenter disconnectClientCardPresenter = new DisconnectClientCardPresenter();
            disconnectClientCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            disconnectClientCardPresenter.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            disconnectClientCardPresenter.userDetails = createUserDetails();
            disconnectClientCardPresenter.networkDetector = createNetworkDetector();
            CoachClientDisconnectInteractor coachClientDisconnectInteractor = new CoachClientDisconnectInteractor();
            coachClientDisconnectInteractor.coachClientRepository = createCoachClientRepository();
            ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            clubMemberCoachesRequester.apiClient = coachApiClient;
            coachClientDisconnectInteractor.clubMemberCoachesRequester = clubMemberCoachesRequester;
            CoachClientDataMapper coachClientDataMapper = new CoachClientDataMapper();
            coachClientDataMapper.mapper = new CoachClientMapper();
            coachClientDisconnectInteractor.coachClientDataMapper = coachClientDataMapper;
            disconnectClientCardPresenter.disconnectInteractor = coachClientDisconnectInteractor;
            disconnectClientCardPresenter.coachClientRepository = createCoachClientRepository();
            it.presenter = disconnectClientCardPresenter;
            it.imageLoader = createImageLoader();
            it.dialogFactory = provideDialogFactory();
        }

        /**
         * The bottom-bar presenter gets a lifecycle, resources, a Navigator and UserDetails. The
         * dimension converter is checked but not stored.
         */
        @Override
        public final void injectBottomBar(CoachSelectedClientBottomBar it) {
            CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = new CoachSelectedClientBottomBarPresenter();
            coachSelectedClientBottomBarPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
            coachSelectedClientBottomBarPresenter.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            createImageLoader();
            coachSelectedClientBottomBarPresenter.navigator = createNavigator();
            this.fitnessLibraryNavigationModule.getClass();
            coachSelectedClientBottomBarPresenter.userDetails = createUserDetails();
            it.presenter = coachSelectedClientBottomBarPresenter;
        }

        /**
         * Same credit-requester setup as injectClubMemberProductCard. Here the presenter gets no
         * CoachClientRepository, and the card itself keeps ClubFeatures.
         */
        @Override
        public final void injectHomeMeProductsCard(HomeMeProductsCard it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            HomeMeProductsCardPresenter homeMeProductsCardPresenter = new HomeMeProductsCardPresenter();
            homeMeProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            clubMemberCreditApiRequester.mapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.historyItemMapper = new ClubMemberCreditHistoryItemMapper();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            clubMemberCreditApiRequester.apiClient = coachApiClient;
            homeMeProductsCardPresenter.creditApiRequester = clubMemberCreditApiRequester;
            homeMeProductsCardPresenter.userDetails = createUserDetails();
            new MemberPermissionsRepository();
            createCoachClientRepository();
            createClubFeatures();
            homeMeProductsCardPresenter.creditMapper = new ClubMemberCreditMapper();
            homeMeProductsCardPresenter.navigator = createNavigator();
            it.presenter = homeMeProductsCardPresenter;
            it.userDetails = createUserDetails();
            it.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectDiaryDayHeaderViewHolder(DiaryDayHeaderDelegateAdapter.ViewHolder it) {
            // Diary day headers take only the accent color.
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        /**
         * Unlike injectCalendarDayViewHolder, this holder stores the context it checks, along with
         * ClubFeatures, a new ActivityCalendarPageBus and the accent color.
         */
        @Override
        public final void injectActivityCalendarDayViewHolder(ActivityCalendarDayViewHolder it) {
            it.activityCalendarPageBus = new ActivityCalendarPageBus();
            it.clubFeatures = createClubFeatures();
            createUserDetails();
            it.context = Preconditions.checkNotNullFromComponent(applicationComponent.context());
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        /**
         * Connection rows take only the primary color.
         */
        @Override
        public final void injectConnectionListItemViewHolder(ConnectionListItemViewHolder it) {
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        @Override
        public final void injectTouchWorkoutDetailHeaderItemViewHolder(TouchWorkoutDetailHeaderItemViewHolder it) {
            // Only resourceRetriever is assigned. The AppCompatActivity and accent color are read
            // and checked, and it.getClass() throws for a null holder after resourceRetriever is
            // already set.
            it.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.getClass();
        }

        /**
         * The set row gets the accent color, the keyboard controller and the lifecycle, so it can
         * follow the screen's lifecycle.
         */
        @Override
        public final void injectStrengthSetRowView(StrengthSetRowView it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.softKeyboardController = Preconditions.checkNotNullFromComponent(applicationComponent.softKeyboardController());
            it.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
        }

        /**
         * The club view presenter keeps the primary color and a new ClubRepository; the view keeps
         * the accent color, an ImageLoader and its own UserDetails.
         */
        @Override
        public final void injectAccountClubView(AccountClubView it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            AccountClubViewPresenter accountClubViewPresenter = new AccountClubViewPresenter();
            accountClubViewPresenter.navigator = createNavigator();
            accountClubViewPresenter.userDetails = createUserDetails();
            accountClubViewPresenter.clubRepository = createClubRepository();
            accountClubViewPresenter.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            accountClubViewPresenter.clubFeatures = createClubFeatures();
            it.presenter = accountClubViewPresenter;
            it.imageLoader = createImageLoader();
            it.userDetails = createUserDetails();
        }

        /**
         * FAB menus take only the accent color.
         */
        @Override
        public final void injectBrandAwareFabMenu(BrandAwareFabMenu it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        /**
         * Primary color is read last, after the Navigator and ClubFeatures are assigned.
         */
        @Override
        public final void injectProPromotionCard(ProPromotionCard it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.navigator = createNavigator();
            it.userDetails = createUserDetails();
            it.clubFeatures = createClubFeatures();
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        @Override
        public final void injectHabitIntroductionDialog(HabitIntroductionDialog it) {
            // Sets no field; a null accent color or a null dialog still throws
            // NullPointerException.
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            it.getClass();
        }

        /**
         * The steps adapter takes only the primary color.
         */
        @Override
        public final void injectDiaryDayStepsDelegateAdapter(DiaryDayStepsDelegateAdapter it) {
            it.primaryColor = Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
        }

        /**
         * The achievement presenter loads achievements from AchievementRepository. Its mapper
         * combines an instance mapper and a definition mapper. The presenter also gets
         * AchievementInstanceDataMapper, a new AchievementCardBus and a new SyncBus; the card bus
         * is a different object from those given to AchievementCardItemView.
         */
        @Override
        public final void injectAchievementCard(AchievementCard it) {
            it.accentColor = Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            AchievementCardPresenter achievementCardPresenter = new AchievementCardPresenter();
            achievementCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            AchievementRepository achievementRepository = new AchievementRepository();
            AchievementMapper achievementMapper = new AchievementMapper();
            achievementMapper.instanceMapper = new AchievementInstanceMapper();
            achievementMapper.definitionMapper = new AchievementDefinitionMapper();
            achievementRepository.mapper = achievementMapper;
            achievementCardPresenter.achievementRepository = achievementRepository;
            achievementCardPresenter.dataMapper = new AchievementInstanceDataMapper();
            achievementCardPresenter.resourceRetriever = Preconditions.checkNotNullFromComponent(applicationComponent.resourceRetriever());
            achievementCardPresenter.cardBus = new AchievementCardBus();
            achievementCardPresenter.syncBus = new SyncBus();
            achievementCardPresenter.navigator = createNavigator();
            achievementCardPresenter.clubFeatures = createClubFeatures();
            it.presenter = achievementCardPresenter;
        }

        @Override
        public final void injectClubSharingButton(ClubSharingButton it) {
            // The sharing button only needs the screen lifecycle.
            it.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
        }

        /**
         * Pairs a DurationFormatter with a unit-system converter. That converter builds a
         * DistanceConverter, a definition repository and UserDetails of its own.
         */
        public final BodyMetricValueUnitFormatter createBodyMetricValueUnitFormatter() {
            BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
            bodyMetricValueUnitFormatter.durationFormatter = provideDurationFormatter();
            bodyMetricValueUnitFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            return bodyMetricValueUnitFormatter;
        }

        @Override
        public final void injectDiaryDayActivitiesViewHolder(DiaryDayActivitiesDelegateAdapter.ViewHolder viewHolder) {
            // The primary color is assigned before the ImageLoader is built.
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            viewHolder.primaryColor = primaryColor;
            viewHolder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectHabitCompletedDialog(HabitCompletedDialog dialog) {
            // Sets nothing on the dialog; only the accent color is checked.
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
        }

        @Override
        public final void injectBrandAwareNumberPicker(BrandAwareNumberPicker picker) {
            // The picker gets the accent color and the keyboard controller, in that order.
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            picker.accentColor = accentColor;
            SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
            Preconditions.checkNotNullFromComponent(softKeyboardController);
            picker.softKeyboardController = softKeyboardController;
        }

        @Override
        public final void injectDiaryDayGpsPathDelegateAdapter(DiaryDayGpsPathDelegateAdapter adapter) {
            // The primary color is checked but not kept. The adapter gets a DurationFormatter, a
            // GPS path interactor with its own DistanceConverter, and a NetworkDetector on the
            // application context.
            Preconditions.checkNotNullFromComponent(applicationComponent.primaryColor());
            createImageLoader();
            adapter.durationFormatter = provideDurationFormatter();
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            trainingSessionGpsPathInteractor.distanceConverter = provideDistanceConverter();
            adapter.pathInteractor = trainingSessionGpsPathInteractor;
            adapter.networkDetector = createNetworkDetector();
        }

        /**
         * Converts body metrics between unit systems. It gets its own WeightConverter,
         * DistanceConverter, definition repository and UserDetails, so every converter is
         * independent.
         */
        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter = new BodyMetricUnitSystemConverter();
            bodyMetricUnitSystemConverter.weightConverter = new WeightConverter();
            bodyMetricUnitSystemConverter.distanceConverter = provideDistanceConverter();
            bodyMetricUnitSystemConverter.repository = createBodyMetricDefinitionRepository();
            bodyMetricUnitSystemConverter.userDetails = createUserDetails();
            return bodyMetricUnitSystemConverter;
        }

        /**
         * The syncing dialog takes only the accent color.
         */
        @Override
        public final void injectJStyleSyncingDialog(JStyleSyncingDialog dialog) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            dialog.accentColor = accentColor;
        }

        /**
         * The device and connection widget presenter is given a ConnectionOverviewModel split into
         * a device part and an external-connection part. The device part gets nine device
         * descriptors: five NeoHealth, Polar, Garmin, Myzone and other Bluetooth, plus a bond
         * interactor. The external part holds three connection objects with their own
         * ClubFeatures, UserDetails and ResourceRetriever.
         */
        @Override
        public final void injectDevicesConnectionsWidget(DevicesConnectionsWidget widget) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            widget.accentColor = accentColor;
            DevicesConnectionsWidgetPresenter devicesConnectionsWidgetPresenter = new DevicesConnectionsWidgetPresenter();
            devicesConnectionsWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            devicesConnectionsWidgetPresenter.navigator = createNavigator();
            ConnectionOverviewModel connectionOverviewModel = new ConnectionOverviewModel();
            ConnectionDeviceOverviewModel connectionDeviceOverviewModel = new ConnectionDeviceOverviewModel();
            createUserDetails();
            connectionDeviceOverviewModel.neoHealthOnyx = createNeoHealthOnyx();
            connectionDeviceOverviewModel.neoHealthOnyxSe = createNeoHealthOnyxSe();
            connectionDeviceOverviewModel.neoHealthGo = createNeoHealthGo();
            connectionDeviceOverviewModel.neoHealthBeat = createNeoHealthBeat();
            connectionDeviceOverviewModel.neoHealthPulse = createNeoHealthPulse();
            connectionDeviceOverviewModel.polarDevice = createPolarDevice();
            connectionDeviceOverviewModel.garminDevice = provideGarminDevice();
            connectionDeviceOverviewModel.myzoneDevice = createMyzoneDevice();
            connectionDeviceOverviewModel.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            createClubFeatures();
            // The bond interactor builds further Onyx, Onyx SE, Go and Pulse controllers with
            // their own device objects, so the NeoHealthOnyx here and inside the bond interactor
            // are different instances.
            connectionDeviceOverviewModel.bondInteractor = createBluetoothDeviceBondInteractor();
            // The application context is checked but not stored; a null value throws after the
            // whole device model is built.
            Preconditions.checkNotNullFromComponent(applicationComponent.applicationContext());
            connectionOverviewModel.deviceOverviewModel = connectionDeviceOverviewModel;
            ExternalConnectionOverviewModel externalConnectionOverviewModel = new ExternalConnectionOverviewModel();
            GoogleFit googleFit = new GoogleFit();
            googleFit.clubFeatures = createClubFeatures();
            googleFit.userDetails = createUserDetails();
            ResourceRetriever googleFitResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(googleFitResourceRetriever);
            googleFit.resourceRetriever = googleFitResourceRetriever;
            // The permission checker uses context(), not applicationContext().
            PermissionChecker permissionChecker = new PermissionChecker();
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            permissionChecker.context = context;
            googleFit.permissionChecker = permissionChecker;
            externalConnectionOverviewModel.googleFit = googleFit;
            Fitbit fitbit = new Fitbit();
            fitbit.clubFeatures = createClubFeatures();
            fitbit.userDetails = createUserDetails();
            ResourceRetriever fitbitResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(fitbitResourceRetriever);
            fitbit.resourceRetriever = fitbitResourceRetriever;
            externalConnectionOverviewModel.fitbit = fitbit;
            LifeFitness lifeFitness = new LifeFitness();
            lifeFitness.clubFeatures = createClubFeatures();
            lifeFitness.userDetails = createUserDetails();
            ResourceRetriever lifeFitnessResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(lifeFitnessResourceRetriever);
            lifeFitness.resourceRetriever = lifeFitnessResourceRetriever;
            externalConnectionOverviewModel.lifeFitness = lifeFitness;
            connectionOverviewModel.externalConnectionOverviewModel = externalConnectionOverviewModel;
            devicesConnectionsWidgetPresenter.model = connectionOverviewModel;
            devicesConnectionsWidgetPresenter.userDetails = createUserDetails();
            widget.presenter = devicesConnectionsWidgetPresenter;
            // The dialog factory is built last, from the view module's activity, accent color and
            // resources.
            widget.dialogFactory = provideDialogFactory();
        }

        @Override
        public final void injectSettingsNavigationView(SettingsNavigationView settingsNavigationView) {
            // Settings navigation rows take only the primary color.
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            settingsNavigationView.primaryColor = primaryColor;
        }

        @Override
        public final void injectClubOpeninghoursCard(ClubOpeninghoursCard card) {
            // Opening-hours cards take only the accent color.
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            card.accentColor = accentColor;
        }

        /**
         * Each repository gets a new BodyMetricDefinitionMapper with no dependencies.
         */
        public final BodyMetricDefinitionRepository createBodyMetricDefinitionRepository() {
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
            return bodyMetricDefinitionRepository;
        }

        /**
         * The workout history row gets an ImageLoader, resources, a ColorFilterFactory with no
         * dependencies, and a Navigator.
         */
        @Override
        public final void injectWorkoutHistoryItemViewHolder(WorkoutHistoryItemViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            viewHolder.resourceRetriever = resourceRetriever;
            viewHolder.colorFilterFactory = new ColorFilterFactory();
            viewHolder.navigator = createNavigator();
        }

        /**
         * The contact presenter gets an ExternalActionHandler through createExternalActionHandler,
         * which delegates to provideExternalActionHandler. It therefore comes with its own
         * AnalyticsInteractor.
         */
        @Override
        public final void injectClubContactCard(ClubContactCard card) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            card.accentColor = accentColor;
            ClubContactItemPresenter clubContactItemPresenter = new ClubContactItemPresenter();
            clubContactItemPresenter.navigator = createNavigator();
            clubContactItemPresenter.userDetails = createUserDetails();
            clubContactItemPresenter.externalActionHandler = createExternalActionHandler();
            clubContactItemPresenter.clubFeatures = createClubFeatures();
            card.presenter = clubContactItemPresenter;
            card.imageLoader = createImageLoader();
            card.dialogFactory = provideDialogFactory();
        }

        /**
         * Timeline images need only an ImageLoader.
         */
        @Override
        public final void injectActivityPlayerTimelineItemImage(ActivityPlayerTimelineItemImage image) {
            image.imageLoader = createImageLoader();
        }

        /**
         * Builds the progress card presenter. ProgressCardModel reads body metrics through several
         * mappers, each holding its own BodyMetricUnitSystemConverter. The presenter also gets
         * value and delta formatters, two separate Navigators, both brand colors and a bottom-bar
         * presenter with Onyx and Onyx SE descriptors. The card gets a BecomeProController and a
         * chart axis formatter. Every unit-system converter here is a separate instance.
         */
        @Override
        public final void injectProgressCard(ProgressCard progressCard) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            progressCard.accentColor = accentColor;
            ProgressCardPresenter progressCardPresenter = new ProgressCardPresenter();
            ViewModule viewModule = this.viewModule;
            progressCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ProgressCardModel progressCardModel = new ProgressCardModel();
            BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
            bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardModel.bodyMetricMapper = bodyMetricMapper;
            progressCardModel.definitionRepository = createBodyMetricDefinitionRepository();
            BodyMetricRepository bodyMetricRepository = new BodyMetricRepository();
            BodyMetricMapper repositoryMapper = new BodyMetricMapper();
            repositoryMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricRepository.mapper = repositoryMapper;
            progressCardModel.bodyMetricRepository = bodyMetricRepository;
            progressCardModel.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardModel.userDetails = createUserDetails();
            TimeFrameSelector timeFrameSelector = new TimeFrameSelector();
            TimeFrameFactory timeFrameFactory = new TimeFrameFactory();
            // The activity from viewModule.getActivity() is checked but not kept; a null activity
            // throws before the time-frame factory gets its resources.
            Preconditions.checkNotNullFromComponent(viewModule.getActivity());
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            timeFrameFactory.resourceRetriever = resourceRetriever;
            timeFrameSelector.timeframeFactory = timeFrameFactory;
            // Dependencies the selector does not keep are still created and checked.
            new BodyMetricDataMapper();
            new BodyMetricMapper().bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            createUserDetails();
            BodyMetricRepository selectorRepository = new BodyMetricRepository();
            BodyMetricMapper selectorMapper = new BodyMetricMapper();
            selectorMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            selectorRepository.mapper = selectorMapper;
            timeFrameSelector.bodyMetricRepository = selectorRepository;
            timeFrameSelector.userDetails = createUserDetails();
            // Runs only after the selector's factory, repository and UserDetails are set, so the
            // time frames it adds can rely on them.
            TimeFrameSelector_MembersInjector.addTimeFrames(timeFrameSelector);
            progressCardModel.timeFrameSelector = timeFrameSelector;
            ResourceRetriever modelResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(modelResourceRetriever);
            progressCardModel.resourceRetriever = modelResourceRetriever;
            progressCardPresenter.model = progressCardModel;
            progressCardPresenter.valueUnitFormatter = createBodyMetricValueUnitFormatter();
            DeltaValueFormatter deltaValueFormatter = new DeltaValueFormatter();
            deltaValueFormatter.durationFormatter = provideDurationFormatter();
            deltaValueFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardPresenter.deltaValueFormatter = deltaValueFormatter;
            Navigator navigator = createNavigator();
            // proNavigator and progressNavigator are two separately built Navigator objects, even
            // though both come from the same builder.
            progressCardPresenter.proNavigator = navigator;
            progressCardPresenter.progressNavigator = createNavigator();
            AccentColor presenterAccentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(presenterAccentColor);
            progressCardPresenter.accentColor = presenterAccentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            progressCardPresenter.primaryColor = primaryColor;
            createUserDetails();
            createClubFeatures();
            // The bottom bar presenter gets its own Onyx and Onyx SE descriptors, distinct from
            // any used by the body-composition card, and a Navigator and activity of its own.
            FitnessProgressCardBottomBarPresenter bottomBarPresenter = new FitnessProgressCardBottomBarPresenter();
            bottomBarPresenter.neoHealthOnyx = createNeoHealthOnyx();
            bottomBarPresenter.neoHealthOnyxSe = createNeoHealthOnyxSe();
            bottomBarPresenter.navigator = createNavigator();
            ResourceRetriever bottomBarResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(bottomBarResourceRetriever);
            bottomBarPresenter.resourceRetriever = bottomBarResourceRetriever;
            bottomBarPresenter.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            progressCardPresenter.bottomBarPresenter = bottomBarPresenter;
            progressCard.presenter = progressCardPresenter;
            // The BecomeProController brings its own DialogFactory and UserDetails.
            progressCard.becomeProController = createBecomeProController();
            progressCard.userDetails = createUserDetails();
            progressCard.clubFeatures = createClubFeatures();
            // The chart axis formatter wraps a DurationFormatter; the graph holder in
            // injectGraphItemViewHolder builds the same pair separately.
            ChartYAxisDurationFormatter chartYAxisDurationFormatter = new ChartYAxisDurationFormatter();
            chartYAxisDurationFormatter.durationFormatter = provideDurationFormatter();
            progressCard.chartYAxisDurationFormatter = chartYAxisDurationFormatter;
        }

        /**
         * Groups every heart-rate-capable device with the controllers that read from them. The
         * open-Bluetooth controller and the Go heart-rate controller use context(), while the
         * interactor itself keeps applicationContext(). The Go controller holds its own
         * NeoHealthGo, separate from the interactor's.
         */
        public final BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
            BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
            bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
            bluetoothDeviceHeartRateInteractor.neoHealthPulse = createNeoHealthPulse();
            bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
            bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
            bluetoothDeviceHeartRateInteractor.garminDevice = provideGarminDevice();
            bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
            bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            openBluetoothHeartRateController.context = context;
            bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
            NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
            neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
            Context goContext = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(goContext);
            neoHealthGoHeartRateController.context = goContext;
            bluetoothDeviceHeartRateInteractor.neoHealthGoHeartRateController = neoHealthGoHeartRateController;
            Context applicationContext = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(applicationContext);
            bluetoothDeviceHeartRateInteractor.context = applicationContext;
            return bluetoothDeviceHeartRateInteractor;
        }

        /**
         * Content widgets take only the accent color.
         */
        @Override
        public final void injectContentBaseWidget(ContentBaseWidget widget) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            widget.accentColor = accentColor;
        }

        /**
         * The pro status presenter gets a lifecycle, a MemberPermissionsRepository with no
         * dependencies and a CoachClientRepository.
         */
        @Override
        public final void injectClubMemberProStatusCard(ClubMemberProStatusCard card) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            card.accentColor = accentColor;
            ClubMemberProStatusCardPresenter clubMemberProStatusCardPresenter = new ClubMemberProStatusCardPresenter();
            clubMemberProStatusCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            clubMemberProStatusCardPresenter.memberPermissionsRepository = new MemberPermissionsRepository();
            clubMemberProStatusCardPresenter.coachClientRepository = createCoachClientRepository();
            card.presenter = clubMemberProStatusCardPresenter;
            card.userDetails = createUserDetails();
        }

        /**
         * Raised buttons take both colors, accent first.
         */
        @Override
        public final void injectBrandAwareRaisedButton(BrandAwareRaisedButton button) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            button.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            button.primaryColor = primaryColor;
        }

        /**
         * Builds the controllers used when bonding devices. The Onyx controller and its
         * user-profile packet factory each get their own NeoHealthOnyx. The packet factory also
         * needs a non-null WeightUnitSystem. The Go command factory uses applicationContext(),
         * while the interactor keeps context().
         */
        public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
            BluetoothDeviceBondInteractor bluetoothDeviceBondInteractor = new BluetoothDeviceBondInteractor();
            NeoHealthOnyxController neoHealthOnyxController = new NeoHealthOnyxController();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            neoHealthOnyxController.context = context;
            neoHealthOnyxController.neoHealthOnyx = createNeoHealthOnyx();
            NeoHealthOnyxUserProfilePacketFactory neoHealthOnyxUserProfilePacketFactory = new NeoHealthOnyxUserProfilePacketFactory();
            WeightUnitSystem weightUnitSystem = applicationComponent.weightUnitSystem();
            Preconditions.checkNotNullFromComponent(weightUnitSystem);
            neoHealthOnyxUserProfilePacketFactory.weightUnitSystem = weightUnitSystem;
            neoHealthOnyxUserProfilePacketFactory.neoHealthOnyx = createNeoHealthOnyx();
            neoHealthOnyxController.userProfilePacketFactory = neoHealthOnyxUserProfilePacketFactory;
            neoHealthOnyxController.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
            bluetoothDeviceBondInteractor.neoHealthOnyxController = neoHealthOnyxController;
            bluetoothDeviceBondInteractor.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
            NeoHealthGoController neoHealthGoController = new NeoHealthGoController();
            NeoHealthGoCommandFactory neoHealthGoCommandFactory = new NeoHealthGoCommandFactory();
            Context applicationContext = applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(applicationContext);
            neoHealthGoCommandFactory.context = applicationContext;
            neoHealthGoController.commandFactory = neoHealthGoCommandFactory;
            bluetoothDeviceBondInteractor.neoHealthGoController = neoHealthGoController;
            // The Pulse controller is built with no dependencies.
            bluetoothDeviceBondInteractor.neoHealthPulseController = new NeoHealthPulseController();
            bluetoothDeviceBondInteractor.analyticsInteractor = createAnalyticsInteractor();
            Context interactorContext = applicationComponent.context();
            Preconditions.checkNotNullFromComponent(interactorContext);
            bluetoothDeviceBondInteractor.context = interactorContext;
            return bluetoothDeviceBondInteractor;
        }

        /**
         * The height dialog gets the accent color and UserDetails.
         */
        @Override
        public final void injectUserHeightDialogFragment(UserHeightDialogFragment fragment) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.checkNotNullFromComponent(accentColor);
            fragment.accentColor = accentColor;
            fragment.userDetails = createUserDetails();
        }

        @Override
        public final void injectTrainingDetailsButtonViewHolder(TrainingDetailsButtonDelegateAdapter.ViewHolder viewHolder) {
            // Training detail buttons need only ClubFeatures.
            viewHolder.clubFeatures = createClubFeatures();
        }

        /**
         * The Fitzone selection presenter reads heart-rate zones through
         * FitzoneSelectionItemInteractor and FitzoneZoneRequester. The requester needs resources
         * and a microservices networking factory. The application context is checked but not
         * stored.
         */
        @Override
        public final void injectFitzoneSelectionBottomSheetContent(FitzoneSelectionBottomSheetContent content) {
            FitzoneSelectionPresenter fitzoneSelectionPresenter = new FitzoneSelectionPresenter();
            fitzoneSelectionPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            FitzoneSelectionItemInteractor fitzoneSelectionItemInteractor = new FitzoneSelectionItemInteractor();
            FitzoneZoneRequester fitzoneZoneRequester = new FitzoneZoneRequester();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Preconditions.checkNotNullFromComponent(applicationComponent.applicationContext());
            // Built for their side effects only; the requester does not keep them.
            new CertificateTransparencyProvider();
            new AppInformationProvider();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            fitzoneZoneRequester.resourceRetriever = resourceRetriever;
            // The zone requester goes through the microservices factory, not the monolith Retrofit
            // factory most coach and fitness requesters use.
            fitzoneZoneRequester.microservicesNetworkingFactory = createMicroservicesNetworkingFactory();
            fitzoneSelectionItemInteractor.fitzoneZoneRequester = fitzoneZoneRequester;
            fitzoneSelectionItemInteractor.userDetails = createUserDetails();
            fitzoneSelectionPresenter.zoneItemInteractor = fitzoneSelectionItemInteractor;
            fitzoneSelectionPresenter.userDetails = createUserDetails();
            content.presenter = fitzoneSelectionPresenter;
        }

        /**
         * The controller keeps resources, a DialogFactory and UserDetails; the view module's
         * activity is read but not stored.
         */
        public final BecomeProController createBecomeProController() {
            BecomeProController becomeProController = new BecomeProController();
            ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            becomeProController.resourceRetriever = resourceRetriever;
            becomeProController.dialogFactory = provideDialogFactory();
            becomeProController.userDetails = createUserDetails();
            return becomeProController;
        }

        /**
         * The image loader and duration formatter are set around an accent check. The primary
         * color comes last, so a null primary leaves the other fields set.
         */
        @Override
        public final void injectChallengeViewHolder(ChallengeViewHolder challengeViewHolder) {
            challengeViewHolder.imageLoader = createImageLoader();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
            challengeViewHolder.durationFormatter = provideDurationFormatter();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            challengeViewHolder.primaryColor = primaryColor;
        }

        /**
         * Plain-named overload reached through injectBrandAwareFlatButton; flat buttons take only
         * the accent color.
         */
        public final void inject(BrandAwareFlatButton button) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      button.accentColor = accentColor;
    }

    /**
     * The connect/disconnect presenter gets a ClubMemberCoachesRequester over its own
     * CoachApiClient and a ClubMemberRepository. The card gets an ImageLoader, a
     * DimensionConverter, a DialogFactory and its own ClubFeatures.
     */
    @Override
    public final void inject(ConnectDisconnectWithCoachCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      card.accentColor = accentColor;
      card.userDetails = createUserDetails();
      card.imageLoader = createImageLoader();
      ConnectDisconnectWithCoachCardPresenter presenter = new ConnectDisconnectWithCoachCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.userDetails = createUserDetails();
      ClubMemberCoachesRequester coachesRequester = new ClubMemberCoachesRequester();
      CoachApiClient coachApiClient = new CoachApiClient();
      coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      coachesRequester.apiClient = coachApiClient;
      presenter.clubMemberCoachesRequester = coachesRequester;
      ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
      clubMemberRepository.userDetails = createUserDetails();
      clubMemberRepository.mapper = new ClubMemberMapper();
      presenter.clubMeRepository = clubMemberRepository;
      // Result is not used; the call is kept for its side effects.
      clubFeatures();
      presenter.coachDetailsBus = new CoachDetailsBus();
      card.presenter = presenter;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      Preconditions.checkNotNullFromComponent(dimensionConverter);
      card.dimensionConverter = dimensionConverter;
      card.dialogFactory = provideDialogFactory();
      card.clubFeatures = clubFeatures();
    }

    /**
     * Handles deep links. It gets a Navigator, a FoodAppNavigator, an ExternalActionHandler, the
     * application context, a new DeeplinkBus, UserDetails and a ClubRepository. Every stream
     * holder, notification presenter and Mindvibe card that asks for one gets a fresh handler with
     * its own graph.
     */
    public final DeeplinkHandler deeplinkHandler() {
      DeeplinkHandler instance = new DeeplinkHandler();
      instance.navigator = createNavigator();
      instance.foodAppNavigator = provideFoodAppNavigator();
      instance.externalActionHandler = provideExternalActionHandler();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      instance.context = context;
      instance.deeplinkBus = new DeeplinkBus();
      // Result is not used; the call is kept for its side effects.
      clubFeatures();
      instance.userDetails = createUserDetails();
      instance.clubRepository = clubRepository();
      return instance;
    }

        /**
         * Overload for the common-package bottom sheet. The parameter type is fully qualified
         * because it shares a simple name with the activity-module class.
         */
        public final void injectMonthCalendarBottomSheetContent(velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent content) {
      content.userDetails = createUserDetails();
      content.dateFormatter = new DateFormatter();
      content.clubFeatures = clubFeatures();
    }

        /**
         * Swipe-refresh layouts take only the accent color.
         */
        public final void inject(BrandAwareSwipeRefreshLayout layout) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      layout.accentColor = accentColor;
    }

    /**
     * The cardio editor gets the keyboard controller, a new scroll helper and the screen
     * lifecycle.
     */
    @Override
    public final void inject(CardioEditorView view) {
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(softKeyboardController);
      view.softKeyboardController = softKeyboardController;
      view.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      view.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
    }

    /**
     * Group card rows get an ImageLoader and a Navigator.
     */
    @Override
    public final void inject(GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      holder.navigator = createNavigator();
    }

    /**
     * FAB item holders need only UserDetails.
     */
    @Override
    public final void inject(NavigationFabItemHolder holder) {
      holder.userDetails = createUserDetails();
    }

        /**
         * The activity video presenter finds local video URIs, downloads missing videos through
         * VideoRequester and VideoClient, and talks to two new buses. The view gets an
         * ActivityUIDialogFactory and uses it in place of the plain DialogFactory. It also gets an
         * ImageLoader, a BecomeProController, the screen lifecycle and the AppCompatActivity.
         */
        public final void inject(ActivityVideoView view) {
      ActivityVideoViewPresenter presenter = new ActivityVideoViewPresenter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      presenter.playerViewBus = new ActivityPlayerViewBus();
      presenter.playerBus = new ActivityPlayerBus();
      LocalUriRetrieveInteractor uriRetrieveInteractor = new LocalUriRetrieveInteractor();
      Context uriRetrieveContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(uriRetrieveContext);
      uriRetrieveInteractor.context = uriRetrieveContext;
      presenter.localUriRetrieveInteractor = uriRetrieveInteractor;
      LocalVideoDownloadInteractor videoDownloadInteractor = new LocalVideoDownloadInteractor();
      VideoRequester videoRequester = new VideoRequester();
      VideoClient videoClient = new VideoClient();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      videoClient.resourceRetriever = resourceRetriever;
      videoRequester.videoClient = videoClient;
      // VideoRequester uses context(), while the presenter and URI interactor use
      // applicationContext().
      Context requesterContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(requesterContext);
      videoRequester.context = requesterContext;
      videoDownloadInteractor.videoRequester = videoRequester;
      presenter.localVideoDownloadInteractor = videoDownloadInteractor;
      ViewModule viewModule = this.viewModule;
      // Result is not used; the call is kept for its side effects.
      ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      view.presenter = presenter;
      ActivityUIDialogFactory dialogFactory = new ActivityUIDialogFactory();
      // The view module's context is checked before the dialog factory receives its resources; a
      // null context throws after the presenter is already attached.
      Preconditions.checkNotNullFromComponent(viewModule.context);
      ResourceRetriever dialogResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(dialogResourceRetriever);
      dialogFactory.resourceRetriever = dialogResourceRetriever;
      // Result is not used; the call is kept for its side effects.
      provideDialogFactory();
      view.dialogFactory = dialogFactory;
      view.imageLoader = createImageLoader();
      view.becomeProController = createBecomeProController();
      view.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      view.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
    }

    /**
     * The body-composition presenter gets a SyncBus, an Onyx descriptor and a
     * BodyCompositionInteractor. The interactor combines a pie-chart mapper, a list-item mapper, a
     * list factory, a value formatter and its own metric repositories. Both mappers take the view
     * module's context, checked once before the pie-chart mapper.
     */
    @Override
    public final void inject(BodyCompositionCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      card.accentColor = accentColor;
      BodyCompositionCardPresenter presenter = new BodyCompositionCardPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.syncBus = new SyncBus();
      presenter.neoHealthOnyx = createNeoHealthOnyx();
      BodyCompositionInteractor interactor = new BodyCompositionInteractor();
      PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
      Context context = viewModule.context;
      Preconditions.checkNotNullFromComponent(context);
      pieChartItemMapper.context = context;
      pieChartItemMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
      pieChartItemMapper.bodyMetricDefinitionRepository = createBodyMetricDefinitionRepository();
      interactor.pieChartItemMapper = pieChartItemMapper;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      interactor.resourceRetriever = resourceRetriever;
      BodyCompositionListItemMapper listItemMapper = new BodyCompositionListItemMapper();
      // The list mapper reuses the same already-checked view context object as the pie-chart
      // mapper.
      listItemMapper.context = context;
      listItemMapper.repository = createBodyMetricDefinitionRepository();
      listItemMapper.bodyMetricValueUnitFormatter = createBodyMetricValueUnitFormatter();
      // Result is not used; the call is kept for its side effects.
      createBodyMetricUnitSystemConverter();
      interactor.bodyCompositionListItemMapper = listItemMapper;
      interactor.listItemFactory = new BodyCompositionListItemFactory();
      interactor.bodyMetricValueUnitFormatter = createBodyMetricValueUnitFormatter();
      interactor.userDetails = createUserDetails();
      BodyMetricRepository bodyMetricRepository = new BodyMetricRepository();
      BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
      bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricRepository.mapper = bodyMetricMapper;
      interactor.bodyMetricRepository = bodyMetricRepository;
      interactor.definitionRepository = createBodyMetricDefinitionRepository();
      interactor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      presenter.bodyCompositionInteractor = interactor;
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      card.presenter = presenter;
      card.clubFeatures = clubFeatures();
      card.userDetails = createUserDetails();
    }

    /**
     * Same medical-info model as injectIntakeCard, but the presenter gets an ExternalActionHandler
     * and AnalyticsInteractor instead of goal interactors. The model, data mapper and factory each
     * hold a separate CoachClientRepository.
     */
    @Override
    public final void inject(MedicalCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      card.accentColor = accentColor;
      MedicalInfoPresenter presenter = new MedicalInfoPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      MedicalInfoModel model = new MedicalInfoModel();
      model.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper dataMapper = new MedicalInfoDataMapper();
      dataMapper.coachClientRepository = createCoachClientRepository();
      dataMapper.medicalInfoMapper = new MedicalInfoMapper();
      model.dataMapper = dataMapper;
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      presenter.model = model;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      presenter.resourceRetriever = resourceRetriever;
      presenter.navigator = createNavigator();
      MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
      medicalInfoFactory.coachClientRepository = createCoachClientRepository();
      presenter.factory = medicalInfoFactory;
      presenter.externalActionHandler = provideExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      card.presenter = presenter;
    }

    /**
     * The ClubRepository's ClubMapper combines a feature mapper and a subscribed-content mapper,
     * each built with no dependencies. Callers through createClubRepository and
     * provideClubRepository all get new repositories.
     */
    public final ClubRepository clubRepository() {
      ClubRepository instance = new ClubRepository();
      ClubMapper clubMapper = new ClubMapper();
      clubMapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      clubMapper.clubSubscribedContentMapper = subscribedContentMapper;
      instance.clubMapper = clubMapper;
      return instance;
    }

    @Override
    public final void inject(WorkoutDetailHeaderItemDelegateAdapter.ViewHolder holder) {
      // The workout detail header gets the AppCompatActivity and the primary color.
      holder.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      holder.primaryColor = primaryColor;
    }

        /**
         * Line graphs need only UserDetails.
         */
        public final void inject(HeartRateLineGraph graph) {
      graph.userDetails = createUserDetails();
    }

        /**
         * The badge gets an ImageLoader, the primary color and PlatformUrl. A null PlatformUrl
         * throws after the loader and color are set.
         */
        public final void inject(AchievementBadge badge) {
      badge.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      badge.primaryColor = primaryColor;
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(platformUrl);
      badge.platformUrl = platformUrl;
    }

        /**
         * Filter buttons take only the primary color.
         */
        public final void inject(BrandAwareFilterButton button) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      button.primaryColor = primaryColor;
    }

    /**
     * Every call builds ClubFeatures from context() and a new UserDetails. createClubFeatures
     * delegates here, so no two holders share a ClubFeatures object.
     */
    public final ClubFeatures clubFeatures() {
      ClubFeatures instance = new ClubFeatures();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      instance.context = context;
      instance.userDetails = createUserDetails();
      return instance;
    }

        /**
         * The device connection sheet gets a permission requester bound to the view module's
         * activity, seven device descriptors, analytics, bond and heart-rate interactors, and the
         * lifecycle. Those interactors build further descriptors, so the sheet's device objects
         * differ from theirs.
         */
        public final void inject(DeviceConnectionBottomSheetContent content) {
      content.dialogFactory = provideDialogFactory();
      PermissionRequester permissionRequester = new PermissionRequester();
      ViewModule viewModule = this.viewModule;
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
      content.permissionRequester = permissionRequester;
      content.neoHealthGo = createNeoHealthGo();
      content.neoHealthBeat = createNeoHealthBeat();
      content.neoHealthPulse = createNeoHealthPulse();
      content.garminDevice = provideGarminDevice();
      content.polarDevice = createPolarDevice();
      content.myzoneDevice = createMyzoneDevice();
      content.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      content.analyticsInteractor = createAnalyticsInteractor();
      content.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      content.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
      content.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
    }

        /**
         * YouTube views get an ImageLoader and the AppCompatActivity.
         */
        public final void inject(YoutubeVideoView view) {
      view.imageLoader = createImageLoader();
      view.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
    }

        /**
         * The graph gets UserDetails before the primary color is read.
         */
        public final void inject(HeartRateGraphView view) {
      view.userDetails = createUserDetails();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      view.primaryColor = primaryColor;
    }

    /**
     * The library presenter lists workouts through WorkoutsCardRetrieveInteractor over an
     * ElraLorRepository. That repository combines an ElraLorMapper, an ActivityRepository,
     * ClubFeatures and a subscribed-content repository. Preview items are mapped with
     * WorkoutPreviewListItemMapper, and the presenter gets its own WorkoutBus.
     */
    @Override
    public final void inject(WorkoutsLibraryCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      card.accentColor = accentColor;
      WorkoutsLibraryCardPresenter presenter = new WorkoutsLibraryCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.navigator = createNavigator();
      WorkoutsCardRetrieveInteractor interactor = new WorkoutsCardRetrieveInteractor();
      ElraLorRepository elraLorRepository = new ElraLorRepository();
      ElraLorMapper elraLorMapper = new ElraLorMapper();
      elraLorMapper.activityMapper = createActivityMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      elraLorMapper.resourceRetriever = resourceRetriever;
      elraLorRepository.elraLorMapper = elraLorMapper;
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = createActivityMapper();
      elraLorRepository.activityRepository = activityRepository;
      elraLorRepository.clubFeatures = clubFeatures();
      ClubSubscribedContentRepository subscribedContentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      subscribedContentRepository.mapper = subscribedContentMapper;
      subscribedContentRepository.userDetails = createUserDetails();
      elraLorRepository.subscribedContentRepository = subscribedContentRepository;
      interactor.elraLorRepository = elraLorRepository;
      WorkoutPreviewListItemMapper listItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever listItemResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(listItemResourceRetriever);
      listItemMapper.resourceRetriever = listItemResourceRetriever;
      interactor.workoutPreviewListItemMapper = listItemMapper;
      presenter.retrieveInteractor = interactor;
      presenter.workoutBus = new WorkoutBus();
      card.presenter = presenter;
    }

    /**
     * Reads challenges through both an ApiClient and a FitnessApiClient. The latter gets a fresh
     * MonolithRetrofitFactory, so every requester carries its own credential and account
     * providers.
     */
    public final ChallengeRequester challengeRequester() {
      ChallengeRequester instance = new ChallengeRequester();
      instance.apiClient = createApiClient();
      instance.challengeMapper = new ChallengeMapper();
      FitnessApiClient fitnessApiClient = new FitnessApiClient();
      fitnessApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      instance.fitnessApiClient = fitnessApiClient;
      return instance;
    }

        /**
         * Radio group dialogs take the accent color and DimensionConverter.
         */
        public final void inject(RadioGroupDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      dialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      Preconditions.checkNotNullFromComponent(dimensionConverter);
      dialog.dimensionConverter = dimensionConverter;
    }

    /**
     * Group overview rows get an ImageLoader and a new GroupOverviewBus.
     */
    @Override
    public final void inject(GroupOverviewItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      holder.groupOverviewBus = new GroupOverviewBus();
    }

        /**
         * Day selectors take only the accent color.
         */
        public final void inject(DaySelectorWidget widget) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      widget.accentColor = accentColor;
    }

    /**
     * The totals presenter gets a lifecycle, the app DistanceUnit and its own DistanceConverter.
     */
    @Override
    public final void inject(ActivityStatisticsTotalView view) {
      ActivityStatisticsTotalPresenter presenter = new ActivityStatisticsTotalPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      presenter.distanceUnit = distanceUnit;
      presenter.distanceConverter = provideDistanceConverter();
      view.presenter = presenter;
    }

        /**
         * The factory is bound to the view module's activity and gets the accent color and
         * resources. Every caller gets its own factory, so dialogs opened through one factory
         * share nothing with another.
         */
        public final DialogFactory provideDialogFactory() {
            DialogFactory factory = new DialogFactory();
            factory.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            factory.accentColor = color;
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            factory.resourceRetriever = retriever;
            return factory;
        }

        /**
         * Groups a habit data mapper, a HabitRepository with UserDetails and a HabitFactory with
         * separate UserDetails.
         */
        public final HabitInteractor provideHabitInteractor() {
            HabitInteractor interactor = new HabitInteractor();
            interactor.habitDataMapper = new HabitDataMapper();
            HabitRepository repository = new HabitRepository();
            repository.userDetails = createUserDetails();
            interactor.habitRepository = repository;
            HabitFactory habitFactory = new HabitFactory();
            habitFactory.userDetails = createUserDetails();
            interactor.habitFactory = habitFactory;
            return interactor;
        }

        /**
         * Goals are read from a ClubGoalRepository whose mapper and repository each get their own
         * UserDetails. The interactor also gets resources and ClubFeatures.
         */
        public final GoalRetrieveInteractor provideGoalRetrieveInteractor() {
            GoalRetrieveInteractor interactor = new GoalRetrieveInteractor();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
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
         * Same four-field descriptor shape as the other device builders.
         */
        public final GarminDevice provideGarminDevice() {
            GarminDevice device = new GarminDevice();
            device.clubFeatures = createClubFeatures();
            PackageManager packageManager = this.applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            device.packageManager = packageManager;
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            device.resourceRetriever = retriever;
            device.userDetails = createUserDetails();
            return device;
        }

        /**
         * The food-app navigator gets an ExternalActionHandler, resources, a Navigator, the
         * activity, a BecomeProController and UserDetails. A DialogFactory is also built here and
         * not stored.
         */
        public final FoodAppNavigator provideFoodAppNavigator() {
            FoodAppNavigator foodAppNavigator = new FoodAppNavigator();
            foodAppNavigator.externalActionHandler = provideExternalActionHandler();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            foodAppNavigator.resourceRetriever = retriever;
            provideDialogFactory();
            foodAppNavigator.navigator = createNavigator();
            foodAppNavigator.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
            foodAppNavigator.becomeProController = createBecomeProController();
            foodAppNavigator.userDetails = createUserDetails();
            return foodAppNavigator;
        }

        /**
         * The handler keeps context() and an AnalyticsInteractor. The primary color is checked but
         * not stored, so a null primary color stops every caller, including createNavigator.
         */
        public final ExternalActionHandler provideExternalActionHandler() {
            ExternalActionHandler handler = new ExternalActionHandler();
            Context context = this.applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            handler.context = context;
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            handler.analyticsInteractor = createAnalyticsInteractor();
            return handler;
        }

        /**
         * Formatter over a null-checked ResourceRetriever.
         */
        public final velrato.android.common.domain.conversion.DurationFormatter provideDurationFormatter() {
            DurationFormatter formatter = new DurationFormatter();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            formatter.resourceRetriever = retriever;
            return formatter;
        }

        /**
         * Each converter gets its own UserDetails; nothing else is needed.
         */
        public final velrato.android.common.domain.conversion.DistanceConverter provideDistanceConverter() {
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            return converter;
        }

        /**
         * The notification presenter gets a full DeeplinkHandler and a NotificationDataMapper; the
         * holder gets its own ImageLoader.
         */
        @Override
        public final void injectNotificationItemViewHolder(NotificationItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            NotificationItemPresenter presenter = new NotificationItemPresenter();
            presenter.deeplinkHandler = createDeeplinkHandler();
            presenter.notificationDataMapper = new NotificationDataMapper();
            holder.presenter = presenter;
        }

        /**
         * Assigns no field; building the ImageLoader still requires a non-null context and
         * PlatformUrl.
         */
        @Override
        public final void injectUserProfileHeaderItemViewHolder(UserProfileHeaderItemViewHolder instance) {
            createImageLoader();
        }

        /**
         * Search service rows get an ImageLoader and a new ClubFinderBus.
         */
        @Override
        public final void injectClubFinderSearchServiceItemViewHolder(ClubFinderSearchServiceItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            holder.bus = new ClubFinderBus();
        }

        /**
         * The image loader is assigned before the primary color is checked.
         */
        @Override
        public final void injectChallengeItemViewHolder(ChallengeItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            holder.primaryColor = primaryColor;
        }

        /**
         * Result rows need only an ImageLoader.
         */
        @Override
        public final void injectExploreSearchResultItemViewHolder(ExploreSearchResultItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectGroupDetailHeaderViewHolder(GroupDetailHeaderItemDelegateAdapter.ViewHolder holder) {
            // The header gets an ImageLoader, a GroupDetailBus and ClubFeatures. The members
            // requester below, with its ApiClient, stays local to this method.
            holder.imageLoader = createImageLoader();
            holder.groupDetailBus = new GroupDetailBus();
            // The requester is built but not handed to the holder.
            GroupMembersRequester groupMembersRequester = new GroupMembersRequester();
            groupMembersRequester.apiClient = createApiClient();
            groupMembersRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            groupMembersRequester.userCompactMapper = new UserCompactMapper();
            groupMembersRequester.userDetails = createUserDetails();
            holder.clubFeatures = createClubFeatures();
        }

        /**
         * The density selector gets the lifecycle and a density interactor with its own
         * ActivityFactory, so the three unit settings must be non-null here too.
         */
        @Override
        public final void injectActivityListDisplayDensitySelectorView(ActivityListDisplayDensitySelectorView instance) {
            instance.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            instance.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
        }

        /**
         * Week-pager days get the primary color and a DateFormatter.
         */
        @Override
        public final void injectWeekPagerDayView(WeekPagerDayView view) {
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            view.primaryColor = primaryColor;
            view.dateFormatter = new DateFormatter();
        }

        /**
         * The animation view gets its own audio player and both brand colors, primary first.
         */
        @Override
        public final void injectTrainingFinishedAnimationView(TrainingFinishedAnimationView view) {
            view.audioPlayer = createActivityAudioPlayer();
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            view.primaryColor = primaryColor;
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            view.accentColor = color;
        }

        /**
         * Colors and converter are read in the order accent, dimension converter, primary; the
         * first null one leaves the earlier fields set.
         */
        @Override
        public final void injectActivityInstructionsDialog(ActivityInstructionsDialog dialog) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            dialog.accentColor = color;
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.checkNotNullFromComponent(converter);
            dialog.dimensionConverter = converter;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(color2);
            dialog.primaryColor = color2;
        }

        /**
         * Note rows get an ImageLoader, UserDetails and a DateFormatter.
         */
        @Override
        public final void injectNoteOverviewViewHolder(NoteOverviewAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
            holder.userDetails = createUserDetails();
            holder.dateFormatter = new DateFormatter();
        }

        @Override
        public final void injectDiaryDayExternalActivitiesViewHolder(DiaryDayExternalActivitiesDelegateAdapter.ViewHolder holder) {
            // The primary color is checked but not stored; only the ImageLoader is set.
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            holder.imageLoader = createImageLoader();
        }

        /**
         * Workout rows need only an ImageLoader.
         */
        @Override
        public final void injectDiaryDayWorkoutViewHolder(DiaryDayWorkoutDelegateAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        /**
         * Only the ImageLoader is kept; UserDetails is built and dropped.
         */
        @Override
        public final void injectScheduleEventItemViewHolder(ScheduleEventItemViewHolder instance) {
            instance.imageLoader = createImageLoader();
            createUserDetails();
        }

        /**
         * Equipment filter rows get the primary color, an ImageLoader and the DimensionConverter,
         * in that order.
         */
        @Override
        public final void injectFilterEquipmentViewHolder(FilterEquipmentAdapter.ViewHolder holder) {
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(primaryColor);
            holder.primaryColor = primaryColor;
            holder.imageLoader = createImageLoader();
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.checkNotNullFromComponent(converter);
            holder.dimensionConverter = converter;
        }

        /**
         * The card gets a Navigator, UserDetails, ClubFeatures, a DeeplinkHandler, analytics and a
         * BecomeProController. The deep link handler and the card's own Navigator are separate
         * objects.
         */
        @Override
        public final void injectMindvibeCard(MindvibeCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            card.navigator = createNavigator();
            card.userDetails = createUserDetails();
            card.clubFeatures = createClubFeatures();
            card.deeplinkHandler = createDeeplinkHandler();
            card.analyticsInteractor = createAnalyticsInteractor();
            card.becomeProController = createBecomeProController();
        }

        /**
         * Each history item view gets its own HistoryCardBus, separate from the presenter's bus in
         * injectHistoryCardItemView's sibling, injectHistoryCard.
         */
        @Override
        public final void injectHistoryCardItemView(HistoryCardItemView view) {
            view.bus = new HistoryCardBus();
        }

        /**
         * The nutrition plan presenter reads plans from FoodPlanRepository and navigates through
         * FoodAppNavigator. The card keeps its own plain Navigator too.
         */
        @Override
        public final void injectNutritionPlanCard(NutritionPlanCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            NutritionPlanCardPresenter presenter = new NutritionPlanCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            FoodPlanRepository repository = new FoodPlanRepository();
            repository.mapper = new FoodPlanMapper();
            presenter.foodPlanRepository = repository;
            presenter.foodAppNavigator = provideFoodAppNavigator();
            presenter.userDetails = createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            card.presenter = presenter;
            card.userDetails = createUserDetails();
            card.clubFeatures = createClubFeatures();
            card.navigator = createNavigator();
        }

        /**
         * The activities explore presenter maps items with ActivityBrowserItemMapper, which needs
         * resources, UserDetails and a DurationFormatter. The card's presenter field here is named
         * cardPresenter.
         */
        @Override
        public final void injectActivitiesExploreCard(ActivitiesExploreCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            ActivitiesExploreCardPresenter presenter = new ActivitiesExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            presenter.navigator = createNavigator();
            ActivitiesExploreItemInteractor interactor = new ActivitiesExploreItemInteractor();
            ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            mapper.durationFormatter = provideDurationFormatter();
            interactor.mapper = mapper;
            presenter.activitiesExploreItemInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.cardPresenter = presenter;
            card.clubFeatures = createClubFeatures();
        }

        /**
         * The widget gets two presenters. One is a collection presenter with only a lifecycle. The
         * other is an explore presenter whose interactor maps on-demand items and club items. The
         * club item mapper brings its own image loader and a calorie calculator with a separate
         * duration calculator and WeightConverter.
         */
        @Override
        public final void injectVideoWorkoutExploreWidget(VideoWorkoutExploreWidget widget) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            widget.accentColor = color;
            VideoWorkoutCollectionPresenter collectionPresenter = new VideoWorkoutCollectionPresenter();
            collectionPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            createUserDetails();
            widget.presenter = collectionPresenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = createClubFeatures();
            VideoWorkoutExplorePresenter explorePresenter = new VideoWorkoutExplorePresenter();
            explorePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            VideoWorkoutExploreInteractor interactor = new VideoWorkoutExploreInteractor();
            VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
            vodItemMapper.clubFeatures = createClubFeatures();
            vodItemMapper.userDetails = createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            vodItemMapper.resourceRetriever = retriever;
            interactor.vodItemMapper = vodItemMapper;
            VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
            ResourceRetriever retriever2 = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever2);
            clubItemMapper.resourceRetriever = retriever2;
            clubItemMapper.userDetails = createUserDetails();
            clubItemMapper.durationFormatter = provideDurationFormatter();
            clubItemMapper.imageLoader = createImageLoader();
            ActivityCalorieCalculator calorieCalculator = new ActivityCalorieCalculator();
            calorieCalculator.userDetails = createUserDetails();
            calorieCalculator.weightConverter = new WeightConverter();
            calorieCalculator.durationCalculator = new ActivityDurationCalculator();
            clubItemMapper.calorieCalculator = calorieCalculator;
            interactor.clubItemMapper = clubItemMapper;
            explorePresenter.interactor = interactor;
            explorePresenter.analyticsInteractor = createAnalyticsInteractor();
            explorePresenter.navigator = createNavigator();
            explorePresenter.userDetails = createUserDetails();
            widget.explorePresenter = explorePresenter;
        }

        /**
         * The contact info presenter gets resources, an ExternalActionHandler and a fresh
         * CoachDetailsBus; the card gets a DialogFactory.
         */
        @Override
        public final void injectCoachContactInfoCard(CoachContactInfoCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            CoachContactInfoPresenter presenter = new CoachContactInfoPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            presenter.externalActionHandler = provideExternalActionHandler();
            presenter.coachDetailsBus = new CoachDetailsBus();
            card.presenter = presenter;
            card.dialogFactory = provideDialogFactory();
        }

        /**
         * The client info presenter gets resources, a Navigator, a CoachClientRepository and
         * ClubFeatures. The card gets a MemberPermissionsRepository built with no dependencies.
         */
        @Override
        public final void injectClientInfoCard(ClientInfoCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            ClientInfoCardPresenter presenter = new ClientInfoCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            presenter.resourceRetriever = retriever;
            presenter.navigator = createNavigator();
            presenter.coachClientRepository = createCoachClientRepository();
            presenter.clubFeatures = createClubFeatures();
            card.presenter = presenter;
            card.memberPermissionsRepository = new MemberPermissionsRepository();
        }

        /**
         * Base card views take only the accent color.
         */
        @Override
        public final void injectBaseCardView(BaseCardView view) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            view.accentColor = color;
        }

        /**
         * The line graph gets a DurationFormatter, UserDetails and a DistanceConverter with its
         * own UserDetails.
         */
        @Override
        public final void injectSpeedElevationLineGraph(SpeedElevationLineGraph graph) {
            graph.durationFormatter = provideDurationFormatter();
            graph.userDetails = createUserDetails();
            graph.distanceConverter = provideDistanceConverter();
        }

        /**
         * Assigns no field; the ImageLoader is still built, so a null context or PlatformUrl
         * throws.
         */
        @Override
        public final void injectExploreSearchHeaderItemViewHolder(ExploreSearchHeaderItemViewHolder instance) {
            createImageLoader();
        }

        /**
         * Switches take only the accent color.
         */
        @Override
        public final void injectBrandAwareSwitch(BrandAwareSwitch brandAwareSwitch) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            brandAwareSwitch.accentColor = color;
        }

        /**
         * FABs take the accent color and the DimensionConverter.
         */
        @Override
        public final void injectBrandAwareFab(BrandAwareFab fab) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            fab.accentColor = color;
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.checkNotNullFromComponent(converter);
            fab.dimensionConverter = converter;
        }

        /**
         * Circles take accent then primary.
         */
        @Override
        public final void injectBrandAwareCircle(BrandAwareCircle circle) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            circle.accentColor = color;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(color2);
            circle.primaryColor = color2;
        }

        /**
         * Checkboxes take only the accent color.
         */
        @Override
        public final void injectBrandAwareCheckBox(BrandAwareCheckBox box) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            box.accentColor = color;
        }

        /**
         * Action cards take accent then primary.
         */
        @Override
        public final void injectActionCard(ActionCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.checkNotNullFromComponent(color);
            card.accentColor = color;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.checkNotNullFromComponent(color2);
            card.primaryColor = color2;
        }

        /**
         * Empty. The component keeps no per-call state: every object it builds is handed to its
         * target and only the four constructor references remain.
         */
        public final void dispose() {
    }

        public final void clear() {
    }

        public final void reset() {
    }

    @Override
    public final void release() {
    }

    /**
     * Same descriptor shape as the other device builders, reading PackageManager before
     * ResourceRetriever.
     */
    public final MyzoneDevice createMyzoneDevice() {
      MyzoneDevice device = new MyzoneDevice();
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
     * The discover-workouts presenter lists workouts through DiscoverWorkoutsInteractor over
     * UnusedElraLorRepository and a preview mapper. Workout history comes from
     * WorkoutHistoryModel. The card gets a BecomeProController and a
     * FirebaseRemoteConfigInteractor built with no dependencies. Three separate ResourceRetriever
     * reads feed the three mappers.
     */
    @Override
    public final void injectWorkoutsCard(WorkoutsCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      card.accentColor = color;
      WorkoutsCardPresenter presenter = new WorkoutsCardPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      DiscoverWorkoutsInteractor interactor = new DiscoverWorkoutsInteractor();
      UnusedElraLorRepository elraLorRepository = new UnusedElraLorRepository();
      ElraLorMapper elraLorMapper = new ElraLorMapper();
      elraLorMapper.activityMapper = createActivityMapper();
      ResourceRetriever planResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(planResourceRetriever);
      elraLorMapper.resourceRetriever = planResourceRetriever;
      elraLorRepository.elraLorMapper = elraLorMapper;
      interactor.unusedElraLorRepository = elraLorRepository;
      WorkoutPreviewListItemMapper previewMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever previewResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(previewResourceRetriever);
      previewMapper.resourceRetriever = previewResourceRetriever;
      interactor.workoutPreviewListItemMapper = previewMapper;
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      presenter.interactor = interactor;
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      WorkoutHistoryModel model = new WorkoutHistoryModel();
      WorkoutHistoryItemRepository historyItemRepository = new WorkoutHistoryItemRepository();
      WorkoutHistoryItemMapper historyItemMapper = new WorkoutHistoryItemMapper();
      ResourceRetriever historyResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(historyResourceRetriever);
      historyItemMapper.resourceRetriever = historyResourceRetriever;
      historyItemRepository.mapper = historyItemMapper;
      model.repository = historyItemRepository;
      new ActivityDataMapper().activityMapper = createActivityMapper();
      model.userDetails = createUserDetails();
      presenter.workoutHistoryModel = model;
      ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      presenter.analyticsInteractor = createAnalyticsInteractor();
      card.cardPresenter = presenter;
      card.userDetails = createUserDetails();
      card.clubFeatures = createClubFeatures();
      card.becomeProController = createBecomeProController();
      card.firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
    }

    /**
     * Double-button cards take only the accent color.
     */
    @Override
    public final void injectDoubleButtonActionCard(DoubleButtonActionCard card) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      card.accentColor = color;
    }

    /**
     * Rounded input fields need only a DialogFactory.
     */
    @Override
    public final void injectRoundedCornersInputEditText(RoundedCornersInputEditText text) {
      text.dialogFactory = provideDialogFactory();
    }

    /**
     * Same wiring as injectStreamItemDefaultViewHolder without the Navigator and thumbnail
     * requester. The deeplink handler, presenter and report presenter each build their own
     * Navigator.
     */
    @Override
    public final void injectStreamItemBaseViewHolder(StreamItemBaseViewHolder holder) {
      holder.deeplinkHandler = createDeeplinkHandler();
      holder.imageLoader = createImageLoader();
      holder.userDetails = createUserDetails();
      holder.clubFeatures = createClubFeatures();
      holder.presenter = createStreamItemBasePresenter();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      holder.accentColor = color;
      holder.reportPresenter = createReportPresenter();
    }

    /**
     * Builds the Retrofit factory for the monolith API. It uses PlatformUrl and a
     * UserCredentialsProvider on the application context, an ActAsOtherAccountProvider, and
     * certificate-transparency and app-information providers. The application context is read
     * twice, once for the credentials provider and once for the factory.
     */
    public final MonolithRetrofitFactory createMonolithRetrofitFactory() {
      MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(url);
      factory.platformUrl = url;
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      provider.context = context;
      factory.userCredentialsProvider = provider;
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      Context factoryContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(factoryContext);
      factory.context = factoryContext;
      return factory;
    }

    /**
     * The activate-client presenter gets a lifecycle, UserDetails, a CoachClientRepository and a
     * new ActivateClientBus.
     */
    @Override
    public final void injectActivateCoachClientCard(ActivateCoachClientCard card) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      card.accentColor = color;
      ActivateCoachClientCardPresenter presenter = new ActivateCoachClientCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.userDetails = createUserDetails();
      presenter.coachClientRepository = createCoachClientRepository();
      presenter.activateClientBus = new ActivateClientBus();
      createAnalyticsInteractor();
      card.presenter = presenter;
    }

    @Override
    public final void injectCompactWorkoutActionViewHolder(
        CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder holder) {
      // Only the bus is set; the accent color is checked but not kept.
      holder.workoutBus = new WorkoutBus();
      Preconditions.checkNotNullFromComponent(applicationComponent.accentColor());
    }

    /**
     * The header presenter gets a ProfilePickerBus, UserDetails, a Navigator, ClubFeatures and a
     * NotificationRepository with its own mapper. The view gets an ImageLoader after the presenter
     * is attached.
     */
    @Override
    public final void injectHomeMeHeaderView(HomeMeHeaderView view) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      view.accentColor = color;
      HomeMeHeaderPresenter presenter = new HomeMeHeaderPresenter();
      presenter.profilePickerBus = new ProfilePickerBus();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.clubFeatures = createClubFeatures();
      NotificationRepository repository = new NotificationRepository();
      repository.mapper = new NotificationMapper();
      presenter.notificationRepository = repository;
      view.presenter = presenter;
      view.imageLoader = createImageLoader();
    }

    /**
     * The bank form presenter gets a lifecycle and an IBAN validation requester built with no
     * dependencies.
     */
    @Override
    public final void injectCoachClientBankForm(CoachClientBankForm form) {
      ClientBankInfoPresenter presenter = new ClientBankInfoPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.ibanValidationRequester = new IbanValidationRequester();
      form.presenter = presenter;
    }

    /**
     * Same providers as the monolith factory except PlatformUrl, plus its own UserDetails. The
     * application context is checked separately for the factory and for the credentials provider.
     */
    public final MicroservicesNetworkingFactory createMicroservicesNetworkingFactory() {
      MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
      factory.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(context);
      factory.context = context;
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context providerContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(providerContext);
      provider.context = providerContext;
      factory.userCredentialsProvider = provider;
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      return factory;
    }

    /**
     * The dialog gets the accent color and the DimensionConverter; an ImageLoader is built but not
     * kept.
     */
    @Override
    public final void injectDialog(AchievementDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      dialog.accentColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.checkNotNullFromComponent(converter);
      dialog.dimensionConverter = converter;
      createImageLoader();
    }

    /**
     * The graph holder gets an axis formatter, a value formatter, a delta formatter, a
     * DateFormatter, the accent color and a unit-system converter. Each formatter builds its own
     * converter, so four unit-system converters exist per holder.
     */
    @Override
    public final void injectGraphItemViewHolder(
        ProgressDetailGraphItemDelegateAdapter.ViewHolder holder) {
      ChartYAxisDurationFormatter yAxisFormatter = new ChartYAxisDurationFormatter();
      yAxisFormatter.durationFormatter = provideDurationFormatter();
      holder.chartYAxisDurationFormatter = yAxisFormatter;
      holder.valueUnitFormatter = createBodyMetricValueUnitFormatter();
      DeltaValueFormatter deltaFormatter = new DeltaValueFormatter();
      deltaFormatter.durationFormatter = provideDurationFormatter();
      deltaFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      holder.deltaValueFormatter = deltaFormatter;
      holder.dateFormatter = new DateFormatter();
      createUserDetails();
      createAnalyticsInteractor();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      holder.accentColor = color;
      holder.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
    }

    /**
     * Only the image loader and duration formatter are stored; the DimensionConverter is checked
     * afterwards.
     */
    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(
        TrainingDetailsActivityItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      holder.durationFormatter = provideDurationFormatter();
      Preconditions.checkNotNullFromComponent(applicationComponent.dimensionConverter());
    }

    /**
     * Image views take accent then primary.
     */
    @Override
    public final void injectBrandAwareImageView(BrandAwareImageView view) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      view.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      view.primaryColor = primaryColor;
    }

    /**
     * Message requests go through both an ApiClient and a RetrofitApiClient, with compact-user
     * parsing and UserDetails.
     */
    public final MessageRequester createMessageRequester() {
      MessageRequester requester = new MessageRequester();
      requester.apiClient = createApiClient();
      requester.messageMapper = new MessageMapper();
      requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      requester.userCompactMapper = new UserCompactMapper();
      requester.userDetails = createUserDetails();
      requester.retrofitApiClient = createRetrofitApiClient();
      return requester;
    }

    /**
     * Step sliders take only the primary color.
     */
    @Override
    public final void injectStepSlider(StepSlider slider) {
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      slider.primaryColor = color;
    }

    /**
     * Same collection presenter setup as in injectVideoWorkoutExploreWidget, without the explore
     * presenter.
     */
    @Override
    public final void injectCollectionWidget(VideoWorkoutCollectionWidget widget) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      widget.accentColor = color;
      VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      createUserDetails();
      widget.presenter = presenter;
      widget.userDetails = createUserDetails();
      widget.clubFeatures = createClubFeatures();
    }

    /**
     * Filled selection buttons take only the primary color.
     */
    @Override
    public final void injectBrandAwareFilledSelectionButton(BrandAwareFilledSelectionButton button) {
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      button.primaryColor = color;
    }

    /**
     * Text views take accent then primary.
     */
    @Override
    public final void injectBrandAwareTextView(BrandAwareTextView view) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(accentColor);
      view.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(primaryColor);
      view.primaryColor = primaryColor;
    }

    /**
     * The profile header presenter gets a UserProfileBus, resources, UserDetails, follow and like
     * interactors, a Navigator, ClubFeatures and a BlockUserInteractor. The follow and like
     * interactors each wrap a separate UserProfileRequester. The accent color is read last, so a
     * null accent leaves the presenter and loader already set.
     */
    @Override
    public final void injectUserProfileHeaderView(UserProfileHeaderView view) {
      UserProfileHeaderItemPresenter presenter = new UserProfileHeaderItemPresenter();
      presenter.userProfileBus = new UserProfileBus();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(retriever);
      presenter.resourceRetriever = retriever;
      presenter.userDetails = createUserDetails();
      UserProfileFollowInteractor followInteractor = new UserProfileFollowInteractor();
      followInteractor.userProfileRequester = createUserProfileRequester();
      presenter.followInteractor = followInteractor;
      UserProfileLikeInteractor likeInteractor = new UserProfileLikeInteractor();
      likeInteractor.userProfileRequester = createUserProfileRequester();
      presenter.likeInteractor = likeInteractor;
      presenter.navigator = createNavigator();
      presenter.clubFeatures = createClubFeatures();
      presenter.blockUserInteractor = new BlockUserInteractor();
      view.presenter = presenter;
      view.imageLoader = createImageLoader();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      view.accentColor = color;
    }

    /**
     * The habit plan presenter gets a lifecycle, a NavigatorHabits bound to the activity, and its
     * own HabitInteractor.
     */
    @Override
    public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget widget) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      widget.accentColor = color;
      HabitPlanOverviewWidgetPresenter presenter = new HabitPlanOverviewWidgetPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
      presenter.navigator = habits;
      presenter.habitInteractor = provideHabitInteractor();
      widget.presenter = presenter;
      widget.clubFeatures = createClubFeatures();
    }

    /**
     * The heart-rate dialog gets the accent color, the DimensionConverter and UserDetails.
     */
    @Override
    public final void injectEditMaxHeartRateDialog(EditMaxHeartRateDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      dialog.accentColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.checkNotNullFromComponent(converter);
      dialog.dimensionConverter = converter;
      dialog.userDetails = createUserDetails();
    }

    /**
     * The header holder gets an ImageLoader before the primary color is read.
     */
    @Override
    public final void injectCustomHomeScreenItemHeaderViewHolder(
        CustomHomeScreenItemHeaderDelegateAdapter.ViewHolder holder) {
      holder.imageLoader = createImageLoader();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      holder.primaryColor = color;
    }

    /**
     * The ImageLoader's constructor needs context(), which is null-checked first, and PlatformUrl
     * is assigned afterwards. Every holder and card gets its own loader, so a null PlatformUrl
     * throws on each image-bearing injection.
     */
    public final ImageLoader createImageLoader() {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      ImageLoader loader = new ImageLoader(context);
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(url);
      loader.platformUrl = url;
      return loader;
    }

    /**
     * The search bar takes the primary color, the DimensionConverter and the keyboard controller,
     * in that order.
     */
    @Override
    public final void injectSearchBar(SearchBar bar) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.checkNotNullFromComponent(color);
      bar.primaryColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.checkNotNullFromComponent(converter);
      bar.dimensionConverter = converter;
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.checkNotNullFromComponent(controller);
      bar.softKeyboardController = controller;
    }

    /**
     * The library presenter gets a lifecycle and a Navigator.
     */
    @Override
    public final void injectActivityLibraryCard(ActivityLibraryCard card) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.checkNotNullFromComponent(color);
      card.accentColor = color;
      ActivityLibraryCardPresenter presenter = new ActivityLibraryCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.navigator = createNavigator();
      card.presenter = presenter;
    }

    /**
     * The zone info sheet needs only UserDetails.
     */
    @Override
    public final void injectHeartRateZoneInfoBottomSheetContent(
        HeartRateZoneInfoBottomSheetContent content) {
      content.userDetails = createUserDetails();
    }

    /**
     * Club name headers need only an ImageLoader.
     */
    @Override
    public final void injectClubNameHeader(ClubNameHeader header) {
      header.imageLoader = createImageLoader();
    }
            /**
             * The named inject methods from here on are thin bridges to the overloaded inject(...)
             * or differently named methods above. Each simply forwards the same target, so the
             * wiring lives in one place.
             */
            @Override
        public final void injectRadioGroupDialog(RadioGroupDialog target) {
            inject(target);
        }
        @Override
        public final void injectBrandAwareFilterButton(BrandAwareFilterButton target) {
            inject(target);
        }
        @Override
        public final void injectBrandAwareFlatButton(BrandAwareFlatButton target) {
            inject(target);
        }
        @Override
        public final void injectDaySelectorWidget(DaySelectorWidget target) {
            inject(target);
        }
        @Override
        public final void injectBrandAwareSwipeRefreshLayout(BrandAwareSwipeRefreshLayout target) {
            inject(target);
        }
        @Override
        public final void injectBadge(AchievementBadge target) {
            inject(target);
        }
        @Override
        public final void injectHeartRateGraphView(HeartRateGraphView target) {
            inject(target);
        }
        @Override
        public final void injectYoutubeVideoView(YoutubeVideoView target) {
            inject(target);
        }
        @Override
        public final void injectHeartRateLineGraph(HeartRateLineGraph target) {
            inject(target);
        }
        @Override
        public final void injectActivityVideoView(ActivityVideoView target) {
            inject(target);
        }
        /**
         * Forwards to injectProgressDetailListItemViewHolder rather than to an overload named
         * inject.
         */
        @Override
        public final void injectListItemViewHolder(ProgressDetailListItemDelegateAdapter.ViewHolder target) {
            injectProgressDetailListItemViewHolder(target);
        }
        @Override
        public final void injectDeviceConnectionBottomSheetContent(DeviceConnectionBottomSheetContent target) {
            inject(target);
        }
        /**
         * Empty hooks with no state change; the injection methods above can run in any order
         * without calling them.
         */
        @Override
        public final void prepareInjection() {
        }
        @Override
        public final void startInjection() {
        }
        @Override
        public final void finishInjection() {
        }

        /**
         * These wrappers let call sites use create... and provide... names while the builders
         * themselves are named challengeRequester, clubFeatures, clubRepository and
         * deeplinkHandler. Each call still builds a new instance.
         */
        public ChallengeRequester createChallengeRequester() {
            return challengeRequester();
        }

        public ClubFeatures createClubFeatures() {
            return clubFeatures();
        }

        public ClubRepository createClubRepository() {
            return clubRepository();
        }

        public DeeplinkHandler createDeeplinkHandler() {
            return deeplinkHandler();
        }

        public ExternalActionHandler createExternalActionHandler() {
            return provideExternalActionHandler();
        }

        public ClubRepository provideClubRepository() {
            return clubRepository();
        }
}

  /**
   * Collects the four collaborators before building a component. The fields are public and can be
   * set directly; build() checks or defaults them.
   */
  public static final class Builder {
    /**
     * Required; build() fails if it is still null.
     */
    public ViewModule viewModule;

    /**
     * Optional; build() creates a new FitnessProgressModule when left null.
     */
    public FitnessProgressModule fitnessProgressModule;

    /**
     * Optional; defaulted in the same way as the progress module.
     */
    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    /**
     * Required; build() fails if it is still null.
     */
    public ApplicationComponent applicationComponent;

    /**
     * Checks the ViewModule first, then fills the two optional modules, then checks the
     * ApplicationComponent. With both required fields null, the error therefore names ViewModule.
     * For example, setting only viewModule and applicationComponent yields a component with two
     * freshly created fitness modules.
     */
    public final FitnessViewComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when the
      // value is null.
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      if (fitnessProgressModule == null) {
        fitnessProgressModule = new FitnessProgressModule();
      }
      if (fitnessLibraryNavigationModule == null) {
        fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      // Checked after the defaults are filled, so a missing ApplicationComponent still leaves the
      // two optional module fields set on this Builder.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Arguments are passed in the constructor's order (view, progress, library navigation,
      // application), which differs from the order the fields are declared in the Builder.
      return new FitnessViewComponentImpl(viewModule, fitnessProgressModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
