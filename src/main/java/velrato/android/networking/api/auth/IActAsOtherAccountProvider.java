/*
 * Supplies two independent switches, each with the id that goes with it, plus a message text to
 * report; it holds no logic of its own.
 */
package velrato.android.networking.api.auth;

/**
 * Whether requests are sent on behalf of another account (a developer setting, or the club of a
 * test account), and which.
 */
public interface IActAsOtherAccountProvider {

    long getActAsUserId();

    boolean isActAsOtherAccountEnabled();

    boolean isActAsAppleTestAccountEnabled();

    long getAppleTestAccountClubId();

    String getErrorMessage();
}
