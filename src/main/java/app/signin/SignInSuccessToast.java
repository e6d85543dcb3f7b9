package app.signin;

import android.widget.Toast;

import com.veltavo.dfcgo.R;

public class SignInSuccessToast implements Runnable {

    public final SignInBaseActivity activity;

    public SignInSuccessToast(SignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sign_in_successful), Toast.LENGTH_LONG);
        toast.show();
    }
}
