package com.yy.udbauth;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the UDB auth SDK's events (missing piece): what the native auth library reports
 * back for a request, matched to it by context. parse reads the library's event as a UTF-8 JSON
 * object: "event" names the type (LoginEvent, SendSmsEvent ...), the other keys are the fields
 * below by name ("nextVerifies" an array of NextVerify objects). uiAction 0 means success.
 */
public class AuthEvent {

    public static AuthBaseEvent parse(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            String type = json.optString("event");
            AuthBaseEvent event;
            if ("LoginEvent".equals(type)) {
                LoginEvent login = new LoginEvent();
                login.user = json.optString("user", null);
                JSONArray verifies = json.optJSONArray("nextVerifies");
                for (int i = 0; verifies != null && i < verifies.length(); i++) {
                    JSONObject v = verifies.getJSONObject(i);
                    NextVerify next = new NextVerify();
                    next.strategy = v.optInt("strategy");
                    next.promptTitle = v.optString("promptTitle");
                    next.promptContent = v.optString("promptContent");
                    next.selectTitle = v.optString("selectTitle");
                    next.data = v.optString("data", null);
                    login.nextVerifies.add(next);
                }
                event = login;
            } else if ("CheckModPwdEvent".equals(type)) {
                CheckModPwdEvent check = new CheckModPwdEvent();
                check.isLoginMobile = json.optBoolean("isLoginMobile");
                check.mobileMask = json.optString("mobileMask");
                check.url = json.optString("url", null);
                event = check;
            } else if ("RefreshPicEvent".equals(type)) {
                RefreshPicEvent refresh = new RefreshPicEvent();
                refresh.pic = json.optString("pic", null);
                event = refresh;
            } else if ("RegisterEvent".equals(type)) {
                RegisterEvent register = new RegisterEvent();
                register.user = json.optString("user", null);
                event = register;
            } else if ("TimeoutEvent".equals(type)) {
                event = new TimeoutEvent();
            } else if ("SendSmsEvent".equals(type)) {
                event = new SendSmsEvent();
            } else if ("VerifySmsCodeEvent".equals(type)) {
                event = new VerifySmsCodeEvent();
            } else if ("SmsModPwdEvent".equals(type)) {
                SmsModPwdEvent modPwd = new SmsModPwdEvent();
                modPwd.user = json.optString("user", null);
                event = modPwd;
            } else if ("CheckRegisterEvent".equals(type)) {
                event = new CheckRegisterEvent();
            } else {
                event = new AuthBaseEvent();
            }
            event.uiAction = json.optInt("uiAction");
            event.context = json.optString("context", null);
            event.description = json.optString("description", null);
            return event;
        } catch (Exception e) {
            return null;
        }
    }

    public static class AuthBaseEvent implements Serializable {
        public int uiAction;
        public String context;
        public String description;
    }

    /** One more check the server asks for (AuthRequest.STRATEGY), with the texts to show. */
    public static class NextVerify implements Serializable {
        public int strategy;
        public String promptTitle;
        public String promptContent;
        public String selectTitle;
        /** the picture of a picture code, Base64 */
        public String data;
    }

    /** uiAction 2: the login needs one of nextVerifies; 3: the saved credit is no longer valid. */
    public static class LoginEvent extends AuthBaseEvent {
        public String user;
        public ArrayList<NextVerify> nextVerifies = new ArrayList<NextVerify>();
    }

    /** uiAction 6: the password is changed on the web page at url. */
    public static class CheckModPwdEvent extends AuthBaseEvent {
        public boolean isLoginMobile;
        public String mobileMask;
        public String url;
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        public String pic;
    }

    public static class RegisterEvent extends AuthBaseEvent {
        public String user;
    }

    public static class TimeoutEvent extends AuthBaseEvent {
    }

    public static class SendSmsEvent extends AuthBaseEvent {
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
        public String user;
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
    }
}
