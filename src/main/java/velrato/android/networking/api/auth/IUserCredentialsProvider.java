/*
 * A single call that returns the current UserCredentials on demand.
 */
package velrato.android.networking.api.auth;

/**
 * The signed-in user's credentials for the requests that sign in with them.
 */
public interface IUserCredentialsProvider {

    UserCredentials getCredentials();
}
