package app.signin;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.types.ErrorCode;

public class SignInErrorListener implements Response.ErrorListener {

    public SignInErrorListener(SignInBaseActivity activity) {
        this.activity = activity;
    }

    public final SignInBaseActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.showAndTrackErrorView(ErrorCode.AFFILIATE_LOGIN_ERROR, null, activity.mAffiliate.getName());
    }
}
