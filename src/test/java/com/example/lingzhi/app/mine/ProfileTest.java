/*
 * Changes the nickname and the avatar through the personal information page. Each change is
 * checked on both the user record the server holds and the values kept in SspPrefUtils. A blank
 * nickname must change neither.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.NicknameActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends MineTestBase {

    @Test
    public void nicknameAndAvatarAreChangedOnTheServer() throws Exception {
        final JsonObject user = signIn();
        Activity info = openInformation(openMine());

        click(info, R.id.nicheng_information);
        final Activity nickname = follow(info);
        assertTrue(nickname instanceof NicknameActivity);
        type(nickname, R.id.nickname_edittext, "新的昵称");
        click(nickname, R.id.nickname_baocun);
        waitUntil(() -> nickname.isFinishing());
        // The object signIn returned is read again after saving and must already carry the new
        // nickname.
        assertEquals("新的昵称", user.get("nickName").getAsString());
        assertEquals("新的昵称", SspPrefUtils.getString("NICKNAME", ""));

        File png = pickable("pick.png")[0];
        click(info, R.id.touxiang_shangchuan);
        // The album option in the popup chooses the pickable file.
        clickInPopup(R.id.xiangce);
        // Waits until headUrl contains /other/, then compares the bytes served at that address
        // with the picked file.
        waitUntil(() -> user.get("headUrl").getAsString().contains("/other/"));
        String headUrl = user.get("headUrl").getAsString();
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), fetch(headUrl)));
        // The HEAD_PORTRAIT preference can change after the server record does, so it is awaited
        // separately.
        waitUntil(() -> headUrl.equals(SspPrefUtils.getString("HEAD_PORTRAIT", "")));
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        JsonObject user = signIn();
        String before = user.get("nickName").getAsString();
        Activity info = openInformation(openMine());
        click(info, R.id.nicheng_information);
        Activity nickname = follow(info);
        // A nickname of only spaces counts as empty.
        type(nickname, R.id.nickname_edittext, "   ");
        click(nickname, R.id.nickname_baocun);
        // idle runs the pending work, so a request sent by the click would already be handled
        // before the checks.
        idle();
        assertFalse(nickname.isFinishing());
        assertEquals(before, user.get("nickName").getAsString());
        assertEquals(before, SspPrefUtils.getString("NICKNAME", ""));
    }
}
