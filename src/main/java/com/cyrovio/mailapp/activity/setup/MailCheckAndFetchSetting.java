/*
 * Settings screen for how an account fetches mail: check interval, number of messages shown per
 * load, and which parts of a message to fetch. onCreate loads the account from the UUID extra,
 * reads the entry and value string arrays, wires three buttons and shows the current choices. Each
 * button opens a single-choice list activity with code 1, 2 or 3, and a RESULT_OK return refreshes
 * the button labels. The account UUID is kept across state save and restore.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.ArrayResources;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.SettingSinglechoiceListActivity;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class MailCheckAndFetchSetting extends K9Activity implements
        View.OnClickListener
{
    /**
     * Each entries array is parallel to its values array: index i of the values array is the
     * stored setting and index i of the entries array is its label.
     */
    String[] displayCountEntries;

    String[] displayCountValues;

    String[] checkFrequencyEntries;

    String[] checkFrequencyValues;

    NavigationActionBar actionBar;

    private Button        checkFrequencyButton;

    private Button        displayCountButton;
    
    private Button        fetchItemButton;

  private Account account;
  
  String[] fetchItemEntries;

  String[] fetchItemValues;

    /**
     * The account travels as its UUID under the key "account", which onCreate and
     * onRestoreInstanceState both read.
     */
    public static void start(final Context context, final Account account)
    {
        Intent i = new Intent(context, MailCheckAndFetchSetting.class);
        i.putExtra("account", account.getUuid());
        context.startActivity(i);
    }

    /**
     * Linear search by equals that returns the first matching index, or -1 when absent; e.g.
     * {"0","15","30"} with "15" gives 1.
     */
    public static int indexOfValue(String[] entries, String value)
    {
        for (int j = 0, entryCount = entries.length; j < entryCount; j++)
        {
            if (entries[j].equals(value))
            {
                return j;
            }
        }
        return -1;
    }

    /**
     * Must run after account is set, because the fetch-item arrays depend on whether it is IMAP;
     * any non-IMAP account gets the _for_pop arrays.
     */
    private void initFormats()
    {
        checkFrequencyEntries = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_check_frequency_entries);
        checkFrequencyValues = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_check_frequency_values);

        displayCountEntries = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_display_count_entries);
        displayCountValues = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_display_count_values);
        if(PhoneUtils.isImapAccount(account))
        {
          fetchItemEntries = getApplicationContext().getResources().getStringArray(
              ArrayResources.account_settings_show_fetch_item);
          fetchItemValues = getApplicationContext().getResources().getStringArray(
              ArrayResources.account_settings_show_fetch_item_values);
        }
        else
        { 
          fetchItemEntries  = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_show_fetch_item_for_pop);
          fetchItemValues = getApplicationContext().getResources().getStringArray(
                ArrayResources.account_settings_show_fetch_item_values_for_pop);
        }
    }

    private void refreshSummaries()
    {

        // The interval in minutes is looked up as a string in the values array; the label at index
        // 0 is shown bare and any other gets the fixed suffix appended.
        String checkFrequencyValue = String.valueOf(account.getAutomaticCheckIntervalMinutes());
        int checkFrequencyIndex = indexOfValue(checkFrequencyValues, checkFrequencyValue);
        String checkFrequencyEntry = checkFrequencyEntries[checkFrequencyIndex];
        if(checkFrequencyIndex  == 0)
        {
          checkFrequencyButton.setText(checkFrequencyEntry);
        }
        else
        {
          checkFrequencyButton.setText(checkFrequencyEntry + "自动接收一次");
        }

        String displayCountValue = String.valueOf(account.getDisplayCount());
        int displayCountIndex = indexOfValue(displayCountValues, displayCountValue);
        String displayCountEntry = displayCountEntries[displayCountIndex];
        // The count label is wrapped in fixed text before and after it.
        displayCountButton.setText("每次显示加载" + displayCountEntry + "邮件");
        
        // Concatenating with "" turns the sync mode into its string form, which must equal an
        // entry of the values array to be found.
        String fetchItemValue = account.getFolderSyncMode()+"";
        int fetchItemIndex = indexOfValue(fetchItemValues, fetchItemValue);
        String fetchItemEntry = "";
        // A sync mode missing from the values array falls back to the first entry.
        if(fetchItemIndex == -1)
        {
          fetchItemEntry = fetchItemEntries[0];
        }
        else
        {
          fetchItemEntry = fetchItemEntries[fetchItemIndex];
        }
        fetchItemButton.setText(fetchItemEntry);
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK return from the list activity refreshes the labels, which are re-read
        // from the same account object held here.
        if (resultCode == RESULT_OK)
        {
            refreshSummaries();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is compared by identity with the three buttons; each logs its event
        // name to both analytics agents, then opens the list with code 1 for frequency, 2 for
        // display count or 3 for fetch items.
        if (v == checkFrequencyButton)
        {
            MobclickAgent.onEvent(this, "Frequency");

            UmsAgent.onEvent(this, "Frequency");

            SettingSinglechoiceListActivity.start(this, account, 1);
        }
        else if (v == displayCountButton)
        {
            MobclickAgent.onEvent(this, "MailNumber set");

            UmsAgent.onEvent(this, "MailNumber set");

            SettingSinglechoiceListActivity.start(this, account, 2);
        }
        else if(v == fetchItemButton)
        {
          MobclickAgent.onEvent(this, "MailReceiveOptions");

          UmsAgent.onEvent(this, "MailReceiveOptions");
          
          SettingSinglechoiceListActivity.start(this, account, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.menu_set_getmail);

        actionBar = (NavigationActionBar) findViewById(ViewIds.more_menu_titlebar);
        actionBar.setNavText("邮件接收选项");
        actionBar.setBackButtonVisible(true);
        actionBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
        Intent intent = getIntent();

        String id = intent.getStringExtra("account");

        account = com.fsck.k9.Preferences.getPreferences(MailCheckAndFetchSetting.this).getAccount(id);

        // initFormats needs account, and refreshSummaries needs both the arrays and the buttons
        // found below, hence this order.
        initFormats();

        checkFrequencyButton = (Button)findViewById(ViewIds.check_frequency_btn);
        displayCountButton = (Button)findViewById(ViewIds.diaplay_count_btn);
        fetchItemButton= (Button)findViewById(ViewIds.fetch_item_btn);

        checkFrequencyButton.setOnClickListener(this);
        displayCountButton.setOnClickListener(this);
        fetchItemButton.setOnClickListener(this);

        refreshSummaries();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onCreate, so it replaces the account loaded from the Intent with the one
        // named by the saved UUID; an empty or missing UUID keeps the one from onCreate.
        if (savedInstanceState != null)
        {
            String accountUuid = savedInstanceState.getString("account");
            if (!TextUtils.isEmpty(accountUuid))
            {
                account = com.fsck.k9.Preferences.getPreferences(this).getAccount(accountUuid);
            }
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved under the same "account" key as the start Intent, so onRestoreInstanceState can
        // look it up.
        outState.putString("account", account.getUuid());
        super.onSaveInstanceState(outState);
    }

}
