/*
 * Declares a Dagger component that performs members injection on the app's views, cards, dialogs,
 * adapters and RecyclerView view holders. Each single-argument method takes an object that already
 * exists and assigns its non-private @Inject fields and methods from the bindings this component
 * can resolve. Dagger matches these methods by parameter type, not by name, so the mixed naming
 * styles generate the same kind of code. Because the interface extends several feature view
 * components, their declared methods join the same generated implementation and share its
 * @AppViewScope instances. A caller obtains a component instance and then calls the method
 * matching a target before that target reads any injected member.
 */
package velrato.android.virtuagym.data.injection.component

import dagger.Component

import velrato.android.coaching.injection.component.CoachingViewComponent
import velrato.android.common.injection.component.ViewComponent
import velrato.android.common.injection.scope.app.AppViewScope
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.features.devices.injection.component.ExternalDevicesViewComponent
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.heartrate.injection.HeartRateViewComponent
import velrato.android.features.progress.injection.component.ProgressViewComponent
import velrato.android.features.vod.injection.component.VideoWorkoutViewComponent
import velrato.android.ui.activity.injection.component.ActivityUIViewComponent
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView
import velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardUserItemViewHolder
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.ClientInfoCard
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewAdapter
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayActivitiesDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEventDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayExternalActivitiesDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayGpsPathDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayHeaderDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayStepsDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayVideoWorkoutDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayWorkoutDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemBannerDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemHeaderDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemTileDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter
import velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.StepSlider
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProSubscriptionCard
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemViewHolder
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderView
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsItemAdapter
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailCommentItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeItemViewHolder
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view.CoachContactInfoCard
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCard
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view.CoachProfileHeaderCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view.CoachSkillsCard
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard
import velrato.android.virtuagym.presentation.widget.card.explore.mindvibe.MindvibeCard
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard
import velrato.android.virtuagym.presentation.widget.explore.vod.view.VideoWorkoutExploreWidget
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView
import velrato.android.virtuagym.presentation.widget.progressindicator.BrandAwareStepsProgressIndicator
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView

/**
 * Dagger component that injects the app's views.
 */
@AppViewScope
@Component
interface FitnessViewComponent : ViewComponent,
AchievementsViewComponent, ActivityUIViewComponent, HabitViewComponent,
        ProgressViewComponent, VideoWorkoutViewComponent, CoachingViewComponent, HeartRateViewComponent,
        ExternalDevicesViewComponent {
    // Injection targets for views

    fun prepareInjection()

    fun startInjection()

    fun finishInjection()

    /**
     * Members injection suits these types because the Android framework creates inflated views,
     * not Dagger. The target exists first, and this call assigns its fields afterwards. A Kotlin
     * lateinit property read before the call throws UninitializedPropertyAccessException, so the
     * call must come before any code on the card touches an injected member.
     */
    fun injectWorkoutsCard(target: WorkoutsCard)

    fun injectHomeMeProductsCard(target: HomeMeProductsCard)

    fun injectWeekPagerDayView(target: WeekPagerDayView)

    /**
     * The methods named plain inject are overloads. Kotlin picks one at compile time from the
     * argument's static type, so every overload needs a distinct parameter type. A caller holding
     * only a supertype reference finds no matching overload and does not compile.
     */
    fun inject(target: ConnectDisconnectWithCoachCard)

    /**
     * Nested holder types are named through their outer adapter class. A RecyclerView holder is
     * rebound to other positions over its life, and the fields injected into it keep their values
     * across those rebinds.
     */
    fun injectSelectedCoachClientViewHolder(target: SelectedCoachClientAdapter.ViewHolder)

    fun injectChallengeExploreCard(target: ChallengeExploreCard)

    fun injectConnectionListItemViewHolder(target: ConnectionListItemViewHolder)

    fun injectMyCoachSelectorView(target: MyCoachSelectorView)

    fun injectNavigationItemView(target: NavigationItemView)

    fun injectSettingsNavigationView(target: SettingsNavigationView)

    fun injectCalendarWidget(target: CalendarWidget)

    fun injectProSubscriptionCard(target: ProSubscriptionCard)

    fun injectCoachClientBankForm(target: CoachClientBankForm)

    /**
     * This diary entry takes the nested ViewHolder, so each holder receives its own injected
     * fields. Other diary entries below take the delegate adapter itself instead.
     */
    fun injectDiaryDayHeaderViewHolder(target: DiaryDayHeaderDelegateAdapter.ViewHolder)

    fun injectCoachSkillsCard(target: CoachSkillsCard)

    fun injectDiaryDayWorkoutViewHolder(target: DiaryDayWorkoutDelegateAdapter.ViewHolder)

    fun injectClubFinderSearchServiceItemViewHolder(target: ClubFinderSearchServiceItemViewHolder)

    fun injectClubMemberProStatusCard(target: ClubMemberProStatusCard)

    fun injectClubDetailServiceItemViewHolder(target: ClubDetailServiceItemViewHolder)

    fun injectCoachContactInfoCard(target: CoachContactInfoCard)

    fun injectEditMaxHeartRateDialog(target: EditMaxHeartRateDialog)

    fun injectHomeMeHeaderView(target: HomeMeHeaderView)

    fun inject(target: BodyCompositionCard)

    fun injectIntakeCard(target: IntakeCard)

    fun injectClubOpeninghoursCard(target: ClubOpeninghoursCard)

    fun injectCustomHomeScreenItemBannerViewHolder(target: CustomHomeScreenItemBannerDelegateAdapter.ViewHolder)

    fun injectNutritionPlanCard(target: NutritionPlanCard)

    fun injectExploreSearchHeaderItemViewHolder(target: ExploreSearchHeaderItemViewHolder)

    fun injectCommunityComposeItemViewHolder(target: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder)

    fun injectCustomHomeScreenItemTileViewHolder(target: CustomHomeScreenItemTileDelegateAdapter.ViewHolder)

    /**
     * Dagger cannot write private fields. Injected properties on StepSlider, as on every other
     * target listed here, must therefore be visible to the generated code.
     */
    fun injectStepSlider(target: StepSlider)

    fun injectWorkoutImageViewHolder(target: WorkoutEditorImagesAdapter.WorkoutImageViewHolder)

    fun injectWorkoutEditorDayItemViewHolder(target: WorkoutEditorDayItemViewHolder)

    fun injectCoachClientAddressForm(target: CoachClientAddressForm)

    fun injectCoachUserProfileCard(target: CoachUserProfileCard)

    fun injectAchievementCardItemView(target: AchievementCardItemView)

    fun injectSearchGroupsItemViewHolder(target: SearchGroupsItemAdapter.ViewHolder)

    /**
     * This overload and injectStrengthEditorView further down differ only in naming style. Dagger
     * generates the same kind of members-injection body for both.
     */
    fun inject(target: CardioEditorView)

    fun injectClientInfoCard(target: ClientInfoCard)

    /**
     * Here the target is the delegate adapter, not a holder. The injected fields land once on the
     * adapter object rather than on each holder, and one call serves that adapter for its
     * lifetime.
     */
    fun injectDiaryDayVideoWorkoutDelegateAdapter(target: DiaryDayVideoWorkoutDelegateAdapter)

    fun injectStreamItemDetailCommentItemViewHolder(target: StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder)

    fun injectNutritionHistoryItemView(target: NutritionHistoryItemView)

    fun injectCoachProductsCard(target: CoachProductsCard)

    fun injectStreamItemDefaultViewHolder(target: StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder)

    fun injectActiveConnectionsViewHolder(target: ActiveConnectionsAdapter.ViewHolder)

    fun injectActivitiesExploreCard(target: ActivitiesExploreCard)

    /**
     * These methods return nothing. Their only effect is the mutation of the object passed in, so
     * a caller keeps using its own reference afterwards.
     */
    fun inject(target: ActivityStatisticsTotalView)

    fun injectUserProfileHeaderView(target: UserProfileHeaderView)

    fun injectDiaryDayEventViewHolder(target: DiaryDayEventDelegateAdapter.ViewHolder)

    fun injectGroupDetailHeaderViewHolder(target: GroupDetailHeaderItemDelegateAdapter.ViewHolder)

    fun injectCoachProfileHeaderCard(target: CoachProfileHeaderCard)

    fun injectUserProfileHeaderItemViewHolder(target: UserProfileHeaderItemViewHolder)

    fun injectClubLocationCard(target: ClubLocationCard)

    fun injectMindvibeCard(target: MindvibeCard)

    fun injectClubContactCard(target: ClubContactCard)

    fun injectActivateCoachClientCard(target: ActivateCoachClientCard)

    /**
     * An overload taking a nested holder type. The compile-time type must be exactly
     * WorkoutDetailHeaderItemDelegateAdapter.ViewHolder or a subtype of it for Kotlin to select
     * this method.
     */
    fun inject(target: WorkoutDetailHeaderItemDelegateAdapter.ViewHolder)

    fun injectVideoWorkoutExploreWidget(target: VideoWorkoutExploreWidget)

    fun injectJoinedGroupsCard(target: JoinedGroupsCard)

    fun injectAchievementCard(target: AchievementCard)

    /**
     * Another adapter-level diary target. As with the video workout adapter, the injected members
     * belong to the adapter instance rather than to holders.
     */
    fun injectDiaryDayGpsPathDelegateAdapter(target: DiaryDayGpsPathDelegateAdapter)

    fun injectNoteOverviewViewHolder(target: NoteOverviewAdapter.ViewHolder)

    fun injectEventExploreCard(target: EventExploreCard)

    fun injectHistoryCard(target: HistoryCard)

    fun injectDiaryDayActivitiesViewHolder(target: DiaryDayActivitiesDelegateAdapter.ViewHolder)

    fun injectChallengeCard(target: ChallengeCard)

    fun injectAccountNavigationCard(target: AccountNavigationCard)

    fun injectClubMemberProductCard(target: ClubMemberProductCard)

    fun injectNotificationItemViewHolder(target: NotificationItemViewHolder)

    fun injectWorkoutHistoryItemViewHolder(target: WorkoutHistoryItemViewHolder)

    fun injectScheduleEventItemViewHolder(target: ScheduleEventItemViewHolder)

    fun injectDisconnectClientCard(target: DisconnectClientCard)

    /**
     * Leaderboard rows are holders. If a holder is injected again whenever it is rebound, unscoped
     * dependencies are replaced on each call, as described for repeated calls above.
     */
    fun injectChallengeLeaderboardUserItemViewHolder(target: ChallengeLeaderboardUserItemViewHolder)

    fun injectCoachClientListAdapterViewHolder(target: CoachClientListAdapter.ViewHolder)

    fun injectDevicesConnectionsWidget(target: DevicesConnectionsWidget)

    fun injectCoachProfileViewHolder(target: CoachOverviewAdapter.CoachProfileViewHolder)

    fun injectExploreSearchResultItemViewHolder(target: ExploreSearchResultItemViewHolder)

    fun injectTipCard(target: TipCard)

    /**
     * Overload for a nested group card holder. It is distinct from the GroupCardMoreItemViewHolder
     * method below, which has its own parameter type.
     */
    fun inject(target: GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder)

    fun injectGroupCardMoreItemViewHolder(target: GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder)

    fun injectProPromotionCard(target: ProPromotionCard)

    /**
     * NavigationFabItemHolder and BrandAwareNavigationFab have separate methods. Injecting one
     * does not fill the other's members, so each object needs its own call.
     */
    fun inject(target: NavigationFabItemHolder)

    fun injectClubNameHeader(target: ClubNameHeader)

    fun inject(target: GroupOverviewItemViewHolder)

    /**
     * The third diary entry that injects an adapter rather than a holder. Any field added to
     * DiaryDayStepsDelegateAdapter is filled here, not through a holder method.
     */
    fun injectDiaryDayStepsDelegateAdapter(target: DiaryDayStepsDelegateAdapter)

    fun injectActivityLibraryCard(target: ActivityLibraryCard)

    fun injectUserListItemViewHolder(target: UserListItemViewHolder)

    fun injectChallengeViewHolder(target: ChallengeViewHolder)

    fun injectStatisticsCard(target: StatisticsCard)

    fun inject(target: WorkoutsLibraryCard)

    fun injectNutritionHistoryCard(target: NutritionHistoryCard)

    fun injectClubFinderListItemViewHolder(target: ClubFinderListItemViewHolder)

    fun injectCustomHomeScreenItemHeaderViewHolder(target: CustomHomeScreenItemHeaderDelegateAdapter.ViewHolder)

    fun injectBrandAwareNavigationFab(target: BrandAwareNavigationFab)

    /**
     * WorkoutPreviewViewHolder and CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder
     * come from the same workout list package. They still have separate methods and need separate
     * calls.
     */
    fun injectWorkoutPreviewViewHolder(target: WorkoutPreviewViewHolder)

    fun injectChallengeItemViewHolder(target: ChallengeItemViewHolder)

    fun injectWorkoutEditorAddDayItemViewHolder(target: WorkoutEditorAddDayItemViewHolder)

    fun injectStrengthEditorView(target: StrengthEditorView)

    fun injectChallengeLeaderboardHeaderItemViewHolder(target: ChallengeLeaderboardHeaderItemViewHolder)

    fun injectBrandAwareStepsProgressIndicator(target: BrandAwareStepsProgressIndicator)

    fun injectFitnessAppCard(target: FitnessAppCard)

    fun injectAccountClubView(target: AccountClubView)

    /**
     * A dialog target follows the same rule as the views: the instance must exist before this
     * call, and its injected members are usable only after the call returns.
     */
    fun injectJStyleSyncingDialog(target: JStyleSyncingDialog)

    fun inject(target: MedicalCard)

    fun injectHistoryCardItemView(target: HistoryCardItemView)

    fun injectDiaryDayExternalActivitiesViewHolder(target: DiaryDayExternalActivitiesDelegateAdapter.ViewHolder)

    fun injectCompactWorkoutActionViewHolder(target: CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder)

    fun injectStreamItemBaseViewHolder(target: StreamItemBaseViewHolder)
}
