/*
 * Lists the classes whose @Inject members a per-fragment component fills: one inject overload per
 * concrete class, plus a set of no-argument inject methods that take no target. The targets
 * include fragments from the common, progress and activity library packages as well as the app's
 * own screens. A caller passes its own object to the overload of its exact class, and the
 * implementing component decides what each member receives.
 */
package velrato.android.virtuagym.data.injection.component

import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarPageFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerPageFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information.ChallengeInformationFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.view.ChallengeUpdatesFragment
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view.CheckInBarcodeFragment
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderList
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.client.activate.WebViewAuthFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipConfirmationFragment
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.ClubBannerItemFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsFragment
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersFragment
import velrato.android.virtuagym.presentation.screen.onboarding.birthday.view.BirthdayIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.coach.view.MyCoachBreadCrumbFragment
import velrato.android.virtuagym.presentation.screen.onboarding.gender.view.GenderIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.goal.GoalIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.googlefit.view.GoogleFitIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.height.view.HeightIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.LevelIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.name.NameIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.weight.view.WeightIntakeFragment
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderDetailFragment
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsBottomSheetFragment
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment

/**
 * Fragment-scoped component of the app; the generated DaggerFitnessFragmentComponent implements it
 * and the injector builds one per fragment.
 */
interface FitnessFragmentComponent {
    /**
     * Kotlin picks the overload at compile time from the argument's static type. Since no overload
     * takes a Fragment or Any, a caller holding a supertype reference cannot call inject and must
     * pass the concrete class.
     */
    fun inject(fragment: CoachHomeFeedFragment)

    /**
     * BottomSheetFilterOptionFragment, CalendarPageFragment and CarouselFragment come from the
     * common widget packages, ProgressMetricsFragment from the progress feature, and several
     * others from the activity UI package; their members are filled by this app's component.
     */
    fun inject(fragment: BottomSheetFilterOptionFragment)

    /**
     * Each onboarding intake screen (name, gender, birthday, height, weight, level, goal, Google
     * Fit) has its own overload, so a new step needs one added here or its inject call will not
     * compile.
     */
    fun inject(fragment: NameIntakeFragment)

    fun inject(fragment: HomeMyPlanFragment)

    fun inject(fragment: TouchWorkoutDetailHeaderDetailFragment)

    /**
     * WorkoutPause, ClubWebSchedule, ClubFlexibleSchedule, ClubFinderSearchDialog and
     * ClubFinderList are taken like the fragments: only the static type of the argument selects
     * the overload, and the parameter name has no effect.
     */
    fun inject(pause: WorkoutPause)

    fun inject(fragment: WeightIntakeFragment)

    fun inject(fragment: RegisterCoachBasicInfoFragment)

    fun inject(fragment: HomeCommunityFragment)

    fun inject(fragment: CheckInBarcodeFragment)

    fun inject(fragment: ProgressMetricsFragment)

    fun inject(schedule: ClubWebSchedule)

    fun inject(fragment: SearchUsersFragment)

    fun inject(fragment: ClientBasicInfoFragment)

    fun inject(fragment: CoachClientPlanFragment)

    fun inject(fragment: BirthdayIntakeFragment)

    fun inject(fragment: AccessFragment)

    fun inject(fragment: HomeMeFragment)

    /**
     * CalendarPageFragment, ActivityCalendarPageFragment and CalendarDayPageFragment each have an
     * overload of their own, so each page must be passed as its own type to reach the matching
     * method.
     */
    fun inject(fragment: CalendarPageFragment)

    fun inject(fragment: ScheduleDayFragment)

    fun inject(fragment: CoachHomeAccountFragment)

    fun inject(fragment: ChallengeInformationFragment)

    fun inject(fragment: CalendarDayPageFragment)

    fun inject(dialog: ClubFinderSearchDialog)

    fun inject(fragment: SearchGroupsFragment)

    fun inject(fragment: CoachClientCoachingFragment)

    fun inject(fragment: ActivityCalendarPageFragment)

    fun inject(fragment: MyCoachBreadCrumbFragment)

    fun inject(fragment: CoachHomeClientListFragment)

    fun inject(fragment: BodyCompositionFragment)

    fun inject(fragment: ChallengeLeaderboardFragment)

    fun inject(fragment: FilterMuscleGroupBottomSheetFragment)

    fun inject(fragment: LevelIntakeFragment)

    fun inject(schedule: ClubFlexibleSchedule)

    fun inject(fragment: WorkoutDetailHeaderDetailFragment)

    fun inject(fragment: ClubBannerItemFragment)

    fun inject(fragment: NoteOverviewFragment)

    fun inject(fragment: CoachHomeLibraryFragment)

    fun inject(fragment: WebViewAuthFragment)

    fun inject(fragment: CoachClientPerformanceFragment)

    fun inject(fragment: MonthCalendarBottomSheetFragment)

    fun inject(fragment: GoalIntakeFragment)

    fun inject(fragment: RegisterCoachSurveyFragment)

    fun inject(fragment: CustomHomeScreenFragment)

    fun inject(fragment: GoogleFitIntakeFragment)

    fun inject(fragment: CalendarActionsBottomSheetFragment)

    fun inject(fragment: CoachClientAccountFragment)

    fun inject(fragment: ChallengeUpdatesFragment)

    fun inject(fragment: HomeExploreFragment)

    fun inject(fragment: GenderIntakeFragment)

    fun inject(fragment: ActivityPlayerPageFragment)

    fun inject(fragment: CoachMembershipConfirmationFragment)

    fun inject(fragment: HeightIntakeFragment)

    fun inject(list: ClubFinderList)

    /**
     * This and the other no-argument inject methods take no target and return nothing, so no
     * object is handed over for filling; any effect comes from the implementing component alone.
     */
    fun injectFitnessApiClient()

    fun injectFitnessFirebaseWrapper()

    fun injectMicroservicesApiTestUtils()

    fun injectFitnessInitialFcmMessageInteractor()

    fun injectFitnessLibraryNavigationImpl()

    fun injectNotificationRepository()

    fun injectReportContentController()

    fun injectHomeCommunityGroupFragment()

    fun injectHomeMePersonalRecordsFragment()

    /**
     * CarouselFragment is the one overload with a target among the no-argument methods; its
     * position in the list has no effect.
     */
    fun inject(fragment: CarouselFragment)

    fun injectNotificationCenterFragment()
}
