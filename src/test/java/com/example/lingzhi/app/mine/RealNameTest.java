/*
 * Walks through real-name certification: submitting the form with two uploaded ID pictures, the
 * pending and passed screens, refusals of bad input, and the security hubs. openAttestation starts
 * from an uncertified user and waits for the form's upload credentials. pick clicks one ID side,
 * chooses the album in the popup and waits for that ImageView's drawable to change. The
 * certificate state is moved by editing or inserting certificate rows in the store directly.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.AccountSafetyActivity;
import com.example.lingzhi.app.module.my.activity.AutonymAttestationActivity;
import com.example.lingzhi.app.module.my.activity.SafetyAttestationActivity;
import com.example.lingzhi.app.module.my.activity.SafetyAttestationOkActivity;
import com.example.lingzhi.app.module.my.activity.ShiMingXianshiActivity;
import com.example.lingzhi.app.module.my.activity.ZongXyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends MineTestBase {

    /**
     * The form accepts this number; the refusal test uses the same number with a different last
     * character.
     */
    private static final String ID_NO = "11010519491231002X";

    private Activity openAttestation(HomeActivity home) {
        Activity info = openInformation(home);
        // A fresh sign-in has no certificate, so the row must read 未认证.
        assertEquals("未认证", ((TextView) info.findViewById(R.id.text_renzheng)).getText().toString());
        click(info, R.id.anquanrenzheng);
        Activity form = follow(info);
        assertTrue(form instanceof AutonymAttestationActivity);
        waitForField(form, "accessKeyId");
        return form;
    }

    /** Picks a picture for one ID side and waits until the uploaded picture is being shown. */
    private void pick(Activity form, int side, int image) {
        final ImageView view = form.findViewById(image);
        // The old drawable is kept so that the swap can be detected by reference.
        final Drawable before = view.getDrawable();
        click(form, side);
        clickInPopup(R.id.xiangce);
        waitUntil(() -> view.getDrawable() != before);
    }

    @Test
    public void realNameIsSubmittedReviewedAndShownMasked() throws Exception {
        JsonObject user = signIn();
        HomeActivity home = openMine();
        final Activity form = openAttestation(home);
        File png = pickable("pick.png")[0];
        pick(form, R.id.shangchuanzhengmian, R.id.shangchuanzhengmianimage);
        pick(form, R.id.shangchuanguohui, R.id.guohui_imageview);
        type(form, R.id.yanzhengname, "张三丰");
        type(form, R.id.renzhengshenfenzheng, ID_NO);
        click(form, R.id.autonym_xiayibu);
        waitUntil(() -> form.isFinishing());

        JsonObject cert = server.store().find("certificates", "userId", user.get("id").getAsLong());
        assertEquals("张三丰", cert.get("name").getAsString());
        assertEquals(ID_NO, cert.get("cardNo").getAsString());
        // Submitting leaves the certificate in CHECKING, and both stored pictures must match the
        // picked file byte for byte.
        assertEquals("CHECKING", cert.get("status").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), fetch(cert.get("frontIdCard").getAsString())));
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), fetch(cert.get("behindIdCard").getAsString())));

        // Opening the information page again reads the certificate state afresh.
        Activity info = openInformation(home);
        assertEquals("审核中", ((TextView) info.findViewById(R.id.text_renzheng)).getText().toString());
        click(info, R.id.anquanrenzheng);
        Activity pending = follow(info);
        assertTrue(pending instanceof ShiMingXianshiActivity);
        assertTrue(texts(pending).contains("实名认证审核中"));

        cert.addProperty("status", "CHECKED"); // the review passes
        info = openInformation(home);
        click(info, R.id.anquanrenzheng);
        final Activity done = follow(info);
        assertTrue(done instanceof SafetyAttestationOkActivity);
        final TextView name = done.findViewById(R.id.yanzhengname);
        // Waits for the masked name. *三丰 hides the first character, and the 18-character number
        // keeps its first six and last four characters with eight asterisks between them.
        waitUntil(() -> name.getText().toString().startsWith("*"));
        assertEquals("*三丰", name.getText().toString());
        assertEquals("110105********002X", ((TextView) done.findViewById(R.id.renzhengshenfenzheng)).getText().toString());
    }

    @Test
    public void anInvalidIdNumberOrAMissingPhotoIsRefused() {
        JsonObject user = signIn();
        Activity form = openAttestation(openMine());
        type(form, R.id.yanzhengname, "张三丰");
        type(form, R.id.renzhengshenfenzheng, "110105194912310021");
        click(form, R.id.autonym_xiayibu);
        // The number is checked before the photos: this form has no photos yet, and the number's
        // message comes first.
        assertEquals("请输入合理的身份证号", toast());
        type(form, R.id.renzhengshenfenzheng, ID_NO);
        click(form, R.id.autonym_xiayibu);
        assertEquals("请上传正面人像面", toast());
        idle();
        assertFalse(form.isFinishing());
        // Neither refusal creates a certificate row.
        assertNull(server.store().find("certificates", "userId", user.get("id").getAsLong()));
    }

    @Test
    public void theSecurityHubsFollowTheCertificateState() {
        JsonObject user = signIn();
        // Nothing in the app starts these two screens; they take no extras.
        Activity account = start(AccountSafetyActivity.class);
        click(account, R.id.renzhengtiaozhuan);
        // startedScreen only reads the recorded start, so no activity is followed here.
        assertEquals("AutonymAttestationActivity", startedScreen(account));

        final Activity hub = start(SafetyAttestationActivity.class);
        // The hub's clicks are tested only after isSecurityCertificate is filled.
        waitForField(hub, "isSecurityCertificate");
        click(hub, R.id.shimingrenzheng);
        assertEquals("AutonymAttestationActivity", startedScreen(hub));
        click(hub, R.id.renzhengshuomingte);
        final Activity explanation = follow(hub);
        assertTrue(explanation instanceof ZongXyActivity);
        assertTrue(texts(explanation).contains("认证说明"));
        waitUntil(() -> shadowOf((WebView) explanation.findViewById(R.id.webview_fuwu)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) explanation.findViewById(R.id.webview_fuwu)).getLastLoadDataWithBaseURL().data.contains("实名认证说明"));

        JsonObject cert = new JsonObject();
        cert.addProperty("userId", user.get("id").getAsLong());
        cert.addProperty("name", "张三丰");
        cert.addProperty("cardNo", ID_NO);
        cert.addProperty("status", "CHECKED");
        // With a passed certificate in the store, the hub's button must lead to setting the
        // security password instead.
        server.store().insert("certificates", cert);
        final Activity checked = start(SafetyAttestationActivity.class);
        final TextView button = checked.findViewById(R.id.button_kaishirenzheng);
        waitUntil(() -> "设置安全密码".equals(button.getText().toString()));
        click(checked, R.id.button_kaishirenzheng);
        assertEquals("ImportpasswordActivity", startedScreen(checked));
    }
}
