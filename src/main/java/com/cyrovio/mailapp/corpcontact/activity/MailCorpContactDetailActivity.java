/*
 * Shows one corporate contact taken from the CorpInfoHolder in the launching intent. onCreate
 * inflates the layout, initFormats finds the views and wires the buttons, and loadIntentData
 * resolves the account. loadIntentData also builds an AvatarCache from the account's email and the
 * password parsed from its store URI, then binds a LinkManDetail holding only the holder's id,
 * name and one mail address. onClick routes the bottom-bar buttons to compose, SMS or the mail
 * conversation. The account uuid and contact id survive recreation through the saved-state bundle,
 * and onDestroy releases the avatar cache.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.HeadImageUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.avatar.AvatarCache;
import com.cyrovio.mailapp.avatar.AvatarEntry;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.helper.ContactItem;
import com.fsck.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MailCorpContactDetailActivity extends K9Activity implements View.OnClickListener
{

    /**
     * Set to this activity at the start of onCreate; showToast and HeadImageUtils use it.
     */
    private Context context;
    
    private String accountUuid;
    
    private Account account;
    
    /**
     * Read from the "ContactId" extra with -1 as the default; start() never puts that extra, so it
     * stays -1 when launched from there. It is still saved and restored with the instance state.
     */
    private long contactId;
    
    /**
     * Supplies the id, name, email and group name that loadIntentData copies into contactBean.
     */
    private CorpInfoHolder corpInfoHolder;
    
    // 以下UI元素
    NavigationActionBar navigationBar;
    
    private TextView nameView;
    
    private TextView emailView;
    
    private TextView groupView;
    
    private TextView mobileView;
    
    private TextView companyView;
    
    private TextView companyPhoneView;
    
    private TextView remarkView;
    
    ImageView headPicView;
    
    private Button deleteButton;
    
    private ContactBottomActionBar bottomActionBar;
    
    private Toast toast;
    
    // 以下是联系人详细信息
    private LinkManDetail contactBean;

    private String pendingText = null;

    private List<LinkManGroup> linkmanList = null;

    private ArrayList<Long> recentIds = null;

    private AvatarCache contactImageLoader = null;

    /**
     * 启动联系人详情页面
     * 
     * @param context
     * @param accountUuid
     */
    public static void start(Context context, String accountUuid, CorpInfoHolder holder)
    {
        // The account uuid is optional here, but without it loadIntentData has nothing to load and
        // finishes the activity.
        Intent i = new Intent(context, MailCorpContactDetailActivity.class);
        if (accountUuid != null)
        {
            i.putExtra("AccountUuid", accountUuid);
        }
        i.putExtra("CorpContactInfo", holder);
        context.startActivity(i);
    }

    /**
     * 绑定联系人
     * 
     * @param bean
     * @param name 分组名称
     */
    private void bindContact(LinkManDetail bean, String name)
    {
        // A null bean leaves every view unchanged.
        if (bean != null)
        {
            String displayName = bean.getLinkManName();
            nameView.setText(displayName);
            // Each multi-valued field shows only its first entry, or an empty string when the list
            // is null or empty.
            String mailAddress = isCollectionEmpty(bean.getMailAddress()) ? "" : bean
                    .getMailAddress().get(0);
            emailView.setText(mailAddress);
            // With an empty group name the group view keeps whatever text the layout gave it.
            if (!TextUtils.isEmpty(name))
            {
                groupView.setText(name);
            }

            String mobileNum = isCollectionEmpty(bean.getGsmNumber()) ? "" : bean.getGsmNumber()
                    .get(0);
            mobileView.setText(mobileNum);
            companyView.setText(bean.getCompany());
            String companyPhone = isCollectionEmpty(bean.getCompanyPhoneNumber()) ? "" : bean
                    .getCompanyPhoneNumber().get(0);
            companyPhoneView.setText(companyPhone);
            remarkView.setText(bean.getDescription());

            // Only addresses containing this domain go through the avatar cache; every other
            // address gets the default image from HeadImageUtils.
            if (mailAddress.contains("@189.cn"))
            {
                if (contactImageLoader != null)
                {
                    // The callback is registered before the lookup so that an avatar loaded by
                    // loadAvatar below can be delivered to this screen.
                    contactImageLoader.setLoadListener(new AvatarLoadCallback2(this));

                    AvatarEntry entry = contactImageLoader.getCachedAvatar(mailAddress);
                    if (entry != null)
                    {
                        Bitmap bmp = entry.bitmap;
                        // A cache entry without a bitmap falls back to the default head image, and
                        // no new load is started.
                        if (bmp == null)
                        {
                            HeadImageUtils.setHeadImage(context, headPicView, new Address(mailAddress, displayName));
                        }
                        else
                        {
                            headPicView.setImageBitmap(bmp);
                        }
                    }
                    else
                    {
                        // On a cache miss the default image is shown at once and an asynchronous
                        // load is started for the address.
                        HeadImageUtils.setHeadImage(context, headPicView, new Address(mailAddress, displayName));
                        contactImageLoader.loadAvatar(mailAddress);
                    }
                }
                else
                {
                    HeadImageUtils.setHeadImage(context, headPicView, new Address(mailAddress, displayName));
                }
            }
            else
            {
                HeadImageUtils.setHeadImage(context, headPicView, new Address(mailAddress, displayName));
            }
        }
    }
    
    /**
     * One Toast is reused, so a new message replaces the text of the current one instead of
     * queuing another toast. Every toast is centered.
     */
    private void showToast(String toastString, int duration)
    {
        synchronized (this)
        {
            if (toast != null)
            {
                toast.setText(toastString);
                toast.setDuration(duration);
            }
            else
            {
                toast = Toast.makeText(context, toastString, duration);
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    private boolean isCollectionEmpty(Collection<?> collection)
    {
        // Null counts as empty, which is what lets bindContact and onClick read get(0) only when
        // there is at least one entry.
        if (collection == null || collection.isEmpty())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Must run after setContentView, because every findViewById here relies on the inflated
     * layout.
     */
    private void initFormats()
    {
        deleteButton = (Button)findViewById(ViewIds.del_contact_btn);
        deleteButton.setOnClickListener(this);
        nameView = (TextView)findViewById(ViewIds.contact_name);
        emailView = (TextView)findViewById(ViewIds.contact_email);
        groupView = (TextView)findViewById(ViewIds.contact_group_tv);
        mobileView = (TextView)findViewById(ViewIds.contact_mobile_tv);
        companyView = (TextView)findViewById(ViewIds.contact_company_tv);
        companyPhoneView = (TextView)findViewById(ViewIds.contact_companyphone_tv);
        remarkView = (TextView)findViewById(ViewIds.contact_remark_tv);
        headPicView = (ImageView)findViewById(ViewIds.contact_head_pic);

        navigationBar = (NavigationActionBar)findViewById(ViewIds.navigation_bar);
        // The back button goes through onClick, which finishes the activity for nav_back.
        navigationBar.getBackBtn().setOnClickListener(this);
        navigationBar.setBackButtonVisible(true);
        navigationBar.setNavText("联系人");
        
        bottomActionBar = (ContactBottomActionBar)findViewById(ViewIds.contact_bottom_bar);
        // Only the first and third bottom buttons are labelled and wired here; onClick serves them
        // as conversation and compose.
        bottomActionBar.setFirstButton("往来信件", true);
        bottomActionBar.getFirstBtn().setOnClickListener(this);
        bottomActionBar.setThirdButton("写邮件", true);
        bottomActionBar.getThirdBtn().setOnClickListener(this);
    }

    private void loadIntentData(Bundle savedInstanceState)
    {
        // 得到传递过来的联系人信息
        accountUuid = getIntent().getStringExtra("AccountUuid");
        contactId = getIntent().getLongExtra("ContactId", -1);
        corpInfoHolder = (CorpInfoHolder)getIntent().getExtras().get("CorpContactInfo");

        // The intent is checked first; the saved state is used only when the intent carried no
        // account uuid.
        if (accountUuid == null)
        {
            if (savedInstanceState != null)
            {
                onRestoreInstanceState(savedInstanceState);
            }
        }

        // 加载登录账号
        if (accountUuid != null)
        {
            account = Preferences.getPreferences(this).getAccount(accountUuid);
        }
        else
        {
            // finish() does not return from this method, so account stays null and the next check
            // also finishes.
            finish();
        }

        if (account == null)
        {
            finish();
        }
        else
        {
            // 加载登录邮箱的密码
            URI uri = null;
            try
            {
                // If the store URI cannot be parsed, uri stays null and the password remains an
                // empty string.
                uri = new URI(account.getStoreUri());
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
            }

            String password = "";
            if (uri != null)
            {
                String userinfo = uri.getUserInfo();
                // The password is the third ':'-separated part of the URI's user info, URL-decoded
                // as UTF-8. For example "PLAIN:user:p%40ss" gives "p@ss".
                String data[] = userinfo.split(":");
                try
                {
                    password = URLDecoder.decode(data[2], "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    // If UTF-8 decoding is reported as unsupported, the raw, still-encoded part is
                    // used.
                    password = data[2];
                }
            }

            // 头像加载工具
            contactImageLoader = new AvatarCache();
            // The cache is given the account's email and password plus the app's shared worker
            // executor.
            contactImageLoader.init(account.getEmail(), password, ((MailCorpApp)K9.app)
                    .getWorkerExecutor());
            
            // The detail bean gets only an id, a name and one mail address, so the mobile, company
            // and remark fields show whatever an otherwise unset bean returns.
            contactBean = new LinkManDetail((long) corpInfoHolder.contactId);
            contactBean.setLinkManName(corpInfoHolder.contactName);
            ArrayList<String> mailAddresses = new ArrayList<String>();
            mailAddresses.add(corpInfoHolder.contactEmial);
            contactBean.setMailAddress(mailAddresses);
            bindContact(contactBean, corpInfoHolder.groupName);
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // 写邮件
        if (id == ViewIds.contact_bottom_btn_third)
        {
            // 跳转到MessageCompose，收件人为联系人的第一个邮箱地址
            ArrayList<ContactItem> receiverAddrs = new ArrayList<ContactItem>();
            ArrayList<String> mailAddr = new ArrayList<String>();
            // The recipient is the contact's first mail address, or an empty string when there is
            // none.
            mailAddr.add(isCollectionEmpty(contactBean.getMailAddress()) ? "" : contactBean
                    .getMailAddress().get(0));
            String contactName = contactBean.getLinkManName();
            receiverAddrs.add(new ContactItem(contactName, mailAddr));
            MessageCompose.start(this, account, receiverAddrs);
        }
        else if (id == ViewIds.contact_bottom_btn_second)
        {
            // 跳转到信息，初始值为默认第一个手机号码
            if (contactBean != null)
            {
                // With no mobile number a toast is shown and the SMS screen is not opened.
                if (isCollectionEmpty(contactBean.getGsmNumber()))
                {
                    showToast("无手机号码!", Toast.LENGTH_SHORT);
                }
                else
                {
                    String mobileNumber = PhoneUtils.formatPhoneNumber(contactBean.getGsmNumber().get(0));
                    ArrayList<PhoneAddress> adapterInfos = new ArrayList<PhoneAddress>();
                    // If formatting yields an empty number, the SMS screen still opens, but with
                    // an empty recipient list.
                    if(!TextUtils.isEmpty(mobileNumber)){
                        PhoneAddress iri = new PhoneAddress(mobileNumber, contactBean.getLinkManName());
                        adapterInfos.add(iri);
                    }

                    SendingSmsActivity.start(this,account,adapterInfos);
                }
            }
        }
        else if (id == ViewIds.contact_bottom_btn_first)
        {
            if (account != null)
            {
                // The conversation uses the text currently shown in the email and name views,
                // which is exactly what bindContact displayed.
                String emailAddr = emailView.getText().toString();
                String displayName = nameView.getText().toString();
                Address address = new Address(emailAddr, displayName);
                MessageConversation.start(this, displayName, account.getEmail(), address);
            }
        }
        else if (id == ViewIds.del_contact_btn)
        {
        }
        else if (id == ViewIds.nav_back)
        {
            finish();
        }
        else if (id == ViewIds.contact_group_tv)
        {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        context = this;
        // The no-title window feature is requested before super.onCreate and setContentView,
        // because Android requires window features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mailcontact_detail);
        initFormats();
        // initFormats must come first, since loadIntentData calls bindContact, which writes to the
        // views it finds.
        loadIntentData(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        if (contactImageLoader != null)
        {
            // After release the reference is set to null, so later code sees no loader.
            contactImageLoader.release();
            contactImageLoader = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Android calls this again after onStart whenever there is saved state, so these
            // values can also overwrite the ones read from the intent.
            accountUuid = savedInstanceState.getString("AccountUuid");
            contactId = savedInstanceState.getLong("ContactId", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            if (accountUuid != null)
            {
                savedInstanceState.putString("AccountUuid", accountUuid);
            }
            // The contact id is always written, -1 included; the uuid only when it is known.
            savedInstanceState.putLong("ContactId", contactId);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

}
