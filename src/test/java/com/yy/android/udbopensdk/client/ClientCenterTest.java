/*
 * Checks that ClientCenter asks only installed apps signed like this one for their logged-in
 * accounts. Each fake app is installed in Robolectric's package manager, and a bind with its
 * "<package>.udb.service" intent reaches a Messenger. That Messenger records the package on any
 * message, and the recorded list is compared with the expected one.
 */
package com.yy.android.udbopensdk.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.entity.TransferAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientCenterTest {

    /**
     * Filled on the main looper by the fake services' handlers, in the order their messages are
     * handled.
     */
    private final List<String> asked = new ArrayList<String>();

    /** An installed app signed with the given signature, whose account service records each ask. */
    private void install(Application app, final String packageName, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The handler sits on the main looper, so a message is recorded only when the test idles
        // that looper.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                asked.add(packageName);
            }
        });
        // A bindService call whose intent equals this one (that action, pinned to that package) is
        // given this Messenger's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(packageName + ".udb.service").setPackage(packageName),
                new ComponentName(packageName, packageName + ".MessengerService"), service.getBinder());
    }

    @Test
    public void theLoggedInAccountsAreAskedOnlyOfAppsSignedLikeThisOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives this app the signature 0a0b0c, so "com.example.sibling" matches below and
        // "com.example.other" (0d0e0f) does not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        install(app, "com.example.sibling", "0a0b0c");
        install(app, "com.example.other", "0d0e0f");

        ClientCenter clientCenter = new ClientCenter(app);
        // Runs work posted during construction before the accounts are requested.
        shadowOf(Looper.getMainLooper()).idle();
        // The callbacks stay empty because the test checks who was asked, not what came back.
        clientCenter.getAccount(new ITransferAccountBack() {
            @Override
            public void onSuc(List<TransferAccount> accounts) {
            }

            @Override
            public void onFail(int failCode) {
            }
        });
        // Delivers the messages sent to the bound services, filling asked.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry is expected: the sibling is asked, and the differently signed app is
        // not.
        List<String> expected = new ArrayList<String>();
        expected.add("com.example.sibling");
        assertEquals(expected, asked);
    }
}
