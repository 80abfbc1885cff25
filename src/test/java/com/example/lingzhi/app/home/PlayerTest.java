/*
 * Robolectric tests that open the app's audio player from album pages, downloads and player bars,
 * then judge it through the app-wide player binder, the current track URL, saved preferences, the
 * local download database and the test server's store. Most tests first call wifi() and home() (or
 * signIn()), tap a chapter, and poll with waitUntil until the expected file plays, since playback
 * starts asynchronously. Timers and trial limits are exercised by advancing the main looper clock
 * with idleFor rather than waiting in real time. Some tests change shared state: the "order"
 * preference, a stored course's auditionTime (set back to 0 in a finally block) and the RxJava
 * error handler (reset to null afterwards).
 */
package com.example.lingzhi.app.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayActivitys;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SubtitleWebActivity;
import com.example.lingzhi.app.module.my.activity.DownloadAblumListActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.service.IjkPlayerService;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspPrefUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends HomeTestBase {

    /**
     * Every check on play state goes through this one binder held by MyApplication, so it reflects
     * whatever chapter the service last loaded, whichever screen started it.
     */
    private static MediaService.MyBinder player() {
        return MyApplication.getmMusicControllerService();
    }

    /**
     * True only while the service plays and the current URL ends with the given file name; a URL
     * ending in course1001.wav matches "course1001.wav", while a paused player gives false. The
     * null check keeps endsWith from being called on a null URL.
     */
    private static boolean playing(String course) {
        return player().isPlaye() && MyApplication.url != null && MyApplication.url.endsWith(course);
    }

    /** Taps the text in the popup window the screen showed last. */
    private static void tapInPopup(String text) {
        // The content view is measured at exactly 320 px wide and at most 470 px high, then laid
        // out at its measured size, so its rows have a size and position before tap looks for the
        // text.
        View content = popupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        tap(content, text);
    }

    /** Job 4: a free chapter plays from the album's chapter list; the controls, history, download and transcript work. */
    @Test
    public void freeChapterPlaysFromTheAlbum() {
        wifi();
        HomeActivity home = home();
        // The user id is read up front so the history lookup below matches only rows written for
        // this user.
        long uid = user.get("id").getAsLong();
        HomeAlbumDetailsActivity details = album(home);
        tap(details, "第1讲 开篇");
        MusicPlayNewEditionActivity screen = next(details, MusicPlayNewEditionActivity.class);
        waitUntil(() -> playing("course1001.wav"));
        waitForText(screen, "主讲人:陈思远");
        waitUntil(() -> server.store().find("listenHistory", "userId", uid) != null);     // history saved
        // Course 1001 is the first chapter tapped above, so the saved history must point at it.
        assertEquals(1001, server.store().find("listenHistory", "userId", uid).get("courseId").getAsLong());

        click(screen, R.id.music_play_Pause_start);                                          // pause, play
        // The pause is checked straight after the click, while the resume is polled, because
        // playback restarts asynchronously.
        assertTrue(!player().isPlaye());
        click(screen, R.id.music_play_Pause_start);
        waitUntil(() -> player().isPlaye());
        long at = player().getPlayPosition();
        click(screen, R.id.music_Fast_forward);                                              // seek
        // Fast-forward must move at least 15 s: from 2000 ms the position must reach 17000 ms or
        // more.
        assertTrue(player().getPlayPosition() >= at + 15000);

        click(screen, R.id.music_play_Multiple);                                             // speed
        tapInPopup("x1.5");
        // The chosen speed is stored under "BEISHU"; the default of 1f and a zero tolerance mean
        // only an exact 1.5 passes.
        assertEquals(1.5f, SspPrefUtils.getFloat("BEISHU", 1f), 0f);

        click(screen, R.id.music_play_Manuscript);                                           // transcript
        SubtitleWebActivity subtitle = next(screen, SubtitleWebActivity.class);
        // The transcript is loaded with loadDataWithBaseURL, and the shadow keeps the last call's
        // data, so the chapter's transcript text can be searched in it.
        assertTrue(shadowOf((WebView) subtitle.findViewById(R.id.web_subtitle_webview))
                .getLastLoadDataWithBaseURL().data.contains("第1讲的文稿"));
        assertTrue(texts(subtitle).contains("04:00 | "));                                   // the chapter's own length

        click(screen, R.id.music_download);                                                  // download
        CurriculumListDBHelper db = new CurriculumListDBHelper(RuntimeEnvironment.getApplication());
        waitUntil(() -> {
            // The download row is keyed by album id "101" and the playing URL; it counts as done
            // only with status "Y" and a non-empty file at its saved path.
            DownloadListDbBean row = CurriculumListContact.query(db, "101", MyApplication.url);
            return row != null && "Y".equals(row.getDownloadStatus()) && new File(row.getUrlPath()).length() > 0;
        });

        click(screen, R.id.music_play_Next_one);                                             // next, previous
        waitUntil(() -> playing("course1002.wav"));
        click(screen, R.id.music_play_Last_one);
        waitUntil(() -> playing("course1001.wav"));

        click(screen, R.id.music_timing_Close);                                              // sleep timer
        tapInPopup("10分钟后");
        // Advancing the main looper by ten minutes runs the sleep timer's delayed task without
        // real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        waitUntil(() -> !player().isPlaye());
    }

    /** A paid chapter stays locked while unpaid (the buy prompt opens the payment screen); once paid it plays. */
    @Test
    public void paidChapterIsLockedUntilBought() {
        wifi();
        HomeActivity home = home();
        HomeAlbumDetailsActivity details = album(home);
        tap(details, "第3讲 方法与练习");
        // The lock prompt is a popup rather than a new screen; the null next activity and the idle
        // player show that tapping the locked chapter started nothing.
        PopupWindow tips = popupWindow();
        assertTrue(tips.isShowing());
        assertNull(shadowOf(details).peekNextStartedActivity());
        assertFalse(playing("course1003.wav"));
        tips.getContentView().findViewById(R.id.album_details_2__purchase).performClick();
        OkPaymentActivity pay = next(details, OkPaymentActivity.class);
        assertEquals("101", pay.getIntent().getStringExtra("albumId"));

        // A successful buy order for this user and album 101 is written straight into the server's
        // store instead of being paid through the payment screen.
        JsonObject order = new JsonObject();                       // the test pays for the album
        order.addProperty("userId", user.get("id").getAsLong());
        order.addProperty("albumId", 101);
        order.addProperty("orderType", "ORDER_TYPE_BUY");
        order.addProperty("status", "SUCCESS");
        server.store().insert("orders", order);
        // A fresh HomeActivity reloads the album details, so the chapter list is fetched again
        // with the order present.
        HomeAlbumDetailsActivity again = album(start(HomeActivity.class));
        tap(again, "第3讲 方法与练习");
        next(again, MusicPlayNewEditionActivity.class);
        waitUntil(() -> playing("course1003.wav"));
    }

    /** A trial chapter (audition "N" with an audition time) is cut off at its audition time while unpaid. */
    @Test
    public void trialChapterIsCutOffAtItsAuditionTime() {
        // The stored course object is changed in place, and the finally block sets auditionTime
        // back to 0 whatever the outcome.
        JsonObject chapter = server.store().byId("courses", 1004);
        chapter.addProperty("auditionTime", 30);                   // chapter 4 becomes a 30 s trial
        try {
            wifi();
            HomeAlbumDetailsActivity details = album(home());
            tap(details, "第4讲 案例");
            next(details, MusicPlayNewEditionActivity.class);
            waitUntil(() -> playing("course1004.wav"));
            long started = SystemClock.uptimeMillis();
            // Advancing 29 s leaves the 30 s trial limit just ahead; waitUntil then runs the
            // looper until the cut-off stops play.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(29));
            waitUntil(() -> !player().isPlaye());
            assertTrue(SystemClock.uptimeMillis() - started < 40000); // well before the 60 s track ends
            assertTrue(player().getPlayPosition() < 1000);          // put back to the start
            // The stored total duration must stay above the 30 s trial, so the full length is
            // kept, not the trial length.
            assertTrue(SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0) > 30000);
        } finally {
            chapter.addProperty("auditionTime", 0);
        }
    }

    /** Unplugging the headphones pauses the chapter instead of letting it go on over the speaker. */
    @Test
    public void unpluggingHeadphonesPauses() {
        wifi();
        HomeAlbumDetailsActivity details = album(home());
        tap(details, "第1讲 开篇");
        next(details, MusicPlayNewEditionActivity.class);
        waitUntil(() -> playing("course1001.wav"));
        // ACTION_AUDIO_BECOMING_NOISY is the broadcast the system sends when audio is about to
        // switch from headphones to the speaker.
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitUntil(() -> !player().isPlaye());
    }

    /**
     * Loop order with "播完两集声音" on the album's last chapter, chosen again in the player's own
     * list (so the player shares the screen's list), the player screen closed and the chapter
     * played on from the album's player bar: play stops after it, and play then goes on.
     */
    @Test
    public void twoChapterTimerEndsOnTheLastChapterAndPlayGoesOn() {
        SspPrefUtils.setInt("order", 2);                                                     // 循环播放
        wifi();
        HomeAlbumDetailsActivity details = album(home(), "每天十分钟心理学");
        tap(details, "第3讲 方法与练习");
        // The player is built from the intent the details screen started, through an
        // ActivityController, so the test can drive its pause, stop and destroy later.
        waitUntil(() -> started(details) != null);
        org.robolectric.android.controller.ActivityController<MusicPlayNewEditionActivity> screen =
                org.robolectric.Robolectric.buildActivity(MusicPlayNewEditionActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        waitUntil(() -> playing("course1023.wav"));
        settle();
        click(screen.get(), R.id.music_Course_list);                                         // chosen again in the player's list
        tapInPopup("第3讲 方法与练习");
        settle();
        click(screen.get(), R.id.music_timing_Close);
        tapInPopup("播完两集声音");
        // The screen is finished and taken through its whole teardown, so only the service and the
        // album page remain while play goes on.
        screen.get().finish();                                                               // back to the album
        screen.pause().stop().destroy();
        // Sixty-one seconds carries play past the end of a 60 s track into the next chapter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        waitUntil(() -> !player().isPlaye());
        click(details, R.id.suspension_play);                                                // the player bar
        // The player bar must reload the album's three chapters into the service's list before the
        // second stretch of play is timed.
        waitUntil(() -> playing("course1023.wav") && player().getInstance().musicPath.size() == 3);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        // Two chapters have now played since the timer was chosen, so the player must stop here.
        waitUntil(() -> !player().isPlaye());                                                // stopped after two
        click(details, R.id.suspension_play);
        waitUntil(() -> player().isPlaye());
    }

    /** A chapter left unfinished in the download queue downloads when the player's download button is tapped. */
    @Test
    public void aQueuedChapterDownloadsFromThePlayer() {
        wifi();
        HomeAlbumDetailsActivity details = album(home());
        tap(details, "第1讲 开篇");
        MusicPlayNewEditionActivity screen = next(details, MusicPlayNewEditionActivity.class);
        waitUntil(() -> playing("course1001.wav"));
        CurriculumListDBHelper db = new CurriculumListDBHelper(RuntimeEnvironment.getApplication());
        // An unfinished "N" row for the playing URL is written before the tap, so the download
        // button meets an existing queued entry rather than a missing one.
        DownloadListDbBean queued = new DownloadListDbBean();
        queued.setId(1);
        queued.setName("第1讲 开篇");
        queued.setAlbumId(101);
        queued.setUrl(MyApplication.url);
        queued.setUrlPath(DownloadTasksManager.LZPath + "course1001.wav");
        queued.setDownloadStatus("N");
        CurriculumListContact.insertOrReplace(db, queued);
        click(screen, R.id.music_download);
        waitUntil(() -> {
            DownloadListDbBean row = CurriculumListContact.query(db, "101", MyApplication.url);
            return "Y".equals(row.getDownloadStatus()) && new File(row.getUrlPath()).length() > 0;
        });
    }

    /** The older player screen's course list button shows the album's chapters. */
    /** The older player on album 101, with its player service bound as the system would. */
    private MusicPlayActivitys olderPlayer() {
        wifi();
        signIn();
        SspPrefUtils.setString("ALBUMID", "101");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric connects bindService only to a binder registered for the component, so a
        // set-up IjkPlayerService supplies the binder the older player binds to.
        Intent service = new Intent(app, IjkPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(IjkPlayerService.class).onBind(service));
        MusicPlayActivitys screen = start(MusicPlayActivitys.class);
        settle();
        return screen;
    }

    @Test
    public void olderPlayerListsTheChapters() {
        MusicPlayActivitys screen = olderPlayer();
        click(screen, R.id.player_sp_lb);
        // The popup is measured and laid out as tapInPopup does, so its chapter rows exist before
        // their texts are read.
        View content = popupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        assertTrue(popupWindow().isShowing() && texts(content).contains("第1讲 开篇"));
    }

    /** The older player's two-chapter timer reads the next chapter's length away from the screen, which a slow network would hold. */
    @Test
    public void olderPlayersTwoChapterTimerMeasuresOffTheUiThread() {
        MusicPlayActivitys screen = olderPlayer();
        // A one-element array lets the lambda record which thread asked for the media info.
        final Thread[] measuredOn = new Thread[1];
        // The provider answers every data source the shadow media player is given: a 60000 ms
        // duration with a 10 ms delay, and the calling thread is noted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            measuredOn[0] = Thread.currentThread();
            return new ShadowMediaPlayer.MediaInfo(60000, 10);
        });
        click(screen, R.id.timing_cols);
        tapInPopup("播完两集声音");
        waitUntil(() -> measuredOn[0] != null);
        // The length lookup must not run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), measuredOn[0]);
    }

    /** A chapter downloaded in the player and played again from the album's downloads takes the two-chapter timer and a comment. */
    @Test
    public void aDownloadedChapterTakesTheTimerAndAComment() {
        SspPrefUtils.setInt("order", 2);                                                     // 循环播放
        wifi();
        HomeAlbumDetailsActivity details = album(home());
        tap(details, "第1讲 开篇");
        MusicPlayNewEditionActivity screen = next(details, MusicPlayNewEditionActivity.class);
        waitUntil(() -> playing("course1001.wav"));
        click(screen, R.id.music_download);
        CurriculumListDBHelper db = new CurriculumListDBHelper(RuntimeEnvironment.getApplication());
        waitUntil(() -> "Y".equals(CurriculumListContact.query(db, "101", MyApplication.url).getDownloadStatus()));
        Intent album = new Intent(RuntimeEnvironment.getApplication(), DownloadAblumListActivity.class);
        // The album is read from the local album database by id "101" and passed as the extra that
        // DownloadAblumListActivity reads.
        album.putExtra("AlbumSurfaceBean", AlbumContact.query(new AlbumDBHelper(screen), "101")); // as 我听 → 下载 opens it
        DownloadAblumListActivity lessons = start(DownloadAblumListActivity.class, album);
        tap(lessons, "第1讲 开篇");
        MusicPlayNewEditionActivity again = next(lessons, MusicPlayNewEditionActivity.class);
        settle();
        click(again, R.id.music_timing_Close);
        tapInPopup("播完两集声音");
        click(again, R.id.music_comment_pl_text);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("讲得真好");
        // RxJava hands errors that have no subscriber to the global handler; collecting them here
        // makes them visible, and the finally block restores the default handler.
        List<Throwable> crashes = new ArrayList<>(); // what would end the app's process
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            sheet.findViewById(R.id.dialog_comment_bt).performClick();
            waitUntil(() -> "评论成功".equals(toast()));
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text with "[]" makes any failure print the collected errors.
        assertEquals("[]", crashes.toString());
    }

    /** The player opened without a chapter list (as from a player bar) takes a comment tap before its chapters come. */
    @Test
    public void commentTappedBeforeTheChaptersCome() {
        wifi();
        signIn();
        SspPrefUtils.setString("ALBUMID", "101");
        // No chapter list is passed, so the first tap lands before the chapters load and the
        // second after settle.
        MusicPlayNewEditionActivity screen = start(MusicPlayNewEditionActivity.class);
        click(screen, R.id.music_comment_pl_text);
        settle();
        click(screen, R.id.music_comment_pl_text);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Tests that name no album open this one, whose chapters 1001 to 1004 the player tests tap.
     */
    private static HomeAlbumDetailsActivity album(HomeActivity home) {
        return album(home, "情绪的力量：21讲走出焦虑");
    }
}
