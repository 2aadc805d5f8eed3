package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.corpmailapi.logo.source.impl.LetterAvatarSource;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Address;

/**
 * A contact's head image: the server avatar when the default account is a corporate mailbox, else
 * the letter avatar of the address.
 */
public class AvatarLoader {
    public static void load(Context context, ImageView view, Address address) {
        Account account = Preferences.getPreferences(context).getDefaultAccount();
        if (account instanceof CorpAccount && ((CorpAccount) account).getCorpMail()) {
            com.cyrovio.mailapp.corpmailapi.AvatarLoader.getInstance(context, account)
                    .displayAddressAvatarWithKey(view, address, "personal");
        } else {
            view.setImageBitmap(LetterAvatarSource.createAvatar(context, null, address.getAddress()));
        }
    }

    /** The letter avatar of a name. */
    public static Bitmap createDefault(Context context, String name) {
        return LetterAvatarSource.createLetterAvatar(context, name);
    }

    public static void showDefaultAvatar(Context context, ImageView view, Address address) {
        load(context, view, address);
    }

    public static void setHeadImage(Context context, ImageView view, Address address) {
        load(context, view, address);
    }
}
