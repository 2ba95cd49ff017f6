/*
 * Process-wide singleton over a database-backed account cache that answers every lookup from the
 * 20 most recently saved accounts, newest first. Each query method reloads that list, so results
 * reflect the latest save or delete. Lookups return null when there are no accounts or when the
 * cache returns no list.
 */
package com.duowan.makefriends.prelogin.account;

import com.duowan.makefriends.MakeFriendsApplication;

import java.util.List;

import nativemap.java.Types;

public class AccountManager {

    /**
     * Created eagerly when the class loads, which opens the database with the application context.
     */
    private final static AccountManager instance = new AccountManager();

    private IAccountCache accountCache;

    private AccountManager() {
        accountCache = new DBAccountCache(MakeFriendsApplication.getContext());
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Built from the newest account; without an account name it falls back to the source followed
     * by an underscore.
     */
    public Types.LastLoginUserInfo getLastLoginUserInfo() {
        List<AccountInfo> accounts = getRecentAccounts();
        Types.LastLoginUserInfo lastLoginUserInfo = null;
        if(accounts != null && accounts.size() > 0) {
            AccountInfo accountInfo = accounts.get(0);
            lastLoginUserInfo = new Types.LastLoginUserInfo();
            lastLoginUserInfo.uid = accountInfo.uid;
            if(accountInfo.hasAccount()) {
                lastLoginUserInfo.acccount = accountInfo.account;
            } else {
                lastLoginUserInfo.acccount = String.valueOf(accountInfo.source + "_");
            }
        }
        return lastLoginUserInfo;
    }

    public AccountInfo getFirstAccount() {
        List<AccountInfo> accounts = getRecentAccounts();
        if(accounts != null && accounts.size() > 0) {
            return accounts.get(0);
        }
        return null;
    }

    /**
     * Searches only the recent 20 with an exact equals match, so older accounts and a null name
     * both give null.
     */
    public AccountInfo getAccountByName(String account) {
        List<AccountInfo> accounts = getRecentAccounts();
        if(accounts != null && accounts.size() > 0) {
            for (AccountInfo accountInfo : accounts) {
                if (accountInfo != null && accountInfo.account != null && accountInfo.account.equals(account)) {
                    return accountInfo;
                }
            }
        }
        return  null;
    }

    public List<AccountInfo> getRecentAccounts() {
        return accountCache.getAccountsWithLimitByTimeDescent(20);
    }

    public void saveAccount(final AccountInfo accountInfo) {
        // Saving restamps the account's time, which moves it to the front of getRecentAccounts.
        accountCache.save(accountInfo);
    }


    public void deleteAccount(final AccountInfo accountInfo) {
        accountCache.delete(accountInfo);
    }

}
