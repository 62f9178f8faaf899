/*
 * Holds the club finder's current numbered state in one shared instance, appends each replaced
 * value to a history, and publishes every assignment on ClubFinderBus.sOnStateChanged.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

class ClubFinderStateHandler {

    /**
     * For example, assignments 1 then 2 leave history [0, 1], so 1 is returned.
     */
    fun getPreviousState(): Int {
        return if(stateHistory.size > 0)
            stateHistory[stateHistory.size-1]
        else
            0
    }

    var state: Int = 0
        set(value) {
            stateHistory.add(field)
            field = value
            val stateChanged = StateChanged(value)
            ClubFinderBus.sOnStateChanged.onNext(stateChanged)
        }

    val stateHistory: ArrayList<Int> = ArrayList()

    val bus: ClubFinderBus = ClubFinderBus()

    companion object {
        @JvmField
        var instance: ClubFinderStateHandler? = null
        fun getInstance() : ClubFinderStateHandler {
            if(instance == null)
                instance = ClubFinderStateHandler()
            return instance!!
        }
    }

    class StateChanged(val state: Int)
}
