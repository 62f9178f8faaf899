/*
 * Supplies the ViewComponent injection entry points for widget, dialog, view-holder and calendar
 * classes. builder() returns a Builder with no members, and ViewComponentImpl has no fields, so no
 * state is carried between injection calls. The calendar-day and month-calendar entry points each
 * forward to a private helper that receives the target object. release() has an empty body.
 */
package velrato.android.common.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarDayViewHolder;
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton;
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.nocontent.NoContentView;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.search.SearchBar;
import velrato.android.common.presentation.widget.slider.SliderView;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.common.presentation.widget.text.BrandAwareTextView;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;

/**
 * Holds only a static factory for the Builder. The component type itself is ViewComponentImpl.
 */
@DaggerGenerated
public final class DaggerViewComponent {

    /**
     * Each call returns a distinct Builder. Since Builder declares nothing, there is no input to
     * supply.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Declares no fields or setters, so nothing can be configured through it.
     */
    public static final class Builder {
    }

    /**
     * Has no fields and no constructor parameters. Every method works only with the argument
     * passed to it.
     */
    public static final class ViewComponentImpl implements ViewComponent {

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectActionCard(ActionCard actionCard) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBaseCardView(BaseCardView baseCardView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareBaseDialog(BrandAwareBaseDialog brandAwareBaseDialog) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareCheckBox(BrandAwareCheckBox brandAwareCheckBox) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareChip(BrandAwareChip brandAwareChip) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareCircle(BrandAwareCircle brandAwareCircle) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareCircledCharacter(BrandAwareCircledCharacter brandAwareCircledCharacter) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareEditText(BrandAwareEditText brandAwareEditText) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareFab(BrandAwareFab brandAwareFab) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareFabMenu(BrandAwareFabMenu brandAwareFabMenu) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareFilledSelectionButton(BrandAwareFilledSelectionButton brandAwareFilledSelectionButton) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareFilterButton(BrandAwareFilterButton brandAwareFilterButton) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareFlatButton(BrandAwareFlatButton brandAwareFlatButton) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareImageView(BrandAwareImageView brandAwareImageView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareLoader(BrandAwareLoader brandAwareLoader) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareNumberPicker(BrandAwareNumberPicker brandAwareNumberPicker) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareOutlinedChip(BrandAwareOutlinedChip brandAwareOutlinedChip) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareRadioButtonView(BrandAwareRadioButtonView brandAwareRadioButtonView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareRaisedButton(BrandAwareRaisedButton brandAwareRaisedButton) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareRoundedButton(BrandAwareRoundedButton brandAwareRoundedButton) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareSubHeaderView(BrandAwareSubHeaderView brandAwareSubHeaderView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareSwipeRefreshLayout(BrandAwareSwipeRefreshLayout brandAwareSwipeRefreshLayout) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareSwitch(BrandAwareSwitch brandAwareSwitch) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareTabLayout(BrandAwareTabLayout brandAwareTabLayout) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareTextView(BrandAwareTextView brandAwareTextView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareToggleOption(BrandAwareToggleOption brandAwareToggleOption) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectBrandAwareToolbar(BrandAwareToolbar brandAwareToolbar) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectContentBaseWidget(ContentBaseWidget contentBaseWidget) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectDaySelectorWidget(DaySelectorWidget daySelectorWidget) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectDoubleButtonActionCard(DoubleButtonActionCard doubleButtonActionCard) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectFilterEquipmentViewHolder(FilterEquipmentAdapter.ViewHolder viewHolder) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectNoContentView(NoContentView noContentView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectRadioGroupDialog(RadioGroupDialog radioGroupDialog) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectRoundedCornersInputEditText(RoundedCornersInputEditText roundedCornersInputEditText) {
            new DialogFactory();
            ViewModule_ProvidesActivityFactory.providesActivity(null);
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectSearchBar(SearchBar searchBar) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectSliderView(SliderView sliderView) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectUserHeightDialogFragment(UserHeightDialogFragment userHeightDialogFragment) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectUserWeightDialogFragment(UserWeightDialogFragment userWeightDialogFragment) {
            throw null;
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectCalendarDayViewHolder(CalendarDayViewHolder calendarDayViewHolder) {
            // Forwards to the private helper that receives the view holder.
            calendarDayViewHolder2(calendarDayViewHolder);
        }

        @Override // velrato.android.common.injection.component.ViewComponent
        public final void injectMonthCalendarBottomSheetContent(MonthCalendarBottomSheetContent monthCalendarBottomSheetContent) {
            // Forwards to its private helper in the same way as the calendar-day entry point.
            monthCalendarBottomSheetContent2(monthCalendarBottomSheetContent);
        }

        /**
         * Receives the holder and assigns its bus field first.
         */
        private CalendarDayViewHolder calendarDayViewHolder2(CalendarDayViewHolder calendarDayViewHolder) {
            // Creates a new CalendarPageBus on each call, so two holders injected separately never
            // share a bus instance.
            calendarDayViewHolder.bus = new CalendarPageBus();
            new UserDetails();
            throw null;
        }

        /**
         * Receives the bottom-sheet content object that the public entry point passes in.
         */
        private MonthCalendarBottomSheetContent monthCalendarBottomSheetContent2(MonthCalendarBottomSheetContent monthCalendarBottomSheetContent) {
            new UserDetails();
            throw null;
        }

        /**
         * Releases nothing, because the component holds no references.
         */
        @Override // velrato.android.common.injection.component.ViewComponent
        public final void release() {
        }
    }
}
