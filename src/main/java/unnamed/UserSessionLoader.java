/*
 * Reads the stored user off the main thread, then on the main thread sends the splash screen to
 * MainActivity if a user exists or to LoginActivity if not. Either way the splash activity
 * finishes.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

public class UserSessionLoader extends AsyncTask<Void, Void, User> {

    final LoginCheckTask task;
    final SplashActivity activity;

    public UserSessionLoader(LoginCheckTask task, SplashActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    protected User doInBackground(Void... params) {
        return UdemyApplication.getLoggedInUser(activity);
    }

    @Override
    protected void onPostExecute(User user) {
        if (user != null) {
            SplashActivity.proceedWithoutLogin(activity);
        } else {
            SplashActivity.proceedToLogin(activity);
        }
    }
}
