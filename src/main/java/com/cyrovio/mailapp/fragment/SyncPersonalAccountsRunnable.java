/*
 * Refreshes the avatar records of stored accounts through the CorpMailApi service. Every stored
 * avatar is tagged personal and sent in one header query; for each record the server returns, the
 * cached logo on disk is evicted, and the returned records are saved when any eviction reported
 * success. No stored avatars, a null or empty reply, or no disk cache end the run without changes,
 * and failures inside the query block are only logged.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.logo.LogoDiskCache;
import com.cyrovio.mailapp.corpmailapi.cache.AccountAvatarDao;
import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;

import java.util.ArrayList;
import java.util.Iterator;

class SyncPersonalAccountsRunnable
    implements Runnable
{
    final MessageListFragment fragment;

    @Override
    public void run()
    {
        // The API client and the avatar loader are both built for currentAccount.
        CorpMailApi api = CorpMailApi.create(this.fragment.currentAccount);
        LogoDiskCache logoDiskCache = (LogoDiskCache)AvatarLoader.getInstance(this.fragment.getActivity(), this.fragment.currentAccount).getDiskCache();
        AccountAvatarDao accountAvatarDao = new AccountAvatarDao(this.fragment.getActivity());

        ArrayList localAvatars = accountAvatarDao.getAllAvatars();
        if (localAvatars != null)
            try
            {
                Iterator avatarIterator = localAvatars.iterator();
                while (avatarIterator.hasNext())
                {
                    AccountAvatar localAvatar = (AccountAvatar)avatarIterator.next();
                    // The type is set before the query, so every record is sent as personal.
                    localAvatar.type = "personal";
                }
                ArrayList avatars = api.queryHeaders(localAvatars);
                if (avatars != null)
                    if (avatars.isEmpty())
                    {
                    }
                    else if (logoDiskCache != null)
                    {
                        boolean flag = false;
                        // Every returned record is processed; the loop does not stop after the
                        // first successful removal.
                        Iterator iterator = avatars.iterator();
                        while(iterator.hasNext())
                        {
                            AccountAvatar avatar = (AccountAvatar)iterator.next();
                            // Cache keys are the decimal hashCode of the email account, so a hash
                            // of -12 gives the key "-12". flag records whether any removal
                            // succeeded.
                            flag |= logoDiskCache.remove(String.valueOf(avatar.dEmailAccount.hashCode()));
                        }
                        // Records are saved when any cache removal reported success.
                        if (flag)
                            accountAvatarDao.saveAvatars(avatars);
                    }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
    }

    SyncPersonalAccountsRunnable(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
