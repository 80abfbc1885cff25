/*
 * Robolectric tests of search: the home search box opens SearchActivity, a query opens
 * SearchListtActivity, and its five tabs (courses, chapters, topics, lecturers, live rooms) load
 * results from the test server. The tests also check that the word is kept in the local history
 * read through PhoneDao, that empty results show each page's empty picture, that an empty query is
 * refused, and that the search key opens results once. Private fields of the results screen and
 * its fragments are read through ReflectionHelpers to reach pages and chapter data.
 */
package com.example.lingzhi.app.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.SearchActivity;
import com.example.lingzhi.app.module.home.activity.SearchListtActivity;
import com.example.lingzhi.app.module.home.baen.AlbumBean;
import com.example.lingzhi.app.module.home.homeview.PhoneDao;
import com.example.lingzhi.app.module.home.homeview.ShuJuKuBean;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends HomeTestBase {

    /** Job 2: hot words, the typed word kept in the local history, results on every tab. */
    @Test
    public void searchFromHomeShowsResultsOnEveryTab() {
        HomeActivity home = home();
        // The home screen's search text opens the search screen rather than searching in place.
        click(home, R.id.home_text);
        SearchActivity search = next(home, SearchActivity.class);
        waitForText(search, "道德经");                       // hot words from the server
        ((EditText) search.findViewById(R.id.search_edittext)).setText("论语");
        click(search, R.id.search_imageview);
        SearchListtActivity results = next(search, SearchListtActivity.class);
        boolean kept = false;
        // Every history row is checked, and |= keeps the result true once any row holds the word,
        // so duplicates do no harm.
        for (ShuJuKuBean b : new PhoneDao(search).query()) {
            kept |= "论语".equals(b.getName());
        }
        assertTrue(kept);

        waitForText(results, "论语精读");                     // courses
        click(results, R.id.zhangjie);                         // chapters
        waitForText(results, "第1讲 开篇");
        click(results, R.id.huati);                            // topics
        waitForText(results, "读《论语》最打动你的一句话");
        ((EditText) results.findViewById(R.id.search_edittext_list)).setText("林晓岚");
        // The lecturers tab searches with whatever the list's field holds at the time, which is
        // why the field is set just before the tab is tapped.
        click(results, R.id.jiangshi);                         // lecturers
        waitForText(results, "研究先秦典籍二十年，讲《论语》《道德经》。");
        ((EditText) results.findViewById(R.id.search_edittext_list)).setText("晓岚");
        click(results, R.id.zhibojian);                        // live rooms
        waitForText(results, "晓岚读经典");

        // A freshly started search screen reads the history again, and its tags must show the
        // earlier word.
        SearchActivity again = start(SearchActivity.class);  // the history tags show the word
        waitUntil(() -> find(again.findViewById(R.id.id_sousuo), "论语") != null);
    }

    /** A word that matches nothing shows the empty picture on every tab. */
    @Test
    public void aSearchWithNoMatchShowsTheEmptyPictureOnEveryTab() {
        signIn();
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("量子纠缠");
        click(search, R.id.search_imageview);
        SearchListtActivity results = next(search, SearchListtActivity.class);
        // mFragments is private; its order is assumed to match the tabs array below, index for
        // index.
        android.support.v4.app.Fragment[] pages = org.robolectric.util.ReflectionHelpers.getField(results, "mFragments");
        int[] tabs = {R.id.kecheng, R.id.zhangjie, R.id.jiangshi, R.id.huati, R.id.zhibojian}; // as in mFragments
        // For each tab index, this is the id of that page's empty view; chapters, lecturers and
        // live rooms share lecturerkong.
        int[] pictures = {R.id.searchkong, R.id.lecturerkong, R.id.lecturerkong, R.id.topickong, R.id.lecturerkong};
        for (int i = 0; i < tabs.length; i++) {
            click(results, tabs[i]);
            // The picture is looked up inside the page's own view, since the same id appears on
            // several pages.
            android.view.View picture = pages[i].getView().findViewById(pictures[i]);
            waitUntil(picture::isShown);
        }
    }

    /** On the topics tab, a search after an empty one shows its topics. */
    @Test
    public void topicsShowAfterAnEmptySearch() {
        signIn();
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("论语");
        click(search, R.id.search_imageview);
        SearchListtActivity results = next(search, SearchListtActivity.class);
        click(results, R.id.huati);
        waitForText(results, "读《论语》最打动你的一句话");
        ((EditText) results.findViewById(R.id.search_edittext_list)).setText("");
        // Tapping the topics tab with the field empty runs a search for nothing before the real
        // one.
        click(results, R.id.huati);                            // an empty search
        ((EditText) results.findViewById(R.id.search_edittext_list)).setText("论语");
        click(results, R.id.search_list_imageview);
        waitForText(results, "读《论语》最打动你的一句话");
    }

    /** An empty query is refused with a hint and opens nothing. */
    @Test
    public void emptyQueryIsRefused() {
        signIn();
        SearchActivity search = start(SearchActivity.class);
        click(search, R.id.search_imageview);
        // The hint appears as a toast, and no screen is started.
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** The keyboard's search key, and a hardware Enter key, each open the results once. */
    @Test
    public void theSearchKeyOpensTheResultsOnce() {
        signIn();
        SearchActivity search = start(SearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edittext);
        // The window is given focus first, so the field can take focus and receive the editor
        // action.
        Shadow.<ShadowViewRootImpl>extract(edit.getViewRootImpl()).callWindowFocusChanged(true); // the keyboard types into a focused window
        edit.setText("论语");
        edit.requestFocus();
        // onEditorAction with IME_ACTION_SEARCH does what the on-screen keyboard's search key
        // does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);               // as the keyboard's search key does
        idle();
        assertEquals(SearchListtActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each started intent it returns, so a null here proves the
        // results screen opened only once.
        assertNull(shadowOf(search).getNextStartedActivity());

        SearchActivity again = start(SearchActivity.class);
        EditText field = again.findViewById(R.id.search_edittext);
        field.setText("道德经");
        field.requestFocus();
        // Both the down and the up Enter events are sent, so a listener that reacted to each would
        // start two screens and fail the check below.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(SearchListtActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A chapter left unfinished in the download queue downloads when its icon on the chapters tab is tapped. */
    @Test
    public void aQueuedChapterDownloadsFromTheChaptersTab() {
        wifi();
        signIn();
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("论语");
        click(search, R.id.search_imageview);
        SearchListtActivity results = next(search, SearchListtActivity.class);
        click(results, R.id.zhangjie);
        waitForText(results, "第1讲 开篇");
        // The chapters page and its list data are private, so they are read by field name to get
        // the first chapter's album id, URL and name.
        android.support.v4.app.Fragment chapters = ReflectionHelpers.getField(results, "albumFragment");
        AlbumBean.DataBean.ListBean chapter = ((List<AlbumBean.DataBean.ListBean>) ReflectionHelpers.getField(chapters, "listBeans")).get(0);
        CurriculumListDBHelper db = new CurriculumListDBHelper(RuntimeEnvironment.getApplication());
        DownloadListDbBean queued = new DownloadListDbBean();
        queued.setId(1);
        queued.setAlbumId(chapter.getAlbumId());
        queued.setUrl(chapter.getUrl());
        // The queued file takes the last path segment of the chapter's URL under the download
        // folder.
        queued.setUrlPath(DownloadTasksManager.LZPath + new File(chapter.getUrl()).getName());
        queued.setDownloadStatus("N");
        CurriculumListContact.insertOrReplace(db, queued);
        android.view.View row = find(chapters.getView(), chapter.getName());
        // Climbs from the chapter's name view through its parents to the first one holding the
        // download icon, which is that chapter's own row.
        while (row.findViewById(R.id.jiesuotubiao) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.jiesuotubiao).performClick();
        waitUntil(() -> {
            // The album id is turned into a string for the lookup key.
            DownloadListDbBean saved = CurriculumListContact.query(db, chapter.getAlbumId() + "", chapter.getUrl());
            return "Y".equals(saved.getDownloadStatus()) && new File(saved.getUrlPath()).length() > 0;
        });
    }
}
