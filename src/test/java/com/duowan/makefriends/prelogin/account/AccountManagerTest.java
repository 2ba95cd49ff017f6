/*
 * Exercises the AccountManager singleton's recent-accounts list. Saves come back newest first, and
 * saving a uid again replaces its older entry and name. The newest entry also becomes the
 * last-login info, and deleting the head moves the next account up. An account with no name is
 * reported by its source instead.
 */
package com.duowan.makefriends.prelogin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private static AccountInfo account(long uid, String name) {
        AccountInfo info = new AccountInfo();
        info.uid = uid;
        info.account = name;
        return info;
    }

    @Test
    public void theLastSavedAccountComesFirstAndASecondSaveOfAUidReplacesIt() throws Exception {
        AccountManager manager = AccountManager.getInstance();
        manager.saveAccount(account(1001L, "first"));
        // The 5 ms pauses give each save its own moment, so the newest-first order the assertions
        // expect does not rest on a tie between saves.
        Thread.sleep(5);
        manager.saveAccount(account(1002L, "second"));
        Thread.sleep(5);
        manager.saveAccount(account(1001L, "first-again"));

        List<AccountInfo> recent = manager.getRecentAccounts();
        assertEquals(1001L, recent.get(0).uid);
        assertEquals("first-again", recent.get(0).account);
        assertEquals(1002L, recent.get(1).uid);
        // Resaving uid 1001 under a new name drops the old name, so a lookup by "first" finds
        // nothing.
        assertNull(manager.getAccountByName("first"));
        assertEquals(1002L, manager.getAccountByName("second").uid);

        Types.LastLoginUserInfo last = manager.getLastLoginUserInfo();
        assertEquals(1001L, last.uid);
        assertEquals("first-again", last.acccount);

        // Deleting the head entry (uid 1001) leaves uid 1002 as the first account.
        manager.deleteAccount(recent.get(0));
        assertEquals(1002L, manager.getFirstAccount().uid);
    }

    @Test
    public void anAccountWithoutANameIsKnownByItsSource() {
        AccountInfo thirdParty = account(2001L, null);
        thirdParty.source = 6;
        AccountManager.getInstance().saveAccount(thirdParty);

        // With a null account name, the last-login account reads as the source followed by an
        // underscore: source 6 gives "6_".
        assertEquals("6_", AccountManager.getInstance().getLastLoginUserInfo().acccount);
    }
}
