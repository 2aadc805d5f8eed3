/*
 * Tracks bytes sent and received by the app process and credits them to mail accounts, with
 * separate wifi and mobile totals, keeping each account's counters in its own file under a private
 * app directory. Traffic comes in two ways: as explicit byte counts through addTxBytes/addRxBytes
 * for the account chosen by setUser, or as the change in per-uid TrafficStats counters since the
 * last baseline when commitFlow is called. resetTrafficCounters sets trafficSupported, and until
 * it does, commitFlow and snapshotTrafficCounters do nothing. reportAndResetFlow hands each record
 * to the report manager and subtracts what was reported; flushAllRecords saves everything and
 * turns the flow components off. The map is locked on itself, each record on its own monitor, and
 * the baselines on the manager.
 */
package com.cyrovio.mailapp.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.cn21.android.util.LogUtil;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.ChildClickListener;
import com.cn21.android.utils.StatRegistry;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.bean.AccountFlowRecord;
import com.cyrovio.mailapp.service.FlowReportService;
import com.fsck.k9.Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class AccountFlowManager implements ChildClickListener {
    /**
     * Created eagerly when the class loads, so MailCorpApp.app must already be set on first use.
     */
    private static final AccountFlowManager instance = new AccountFlowManager();
    private Context context;
    /**
     * Holds one file per account, named by accountId, each containing the single comma-separated
     * line written by saveAccountFile.
     */
    private File accountFlowDir = null;
    
    /**
     * Set only by resetTrafficCounters, when both per-uid counters read non-negative; while false,
     * commitFlow and snapshotTrafficCounters return false and leave the baselines alone.
     */
    private boolean trafficSupported = false;
    //最后一次tx
    private long lastTxBytes = 0;
    //最后一次rx
    private long lastRxBytes = 0;
    
    /**
     * Keyed by account email. Lookups and inserts synchronize on the map object, while counter
     * updates synchronize on the individual record.
     */
    private Map<String, AccountFlowRecord> accountFlows = null;

    private AccountFlowManager() {
        context = MailCorpApp.app.getApplicationContext();
        // getDir creates the private directory if it does not exist yet.
        accountFlowDir = context.getDir("AccountFlow", Context.MODE_PRIVATE);
        accountFlows = new HashMap<String, AccountFlowRecord>();
        // Records are loaded before the counters are seeded, so totals persisted earlier are kept
        // and configured accounts without a file get zeroed entries.
        loadAccountRecords();
        // resetTrafficCounters also enables the flow components, so building the singleton turns
        // them on.
        resetTrafficCounters();
    }

    public static synchronized AccountFlowManager getInstance() {
        return instance;
    }

    public boolean isRegistered() {
        return StatRegistry.getInstance().isRegistered(this);
    }

    /** Traffic from now on belongs to this account (e.g. while its settings are checked). */
    public void setUser(String email) {
        // The record is created before the email becomes current, so the addTxBytes/addRxBytes
        // calls that follow find an entry; addTxFlow and addRxFlow drop bytes for ids without one.
        createAccountRecord(email);
        MailCorpApp.currentAccountEmail = email;
    }

    public boolean isTrafficSupported() {
        return trafficSupported;
    }
    
    @SuppressLint("NewApi")
    public void resetTrafficCounters() {
        synchronized (this) {
            trafficSupported = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                int uid = Process.myUid();
                long txBytes = TrafficStats.getUidTxBytes(uid);
                long rxBytes = TrafficStats.getUidRxBytes(uid);
                // TrafficStats reports UNSUPPORTED (-1) where per-uid accounting is unavailable,
                // which leaves trafficSupported false.
                if (txBytes >= 0 && rxBytes >= 0) {
                    trafficSupported = true;
                    // Baselines are seeded only while still zero or below, so a second reset keeps
                    // the old baseline. Example: baseline 1000, counter now 1500; reset leaves
                    // 1000 and the next commitFlow credits 500.
                    if(lastTxBytes <= 0) {
                        lastTxBytes = txBytes;
                    }
                    if(lastRxBytes <= 0) {
                        lastRxBytes = rxBytes;
                    }
                }
            }
            if(accountFlows == null) {
                accountFlows = new HashMap<String, AccountFlowRecord>();
            }
        }
        // Called outside the lock; flushAllRecords makes the matching call with false.
        MailCorpApp.setFlowComponentsEnabled(context, true);
    }
    
    @SuppressLint({"NewApi", "NewApi"})
    public boolean snapshotTrafficCounters() {
        // Moves the baselines to the current readings without crediting anyone, so traffic since
        // the previous baseline goes to no account.
        if (trafficSupported) {
            int uid = Process.myUid();
            long txBytes = TrafficStats.getUidTxBytes(uid);
            long rxBytes = TrafficStats.getUidRxBytes(uid);
            synchronized (this) {
                lastTxBytes = txBytes;
                lastRxBytes = rxBytes;
            }
            return true;
        }
    
        return false;
    }

    // Line format: accountId,wifiTx,wifiRx,aliasName,mobileTx,mobileRx,registDate
    public void saveAccountFile(AccountFlowRecord record) {
        FileOutputStream fos = null;
        try {
            String accountId = record.accountId;
            // Opening the stream truncates the file, so each save replaces it with the record's
            // current totals. Pending counters and defaultMail are not stored. Failures are caught
            // and ignored, so callers never learn whether the write happened.
            File accountFlow = new File(accountFlowDir, accountId);
            if(!accountFlow.exists()) {
                accountFlow.createNewFile();
            }
            
            fos = new FileOutputStream(accountFlow);
            
            StringBuffer sb = new StringBuffer(256);
            // readAccountFile splits on commas and needs exactly seven fields, so aliasName and
            // registDate must not contain a comma if the file is to load again.
            sb.append(accountId)
            .append(",")
            .append(Long.toString(record.wifiTx))
            .append(",")
            .append(Long.toString(record.wifiRx))
            .append(",")
            .append(record.aliasName)
            .append(",")
            .append(Long.toString(record.mobileTx))
            .append(",")
            .append(Long.toString(record.mobileRx))
            .append(",")
            .append(record.registDate);
            
            fos.write(sb.toString().getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void createAccountRecord(String accountId) {
        // Null or empty ids are ignored. An id already in the map keeps its existing record and
        // counters.
        if(!TextUtils.isEmpty(accountId)) {
            String aliasName = "";
            // The alias lookup runs only for ids containing this substring. Others keep an empty
            // alias until a later readAccountFile of their file looks it up.
            if(accountId.contains("@189")) {
                aliasName = AccountUtils.getAliasName(context, accountId);
            }
            
            synchronized(accountFlows) {
                if(!accountFlows.containsKey(accountId)) {
                    AccountFlowRecord record = new AccountFlowRecord();
                    record.accountId = accountId;
                    record.wifiTx = 0;
                    record.wifiRx = 0;
                    record.pendingTx = 0;
                    record.pendingRx = 0;
                    record.mobileTx = 0;
                    record.mobileRx = 0;
                    record.aliasName = aliasName;
                    // Same fixed registDate that loadAccountRecords gives accounts that have no
                    // file.
                    record.registDate = "19491001";
                    
                    String defmail;
                    // Any failure, including having no default account, leaves defaultMail empty.
                    // reportAndResetFlow replaces it with the current default when one exists.
                    try {
                        defmail = com.fsck.k9.Preferences.getPreferences(context).getDefaultAccount().getEmail();
                    } catch (Exception e) {
                        defmail = "";
                    }
                    
                    record.defaultMail = defmail;
                    
                    accountFlows.put(accountId, record);
                }
            }
        }
    }
    
    /**
     * Adds delta to wifiTx or mobileTx according to MailCorpApp.onWifi at the moment of the call,
     * and also to pendingTx, which only decides when to persist. Ids with no record are ignored.
     */
    public synchronized void addTxFlow(String accountId , long delta) {
        AccountFlowRecord record = null;
	    synchronized(accountFlows) {
	        if(accountFlows == null) {
	            return;
	        }
	        record = accountFlows.get(accountId);
	    }
	    
        if(record != null) {
            synchronized(record) {
                record.pendingTx += delta;
                if(MailCorpApp.onWifi) {
                    record.wifiTx += delta;
                } else {
                    record.mobileTx += delta;
                }
                
                // Saves once 102400 bytes (100 × 1024) have built up since the last
                // upload-triggered save. Example: deltas of 60000 and 50000 reach 110000, which
                // saves and resets pendingTx to 0.
                if(record.pendingTx >= 102400L) {
                    record.pendingTx = 0;	            
                    saveAccountFile(record);
                }
            }
        }
    }
    
    /**
     * Mirror of addTxFlow for downloaded bytes, using pendingRx, wifiRx and mobileRx with the same
     * 102400-byte save threshold. Upload and download pending counts trigger saves independently.
     */
    public synchronized void addRxFlow(String accountId , long delta) {
        AccountFlowRecord record = null;
        synchronized(accountFlows) {
            if(accountFlows == null) {
                return;
            }
            
            record = accountFlows.get(accountId);
        }
        
        if(record != null) {
            synchronized(record) {
                record.pendingRx += delta;
                if(MailCorpApp.onWifi) {
                    record.wifiRx += delta;
                } else {
                    record.mobileRx += delta;
                }
                
                if(record.pendingRx >= 102400L) {
                    record.pendingRx = 0;
                    saveAccountFile(record);
                }
            }
        }
    }

    @SuppressLint({"NewApi", "NewApi"})
    public synchronized void reportAndResetFlow() {
        Account defAccount = com.fsck.k9.Preferences.getPreferences(context).getDefaultAccount();
        String defaultId = null;
        if(defAccount != null) {
            defaultId = defAccount.getEmail();
        }

        ArrayList<AccountFlowRecord> values = null;
        synchronized(accountFlows) {
            if(accountFlows == null || accountFlows.size() <= 0) {
                if(!loadAccountRecords()) {
                    return;
                }
            }

            values = new ArrayList<AccountFlowRecord>(accountFlows.size());
            values.addAll(accountFlows.values());
        }
        
        for(AccountFlowRecord item : values) {
            // The four totals are copied before the report call, and only these copies are
            // subtracted afterwards, so bytes added while the report is in flight stay in the
            // record. Example: wifiTx 5000 is copied, 300 more arrive, result 1 leaves 5300 - 5000
            // = 300.
            long lWifiTx = item.wifiTx;
            long lWifiRx = item.wifiRx;
            long lMobileTx = item.mobileTx;
            long lMobileRx = item.mobileRx;
            synchronized(item) {
                // Each record carries the default address current at report time. With no default
                // account, defaultId is null and the stored value is kept.
                if(defaultId != null && !item.defaultMail.equals(defaultId)) {
                    item.defaultMail = defaultId;
                }
            }
            
            // 0: all counters reported, 1: wifi only, 2: mobile only, otherwise nothing
            switch(MailCorpApp.reportManager.reportAccountFlow(item)) {
            case 1: {
                synchronized(item) {
                    item.wifiTx -= lWifiTx;
                    item.wifiRx -= lWifiRx;
                }
            }
            break;
            case 2: {
                synchronized(item) {
                    item.mobileTx -= lMobileTx;
                    item.mobileRx -= lMobileRx;
                }
            }
            break;
            case 0: {
                synchronized(item) {
                    item.wifiTx -= lWifiTx;
                    item.wifiRx -= lWifiRx;
                    item.mobileTx -= lMobileTx;
                    item.mobileRx -= lMobileRx;
                }
            }
            break;
            case 3:
            // For 3 or any unlisted code nothing is subtracted. Setting item to null only skips
            // the save below, so the counters stay in memory for the next attempt.
            default: {
                item = null;
            }
            }
            
            if(item != null) {
                saveAccountFile(item);
            }
        }
        
        // Started once the loop finishes, whatever result each record got.
        FlowReportService.start(context);
    }
    
    @SuppressLint({"NewApi", "NewApi"})
    public boolean commitFlow(String who) {
        LogUtil.d("flowcheck", "commitLastAppFlowChange");
        boolean result = false;
        if (trafficSupported) {
            long txBytes = 0L;
            long rxBytes = 0L;
    
            int uid = Process.myUid();
            txBytes = TrafficStats.getUidTxBytes(uid);
            rxBytes = TrafficStats.getUidRxBytes(uid);
            long deltaTx = 0;
            long deltaRx = 0;
            
            // Delta and rebaseline happen under one lock, so two concurrent commits cannot credit
            // the same bytes twice. Example: baseline 1000, reading 1800: 800 is credited and the
            // baseline becomes 1800.
            synchronized(this) {
                deltaTx = txBytes  - lastTxBytes;
                deltaRx = rxBytes  - lastRxBytes;
                lastTxBytes = txBytes;
                lastRxBytes = rxBytes;
            }
            
            // A delta of zero or below, as when the reading is lower than the baseline, credits
            // nothing, but the baseline has already moved to the new reading.
            if(deltaTx > 0) {
                addTxFlow(who, deltaTx);
            }
            
            if(deltaRx > 0) {
                addRxFlow(who, deltaRx);
            }
            
            result = true;
        }
    
        return result;
    }

    @Override
    public void addTxBytes(long bytes) {
        if(!TextUtils.isEmpty(MailCorpApp.currentAccountEmail)) {
            addTxFlow(MailCorpApp.currentAccountEmail, bytes);
        }
    }

    @Override
    public void addRxBytes(long bytes) {
        if(!TextUtils.isEmpty(MailCorpApp.currentAccountEmail)) {
            addRxFlow(MailCorpApp.currentAccountEmail, bytes);
        }
    }
    
    /**
     * Returns null when the file is missing, yields no bytes, or does not split into exactly seven
     * fields. A file holding only whitespace gives a record with an empty id and zero counters.
     */
    private AccountFlowRecord readAccountFile(File accountFlow) {
        AccountFlowRecord accountFlowRecord = null;
        
        FileInputStream fis = null;
        ByteArrayBuffer bab = null;
        try {
            if(!accountFlow.exists()) {
                return accountFlowRecord;
            }
            
            fis = new FileInputStream(accountFlow);
    
            byte buf[] = new byte[256];
            bab = new ByteArrayBuffer(256);
    
            int nRead = 0;
            // Reads the whole file in 256-byte chunks until read returns -1 at end of stream.
            while ((nRead = fis.read(buf)) >= 0) {
                bab.append(buf, 0, nRead);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        accountFlowRecord = new AccountFlowRecord();
        if(bab != null && !bab.isEmpty()) {
            try {
                String content = new String(bab.toByteArray(), "UTF-8");
                String accountId = "";
                long wifiTx = 0;
                long wifiRx = 0;
                long mobileTx = 0;
                long mobileRx = 0;
                String aliasName = "";
                String registDate = "";
                if(null != content && !content.equals("") && content.trim().length() > 0) {
                    // Fields follow saveAccountFile's order, with the alias between the wifi and
                    // mobile counters. Example: "id,10,20,,30,40,d" gives wifiTx 10, wifiRx 20, an
                    // empty alias that is then looked up, mobileTx 30 and mobileRx 40.
                    String[] arrays = content.split(",");
                    if(arrays.length != 7) {
                        return null;
                    }
                    
                    wifiTx = Long.parseLong(arrays[1].trim());
                    wifiRx = Long.parseLong(arrays[2].trim());
                    accountId = arrays[0].trim();
                    aliasName = arrays[3].trim();
                    mobileTx = Long.parseLong(arrays[4].trim());
                    mobileRx = Long.parseLong(arrays[5].trim());
                    registDate = arrays[6].trim();
                    
                    // A blank alias from the file is looked up again, with a null result mapped to
                    // empty.
                    if(TextUtils.isEmpty(aliasName) && accountId != null) {
                        aliasName = AccountUtils.getAliasName(context, accountId);
                        if(aliasName == null) {
                            aliasName = "";
                        }
                    } 
                }

                accountFlowRecord.wifiTx = wifiTx;
                accountFlowRecord.wifiRx = wifiRx;
                // Pending counters start at zero, so the save threshold counts from the load.
                accountFlowRecord.pendingTx = 0;
                accountFlowRecord.pendingRx = 0;
                accountFlowRecord.accountId = accountId;
                accountFlowRecord.mobileTx = mobileTx;
                accountFlowRecord.mobileRx = mobileRx;
                accountFlowRecord.aliasName = aliasName;
                accountFlowRecord.registDate = registDate;
                
                String defmail;
                try {
                    defmail = com.fsck.k9.Preferences.getPreferences(context).getDefaultAccount().getEmail();
                } catch (Exception e) {
                    defmail = "";
                }
                
                accountFlowRecord.defaultMail = defmail;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        
        return accountFlowRecord;
    }

    /**
     * Merges persisted records into the map, then adds a zeroed record for each configured account
     * that still has none; entries already in memory are never replaced. Returns true when the map
     * ends up non-empty.
     */
    public boolean loadAccountRecords() {
        boolean result = false;
        synchronized(accountFlows) {
	        // This local array shadows the field, which is why the map is reached through
	        // this.accountFlows below.
	        File[] accountFlows = accountFlowDir.listFiles();
	        if(accountFlows != null && accountFlows.length > 0) {
	            for(File file : accountFlows) {
	                AccountFlowRecord record = readAccountFile(file);
	                // A file whose id is already in the map is discarded, so in-memory counters
	                // take precedence over the file.
	                if(record != null && !this.accountFlows.containsKey(record.accountId)) {
	                    this.accountFlows.put(record.accountId, record);
	                }
	            }
	        }
            
            Account[] accounts = com.fsck.k9.Preferences.getPreferences(context).getAccounts();
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    if(!this.accountFlows.containsKey(account.getEmail())) {
                        AccountFlowRecord accountFlowRecord = new AccountFlowRecord();
                        accountFlowRecord.accountId = account.getEmail();
                        
                        String aliasName = "";
                        String accountId = account.getEmail();
                        aliasName = AccountUtils.getAliasName(context, accountId);
                        if(aliasName == null) {
                            aliasName = "";
                        }
                        
                        accountFlowRecord.aliasName = aliasName;
                        accountFlowRecord.wifiTx = 0;
                        accountFlowRecord.pendingTx = 0;
                        accountFlowRecord.wifiRx = 0;
                        accountFlowRecord.pendingRx = 0;
                        accountFlowRecord.mobileTx = 0;
                        accountFlowRecord.mobileRx = 0;
                        accountFlowRecord.registDate = "19491001";
                        
                        String defmail;
                        try {
                            defmail = com.fsck.k9.Preferences.getPreferences(context).getDefaultAccount().getEmail();
                        } catch (Exception e) {
                            defmail = "";
                        }
                        
                        accountFlowRecord.defaultMail = defmail;
                        
                        this.accountFlows.put(accountFlowRecord.accountId, accountFlowRecord);
                    } 
                }
                
                if(!this.accountFlows.isEmpty()) {
                    result = true;
                } 
            } else {
                if(!this.accountFlows.isEmpty()) {
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Copies the records out of the map so the file writes happen without holding the map lock.
     * Each save runs under its record's lock so no counter update interleaves with it. The flow
     * components that resetTrafficCounters enabled are then disabled.
     */
    public void flushAllRecords() {
        ArrayList<AccountFlowRecord> values = null;
        synchronized(accountFlows) {
            if(accountFlows != null && !accountFlows.isEmpty()) {
                values = new ArrayList<AccountFlowRecord>(accountFlows.size());
                values.addAll(accountFlows.values());
            }
        }
        
        if(values != null) {
            for(AccountFlowRecord item : values) {
                synchronized(item) {
                    saveAccountFile(item);
                }
            }
        }
        
        MailCorpApp.setFlowComponentsEnabled(context, false);
    }
}
