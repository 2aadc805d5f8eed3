/*
 * Serves "address:" avatar URIs by downloading the picture from the mail server. When that throws,
 * it draws a local letter avatar instead. Each non-null stream it returns is also queued with
 * LogoSaver to record the avatar. The server client and the saver are created lazily on first use,
 * once an account is configured, and accountKey gives the cache key used by AddressKeyGenerator.
 */
package com.cyrovio.mailapp.corpmailapi.logo.source.impl;

import android.content.Context;
import android.util.Log;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.logo.LogoSaver;
import com.cyrovio.mailapp.corpmailapi.logo.LogoUriParser;
import com.cyrovio.mailapp.corpmailapi.logo.source.ImageSource;
import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;
import com.fsck.k9.K9;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class AddressImageSource implements ImageSource {

    private LogoSaver logoSaver = null;//保存logo
    private CorpMailApi accountRepo = null;//获取logo

    private Context context;

    public AddressImageSource(Context context) {
        this.context = context;
    }

    /**
     * The type is taken from the URI.
     */
    private AccountAvatar parseAccount(String uri) {
        LogoUriParser parser = new LogoUriParser(uri);
        AccountAvatar account = new AccountAvatar();
        account.dEmailAccount = parser.getAccount();
        account.type=parser.getType();
        return account;
    }

    public static String accountKey(LogoUriParser parser) {
        // Personal URIs are keyed by the whole address and domain URIs by the domain alone, so
        // every address of one domain shares one cached domain logo; any other type gives null.
        if (parser.getType().equalsIgnoreCase("personal")) {
            return String.valueOf(parser.getAccount().hashCode());
        }
        if (parser.getType().equalsIgnoreCase("domain")) {
            return String.valueOf(parser.getDomain().hashCode());
        }
        return null;
    }

    /**
     * Synchronized so concurrent downloads create only one client and one saver; it reads
     * AvatarLoader.getAccount(), which openStream has already checked is not null.
     */
    private synchronized void ensureInitialized() {
        if (accountRepo == null) {
            accountRepo = CorpMailApi.create(AvatarLoader.getAccount());
        }
        if (logoSaver == null) {
            logoSaver = new LogoSaver();
            logoSaver.init(((MailCorpApp)K9.app).getIoExecutor(),context.getApplicationContext(),
                    accountRepo);
        }
    }

    @Override
    public InputStream openStream(String imageUri, Object extra) {
        AccountAvatar account = parseAccount(imageUri);
        InputStream stream = null;
        //为true时只保存头像信息,不再向服务端查询
        boolean saveOnly;
        //账号信息还未配置时直接返回
        if (AvatarLoader.getAccount() == null) {
            return stream;
        } else {
            ensureInitialized();
            try {
            	//从服务端获取的图片源数据
                stream = accountRepo.downloadHeader(account.dEmailAccount,account.type);
                saveOnly = false;
            } catch (Exception e) {
            	Log.d("avatar", "get logo InputStream exception");
            	//从服务端获取失败时生成本地头像
            	saveOnly = true;
            	String[] s = imageUri.split(":");
            	if (s.length ==4) {
            		stream = LetterAvatarSource.toStream(LetterAvatarSource.createAvatar(context, s[3], s[1]));
				}else if (s.length ==3) {
					stream = LetterAvatarSource.toStream(LetterAvatarSource.createAvatar(context, null, s[1]));
				}
			}
            // saveOnly is true only for the locally drawn fallback, so the task then stores the
            // record without asking the server again.
            if (stream != null) {
            	//添加头像信息到数据库
				logoSaver.submit(account,saveOnly);
				return new BufferedInputStream(stream, 32 * 1024); 
			}
        }
        return stream;
    }

    @Override
    public String getScheme() {
        return "address:";
    }

    @Override
    public com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator getKeyGenerator() {
        return new AddressKeyGenerator(this);
    }
}
