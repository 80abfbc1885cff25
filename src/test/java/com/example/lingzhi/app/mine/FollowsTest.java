/*
 * Covers following a lecturer and the teacher's view of fans, against the test server's store.
 * follows scans one user's concerns rows for a teacher user id. toggleFollow clicks the lecturer
 * page's button and waits until that scan flips. Other tests set up a fan with direct posts, then
 * sign in as a teacher account to see that fan and the albums the fan keeps, and check the
 * browse-count format on a fan's page. The last test decodes the business card's QR code and saves
 * it. Album 101's browse count and the fan's favorites are restored in a finally block.
 */
package com.example.lingzhi.app.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.BusinessCardActivity;
import com.example.lingzhi.app.module.my.activity.FansActivity;
import com.example.lingzhi.app.module.my.activity.FansListActivity;
import com.example.lingzhi.app.module.my.activity.FansSetActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.MyFollowActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowsTest extends MineTestBase {

    /**
     * True as soon as any concerns row of this user names the given teacher user id; a user with
     * no rows gives false.
     */
    private static boolean follows(JsonObject user, long teacherUserId) {
        for (JsonObject c : server.store().where("concerns", "userId", user.get("id").getAsLong())) {
            if (c.get("teacherUserId").getAsLong() == teacherUserId) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the lecturer page's follow button once its state has arrived, and waits for the server. */
    private static void toggleFollow(Activity lecturer, String before, JsonObject user, boolean after) {
        final TextView button = lecturer.findViewById(R.id.lecturer_details_guanzu);
        final TextView name = lecturer.findViewById(R.id.lecturer_details_name);
        // The expected label is compared only after the lecturer's name has shown, because before
        // that the button text has not been set from the server reply.
        waitUntil(() -> "陈思远".equals(name.getText().toString()));
        assertEquals(before, button.getText().toString());
        click(lecturer, R.id.lecturer_details_guanzu);
        // Teacher user id 1 matches the id extra "1" that every caller's lecturer page was opened
        // with.
        waitUntil(() -> follows(user, 1) == after);
    }

    @Test
    public void aLecturerIsFollowedListedAndUnfollowed() {
        JsonObject user = signIn();
        HomeActivity home = openMine();
        // As the lecturer lists (home, album pages) open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LecturerDetailsActivity.class)
                .putExtra("id", "1").putExtra("name", "陈思远");
        // Nothing is followed yet, so the button must read 关注, and the click must create a
        // concerns row.
        toggleFollow(start(LecturerDetailsActivity.class, intent), "关注", user, true);

        click(home, R.id.my_layout_conts);
        Activity follows = follow(home);
        assertTrue(follows instanceof MyFollowActivity);
        final RecyclerView list = follows.findViewById(R.id.my_follow_recyc);
        // After the first toggle, exactly one followed lecturer is listed.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(follows).contains("陈思远"));
        list.getChildAt(0).performClick();
        Activity lecturer = follow(follows);
        assertTrue(lecturer instanceof LecturerDetailsActivity);
        // Coming back from the list, the button reads 已关注, and the click must remove the concerns
        // row again.
        toggleFollow(lecturer, "已关注", user, false);
    }

    @Test
    public void aTeacherSeesAFanAndTheAlbumsTheFanKeeps() {
        JsonObject fan = signIn();
        String token = fan.get("token").getAsString();
        // As the fan, and using the fan's token: follow user 1, then keep albums 101 and 103, so
        // the teacher has something to see.
        post("/app-server/concern/concernOrCancel", "{\"status\":\"Y\",\"userId\":\"1\"}", token);
        post("/app-server/favorite/addOrCancelFavorite", "{\"status\":\"Y\",\"type\":\"ALBUM\",\"typeId\":\"101\"}", token);
        post("/app-server/favorite/addOrCancelFavorite", "{\"status\":\"Y\",\"type\":\"ALBUM\",\"typeId\":\"103\"}", token);
        String fanName = fan.get("nickName").getAsString();

        // Switches to the teacher account, whose fans list must now include the fan created above.
        signIn("13800000001");
        // As the assistant's follow notice opens it.
        final Activity fans = start(FansActivity.class);
        final RecyclerView list = fans.findViewById(R.id.fans_recyclerview);
        waitUntil(() -> texts(fans).contains(fanName));
        // Opens the detail view of the first row, which is expected to be the new fan.
        list.getChildAt(0).findViewById(R.id.fans_xiangqinag).performClick();
        final Activity fanPage = follow(fans);
        assertTrue(fanPage instanceof FansSetActivity);
        waitUntil(() -> texts(fanPage).contains("情绪的力量：21讲走出焦虑"));
        // The fan page first lists one kept album; the fans_my_guanzhu tab must bring up the other
        // one.
        click(fanPage, R.id.fans_my_guanzhu);
        waitUntil(() -> texts(fanPage).contains("论语精读"));

        // Nothing opens the one-page variant; it takes FansSetActivity's extras.
        final Activity both = start(FansListActivity.class, fanPage.getIntent());
        waitUntil(() -> texts(both).contains("情绪的力量：21讲走出焦虑") && texts(both).contains("论语精读"));
    }

    /** On a fan's page, an album's browses of 10000 and more are counted in ten thousands: 12000 is 1w. */
    @Test
    public void aFansAlbumCountsItsBrowsesInTenThousands() {
        JsonObject fan = signIn();
        post("/app-server/favorite/addOrCancelFavorite", "{\"status\":\"Y\",\"type\":\"ALBUM\",\"typeId\":\"101\"}",
                fan.get("token").getAsString());
        signIn("13800000001");
        JsonObject album = server.store().byId("albums", 101);
        long browsers;
        // The old count is read and replaced while holding the store's monitor, the same lock the
        // finally block takes to put it back.
        synchronized (server.store()) {
            browsers = album.get("browsers").getAsLong();
            album.addProperty("browsers", 12000);
        }
        try {
            Activity fanPage = start(FansSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansSetActivity.class)
                    .putExtra("fansid", fan.get("id").getAsInt()).putExtra("fansname", fan.get("nickName").getAsString()));
            waitForText(fanPage, "情绪的力量：21讲走出焦虑");
            assertTrue(texts(fanPage).contains("1w次浏览 | "));
        } finally { // album 101's browses and its count of keepers are shared by every test
            synchronized (server.store()) {
                album.addProperty("browsers", browsers);
                // Every favorites row of this fan is removed, not only the row for album 101.
                for (JsonObject kept : server.store().where("favorites", "userId", fan.get("id").getAsLong())) {
                    server.store().remove("favorites", kept);
                }
            }
        }
    }

    @Test
    public void theBusinessCardShowsTheInviteQrCodeAndSavesIt() throws Exception {
        signIn();
        HomeActivity home = openMine();
        click(home, R.id.erweima);
        final Activity card = follow(home);
        assertTrue(card instanceof BusinessCardActivity);
        final ImageView qr = card.findViewById(R.id.QRcode);
        // Polls until the QR bitmap has been drawn at its full width of 541 pixels.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 541);
        // 541 × 541 = 292,681 ARGB ints, read row by row with a stride of 541, feed ZXing's
        // luminance source.
        int[] pixels = new int[541 * 541];
        ((BitmapDrawable) qr.getDrawable()).getBitmap().getPixels(pixels, 0, 541, 0, 0, 541, 541);
        Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(541, 541, pixels))));
        // The decoded text must be the server's invite-register link carrying the signed-in user's
        // id.
        assertEquals(server.baseUrl() + "/h5/invite-register?shareUserId=" + user.get("id").getAsString(), code.getText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures folder may not exist before the first save, in which case it counts as zero
        // files.
        int before = pictures.exists() ? pictures.list().length : 0;
        click(card, R.id.Preservation);
        assertEquals("保存成功", toast());
        // Saving must add exactly one file.
        assertEquals(before + 1, pictures.list().length);
    }
}
