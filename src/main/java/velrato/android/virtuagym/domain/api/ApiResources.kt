/*
 * Declares an empty singleton object that holds no members or state.
 */
package velrato.android.virtuagym.domain.api

object ApiResources {
}
