/*
 * Loads the corporate contact rows for the fragment's currentMode in the background and, on the UI
 * thread, installs them as both the fragment's contactHolders and ContactListAdapter2's items. On
 * the way it creates the fragment's selectionManager if missing, and fills contactGroups, the
 * group-ID-to-name map contactNames and groupHolders only when each is empty, so later runs reuse
 * them. A CancellationException or IOException is kept in lastError, which turns the post step
 * into a toast plus a cancel; other exceptions are not caught here.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;
import com.cyrovio.mailapp.corpcontact.ContactManager;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

public class CorpContactLoadTask extends AsyncLoadTask<Void, Void, Void> {

    final AbsCorpContactFragment contactFragment;

    private Exception lastError = null;
    private CloudClient taskRunner;

    /**
     * Picks the flag passed to setAllSelected before loading: true for a refresh-only run, false
     * otherwise.
     */
    private boolean refreshOnly;
    // Filled off the UI thread; the shown list is swapped for it in onPostExecute.
    private final List<AbsCorpContactFragment.CorpInfoHolder> loadedHolders = new ArrayList<AbsCorpContactFragment.CorpInfoHolder>();

    public CorpContactLoadTask(AbsCorpContactFragment contactFragment, CloudClient taskRunner, boolean refreshOnly) {
        super(taskRunner);
        this.contactFragment=contactFragment;
        this.taskRunner = taskRunner;
        this.taskRunner.register(this);

        this.refreshOnly = refreshOnly;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            if(contactFragment.selectionManager==null){
                contactFragment.selectionManager=new ContactManager(contactFragment.hostActivity,contactFragment.account);
            }
            if (refreshOnly) {
                AbsCorpContactFragment.setAllSelected(contactFragment.selectionManager, true);
            } else {
                AbsCorpContactFragment.setAllSelected(contactFragment.selectionManager, false);
            }
            Log.i("", ""+contactFragment.currentMode);
            List<AbsCorpContactFragment.CorpInfoHolder> holders = contactFragment.selectionManager.loadGroupsAndContacts(contactFragment.currentMode);
            // A null or empty result leaves loadedHolders empty rather than null, so the adapter
            // is always given a list.
            if (holders != null && !holders.isEmpty()) {
                loadedHolders.addAll(holders);
            }
            if(contactFragment.contactGroups==null){
                contactFragment.contactGroups = new ArrayList<LinkManGroup>();
            }
            if (contactFragment.contactGroups.isEmpty()) {
                List<LinkManGroup> linkManGroups = contactFragment.selectionManager.listGroups();
                if (linkManGroups != null && !linkManGroups.isEmpty()) {
                    contactFragment.contactGroups.addAll(linkManGroups);
                }
            }
            if(contactFragment.contactNames==null){
                contactFragment.contactNames = new HashMap<Long, String>();
            }
            // The map is built from contactGroups, so it only fills if groups were loaded above;
            // for example a group with ID 7 named Sales becomes the entry 7 to Sales.
            if (contactFragment.contactNames.isEmpty()) {
                for (LinkManGroup g : contactFragment.contactGroups) {
                    contactFragment.contactNames.put(g.getLinkManGroupID(), g.getLinkManGroupName());
                }
            }
            // groupHolders is built from contactNames once and then kept across runs.
            if(contactFragment.groupHolders.isEmpty()){
                List<AbsCorpContactFragment.CorpInfoHolder> groupHolders = contactFragment.selectionManager.buildContactList(contactFragment.contactNames);
                if (groupHolders != null && !groupHolders.isEmpty()) {
                    contactFragment.groupHolders.addAll(groupHolders);
                }
            }
        } catch (CancellationException e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        } catch (java.io.IOException e) {
            e.printStackTrace();
            lastError = e; // 异步失败
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        contactFragment.showLoadingDialog("");
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        taskRunner.unregister(this);
        if (lastError != null) {
            contactFragment.dismissLoadingDialog();
            Toast.makeText(contactFragment.hostActivity, "", Toast.LENGTH_LONG).show();
            // cancel unregisters once more and also cancels the selectionManager's work.
            cancel();
            return;
        }
        // This same list object becomes both the fragment's list and, below, the adapter's items.
        contactFragment.contactHolders = loadedHolders;
        contactFragment.actionBar.setNavText(contactFragment.title);
        // The side bar and action button are shown only when the fragment reports contacts.
        if(!contactFragment.hasContacts()){
            contactFragment.sideBar.setVisibility(View.GONE);
            contactFragment.actionButton.setVisibility(View.GONE);
        }else{
            contactFragment.sideBar.setVisibility(View.VISIBLE);
            contactFragment.actionButton.setVisibility(View.VISIBLE);
        }
        ((ContactListAdapter2)contactFragment.adapter).items = contactFragment.contactHolders;
        // Selection is cleared before notifyDataSetChanged, so the redraw reflects the cleared
        // state.
        contactFragment.clearSelection();
        ((ContactListAdapter2)contactFragment.adapter).notifyDataSetChanged();
        contactFragment.dismissLoadingDialog();
    }

    @Override
    public void cancel() {
        if (client != null)
            client.unregister(this);
        if (contactFragment.selectionManager != null) {
            contactFragment.selectionManager.cancel();
        }
        super.cancel();
    }

}
