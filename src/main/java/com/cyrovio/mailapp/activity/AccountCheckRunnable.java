/*
 * Decides which screen follows the launch screen, then finishes it, using fields and flags kept on
 * the MainActivity it was given. With no stored accounts it opens account setup. With a gesture
 * password saved it opens the gesture screen. Otherwise it picks the account that matches the
 * activity's target email, checks that the account is available, marks it active and opens the
 * main function screen. For corporate accounts on a live network it also starts a bound-mobile
 * lookup, whose result AvatarCheckCallback writes back to the same activity.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.BoundMobileTask;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.cyrovio.mailapp.service.LogoLoadTask;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;

class AccountCheckRunnable implements Runnable {
	final MainActivity activity;

	AccountCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
    	// Returns at once if an earlier run set hasNavigated, so the next screen is not launched
    	// twice.
    	if (activity.hasNavigated) {
    		return;
    	}
		Account[] accounts = Preferences.getPreferences(activity).getAccounts();

		// With no accounts, the mail189 build flag decides which setup screen opens.
		if (accounts.length <= 0) {
			if (FeatureFlags.isMail189())
				M189AccountSetup.launchWithNoAccount(activity, true);
			else
				MailSetSelectActivity.launch(activity, true);
			activity.hasNavigated = true;
			activity.finish();
		} else if (!TextUtils.isEmpty(GesturePasswordStore.getPassword(activity))) {
			// A saved gesture password sends the user to the gesture screen before anything else.
			SetGesturePasswordActivity.start(activity, false, true, false, MailCorpApp.gestureTrackShow);
			activity.finish();
		} else {
			if (!TextUtils.isEmpty(activity.targetEmail)) {
				for (int i = 0; i < accounts.length; i++){
					Account account = accounts[i];
					String acc = AccountUtils.getAlias(activity, account.getEmail());
					if(!acc.contains("@")){
						acc += account.getEmail().substring(account.getEmail().indexOf("@"));
					}	
					if(account.getEmail().equalsIgnoreCase(activity.targetEmail) || acc.equalsIgnoreCase(activity.targetEmail)){
						activity.currentAccount = account;
						// The target folder is stored upper-cased as the account's auto-expand
						// folder.
						if (!TextUtils.isEmpty(activity.targetFolder)) {
							activity.currentAccount.setAutoExpandFolder(activity.targetFolder.toUpperCase());
						}
						break;
					}
				}
			}
			
			// An unavailable chosen account shows a short toast naming its description and closes
			// this screen without opening the main screen.
			if(null != activity.currentAccount  && !activity.currentAccount.isAvailable(activity.getApplicationContext())){
				String errorMessage = activity.getString(StringRes.account_unavailable, 
						activity.currentAccount.getDescription());
				Toast.makeText(activity.getApplication(), errorMessage, Toast.LENGTH_SHORT)
				.show();
				activity.hasNavigated = true;
				activity.finish();
			} else { 
				if( activity.currentAccount != null) {
					// Corporate accounts also load their logo on the app's worker executor.
					if (((CorpAccount)activity.currentAccount).getCorpMail()) {
						LogoLoadTask loadTask = new LogoLoadTask(activity.getUtilHelper(),activity,activity.currentAccount);
						loadTask.executeOnExecutor(((MailCorpApp)K9.app).getWorkerExecutor(), new Void[0]);
					}
					((MailCorpApp) activity.getApplication()).setActiveAccount(activity.currentAccount.getUuid());
                    // The email is passed both as the sender and as the card code, with the alias
                    // from AccountUtils as the third value.
                    String from = activity.currentAccount.getEmail();
                    String cardCode = activity.currentAccount.getEmail();
                    String maskedMsisdn = AccountUtils.getAlias(activity.getApplicationContext(), from);
                    MailCorpApp.reportManager.recordAccount(from, cardCode, maskedMsisdn);
					
					// Applies the target folder here as well, so it also reaches an account that
					// the matching loop above did not pick.
					if (!TextUtils.isEmpty(activity.targetFolder)) {
						activity.currentAccount.setAutoExpandFolder(activity.targetFolder.toUpperCase());
					}
				}
				
				if(PhoneUtils.isNetworkAvailable(activity) && ((CorpAccount)activity.currentAccount).getCorpMail()) {
					// The API client is created once and then reused from the activity on later
					// runs.
					if(activity.corpMailApi == null){
						activity.corpMailApi = CorpMailApi.create(activity.currentAccount);
					}
					// The lookup runs on the IO executor, and its result arrives in
					// AvatarCheckCallback.
					activity.boundMobileTask = new BoundMobileTask(new CloudClient(), activity.corpMailApi, activity.currentAccount.getEmail());
					activity.boundMobileTask.setCallback(new AvatarCheckCallback(this));
					activity.boundMobileTask.executeOnExecutor(((MailCorpApp)K9.app).getIoExecutor(), new Void[0]);
				}

				// Opens the main screen with the account's auto-expand folder and the activity's
				// launch parameter, then finishes this screen.
				MainFunctionActivity.startWithRefresh(activity, activity.currentAccount, activity.currentAccount.getAutoExpandFolderName(), activity.launchParam);
				activity.hasNavigated = true;
				activity.finish();
			}
		}
    }
}
