/*
 * Covers changing the bound phone and the WeChat binding screens reached from the personal
 * information page. Each test signs in with a fresh number from newPhone, so the user record it
 * changes is its own. SMS codes are read back from the server's smsCodes records once sending has
 * created them. Success is judged by the user object signIn returned and by the phoneNumber kept
 * in SspPrefUtils.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.VerifyIdentityActivity;
import com.example.lingzhi.app.module.my.activity.WxBindingActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.wxapi.WXBindCellPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingTest extends MineTestBase {

    /** From the information page's phone row to the identity check by SMS. */
    private Activity verifyIdentity(String phone) {
        Activity info = openInformation(openMine());
        // The first three and last four digits stay visible. For 13912345678 the row reads
        // 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) info.findViewById(R.id.text_binding_sj)).getText().toString());
        click(info, R.id.binding_sj);
        // replace is the popup entry that leads on to the identity check.
        clickInPopup(R.id.replace);
        Activity verify = follow(info);
        assertTrue(verify instanceof VerifyIdentityActivity);
        click(verify, R.id.countDown_verify);
        // Waits for the code record so that smsCode can read the code from the store.
        waitUntil(() -> server.store().find("smsCodes", "phoneNumber", phone) != null);
        return verify;
    }

    @Test
    public void theBoundPhoneIsChangedAfterAnSmsCheckOfTheOldOne() {
        String phone = newPhone();
        final JsonObject user = signIn(phone);
        final Activity verify = verifyIdentity(phone);
        type(verify, R.id.editText_login_verification_code, smsCode(phone));
        // With the right code this button finishes the page, which then opens the phone binding
        // screen.
        click(verify, R.id.textView_login_with_wechat_btn);
        waitUntil(() -> verify.isFinishing());
        Activity bind = follow(verify);
        assertTrue(bind instanceof BindCellPhoneActivity);

        // A second fresh number, so no other user already has it.
        final String newPhone = newPhone();
        type(bind, R.id.editText_bind_with_phone_num_input, newPhone);
        click(bind, R.id.countDown_verify);
        waitUntil(() -> server.store().find("smsCodes", "phoneNumber", newPhone) != null);
        type(bind, R.id.editText_bind_verification_code, smsCode(newPhone));
        click(bind, R.id.textView_bind_with_wechat_btn);
        waitUntil(() -> bind.isFinishing());
        // The user object signIn returned and the preferences both end up holding the new number.
        assertEquals(newPhone, user.get("phoneNumber").getAsString());
        assertEquals(newPhone, SspPrefUtils.getString("phoneNumber", ""));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String phone = newPhone();
        signIn(phone);
        Activity verify = verifyIdentity(phone);
        String code = smsCode(phone);
        // The typed code always differs from the real one: 111111, or 222222 when the real code is
        // 111111.
        type(verify, R.id.editText_login_verification_code, code.equals("111111") ? "222222" : "111111");
        click(verify, R.id.textView_login_with_wechat_btn);
        waitUntil(() -> texts(verify).contains("请输入正确的验证码"));
        assertFalse(verify.isFinishing());
        // Refused means the page stays open and has started nothing.
        assertNull(started(verify));
    }

    @Test
    public void weChatIsUnavailableAndAWeChatAccountBindsAPhone() {
        String phone = newPhone();
        final JsonObject user = signIn(phone);
        Activity info = openInformation(openMine());
        click(info, R.id.binding_wx);
        clickInPopup(R.id.replace);
        Activity wx = follow(info);
        assertTrue(wx instanceof WxBindingActivity);
        click(wx, R.id.log_weixin);
        // Robolectric has no WeChat client installed, so the login button only shows this toast
        // and the screen stays.
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(wx.isFinishing());

        // A WeChat sign-in whose account has no phone yet: WXEntryActivity keeps its token and
        // opens the binding screen.
        user.addProperty("phoneNumber", "");
        // The record and the preferences are both emptied, so the binding below is seen to fill
        // them again.
        SspPrefUtils.setString("phoneNumber", "");
        final Activity bind = start(WXBindCellPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXBindCellPhoneActivity.class));
        // The number that was just emptied is bound again through the SMS code, and both places
        // get it back.
        type(bind, R.id.editText_bind_with_phone_num_input, phone);
        click(bind, R.id.countDown_verify);
        waitUntil(() -> server.store().find("smsCodes", "phoneNumber", phone) != null);
        type(bind, R.id.editText_bind_verification_code, smsCode(phone));
        click(bind, R.id.textView_bind_with_wechat_btn);
        waitUntil(() -> bind.isFinishing());
        assertEquals(phone, user.get("phoneNumber").getAsString());
        assertEquals(phone, SspPrefUtils.getString("phoneNumber", ""));
    }

    /** "Not now" in the WeChat binding popup, without the phone-state permission: the screen answers and closes. */
    @Test
    public void notBindingWeChatNowClosesTheScreen() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Set before any screen runs, so the binding screen finds the permission refused when it
        // checks.
        shadowOf(phone).setReadPhoneStatePermission(false); // the user refused it
        signIn(newPhone());
        Activity info = openInformation(openMine());
        click(info, R.id.binding_wx);
        clickInPopup(R.id.replace);
        final Activity wx = follow(info);
        assertTrue(wx instanceof WxBindingActivity);
        // The not-now button opens a popup. Its quxiao entry must close the screen even though the
        // permission was refused.
        click(wx, R.id.Temporarily_unbound);
        clickInPopup(R.id.quxiao);
        waitUntil(() -> wx.isFinishing());
    }
}
