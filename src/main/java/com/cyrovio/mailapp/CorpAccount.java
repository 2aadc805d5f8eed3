/*
 * Adds five per-account settings to the base account: a corporate-mail flag, a phone-bound flag, a
 * never-remind flag, a sign timestamp and a local signature. Each is stored in shared preferences
 * under the account's UUID plus a fixed suffix, so for UUID "u1" the corporate flag lives at
 * "u1.isCorpMail". Both constructors and loadAccount read all five after the base class has set up
 * the account, and save writes them after the base save. The setters change only the fields in
 * memory, so a change lasts only once save runs.
 */
package com.cyrovio.mailapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

public final class CorpAccount extends Account {
  private boolean corpMail =false;
  private boolean phoneBound = false;
  private boolean neverRemind = false;
  private String signTimestamp;
  private String localSignature;
  public CorpAccount(Preferences accountMgr, String uuid) {
    super(accountMgr,uuid);
    SharedPreferences preferences = accountMgr.getPreferences();
    corpMail = preferences.getBoolean(getUuid()+".isCorpMail", false);
    signTimestamp =  preferences.getString(getUuid()+".signTimestamp", null);
    localSignature =  preferences.getString(getUuid()+".localSignature", null);
    phoneBound = preferences.getBoolean(getUuid()+".isPhoneBind", false);
    neverRemind = preferences.getBoolean(getUuid()+".isNeverRemind",false);
  }

  /**
   * Reads the extra settings from the context's default shared preferences rather than from a
   * Preferences manager; a missing key gives false or null.
   */
  public CorpAccount(Context aContext){
    super(aContext);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
    corpMail = preferences.getBoolean(getUuid()+".isCorpMail", false);
    signTimestamp =  preferences.getString(getUuid()+".signTimestamp", null);
    localSignature =  preferences.getString(getUuid()+".localSignature", null);
    phoneBound = preferences.getBoolean(getUuid()+".isPhoneBind", false);
    neverRemind = preferences.getBoolean(getUuid()+".isNeverRemind",false);
  }

  @Override
  protected synchronized void loadAccount(Preferences aManager){
    super.loadAccount(aManager);
    SharedPreferences preferences = aManager.getPreferences();
    corpMail = preferences.getBoolean(getUuid()+".isCorpMail", false);
    signTimestamp =  preferences.getString(getUuid()+".signTimestamp", null);
    localSignature =  preferences.getString(getUuid()+".localSignature", null);
    phoneBound = preferences.getBoolean(getUuid()+".isPhoneBind", false);
    neverRemind = preferences.getBoolean(getUuid()+".isNeverRemind",false);
  }

  public void setSignTimestamp(String time){
    signTimestamp = time;
  }

  public void setNeverRemind(boolean b){
    neverRemind = b;
  }
  public boolean getNeverRemind(){
    return neverRemind;
  }

  @Override
  public synchronized void save(Preferences accountMgr) {
    super.save(accountMgr);

    SharedPreferences preferences = accountMgr.getPreferences();
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(getUuid()+".isCorpMail", corpMail);

    editor.putString(getUuid() + ".signTimestamp", signTimestamp);
    editor.putString(getUuid()+".localSignature", localSignature);
    editor.putBoolean(getUuid()+".isPhoneBind", phoneBound);
    editor.putBoolean(getUuid()+".isNeverRemind",neverRemind);
    // commit writes to storage before returning; its success result is not checked.
    editor.commit();
  }

  public void setLocalSignature(String signature){
    localSignature = signature;
  }

  /** A signature the user wrote; the company's signature no longer replaces it. */
  public void updateSignature(String signature){
    localSignature = signature;
    setSignature(signature);
  }

  public void setCorpMail(boolean isCorpMail) {
    this.corpMail = isCorpMail;
  }

  public boolean getCorpMail() {
    return corpMail;
  }

  @Override
  public int c(String ceaid) {
    // Only the outbox folder of an account that is corporate or whose address contains "@189.cn"
    // gets 2; a null name or any other folder falls through to the base method. The corporate flag
    // is checked first, so the address is read only when that flag is false.
    if(ceaid!=null && (getCorpMail() || getEmail().contains("@189.cn")) && ceaid.equals(getOutboxFolderName())){
      return 2;
    }
    return super.c(ceaid);
  }

  public String getSignTimestamp(){
    return signTimestamp;
  }

  public void setPhoneBound(boolean b){
    phoneBound = b;
  }

  public boolean isMobileBound(){
    return phoneBound;
  }

  public String getLocalSignature(){
    return localSignature;
  }


}
