/*
 * Shows one mail folder or one keyword search as a pull-to-refresh list, and handles its
 * selection, batch and per-row actions. initialize sets the account, folder and keyword.
 * createBarView then builds the action bar, search field, bottom bar and footer around a
 * MessageListAdapter. onResume registers the adapter's listener with the MessagingController,
 * fills or reloads the list and synchronizes the folder, and onPause removes that listener again.
 * Row changes such as deletes and read toggles are applied to the adapter first and then sent to a
 * FlagUpdateTask on the IO executor, while selectionMode, selectedCount and allSelected are shared
 * by the click handlers, the bottom bar and back handling.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.AnimationIds;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.MailService2;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.DialogHelper;
import com.cyrovio.mailapp.activity.FolderInfo;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.cyrovio.mailapp.activity.MessageView;
import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.search.AvatarCache;
import com.cyrovio.mailapp.util.AccountFinder;
import com.cyrovio.mailapp.util.MessageInfoLoader;
import com.cyrovio.mailapp.view.PullToRefreshListView;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MessageListFragment extends NavigationFunctionBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Set from getActivity() in createBarView, and read by every method that posts to the UI
	 * thread, loads animations or starts activities, so those methods need the view to have been
	 * created.
	 */
	Activity activity;
	LayoutInflater inflater;
	com.fsck.k9.controller.MessagingController messageController;
	Account currentAccount;
	/**
	 * Non-null only when initialize received a non-empty keyword, and many branches below use it
	 * to tell a search list from a folder list.
	 */
	String searchKeyword;
	int searchFlags;
	/**
	 * createBarView falls back to the inbox name when both this and searchKeyword are empty, so a
	 * search list keeps it null unless a folder was passed.
	 */
	String folderName;
	/**
	 * Unmodifiable map from sort type to row comparator, filled once in the static block and
	 * looked up by createSortComparator.
	 */
	private static final Map<Account.SortType, Comparator<MailItem>> SORT_COMPARATORS;
	private Account.SortType sortType = Account.SortType.SORT_DATE;
	
	View groupListView;
	View searchView;
	View searchTipsView;
	EditText searchEditText;
	Button searchAllButton;
	Button searchSubjectButton;
	Button searchSenderButton;
	ImageButton searchCancelButton;
	private MailService2 settings = MailCorpApp.getPreferenceSaver();
	
	PullToRefreshListView listView;
	LinearLayout searchResultLayout;
	/**
	 * Number of rows the list view shows above the adapter's first item, and both click handlers
	 * subtract it from the list position.
	 */
	public int headerCount = 2;
	MessageListAdapter listAdapter;
	MessageListUpdater listState = new MessageListUpdater(this);
	/**
	 * The host activity, cast in onAttach, which rejects any activity that is not a
	 * SearchCallback.
	 */
	SearchCallback folderListener;
	
	/**
	 * When true, createBarView starts a LoadMessagesTask right after the adapter is attached.
	 */
	private boolean refreshOnStart = false;
	private View footerView;
	FolderInfo listLoader;
	/**
	 * Obtained in createBarView, and onResume resets it before reloading a list that already has
	 * rows.
	 */
	MessageInfoLoader infoLoader = null;
	/**
	 * Written by saveListPosition on every pause and read by restoreListPosition, and it stays
	 * null until the first pause.
	 */
	private Bundle savedListState = null;
	/**
	 * Set in onDestroyView and cleared in createBarView, and while it is true handleBackPressed
	 * handles nothing.
	 */
	private boolean viewDestroyed;
	
	/**
	 * True while rows are in check mode, and selectedCount caches listAdapter.getSelectedCount(),
	 * re-read after each change to the selection.
	 */
	public boolean selectionMode;
	/**
	 * Chooses the source in deleteSelected: when false only currentItem is deleted, otherwise
	 * every selected row is.
	 */
	boolean allSelected;
	int selectedCount = 0;
	boolean itemToggled = false;
	static final Message[] EMPTY_MESSAGES = new Message[0];
	View bottomBar;
	View selectAllView;
	ImageButton selectAllButton;
	View readView;
	ImageButton readButton;
	View flagView;
	ImageButton flagButton;
	View deleteView;
	ImageButton deleteButton;
	MailItem currentItem;
	Toast toast;
	boolean searchFlag = false;
	boolean searchMode = false;
	boolean unusedFlag = false;
	boolean settingFlag = false;
	/**
	 * Built lazily by initSearchSession, then closed and cleared in onDestroyView, so a recreated
	 * view builds a new one.
	 */
	private AvatarCache searchSession = null;
	TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	
	static {
		// The EnumMap is keyed by the sort enum, and only the date comparator is registered before
		// the map is wrapped read-only.
		Map<Account.SortType, Comparator<MailItem>> map = new EnumMap<Account.SortType, Comparator<MailItem>>(Account.SortType.class);
		map.put(Account.SortType.SORT_DATE, new DateDescComparator());
		SORT_COMPARATORS = Collections.unmodifiableMap(map);
	}
	
	/**
	 * Built once and reused, with the holder kept in the tag so updateFooter can reach its
	 * views.
	 */
	private View createFooterView(ViewGroup parent) {
		// The first call inflates without attaching to parent, and later calls return that same
		// view whatever parent is given, which is why onItemClick can compare the clicked view
		// with footerView.
		if (footerView == null) {
			footerView = inflater.inflate(LayoutIds.message_list_item_footer, parent, false);
			footerView.setId(LayoutIds.message_list_item_footer);
			MessageViewHolder holder = new MessageViewHolder();
			holder.progressBar = (ProgressBar) footerView.findViewById(ViewIds.message_list_progress);
			holder.progressBar.setIndeterminate(true);
			holder.textView = (TextView) footerView.findViewById(ViewIds.main_text);
			footerView.setTag(holder);
		}
		
		return footerView;
	}
	
	public void initBottomBar(View contentView) {
		// Each of the four bottom buttons gets its own MessageListBottomClickListener plus a
		// PressHighlightTouchListener given the button's surrounding view, and the bar itself also
		// receives a click listener.
		bottomBar = contentView.findViewById(ViewIds.bottom_btn);
		bottomBar.setOnClickListener(new MessageListBottomClickListener(this));
		selectAllView = contentView.findViewById(ViewIds.main_bottom_selectall_view);
		selectAllButton = (ImageButton)contentView.findViewById(ViewIds.main_bottom_selectall);
		selectAllButton.setOnClickListener(new MessageListBottomClickListener(this));
		selectAllButton.setOnTouchListener(new PressHighlightTouchListener(this,selectAllView));
		
		readView = contentView.findViewById(ViewIds.main_bottom_read_view);
		readButton = (ImageButton)contentView.findViewById(ViewIds.main_bottom_read);
		readButton.setOnClickListener(new MessageListBottomClickListener(this));
		readButton.setOnTouchListener(new PressHighlightTouchListener(this,readView));
		
		flagView = contentView.findViewById(ViewIds.main_bottom_flag_view);
		flagButton = (ImageButton)contentView.findViewById(ViewIds.main_bottom_flag);
		flagButton.setOnClickListener(new MessageListBottomClickListener(this));
		flagButton.setOnTouchListener(new PressHighlightTouchListener(this,flagView));
		
		deleteView = contentView.findViewById(ViewIds.main_bottom_delete_view);
		deleteButton = (ImageButton)contentView.findViewById(ViewIds.main_bottom_delete);
		deleteButton.setOnClickListener(new MessageListBottomClickListener(this));
		deleteButton.setOnTouchListener(new PressHighlightTouchListener(this,deleteView));
	}
	
	/**
	 * Expands the chosen rows into messages and hands them to a FlagUpdateTask on the IO executor.
	 * In threaded mode each row is a MailSelection that adds every message it matches, so one row
	 * can yield many messages. An empty list does nothing. toggleItemRead passes action 2 with the new
	 * read state as the extra.
	 */
	void performAction(int action, List<MailItem> items, Object extra) {
		if (items.isEmpty()) {
			return;
		} else {
			// Captured once, so the delete branch and the task both use the same account even if
			// currentAccount changes meanwhile.
			final Account account = currentAccount;
			
			ArrayList<MessageListItem> mList = new ArrayList<MessageListItem>();
			
			for (MailItem mailItem : items) {
				// In threaded mode each row is cast to MailSelection and adds what it matches,
				// while a flat row adds just its single mail.
				if (listAdapter.isThreadedMode()) {
					((MailSelection) mailItem).collectMatching(mList);
				} else {
					mList.add(mailItem.getMail());
				}
			}
			
			// Action 1 is delete: the items leave the list right away.
			if (action == 1) {
				// Removing rows before the task runs makes them vanish at once, after which the
				// count is re-read from what the adapter still holds and selection mode and the
				// bottom bar close.
				listAdapter.removeItems(items);
				selectedCount = listAdapter.getSelectedCount();
				selectionMode = false;
				hideBottomBar();
				listState.showOperationSuccess();
				listState.onLoadFinished();
	            listAdapter.notifyDataSetChanged();
				// With an account, pending sends are pushed both through the controller held here
				// and through the instance fetched from the application.
				if (account != null) {
					messageController.sendPendingMessages(account, null);
					com.fsck.k9.controller.MessagingController.getInstance(activity.getApplication()).sendPendingMessages(account, null);
				}
			}
			
			// The task is registered with getCloudClient() and then run on the application's IO
			// executor, and it runs even if mList ended up empty.
			FlagUpdateTask task = new FlagUpdateTask(this, mList, action, extra, account);
			getCloudClient().addTask(task);
			((MailCorpApp) activity.getApplicationContext()).getIoExecutor().execute(task);
		}
	}
	
	/**
	 * setSelected here is the selection check state. The select box is redrawn only for items whose
	 * state actually changed. This method can switch selection mode on but never off.
	 */
	private void setItemsChecked(View view, List<MailItem> mList, boolean flag) {
		// setSelected returns whether the state changed, and only then is the check box in the
		// MessageCheckListener held in view's tag updated.
		for (MailItem mailItem : mList) {
			if (mailItem.setSelected(flag)) {
				((MessageCheckListener) view.getTag()).selectCheckBox.setChecked(flag);
			}
		}
		
		selectedCount = listAdapter.getSelectedCount();
		
		// A count that drops to zero leaves selectionMode as it is, because only toggleBatchMode,
		// handleBackPressed and openMessage switch it off.
		if (selectedCount > 0) {
			selectionMode = true;
		}
		
		refreshUi();
	}
	
	void loadAvatar(ImageView image, Address address, boolean sender) {
		// Missing or non-visible image views are skipped. Sender avatars use displayAddressAvatar,
		// and other addresses go through displayAddressAvatarWithKey with the key "personal".
		if (image != null && image.getVisibility() == View.VISIBLE) {
			if (sender) {
				AvatarLoader.getInstance(activity, currentAccount).displayAddressAvatar(image, address);
			} else {
				AvatarLoader.getInstance(activity, currentAccount).displayAddressAvatarWithKey(image, address, "personal");
			}
		}
	}
	
	final void refreshFolder(Account account, String folder) {
		// The UpdateRunnable is queued on the UI thread before the sync call, which then reports
		// through the adapter's listener.
		activity.runOnUiThread(new UpdateRunnable(this));
		messageController.synchronizeMailbox(account, folder, listAdapter.listener, null);
	}
	
	void markItemsRead(List<MailItem> items) {
        // Every given row is marked selected and allSelected is cleared before the confirmation
        // dialog opens, so deleteSelected will take currentItem rather than the selection.
        for (MailItem item : items) {
            item.setSelected(true);
        }
        
        allSelected = false;
        confirmDelete();
    }
	
	private void setupActionBar(View contentView) {
		// Folder lists get the write button and a visible edit view, while search lists show the
		// back button instead and hide the edit view.
		if (searchKeyword == null) {
			actionBar.addRightButton(new WriteMenuDialog(this, activity, DrawableRes.actionbar_but_write_notxt));
		}
		// The inbox and outbox names get fixed labels and any other folder shows its own name, the
		// same mapping that setFolderTitle applies.
		if (folderName != null) {
			if (folderName.equals(currentAccount.getInboxFolderName())) {
				actionBar.setNavText("收件箱");
			} else if (folderName.equals(currentAccount.getOutboxFolderName())) {
				actionBar.setNavText("未发送");
			} else {
				actionBar.setNavText(folderName);
			}
		}
		actionBar.setBackButtonVisible(searchKeyword != null);
		actionBar.getBackBtn().setOnClickListener(new BackClickListener(this));
		actionBar.getNavTextView().setOnClickListener(new ActionClickListener(this));
		actionBar.setNavEditText("编辑");
		if (searchKeyword == null) {
			actionBar.getNavEditView().setVisibility(View.VISIBLE);
		} else {
			actionBar.getNavEditView().setVisibility(View.GONE);
		}
		actionBar.getNavEditView().setOnClickListener(new ButtonClickListener(this));
	}
	
	void toggleItemRead(MailItem item) {
		// The row flips locally first so the adapter can redraw at once. For an unread row,
		// setRead(true) runs and action 2 receives Boolean.TRUE as its extra.
		itemToggled = true;
		List<MailItem> items = new ArrayList<MailItem>(1);
		items.add(item);
		boolean read = item.isRead();
		item.setRead(!read);
		performAction(2, items, Boolean.valueOf(!read));
		listAdapter.notifyDataSetChanged();
		// The bottom-bar buttons are refreshed only while a selection exists.
		if (selectedCount > 0) {
			refreshUi();
		}
	}
	
	boolean hasItemsInState(boolean read) {
		// Returns at the first selected row that passes the test: with read true the test is
		// !isStarred(), and with read false it is !isRead(). No selection gives false.
		List<MailItem> items = new ArrayList<MailItem>();
		listAdapter.getSelectedItems(items);
		
		for (MailItem item : items) {
			boolean found;
			
			if (read) {
				found = !item.isStarred();
			} else {
				found = !item.isRead();
			}
			
			if (found) {
				return true;
			}
		}
		
		return false;
	}
	
	private void initSearchViews(View contentView) {
		searchView = contentView.findViewById(ViewIds.search_view);
		searchTipsView = contentView.findViewById(ViewIds.search_view_tips);
		searchEditText = (EditText)contentView.findViewById(ViewIds.search_edittext);
		searchEditText.addTextChangedListener(searchTextWatcher);
		searchCancelButton = (ImageButton)contentView.findViewById(ViewIds.search_cancel_btn);
		searchCancelButton.setOnClickListener(new ToggleClickListener(this));
	}
	
	private void updateItemStatus(MailItem item) {
        // Reloads one message from local storage by its uid and reports the result through the
        // adapter's listener.
        messageController.refreshLocalMessage(currentAccount, item.getUid(), listAdapter.listener);
    }
	
	void setAllSelected(boolean flag) {
        // listAdapter.countItems receives flag, then selectedCount is re-read from the adapter and
        // both the list and the bottom-bar buttons redraw.
        listAdapter.countItems(flag);
        selectedCount = listAdapter.getSelectedCount();
        listAdapter.notifyDataSetChanged();
        refreshUi();
    }
	
	final void refreshUi() {
        // Posted through runOnUiThread so worker threads can call it, and on the UI thread the
        // runnable runs immediately.
        activity.runOnUiThread(new UpdateButtonsRunnable(this));
    }
	
	final void confirmDelete() {
		// The folder equal to currentAccount.getTrashFolderName() gets the wording about deleting from the server;
		// every other folder gets the move-to-deleted wording.
		String title = getString(StringRes.dialog_confirm_delete_title);
		String message = folderName != null && folderName.equals(currentAccount.getTrashFolderName())
				? "该操作将同步删除服务器邮件，是否确定删除？"
				: "邮件将移动到已删除文件夹,是否确定删除？";
		DialogHelper.showConfirmDialog(activity, title, message, "确定", "取消", new DialogButtonListener(this));
	}
	
	private void initFilterButtons(View contentView) {
		// Each filter button gets its own SearchClickListener instance, and the group list view
		// gets a HideViewClickListener.
		groupListView = contentView.findViewById(ViewIds.groupList_view);
		groupListView.setOnClickListener(new HideViewClickListener(this));
		searchAllButton = (Button)contentView.findViewById(ViewIds.search_all_msg);
		searchAllButton.setOnClickListener(new SearchClickListener(this));
		searchSubjectButton = (Button)contentView.findViewById(ViewIds.search_subject_msg);
		searchSubjectButton.setOnClickListener(new SearchClickListener(this));
		searchSenderButton = (Button)contentView.findViewById(ViewIds.search_sender_msg);
		searchSenderButton.setOnClickListener(new SearchClickListener(this));
	}

 	/**
 	 * Opening a row first leaves selection mode. A row whose folder name equals currentAccount.getOutboxFolderName()
 	 * opens in the draft editor. Any other row opens in the viewer with references to every loaded
 	 * row, and rows without a mail are skipped. The row is marked read locally after either path.
 	 */
 	void openMessage(MailItem mailItem) {

        // Leaving selection mode first clears every row's check state before any navigation
        // happens.
        if ((selectedCount != 0) || selectionMode) {
            selectionMode = false;
            setAllSelected(false);
        }
        boolean found;
        // The row's folder name and mail are read while holding the row's monitor, as other reads
        // of rows in this class do.
        synchronized (mailItem) {
        	found = mailItem.getFolderName().equals(currentAccount.getOutboxFolderName());
        }
        if (found) {
            MessageReference msgRef;
            synchronized (mailItem) {
            	msgRef = mailItem.getMail().getMessageReference();
            }
            MessageCompose.editDraft(activity, currentAccount, msgRef);
        } else {
            // The viewer receives references to all loaded rows in adapter order, plus the
            // reference for the tapped row.
            ArrayList<MessageReference> mrList = new ArrayList<MessageReference>();
            List<MailItem> items = new ArrayList<MailItem>();
            listAdapter.getAllItems(items);
            for (MailItem item : items) {
            	MessageListItem mail = item.getMail();
            	if (mail != null) {
            		synchronized (mail) {
            			mrList.add(mail.getMessageReference());
            		}
            	}
            }
            MessageReference messageReference;
            MessageListItem mail = mailItem.getMail();
            synchronized (mail){
            	messageReference = mail.getMessageReference();
            }
            Log.i("k9", "MessageList sending message " + messageReference);
            // Both analytics agents record the same event name for each opened message.
            MobclickAgent.onEvent(activity, "MailRead");
            UmsAgent.onEvent(activity, "MailRead");
            MessageView.actionView(activity, messageReference, mrList, this.activity.getIntent());
        }
        // The row is marked read locally whichever screen was opened.
        mailItem.setRead(true);
    }
	
	protected Comparator<MailItem> createSortComparator() {
		// The chain is built from a list holding the comparator registered for sortType, so with
		// the default SORT_DATE rows are ordered by DateDescComparator.
		List<Comparator<MailItem>> list = new ArrayList<Comparator<MailItem>>(2);
		list.add(SORT_COMPARATORS.get(sortType));
		return new ChainedComparator<MailItem>(list);
	}
	
	List<MailItem> wrapInList(MailItem item) {
		// Returns an immutable list holding just item.
		return Collections.singletonList(item);
	}
	
	void showKeyboard(View view) {
		// Any exception from the input method call is swallowed, leaving the keyboard as it was.
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Loading shows the spinner. Otherwise the text is the failure message, or a load-more label
	 * that includes currentAccount.getDisplayCount() when it is non-zero. The spinner is hidden without a loader
	 * or account.
	 */
	final void updateFooter() {
		// Does nothing until createFooterView has built the footer. For example, when not loading
		// and not failed, a display count of 25 is formatted into load_more_messages_fmt, while a
		// count of 0 uses the plain load-more text.
		if (footerView != null) {
			MessageViewHolder holder = (MessageViewHolder) footerView.getTag();
			if (listLoader != null && currentAccount != null) {
				if (listLoader.loading) {
					holder.textView.setText(activity.getResources().getString(StringRes.status_loading_more));
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					if (!listLoader.loadFailed) {
						if (currentAccount.getDisplayCount() == 0) {
							holder.textView.setText(activity.getResources()
									.getString(StringRes.message_list_load_more_messages_action));
						} else {
							holder.textView.setText(String.format(activity.getResources()
									.getString(StringRes.load_more_messages_fmt), Integer.valueOf(currentAccount.getDisplayCount())));
						}
					} else {
						holder.textView.setText(activity.getResources().getString(StringRes.status_loading_more_failed));
					}
					holder.progressBar.setVisibility(View.GONE);
				}
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
		}
	}
	
	final void hideKeyboard() {
		// With no focused view, getCurrentFocus() returns null and the resulting exception is
		// caught, so the call does nothing.
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}
	
	final void openCompose() {
		// Search lists go through MessageCompose.compose, while folder lists start MessageCompose
		// directly with the account UUID under the extra "account".
		if (searchKeyword != null) {
			MessageCompose.compose(activity, currentAccount);
		} else {
			Intent intent = new Intent(activity, MessageCompose.class);
			intent.putExtra("account", currentAccount.getUuid());
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Must run before createBarView, which reads these fields. A keyword for which StringUtils.isNullOrEmpty is
	 * true leaves searchKeyword and searchFlags unchanged, so the fragment stays a folder list.
	 */
	public void initialize(Account account, String folder, String keyword, int flags, boolean refresh) {
    	currentAccount = account;
    	folderName = folder;
    	if (!com.fsck.k9.helper.StringUtils.isNullOrEmpty(keyword)) {
    		searchKeyword = keyword;
    		searchFlags = flags;
    	}
    	refreshOnStart = refresh;
    }
	
	public void setFolderTitle(String folder) {
		// folder must be non-null because equals is called on it, and currentAccount must already
		// be set.
		if (folder.equals(currentAccount.getInboxFolderName())) {
			actionBar.setNavText("收件箱");
		} else if (folder.equals(currentAccount.getOutboxFolderName())) {
			actionBar.setNavText("未发送");
		} else {
			actionBar.setNavText(folder);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host activity that is not a SearchCallback makes onAttach throw ClassCastException,
		// so the fragment can only live in such an activity.
		try {
			folderListener = (SearchCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement" + "OnFolderDataChangeListener");
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        //每隔12个小时刷新头像
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("avatar", Context.MODE_PRIVATE);
		Long time = sharedPreferences.getLong("avatar_refresh_time", 1);
		boolean refresh = false;
		// First run: the avatar disk cache is cleared and the current time stored, without
		// starting a remote refresh.
		if (time==1) {
			final com.nostra13.universalimageloader.cache.disc.DiskCache diskCache = AvatarLoader.getInstance(getActivity(),currentAccount).getDiskCache();
			if (diskCache!=null) {
				diskCache.clear();
			}
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putLong("avatar_refresh_time",System.currentTimeMillis());
			edit.commit();
		}else{
			//12个小时
			if (time+12*60*60*1000<System.currentTimeMillis()) {
				refresh = true;
			}
			// The remote refresh and the new timestamp happen only for a CorpAccount with
			// getCorpMail() and avatars shown. Otherwise the old timestamp stays and the same
			// check passes again on the next create.
			if (currentAccount!=null&&currentAccount instanceof CorpAccount) {
				if (((CorpAccount)currentAccount).getCorpMail()) {
					if (currentAccount.isShowAvatars()) {
						if (refresh) {
							refreshAvatars(true);
							SharedPreferences.Editor edit = sharedPreferences.edit();
							edit.putLong("avatar_refresh_time",System.currentTimeMillis());
							edit.commit();
						}
					}
				}
			}
		}
    }
	
	private void initSearchSession() {
		// Runs at most once per view. The account is currentAccount when its email ends with the
		// suffix checked here, else AccountFinder.getCorpAccount(), and with neither no session is
		// built.
		if (searchSession == null) {
			Account account;
			if (currentAccount!=null&&currentAccount.getEmail().endsWith("@189.cn")) {
				account = currentAccount;
			}else{
				account = AccountFinder.getCorpAccount();
			}
			if (account != null) {
				String email = account.getEmail();
				searchSession = new AvatarCache();
				
				// A store URI that fails to parse is printed and leaves the token empty.
				URI uri = null;
				try {
					uri = new URI(account.getStoreUri());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				String token = "";
				if (uri!=null) {
					// The third field of the store URI's user info.
					String userInfo = uri.getUserInfo();
					// For example, user info "a:b:c%40d" splits into three fields and the token
					// becomes "c@d" after UTF-8 URL decoding. If that charset is unsupported, the
					// raw field is kept.
					String[] split = userInfo.split(":");
					try {
						token = URLDecoder.decode(split[2],"UTF-8");
					} catch (UnsupportedEncodingException e) {
						token = split[2];
					}
				}
				// The session gets the account email, the token and the application's worker
				// executor, and then a limit of 20.
				searchSession.init(email, token, ((MailCorpApp) K9.app).getWorkerExecutor());
				searchSession.setLimit(20);
			}
		}
	}

    /**
     * Order matters: the controller, inflater and info loader must exist before the view helpers
     * run, and currentAccount must be non-null before folderName and listView use it.
     */
    @Override
    public View createBarView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	this.activity = this.getActivity();
    	viewDestroyed = false;
    	this.inflater = activity.getLayoutInflater();
    	messageController = com.fsck.k9.controller.MessagingController.getInstance(this.activity.getApplication());
    	infoLoader = MessageInfoLoader.getInstance(activity.getApplicationContext());
        View contentView = inflater.inflate(LayoutIds.message_list_fragment_layout,container,false);

        // Without an account from initialize the default account is used, because the lines below
        // dereference currentAccount.
        if (currentAccount == null) {
            currentAccount = com.fsck.k9.Preferences.getPreferences(activity).getDefaultAccount();
        }

        // With neither a keyword nor a folder, the list shows the folder named by
        // currentAccount.getInboxFolderName().
        if (com.fsck.k9.helper.StringUtils.isNullOrEmpty(searchKeyword) && com.fsck.k9.helper.StringUtils.isNullOrEmpty(folderName)) {
            folderName = currentAccount.getInboxFolderName();
        }

        this.initActionBar(contentView);
        this.setupActionBar(contentView);
        // These helpers only look up child views in contentView and attach listeners, and none of
        // them touches listView or listAdapter.
        this.initSearchViews(contentView);
        this.initBottomBar(contentView);
        this.initFilterButtons(contentView);
        
        listView = (PullToRefreshListView)contentView.findViewById(ViewIds.message_list);
        listView.setAccount(currentAccount);
        listView.setScrollBarStyle(33554432);
        listView.setLongClickable(true);
        listView.setFastScrollEnabled(true);
        listView.setScrollingCacheEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        
        searchResultLayout = (LinearLayout)contentView.findViewById(ViewIds.message_search_result);
        searchResultLayout.setVisibility(View.GONE);
        
        // Search results get no footer, so footerView stays null and updateFooter does nothing
        // for them.
        if (searchKeyword == null) {
        	listView.setOnLoadingFinishListener(new EmptyListener(this));
        	listView.addFooterView(this.createFooterView(listView));
        }
        
        // Pull-to-reload is wired only for folder lists other than the one equal to
        // currentAccount.getOutboxFolderName().
        if (searchKeyword == null && folderName != null && !folderName.equals(currentAccount.getOutboxFolderName())) {
        	listView.setOnGetDataListener(new ReloadListener(this));
        }
        
        listView.setOnListTouchingListener(new MeasureListener(this));;
        
        if (searchKeyword == null) {
        	listView.setSearchViewVisibility(View.VISIBLE);
        } else {
        	listView.setSearchViewVisibility(View.GONE);
        }
        
        listView.setOnSearchClickListener(new RefreshClickListener(this));
        // The adapter has to exist before openFolder and setAdapter, and onItemClick, onResume and
        // onPause all dereference it.
        listAdapter = new MessageListAdapter(this);
        
        if (folderName != null) {
            // openFolder returns the FolderInfo whose loading and failure flags updateFooter
            // reads, and search lists without a folder leave listLoader null.
            listLoader = listAdapter.openFolder(folderName, currentAccount);
            // Threaded mode applies only when currentAccount.isThreaded() is true and the folder equals
            // getInboxFolderName(). onResume re-applies the same rule each time the fragment returns.
            if (!currentAccount.isThreaded() || !folderName.equals(currentAccount.getInboxFolderName())) {
                listAdapter.setFlatMode();
            } else {
            	listAdapter.setThreadedMode();
            }
        }
        
        // Initialize the search session.
        this.initSearchSession();
        listView.setAdapter(listAdapter);
        
        if (refreshOnStart) {
            new LoadMessagesTask(this).execute();
        }

    	return contentView;
    }
    
    public void openConversation(MailItem item) {
    	// Opens the conversation screen for the row's mail, and onItemClick uses it instead of
    	// openMessage for taps in a threaded inbox.
    	MessageConversation.open(this.activity, currentAccount, item.getMail());
    }
    
    public void refreshAvatars(boolean loadRemote) {
        // false does nothing, while true starts SyncPersonalAccountsRunnable on a new thread on
        // each call.
        if (loadRemote) {
        	new Thread(new SyncPersonalAccountsRunnable(this)).start();
        }
    }
    
    public void deleteSelected() {
        List<MailItem> items = new ArrayList<MailItem>();

        if (!allSelected) {
            items.add(currentItem);
        } else {
            listAdapter.getSelectedItems(items);
        }
        
        // An empty item list skips performAction, so nothing is removed or queued.
        if (!items.isEmpty()) {
            performAction(1, items, null);
        }
    }
    
    public void enterEditMode() {
    	// Switches the edit label and hides the write button, and exitEditMode restores both but
    	// leaves the edit view's visibility unchanged.
    	actionBar.getNavEditView().setVisibility(View.VISIBLE);
    	actionBar.setNavEditText("取消");
    	actionBar.getRightButtonView().setVisibility(View.GONE);
    }
    
    public void exitEditMode() {
    	actionBar.setNavEditText("编辑");
    	actionBar.getRightButtonView().setVisibility(View.VISIBLE);
    }
	
	public void showBottomBar() {
    	// The appear animation starts only when the visibility actually changes, so repeated calls
    	// do not replay it.
    	if (bottomBar.getVisibility() != View.VISIBLE) {
    		bottomBar.setVisibility(View.VISIBLE);
        	Animation bottoming = AnimationUtils.loadAnimation(activity, AnimationIds.footer_appear);
        	bottomBar.startAnimation(bottoming);
    	}
    }
    
    public void hideBottomBar() {
    	// The disappear animation runs only on a real change, but exitEditMode is called even when
    	// the bar was already gone.
    	if (bottomBar.getVisibility() != View.GONE) {
    		bottomBar.setVisibility(View.GONE);
        	Animation bottomout = AnimationUtils.loadAnimation(activity, AnimationIds.footer_disappear);
        	bottomBar.startAnimation(bottomout);
    	}
    	exitEditMode();
    }
    
    public void showSearchView() {
    	// searchMode records which view is up. The action bar is set GONE before its disappear
    	// animation starts, and a ClearAnimationListener is attached to that animation.
    	searchMode = true;
    	listView.setSearchViewVisibility(View.GONE);
    	searchView.setVisibility(View.VISIBLE);
    	Animation enlarge = AnimationUtils.loadAnimation(activity, AnimationIds.searchview_appear);
        searchView.startAnimation(enlarge);
    	actionBar.setVisibility(View.GONE);
    	Animation disappear = AnimationUtils.loadAnimation(activity, AnimationIds.navigationview_disappear);
    	// Disappear animation listener
    	disappear.setAnimationListener(new ClearAnimationListener(this));
    	actionBar.startAnimation(disappear);
    }
    
    public void hideSearchView() {
    	// Reverses showSearchView, with a FocusAnimationListener attached to the action bar's
    	// appear animation.
    	searchMode = false;
    	listView.setSearchViewVisibility(View.VISIBLE);
    	searchView.setVisibility(View.GONE);
    	Animation reduce = AnimationUtils.loadAnimation(activity, AnimationIds.searchview_disappear);
    	searchView.startAnimation(reduce);
    	actionBar.setVisibility(View.VISIBLE);
    	Animation appear = AnimationUtils.loadAnimation(activity, AnimationIds.navigationview_appear);
    	appear.setAnimationListener(new FocusAnimationListener(this));
    	actionBar.startAnimation(appear);
    }
	
	public void onSearchCleared() {
    }
    
    public void onRefreshComplete() {
    	// Ends the pull-to-refresh state of the list view.
    	listView.finishRefreshing();
    }
    
    public void saveListPosition() {
    	// Each pause replaces the previous Bundle, and the stored position is -1 when the list has
    	// no selected item.
    	savedListState = new Bundle();
        savedListState.putInt("listPosition", listView.getSelectedItemPosition());
    }
    
    public void restoreListPosition() {
    	if (savedListState != null) {
    		int listPosition = savedListState.getInt("listPosition", -1);
    		
    		// For example, with 5 rows and a saved 7 the position becomes 4, and with 0 rows any
    		// saved value becomes -1, which clears the selection instead of calling setSelection.
    		if (listPosition >= listView.getCount()) {
    			listPosition = listView.getCount() - 1;
    		}

    		if (listPosition == -1) {
    			listView.setSelected(false);
    		} else {
    			listView.setSelection(listPosition);
    		}
    	}
    }
    
    public boolean handleBackPressed() {
    	// Returns true when nothing was handled here, leaving the back press to the caller. Checks
    	// run in order, with a search list first, then a visible group list, then an active
    	// selection, and only the first match is acted on.
    	boolean hasExtaAction = true;
    	if (!viewDestroyed) {
    		if (searchKeyword != null) {
    			hasExtaAction = false;
    		} else {
    			if (groupListView != null && groupListView.getVisibility() == View.VISIBLE) {
    				groupListView.setVisibility(View.GONE);
    				hasExtaAction = false;
    			} else if(selectedCount != 0 || selectionMode) {
    				selectionMode = false;
    				searchFlag = false;
    				setAllSelected(false);
    				hasExtaAction = false;
    			}
    		}
    	}
    	
    	return hasExtaAction;
    }
    
    public void toggleBatchMode() {
    	// Entering needs at least one row, so with an empty adapter nothing changes. Leaving
    	// clears every selection, hides the bottom bar and shows the list's search view again.
    	if (!selectionMode) {
    		if (listAdapter.getCount() != 0) {
    			selectionMode = selectionMode?false:true;
    			listAdapter.notifyDataSetChanged();
    			this.showBottomBar();
    			enterEditMode();
    			MobclickAgent.onEvent(activity, "Batch");
    			UmsAgent.onEvent(activity, "Batch");
    		}
    	} else {
    		selectionMode = selectionMode?false:true;
			searchFlag = false;
    		setAllSelected(false);
    		hideBottomBar();
    		exitEditMode();
			listView.setSearchViewVisibility(View.VISIBLE);
    	}
    }
    
    public void notifyDataChanged() {
    	// Posts NetworkErrorRunnable to the UI thread so any thread can call this.
    	activity.runOnUiThread(new NetworkErrorRunnable(this));
    }
    
    @Override
    public void onDestroyView() {
    	// Remove reference to search session cache.
    	if (searchSession != null) {
    		searchSession.close();
    		searchSession = null;
    	}
    	// handleBackPressed reads this flag, and it is set before the superclass tears the view
    	// down.
    	viewDestroyed = true;
    	super.onDestroyView();
    	
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Footer taps ask the controller for more messages in folderName when a loader exists, and
    	// they never reach the row logic below.
    	if (view == footerView) {
    		if (listLoader != null) {
    			MobclickAgent.onEvent(activity, "Mailnumber");
    			UmsAgent.onEvent(activity, "Mailnumber");
    			MailCorpApp.setLoadFlag(false);
    			messageController.loadMoreMessages(currentAccount, folderName, listAdapter.listener);
    		}

            return;
        }
    	
    	// With headerCount 2, list position 3 maps to adapter item 1.
    	MailItem item = (MailItem) listAdapter.getItem(position - headerCount);

        // With no selection, a tap opens the row, as a conversation in a threaded inbox. In
        // selection mode it only flips this row's check state.
        if ((selectedCount <= 0) && !selectionMode) {
        	if (currentAccount.isThreaded() && folderName != null && folderName.equals(currentAccount.getInboxFolderName())) {
        		openConversation(item);
        	} else {
        		openMessage(item);
        	}
        } else {
        	List<MailItem> items = Collections.singletonList(item);
        	setItemsChecked(view, items, !item.isSelected());
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	// The pull gesture is reset first, and the footer and position 0 return true without
    	// opening a dialog.
    	listView.resetPulling();
    	if ((view == footerView)||(position == 0)) {
    		return true;
    	}
    	MobclickAgent.onEvent(activity, "Long press an e-mail");
    	UmsAgent.onEvent(activity, "Long press an e-mail");
    	// List touches are switched off before the dialog opens, and a DismissListener is attached
    	// to the dialog's dismissal.
    	listView.enabled = false;
    	MailItem selectedItem = (MailItem) listAdapter.getItem(position - headerCount);
    	ArrayList<String> dialogItems = new ArrayList<String>();
    	String selectedMailSubject;
    	synchronized (selectedItem) {
    		selectedMailSubject = selectedItem.getSubject();
    		// In the folder equal to currentAccount.getOutboxFolderName(), the first entry is resend instead of the
    		// read toggle. 删除 is always offered, and 会话 only in the folder equal to getInboxFolderName(), outside
    		// search, and when currentAccount.isThreaded() is false.
    		if (folderName != null && folderName.equals(currentAccount.getOutboxFolderName())) {
    			// 再次发送
                dialogItems.add("再次发送");
    		} else {
    			if (selectedItem.isRead()) {
    				dialogItems.add("标记为未读");
    			} else {
    				dialogItems.add("标记为已读");// 标记当前选中邮件为已读
    			}
    		}
		}
    	
    	// 删除
    	dialogItems.add("删除");
    	
    	if (folderName != null
    			&& folderName.equals(currentAccount.getInboxFolderName())
    			&& searchKeyword == null
    			&& !currentAccount.isThreaded()) {
    		// 会话
    		dialogItems.add("会话");
    	}
    	
    	// 显示dialog
    	DialogHelper
    			.showListDialog(activity, selectedMailSubject, false, dialogItems, new MessageActionListener(this, selectedItem))
    			.setOnDismissListener(new DismissListener(this));
    	
    	return true;
    }
    
    @Override
    public void onResume() {
        // Nothing below runs while the activity is finishing.
        super.onResume();

        if (!activity.isFinishing()) {
            if (folderName != null) {
                if (currentAccount.isThreaded() && folderName.equals(currentAccount.getInboxFolderName())) {
                    if (!listAdapter.isThreadedMode()) {
                        listAdapter.setThreadedMode();
                    }
                } else if (listAdapter.isThreadedMode()) {
                    listAdapter.setFlatMode();
                }
            } else {
                if (listAdapter.isThreadedMode()) {
                	listAdapter.setFlatMode();
                }
            }

            // The listener is added here and removed in onPause, so controller callbacks reach the
            // adapter only between those two calls.
            messageController.addListener(listAdapter.listener);

            // An empty adapter is filled from local storage, by folder or by a keyword search
            // limited to this account's UUID. A non-empty one is reloaded through
            // LoadMessagesThread after infoLoader is reset.
            if (listAdapter.isEmpty()) {
                if (folderName != null) {
                	messageController.listLocalMessages(currentAccount, folderName, listAdapter.listener);
                } else if (searchKeyword != null) {
                    final String[] accountUuids = {currentAccount.getUuid()};

                    messageController.searchLocalMessages(accountUuids, null, null,
                            searchFlags, searchKeyword, false, null,
                            null, listAdapter.listener);
                }
            } else {
                infoLoader.reset();
                new LoadMessagesThread(this).start();
            }

            // Folder lists also start a mailbox sync on every resume, while search lists without a
            // folder do not.
            if (currentAccount != null && folderName != null) {
            	messageController.synchronizeMailbox(currentAccount, folderName, listAdapter.listener, null);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();

        // Removing the listener pairs with addListener in onResume, and the list position is saved
        // for restoreListPosition.
        messageController.removeListener(listAdapter.listener);
        saveListPosition();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
