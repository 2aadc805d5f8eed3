/*
 * Queues avatar records to be stored on a background executor, each as a LogoSaveTask that reads
 * the accountRepo and logoStore fields directly.
 */
package com.cyrovio.mailapp.corpmailapi.logo;

import android.content.Context;

import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.cache.AccountAvatarDao;
import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;

import java.util.concurrent.Executor;

/**
 * 与远程服务通信，获取logo头像
 *
 */
public class LogoSaver {

    private  Context context;
    private Executor executor = null;
    CorpMailApi accountRepo;

    AccountAvatarDao logoStore;

    /**
     * init must have run first, since executor starts as null and is only set there.
     */
    public void submit(AccountAvatar account, boolean saveOnly) {
        executor.execute(new LogoSaveTask(this, saveOnly, account));
    }
    public synchronized void init(Executor executor, Context context,
                                  CorpMailApi accountRepo) {
        this.executor = executor;
        this.context = context;
        // Using the application context keeps the DAO from holding on to the caller's context.
        this.logoStore = new AccountAvatarDao(this.context.getApplicationContext());
        this.accountRepo = accountRepo;
    }
}
