/*
 * Declares reading every recent account or the topN of them by time, and saving or deleting a
 * single AccountInfo.
 */
package com.duowan.makefriends.prelogin.account;

import java.util.List;

/**
 * Where the recent accounts are kept.
 */
public interface IAccountCache {

    List<AccountInfo> getAccounts();

    List<AccountInfo> getAccountsWithLimitByTimeDescent(int topN);

    void save(AccountInfo accountInfo);

    void delete(AccountInfo accountInfo);
}
