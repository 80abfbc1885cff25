/*
 * Sets, changes and resets the six-digit security password, checking the securityPassword property
 * of the signed-in user's record. digits appends characters to the screen's item_edittext and then
 * idles. newPassword drives the two-step new-password pair. passwordRow reaches whatever screen
 * the information page's password row opens: ImportpasswordActivity before a password is set,
 * SelectAmendPwdActivity after. The tests cover pasting too many digits, the six-box view, both
 * forgotten-password routes, and refusals.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.widget.EditText;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.ForgetPwdActivity;
import com.example.lingzhi.app.module.my.activity.IdentityYanActivity;
import com.example.lingzhi.app.module.my.activity.ImportpasswordActivity;
import com.example.lingzhi.app.module.my.activity.NewpwdoneActivity;
import com.example.lingzhi.app.module.my.activity.NewpwdtwoActivity;
import com.example.lingzhi.app.module.my.activity.PhoneVerifyActivity;
import com.example.lingzhi.app.module.my.activity.PrimitivePwdActivity;
import com.example.lingzhi.app.module.my.activity.SafetyPwdActivity;
import com.example.lingzhi.app.module.my.activity.SecondpwdActivity;
import com.example.lingzhi.app.module.my.activity.SelectAmendPwdActivity;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SecurityPasswordTest extends MineTestBase {

    /** Types digits on the screen's six-digit keypad field. */
    private static void digits(Activity screen, String digits) {
        EditText field = screen.findViewById(R.id.item_edittext);
        // Each digit is appended on its own, so the field's listeners see one change per
        // character.
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
        idle();
    }

    /** Enters the new password twice (NewpwdoneActivity, NewpwdtwoActivity) and waits for the server. */
    private static void newPassword(Activity one, String password) {
        assertTrue(one instanceof NewpwdoneActivity);
        digits(one, password);
        // The second screen is followed without a confirm click, because typing six digits on the
        // first is expected to start it.
        final Activity two = follow(one);
        assertTrue(two instanceof NewpwdtwoActivity);
        digits(two, password);
        waitUntil(() -> two.isFinishing());
    }

    private static String password(JsonObject user) {
        // The mismatch test expects an empty string here while no password has been set.
        return user.get("securityPassword").getAsString();
    }

    /** The password entry of the information page, once its state is known. */
    private static Activity passwordRow(HomeActivity home) {
        Activity info = openInformation(home);
        click(info, R.id.anquanmima);
        return follow(info);
    }

    @Test
    public void thePasswordIsSetThenChangedWithTheOriginalOne() {
        JsonObject user = signIn();
        HomeActivity home = openMine();
        Activity first = passwordRow(home);
        assertTrue(first instanceof ImportpasswordActivity);
        // With no password yet, the row leads to ImportpasswordActivity.
        digits(first, "135790");
        final Activity second = follow(first);
        assertTrue(second instanceof SecondpwdActivity);
        digits(second, "135790");
        waitUntil(() -> second.isFinishing());
        assertEquals("135790", password(user));

        // Now that a password exists, the same row opens the select screen instead.
        Activity select = passwordRow(home);
        assertTrue(select instanceof SelectAmendPwdActivity);
        click(select, R.id.yuanshipwd);
        final Activity original = follow(select);
        assertTrue(original instanceof PrimitivePwdActivity);
        digits(original, "135790");
        waitUntil(() -> original.isFinishing());
        // Confirming the original password opens the new-password pair.
        newPassword(follow(original), "246800");
        assertEquals("246800", password(user));
    }

    @Test
    public void aPastedPasswordFillsTheSixDigits() {
        JsonObject user = signIn();
        Activity first = passwordRow(openMine());
        // Typing 2 digits and then pasting 5 gives 7; only the first six, 135790, are expected to
        // be kept.
        digits(first, "13");
        ((EditText) first.findViewById(R.id.item_edittext)).append("57902"); // pasted, one digit too many
        idle();
        final Activity second = follow(first);
        assertTrue(second instanceof SecondpwdActivity);
        // Typing 3 digits and then pasting 4 gives 7 again, and the confirmation must still match
        // 135790.
        digits(second, "135");
        ((EditText) second.findViewById(R.id.item_edittext)).append("7902"); // pasted, one digit too many
        idle();
        waitUntil(() -> second.isFinishing());
        assertEquals("135790", password(user));
    }

    @Test
    public void theSixBoxEntrySetsThePasswordItWasGiven() {
        JsonObject user = signIn();
        Activity first = start(SafetyPwdActivity.class);
        SecurityCodeView code = first.findViewById(R.id.safetypwd);
        // For each digit, every EditText inside the six-box view is set to it; the view is
        // expected to collect 135790 from this.
        for (char c : "135790".toCharArray()) {
            for (int i = 0; i < code.getChildCount(); i++) {
                if (code.getChildAt(i) instanceof EditText) {
                    ((EditText) code.getChildAt(i)).setText(String.valueOf(c));
                }
            }
        }
        idle();
        final Activity second = follow(first);
        assertTrue(second instanceof SecondpwdActivity);
        digits(second, "135790");
        waitUntil(() -> second.isFinishing());
        assertEquals("135790", password(user));
    }

    @Test
    public void aForgottenPasswordIsResetByPhoneOrByIdentity() {
        String phone = newPhone();
        JsonObject user = signIn(phone);
        // An existing password is set directly in the store, so the reset has one to replace.
        user.addProperty("securityPassword", "111111");
        // As the bank-card and transfer screens open it.
        Activity forget = start(ForgetPwdActivity.class);
        click(forget, R.id.phone_yan);
        final Activity verify = follow(forget);
        assertTrue(verify instanceof PhoneVerifyActivity);
        click(verify, R.id.fasongyanzhengma);
        // The SMS code is read back from the store once the server has written it.
        waitUntil(() -> server.store().find("smsCodes", "phoneNumber", phone) != null);
        type(verify, R.id.shuruyanzhengma, smsCode(phone));
        click(verify, R.id.yanzheng);
        waitUntil(() -> verify.isFinishing());
        newPassword(follow(verify), "222222");
        assertEquals("222222", password(user));

        JsonObject cert = new JsonObject();
        cert.addProperty("userId", user.get("id").getAsLong());
        cert.addProperty("name", "张三丰");
        cert.addProperty("cardNo", "11010519491231002X");
        cert.addProperty("status", "CHECKED");
        // A passed certificate matching the name and number typed below lets identity verification
        // through.
        server.store().insert("certificates", cert);
        // The forgotten-password screen is still open and is reused for the second route.
        click(forget, R.id.shen_yan);
        Activity identity = follow(forget);
        assertTrue(identity instanceof IdentityYanActivity);
        type(identity, R.id.shuruxingming, "张三丰");
        type(identity, R.id.shuruzhengjianhao, "11010519491231002X");
        click(identity, R.id.shenfen_yan);
        newPassword(follow(identity), "333333");
        assertEquals("333333", password(user));
    }

    @Test
    public void mismatchedEntriesAndAWrongOriginalAreRefused() {
        JsonObject user = signIn();
        HomeActivity home = openMine();
        Activity first = passwordRow(home);
        digits(first, "135790");
        Activity second = follow(first);
        digits(second, "135791");
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(second.isFinishing());
        // A mismatch leaves the password unset, which reads as an empty string.
        assertEquals("", password(user));

        // The original password is set directly in the store before trying the change route.
        user.addProperty("securityPassword", "135790");
        Activity select = passwordRow(home);
        click(select, R.id.yuanshipwd);
        final Activity original = follow(select);
        digits(original, "000000");
        waitUntil(() -> "安全密码错误".equals(toast()));
        assertFalse(original.isFinishing());
        // A wrong original password starts no further screen.
        assertNull(started(original));

        // The select screen stays open, so its row is clicked again for a second try.
        click(select, R.id.yuanshipwd);
        final Activity again = follow(select);
        digits(again, "135790");
        waitUntil(() -> again.isFinishing());
        Activity one = follow(again);
        digits(one, "246800");
        Activity two = follow(one);
        digits(two, "246801");
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(two.isFinishing());
        // The mismatch on the new pair keeps the original password.
        assertEquals("135790", password(user));
    }
}
