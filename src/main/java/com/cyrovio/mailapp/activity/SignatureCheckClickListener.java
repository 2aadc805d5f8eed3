/*
 * Handles the sign checkbox. Checking sets signing and starts secret-key selection through the
 * crypto provider, clearing signing again if selection does not start. Unchecking resets the
 * signature key id to 0 and refreshes the signature view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.CheckBox;

import com.fsck.k9.crypto.CryptoProvider;

class SignatureCheckClickListener implements View.OnClickListener{
	final CryptoProvider cryptoProvider;
	final MessageCompose compose;
	SignatureCheckClickListener(MessageCompose compose, CryptoProvider cryptoProvider){
		this.compose = compose;
		this.cryptoProvider = cryptoProvider;
	}

	public void onClick(View v) {
    	CheckBox check = (CheckBox)v;
    	
    	if(check.isChecked()) {
    		compose.signing = true;
    		
            if (!cryptoProvider.selectSecretKey(compose,
							compose.pgpData)) {
				compose.signing = false;
			}
    		// The box is unchecked in every case here, whether or not selection started.
    		check.setChecked(false);
    	} else {
            compose.pgpData.setSignatureKeyId(0);
            compose.updateSignatureView();
    	}
    }
}
