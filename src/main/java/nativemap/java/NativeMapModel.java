/*
 * Exposes the native SDK to Java as static methods that each turn one call into a numbered request
 * to Core.callNative. Arguments are written in order into a PackHelper, and its bytes go with the
 * opcode; a method with no arguments sends null instead. When a value is expected, the returned
 * bytes are wrapped in a ByteBuffer and read back with UnPackHelper, and a null reply gives the
 * method's default of false, 0 or null. The class keeps no state of its own. The last group
 * registers a callback through Core.addCallback and sends the returned int id as the first field,
 * while removeCallback hands an object back to Core.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.callback.NativeMapModelCallback;

public class NativeMapModel
{
	  /********************sdk方法*********************/
	  //remove callback
	  public static void removeCallback(Object callback)
	  {  
	  	// Passes the object straight to Core. It is the counterpart of the Core.addCallback calls
	  	// made by the callback-taking methods at the end of the class, so a caller would pass the
	  	// same object instance it registered through one of those.
	  	Core.removeCallback(callback);
	  }
	  
	  // 获取关注列表
	  public static void getFollowListRequst(){
	     // Opcode 1 has no arguments, so null is sent instead of an empty PackHelper. Whatever
	     // Core returns is discarded here; getFollowList, on opcode 13, is the method that reads a
	     // follow list back.
	     Core.callNative(1,null);
	  }
	  
	  // 添加关注
	  public static void addFollowRequest(long uid){
	     PackHelper helper = new PackHelper();
	     // The (int) cast keeps only the low 32 bits of the long uid: 123L goes as 123, while
	     // 4294967295L goes as the int -1. Many uid, sid and id arguments below are narrowed the
	     // same way. Getters that return such ids read them with readUnsignedInt into a long.
	     helper.writeInt((int)uid);
	     // The payload is exactly one int. Opcodes 3, 4, 5 and 8 use the same single-uid layout
	     // and differ from this call only in the opcode number.
	     Core.callNative(2,helper.toByteArray());
	  }
	  
	  // 取消关注
	  public static void cancelFollowRequest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // Same one-int layout as addFollowRequest, so the opcode alone tells adding and
	     // cancelling a follow apart on the receiving side.
	     Core.callNative(3,helper.toByteArray());
	  }
	  
	  // 添加黑名单
	  public static void addBlackRequest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // The blacklist add and cancel calls, opcodes 4 and 5, mirror the follow pair: one
	     // narrowed uid each, and any reply ignored.
	     Core.callNative(4,helper.toByteArray());
	  }
	  
	  // 取消黑名单
	  public static void cancelBlackRequest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     Core.callNative(5,helper.toByteArray());
	  }
	  
	  // 取粉丝列表
	  public static void getFansListRequest(long page,long pagesize){
	     PackHelper helper = new PackHelper();
	     // Two ints in order, page first and then pagesize, both narrowed with (int). A call like
	     // getFansListRequest(2, 20) sends the ints 2 and 20; swapping the two writes would swap
	     // their meaning for the receiver.
	     helper.writeInt((int)page);
	     helper.writeInt((int)pagesize);
	     Core.callNative(6,helper.toByteArray());
	  }
	  
	  /**
	   请求黑名单
	   **/
	  public static void getBlackListRequest()
	  {  
	  	 // No payload, like opcode 1, and the reply is dropped. getblackList (opcode 15) and
	  	 // setBlacklist (opcode 9) are the methods here that decode a blacklist from returned
	  	 // bytes.
	  	 Core.callNative(7,null);
	  }
	  
	  // 取粉丝数目
	  public static void getFanCountRequest(long uid)
	  { 
	  	 PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	      // Only the request is sent. No count is read back here, because the byte array returned
	      // by callNative is not kept.
	      Core.callNative(8,helper.toByteArray());
	  }
	  
	  /**
	   获取黑名单
	   **/
	  public static List<Types.FollowUserInfo> setBlacklist(){
	    // Despite the set-style name, this sends opcode 9 with no payload and treats the reply as
	    // data to decode, not as an acknowledgement.
	    byte[] byteArr = Core.callNative(9,null);
	    List<Types.FollowUserInfo> list = null;
	    // A null reply leaves list as null rather than an empty list, so callers must null-check
	    // before iterating. getFollowList, getFansList and getblackList behave the same way.
	    if(byteArr != null)
		{   
			ByteBuffer buffer = ByteBuffer.wrap(byteArr);
			UnPackHelper helper = new UnPackHelper(buffer);
			// ByteBuffer.wrap shares the reply array without copying and starts at position 0, so
			// readList decodes from the first reply byte, with FollowUserInfo as the element type.
			list = helper.readList(Types.FollowUserInfo.class);
		}
	   return list;
	 }
	  
	  /**
	   检测某用户是否在黑名单中
	   return：true=在，false=不在
	   **/
	  public static boolean isInBlackList(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // false is returned whenever Core gives back null, so a call that produced no reply reads
	     // the same as "not in the blacklist"; callers cannot tell the two apart from the return
	     // value.
	     boolean result = false; //default;
	     byte[] byteArr = Core.callNative(10,helper.toByteArray());
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Only the first value of the reply is read as a boolean, and any bytes after it are
		     // ignored.
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   检测某用户是否在关注列表中
	   return：true=在，false=不在
	   **/
	  public static boolean isInFollowList(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     boolean result = false; //default;
	     // Opcode 11 uses the same request and reply shape as opcode 10, one narrowed uid in and
	     // one boolean out; only the list being checked differs.
	     byte[] byteArr = Core.callNative(11,helper.toByteArray());
		 if(byteArr != null)
		 {
			  ByteBuffer buffer = ByteBuffer.wrap(byteArr);
			  UnPackHelper unpackHelper = new UnPackHelper(buffer);
			  result = unpackHelper.readBoolean();
		 }
	     return result;
	  }
	  
	  /**
	   检测某用户是否在粉丝列表中
	   return：true=在，false=不在
	   **/
	  public static boolean isInFansList(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     boolean result = false; //default
	     // Third membership check with the one-int-in, boolean-out shape of opcodes 10 and 11.
	     // Here too a missing reply means false.
	     byte[] byteArr = Core.callNative(12,helper.toByteArray());
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   获取关注列表
	   **/
	  public static List<Types.FollowUserInfo> getFollowList(){
	     List<Types.FollowUserInfo> list = null;
	     // Opcode 13 is the read side of the follow list. It is separate from opcode 1, whose
	     // reply getFollowListRequst throws away.
	     byte[] byteArr = Core.callNative(13,null);
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     list = helper.readList(Types.FollowUserInfo.class);
		  }
	     return list;
	  }
	  
	  /**
	   获取粉丝列表
	   **/
	  public static List<Types.FollowUserInfo> getFansList(){
	     List<Types.FollowUserInfo> list = null;
	     // Takes no page arguments, unlike getFansListRequest, which sends page and pagesize. This
	     // method returns whatever FollowUserInfo list Core answers with, or null.
	     byte[] byteArr = Core.callNative(14,null);
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     list = helper.readList(Types.FollowUserInfo.class);
		  }
	     return list;
	  }
	  
	   /**
	   获取黑名单
	   **/
	  public static List<Types.FollowUserInfo> getblackList(){
	     List<Types.FollowUserInfo> list = null;
	     // Opcode 15 and setBlacklist's opcode 9 both return a FollowUserInfo list from a
	     // no-argument call, and each decodes its reply with the same readList step.
	     byte[] byteArr = Core.callNative(15,null);
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     list = helper.readList(Types.FollowUserInfo.class);
		  }
	     return list;
	  }
	  
	  /**
	   给uid发送消息
	   @param uid 发送到联系人的uid
	   @param sid 发送到联系人所在频道的sid
	   @param msgText 消息内容
	   @param serverMessageId 服务器推送消息ID
	   @param pushContent 消息推送内容
	   @param fakeType uid正常或假冒
	   return：ImMessage
	   **/
	  public static Types.ImMessage sendNormalMessageTo(long uid,long sid,String msgText,String serverMessageId,String pushContent,Types.TFakeType fakeType){
	     // The field order is the wire layout: uid as int, sid as a full long, then msgText,
	     // serverMessageId and pushContent as strings, and last the fake type as an int. sid is
	     // written with writeLong here but narrowed with (int) in joinChannel and the favourite
	     // calls.
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     helper.writeLong(sid);
	     helper.writeString(msgText);
	     helper.writeString(serverMessageId);
	     helper.writeString(pushContent);
	     // fakeType.getValue() is called on the argument, so a null fakeType throws
	     // NullPointerException before anything reaches Core.
	     helper.writeInt(fakeType.getValue());
	     Types.ImMessage imMsg = null;
	     byte[] byteArr = Core.callNative(16,helper.toByteArray());
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // readPackable decodes one ImMessage object from the reply. When Core returns null,
		     // the method returns null and no message object exists for the caller.
		     imMsg = unpackHelper.readPackable(Types.ImMessage.class);	   
		  }
	     return imMsg;
	  }
	  
	  /**
	   向uid发送系统消息
	   @param uid 发送到联系人的uid
	   @param msgText 消息内容
	   return：ImMessage
	   **/
	  public static Types.ImMessage sendSystemMessageTo(long uid,String msgText){
	     PackHelper helper = new PackHelper();
	     // Only uid and text are packed. The system-message payload has no sid and no fake type,
	     // so it is shorter than opcode 16's.
	     helper.writeInt((int)uid);
	     helper.writeString(msgText);
	     Types.ImMessage imMsg = null;
	     byte[] byteArr = Core.callNative(17,helper.toByteArray());
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     imMsg = unpackHelper.readPackable(Types.ImMessage.class);	   
		  }
	     return imMsg;
	  }
	  
	  /**
	   发送消息，不记录聊天记录
	   @param uid 发送到联系人的uid
	   @param msgText 消息内容
	   @param msgType 消息类型
	   return：ImMessage
	   **/
	  public static Types.ImMessage sendNormalMessageWithoutRecord(long uid,String msgText,Types.TMsgType msgType){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     helper.writeString(msgText);
	     // The message type goes last, as its int value. A null msgType throws before Core is
	     // reached, because getValue() is called first.
	     helper.writeInt(msgType.getValue());
	     Types.ImMessage imMsg = null;
	     // Opcode 18 returns an ImMessage like opcodes 16 and 17, decoded the same way with
	     // readPackable and null when there is no reply.
	     byte[] byteArr = Core.callNative(18,helper.toByteArray());
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     imMsg = unpackHelper.readPackable(Types.ImMessage.class);	   
		  }
	     return imMsg;
	  }
	  
	  /**
	  重发消息
	  @param uid 发送到联系人的uid
	  @param sid 发送到联系人所在频道的sid
	  **/
	  public static void resendImMessage(long uid,long sid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // uid is narrowed to int but sid goes as a full long, the same two leading fields as
	     // sendNormalMessageTo's layout.
	     helper.writeLong(sid);
	     Core.callNative(19,helper.toByteArray());
	  }
	  
	  /**
	   请求离线消息
	   **/
	  public static void queryOfflineMessage(){
	     // Sends no payload and ignores the reply; any offline messages are not returned by this
	     // method.
	     Core.callNative(20,null);
	  }
	  
	  /**
	  请求寻欢助手消息
	  @param versionCode 版本号
	  **/
	  public static void queryXunHuanAssistMessage(long versionCode){
	     PackHelper helper = new PackHelper();
	     // versionCode is written with writeLong, so unlike the uid calls nothing is cut off; a
	     // value such as 5000000000L is sent intact.
	     helper.writeLong(versionCode);
	     Core.callNative(21,helper.toByteArray());
	  }
	  
	  /**
	   关闭数据库
	   **/
	  public static void closeDB(){
	      Core.callNative(22,null);
	  }
	  
	  /**
	   根据键检测某项消息开关是否打开，true=打开，false=关闭
	   **/
	  public static boolean msgWarnSetWithKey(Types.EMsgSettingType msgSettingType,String key){
	     PackHelper helper = new PackHelper();
	     // The layout is the setting type's int value followed by the key string. The result is
	     // one boolean and defaults to false, which per the doc comment reads as "switch closed"
	     // if Core returns nothing.
	     helper.writeInt(msgSettingType.getValue());
	     helper.writeString(key);
	     byte[] byteArr = Core.callNative(23,helper.toByteArray());
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  /**
	   更新某项消息开关状态
	   **/
	  public static void updateMsgWarnSetWithKey(Types.EMsgSettingType msgSettingType,boolean isOpen){
	     PackHelper helper = new PackHelper();
	     // The payload holds the setting type and the new state, with no key string. Unlike
	     // msgWarnSetWithKey, the switch is therefore chosen by the type alone.
	     helper.writeInt(msgSettingType.getValue());
	     helper.writeBoolean(isOpen);
	     Core.callNative(24,helper.toByteArray());
	  }
	  
	  /**
	   消息到来，进行声音提示
	   **/
	  public static void playMsgCommingMusic(){
	     // Opcodes 25 and 26 carry no data. Each only names one kind of alert, sound here and
	     // vibration next, and neither returns a result.
	     Core.callNative(25,null);
	  }
	  
	  /**
	   消息到来，进行震动提示
	   **/
	  public static void playMsgCommingVibrate(){
	     Core.callNative(26,null);
	  }
	  
	  /**
	   初始化首次进入设置
	   **/
	  public static void initFirstRunSetting(){
	     // Sends opcode 27 with no arguments and ignores the reply.
	     Core.callNative(27,null);
	  }
	  
	   /**
	   设置正在聊天的用户
	   **/
	  public static void setChatUid(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // Nothing is kept in this class; getChatUid reads the value back with opcode 29.
	     Core.callNative(28,helper.toByteArray());
	  }
	  
	  /**
	   获取正在聊天的用户
	   **/
	  public static long getChatUid(){
	     long result = 0L; //default
	     byte[] byteArr = Core.callNative(29,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The value is read with readUnsignedInt into a long and defaults to 0. A null reply
		     // and a stored uid of 0 therefore look the same to the caller.
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  消息到来
	  **/
	  public static void handleMessageArrived(List<Types.ImMessage> msgList){
	     PackHelper helper = new PackHelper();
	     // writeCollection packs the whole list in one call. The elements are ImMessage values,
	     // the same type the send methods above return.
	     helper.writeCollection(msgList);
	     Core.callNative(30,helper.toByteArray());
	  }

	  /**
	   发送device info
	   deviceinfo json字符串
	   **/
	  public static void sendUserDeviceInfoRequest(String deviceinfo){
	     PackHelper helper = new PackHelper();
	     // The device info goes as one string. The doc comment describes it as JSON, but this
	     // method writes it unchanged, without parsing or checking it.
	     helper.writeString(deviceinfo);
	     Core.callNative(31,helper.toByteArray());
	  }
	   /**
	   判断某个频道是否为收藏状态 true=是 false=否
	  **/
	  public static boolean isSidInFavourite(long sid){

	     PackHelper helper = new PackHelper();
	     // sid is narrowed to int here, while sendNormalMessageTo sends sid as a long. The
	     // favourite calls, opcodes 32, 34, 35 and 36, all use the int form.
	     helper.writeInt((int)sid);
	     byte[] byteArr = Core.callNative(32,helper.toByteArray());
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   获取频道列表
	   **/
	  public static List<Types.Channel> getChannels(){
	     List<Types.Channel> list = null;
	     // Returns a list of Channel values, or null when there is no reply. It is separate from
	     // getChannelInfo, which decodes a single SChannelInfo.
	     byte[] byteArr = Core.callNative(33,null);
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     list = helper.readList(Types.Channel.class);
		  }
	     return list;
	  }
	  
	  /**
	   添加收藏
	   @param sid 频道SID
	   @param channelInfo 频道信息（第二种形式）
	   **/
	  public static void addFavourite(long sid){
	     // This overload sends only the sid under opcode 34. The doc comment's channelInfo
	     // parameter belongs to the two-argument overload below, which uses opcode 35.
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)sid);
	     Core.callNative(34,helper.toByteArray());
	  }
	  public static void addFavourite(long sid,Types.SChannelInfo channelInfo){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)sid);
	     // The channel info follows the sid as a packable object. writePackable is called on
	     // channelInfo with no null check on the Java side.
	     helper.writePackable(channelInfo);
	     Core.callNative(35,helper.toByteArray());
	  }
	  
	  /**
	   删除收藏
	   @param sid 频道SID
	   **/
	  public static void delFavourite(long sid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)sid);
	     // Removing a favourite uses the same one-int sid layout as adding one, under opcode 36.
	     Core.callNative(36,helper.toByteArray());
	  }
	  

	  /**
	   首次启动检测登陆
	   **/
	  public static boolean startupLogin(){
	     // Reads one boolean that defaults to false, so a null reply from opcode 37 reports the
	     // same as a negative check.
	     byte[] byteArr = Core.callNative(37,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readBoolean();
		  }
	     return result;
	  }

	  /**
	   是否有登陆记录
	   **/
	  public static boolean hasLastLoginSaved(){
	     // Same shape as startupLogin but on opcode 38: no payload, one boolean out, false when
	     // nothing comes back.
	     byte[] byteArr = Core.callNative(38,null);
	     boolean result = false;
	     if(byteArr != null)
		{
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readBoolean();
		}
	    return result;
	  }
	  /**
	  自动登陆
	  **/
	  public static void autoLogin(){
	     // autoLogin returns nothing, so its outcome is not visible from this call. isLoggedIn and
	     // isLogining are the getters here that report login state.
	     Core.callNative(39,null);
	  }
	  
	 
	  /**
	   发送自动登陆信息 
	   @param userInfo  json字符串
	  **/
	  public static void sendFtsUserLoginReq(String userInfo){
	     PackHelper helper = new PackHelper();
	     // userInfo is passed through as one string, described as JSON in the doc comment; it is
	     // not parsed here.
	     helper.writeString(userInfo);
	     Core.callNative(40,helper.toByteArray());
	  }
	  
	  /**
	   登陆成功后处理相关事情
	   **/
	  public static void notifyLoginSuccess(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // Opcode 41 and updateMyUid's opcode 42 share the one-int uid layout. Only the opcode
	     // separates the login-success step from a plain uid update.
	     Core.callNative(41,helper.toByteArray());
	  }
	   
	   /**
	   更新当前uid
	   **/
	  public static void updateMyUid(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     Core.callNative(42,helper.toByteArray());
	  }
	  
	  /**
	   是否第三方登陆
	   return：true=是，false=否
	   **/
	  public static boolean isThirdPartyLogin(){
	     byte[] byteArr = Core.callNative(43,null);
	     boolean result = false;
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	      return result;
	  }
	  
	  /**
	   sdk 日志 
	   **/
	  public static void sdkLog(String msg){
	     PackHelper helper = new PackHelper();
	     helper.writeString(msg);
	     // The log message is one string; nothing is written to a log by Java code here.
	     Core.callNative(44,helper.toByteArray());
	  }
	  
	  /**
	   设置是否启用麦克  true=启用，false=禁用
	   **/
	  public static void setMicFunctionEnabled(boolean isEnabled){
	     PackHelper helper = new PackHelper();
	     helper.writeBoolean(isEnabled);
	     // A single boolean is the whole payload; per the doc comment, true enables the microphone
	     // function and false disables it.
	     Core.callNative(45,helper.toByteArray());
	  }
	  
	  /**
	   用户名密码登录
	   @param username 用户名
	   @param password 用户密码
	   **/
	  public static void login(String username,String password){
	     PackHelper helper = new PackHelper();
	     helper.writeString(username);
	     helper.writeString(password);
	     // Username then password, both as strings in that order. The password is packed as given,
	     // with no transformation in Java.
	     Core.callNative(46,helper.toByteArray());
	  }
	  
	  /**
	   直接用已保存的用户名登录,不需要输密码
	   @param username 用户名
	   **/
	  public static void loginWithExistUser(String username){
	     PackHelper helper = new PackHelper();
	     helper.writeString(username);
	     Core.callNative(47,helper.toByteArray());
	  }
	  
	   /**
	  第三方登录
	   @param unionId 第三方账号Id
	   @param accessToken 唯一标识依据
	   @param registerType 第三方登陆类型
	   **/
	  public static void login3rdParty(String unionId,String accessToken,String registerType){
	     PackHelper helper = new PackHelper();
	     helper.writeString(unionId);
	     helper.writeString(accessToken);
	     helper.writeString(registerType);
	     // Three strings in fixed order: unionId, accessToken, registerType. login3rdPartyOTP
	     // sends the same three fields first and then appends otpPin, so the two layouts share a
	     // prefix.
	     Core.callNative(48,helper.toByteArray());
	  }
	  
	  /**
	   第三方登陆二阶段验证
	   @param unionId 用来是否已关联相应账号
	   @param accsessToken  唯一标识依据
	   @param registerType 第三方登陆类型
	   @param otpPin 验证码
	   **/
	  public static void login3rdPartyOTP(String unionId,String accsessToken,String registerType,String otpPin){
	     PackHelper helper = new PackHelper();
	     helper.writeString(unionId);
	     helper.writeString(accsessToken);
	     helper.writeString(registerType);
	     helper.writeString(otpPin);
	     // otpPin is appended as the fourth string, after the three fields that login3rdParty
	     // sends.
	     Core.callNative(49,helper.toByteArray());
	  }
	  
	  /**
	   登出
	   **/
	  public static void logout(){
	     // Logout carries no data; opcode 50 is sent with a null payload.
	     Core.callNative(50,null);
	  }
	  
	  /**
	   停止等待验证码
	   **/
	  public static void stopWaitingForVerifyCode(){
	     // No payload; stopping the wait is only a request to Core, and nothing is returned.
	     Core.callNative(51,null);
	  }
	  	  
	  /**
	   连接测试服务器
	   **/
	  public static void switchTestServer(boolean isTestServer){
	     PackHelper helper = new PackHelper();
	     helper.writeBoolean(isTestServer);
	     // One boolean is the only argument opcode 52 receives; per the doc comment it picks the
	     // test server.
	     Core.callNative(52,helper.toByteArray());
	  }
	  
	  /**
	   答复图形验证码
	   @param result 用户输入的图形验证码值
	   @param noticeId 图形验证码uuid
	   @param url 图形验证码图片url
	   **/
	  public static void answerImageCodeVerify(String result,String noticeId,String url){
	     PackHelper helper = new PackHelper();
	     helper.writeString(result);
	     helper.writeString(noticeId);
	     helper.writeString(url);
	     // The order is result, noticeId, url, as in the doc comment. The url is sent back as
	     // given; no image is fetched here.
	     Core.callNative(53,helper.toByteArray());
	  }
	  
	  /**
	   动态密钥验证
	   **/
	  public static void answerDekeyCodeVerify(String result){
	     PackHelper helper = new PackHelper();
	     helper.writeString(result);
	     // The dynamic key answer is a single string, with no notice id, unlike the image-code
	     // answer above.
	     Core.callNative(54,helper.toByteArray());
	  }
	  
	  /**
	   发送意见反馈
	   @param content 反馈具体内容
	   **/
	  public static void sendFeedback(String content){
	     PackHelper helper = new PackHelper();
	     helper.writeString(content);
	     // The feedback content goes as one string; its length is not limited on the Java side.
	     Core.callNative(55,helper.toByteArray());
	  }
	  
	  /**
	   检测是否登录 true为已登录 false为未登录
	   **/
	  public static boolean isLoggedIn(){
	     // false is returned on a null reply, so "not logged in" and "no answer" are
	     // indistinguishable here. isLogining, isGuestLogin, isUserLogin and isServerReady follow
	     // the same pattern with opcodes 57 to 60.
	     byte[] byteArr = Core.callNative(56,null);
	     boolean result = false; 
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	     return result;
	  }
	  
	  /**
	   是否正在登陆中
	   **/
	  public static boolean isLogining(){
	     byte[] byteArr = Core.callNative(57,null);
	     boolean result = false; 
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	    return result;
	  }
	  
	  /**
	   是否游客登陆
	   **/
	  public static boolean isGuestLogin(){
	     byte[] byteArr = Core.callNative(58,null);
	     boolean result = false;
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	     return result;
	  }
	  
	  /**
	   是否用户登陆
	   **/
	  public static boolean isUserLogin(){
	     byte[] byteArr = Core.callNative(59,null);
	     boolean result = false; 
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	     return result;
	  }
	  
	  /**
	   检测服务器是否准备好
	   return： true =接收到服务器消息 false=还未收到服务器消息
	   **/
	  public static boolean isServerReady(){
	     // Per the doc comment, true means a server message has been received. A null reply
	     // reports false, the same as "not yet ready".
	     byte[] byteArr = Core.callNative(60,null);
	     boolean result = false;
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper helper = new UnPackHelper(buffer);
		   result = helper.readBoolean();
		}
	     return result;
	  }
	  
	  /**
	   判断某个uid是否是游客
	   @param uid 指定的uid
	   return 是否是匿名用户
	   **/
	  public static boolean isGuestUid(long uid){
	     PackHelper helper = new PackHelper();
	     // Unlike the uid methods around it, this writes the uid with writeLong, so opcode 61
	     // receives a long where the others receive a narrowed int.
	     helper.writeLong(uid);
	     boolean result = false; 
	     byte[] byteArr = Core.callNative(61,helper.toByteArray());
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   判断某个头像是默认头像
	   @param portraitUrl 头像的Url
	   return：true=默认头像 false=自定义头像
	   **/
	  public static boolean isDefaultPortrait(String portraitUrl){
	     PackHelper helper = new PackHelper();
	     helper.writeString(portraitUrl);
	     boolean result = false;
	     // The url string is the whole payload. A null reply gives false, which the doc comment
	     // defines as a custom portrait.
	     byte[] byteArr = Core.callNative(62,helper.toByteArray());
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   设置地理位置和经纬度
	   
	   **/
	  public static void setLBSInfo(String lbsInfo,float lat,float lng){
	     PackHelper helper = new PackHelper();
	     // The order is the description string, then latitude, then longitude as floats. float
	     // keeps about seven significant digits, so a coordinate like 116.397128 may be sent as
	     // 116.39713.
	     helper.writeString(lbsInfo);
	     helper.writeFloat(lat);
	     helper.writeFloat(lng);
	     Core.callNative(63,helper.toByteArray());
	  }
	  
	  /**
	   设置日志路径
	   @param logPath log路径
	   **/
	  public static void setLogPath(String logPath){
	     PackHelper helper = new PackHelper();
	     helper.writeString(logPath);
	     // The log path is one string, sent as given; no directory is checked or created here.
	     Core.callNative(64,helper.toByteArray());
	  }
	  
	  /**
	   加入频道
	   **/
	  public static void joinChannel(long sid, long subSid, Types.EJoinRoomType joinRoomType){
	     PackHelper helper = new PackHelper();
	     // sid, subSid and the join type's int value, in that order. Both ids are narrowed with
	     // (int), and a null joinRoomType throws before the call.
	     helper.writeInt((int)sid);
	     helper.writeInt((int)subSid);
	     helper.writeInt(joinRoomType.getValue());
	     Core.callNative(65,helper.toByteArray());
	  }
	  
	  /**
	   改变子频道
	   @param subSid 子频道SID
	   **/
	  public static void changeSubChannel(long subSid,String title){
	     PackHelper helper = new PackHelper();
	     // subSid is sent with a title string. There is no top sid in this payload, unlike
	     // joinChannel.
	     helper.writeInt((int)subSid);
	     helper.writeString(title);
	     Core.callNative(66,helper.toByteArray());
	  }
	  
	  /**
	   全站封
	   @param asid 全站ID
	  **/
	  public static void kickUserInChannel(long asid,long uid,String message){
	     PackHelper helper = new PackHelper();
	     // The layout is asid, uid, message. kickToTopChannel's three-argument form below sends
	     // the same layout under opcode 68, so only the opcode tells the two actions apart.
	     helper.writeInt((int)asid);
	     helper.writeInt((int)uid);
	     helper.writeString(message);
	     Core.callNative(67,helper.toByteArray());
	  }
	  
	   /**
	   踢到顶级频道
	   @param uid 用户uid
	   **/
	  public static void kickToTopChannel(long asid,long uid,String message){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)asid);
	     helper.writeInt((int)uid);
	     helper.writeString(message);
	     Core.callNative(68,helper.toByteArray());
	  }
	  
	  public static void kickToTopChannel(List<Long> asid,long uid){
	     PackHelper helper = new PackHelper();
	     // This overload writes a list of asids with writeLongCollection, then the uid, and no
	     // message string, under its own opcode 69.
	     helper.writeLongCollection(asid);
	     helper.writeInt((int)uid);

	     Core.callNative(69,helper.toByteArray());
	  }
	  
	  /**
	  开麦
	   @param isOpen true=开麦false=关麦
	   **/
	  public static void openMic(boolean isOpen){
	     PackHelper helper = new PackHelper();
	     helper.writeBoolean(isOpen);
	     // One boolean: per the doc comment, true opens the mic and false closes it.
	     Core.callNative(70,helper.toByteArray());
	  }
	  
	  /**
	   频道是否静音
	   @param isOpen true=禁止 false=不禁止
	   **/
	  public static void switchChannelVoice(boolean isOpen){
	     PackHelper helper = new PackHelper();
	     helper.writeBoolean(isOpen);
	     // The parameter is named isOpen, but the doc comment maps true to silencing the channel.
	     // The value is sent as given, with no inversion here.
	     Core.callNative(71,helper.toByteArray());
	  }
	  
	  /**
	   发送屏幕消息
	   **/
	   public static Types.TSendTextResult sendTextMessage(String textMessage,List<Types.OneSmile> smiles){
	     PackHelper helper = new PackHelper();
	     helper.writeString(textMessage);
	     // The smiley list follows the text. The reply is one int turned into a TSendTextResult
	     // through valueOf, and a null reply gives a null result rather than any enum constant.
	     helper.writeCollection(smiles);
	     Types.TSendTextResult tRet = null;
	     byte[] byteArr = Core.callNative(72,helper.toByteArray());
		 if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     tRet = Types.TSendTextResult.valueOf(unpackHelper.readInt());
		  }
	     return tRet;
	  }
	  
	  /**
	   退出频道
	   **/
	  public static void quitChannel(){
	     Core.callNative(73,null);
	  }
	  
	  /**
	   子频道是否锁住
	   @param uid 检测子频道uid
	   return 锁住 true=锁住 false=不锁
	   **/
	  public static boolean querySubChannelisLock(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // The payload is one int, although the doc comment calls it a sub-channel uid. The
	     // boolean defaults to false, which the doc comment treats as "not locked", when Core
	     // returns nothing.
	     byte[] byteArr = Core.callNative(74,helper.toByteArray());
	     boolean result = false;
	     if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readBoolean();
		}
	     return result;
	  }
	  
	  
	  /**
	   获取角色
	   **/
	  public static Types.TRoler getRole(){
	     byte[] byteArr = Core.callNative(75,null);
	     Types.TRoler result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The role arrives as an int and is mapped with TRoler.valueOf. The result stays null
		     // when there is no reply, and a switch statement on a null enum throws
		     // NullPointerException, so callers should null-check first.
		     result = Types.TRoler.valueOf(helper.readInt());
		  }
	     return result;
	  }
	   
	   /**
	  获取性别
	  **/
	  public static Types.TSex getSex(){
	     byte[] byteArr = Core.callNative(76,null);
	     Types.TSex result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Same decode as myGender but from opcode 76 instead of 119. Both return null on a
		     // null reply.
		     result = Types.TSex.valueOf(helper.readInt());
		  }
	     return result;
	  }
	  
	  /**
	  获取自己人格，非游客
	   **/
	  public static long getCharacter(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(77,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The value is read with readUnsignedInt into a long; 0 is returned when Core sends
		     // nothing.
		     result = helper.readUnsignedInt();
		 }
	     return result;
	  }
	  
	  /**
	   排在候选位置序号
	   **/
	  public static long getPositionInCandidates(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(78,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The candidate position uses the same unsigned-int read and 0 default as
		     // getCharacter, on opcode 78.
		     result = helper.readUnsignedInt();
		 }
	     return result;
	  }
	  
	  /**
	   活动Ui KeyInfo
	   **/
	  public static Types.SActivityKeyInfo getKeyInfo(){
	     byte[] byteArr = Core.callNative(79,null);
	     Types.SActivityKeyInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Decodes one SActivityKeyInfo object from opcode 79's reply, or returns null when
		     // there is none.
		     result = helper.readPackable(Types.SActivityKeyInfo.class);
		  }
	     return result;
	  }
	  
	  /**
	   合唱人员列表
	   **/
	  public static List<Long> getChorusList(){
	     byte[] byteArr = Core.callNative(80,null);
	     List<Long> result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // readLongList gives a List<Long> directly, without the element class that readList
		     // needs. A null reply yields null, not an empty list.
		     result = helper.readLongList();
		  }
	     return result;
	  }
	  
	  /**
	  获取频道信息
	  **/
	  public static Types.SChannelInfo getChannelInfo(){
	     byte[] byteArr = Core.callNative(81,null);
	     Types.SChannelInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Decodes a single SChannelInfo, the same type addFavourite's two-argument overload
		     // packs and sends.
		     result = helper.readPackable(Types.SChannelInfo.class);
		  }
	     return result;
	  }
	 	  
	  /**
	  获取隐藏的手机
	   **/
	  public static String getBindingMobile(){
	     byte[] byteArr = Core.callNative(82,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Returns the string as the native side supplies it. Per the doc comment the number
		     // is already hidden; no masking happens in Java.
		     result = helper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  频道用户列表
	  **/
	  public static List<Types.SChannelUserInfo> getChannelUsers(){
	     byte[] byteArr = Core.callNative(83,null);
	     List<Types.SChannelUserInfo> result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The element type SChannelUserInfo matches getChannelUserInfo, which reads one entry
		     // for one uid through opcode 145.
		     result = helper.readList(Types.SChannelUserInfo.class);
		  }
	     return result;
	  }
	  
	  /**
	  获取apptoken 
	  @param appkey  应用的key
	  @param udid  设备的标示
	  return string
	  **/
	  public static String getAppToken(String appkey,String udid){
	     PackHelper helper = new PackHelper();
	     helper.writeString(appkey);
	     helper.writeString(udid);
	     // appkey then udid as strings; the token comes back as a string, or null when the reply
	     // is null.
	     byte[] byteArr = Core.callNative(84,helper.toByteArray());
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取对游客的likeValue
	  @param uid 游客uid
	  return likeValue
	  **/
	  public static long getLikeValueForGuest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // Both guest getters send one narrowed uid and read an unsigned int. getLikeValueForGuest
	     // uses opcode 85 and getCharmDeltaForGuest opcode 86, so they differ only in opcode.
	     byte[] byteArr = Core.callNative(85,helper.toByteArray());
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取对游客的charmDelta
	  @param uid 游客uid
	  return charmDelta
	  **/
	  public static long getCharmDeltaForGuest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     byte[] byteArr = Core.callNative(86,helper.toByteArray());
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取主持人签约频道sid
	  return sid
	  **/
	  public static long getCompereSignedChannel(){
	     byte[] byteArr = Core.callNative(87,null);
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Read with readLong, not readUnsignedInt as in getTopSid and getAsid, so this reply
		     // is decoded as a 64-bit value.
		     result = helper.readLong();
		  }
	     return result;
	  }
	   
	  /**
	  获取游客座位信息
	  @param uid 游客uid
	  **/
	  public static Types.SGuestSeatInfo getInfoForGuest(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     byte[] byteArr = Core.callNative(88,helper.toByteArray());
	     Types.SGuestSeatInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Decodes one SGuestSeatInfo for the given uid, or returns null when Core sends
		     // nothing.
		     result = unpackHelper.readPackable(Types.SGuestSeatInfo.class);
		  }
	     return result;
	  }
	  
	  /**
	  根据给定省份和城市，返回城市名字
	  @param provinceNo  省份id
	  @param cityNo  城市id
	   return 城市名字
	  **/
	  public static String getCityStr(int provinceNo,int cityNo){
	     PackHelper helper = new PackHelper();
	     helper.writeInt(provinceNo);
	     helper.writeInt(cityNo);
	     // provinceNo then cityNo as plain ints, with no narrowing because both parameters are
	     // already int. getCityNumber goes the other way, from a name to a number.
	     byte[] byteArr = Core.callNative(89,helper.toByteArray());
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取城市代码
	  @param provinceNo  省份id
	  @param city  城市名字
	   return 城市代码
	  **/
	  public static long getCityNumber(long provinceNo,String city){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)provinceNo);
	     helper.writeString(city);
	     // provinceNo is narrowed from long and the city name follows. 0 is returned when Core
	     // sends nothing, so a failed lookup and a code of 0 look alike.
	     byte[] byteArr = Core.callNative(90,helper.toByteArray());
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取省份代码
	  @param provinceName  省份名字
	  return 省份代码
	  **/
	  public static long getProvinceNumber(String provinceName){
	     PackHelper helper = new PackHelper();
	     helper.writeString(provinceName);
	     // Only the province name is sent; the code comes back as an unsigned int read into a
	     // long, or 0 when there is no reply.
	     byte[] byteArr = Core.callNative(91,helper.toByteArray());
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  按最大宽高返回头像完整url
	  @param scaleUrl    后台压缩的url
	  @param width    最大宽度
	  @param height    最大高度
	  @param containMode  显示模式 
	   return 图片完整url
	  **/
	  public static String getFullGodUrl(String scaleUrl,int width,int height,int containMode){
	     PackHelper helper = new PackHelper();
	     helper.writeString(scaleUrl);
	     helper.writeInt(width);
	     helper.writeInt(height);
	     helper.writeInt(containMode);
	     // The order is scaleUrl, width, height, containMode. For example, getFullGodUrl("a.jpg",
	     // 100, 100, 1) packs one string followed by the ints 100, 100 and 1.
	     byte[] byteArr = Core.callNative(92,helper.toByteArray());
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取topSid
	  **/
	  public static long getTopSid(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(93,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // getTopSid, getSubSid and getAsid each read one unsigned int, through opcodes 93, 94
		     // and 95, and default to 0.
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取subSid
	  **/
	  public static long getSubSid(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(94,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取asid
	  **/
	  public static long getAsid(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(95,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  获取我喜欢的人的uid
	  **/
	  public static long getMyLikedUid(){
	     long result = 0L;
	     byte[] byteArr = Core.callNative(96,null);
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Uses the same unsigned-int read as the sid getters, so 0 also stands in for a
		     // missing reply here.
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  频道类型
	  **/
	  public static Types.EJoinRoomType getChannelType(){
	     byte[] byteArr = Core.callNative(97,null);
	     Types.EJoinRoomType result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Reuses EJoinRoomType, the enum joinChannel sends with getValue(), so a value from
		     // here has the type joinChannel accepts. The result is null on no reply.
		     result = Types.EJoinRoomType.valueOf(helper.readInt());
		  }
	     return result;
	  }
	  
	  /**
	  判断当前频道是否已收藏
	  true=是，false=否
	  **/
	  public static boolean isCurrentChannelInFavourite(){
	     byte[] byteArr = Core.callNative(98,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // No sid is sent; the check is made on the current channel, unlike isSidInFavourite,
		     // which takes one.
		     result = helper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	  设置加入频道类型
	  @param myJoinChannelType 加入频道类型
	  **/
	  public static void setJoinChannelType(String myJoinChannelType){
	     PackHelper helper = new PackHelper();
	     // The join type here is a free-form string, not the EJoinRoomType enum used by
	     // joinChannel and getChannelType.
	     helper.writeString(myJoinChannelType);
	     Core.callNative(99,helper.toByteArray());
	  }
	  
	  /**
	  设置频道标题
	  @param channelTitle 频道标题
	  **/
	  public static void setDisplayChannelTitle(String channelTitle){
	     PackHelper helper = new PackHelper();
	     helper.writeString(channelTitle);
	     // setDisplayChannelTitle and getDisplayChannelTitle pair as opcodes 100 and 101. The same
	     // set/get pairing holds for the logo (103/104) and the compere image (105/106).
	     Core.callNative(100,helper.toByteArray());
	  }
	  
	  /**
	  获取频道标题
	  **/
	  public static String getDisplayChannelTitle(){
	     byte[] byteArr = Core.callNative(101,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  显示频道用户个数
	  **/
	  public static int getDisplayChannelUserCount(){
	     byte[] byteArr = Core.callNative(102,null);
	     int result = 0;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // readInt gives a signed int; 0 is returned on a null reply.
		     result = helper.readInt();
		  }
	     return result;
	  }
	  
	  /**
	  设置频道logo
	  @param channelLogo  频道logo
	  **/
	  public static void setDisplayChannelLogo(String channelLogo){
	     PackHelper helper = new PackHelper();
	     helper.writeString(channelLogo);
	     Core.callNative(103,helper.toByteArray());
	  }
	  
	  /**
	  获取频道logo
	  **/
	  public static String getDisplayChannelLogo(){
	     byte[] byteArr = Core.callNative(104,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  设置主持人头像
	  @param compereUrl 主持人头像
	  **/
	  public static void setDisplayCompereImage(String compereUrl){
	     PackHelper helper = new PackHelper();
	     helper.writeString(compereUrl);
	     Core.callNative(105,helper.toByteArray());
	  }
	  
	  /**
	  获取主持人头像
	  **/
	  public static String getDisplayCompereImage(){
	     byte[] byteArr = Core.callNative(106,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readString();
		  }
	     return result;
	  }
	  	  
	  /**
	   获取推荐用户列表
	   **/
	  public static List<Types.RecommentUser> getRecommandUserList(){
	     byte[] byteArr = Core.callNative(107,null);
	     List<Types.RecommentUser> result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Decodes a list of RecommentUser values, or returns null when there is no reply.
		     result = helper.readList(Types.RecommentUser.class);
		  }
	     return result;
	  }
	  
	  /**
	  获取充值图片
	  **/
	  public static String getChargeBannerImageUrl(){
	     byte[] byteArr = Core.callNative(108,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The banner image url and the click url below are separate opcodes, 108 and 109,
		     // each returning one string.
		     result = helper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取充值链接
	  **/
	  public static String getChargeBannerClickUrl(){
	     byte[] byteArr = Core.callNative(109,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     result = helper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  播放声音文件
	  @param voiceFilePath  声音文件路径
	  **/
	  public static void playAudioFile(String voiceFilePath){
	    PackHelper helper = new PackHelper();
	    helper.writeString(voiceFilePath);
	    // The file path is sent as one string. Playback is not started by Java code here, and no
	    // status is returned.
	    Core.callNative(110,helper.toByteArray());
	  }
	  
	  /**
	  频道暂停
	   @param enable  是否启用{true=启用，false=禁用}
	  **/
	  public static void pauseChannel(boolean enable){
	    PackHelper helper = new PackHelper();
	    helper.writeBoolean(enable);
	    // A single boolean; per the doc comment, true enables and false disables.
	    Core.callNative(111,helper.toByteArray());
	  }
	  
	  /**
	  获取设置的数据
	   @param key  key值
	  **/
	  public static String getSetting(String key){
	    PackHelper helper = new PackHelper();
	    helper.writeString(key);
	    // getSetting and setSetting, opcodes 112 and 113, both send the key string first. A key
	    // that yields no reply returns null, not an empty string.
	    byte[] byteArr = Core.callNative(112,helper.toByteArray());
	    String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
		  
	     return result;
	  }
	  
	  /**
	  设置可设置的内容
	  @param key  key值
	  @param value  value值
	  **/
	  public static void setSetting(String key,String value){
	     PackHelper helper = new PackHelper();
	     helper.writeString(key);
	     // key then value, both strings. There is no typed variant, so numbers or flags go in as
	     // text.
	     helper.writeString(value);
	     Core.callNative(113,helper.toByteArray());
	  }
	  
	  /**
	  语音是否准备就绪
	  **/
	  public static boolean voiceReady(){
	     byte[] byteArr = Core.callNative(114,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // false on a null reply means voice is reported as not ready when Core gives no
		     // answer.
		     result = helper.readBoolean();
		  }
	     return result;
	  }
	  
	   /**
	  是否有网络，true=有，false=无 
	  **/
	  public static boolean hasNetwork(){
	     byte[] byteArr = Core.callNative(115,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Per the doc comment, true means there is a network. A null reply reports false, the
		     // same as no network.
		     result = helper.readBoolean();
		  }
	     return result;
	  }

	  /**
	   是否wifi网络 true=wifi网络 false=不是wifi网络
	   **/
	  public static boolean isWifi(){
	     byte[] byteArr = Core.callNative(116,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // isWifi uses the same no-payload, boolean-out shape as hasNetwork, on opcode 116.
		     result = helper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	  获取自己uid
	  **/
	  public static long myUid(){
	     byte[] byteArr = Core.callNative(117,null);
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The current uid comes back as an unsigned int in a long, or 0 when nothing is
		     // returned.
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	    获取昵称
	  **/
	  public static String myNickname(){
	     byte[] byteArr = Core.callNative(118,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // The nickname is one string, or null on no reply.
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取自己性别
	  **/
	  public static Types.TSex myGender(){
	     byte[] byteArr = Core.callNative(119,null);
	     Types.TSex result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // Maps the int with TSex.valueOf, like getSex, and returns null when Core gives no
		     // reply.
		     result = Types.TSex.valueOf(helper.readInt());
		  }
	     return result;
	  }
	  
	   /**
	  获取用户等级
	  **/
	  public static long myLevel(){
	     byte[] byteArr = Core.callNative(120,null);
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // The level is read as an unsigned int into a long and defaults to 0.
		     result = helper.readUnsignedInt();
		  }
	     return result;
	  }
	  
	  /**
	  设置地域
	  @param country  国家
	  @param province  省份
	  @param city  地级市
	  **/
	  public static void setLocation(int country,int province,int city){
	    PackHelper helper = new PackHelper();
	    // country, province, city as three ints in that order; all three are int parameters, so
	    // nothing is narrowed.
	    helper.writeInt(country);
	    helper.writeInt(province);
	    helper.writeInt(city);
	    Core.callNative(121,helper.toByteArray());
	  }
	  
	  /**
	  根据七牛path上传头像
	  @param qiniuPath 头像图片路径
	  */
	  public static void uploadPortrait(String qiniuPath){
	    PackHelper helper = new PackHelper();
	    // The path is sent as given; no upload is carried out in Java code here.
	    helper.writeString(qiniuPath);
	    Core.callNative(122,helper.toByteArray());
	  }
	  
	  /**
	  我是否喜欢某个用户
	  @param uid 指定uid
	  **/
	  public static boolean isPersonBeingLikedByMe(long uid){
	     PackHelper helper = new PackHelper();
	     // One narrowed uid in, one boolean out, false when Core returns nothing.
	     helper.writeInt((int)uid);
	     byte[] byteArr = Core.callNative(123,helper.toByteArray());
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	   最近使用的用户名手机号或者邮箱
	  **/
	  public static String lastUsedUsername(){
	     byte[] byteArr = Core.callNative(124,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Returns one string as the native side supplies it, or null.
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取最后登陆用户
	  return LastLoginUserInfo
	  **/
	  public static Types.LastLoginUserInfo getLastLoginUserInfo(){
	     byte[] byteArr = Core.callNative(125,null);
	     Types.LastLoginUserInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper helper = new UnPackHelper(buffer);
		     // getLastLoginUserInfo and checkHaveLoginUser both decode LastLoginUserInfo; the
		     // second narrows the lookup by username string.
		     result = helper.readPackable(Types.LastLoginUserInfo.class);
		  }
	     return result;
	  }
	  
	  /**
	  根据用户名获取已登陆用户
	  @param username  用户名
	  return LastLoginUserInfo
	  **/
	  public static Types.LastLoginUserInfo checkHaveLoginUser(String username){
	     PackHelper helper = new PackHelper();
	     helper.writeString(username);
	     byte[] byteArr = Core.callNative(126,helper.toByteArray());
	     Types.LastLoginUserInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readPackable(Types.LastLoginUserInfo.class);
		  }
	     return result;
	  }
	  
	  /**
	  获取用户名，根据uid
	  @param uid 指定的uid
	  **/
	  public static String getUserNameByUid(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // getUserNameByUid and getUserSignByUid send the same narrowed uid and read one string;
	     // only opcodes 127 and 128 differ.
	     byte[] byteArr = Core.callNative(127,helper.toByteArray());
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取用户个人签名，根据uid
	  @param uid 指定的uid
	  **/
	  public static String getUserSignByUid(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     byte[] byteArr = Core.callNative(128,helper.toByteArray());
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  查询init信息
	  **/
	  public static void queryInitInfo(){
	     // Sends opcode 129 with no payload; the init info is not returned by this method.
	     Core.callNative(129,null);
	  }
	  
	  /**
	  获取cookie
	  **/
	  public static String getCookie(){
	     byte[] byteArr = Core.callNative(130,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // getCookie and getBase64Cookie return strings from opcodes 130 and 131. No base64
		     // conversion happens in Java; each string is read as the native side encodes it.
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取base64cookie
	  **/
	  public static String getBase64Cookie(){
	     byte[] byteArr = Core.callNative(131,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  某个uid是否禁止文字语音
	  @param uid 用户uid
	  **/
	  public static boolean isDisableVoice(long uid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)uid);
	     // Only the uid is sent; the boolean result defaults to false, which the doc comment
	     // treats as "not disabled".
	     byte[] byteArr = Core.callNative(132,helper.toByteArray());
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	  设置是否禁止文字语音
	  @param setDisable  true=禁止 false=不禁止
	  @param uid  用户uid
	  @param option 选项
	  **/
	  public static void setDisableVoice(boolean setDisable,long uid,String option){
	     PackHelper helper = new PackHelper();
	     // The order is flag, uid, option. The flag comes first here, while isDisableVoice sends
	     // only the uid.
	     helper.writeBoolean(setDisable);
	     helper.writeInt((int)uid);
	     helper.writeString(option);
	     Core.callNative(133,helper.toByteArray());
	  }
	  
	  /**
	  通过uid+sid查找用户在频道是否禁言 
	  @param uid 用户uid
	  @param sidTopId  加入的频道
	  **/
	  public static void queryUserTextVoiceIsDisable(long uid,long sidTopId){
	    PackHelper helper = new PackHelper();
	    helper.writeInt((int)uid);
	    helper.writeInt((int)sidTopId);
	    // uid then sidTopId, both narrowed. The answer is not returned by this method, which has a
	    // void result.
	    Core.callNative(134,helper.toByteArray());
	  }
	  
	  /**
	  获取用户基本信息
	  **/
	  public static Types.SPersonBaseInfo getUserBaseInfo(long uid){
	     
	    PackHelper helper = new PackHelper();
	    helper.writeInt((int)uid);
	    // Decodes one SPersonBaseInfo for the uid, or returns null on no reply.
	    byte[] byteArr = Core.callNative(135,helper.toByteArray());
	    Types.SPersonBaseInfo result = null;
	    if(byteArr != null)
		{
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      result = unpackHelper.readPackable(Types.SPersonBaseInfo.class);
		}
	    return result;
	  }
	  
	  /**
	  同步key信息
	  **/
	  public static void sendSyncKeyInfo(){
	     // Sends opcode 136 with no arguments and ignores the reply.
	     Core.callNative(136,null);
	  }
	  
	  /**
	  获取宝箱百分比
	   return 宝箱百分比
	   **/
	  public static int getBaoXiangDelta(){
	     byte[] byteArr = Core.callNative(137,null);
	     int result = 0;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Returns the raw int from opcode 137. The doc comment calls it a percentage, but no
		     // range is enforced here.
		     result = unpackHelper.readInt();
		  }
	     return result;
	  }

	  /**
	  宝箱奖励时间到了否
	  return true=到了 false=还没到
	  **/
	  public static boolean isBaoXiangFinished(){
	     byte[] byteArr = Core.callNative(138,null);
	     boolean result = false;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Per the doc comment, true means the reward time has come; false is also returned
		     // when Core sends nothing.
		     result = unpackHelper.readBoolean();
		  }
	     return result;
	  }
	  
	  /**
	  到下一次宝箱奖励的用户个数
	  return 个数
	  **/
	  public static int getBaoXiangNextBonusCount(){
	     byte[] byteArr = Core.callNative(139,null);
	     int result = 0;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // The remaining user count is a signed int, 0 on a null reply.
		     result = unpackHelper.readInt();
		  }
	     return result;
	  }
	  
	  /**
	  频道用户分页
	  **/
	  public static void queryChannelUserPage(){
	     // No page number is sent; opcode 140 takes no arguments.
	     Core.callNative(140,null);
	  }
	  
	  /**
	  设置加入的二级频道sid和三级频道sid
	  @param sid  二级频道sid
	  @param ssid 三级频道sid
	  **/
	  public static void setChannelSidAndSsid(long sid,long ssid){
	     PackHelper helper = new PackHelper();
	     helper.writeInt((int)sid);
	     // sid then ssid, both narrowed to int. This call carries no join type, unlike
	     // joinChannel.
	     helper.writeInt((int)ssid);
	     Core.callNative(141,helper.toByteArray());
	  }
	  
	  /**
	  获取机器uuid
	  **/
	  public static String getDeviceUuid(){
	     byte[] byteArr = Core.callNative(142,null);
	     String result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // The uuid string is read from the reply as is, null when there is none.
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  /**
	  获取排队位置
	  return  排队的位置
	  **/
	  public static int getWaitPosition(){
	     byte[] byteArr = Core.callNative(143,null);
	     int result = 0;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // getWaitPosition returns 0 when there is no reply; resetWaitPosition below sends
		     // opcode 144 with no payload.
		     result = unpackHelper.readInt();
		  }
	     return result;
	  }
	  
	  /** 重置排队位置
	  **/
	  public static void resetWaitPosition(){
	     Core.callNative(144,null);
	  }
	  
	  /**
	  频道用户信息
	  @param uid 用户uid
	  return SChannelUserInfo
	  **/
	  public static Types.SChannelUserInfo getChannelUserInfo(long uid){
	    PackHelper helper = new PackHelper();
	    helper.writeInt((int)uid);
	    byte[] byteArr = Core.callNative(145,helper.toByteArray());
	    Types.SChannelUserInfo result = null;
	    if(byteArr != null)
		{
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // Reads a single SChannelUserInfo, the element type of getChannelUsers' list.
		     result = unpackHelper.readPackable(Types.SChannelUserInfo.class);
		}
	     return result;
	  
	  }
	  
	  /**
	  获取频道消息列表
	  return 消息列表
	  **/
	  public static List<String> getChannelMessageList(){
	     byte[] byteArr = Core.callNative(146,null);
	     List<String> result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     // readList with String.class gives a list of strings, or null on no reply.
		     result = unpackHelper.readList(String.class);
		  }
	     return result;
	  }
	  
	  /**
	  上传图片或者语音
	  @param filePath 文件路径
	  @param msgType  文件类型
	  return 上传后的url
	  **/
	  public static String uploadAttachment(String filePath,String msgType){
	    PackHelper helper = new PackHelper();
	    helper.writeString(filePath);
	    helper.writeString(msgType);
	    // The url comes back as the return value of this call, so this Java method waits until
	    // Core.callNative returns before it can answer.
	    byte[] byteArr = Core.callNative(147,helper.toByteArray());
	    String result = null;
	    if(byteArr != null)
		{
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		}
	  
	    return result;
	  }
	  
	  /**
	  更新自己到指定频道
	  **/
	  public static void updateGuestToJoinChannel(long asid,long sid){
	     PackHelper helper = new PackHelper();
	     // asid then sid, both narrowed to int; nothing is returned.
	     helper.writeInt((int)asid);
	     helper.writeInt((int)sid);
	     Core.callNative(148,helper.toByteArray());
	  }
	  	  
	  /**
	  平台push 注册token
	  @param pushToken 推送的唯一标示
	  **/
	  public static void bindPushToken(String pushToken){
	     PackHelper helper = new PackHelper();
	     // The token is one string, sent as given.
	     helper.writeString(pushToken);
	     Core.callNative(149,helper.toByteArray());
	  }
	  	  
	  /**
	   清除所有数据
	  **/
	  public static void clear(){
	     // Opcode 153 takes no arguments; resetData, on opcode 167, is a separate no-argument
	     // call.
	     Core.callNative(153,null);
	  }
	  
	  /**
	  查询所有礼物
	  @param pt  礼物类型
	  **/
	  public static void queryAllProps(int pt){
	     PackHelper helper = new PackHelper();
	     // The prop type is one int; the props themselves are read through getPropInfoList and
	     // related getters.
	     helper.writeInt(pt);
	     Core.callNative(154,helper.toByteArray());
	  }
	  
	  /**
	  设置送礼频道
	  
	  **/
	  public static void setRoomGiftChannel(int gSsid){
	    PackHelper helper = new PackHelper();
	    // gSsid is already an int and is sent unchanged.
	    helper.writeInt(gSsid);
	    Core.callNative(155,helper.toByteArray());
	  }
	  
	  /**
	  获取宝石数量
	  @param type 货币类型
	  return long
	  **/
	  public static long getCrystalCount(Types.TCurrencyType type){
	     PackHelper helper = new PackHelper();
	     helper.writeInt(type.getValue());
	     // The currency type's int value is the only argument. The count comes back through
	     // readLong, while addCrystal sends its count narrowed to int.
	     byte[] byteArr = Core.callNative(156,helper.toByteArray());
	     long result = 0L;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readLong();
		  }
	     return result;
	  }
	  
	  /**
	  添加宝石数量
	  @param type 货币类型
	  @param count  加减个数
	  **/
	  public static void addCrystal(Types.TCurrencyType type,long count){
	    PackHelper helper = new PackHelper();
	    helper.writeInt(type.getValue());
	    // count is narrowed with (int). A negative count such as -5L goes as -5, which fits the
	    // doc comment's add-or-subtract wording.
	    helper.writeInt((int)count);
	    Core.callNative(157,helper.toByteArray());
	  }
	  
	  /**
	  获取礼物信息
	   @param pt  礼物类型
	   @param propId  礼物id
	   return PropInfo
	  **/
	  public static Types.PropInfo getPropInfoById(int pt,long propId){
	     PackHelper helper = new PackHelper();
	     helper.writeInt(pt);
	     helper.writeInt((int)propId);
	     // pt then propId narrowed to int; one PropInfo object is decoded, or null when there is
	     // no reply.
	     byte[] byteArr = Core.callNative(158,helper.toByteArray());
	     Types.PropInfo result = null;
	     if(byteArr != null)
		 {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readPackable(Types.PropInfo.class);
		  }
	     return result;
	  	  
	  }
	  
	  /**
	  获取类型对应的所有的propInfo
	  @param pt  礼物类型
	   return List<Types.PropInfo>
	  **/
	  public static List<Types.PropInfo> getPropInfoList(int pt){
	      PackHelper helper = new PackHelper();
	      helper.writeInt(pt);
	      byte[] byteArr = Core.callNative(159,helper.toByteArray());
	      List<Types.PropInfo> result = null;
	      if(byteArr != null)
		  {
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      // getPropInfoList and getPropInfoListByChannel send the same single int and decode
		      // the same PropInfo list; only opcodes 159 and 160 differ.
		      result = unpackHelper.readList(Types.PropInfo.class);
		   }
	     return result;
	  }
	  
	  /**
	  获取频道类型对应的所有的propInfo
	  @param pt  礼物类型
	   return List<Types.PropInfo>
	  **/
	  public static List<Types.PropInfo> getPropInfoListByChannel(int pt){
	      PackHelper helper = new PackHelper();
	      helper.writeInt(pt);
	      byte[] byteArr = Core.callNative(160,helper.toByteArray());
	      List<Types.PropInfo> result = null;
	      if(byteArr != null)
		  {
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      result = unpackHelper.readList(Types.PropInfo.class);
		   }
	     return result;
	  }
	  
	  /**
	  获取礼物折扣信息
	  @param pt  礼物类型
	   return List<Types.SPropDiscountInfo>
	  **/
	  public static List<Types.SPropDiscountInfo> getPropDiscountInfoList(int pt){
	      PackHelper helper = new PackHelper();
	      helper.writeInt(pt);
	      byte[] byteArr = Core.callNative(161,helper.toByteArray());
	      List<Types.SPropDiscountInfo> result = null;
	      if(byteArr != null)
		  {
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      // Same one-int request, decoded as a list of SPropDiscountInfo.
		      result = unpackHelper.readList(Types.SPropDiscountInfo.class);
		   }
	     return result;
	  }
	  
	  /**
	  获取背包礼物信息
	  **/
	  public static List<Types.SGiftInfo> getPropPackage(int pt){
	      PackHelper helper = new PackHelper();
	      helper.writeInt(pt);
	      byte[] byteArr = Core.callNative(162,helper.toByteArray());
	      List<Types.SGiftInfo> result = null;
	      if(byteArr != null)
		  {
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      // The backpack list uses SGiftInfo as its element type, not PropInfo.
		      result = unpackHelper.readList(Types.SGiftInfo.class);
		   }
	     return result;
	  }
	  
	  /********************android云推送*********************/
	  //通知C处理push token数据给服务器
	  public static void handlePushToken(String msg)
	  {  
	      PackHelper helper = new PackHelper();
	      helper.writeString(msg);
	  	  // The push token message is one string. getLatestPushCmd and getLatestPushParams read
	  	  // strings back from opcodes 165 and 166.
	  	  Core.callNative(163,helper.toByteArray());
	  }
	  
	  //通知C处理push 通知消息
	  public static void handlePushMsg(String titile,String msg)
	  { 
	      PackHelper helper = new PackHelper();
	      helper.writeString(titile);
	      helper.writeString(msg);
	      // Title string first, then message string.
	      Core.callNative(164,helper.toByteArray());
	  }
	  
	  //获取云推送的command
	  public static String getLatestPushCmd()
	  {
	      byte[] byteArr = Core.callNative(165,null);
	      String result = null;
	      if(byteArr != null)
		  {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  
	  //获取云推送的参数
	  public static String getLatestPushParams()
	  {
	      byte[] byteArr = Core.callNative(166,null);
	      String result = null;
	      if(byteArr != null)
		  {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readString();
		  }
	     return result;
	  }
	  	  
	  //重置数据
      public static void resetData()
	  {  
		Core.callNative(167,null);
      }
	  	  
	 //推送是否打开
     public static boolean isPushOpen()
	 {  
	      // false is returned on no reply, so a missing answer looks like push being closed.
	      byte[] byteArr = Core.callNative(168,null);
	      boolean result = false;
	      if(byteArr != null)
		  {
		     ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		     UnPackHelper unpackHelper = new UnPackHelper(buffer);
		     result = unpackHelper.readBoolean();
		  }
	     return result;
  	  }
  	  
   	  //打开或关闭推送消息
      public static void switchPushMsg(boolean isHandleMsg)
	  {  
		 PackHelper helper = new PackHelper();
		 helper.writeBoolean(isHandleMsg);
		 // One boolean sets the push switch; isPushOpen reads the state back from opcode 168.
		 Core.callNative(169,helper.toByteArray());
      }
	  
	  // 设置震动或不震动
	  public static void switchPushVibrate(boolean isVibrate)
	  {  
	    PackHelper helper = new PackHelper();
	    helper.writeBoolean(isVibrate);
	    // The vibrate flag goes as one boolean under opcode 170.
	    Core.callNative(170,helper.toByteArray());
  	  }
  	  
   	  //清除当前通知
      public static void clearNotification()
	  { 
	  	// No payload; opcode 171 is sent with null.
	  	Core.callNative(171,null);
      }
	  
	  /********************注册流程*********************/
	  
	  //返回最近注册账号
	  public static String latestRegisterAccount()
	  { 
	     byte[] byteArr = Core.callNative(172,null);
	     String result = null;
	     if(byteArr != null)
		  {
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   // Returns the latest account as a string, or null on no reply.
		   result = unpackHelper.readString();
		  }
	   return result;
      }
	  
	  //最近注册成功数据
	  public static void setLatestRegisterAccount(Types.RegisterFinishedEventData eventData)
	  {
	     PackHelper helper = new PackHelper();
	     // The whole event object is packed with writePackable, while latestRegisterAccount, on
	     // opcode 172, reads back only a string.
	     helper.writePackable(eventData);
	     Core.callNative(173,helper.toByteArray());
      }
	  
	  //是否为最新注册账户
	  public static boolean isLatestRegisterAccount()
	  {  
	     byte[] byteArr = Core.callNative(174,null);
	     boolean result = false;
	     if(byteArr != null)
		   {
		      ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		      UnPackHelper unpackHelper = new UnPackHelper(buffer);
		      // isLatestRegisterAccount and isNeedPerfectInfoAccount share the no-payload,
		      // boolean-out shape on opcodes 174 and 175.
		      result = unpackHelper.readBoolean();
		   }
	    return result;
      }
	  
	  //是否需要完善资料
	  public static boolean isNeedPerfectInfoAccount()
	  {  
	     byte[] byteArr = Core.callNative(175,null);
	     boolean result = false;
	     if(byteArr != null)
		  {
		    ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		    UnPackHelper unpackHelper = new UnPackHelper(buffer);
		    result = unpackHelper.readBoolean();
		  }
	    return result;
      }
	  
	  //登陆上次注册信息
	  public static void loginWithRegisterAccountInfo()
	  {
	     // No arguments are sent; the saved register info is expected to be on the native side
	     // already, since none is packed here.
	     Core.callNative(176,null);
      }
	  
	  /********************账号安全*********************/
	  
	  //设置验证所需的参数
	  public static void setVerifyInfo(String key,String value)
	  {  
	    PackHelper helper = new PackHelper();
	    helper.writeString(key);
	    helper.writeString(value);
	    // A key and a value as strings, the same two-string layout as setSetting but under opcode
	    // 177.
	    Core.callNative(177,helper.toByteArray());
      }
	  
	  //验证答题等操作
	  public static void answerVerify(String action)
	  {  
	    PackHelper helper = new PackHelper();
	    helper.writeString(action);
	    // The action is one string, sent as given.
	    Core.callNative(178,helper.toByteArray());
      }
    

	  /********************mp3文件解码*********************/
	  
	  //设置mp3路径
      public static boolean setMp3FilePath(String filePath,long sampleSize,long saveInterval)
	  {
        PackHelper helper = new PackHelper();
		helper.writeString(filePath);
		helper.writeInt((int)sampleSize);
		helper.writeInt((int)saveInterval);
		// The path, then sampleSize and saveInterval narrowed to int. The reply is read as one
		// boolean, false if Core returns null.
		byte[] byteArr = Core.callNative(244,helper.toByteArray());
        boolean result = false;
	    if(byteArr != null)
		{
		    ByteBuffer buffer = ByteBuffer.wrap(byteArr);
			UnPackHelper unpackHelper = new UnPackHelper(buffer);
		    result = unpackHelper.readBoolean();
		}
	    return result;
      }
	  
	  //刷新解码进度
      public static boolean updateMp3FileProcess(String filePath)
	  {  
	    PackHelper helper = new PackHelper();
		helper.writeString(filePath);
	    // updateMp3FileProcess sends only the path, and its boolean result also defaults to false.
	    byte[] byteArr = Core.callNative(245,helper.toByteArray());
        boolean result = false;
	    if(byteArr != null)
		{
		    ByteBuffer buffer = ByteBuffer.wrap(byteArr);
			UnPackHelper unpackHelper = new UnPackHelper(buffer);
		    result = unpackHelper.readBoolean();
		}
	    return result;
      }
	  
	  //销毁正在解析的文件
      public static void destroyMp3FileToPcm()
	  {  
		// No payload; opcode 246 is sent with null.
		Core.callNative(246,null);
      }
	  
	  //文件时长(毫秒)
      public static long getFileLengthMS()
	  {  
	    byte[] byteArr = Core.callNative(247,null);
        long result = 0L;
	    if(byteArr != null)
		{
		    ByteBuffer buffer = ByteBuffer.wrap(byteArr);
			UnPackHelper unpackHelper = new UnPackHelper(buffer);
		    // The length in milliseconds is read as an unsigned int into a long. For example, a
		    // reply of 180000 is 180000 ms, three minutes.
		    result = unpackHelper.readUnsignedInt();
		}
	   return result;
      }
	  
	  /********************des3 *********************/
      
	  //返回经过des3解码数据
    	public static String des3Decode(String des3String)
		{  
		PackHelper helper = new PackHelper();
		helper.writeString(des3String);
		// Returns null when Core gives no reply, so a null result does not tell a failed decode
		// from a missing answer.
		byte[] byteArr = Core.callNative(248,helper.toByteArray());
		String result = null;
		if(byteArr != null)
		  {
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readString();
		  }
		 return result;
		}
  	  
	  //返回经过des3加密数据
    	public static String des3Encode(String originString)
		{  
		PackHelper helper = new PackHelper();
		helper.writeString(originString);
		// des3Encode (opcode 249) and makefriendsDes3Encode (opcode 250) share the one-string-in,
		// one-string-out layout; only the opcode selects between them.
		byte[] byteArr = Core.callNative(249,helper.toByteArray());
		String result = null;
		if(byteArr != null)
		 {
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readString();
		  }
		 return result;
		}
  	  
	//交友des3加密
  	public static String makefriendsDes3Encode(String originString)
	{  
		PackHelper helper = new PackHelper();
		helper.writeString(originString);
		byte[] byteArr = Core.callNative(250,helper.toByteArray());
		String result = null;
		if(byteArr != null)
		{
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readString();
		}
	   return result;
	}
	 
	 
	/********************sdk初始化*********************/
	
	public static void afterSdkInit(String libPath)
	{  
	    PackHelper helper = new PackHelper();
		helper.writeString(libPath);
	    // libPath goes as one string under opcode 251.
	    Core.callNative(251,helper.toByteArray());
	}
	
	public static String getWritablePath()
	{  
        // Returns the path as one string, or null on no reply.
        byte[] byteArr = Core.callNative(252,null);
	    String result = null;
	   if(byteArr != null)
	    {
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readString();
		}
		return result;
	}
	
	public static void reportLogin(long loginType)
	{  
        PackHelper helper = new PackHelper();
		// loginType is narrowed from long to int before sending.
		helper.writeInt((int)loginType);
	    Core.callNative(253,helper.toByteArray());
	}
	
	public static void reportStatisticsEvent(long uid,String s)
	{  
	    PackHelper helper = new PackHelper();
		// uid narrowed to int, then the event string.
		helper.writeInt((int)uid);
		helper.writeString(s);
	    Core.callNative(254,helper.toByteArray());
	}
	
	public static void reportStatisticsDetailEvent(long uid,String key,double value,String detail)
	{  
	    PackHelper helper = new PackHelper();
		helper.writeInt((int)uid);
		helper.writeString(key);
		// The layout is uid, key, value as a double, then detail. writeDouble sends the full
		// double, unlike the floats setLBSInfo uses for coordinates.
		helper.writeDouble(value);
		helper.writeString(detail);
	    Core.callNative(255,helper.toByteArray());
	}
	
	public static String getDisplayVersion()
	{  
	    // The version string is read as is, or null on no reply.
	    byte[] byteArr = Core.callNative(256,null);
	    String result = null;
	   if(byteArr != null)
	    {
		   ByteBuffer buffer = ByteBuffer.wrap(byteArr);
		   UnPackHelper unpackHelper = new UnPackHelper(buffer);
		   result = unpackHelper.readString();
		}
	   return result;
	}
	
	//dataChangedDelegate回调
    public static void setDataChangedDelegate(NativeMapModelCallback.SetDataChangedDelegateCallback cb)
	{  
		// Core.addCallback returns an int id for cb, and that id is written as the first field.
		// Every callback-taking method from here to the end follows this order, so the id always
		// comes before the other arguments.
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// addCallback has to run before the payload is built, because its return value is part of
		// the payload.
		Core.callNative(257,helper.toByteArray());
    }

	public static void sendGetDatingIntentCfgReq(NativeMapModelCallback.SendGetDatingIntentCfgReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(258,helper.toByteArray());
    }
	
	public static void sendUserEnter(NativeMapModelCallback.SendUserEnterCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// sendGetDatingIntentCfgReq, sendUserEnter, sendUserLeave and the activity join and leave
		// calls pack only the callback id; opcodes 258 to 262 carry nothing else.
		Core.callNative(259,helper.toByteArray());
    }
	
	public static void sendUserLeave(NativeMapModelCallback.SendUserLeaveCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(260,helper.toByteArray());
    }
	
	public static void sendUserJoinActivity(NativeMapModelCallback.SendUserJoinActivityCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(261,helper.toByteArray());
    }
	
	public static void sendUserLeaveActivity(NativeMapModelCallback.SendUserLeaveActivityCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(262,helper.toByteArray());
    }
	
	public static void sendSelectLove(long uid,boolean isV,NativeMapModelCallback.SendSelectLoveCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt((int)uid);
		// After the id come the uid, narrowed to int, and then isV as a boolean.
		helper.writeBoolean(isV);
		Core.callNative(263,helper.toByteArray());
    }
	
	public static void sendPickupFreeProps(long sid,long pid,NativeMapModelCallback.SendPickupFreePropsCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt((int)sid);
		// sid and pid are both narrowed to int after the callback id.
		helper.writeInt((int)pid);
		Core.callNative(264,helper.toByteArray());
    }
	
	public static void sendUserLikeGuest(long guestCharacterId,Types.TRoler userRole,Types.TSex userGender,boolean isLike,NativeMapModelCallback.SendUserLikeGuestCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// guestCharacterId is narrowed to int, then role and gender go as enum ints, then the like
		// flag. A null role or gender throws NullPointerException after Core.addCallback has
		// already run, so no request goes out for that id.
		helper.writeInt((int)guestCharacterId);
		helper.writeInt(userRole.getValue());
		helper.writeInt(userGender.getValue());
		helper.writeBoolean(isLike);
		Core.callNative(265,helper.toByteArray());
    }
	
	public static void sendHeartBeat(NativeMapModelCallback.SendHeartBeatCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(266,helper.toByteArray());
    }
	
	public static void sendGetCandidateRequest(long sid,long ssid,Types.TSex sex,NativeMapModelCallback.SendGetCandidateRequestCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt((int)sid);
		helper.writeInt((int)ssid);
		// sid and ssid are narrowed, and sex goes last as its int value.
		helper.writeInt(sex.getValue());
		Core.callNative(267,helper.toByteArray());
    }
	
	public static void sendQueryUserCharacterReq(NativeMapModelCallback.SendQueryUserCharacterReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(268,helper.toByteArray());
    }
	
	public static void sendGetActivityReq(NativeMapModelCallback.SendGetActivityReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(269,helper.toByteArray());
    }
	
	public static void sendSayHi(long guestCharId,Types.TRoler userRole,Types.TSex userGender,NativeMapModelCallback.SendSayHiCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// Same field order as sendUserLikeGuest but without the like flag, under opcode 270.
		helper.writeInt((int)guestCharId);
		helper.writeInt(userRole.getValue());
		helper.writeInt(userGender.getValue());
		Core.callNative(270,helper.toByteArray());
    }
	
	public static void sendGetPersonInfoReq(long characterId,NativeMapModelCallback.SendGetPersonInfoReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// characterId is narrowed to int after the id.
		helper.writeInt((int)characterId);
		Core.callNative(271,helper.toByteArray());
    }
	
	public static void sendQueryMobileMaskReq(NativeMapModelCallback.SendQueryMobileMaskReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(272,helper.toByteArray());
    }
	
	public static void sendQueryLatestVisitorReq(NativeMapModelCallback.SendQueryLatestVisitorReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(273,helper.toByteArray());
    }
	
	public static void sendGetOnlineUserReq(Types.TSex role,long asid,long sid,NativeMapModelCallback.SendGetOnlineUserReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// The role parameter is a TSex, written as its int value before asid and sid.
		helper.writeInt(role.getValue());
		helper.writeInt((int)asid);
		helper.writeInt((int)sid);
		Core.callNative(274,helper.toByteArray());
    }
	
	public static void sendUpdatePersonInfoReq(boolean gender,int country,Types.SPersonInfo personInfo,NativeMapModelCallback.SendUpdatePersonInfoReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// gender as a boolean, country as an int, then personInfo as a packed object.
		helper.writeBoolean(gender);
		helper.writeInt(country);
		helper.writePackable(personInfo);
		Core.callNative(275,helper.toByteArray());
    }
	
	public static void sendUserAssistReq(long sid,NativeMapModelCallback.SendUserAssistReqCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// Only sid follows the callback id.
		helper.writeInt((int)sid);
		Core.callNative(276,helper.toByteArray());
    }
	
	public static void sendRefreshFakeName(NativeMapModelCallback.SendRefreshFakeNameCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(277,helper.toByteArray());
    }
	
	public static void onSayHiNotice(NativeMapModelCallback.OnSayHiNoticeCallback cb)
	{  
		// The on...Notice methods send only the callback id; opcodes 278 to 284 receive no other
		// argument.
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(278,helper.toByteArray());
    }
	
	public static void onUserLikeGuestNotice(NativeMapModelCallback.OnUserLikeGuestNoticeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(279,helper.toByteArray());
    }
	
	public static void onPropertiesNotice(NativeMapModelCallback.OnPropertiesNoticeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(280,helper.toByteArray());
    }
	
	public static void onRoleUpdate(NativeMapModelCallback.OnRoleUpdateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(281,helper.toByteArray());
    }
	
	public static void onCandidateListUpdateNotice(NativeMapModelCallback.OnCandidateListUpdateNoticeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(282,helper.toByteArray());
    }
	
	public static void onActivityInfoNotice(NativeMapModelCallback.OnActivityInfoNoticeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(283,helper.toByteArray());
    }
	
	public static void onKeyInfoNotice(NativeMapModelCallback.OnKeyInfoNoticeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(284,helper.toByteArray());
    }
	
	public static void updatePersonInfo(NativeMapModelCallback.UpdatePersonInfoCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// updatePersonInfo, sendBoxLogin and sendBoxAddMoney also pack only the callback id.
		Core.callNative(285,helper.toByteArray());
    }
	
	public static void sendBoxLogin(NativeMapModelCallback.SendBoxLoginCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(286,helper.toByteArray());
    }
	
	public static void sendBoxAddMoney(NativeMapModelCallback.SendBoxAddMoneyCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(287,helper.toByteArray());
    }
	
	public static void setTextMessageDelegate(NativeMapModelCallback.SetTextMessageDelegateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// The set...Delegate methods, opcodes 288 to 292 like setDataChangedDelegate's 257, pass
		// only a callback id.
		Core.callNative(288,helper.toByteArray());
    }
	
	public static void setChorusDelegate(NativeMapModelCallback.SetChorusDelegateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(289,helper.toByteArray());
    }
	
	public static void setGiftInfoDelegate(NativeMapModelCallback.SetGiftInfoDelegateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(290,helper.toByteArray());
    }
	
	public static void setMultiPropInfoDelegate(NativeMapModelCallback.SetMultiPropInfoDelegateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(291,helper.toByteArray());
    }
	
	public static void setUserListArrivedDelegate(NativeMapModelCallback.SetUserListArrivedDelegateCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		Core.callNative(292,helper.toByteArray());
    }
	
	public static void sendCharge(int userId,Types.TPaymentType paymentType,float amount,int count,long propId,String idFa,NativeMapModelCallback.SendChargeCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// After the id: userId, payment type int, amount as a float, count, propId narrowed to
		// int, then the idFa string. As a float, 6.0 is exact but 0.1 is rounded to the nearest
		// float.
		helper.writeInt(userId);
		helper.writeInt(paymentType.getValue());
		helper.writeFloat(amount);
		helper.writeInt(count);
		helper.writeInt((int)propId);
		helper.writeString(idFa);
		Core.callNative(293,helper.toByteArray());
    }
	
	public static void sendExchangeRedDiamond(int diamond,NativeMapModelCallback.SendExchangeRedDiamondCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// The diamond count is already an int and follows the id unchanged.
		helper.writeInt(diamond);
		Core.callNative(294,helper.toByteArray());
    }
	
	public static void queryMonthStatus(int type,NativeMapModelCallback.QueryMonthStatusCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// type follows the callback id as a plain int.
		helper.writeInt(type);
		Core.callNative(295,helper.toByteArray());
    }
	
	public static void sendConsumeAndUse(int usertype,String advertId,String idfaId,long guestId,long propId,int count,int curency,String comment,NativeMapModelCallback.SendConsumeAndUseCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// Eight values follow the id in this order: usertype, advertId, idfaId, guestId and propId
		// narrowed to int, count, curency, comment. sendConsumeAndUseMulti uses the same order but
		// puts a long collection in place of guestId and price in place of count.
		helper.writeInt(usertype);
		helper.writeString(advertId);
		helper.writeString(idfaId);
		helper.writeInt((int)guestId);
		helper.writeInt((int)propId);
		helper.writeInt(count);
		helper.writeInt(curency);
		helper.writeString(comment);
		Core.callNative(296,helper.toByteArray());
    }
	
	public static void sendConsumeAndUseMulti(int usertype,String advertId,String idfaId,List<Long> guestIdList,long propId,int price,int curency,String comment,NativeMapModelCallback.SendConsumeAndUseMultiCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt(usertype);
		helper.writeString(advertId);
		helper.writeString(idfaId);
		// The guest ids are written as one long collection, in the position where the single-guest
		// call writes its narrowed guestId.
		helper.writeLongCollection(guestIdList);
		helper.writeInt((int)propId);
		helper.writeInt(price);
		helper.writeInt(curency);
		helper.writeString(comment);
		Core.callNative(297,helper.toByteArray());
    }
	
	public static void queryRecvProps(int timeType,long nowTime,NativeMapModelCallback.QueryRecvPropsCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt(timeType);
		// nowTime is narrowed to int: 1700000000 is sent unchanged, while 3000000000L exceeds the
		// int range and goes as -1294967296.
		helper.writeInt((int)nowTime);
		Core.callNative(298,helper.toByteArray());
    }
	
	public static void querySendProps(int timeType,long nowTime,NativeMapModelCallback.QuerySendPropsCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt(timeType);
		// querySendProps uses the same layout as queryRecvProps, timeType then narrowed nowTime,
		// under opcode 299.
		helper.writeInt((int)nowTime);
		Core.callNative(299,helper.toByteArray());
    }
	
	public static void queryMyPropsInfo(int timeType,NativeMapModelCallback.QueryMyPropsInfoCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// Only timeType follows the id; no time value is sent.
		helper.writeInt(timeType);
		Core.callNative(300,helper.toByteArray());
    }
	
	public static void queryDiscountList(int propRortalTimeStamp,NativeMapModelCallback.QueryDiscountListCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		// The timestamp parameter is already an int and is sent without narrowing.
		helper.writeInt(propRortalTimeStamp);
		Core.callNative(301,helper.toByteArray());
    }
	
	public static void chargePurpleCrystal(Types.TPaymentType payMethod,Types.SPropDiscountInfo SPropDiscountInfo,NativeMapModelCallback.ChargePurpleCrystalCallback cb)
	{  
		int cbId = Core.addCallback(cb);
        PackHelper helper = new PackHelper();
	    helper.writeInt(cbId);
		helper.writeInt(payMethod.getValue());
		// The payment method's int value comes first, then the discount info packed as an object,
		// of the type getPropDiscountInfoList returns.
		helper.writePackable(SPropDiscountInfo);
		Core.callNative(302,helper.toByteArray());
    }
}
