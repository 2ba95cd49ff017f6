package com.duowan.makefriends.person.callback;

/**
 * Results of opening the chest and its countdown updates.
 */
public interface ChestCallback {
	/**
	 * 开宝箱结果
	 * @param isSuccess
	 * @param crystalNum
	 */
	public void onGetWhiteCrystal(boolean isSuccess, int crystalNum);

	/**
	 * 倒计时
	 * @param hours
	 * @param min
	 * @param sec
     */
	public void onTime(int hours, int min, int sec);

	public void onBoxLogin();

}
