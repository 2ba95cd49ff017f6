/*
 * Single shared entry point for stored account data and per-user info rows, backed by
 * AccountDbHelper and InfoDbHelper. initDb must be called first, because both helpers stay null
 * until then. Account values are encrypted with EncryptUtils and SEED before every write, and
 * lookup keys are encrypted the same way before matching. Each column read back is decrypted, and
 * numeric fields are parsed to int or long with a fallback of 0. Info rows are matched on the
 * yyuid column by comparing the raw string, with no encryption.
 */
package com.yy.android.udbopensdk.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.yy.android.udbopensdk.connect.DataReport;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.Info;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.EncryptUtils;
import com.yy.android.udbopensdk.utils.StringsUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public enum AccountFactory {
	INSTANCE;

	/**
	 * Every account value is encrypted and decrypted with this seed, so it must be the same when a
	 * row is written and when it is read back.
	 */
	private final static String SEED = "udb_db";
	private final static String TAG = AccountFactory.class.getSimpleName();

	private AccountDbHelper accountDbHelper;
	private InfoDbHelper infoDbHelper;

	public void initDb(Context context) {
		accountDbHelper = new AccountDbHelper(context);
		infoDbHelper = new InfoDbHelper(context);
	}

	/**
	 * Scans every info row in order and returns the first whose yyuid equals the argument, or null
	 * when none does. A null index column becomes 0.
	 */
	public Info getInfo(String yyuid) {
		Cursor cur = infoDbHelper.selectAll();
		cur.moveToFirst();
		Info info = null;
		while (!cur.isAfterLast()) {
			int idid = cur.getColumnIndex("id");
			int idcallback = cur.getColumnIndex("callback_");
			int idindex = cur.getColumnIndex("index_");
			int idyyuid = cur.getColumnIndex("yyuid");

			String id = cur.getString(idid);
			String callback = cur.getString(idcallback);
			String index = cur.getString(idindex);
			String rowYyuid = cur.getString(idyyuid);

			// The cursor is closed before the early return because this path skips the close
			// further down.
			if (rowYyuid != null && rowYyuid.equals(yyuid)) {
				cur.close();
				info = new Info(id, callback,
						Long.parseLong(index == null ? "0" : index), rowYyuid);
				return info;
			}
			cur.moveToNext();
		}
		cur.close();
		return info;
	}

	public void updateInfoCB(String yyuid, String callback) {
		// A null callback leaves the table untouched. Otherwise an existing row keeps its index
		// and gets the new callback, or a fresh row is added.
		if (callback != null) {
			Info info = getInfo(yyuid);
			if (info != null) {
				infoDbHelper.update(info.getId(), yyuid, callback,
						"" + info.getIndex());
			} else {
				infoDbHelper.insert(yyuid, callback);
			}
		}
	}

	public void updateInfoIndex(String yyuid, long index) {
		Info info = getInfo(yyuid);

		if (info != null) {
			// 999999999 wraps around to 1, and the value is then left-padded with zeros to nine
			// digits: 42 becomes 000000042 and 999999999 becomes 000000001. Values that already
			// have nine or more digits are stored unchanged, and nothing is written when no info
			// row exists for this yyuid.
			String indexstr = "" + (index == 999999999 ? 1 : index);
			switch (indexstr.length()) {
				case 1:
					indexstr = "00000000" + indexstr;
					break;

				case 2:
					indexstr = "0000000" + indexstr;
					break;

				case 3:
					indexstr = "000000" + indexstr;
					break;
				case 4:
					indexstr = "00000" + indexstr;
					break;

				case 5:
					indexstr = "0000" + indexstr;
					break;
				case 6:
					indexstr = "000" + indexstr;
					break;
				case 7:
					indexstr = "00" + indexstr;
					break;
				case 8:
					indexstr = "0" + indexstr;
					break;

				default:
					break;
			}
			infoDbHelper.update(info.getId(), yyuid, info.getCallback(), indexstr);
		}

	}


	/**
	 * Returns all stored accounts; entries without an access token are deleted.
	 */
	public List<AccountData> getAccountList() {
		Cursor cur = accountDbHelper.selectAll();
		List<AccountData> accountDataList = new ArrayList<>();
		// Names to remove are gathered first and deleted only after the scan, so the cursor is not
		// changed while it is being read.
		List<String> accountToDelete = new ArrayList<String>();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			AccountData accountData = getAccountData(cur);
			if (StringsUtils.isEmpty(accountData.getAccessToken())){
				accountToDelete.add(accountData.getAccount());
			} else {
				accountDataList.add(accountData);
			}
			cur.moveToNext();
		}
		for(String account:accountToDelete){
			// The decrypted name is encrypted again because the account column holds the encrypted
			// form.
			accountDbHelper.delete(encrypt(account));
			LogUtil.d(TAG,"delete account:%s", account);
		}

		return accountDataList;
	}

	/**
	 * Reads the cursor's current row by column name, so the cursor must contain all these columns.
	 * selectAll's projection and the null projection of the query methods both do.
	 */
	private AccountData getAccountData(Cursor cur) {
		int columnAccountName = cur
				.getColumnIndex(AccountDbHelper.ACCOUNT_NAME);
		int columnAccountPwd = cur
				.getColumnIndex(AccountDbHelper.ACCOUNT_PWD);
		int columnLastLogintTime = cur
				.getColumnIndex(AccountDbHelper.LAST_LOGTIME);

		int columnLastLoginType = cur
				.getColumnIndex(AccountDbHelper.LAST_LOGINTYPE);

		int columnLogmsg = cur.getColumnIndex(AccountDbHelper.lOGMSG);
		int columnLoginType = cur.getColumnIndex(AccountDbHelper.LOGIN_TYPE);
		int columnAccountInfo = cur.getColumnIndex(AccountDbHelper.ACCOUNT_INFO);

		int columnYyUid = cur.getColumnIndex(AccountDbHelper.YY_UID);
		int columnYyId = cur.getColumnIndex(AccountDbHelper.YY_ID);
		int columnUdbUid = cur.getColumnIndex(AccountDbHelper.UDB_UID);
		int columnMobilePhone = cur.getColumnIndex(AccountDbHelper.MOBILE_PHONE);
		int columnAccessToken = cur.getColumnIndex(AccountDbHelper.ACCESS_TOKEN);

		String accountName = cur.getString(columnAccountName);
		String accountPwd = cur.getString(columnAccountPwd);
		String last_logintTime = cur.getString(columnLastLogintTime);
		String last_loginType = cur.getString(columnLastLoginType);
		String logMsg = cur.getString(columnLogmsg);
		String loginType = cur.getString(columnLoginType);
		String accountInfo = cur.getString(columnAccountInfo);

		String yyUid = cur.getString(columnYyUid);
		String yyId = cur.getString(columnYyId);
		String udbUid = cur.getString(columnUdbUid);
		String mobilePhone = cur.getString(columnMobilePhone);
		String accessToken = cur.getString(columnAccessToken);

		AccountData accountData = new AccountData();
		accountData.pwd = decrypt(accountPwd);
		accountData.accountName = decrypt(accountName);
		accountData.last_loginTime = decrypt(last_logintTime);
		// Numeric fields pass through decryptToInt or decryptToLong, so an empty or non-numeric
		// value reads as 0.
		accountData.last_loginType = decryptToInt(last_loginType);
		accountData.logmsg = decrypt(logMsg);
		accountData.loginType = decryptToInt(loginType);
		accountData.accountInfo = decrypt(accountInfo);
		accountData.yyUid = decryptToLong(yyUid);
		accountData.yyid = decryptToLong(yyId);
		accountData.udbUid = decryptToLong(udbUid);
		accountData.mobilePhone = decrypt(mobilePhone);
		accountData.accessToken = decrypt(accessToken);
		return accountData;
	}


	public void insertAccount(String accountName, String accountPwd,
    			int last_loginType, String last_logintTime, String logmsg,
    			int loginType, String accountInfo, long yyUid, long yyId,
    			long udbUid, String accessToken, String mobilePhone) {
		// The lookup only decides between update and insert; nothing is written unless accessToken
		// is non-empty.
		Cursor cursor = accountDbHelper.queryByYYUID(encrypt(yyUid));
		System.out.println("insertAccount yyUid>>>"+yyUid);
		String result = "不更新ms0";
		if (accessToken != null && accessToken.length() > 0) {
			// A null cursor is treated like an existing row, so the call becomes an update by
			// YY_UID.
			if (cursor == null || cursor.moveToFirst()) {
               //更新
				result = "更新ms0";
				accountDbHelper.update(encrypt(accountName),
						encrypt(accountPwd), encrypt(last_loginType),
						encrypt(last_logintTime), encrypt(logmsg),
						encrypt(loginType), encrypt(accountInfo), encrypt(yyUid),
						encrypt(yyId), encrypt(udbUid), encrypt(accessToken), encrypt(mobilePhone));
			}else{  //创建新的
				result = "创建新的 ms0";
				accountDbHelper.insert(encrypt(accountName),
    				encrypt(accountPwd), encrypt(last_loginType),
    				encrypt(last_logintTime), encrypt(logmsg),
    				encrypt(loginType), encrypt(accountInfo), encrypt(yyUid),
    				encrypt(yyId), encrypt(udbUid), encrypt(accessToken), encrypt(mobilePhone));
			}
		}

		try {
			// The report is sent on every call, whether or not anything was written. ISO-8859-1 is
			// a charset every Java runtime must support, so the catch is not expected to run.
			DataReport.loginReport("insertAccount", accountName, ""+yyUid,
					accessToken!=null?accessToken.getBytes("iso8859-1"):null, result, "",
					"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

	public void deleteAccount(String accountName) {
		// The name is encrypted so that it matches the stored form.
		accountDbHelper.delete(encrypt(accountName));
	}

	public void clearAccount() {
		accountDbHelper.clear();
	}

	public AccountData queryAccount(String accountName) {
		// Rows come back by id descending, so the most recently inserted row with this name is
		// returned, or null when there is none.
		Cursor cur = accountDbHelper.queryByName(encrypt(accountName));
		if (cur != null && cur.moveToFirst()) {
			return getAccountData(cur);
		}
		return null;
	}


	public AccountData queryAccountByYYuid(String yyUid) {
		Cursor cur = accountDbHelper.queryByYYUID(encrypt(yyUid));
		if (cur != null && cur.moveToFirst()) {
			return getAccountData(cur);
		}
		return null;
	}

	public void updateAllStatusExcept(int loginStatus, String exceptionName, int exceptionStatus) {
		// getAccountList also deletes rows without an access token, so those accounts are purged
		// rather than updated. For accounts a, b and c with exceptionName b, b gets
		// exceptionStatus while a and c get loginStatus.
		List<AccountData> accountDatas = getAccountList();
		if (accountDatas != null) {
			for (AccountData accountData : accountDatas) {
				if (accountData.getAccount().equals(exceptionName)) {
					updateLoginStatus(exceptionName, exceptionStatus);
				} else {
					updateLoginStatus(accountData.getAccount(), loginStatus);
				}
			}
		}
	}


	private void updateLoginStatus(String accoutName, int loginStatus) {
		// Updates only when a row with this name exists; the status is stored encrypted in the
		// LAST_LOGINTYPE column.
		Cursor cur = accountDbHelper.queryByName(encrypt(accoutName));
		if (cur != null && cur.moveToFirst()) {
			accountDbHelper.updateLoginState(encrypt(accoutName), encrypt(loginStatus));
		}
	}

	private String encrypt(String ori) {
		return EncryptUtils.encrypt(SEED, ori);
	}
	
	private String encrypt(int  ori) {
		return EncryptUtils.encrypt(SEED, String.valueOf(ori));
	}
	private String encrypt(long ori) {
		return EncryptUtils.encrypt(SEED, String.valueOf(ori));
	}

	private String decrypt(String sec) {
		return EncryptUtils.decrypt(SEED, sec);
	}
	
	private long decryptToLong(String sec) {
		String ori = decrypt(sec);
		return transToLong(ori);
	}
	private int decryptToInt(String sec) {
		String ori = decrypt(sec);
		int result = 0;
		// Only plain digit strings are parsed, so "-3" or "" gives 0. A digit string beyond the
		// int range makes parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(ori) && ori.matches("[0-9]+")){
			result = Integer.parseInt(ori);
		}
		return result;
	}
	private long transToLong(String ori) {
		long result = 0;
		// Same rule as decryptToInt but with the long range, so "12a" gives 0.
		if (!TextUtils.isEmpty(ori) && ori.matches("[0-9]+")){
			result = Long.parseLong(ori);
		}
		return result;
	}

}
