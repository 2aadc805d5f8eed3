/*
 * Looks up an account name in the background through the setup's postFormAndParse. A non-null
 * result goes into the account field and is also stored in previousPassword. Both the lookup and
 * the UI update are skipped once fromAccountInfo is set, so values from AccountInfoCallback are
 * never overwritten.
 */
package com.cyrovio.mail189.activity.setup;

import com.cn21.android.util.AsyncFramework;

class AccountLookupTask extends AsyncFramework<Void, Void, String> {
    final M189AccountSetup setup;
    private String email;
	public AccountLookupTask(M189AccountSetup M189AccountSetup, String email) {
		this.setup = M189AccountSetup;
		this.email = email;
	}
	@Override
	protected String doInBackground(Void... params) {
    	// If the flag is already set, the network lookup never starts and the result is null.
    	synchronized (setup)
    	{
    		if (setup.fromAccountInfo)
    		{
    			return null;
    		}
    	}
        String account = setup.postFormAndParse(email);

        return account;
	}

	@Override
	protected void onPostExecute(String result) {
    	// A task cancelled before delivery leaves the fields untouched.
    	synchronized (this)
    	{
    		if (isCancelled()) { return; }
    	}
    	
    	synchronized (setup)
    	{
    		if (setup.fromAccountInfo) { return; }
    	}
    	
		if(result != null)
	    {
			setup.accountInput.setText(result);
            if(setup.accountInput.isFocused()) {
                setup.accountInput.setSelection(result.length());
            }
			setup.previousPassword = result;
	    }
	}
}
