/*
 * Logs in with a number and password passed as the first two execute arguments, builds a session
 * from the returned access token, and stores it in the shared EcloudSession that the other tasks
 * read. onPreExecute shows login progress and attaches a CancelLoginListener, so cancelling the
 * dialog turns the screen into a retry prompt. onPostExecute sends any failure to handleError, or
 * hides the error view and calls onFolderLoaded.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.AccountWriter;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.EcloudSession;

import java.util.concurrent.CancellationException;

class LoginTask extends AsyncLoadTask<String, Void, Void> {
    final ECloudAttachmentManageFragment fragment;
    Exception error;


    public LoginTask(ECloudAttachmentManageFragment attachmentFragment) {
        super(attachmentFragment.getCloudClient());
        this.fragment = attachmentFragment;
    }

    @Override
    protected Void doInBackground(String... data) {
        try {
            // Needs at least two arguments; fewer throw an ArrayIndexOutOfBoundsException, which
            // is caught below as an ordinary error.
            final String number = data[0];
            final String password = data[1];
            AccessToken accountAuth = ECloudServiceFactory.getInstance().createLoginService().login(number, password);
            EcloudApi session = new EcloudApi(number, accountAuth.accessToken,
                    AccountWriter.DEFAULT, 0);
            // The session is stored before the cancel check, so a login cancelled at this point
            // still leaves a working session for later tasks.
            EcloudSession.getInstance().setSession(session);
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }
        } catch (CancellationException e) {
            error = e;
            e.printStackTrace();
        } catch (ECloudResponseException e) {
            error = e;
            e.printStackTrace();
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showProgress("正在登录...");
        CancelLoginListener l = new CancelLoginListener(this);
        fragment.loadingDialog.setOnCancelListener(l);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isDestroyed())
            return;

        if (error != null) {
            fragment.handleError(error);
        } else {
            fragment
                    .setErrorViewVisibility(View.GONE);
            fragment.onFolderLoaded();
        }
        // Unregistered after both outcomes, but not when the fragment is destroyed.
        fragment.getCloudClient().removeTask(this);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
