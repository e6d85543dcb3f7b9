/*
 * Declares access-token lookup, by method name or for the current session, and the authenticated
 * state as a flag or as a Boolean RxJava subject.
 */
package app.content.api;

import com.veltavo.models.interfaces.api.IAccessToken;

import io.reactivex.subjects.Subject;

public interface AuthProvider {

    IAccessToken tokenFor(String method);

    Subject<Boolean> observeAuthenticated();

    IAccessToken getAccessToken();

    boolean isAuthenticated();

}
