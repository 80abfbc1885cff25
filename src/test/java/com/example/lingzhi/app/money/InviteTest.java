/*
 * Robolectric tests for the invitation screens. Each test signs in and makes one or more friends
 * with friendName. It then opens an invitation or friend-list screen and waits for the friend's
 * nickname before acting. The poster helper taps a page's button, waits for a started activity and
 * then a popup, and returns the followed activity so the tests can check its image, sharing and
 * gallery save. Sign-in must come first, because friendName reads the signed-in user's id.
 */
package com.example.lingzhi.app.money;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.activity.FaseNewActivity;
import com.example.lingzhi.app.module.my.activity.InviteActivity;
import com.example.lingzhi.app.module.my.activity.InviteFriendActivity;
import com.example.lingzhi.app.module.my.activity.SanHaiBaoActivity;
import com.example.lingzhi.app.module.my.activity.YaoQingYouLiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: invited friends, their search, and the invitation poster. */
public class InviteTest extends MoneyTestBase {

    /**
     * Logs in a fresh phone number, passing the signed-in user's id to login, and returns the new
     * account's nickname. Each call gives the user one more invited friend, so calling it twice
     * gives two rows.
     */
    private String friendName() {
        return login(newPhone(), user.get("id").getAsString()).getAsJsonObject("user").get("nickName").getAsString();
    }

    /** Taps the page's poster button and waits until the poster is drawn, its QR code made and the share sheet up. */
    private static Activity poster(Activity page, int button) {
        click(page, button);
        // Waiting for started(page) first keeps follow from running before the tap has launched
        // anything. The second wait holds until a popup is showing.
        waitUntil(() -> started(page) != null);
        Activity poster = follow(page);
        waitUntil(() -> popup() != null);
        return poster;
    }

    @Test
    public void invitedFriendsShowAndThePosterIsSharedAndSaved() {
        signIn();
        String friend = friendName(); // a friend signs up through the user's invitation
        InviteActivity invite = start(InviteActivity.class); // WoDeFragment's "invite friends"
        waitForText(invite, friend);
        assertTrue(texts(invite).contains("已成功邀请：1位好友"));
        waitForText(invite, "可增加7天会员"); // the VIP settings (and the poster image) have arrived

        Activity poster = poster(invite, R.id.yq_friend_button);
        assertTrue(poster instanceof Createposter);
        assertNotNull(((ImageView) poster.findViewById(R.id.beijingtu)).getDrawable());

        popup().findViewById(R.id.weixin).performClick(); // share: the share board offers WeChat
        idle();
        // Tapping WeChat must open a dialog but leave the poster open, unlike the gallery save
        // below, which finishes it.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(poster.isFinishing());

        // The permission is granted before the save so the write to Pictures can be checked. The
        // count is zero when the folder is missing, so the assert after the save expects exactly
        // one new file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int before = pictures.exists() ? pictures.list().length : 0;
        popup().findViewById(R.id.xiangce).performClick(); // save to the gallery
        idle();
        assertEquals("已保存到相册", toast());
        assertEquals(before + 1, pictures.list().length);
        assertTrue(poster.isFinishing());
    }

    @Test
    public void invitedFriendsAreSearchedByName() {
        signIn();
        String first = friendName();
        String second = friendName();
        FaseNewActivity search = start(FaseNewActivity.class); // BusinessCardActivity's friend list
        waitForText(search, second);
        assertTrue(texts(search).contains(first));
        // Typing the second name without its first two characters searches by part of it.
        // search_cancel is tapped to run the search, and the wait holds until the first friend
        // drops out.
        type(search, R.id.search_edittext, second.substring(2));
        click(search, R.id.search_cancel);
        waitUntil(() -> !texts(search).contains(first) && texts(search).contains(second));
        assertTrue(texts(search).contains(second));

        // An empty query must only produce the prompt toast.
        type(search, R.id.search_edittext, "");
        click(search, R.id.search_cancel);
        assertEquals("请输入内容哦", toast());
    }

    @Test
    public void friendInvitesForRewardsMakeTheirPosters() {
        signIn();
        String friend = friendName();
        Activity reward = start(YaoQingYouLiActivity.class); // the coin-reward invitation page
        waitForText(reward, friend);
        assertTrue(texts(reward).contains("已成功邀请：1位好友"));
        waitForText(reward, "可增加5知币"); // the reward settings (and the poster image) have arrived
        Activity poster = poster(reward, R.id.shengchenghaibaobutton);
        assertTrue(poster instanceof SanHaiBaoActivity);

        // A second route to a poster: the notice page's button opens a popup whose
        // shengchenghaibao entry starts a Createposter screen. The test ends once that screen's
        // save popup is up.
        Activity invite = start(InviteFriendActivity.class); // SystemInformationFragment's invitation notice
        waitForText(invite, "成功邀请1位好友");
        click(invite, R.id.yqhaoyou);
        waitUntil(() -> popup() != null && popup().findViewById(R.id.shengchenghaibao) != null);
        popup().findViewById(R.id.shengchenghaibao).performClick();
        Activity second = follow(invite);
        assertTrue(second instanceof Createposter);
        waitUntil(() -> popup() != null && popup().findViewById(R.id.xiangce) != null);
    }
}
