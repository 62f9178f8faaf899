/*
 * Declares a Dagger component, scoped with ViewScope, whose methods inject the @Inject members of
 * custom views, dialogs, dialog fragments and view holders, one method per type.
 * CommonInjector.getViewComponent obtains it from the factory's createForView with the view as
 * owner. Whether callers share one instance, and so share ViewScope bindings, is decided by what
 * the factory returns.
 */
package velrato.android.common.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.common.presentation.dialog.UserHeightDialogFragment
import velrato.android.common.presentation.dialog.UserWeightDialogFragment
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarDayViewHolder
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.card.base.ActionCard
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.chip.BrandAwareChip
import velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip
import velrato.android.common.presentation.widget.circle.BrandAwareCircle
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar

/**
 * Scoped bindings are shared by every object injected through the same component instance, not
 * across instances.
 */
@ViewScope
@Component
interface ViewComponent {
    fun injectBrandAwareSubHeaderView(brandAwareSubHeaderView: BrandAwareSubHeaderView)

    /**
     * A RadioGroupDialog gets its own members only through this method, not through
     * injectBrandAwareBaseDialog.
     */
    fun injectRadioGroupDialog(radioGroupDialog: RadioGroupDialog)

    fun injectBrandAwareEditText(brandAwareEditText: BrandAwareEditText)

    fun injectBrandAwareRadioButtonView(brandAwareRadioButtonView: BrandAwareRadioButtonView)

    fun injectBrandAwareImageView(brandAwareImageView: BrandAwareImageView)

    fun injectBrandAwareTextView(brandAwareTextView: BrandAwareTextView)

    fun injectBrandAwareChip(brandAwareChip: BrandAwareChip)

    fun injectRoundedCornersInputEditText(roundedCornersInputEditText: RoundedCornersInputEditText)

    fun injectBrandAwareNumberPicker(brandAwareNumberPicker: BrandAwareNumberPicker)

    fun injectBrandAwareSwitch(brandAwareSwitch: BrandAwareSwitch)

    fun injectActionCard(actionCard: ActionCard)

    fun injectBrandAwareFilledSelectionButton(brandAwareFilledSelectionButton: BrandAwareFilledSelectionButton)

    /**
     * Dialog fragments are injected here rather than through FragmentComponent, so their scoped
     * bindings follow this component's ViewScope.
     */
    fun injectUserWeightDialogFragment(userWeightDialogFragment: UserWeightDialogFragment)

    fun injectBrandAwareOutlinedChip(brandAwareOutlinedChip: BrandAwareOutlinedChip)

    fun injectBrandAwareLoader(brandAwareLoader: BrandAwareLoader)

    /**
     * Widgets without the BrandAware prefix, such as SearchBar, SliderView and NoContentView, are
     * injected the same way; the prefix does not change what Dagger does.
     */
    fun injectSearchBar(searchBar: SearchBar)

    fun injectSliderView(sliderView: SliderView)

    fun injectUserHeightDialogFragment(userHeightDialogFragment: UserHeightDialogFragment)

    fun injectNoContentView(noContentView: NoContentView)

    fun injectBrandAwareFilterButton(brandAwareFilterButton: BrandAwareFilterButton)

    /**
     * View holders are not Views, yet they are injected here too and share ViewScope bindings with
     * views injected through the same instance.
     */
    fun injectCalendarDayViewHolder(calendarDayViewHolder: CalendarDayViewHolder)

    fun injectBrandAwareCircle(brandAwareCircle: BrandAwareCircle)

    fun injectBrandAwareTabLayout(brandAwareTabLayout: BrandAwareTabLayout)

    /**
     * Injecting a BrandAwareFabMenu does not inject other objects it references. Each object needs
     * its own call, such as injectBrandAwareFab for a fab.
     */
    fun injectBrandAwareFabMenu(brandAwareFabMenu: BrandAwareFabMenu)

    /**
     * Takes the nested ViewHolder of FilterEquipmentAdapter. The method name differs from the type
     * name, so search by type when tracing callers.
     */
    fun injectFilterEquipmentViewHolder(viewHolder: FilterEquipmentAdapter.ViewHolder)

    fun injectBrandAwareToggleOption(brandAwareToggleOption: BrandAwareToggleOption)

    fun injectBrandAwareRoundedButton(brandAwareRoundedButton: BrandAwareRoundedButton)

    fun injectDoubleButtonActionCard(doubleButtonActionCard: DoubleButtonActionCard)

    /**
     * Declared without a body, unlike injectSecondsCounter(), so every implementation must supply
     * release.
     */
    fun release()

    fun injectBrandAwareToolbar(brandAwareToolbar: BrandAwareToolbar)

    fun injectBrandAwareFab(brandAwareFab: BrandAwareFab)

    fun injectBrandAwareFlatButton(brandAwareFlatButton: BrandAwareFlatButton)

    fun injectBrandAwareCircledCharacter(brandAwareCircledCharacter: BrandAwareCircledCharacter)

    fun injectDaySelectorWidget(daySelectorWidget: DaySelectorWidget)

    /**
     * Fills only the members declared on BaseCardView and its supertypes, whatever the runtime
     * class of the argument.
     */
    fun injectBaseCardView(baseCardView: BaseCardView)

    fun injectMonthCalendarBottomSheetContent(monthCalendarBottomSheetContent: MonthCalendarBottomSheetContent)

    fun injectBrandAwareBaseDialog(brandAwareBaseDialog: BrandAwareBaseDialog)

    fun injectBrandAwareCheckBox(brandAwareCheckBox: BrandAwareCheckBox)

    fun injectBrandAwareRaisedButton(brandAwareRaisedButton: BrandAwareRaisedButton)

    /**
     * The same rule applies as for BaseCardView: the argument's runtime class does not widen what
     * is injected.
     */
    fun injectContentBaseWidget(contentBaseWidget: ContentBaseWidget)

    /**
     * Call this once the layout exists and before its injected fields are read; the method returns
     * nothing to chain on.
     */
    fun injectBrandAwareSwipeRefreshLayout(brandAwareSwipeRefreshLayout: BrandAwareSwipeRefreshLayout)

    /** The seconds counter has nothing injected; it asks the component all the same. */
    fun injectSecondsCounter() {}
}
