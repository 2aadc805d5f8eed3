/*
 * Backs the fragment's message list. messages holds every loaded MessageListItem, while items
 * holds the rows shown: one MailListItem per message in flat mode, or one MailSelection per group
 * of messages sharing toText in threaded mode. FolderMessageListener receives controller callbacks
 * and routes them into addMessages and removeMessages. Those methods update messages on the
 * calling thread and post AddMessagesRunnable or RemoveMessagesRunnable, so items is reshaped on
 * the UI thread. getView and bindView then draw each row from items. Each list is guarded by
 * synchronizing on itself, and mode by synchronizing on the adapter.
 */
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

class MessageListAdapter extends BaseAdapter
{
  // 1 = flat list, 2 = threaded list
  private int mode;
  /**
   * Display order. In flat mode it is kept sorted by the fragment's comparator so
   * AddMessagesRunnable can binary-insert. In threaded mode every element is cast to
   * MailSelection.
   */
  ArrayList<MailItem> items;
  /**
   * Every listed MessageListItem, including mails folded inside a threaded group; findMessage,
   * markAllStale, removeStaleMessages and isEmpty work on this list, not on items.
   */
  final List<MessageListItem> messages;
  final MessagingListener listener;
  final MessageListFragment fragment;

  MessageListAdapter(MessageListFragment fragment)
  {
    this.mode = 1;
    this.items = new ArrayList();
    this.messages = Collections
      .synchronizedList(new ArrayList());

    this.listener = new FolderMessageListener(this);
    this.fragment = fragment;
  }

  /**
   * Copies the mail's fields first, then fills the holder's views from those copies. In threaded
   * mode, inbox rows show the group count where other rows use size, which instead decides the
   * attachment icon.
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
      // The fields are read together under the item's own lock, the same lock markAllStale,
      // removeStaleMessages and messageUidChanged take.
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
    // The holder is the checkbox's OnCheckedChangeListener (see getView); position stays -1 while
    // both boxes are set here and is restored only after the status views are filled.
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
      // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
      if (sizeOrCount > 99)
        countLabel = "99+";
      else
        countLabel = String.valueOf(sizeOrCount);
      holder.countText.setVisibility(View.VISIBLE);
      holder.countText.setText(countLabel);
      holder.attachIcon.setVisibility(View.INVISIBLE);
    } else {
      holder.countText.setVisibility(View.GONE);
      // Any positive size makes attachIcon visible; zero hides it with INVISIBLE, so the row keeps
      // its layout space.
      if (sizeOrCount > 0)
        holder.attachIcon.setVisibility(View.VISIBLE);
      else
        holder.attachIcon.setVisibility(View.INVISIBLE);
    }

    holder.position = position;
    // Read rows get grey, normal-weight text and no unread dot; unread rows get darker bold sender
    // text and the dot.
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
    // An empty avatarEmail cannot contain accountDomain, which always includes "@", so rows
    // without an address take the tag-checked branch below.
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

    // A folder with this fixed name always shows the bill drawable and skips avatar loading
    // entirely.
    if ((this.fragment.folderName != null) && (this.fragment.folderName.equals("我的账单"))) {
      holder.avatarIcon.setImageResource(DrawableRes.business_icon_bill);
    } else {
      String avatarKey = avatarEmail + "-" + fromLine;
      String accountEmail = this.fragment.currentAccount.getEmail();
      String accountDomain = accountEmail.substring(accountEmail.indexOf("@"));
      // Same-domain senders of a corp-mail account outside a search always reload, with false.
      // Every other row reloads only when the cached tag differs, with true.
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

  /**
   * Wraps one message in a list so single updates follow the same path as batches.
   */
  private void addMessage(Account account, String folderName, Message message, boolean fromSync)
  {
    ArrayList messageList = new ArrayList();
    messageList.add(message);
    addMessages(account, folderName, messageList, fromSync);
  }

  /**
   * Sorts each incoming message into one outcome. A deleted message that is listed goes to
   * removed. An unlisted message is loaded into a new item if it is in the current folder, or
   * during a search when fromSync is false. An unlisted message during a search with fromSync true
   * is queued to be searched again. An already listed message is reloaded in place. Anything else
   * is ignored. The batches are then applied in order: search, removal, append, and finally the
   * listState notices if any item was updated in place.
   */
  private void addMessages(Account account, String folderName, List<Message> messageList, boolean fromSync)
  {
    boolean updatedInPlace = false;
    ArrayList incoming = new ArrayList(messageList);
    ArrayList added = new ArrayList();
    ArrayList removed = new ArrayList();
    ArrayList searchAgain = new ArrayList();
    MessageInfoLoader infoLoader = this.fragment.infoLoader;
    Iterator iterator = incoming.iterator();
    while (iterator.hasNext()) {
      Message message = (Message)iterator.next();
      MessageListItem item = findByMessage(message);
      if (message.isSet(Flag.DELETED)) {
        if (item != null)
          removed.add(item);
      }
      else {
        Folder folder = message.getFolder();
        Account folderAccount = folder.getAccount();
        if (item == null) {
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
          // Clearing stale is what keeps removeStaleMessages from dropping a message that a
          // refresh listed again.
          item.stale = false;
          // In-place reloads use the callback's account, whereas new items use the folder's own
          // account.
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
    if (removed.size() > 0) {
      removeMessages(removed);
    }
    if (added.size() > 0) {
      appendMessages(added);
    }

    if (updatedInPlace)
    {
      this.fragment.listState.onLoadFinished();
      this.fragment.listState.onMessagesUpdated();
    }
  }

  /**
   * A null shown folder never matches. When the shown folder is set, the folderName argument must
   * be non-null, since equals is called on it.
   */
  private boolean isCurrentFolder(Account account, String folderName)
  {
    return (account.equals(this.fragment.currentAccount)) && (this.fragment.folderName != null) && (folderName.equals(this.fragment.folderName));
  }

  /**
   * Calls setSelected(selected) on every row and counts the calls that return true, so it changes
   * selection as well as counting.
   */
  public int countItems(boolean selected)
  {
    synchronized (this.items) {
      int changed = 0;
      Iterator iterator = this.items.iterator();
      while (true) {
        if (!iterator.hasNext())
          return changed;
        MailItem mailItem = (MailItem)iterator.next();
        if (mailItem.setSelected(selected))
          changed++;
      }
    }
  }

  /**
   * The FolderInfo is constructed before finally closes localFolder, on both success and failure.
   * Any exception is logged and yields null.
   */
  public FolderInfo openFolder(String folderName, Account account)
  {
    LocalStore.LocalFolder localFolder = null;
    try
    {
      localFolder = account.getLocalStore()
        .getFolder(folderName);
      return new FolderInfo(this.fragment.activity, localFolder, account);
    }
    catch (Exception e)
    {
      Log.e("k9", "getFolder(" + folderName + ") goes boom: ", e);
      return null;
    }
    finally
    {
      if (localFolder != null)
        localFolder.close();
    }
  }

  /**
   * Linear scan under the messages lock. Returns the first non-null item whose matchesReference
   * accepts reference, or null.
   */
  public MessageListItem findMessage(MessageReference reference)
  {
    synchronized (this.messages) {
      Iterator iterator = this.messages.iterator();
      while (true) {
        if (!iterator.hasNext())
          return null;
        MessageListItem item = (MessageListItem)iterator.next();
        if ((item != null) && (item.matchesReference(reference)))
          return item;
      }
    }

  }

  /**
   * Looks the message up by the reference it builds for itself.
   */
  public MessageListItem findByMessage(Message message)
  {
    return findMessage(message.makeMessageReference());
  }

  /**
   * Does nothing when already flat. Otherwise it empties both lists under the adapter lock,
   * because threaded code casts every row to MailSelection.
   */
  public void setFlatMode()
  {
    if (isThreadedMode())
      synchronized (this) {
        clearAll();
        this.mode = 1;
      }
  }

  /**
   * Re-sorts items now. Later binary insertion in AddMessagesRunnable only lands correctly if this
   * order matches fragment.createSortComparator.
   */
  public void setComparator(Comparator<MailItem> comparator)
  {
    synchronized (this.items) {
      Collections.sort(this.items, comparator);
    }
  }

  /**
   * Appends a snapshot of items to result, taken under the items lock; result is not cleared
   * first.
   */
  public void getAllItems(List<MailItem> result)
  {
    synchronized (this.items) {
      result.addAll(this.items);
    }
  }

  /**
   * Mirror of setFlatMode: it clears both lists before setting mode 2, so no flat MailListItem
   * survives to be cast to MailSelection.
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
   * Appends the selected rows to result without clearing it first.
   */
  public void getSelectedItems(List<MailItem> result)
  {
    synchronized (this.items) {
      Iterator iterator = this.items.iterator();
      while (true) {
        if (!iterator.hasNext())
          return;
        MailItem mailItem = (MailItem)iterator.next();
        if (mailItem.isSelected())
          result.add(mailItem);
      }
    }
  }

  /**
   * In threaded mode each group adds its messages through collectMatching; in flat mode each row
   * adds its single mail. Everything goes to removeMessages in one call, and empty input returns
   * at once.
   */
  public void removeItems(List<MailItem> mailItems)
  {
    if (mailItems.isEmpty()) {
      return;
    }
    ArrayList toRemove = new ArrayList(mailItems.size());
    Iterator iterator = mailItems.iterator();
    while (true)
    {
      if (!iterator.hasNext()) {
        removeMessages(toRemove);
        break;
      }
      MailItem mailItem = (MailItem)iterator.next();
      if (isThreadedMode())
        ((MailSelection)mailItem).collectMatching(toRemove);
      else
        toRemove.add(mailItem.getMail());
    }
  }

  /**
   * Reads mode under the adapter lock, the same lock setFlatMode and setThreadedMode hold while
   * changing it.
   */
  public boolean isThreadedMode()
  {
    synchronized (this) {
      return 2 == this.mode;
    }
  }

  /**
   * Delegates to countItems(false), which calls setSelected(false) on every row and returns how
   * many of those calls returned true.
   */
  public int getUnreadCount()
  {
    return countItems(false);
  }

  /**
   * Adds to messages on the calling thread right away, so findMessage sees the new items before
   * their rows exist; AddMessagesRunnable builds the rows later on the UI thread. Empty input
   * posts nothing.
   */
  public void appendMessages(List<MessageListItem> newItems)
  {
    if (newItems.isEmpty()) {
      return;
    }
    synchronized (this.messages) {
      this.messages.addAll(newItems);
    }
    this.fragment.activity.runOnUiThread(new AddMessagesRunnable(this, newItems));
  }

  public int getSelectedCount()
  {
    synchronized (this.items) {
      int count = 0;
      Iterator iterator = this.items.iterator();
      while (true) {
        if (!iterator.hasNext())
          return count;
        MailItem mailItem = (MailItem)iterator.next();
        if (mailItem.isSelected())
          count++;
      }
    }
  }

  /**
   * Items not found in messages are skipped. For each removed item, the items scan collects the
   * row whose shown mail is this item. Every MailSelection with the same toText met before that
   * row has its count decreased. Rows leave items only in RemoveMessagesRunnable, which is posted
   * even when nothing was collected, so refreshList always runs.
   */
  public void removeMessages(List<MessageListItem> toRemove)
  {
    ArrayList removedRows = new ArrayList();
    for (MessageListItem item : toRemove) {
      boolean wasListed;
      synchronized (this.messages) {
        wasListed = this.messages.remove(item);
        // selectedCount drops only for a listed, selected item and never goes below zero here.
        if ((wasListed) && (item.selected) && (this.fragment.selectedCount > 0))
          this.fragment.selectedCount -= 1;
      }

      if (!wasListed)
        continue;
      synchronized (this.items) {
        for (MailItem mailItem : this.items) {
          // getMail must be non-null for every row, since its toText is read directly.
          String toText = mailItem.getMail().toText;
          if (!toText.equals(item.toText))
            continue;
          if (mailItem.getMail() == item) {
            removedRows.add(mailItem);
            break;
          }

          if (mailItem instanceof MailSelection)
            ((MailSelection)mailItem).decreaseCount();
        }
      }
    }
    this.fragment.activity.runOnUiThread(new RemoveMessagesRunnable(this, removedRows));
  }

  /**
   * The two locks are taken one after the other, never held together.
   */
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
   * Lock order is messages first, then each item, the same order as in removeStaleMessages.
   */
  public void markAllStale()
  {
    synchronized (this.messages) {
      Iterator iterator = this.messages.iterator();
      while (true) {
        if (!iterator.hasNext())
          return;
        MessageListItem item = (MessageListItem)iterator.next();
        synchronized (item) {
          item.stale = true;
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
   * Positions at or past the end return null; a negative position throws inside get, is logged,
   * and also yields null.
   */
  public Object getItem(int position)
  {
    synchronized (this.items) {
      try {
        if (position >= this.items.size()) {
          return null;
        }

        return this.items.get(position);
      }
      catch (Exception e)
      {
        Log.e("k9", "getItem(" + position + "), but folder.messages.size() = " + this.items.size(), e);
      }
    }

    return null;
  }

  /**
   * The shown mail's sentTime serves as the row id; a missing row or any exception gives -1.
   */
  public long getItemId(int position)
  {
    try {
      MailItem mailItem = (MailItem)getItem(position);
      if (mailItem != null) {
        return mailItem.getMail().sentTime;
      }
    }
    catch (Exception e) {
      Log.i("k9", "getItemId(" + position + ") ", e);
    }
    return -1L;
  }

  /**
   * Reuses convertView when given. The looked-up child views are cached in a MessageCheckListener
   * stored as the view's tag, built once per view. A present row is drawn by bindView; a null row
   * gets placeholder texts and cleared checkboxes.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = null;
    MailItem mailItem = (MailItem)getItem(position);
    if (convertView != null) {
      view = convertView;
    } else {
      view = this.fragment.inflater.inflate(com.cyrovio.mailapp.LayoutIds.message_list_fragment_item, 
        parent, 
        false);
    }
    MessageCheckListener holder = (MessageCheckListener)view.getTag();
    if (holder == null) {
      holder = new MessageCheckListener(this.fragment);
      holder.unreadDot = view.findViewById(ViewIds.mail_read_flag);
      holder.subjectText = ((TextView)view.findViewById(ViewIds.subject));
      holder.fromText = ((TextView)view.findViewById(ViewIds.from));
      holder.dateText = ((TextView)view.findViewById(ViewIds.date));
      holder.previewText = ((TextView)view.findViewById(ViewIds.preview));
      holder.selectCheckBox = ((CheckBox)view.findViewById(ViewIds.selected_checkbox));
      holder.flaggedBox = ((CheckBox)view.findViewById(ViewIds.flagged));
      holder.countText = ((TextView)view.findViewById(ViewIds.message_merge_count));
      holder.attachIcon = ((ImageView)view.findViewById(ViewIds.mail_attachment));

      // The checkbox is optional in the layout; only when present does the holder become its
      // checked-change listener.
      if (holder.selectCheckBox != null) {
        holder.selectCheckBox.setOnCheckedChangeListener(holder);
        holder.selectCheckBox
          .setOnClickListener(new SelectClickListener(this));
      }

      holder.avatarFrame = view.findViewById(ViewIds.mailBoxIconBG);
      holder.avatarIcon = ((ImageView)view
        .findViewById(ViewIds.mailBoxIcon));
      view.setTag(holder);
    }

    if (mailItem != null)
    {
      bindView(position, view, parent, holder, mailItem);
    }
    else {
      String noSubject = this.fragment.activity.getResources().getString(StringRes.general_no_subject);
      holder.subjectText.setText(noSubject);
      holder.subjectText.setTypeface(null, Typeface.NORMAL);
      String noSender = this.fragment.getString(StringRes.general_no_sender);
      if (holder.previewText != null) {
        holder.previewText.setText(noSender, TextView.BufferType.SPANNABLE);
        ((Spannable)holder.previewText.getText()).setSpan(new StyleSpan(0), 0, noSender.length(), 33);
      }
      else {
        holder.fromText.setText(noSender);
        holder.fromText.setTypeface(null, Typeface.NORMAL);
        holder.fromText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      String noDate = this.fragment.activity.getResources().getString(StringRes.general_no_date);
      holder.dateText.setText(noDate);
      holder.position = -1;
      holder.selectCheckBox.setChecked(false);
      if (!this.fragment.selectionMode)
        holder.selectCheckBox.setVisibility(View.GONE);

      holder.flaggedBox.setChecked(false);
    }
    return view;
  }

  /**
   * Stale items are collected first and removed afterwards, because removeMessages deletes from
   * messages and doing that while iterating it would throw ConcurrentModificationException.
   */
  public void removeStaleMessages()
  {
    ArrayList staleItems = new ArrayList();
    synchronized (this.messages) {
      Iterator iterator = this.messages.iterator();
      while (iterator.hasNext()) {
        MessageListItem item = (MessageListItem)iterator.next();
        synchronized (item) {
          if (item.stale)
            staleItems.add(item);
        }
      }
    }
    if (!staleItems.isEmpty())
      removeMessages(staleItems);
  }

  /**
   * Reports on messages, not on the rows in items.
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

    LocalMessagesListener(MessageListAdapter adapter)
    {
      this.adapter = adapter;
    }

    public void listLocalMessagesAddMessages(Account account, String folder, List<Message> messages)
    {
      this.adapter.addMessages(account, folder, messages, false);
    }
  }

  /**
   * Routes controller callbacks into the adapter and fragment.listState. Most load and sync
   * callbacks touch listState only when the event concerns the current account or folder, or is a
   * folder-less event during a search.
   */
  class FolderMessageListener extends MessagingListener
  {
    final MessageListAdapter adapter;

    FolderMessageListener(MessageListAdapter adapter)
    {
      this.adapter = adapter;
    }

    public void folderStatusChanged(Account account, String folder, int unreadMessageCount)
    {
      if (this.adapter.isCurrentFolder(account, folder));
      super.folderStatusChanged(account, folder, unreadMessageCount);
    }

    public void onRefresh()
    {
    }

    public void listLocalMessagesAddMessages(Account account, String folder, List<Message> messages)
    {
      this.adapter.addMessages(account, folder, messages, false);
    }

    /**
     * Acts for a folder-less event during a search or for any event of the current account; folder
     * loading is cleared only when a folder was named.
     */
    public void listLocalMessagesFailed(Account account, String folder, String message)
    {
      if (((this.adapter.fragment.searchKeyword != null) && (folder == null)) || ((account != null) && (account.equals(this.adapter.fragment.currentAccount)))) {
        this.adapter.fragment.listState.onLoadFinished();

        if (folder != null)
          this.adapter.fragment.listState.setFolderLoading(folder, false);
      }
    }

    public void listLocalMessagesFinished(Account account, String folder)
    {
      if (((this.adapter.fragment.searchKeyword != null) && (folder == null)) || ((account != null) && (account.equals(this.adapter.fragment.currentAccount)))) {
        this.adapter.fragment.listState.onLoadFinished();
        if (folder != null)
          this.adapter.fragment.listState.setFolderLoading(folder, false);
        // After a search finishes, folderListener.initFormats also runs.
        if (this.adapter.fragment.searchKeyword != null)
          this.adapter.fragment.folderListener.initFormats();
      }
    }

    public void listLocalMessagesRemoveMessage(Account account, String folder, Message message) {
      MessageListItem item = this.adapter.findByMessage(message);
      if (item != null)
        this.adapter.removeMessages(Collections.singletonList(item));
    }

    /**
     * Returns unless the event is folder-less during a search or belongs to the current account.
     * Even then only a named folder is marked loading, so a folder-less search start changes
     * nothing.
     */
    public void listLocalMessagesStarted(Account account, String folder)
    {
      if (((this.adapter.fragment.searchKeyword == null) || (folder != null)) && ((account == null) || (!account.equals(this.adapter.fragment.currentAccount)))) {
        return;
      }if (folder != null)
        this.adapter.fragment.listState.setFolderLoading(folder, true);
    }

    /**
     * Uses fromSync false, so an unlisted message during a search is listed directly rather than
     * searched again.
     */
    public void listLocalMessagesUpdateMessage(Account account, String folder, Message message)
    {
      this.adapter.addMessage(account, folder, message, false);
    }

    /**
     * Looks up by a reference holding the old uid and, if found, swaps in newUid under the item
     * lock.
     */
    public void messageUidChanged(Account account, String folder, String oldUid, String newUid)
    {
      MessageReference reference = new MessageReference();
      reference.accountUuid = account.getUuid();
      reference.folderName = folder;
      reference.uid = oldUid;
      MessageListItem item = this.adapter.findMessage(reference);
      if (item != null)
        synchronized (item) {
          item.uid = newUid;
        }
    }

    public void notifyNetworkException()
    {
      this.adapter.fragment.listState.onNetworkError();
    }

    @Override
    public void notifyPassWordErrorException(String errormsg) {
    }

    public void searchLoaclMessageComplete(int count)
    {
      this.adapter.fragment.listState.onSearchComplete(count);
    }

    public void searchStats(AccountStats stats)
    {
      super.searchStats(stats);
    }

    /**
     * The refresh runs on its own thread when the shown folder is getOutboxFolderName() or getSentFolderName() of the sending
     * current account, or getOutboxFolderName() of the current account whichever account sent. onMessageSent is
     * called in every case.
     */
    public void sendMessageSucc(Account account)
    {
      if (((account.equals(this.adapter.fragment.currentAccount)) && (this.adapter.fragment.folderName != null) && ((this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getOutboxFolderName())) || (this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getSentFolderName())))) || ((this.adapter.fragment.folderName != null) && (this.adapter.fragment.folderName
        .equals(this.adapter.fragment.currentAccount.getOutboxFolderName()))))
      {
        new MailboxRefreshThread(this).start();
      }
      this.adapter.fragment.listState.onMessageSent();
    }

    /**
     * Passes to the superclass only outside a search, with both the given and the current account
     * non-null.
     */
    public void sendPendingMessagesCompleted(Account account)
    {
      if ((this.adapter.fragment.searchKeyword == null) && (account != null) && (this.adapter.fragment.currentAccount != null))
        super.sendPendingMessagesCompleted(account);
    }

    /**
     * Refreshes only when settingFlag was set and always resets it, so one flag operation triggers
     * at most one refresh.
     */
    public void setFlagFinished()
    {
      if (this.adapter.fragment.settingFlag)
        this.adapter.fragment.listState.refreshList();
      this.adapter.fragment.settingFlag = false;
    }

    /**
     * Uses fromSync true, so during a search an unlisted message is sent back through
     * searchLocalMessages instead of being listed.
     */
    public void synchronizeMailboxAddOrUpdateMessage(Account account, String folder, Message message)
    {
      this.adapter.addMessage(account, folder, message, true);
    }

    /**
     * For the current folder this clears loading and ends the load and sync states; the superclass
     * is notified in every case.
     */
    public void synchronizeMailboxFailed(Account account, String folder, String message)
    {
      if (this.adapter.isCurrentFolder(account, folder)) {
        this.adapter.fragment.listState.setFolderLoading(folder, false);
        this.adapter.fragment.listState.onLoadFinished();
        this.adapter.fragment.listState.onSyncFinished();
      }
      super.synchronizeMailboxFailed(account, folder, message);
    }

    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages)
    {
      if (this.adapter.isCurrentFolder(account, folder)) {
        this.adapter.fragment.listState.setFolderLoading(folder, false);
        this.adapter.fragment.listState.onLoadFinished();
        this.adapter.fragment.listState.onSyncFinished();
      }
      super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
    }

    public void synchronizeMailboxRemovedMessage(Account account, String folder, Message message)
    {
      // A removal for an unlisted message is only logged.
      MessageListItem item = this.adapter.findByMessage(message);
      if (item == null)
        Log.w("k9", "Got callback to remove non-existent message with UID " + message.getUid());
      else
        this.adapter.removeMessages(Collections.singletonList(item));
    }

    /**
     * Both branches notify the superclass; only the current folder also updates listState.
     */
    public void synchronizeMailboxStarted(Account account, String folder)
    {
      if (this.adapter.isCurrentFolder(account, folder)) {
        this.adapter.fragment.listState.setFolderLoading(folder, true);
        this.adapter.fragment.listState.onSyncStarted();
        super.synchronizeMailboxStarted(account, folder);
      }
      else
      {
        super.synchronizeMailboxStarted(account, folder);
      }
    }
  }
}
