package velrato.android.common.presentation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Setter for state will cause the view state to recompose,
 * composable view must subscribe to this view model using subscribeToState function
 */
abstract class BaseViewModel<State: Any>(private val state: MutableStateFlow<State>) {

    /**
     * Must be called from a composition; recomposition follows each new state value.
     */
    @Composable
    fun subscribeToState(): State = state.collectAsState().value

    fun getState(): State = state.value

    /**
     * StateFlow drops values equal to the current one, so setting an equal state triggers no
     * recomposition.
     */
    fun setState(state: State) {
        this.state.value = state
    }
}
