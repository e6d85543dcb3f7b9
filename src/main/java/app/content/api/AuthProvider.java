package app.content.api;

import com.veltavo.models.interfaces.api.IAccessToken;

import d.b.i.b_2;

public interface AuthProvider {

    IAccessToken tokenFor(String method);

    b_2<Boolean> observeAuthenticated();

    IAccessToken getAccessToken();

    boolean isAuthenticated();

}
