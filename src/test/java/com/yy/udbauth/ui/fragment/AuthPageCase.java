package com.yy.udbauth.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.activity.UdbAuthActivity;
import com.yy.udbauth.ui.tools.OpreateType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests of the auth screen's pages share: the page of the given type, opened as AuthUI
 * starts it, with what its callback hands back (an event, "cancel" or "failure").
 */
abstract class AuthPageCase {
    private final OpreateType type;
    final List<Object> results = new ArrayList<Object>();
    private ActivityController<UdbAuthActivity> controller;
    UdbAuthActivity screen;

    AuthPageCase(OpreateType type) {
        this.type = type;
    }

    @Before
    public void openPage() {
        ShadowAuthJNI.getRequests().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthUI.getInstance().start(host, type, new AuthCallbackProxy.AuthCallback() {
            @Override
            public void onResult(OpreateType type, AuthEvent.AuthBaseEvent event) {
                results.add(event);
            }

            @Override
            public void onCancel(OpreateType type) {
                results.add("cancel");
            }

            @Override
            public void onFailure(OpreateType type) {
                results.add("failure");
            }
        });
        controller = Robolectric.buildActivity(UdbAuthActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    @After
    public void closePage() {
        controller.destroy();
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    JSONObject lastRequest() throws Exception {
        List<byte[]> sent = ShadowAuthJNI.getRequests();
        return new JSONObject(new String(sent.get(sent.size() - 1)));
    }
}
