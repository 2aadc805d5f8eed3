package com.cyrovio.mailapp.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.FolderInfo;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.cyrovio.mailapp.activity.MessagingListener;
import com.cyrovio.mailapp.util.MessageInfoLoader;
import com.fsck.k9.Account;
import com.fsck.k9.AccountStats;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the message list. messages holds every loaded MessageListItem. items holds the shown
 * rows: one MailSelection group per thread in threaded mode, one MailListItem per message in flat
 * mode. Each list is guarded by locking the list object itself; mode is guarded by this.
 */
class MessageListAdapter extends BaseAdapter
{
  // 1 = flat list, 2 = threaded list
  private int mode;
  ArrayList<MailItem> items;
  /**
   * Though wrapped as a synchronized list, it still needs an explicit lock on itself for
   * iteration, as every loop here takes.
   */
  final List<MessageListItem> messages;
  final MessagingListener listener;
  final MessageListFragment fragment;

  MessageListAdapter(MessageListFragment paramMessageListFragment)
  {
    this.mode = 1;
    this.items = new ArrayList();
    this.messages = Collections
      .synchronizedList(new ArrayList());

    this.listener = new FolderMessageListener(this);
    this.fragment = paramMessageListFragment;
  }

  /**
   * Fills a recycled row from one MailItem. The item's fields are copied under its own lock so a
   * concurrent loadMessageInfo cannot leave the row showing a mix of old and new values.
   */
  private void bindView(int position, View convertView, ViewGroup parent, MessageCheckListener holder, MailItem mailItem)
  {
    MessageListItem item = mailItem.getMail();
    boolean starred = false;
    boolean seen = false;
    boolean selected = false;
    String subject = "";
    String date = "";
    String senderNames = "";
    String fromLine = "";
    String preview = "";
    String folder = "";
    int sizeOrCount = 0;
    if (item != null) {
      synchronized (item) {
        starred = item.starred;
        seen = item.seen;
        selected = item.selected;
        subject = item.subject;
        date = item.getFormattedDate(this.fragment.infoLoader);
        senderNames = item.senderNames.toString();
        fromLine = item.recipientNames.toString();
        preview = item.summary;
        folder = item.folderName;
        sizeOrCount = item.size;
      }
    }
    // Only threaded-mode rows whose folder equals currentAccount.getInboxFolderName() show the group count in
    // place of the size. The cast relies on threaded-mode rows always being MailSelection.
    if ((isThreadedMode()) && (folder.equals(this.fragment.currentAccount.getInboxFolderName())))
      sizeOrCount = ((MailSelection)mailItem).getCount();
    holder.flaggedBox.setTag(Integer.valueOf(position));
    holder.flaggedBox.setChecked(starred);
    // Held at -1 for the whole time the checkboxes are being set. It gets the real row index only
    // after binding is done.
    holder.position = -1;
    holder.selectCheckBox.setChecked(selected);
    int visibility = View.GONE;
    if (this.fragment.selectionMode)
      visibility = View.VISIBLE;
    holder.selectCheckBox.setVisibility(visibility);
    if ((subject != null) && (!subject.equals("")))
      holder.subjectText.setText(subject);
    else {
      holder.subjectText.setText(this.fragment
        .getText(StringRes.general_no_subject));
    }
    holder.previewText.setText(preview);
    Address avatarAddress;
    // In Sent or Drafts, matched case-insensitively against the localized names, the row uses the
    // reply address and keeps recipientNames. In any other folder it uses the sender address, and
    // senderNames replaces fromLine.
    if ((this.fragment.folderName != null) && (
      (this.fragment.folderName.equalsIgnoreCase(this.fragment.activity
      .getResources()
      .getString(com.cyrovio.mailapp.StringRes.special_mailbox_name_sent))) || (this.fragment.folderName.equalsIgnoreCase(this.fragment.activity
      .getResources()
      .getString(com.cyrovio.mailapp.StringRes.special_mailbox_name_drafts)))))
    {
      avatarAddress = item.replyAddress;
    }
    else
    {
      avatarAddress = item.fromAddress;
      fromLine = senderNames;
    }

    holder.fromText.setText(fromLine);
    holder.dateText.setText(date);
    if ((isThreadedMode()) && (folder.equals(this.fragment.currentAccount.getInboxFolderName())))
    {
      String countLabel;
      // Counts above 99 are capped, e.g. 150 shows "99+" and 42 shows "42".
      if (sizeOrCount > 99)
        countLabel = "99+";
      else
        countLabel = String.valueOf(sizeOrCount);
      holder.countText.setVisibility(View.VISIBLE);
      holder.countText.setText(countLabel);
      // INVISIBLE, not GONE, keeps the icon's space so the row layout does not shift.
      holder.attachIcon.setVisibility(View.INVISIBLE);
    } else {
      holder.countText.setVisibility(View.GONE);
      if (sizeOrCount > 0)
        holder.attachIcon.setVisibility(View.VISIBLE);
      else
        holder.attachIcon.setVisibility(View.INVISIBLE);
    }

    holder.position = position;
    if (seen) {
      holder.unreadDot.setVisibility(View.GONE);
      holder.subjectText.setTextColor(Color.rgb(101, 101, 101));
      holder.fromText.setTextColor(Color.rgb(101, 101, 101));
      holder.fromText.setTypeface(null, Typeface.NORMAL);
    } else {
      holder.unreadDot.setVisibility(View.VISIBLE);
      holder.subjectText.setTextColor(Color.rgb(34, 34, 34));
      holder.fromText.setTextColor(Color.rgb(34, 34, 34));
      holder.fromText.setTypeface(null, Typeface.BOLD);
    }
    String avatarEmail;
    if (avatarAddress != null)
      avatarEmail = avatarAddress.getAddress();
    else
      avatarEmail = "";

    // Hidden during a search or when currentAccount.isShowAvatars() is false; an image is still assigned
    // below.
    if ((this.fragment.searchKeyword != null) || (!this.fragment.currentAccount.isShowAvatars()))
      holder.avatarIcon.setVisibility(View.GONE);
    else {
      holder.avatarIcon.setVisibility(View.VISIBLE);
    }

    // The folder with this fixed name always gets the bill icon instead of an avatar.
    if ((this.fragment.folderName != null) && (this.fragment.folderName.equals("我的账单"))) {
      holder.avatarIcon.setImageResource(DrawableRes.business_icon_bill);
    } else {
      String avatarKey = avatarEmail + "-" + fromLine;
      String accountEmail = this.fragment.currentAccount.getEmail();
      String accountDomain = accountEmail.substring(accountEmail.indexOf("@"));
      // For a corp-mail account outside a search, senders in the account's own domain have their
      // avatar reloaded on every bind with false. Everyone else is reloaded with true, and only
      // when the row's tag key changes.
      if (((this.fragment.currentAccount instanceof CorpAccount)) && (((CorpAccount)this.fragment.currentAccount).getCorpMail()) && (avatarEmail.contains(accountDomain)) && (this.fragment.searchKeyword == null)) {
        holder.avatarIcon.setTag(avatarKey);
        this.fragment.loadAvatar(holder.avatarIcon, avatarAddress, false);
      } else {
        String oldKey = (String)holder.avatarIcon.getTag();
        if ((oldKey == null) || (!oldKey.equals(avatarKey))) {
          holder.avatarIcon.setTag(avatarKey);
          this.fragment.loadAvatar(holder.avatarIcon, avatarAddress, true);
        }
      }
    }
  }

  private void addMessage(Account paramAccount, String paramString, Message paramMessage, boolean paramBoolean)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(paramMessage);
    addMessages(paramAccount, paramString, localArrayList, paramBoolean);
  }

  /**
   * Each incoming message has one of three outcomes. A deleted message that is already listed is
   * removed. An unknown message becomes a new item if it belongs to the shown folder or a search
   * is active. A known message is reloaded in place.
   */
  private void addMessages(Account account, String folderName, List<Message> messageList, boolean fromSync)
  {
    boolean updatedInPlace = false;
    // Iterating a copy keeps later changes to the caller's list from affecting this loop.
    ArrayList incoming = new ArrayList(messageList);
    ArrayList added = new ArrayList();
    ArrayList removed = new ArrayList();
    ArrayList searchAgain = new ArrayList();
    MessageInfoLoader infoLoader = this.fragment.infoLoader;
    Iterator iterator = incoming.iterator();
    while (iterator.hasNext()) {
      Message message = (Message)iterator.next();
      MessageListItem item = findByMessage(message);
      // Deleted messages that were never listed are dropped without effect.
      if (message.isSet(Flag.DELETED)) {
        if (item != null)
          removed.add(item);
      }
      else {
        Folder folder = message.getFolder();
        Account folderAccount = folder.getAccount();
        if (item == null) {
          // Unknown messages from other folders are ignored unless a search is active.
          if (isCurrentFolder(account, folderName)) {
            MessageListItem newItem = new MessageListItem();
            FolderInfo folderInfo = new FolderInfo(this.fragment.activity, folder, folderAccount);
            infoLoader.loadMessageInfo(newItem, message, folderInfo, folderAccount);
            added.add(newItem);
          } else if (this.fragment.searchKeyword != null) {
            // A sync update (fromSync true) during a search is sent back through
            // messageController.a with the search flags and keyword, not listed directly. The
            // results come back through LocalMessagesListener with fromSync false, so they are
            // listed and never sent back again.
            if (fromSync) {
              searchAgain.add(message);
            } else {
              MessageListItem newItem = new MessageListItem();
              FolderInfo folderInfo = new FolderInfo(this.fragment.activity, folder, folderAccount);
              infoLoader.loadMessageInfo(newItem, message, folderInfo, folderAccount);
              added.add(newItem);
            }
          }
        } else {
          // Clears the stale mark set by markAllStale, so removeStaleMessages keeps this item
          // after a reload.
          item.stale = false;
          FolderInfo folderInfo = new FolderInfo(this.fragment.activity, folder, account);
          infoLoader.loadMessageInfo(item, message, folderInfo, account);
          updatedInPlace = true;
        }
      }
    }
    if (searchAgain.size() > 0)
      this.fragment.messageController
        .searchLocalMessages(null, null, (Message[])searchAgain
        .toArray(MessageListFragment.EMPTY_MESSAGES), 
        this.fragment.searchFlags, 
        this.fragment.searchKeyword, 
        false, 
        null, 
        null, 
        new LocalMessagesListener(this));
    // Removals are issued before appends. Each posts its own UI runnable, and those runnables
    // notify listState themselves.
    if (removed.size() > 0) {
      removeMessages(removed);
    }
    if (added.size() > 0) {
      appendMessages(added);
    }

    // Only in-place updates notify here, since nothing else posts for them.
    if (updatedInPlace)
    {
      this.fragment.listState.onLoadFinished();
      this.fragment.listState.onMessagesUpdated();
    }
  }

  private boolean isCurrentFolder(Account paramAccount, String paramString)
  {
    return (paramAccount.equals(this.fragment.currentAccount)) && (this.fragment.folderName != null) && (paramString.equals(this.fragment.folderName));
  }

  public int countItems(boolean paramBoolean)
  {
    synchronized (this.items) {
      int i = 0;
      Iterator localIterator = this.items.iterator();
      while (true) {
        if (!localIterator.hasNext())
          return i;
        MailItem localMailItem = (MailItem)localIterator.next();
        if (localMailItem.setSelected(paramBoolean))
          i++;
      }
    }
  }

  /**
   * Returns null after logging on any failure. The folder is closed in every case before the
   * caller gets the FolderInfo.
   */
  public FolderInfo openFolder(String paramString, Account paramAccount)
  {
    LocalStore.LocalFolder localLocalFolder = null;
    try
    {
      localLocalFolder = paramAccount.getLocalStore()
        .getFolder(paramString);
      return new FolderInfo(this.fragment.activity, localLocalFolder, paramAccount);
    }
    catch (Exception localException)
    {
      Log.e("k9", "getFolder(" + paramString + ") goes boom: ", localException);
      return null;
    }
    finally
    {
      if (localLocalFolder != null)
        localLocalFolder.close();
    }
  }

  /**
   * Linear scan under the messages lock that returns the first match, or null. addMessages calls
   * it once per incoming message.
   */
  public MessageListItem findMessage(MessageReference paramMessageReference)
  {
    synchronized (this.messages) {
      Iterator localIterator = this.messages.iterator();
      while (true) {
        if (!localIterator.hasNext())
          return null;
        MessageListItem localMessageListItem = (MessageListItem)localIterator.next();
        if ((localMessageListItem != null) && (localMessageListItem.matchesReference(paramMessageReference)))
          return localMessageListItem;
      }
    }

  }

  public MessageListItem findByMessage(Message paramMessage)
  {
    return findMessage(paramMessage.makeMessageReference());
  }

  /**
   * Switching mode clears both lists because rows from one mode are cast differently in the other.
   * Nothing happens if the list is already flat.
   */
  public void setFlatMode()
  {
    if (isThreadedMode())
      synchronized (this) {
        clearAll();
        this.mode = 1;
      }
  }

  public void setComparator(Comparator<MailItem> paramComparator)
  {
    synchronized (this.items) {
      Collections.sort(this.items, paramComparator);
    }
  }

  public void getAllItems(List<MailItem> paramList)
  {
    synchronized (this.items) {
      paramList.addAll(this.items);
    }
  }

  /**
   * Clears both lists when leaving flat mode; nothing happens if the list is already threaded.
   */
  public void setThreadedMode()
  {
    if (!isThreadedMode())
      synchronized (this) {
        clearAll();
        this.mode = 2;
      }
  }

  /**
   * Appends the selected rows to paramList without clearing it first.
   */
  public void getSelectedItems(List<MailItem> paramList)
  {
    synchronized (this.items) {
      Iterator localIterator = this.items.iterator();
      while (true) {
        if (!localIterator.hasNext())
          return;
        MailItem localMailItem = (MailItem)localIterator.next();
        if (localMailItem.isSelected())
          paramList.add(localMailItem);
      }
    }
  }

  /**
   * An empty input returns without posting a UI update. In threaded mode each group adds all its
   * matching messages through collectMatching; in flat mode each row adds its one message.
   */
  public void removeItems(List<MailItem> paramList)
  {
    if (paramList.isEmpty()) {
      return;
    }
    ArrayList localArrayList = new ArrayList(paramList.size());
    Iterator localIterator = paramList.iterator();
    while (true)
    {
      if (!localIterator.hasNext()) {
        removeMessages(localArrayList);
        break;
      }
      MailItem localMailItem = (MailItem)localIterator.next();
      if (isThreadedMode())
        ((MailSelection)localMailItem).collectMatching(localArrayList);
      else
        localArrayList.add(localMailItem.getMail());
    }
  }

  public boolean isThreadedMode()
  {
    synchronized (this) {
      return 2 == this.mode;
    }
  }

  public int getUnreadCount()
  {
    return countItems(false);
  }

  /**
   * The items go into messages at once on the calling thread, but their rows are built later on
   * the UI thread. In between, findMessage already finds them while getCount does not count them.
   * An empty list posts nothing.
   */
  public void appendMessages(List<MessageListItem> paramList)
  {
    if (paramList.isEmpty()) {
      return;
    }
    synchronized (this.messages) {
      this.messages.addAll(paramList);
    }
    this.fragment.activity.runOnUiThread(new AddMessagesRunnable(this, paramList));
  }

  public int getSelectedCount()
  {
    synchronized (this.items) {
      int i = 0;
      Iterator localIterator = this.items.iterator();
      while (true) {
        if (!localIterator.hasNext())
          return i;
        MailItem localMailItem = (MailItem)localIterator.next();
        if (localMailItem.isSelected())
          i++;
      }
    }
  }

  /**
   * For each message: drop it from messages and, if it was selected, lower fragment.selectedCount,
   * never below 0. Rows are scanned only if it was actually present. Rows with the same toText
   * that come before its own row have decreaseCount called. The scan stops at the row whose
   * getMail() is this exact object, and that row is queued for removal on the UI thread. The
   * runnable is posted even when nothing was queued.
   */
  public void removeMessages(List<MessageListItem> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    for (MessageListItem localMessageListItem : paramList) {
      boolean bool;
      synchronized (this.messages) {
        bool = this.messages.remove(localMessageListItem);
        if ((bool) && (localMessageListItem.selected) && (this.fragment.selectedCount > 0))
          this.fragment.selectedCount -= 1;
      }

      if (!bool)
        continue;
      synchronized (this.items) {
        for (MailItem localMailItem : this.items) {
          String str = localMailItem.getMail().toText;
          if (!str.equals(localMessageListItem.toText))
            continue;
          if (localMailItem.getMail() == localMessageListItem) {
            localArrayList.add(localMailItem);
            break;
          }

          if (localMailItem instanceof MailSelection)
            ((MailSelection)localMailItem).decreaseCount();
        }
      }
    }
    this.fragment.activity.runOnUiThread(new RemoveMessagesRunnable(this, localArrayList));
  }

  public void clearAll()
  {
    synchronized (this.items) {
      this.items.clear();
    }
    synchronized (this.messages) {
      this.messages.clear();
    }
  }

  /**
   * Marks every listed message stale under the list lock, then under each item's own lock. Items
   * that addMessages reloads get the mark cleared; removeStaleMessages drops the rest.
   */
  public void markAllStale()
  {
    synchronized (this.messages) {
      Iterator localIterator = this.messages.iterator();
      while (true) {
        if (!localIterator.hasNext())
          return;
        MessageListItem localMessageListItem = (MessageListItem)localIterator.next();
        synchronized (localMessageListItem) {
          localMessageListItem.stale = true;
        }
      }
    }
  }

  public int getCount()
  {
    synchronized (this.items) {
      return this.items.size();
    }
  }

  /**
   * An index at or past the end returns null. A negative index throws inside the try and is
   * logged, also giving null.
   */
  public Object getItem(int paramInt)
  {
    synchronized (this.items) {
      try {
        if (paramInt >= this.items.size()) {
          return null;
        }

        return this.items.get(paramInt);
      }
      catch (Exception localException)
      {
        Log.e("k9", "getItem(" + paramInt + "), but folder.messages.size() = " + this.items.size(), localException);
      }
    }

    return null;
  }

  /**
   * The message's sentTime is used as the row id, so two messages sent at the same time share an
   * id. -1 means no row.
   */
  public long getItemId(int paramInt)
  {
    try {
      MailItem localMailItem = (MailItem)getItem(paramInt);
      if (localMailItem != null) {
        return localMailItem.getMail().sentTime;
      }
    }
    catch (Exception localException) {
      Log.i("k9", "getItemId(" + paramInt + ") ", localException);
    }
    return -1L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = null;
    MailItem localMailItem = (MailItem)getItem(paramInt);
    if (paramView != null) {
      localView = paramView;
    } else {
      localView = this.fragment.inflater.inflate(com.cyrovio.mailapp.LayoutIds.message_list_fragment_item, 
        paramViewGroup, 
        false);
    }
    MessageCheckListener localMessageCheckListener = (MessageCheckListener)localView.getTag();
    if (localMessageCheckListener == null) {
      localMessageCheckListener = new MessageCheckListener(this.fragment);
      localMessageCheckListener.unreadDot = localView.findViewById(ViewIds.mail_read_flag);
      localMessageCheckListener.subjectText = ((TextView)localView.findViewById(ViewIds.subject));
      localMessageCheckListener.fromText = ((TextView)localView.findViewById(ViewIds.from));
      localMessageCheckListener.dateText = ((TextView)localView.findViewById(ViewIds.date));
      localMessageCheckListener.previewText = ((TextView)localView.findViewById(ViewIds.preview));
      localMessageCheckListener.selectCheckBox = ((CheckBox)localView.findViewById(ViewIds.selected_checkbox));
      localMessageCheckListener.flaggedBox = ((CheckBox)localView.findViewById(ViewIds.flagged));
      localMessageCheckListener.countText = ((TextView)localView.findViewById(ViewIds.message_merge_count));
      localMessageCheckListener.attachIcon = ((ImageView)localView.findViewById(ViewIds.mail_attachment));

      // Listeners are attached only when the layout has this checkbox.
      if (localMessageCheckListener.selectCheckBox != null) {
        localMessageCheckListener.selectCheckBox.setOnCheckedChangeListener(localMessageCheckListener);
        localMessageCheckListener.selectCheckBox
          .setOnClickListener(new SelectClickListener(this));
      }

      localMessageCheckListener.avatarFrame = localView.findViewById(ViewIds.mailBoxIconBG);
      localMessageCheckListener.avatarIcon = ((ImageView)localView
        .findViewById(ViewIds.mailBoxIcon));
      localView.setTag(localMessageCheckListener);
    }

    // A missing row, e.g. an index past the end, gets placeholder subject, sender and date texts.
    if (localMailItem != null)
    {
      bindView(paramInt, localView, paramViewGroup, localMessageCheckListener, localMailItem);
    }
    else {
      String str2 = this.fragment.activity.getResources().getString(StringRes.general_no_subject);
      localMessageCheckListener.subjectText.setText(str2);
      localMessageCheckListener.subjectText.setTypeface(null, Typeface.NORMAL);
      String str1 = this.fragment.getString(StringRes.general_no_sender);
      if (localMessageCheckListener.previewText != null) {
        // StyleSpan(0) is Typeface.NORMAL; 33 is SPAN_EXCLUSIVE_EXCLUSIVE over the whole text.
        localMessageCheckListener.previewText.setText(str1, TextView.BufferType.SPANNABLE);
        ((Spannable)localMessageCheckListener.previewText.getText()).setSpan(new StyleSpan(0), 0, str1.length(), 33);
      }
      else {
        localMessageCheckListener.fromText.setText(str1);
        localMessageCheckListener.fromText.setTypeface(null, Typeface.NORMAL);
        localMessageCheckListener.fromText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      String str3 = this.fragment.activity.getResources().getString(StringRes.general_no_date);
      localMessageCheckListener.dateText.setText(str3);
      localMessageCheckListener.position = -1;
      localMessageCheckListener.selectCheckBox.setChecked(false);
      if (!this.fragment.selectionMode)
        localMessageCheckListener.selectCheckBox.setVisibility(View.GONE);

      localMessageCheckListener.flaggedBox.setChecked(false);
    }
    return localView;
  }

  /**
   * Stale items are collected first and removed after the loop. Removing from messages while its
   * iterator is open would throw ConcurrentModificationException.
   */
  public void removeStaleMessages()
  {
    ArrayList localArrayList = new ArrayList();
    synchronized (this.messages) {
      Iterator localIterator = this.messages.iterator();
      while (localIterator.hasNext()) {
        MessageListItem localMessageListItem = (MessageListItem)localIterator.next();
        synchronized (localMessageListItem) {
          if (localMessageListItem.stale)
            localArrayList.add(localMessageListItem);
        }
      }
    }
    if (!localArrayList.isEmpty())
      removeMessages(localArrayList);
  }

  /**
   * Based on messages, not items, so it can disagree with getCount() while UI runnables are still
   * pending.
   */
  public boolean isEmpty()
  {
    synchronized (this.messages) {
      return this.messages.isEmpty();
    }

  }

  /**
   * Receives the search results requested in addMessages and adds them with fromSync false.
   */
  class LocalMessagesListener extends com.fsck.k9.controller.MessagingListener
  {
    final MessageListAdapter adapter;

    LocalMessagesListener(MessageListAdapter paramMessageListAdapter)
    {
      this.adapter = paramMessageListAdapter;
    }

    public void listLocalMessagesAddMessages(Account paramAccount, String paramString, List<Message> paramList)
    {
      this.adapter.addMessages(paramAccount, paramString, paramList, false);
    }
  }

  /**
   * Forwards messaging callbacks to the adapter. Most only change list state for the shown account
   * and folder, or, during a search, for a null folder.
   */
  class FolderMessageListener extends MessagingListener
  {
    final MessageListAdapter adapter;

    FolderMessageListener(MessageListAdapter paramMessageListAdapter)
    {
      this.adapter = paramMessageListAdapter;
    }

    public void folderStatusChanged(Account paramAccount, String paramString, int paramInt)
    {
      if (this.adapter.isCurrentFolder(paramAccount, paramString));
      super.folderStatusChanged(paramAccount, paramString, paramInt);
    }

    public void onRefresh()
    {
    }

    public void listLocalMessagesAddMessages(Account paramAccount, String paramString, List<Message> paramList)
    {
      this.adapter.addMessages(paramAccount, paramString, paramList, false);
    }

    public void listLocalMessagesFailed(Account paramAccount, String paramString1, String paramString2)
    {
      if (((this.adapter.fragment.searchKeyword != null) && (paramString1 == null)) || ((paramAccount != null) && (paramAccount.equals(this.adapter.fragment.currentAccount)))) {
        this.adapter.fragment.listState.onLoadFinished();

        if (paramString1 != null)
          this.adapter.fragment.listState.setFolderLoading(paramString1, false);
      }
    }

    /**
     * An active search with a null folder, or any folder of the current account, ends loading. The
     * per-folder loading flag is cleared only when a folder is named.
     */
    public void listLocalMessagesFinished(Account paramAccount, String paramString)
    {
      if (((this.adapter.fragment.searchKeyword != null) && (paramString == null)) || ((paramAccount != null) && (paramAccount.equals(this.adapter.fragment.currentAccount)))) {
        this.adapter.fragment.listState.onLoadFinished();
        if (paramString != null)
          this.adapter.fragment.listState.setFolderLoading(paramString, false);
        if (this.adapter.fragment.searchKeyword != null)
          this.adapter.fragment.folderListener.initFormats();
      }
    }

    public void listLocalMessagesRemoveMessage(Account paramAccount, String paramString, Message paramMessage) {
      MessageListItem localMessageListItem = this.adapter.findByMessage(paramMessage);
      if (localMessageListItem != null)
        this.adapter.removeMessages(Collections.singletonList(localMessageListItem));
    }

    /**
     * Same condition as the finished callback, inverted; a folder is marked loading only when one
     * is named.
     */
    public void listLocalMessagesStarted(Account paramAccount, String paramString)
    {
      if (((this.adapter.fragment.searchKeyword == null) || (paramString != null)) && ((paramAccount == null) || (!paramAccount.equals(this.adapter.fragment.currentAccount)))) {
        return;
      }if (paramString != null)
        this.adapter.fragment.listState.setFolderLoading(paramString, true);
    }

    public void listLocalMessagesUpdateMessage(Account paramAccount, String paramString, Message paramMessage)
    {
      this.adapter.addMessage(paramAccount, paramString, paramMessage, false);
    }

    /**
     * Looks the item up by account uuid, folder and old uid, then stores the new uid under the
     * item's lock.
     */
    public void messageUidChanged(Account paramAccount, String paramString1, String paramString2, String paramString3)
    {
      MessageReference localMessageReference = new MessageReference();
      localMessageReference.accountUuid = paramAccount.getUuid();
      localMessageReference.folderName = paramString1;
      localMessageReference.uid = paramString2;
      MessageListItem localMessageListItem = this.adapter.findMessage(localMessageReference);
      if (localMessageListItem != null)
        synchronized (localMessageListItem) {
          localMessageListItem.uid = paramString3;
        }
    }

    public void notifyNetworkException()
    {
      this.adapter.fragment.listState.onNetworkError();
    }

    @Override
    public void notifyPassWordErrorException(String errormsg) {
    }

    public void searchLoaclMessageComplete(int paramInt)
    {
      this.adapter.fragment.listState.onSearchComplete(paramInt);
    }

    public void searchStats(AccountStats paramAccountStats)
    {
      super.searchStats(paramAccountStats);
    }

    /**
     * The refresh runs on its own thread when the shown folder is getOutboxFolderName() or getSentFolderName() of the sending
     * current account, or getOutboxFolderName() of the current account whichever account sent. onMessageSent is
     * called in every case.
     */
    public void sendMessageSucc(Account paramAccount)
    {
      if (((paramAccount.equals(this.adapter.fragment.currentAccount)) && (this.adapter.fragment.folderName != null) && ((this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getOutboxFolderName())) || (this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getSentFolderName())))) || ((this.adapter.fragment.folderName != null) && (this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getOutboxFolderName()))))
      {
        new MailboxRefreshThread(this).start();
      }
      this.adapter.fragment.listState.onMessageSent();
    }

    public void sendPendingMessagesCompleted(Account paramAccount)
    {
      if ((this.adapter.fragment.searchKeyword == null) && (paramAccount != null) && (this.adapter.fragment.currentAccount != null))
        super.sendPendingMessagesCompleted(paramAccount);
    }

    /**
     * settingFlag is reset on every call, whether or not it was set.
     */
    public void setFlagFinished()
    {
      if (this.adapter.fragment.settingFlag)
        this.adapter.fragment.listState.refreshList();
      this.adapter.fragment.settingFlag = false;
    }

    /**
     * true marks this as a sync update, which during a search goes through the search query again.
     */
    public void synchronizeMailboxAddOrUpdateMessage(Account paramAccount, String paramString, Message paramMessage)
    {
      this.adapter.addMessage(paramAccount, paramString, paramMessage, true);
    }

    public void synchronizeMailboxFailed(Account paramAccount, String paramString1, String paramString2)
    {
      if (this.adapter.isCurrentFolder(paramAccount, paramString1)) {
        this.adapter.fragment.listState.setFolderLoading(paramString1, false);
        this.adapter.fragment.listState.onLoadFinished();
        this.adapter.fragment.listState.onSyncFinished();
      }
      super.synchronizeMailboxFailed(paramAccount, paramString1, paramString2);
    }

    public void synchronizeMailboxFinished(Account paramAccount, String paramString, int paramInt1, int paramInt2)
    {
      if (this.adapter.isCurrentFolder(paramAccount, paramString)) {
        this.adapter.fragment.listState.setFolderLoading(paramString, false);
        this.adapter.fragment.listState.onLoadFinished();
        this.adapter.fragment.listState.onSyncFinished();
      }
      super.synchronizeMailboxFinished(paramAccount, paramString, paramInt1, paramInt2);
    }

    public void synchronizeMailboxRemovedMessage(Account paramAccount, String paramString, Message paramMessage)
    {
      // An unknown UID is only logged; nothing is removed.
      MessageListItem localMessageListItem = this.adapter.findByMessage(paramMessage);
      if (localMessageListItem == null)
        Log.w("k9", "Got callback to remove non-existent message with UID " + paramMessage.getUid());
      else
        this.adapter.removeMessages(Collections.singletonList(localMessageListItem));
    }

    public void synchronizeMailboxStarted(Account paramAccount, String paramString)
    {
      if (this.adapter.isCurrentFolder(paramAccount, paramString)) {
        this.adapter.fragment.listState.setFolderLoading(paramString, true);
        this.adapter.fragment.listState.onSyncStarted();
        super.synchronizeMailboxStarted(paramAccount, paramString);
      }
      else
      {
        super.synchronizeMailboxStarted(paramAccount, paramString);
      }
    }
  }
}
