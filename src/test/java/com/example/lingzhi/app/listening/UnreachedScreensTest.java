/*
 * Opens activities and fragments that the app itself never launches, either with start or by
 * hosting a fragment in a bare FragmentActivity, and checks their texts, views or click results.
 * The host helper adds the fragment with commitNow and then idles, so each lookup runs against a
 * fully created view. PageFragment is covered in both its default mode and its COMMODITY mode,
 * including a click, multi-window and recreation.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.Inlistening.fragment.BlankFragment;
import com.example.lingzhi.app.module.home.activity.FreeOfChargePrefectureActivity;
import com.example.lingzhi.app.module.home.activity.IjkPlayerActivity;
import com.example.lingzhi.app.module.home.ceshilei.JitiaowanActivity;
import com.example.lingzhi.app.module.home.ceshilei.jitiaoActivity;
import com.example.lingzhi.app.module.home.fragment.PageFragment;
import com.example.lingzhi.app.module.home.fragment.SearchClassifyFragment;
import com.example.lingzhi.app.module.my.activity.DownloadActivity;
import com.example.lingzhi.app.module.my.activity.InformationListlanActivity;
import com.example.lingzhi.app.module.myhear.MyHearFragment;
import com.example.lingzhi.app.musick.MusickActivity;
import com.example.lingzhi.app.overall.OverallActivity;
import com.example.lingzhi.app.qingqiuwan.ShiLieActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens nothing in the app starts: each opens with its layout when started. */
public class UnreachedScreensTest extends AppTestBase {

    @Test
    public void testPageJumpsToItsTarget() {
        Activity jitiao = start(jitiaoActivity.class);
        jitiao.findViewById(R.id.lalala).performClick();
        // follow returns the activity that the click started from jitiao.
        Activity target = follow(jitiao);
        assertEquals(JitiaowanActivity.class, target.getClass());
        assertTrue(texts(target).contains("跳转完成"));
    }

    @Test
    public void layoutOnlyScreensOpen() {
        assertTrue(texts(start(IjkPlayerActivity.class)).contains("播放器"));
        assertTrue(texts(start(FreeOfChargePrefectureActivity.class)).contains("免费专区"));
        assertTrue(texts(start(DownloadActivity.class)).contains("下载"));
        // Each of these screens is checked only by a piece of its layout text.
        assertTrue(texts(start(OverallActivity.class)).contains("分享"));
        Activity lan = start(InformationListlanActivity.class);
        // The list screen's back control must finish the activity.
        lan.findViewById(R.id.information_fanhui_list).performClick();
        assertTrue(lan.isFinishing());
        Activity musick = start(MusickActivity.class);
        // Only the play control's presence is checked, not playback.
        assertTrue(musick.findViewById(R.id.player_play) != null);
    }

    @Test
    public void prizeListShowsTheServersPage() {
        Activity shiLie = start(ShiLieActivity.class);
        // The list comes from the server, so the first entry is awaited and the second is then
        // checked on the same loaded page.
        waitUntil(() -> texts(shiLie).contains("领取了一份7天会员体验卡"));
        assertTrue(texts(shiLie).contains("领取了一份《论语精读》听课券"));
    }

    @Test
    public void unreferencedFragmentsShowTheirLayouts() {
        // Each fragment gets its own fresh host activity from host.
        assertTrue(texts(host(new BlankFragment())).contains("暂无内容"));
        assertTrue(texts(host(new MyHearFragment())).contains("我听"));
        // the default mode (CURRICULUM) shows the lecturer list page
        assertTrue(host(new PageFragment()).findViewById(R.id.lecturer_recyclerview) != null);
        // the course mode lists its items, the first one checked
        assertTrue(texts(host(new PageFragment(PageFragment.COMMODITY))).contains("强强"));
    }

    @Test
    public void searchClassifyShowsAPageForEachTab() {
        // The search fragment opens on the lecturer page; tapping the course tab must swap in the
        // course list.
        Activity search = host(new SearchClassifyFragment());
        assertTrue(search.findViewById(R.id.lecturer_recyclerview) != null);
        tap(search, "课程");
        assertTrue(texts(search).contains("强强"));
    }

    @Test
    public void lecturerPageTakesMultiWindow() {
        Activity page = host(new PageFragment());
        // The call goes to the host activity; the fragment's lecturer list must still be present
        // afterwards.
        page.onMultiWindowModeChanged(true);
        assertTrue(page.findViewById(R.id.lecturer_recyclerview) != null);
    }

    @Test
    public void coursePageRedrawsTheTappedItemChecked() {
        RecyclerView first = host(new PageFragment(PageFragment.COMMODITY)).findViewById(R.id.zonghe_list_search);
        first.scrollToPosition(1); // one full-width item shows at a time
        // item returns the view at position 1 of the list, which must be laid out, hence the
        // scroll before it.
        item(first, 1).performClick();
        // idle lets the adapter rebind after the click, and the label is looked up again rather
        // than reused because the rebind may attach position 1 to a different view.
        idle();
        TextView label = item(first, 1).findViewById(R.id.ceshitextview);
        // rgb(34, 34, 34) is the text colour the test expects for the checked item.
        assertEquals(Color.rgb(34, 34, 34), label.getCurrentTextColor());
    }

    @Test
    public void coursePageKeepsItsModeWhenRecreated() {
        // The host is built through a controller so that it can be recreated.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PageFragment(PageFragment.COMMODITY)).commitNow();
        // On recreate the fragment manager re-creates PageFragment through its no-argument
        // constructor, so the COMMODITY mode must come back from saved state rather than from the
        // constructor call.
        controller.recreate();
        idle();
        assertTrue(texts(controller.get()).contains("强强"));
    }

    /**
     * Builds and sets up an empty FragmentActivity, adds the fragment into android.R.id.content
     * with commitNow so its view exists on return, and then idles to run the pending main-looper
     * work.
     */
    private static Activity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }
}
