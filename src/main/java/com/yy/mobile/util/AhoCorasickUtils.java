/*
 * Java gate in front of a native sensitive-word dictionary. It loads the native library and
 * forwards dictionary creation, word loading, matching and masking to native methods. Two flags
 * decide whether each native call runs. Callers load the library first, then create the dictionary
 * and add words. Until then, matching reports no sensitive word and masking returns the input
 * unchanged.
 */
package com.yy.mobile.util;

import com.duowan.makefriends.common.log.MLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class AhoCorasickUtils {
	/**
	 * Set only after loadLibrary succeeds; while false, every public method returns without
	 * touching native code.
	 */
	private static AtomicBoolean isLoadLibraryOk = new AtomicBoolean(false);
	/**
	 * Allows matching and masking; set by dictionary creation and then overwritten by each
	 * javaAddWord call.
	 */
	private static AtomicBoolean isDictAddWordOk = new AtomicBoolean(false);
	
	public static void initLoadSensitiveLab() {
		if (!isLoadLibraryOk.get()) {
			try {
				// A load failure is an Error such as UnsatisfiedLinkError, hence the Throwable
				// catch. The flag stays false, so a later call can retry.
				System.loadLibrary("ahocorasick");
				isLoadLibraryOk.set(true);	
				MLog.info("AhoCorasickUtils", "loadLibrary success!");
			} catch (Throwable throwable) {
				MLog.error("AhoCorasickUtils", "loadLibrary error!" + throwable);
			}
		}
	}

	/**
	 * 功能：java调用创建字典表会调用到此方法
	 */
	public static void javaCreateDict(String encodingFormat) {
		if (!isLoadLibraryOk.get()) {
			return ;
		}
		
		// A null or empty encoding skips creation and leaves both flags unchanged.
		if (encodingFormat == null || encodingFormat.length() == 0) {
			return ;
		}
		
		newDict(encodingFormat);
		// Lookups are enabled as soon as the dictionary exists, before any word is added.
		isDictAddWordOk.set(true);
	}

	/**
	 * 功能：销毁字典表
	 */
	public static void javaDestroyDict() {
		if (!isLoadLibraryOk.get()) {
			return ;
		}
		
		destroyDict();
	}

	/**
	 * 功能：往内存中写入敏感词
	 * 
	 * @param sensitiveWord
	 *            敏感词，一行为一个单位，为一个完整的敏感词，多个敏感词以换行符为分隔符
	 * @param isComplete
	 *            String[] 个数是否与敏感词个数一致，true：一致，false：不一致
	 */
	public static void javaAddWord(String sensitiveWord, boolean isComplete) {
		if (!isLoadLibraryOk.get()) {
			return ;
		}
		
		addWord(sensitiveWord, isComplete);
		
		// A call with isComplete false turns lookups off until a later call passes true.
		isDictAddWordOk.set(isComplete);
	}

	/**
	 * 功能：判断是否含有敏感词
	 * 
	 * @param waitSensitiveWord 待判断是否含有敏感词
	 * @return 含有敏感词，返回true，否则返回false
	 */
	public static boolean javaContainsSensitiveWord(String waitSensitiveWord) {
		if (!isLoadLibraryOk.get() || !isDictAddWordOk.get()) {
			return false;
		}
		
		return containsSensitiveWord(waitSensitiveWord);
	}

	/**
	 * 功能：屏蔽敏感词
	 * 
	 * @param waitShieldWord
	 *            待屏蔽敏感词
	 * @return 返回屏蔽后的字符串
	 */
	public static String javaShieldWord(String waitShieldWord) {
		if (!isLoadLibraryOk.get() || !isDictAddWordOk.get()) {
			return waitShieldWord;
		}
		
		return shieldWord(waitShieldWord);
	}

	/**
	 * 功能：往内存中写入敏感词
	 * 
	 * @param sensitiveWord
	 *            敏感词，一行为一个单位，为一个完整的敏感词，多个敏感词以换行符为分隔符
	 * @param isComplete
	 *            String[] 个数是否与敏感词个数一致，true：一致，false：不一致
	 */
	private native static void addWord(String sensitiveWord, boolean isComplete);

	/**
	 * 功能：判断是否含有敏感词
	 * 
	 * @param waitSensitiveWord 待判断字符串
	 * @return 含有敏感词，返回true，否则返回false
	 */
	private native static boolean containsSensitiveWord(String waitSensitiveWord);

	/**
	 * 功能：销毁字典表
	 */
	private native static void destroyDict();

	/**
	 * 功能：创建字典表
	 * 
	 * @param encodingFormat
	 *            指定写入敏感词字典文件编码格式
	 */
	private native static void newDict(String encodingFormat);

	/**
	 * 功能：屏蔽敏感词
	 * 
	 * @param waitShieldWord
	 *            待屏蔽敏感词
	 * @return 返回屏蔽后的字符串
	 */
	private native static String shieldWord(String waitShieldWord);
}
