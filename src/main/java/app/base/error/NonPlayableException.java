package app.base.error;

/**
 * The stream can't be played with the current sign-in: the player sends the user to sign in, or
 * tells them their TV provider does not include the network (BaseActivity.showNonPlayableVideoErrorMessage).
 */
public class NonPlayableException extends Exception {
}
