package com.fsck.k9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTest {
    @Test
    public void savedAccountReloadsThroughEveryManagerName() {
        Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
        Account account = prefs.newAccount();
        account.i("bob@example.com");
        account.d("imap://PLAIN:bob:pw@127.0.0.1:3143/");
        account.g("bob");
        account.ap().c(true);
        account.b(10);
        account.save(prefs);

        prefs.a();
        Account loaded = j.a(RuntimeEnvironment.getApplication()).a(account.getUuid());
        assertEquals("bob@example.com", loaded.getEmail());
        assertEquals("imap://PLAIN:bob:pw@127.0.0.1:3143/", loaded.getStoreUri());
        assertEquals("bob", loaded.k());
        assertTrue(loaded.ap().e());
        assertEquals(10, loaded.q());
        assertEquals(0, loaded.F());
        assertEquals(loaded, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultAccount());

        prefs.deleteAccount(loaded);
        prefs.a();
        assertEquals(0, prefs.getAccounts().length);
        assertNull(prefs.getDefaultAccount());
        assertFalse(prefs.getPreferences().contains(account.getUuid() + ".email"));
    }
}
