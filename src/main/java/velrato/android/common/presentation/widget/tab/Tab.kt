package velrato.android.common.presentation.widget.tab

import androidx.fragment.app.Fragment

/** Represents a single tab of the tab selector */
class Tab (val fragment: Fragment, val title: String) { }
