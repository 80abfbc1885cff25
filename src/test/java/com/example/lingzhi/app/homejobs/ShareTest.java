/*
 * Walks the album share popup through each of its actions: two app targets that report by toast
 * that their app is missing, copying the link, the system chooser, and the poster screen. The
 * copied link is then the reference for the other checks. The chooser's text must contain it, and
 * the poster screen must receive it in its "uil" extra.
 */
package com.example.lingzhi.app.homejobs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends HomeJobsBase {

    @Test
    public void albumShareSheetReportsMissingAppsCopiesLinkAndDrawsPoster() {
        JsonObject me = signIn("13900000901");
        HomeActivity home = home();
        final HomeAlbumDetailsActivity details = album(home, "情绪的力量：21讲走出焦虑");
        waitForText(details, "第4讲 案例");

        // The popup closes after each action, so the share button is tapped again before every
        // choice.
        details.findViewById(R.id.album_details_2_fenxiang).performClick();
        popup().findViewById(R.id.weixin).performClick();
        assertEquals("你的微信没有安装哦", toast());
        details.findViewById(R.id.album_details_2_fenxiang).performClick();
        popup().findViewById(R.id.weibo).performClick();
        assertEquals("你的微博没有安装哦", toast());

        details.findViewById(R.id.album_details_2_fenxiang).performClick();
        popup().findViewById(R.id.fuzhilianjie).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link carries album 101, the user's id, and the H5_DETAILS redirect.
        assertEquals("https://www.app.example/album?albumId=101&userId=" + me.get("id").getAsString() + "&redirect=H5_DETAILS", link);

        details.findViewById(R.id.album_details_2_fenxiang).performClick();
        popup().findViewById(R.id.gengduo).performClick();
        // Lets the posted start run before the queued intent is read.
        idle();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent itself is wrapped inside the chooser under EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        details.findViewById(R.id.album_details_2_fenxiang).performClick();
        popup().findViewById(R.id.shengchenghaibao).performClick();
        final Createposter poster = (Createposter) follow(details);
        assertEquals(link, poster.getIntent().getStringExtra("uil"));
        final ImageView qr = poster.findViewById(R.id.beijingtu);
        // The code image is set asynchronously, so the test waits until a bitmap is in place
        // before measuring its 300-pixel width.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        // The poster screen opens its own share popup.
        assertTrue(popup().findViewById(R.id.weixin).isShown());
    }
}
