/*
 * Lets the user choose whether the app keeps running in the background, whether exit tips are
 * shown, and on which networks background work runs. The values live in static fields on
 * MailCorpApp. onCreate copies them into two check boxes and a label, and a tap on the label goes
 * to NetworkModeClickListener. onActivityResult re-reads the network mode after a successful
 * result, and onBackPressed writes everything back and saves it to the preferences.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

public class BackgroundModeSettingActivity extends K9Activity{

     NavigationActionBar actionBar;
     CheckBox runInBackgroundCheck;
    CheckBox exitTipsCheck;
     TextView networkModeText;
     int networkMode;
     Account account;

    /**
     * The account travels by uuid; a null account throws NullPointerException here.
     */
    public static void start(Context context, Account account){
        Intent intent = new Intent(context,BackgroundModeSettingActivity.class);
        intent.putExtra("account",account.getUuid());
        context.startActivity(intent);
    }

    /**
     * Copies the screen's values into MailCorpApp and persists them through the preferences
     * editor.
     */
    private void initFormats(){
        MailCorpApp.backgroundOnlyWifi = networkMode;
        MailCorpApp.runBackground = runInBackgroundCheck.isChecked();
        MailCorpApp.exitTips = exitTipsCheck.isChecked();
        MailCorpApp.saveToPreferences(AccountManager.getInstance(this).getPreferences().edit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK refreshes the label, and the mode is read from MailCorpApp, not from
        // data. Mode 0 shows the WLAN-and-mobile text, 1 the WLAN-only text, and any other value
        // leaves the label as it was.
        if(resultCode == RESULT_OK){
            networkMode =  MailCorpApp.backgroundOnlyWifi;
            if(networkMode == 0){
                networkModeText.setText("WLAN和移动网络运行");
            }else if(networkMode ==1){
                networkModeText.setText("只在WLAN网络运行");
            }
        }

        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // Saved before super finishes the activity.
        initFormats();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.setting_run_background);

        actionBar = (NavigationActionBar)findViewById(ViewIds.more_menu_titlebar);
        actionBar.setNavText("后台运行模式");
        actionBar.setBackButtonVisible(true);
        actionBar.getBackBtn().setOnClickListener(new SettingBackClickListener(this));

        runInBackgroundCheck = (CheckBox)findViewById(ViewIds.background_exitrun_cb);
        exitTipsCheck = (CheckBox)findViewById(ViewIds.background_exittips_cb);
        networkModeText = (TextView)findViewById(ViewIds.menu_background_network);

        runInBackgroundCheck.setChecked(MailCorpApp.runBackground);
        exitTipsCheck.setChecked(MailCorpApp.exitTips);
        // Same 0/1 label mapping as onActivityResult.
        networkMode = MailCorpApp.backgroundOnlyWifi;
        if(networkMode == 0){
            networkModeText.setText("WLAN和移动网络运行");
        }else if(networkMode ==1){
            networkModeText.setText("只在WLAN网络运行");
        }
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("account");
        account = AccountManager.getInstance(this)
                .getAccount(accountUuid);

        networkModeText.setOnClickListener(new NetworkModeClickListener(this));
    }
}
