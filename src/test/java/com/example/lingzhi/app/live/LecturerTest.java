/*
 * Tests the lecturer application form and the teacher's classroom against LiveTestBase's server. A
 * listener reaches the form through the H5 page's JavaScript bridge, which is called by
 * reflection, fills the fields and ID photos, and submits; the tests read the form's private photo
 * fields by reflection and count stored files to tell when an upload has been answered. The
 * classroom tests sign in as the teacher, open the albums list and temporarily change an album
 * record in the store.
 */
package com.example.lingzhi.app.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.LearchHwActivity;
import com.example.lingzhi.app.module.my.activity.LecturerRenZhengAcitivity;
import com.example.lingzhi.app.module.my.activity.MyClassroomActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LecturerTest extends LiveTestBase {

    /**
     * Counts the store's files under user id 4, the same id the submitted application is looked up
     * by, inside the store's lock; tests compare the count before and after an upload to know when
     * it has landed.
     */
    private static int uploads() {
        synchronized (server.store()) {
            return server.store().where("files", "userId", "4").size();
        }
    }

    /** The uploaded picture's address the form holds for one ID photo. */
    private static Object photo(LecturerRenZhengAcitivity form, String slot) {
        // Reads the form's private field named by slot; it stays null until that slot's upload
        // answer is stored, and any reflection failure is rethrown as an AssertionError that fails
        // the test.
        try {
            Field field = LecturerRenZhengAcitivity.class.getDeclaredField(slot);
            field.setAccessible(true);
            return field.get(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One ID photo: the slot, the photo-source popup's album entry, then its upload's answer. */
    private static void idPhoto(final LecturerRenZhengAcitivity form, int view, final String slot) {
        form.findViewById(view).performClick();
        // The album entry hands the queued picked file to the form, which uploads it.
        clickInPopup(R.id.xiangce);
        waitUntil(() -> photo(form, slot) != null);
    }

    @Test
    public void listenerAppliesToBecomeALecturer() throws Exception {
        String token = signIn(LISTENER).get("token").getAsString();
        // The same profile entry opens the H5 page for a listener and MyClassroomActivity for a
        // teacher.
        final Activity h5 = clickAndFollow(homeTab(3), R.id.my_yao_ke);
        assertTrue(h5 instanceof LearchHwActivity);
        WebView web = h5.findViewById(R.id.learch_webview);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must carry the signed-in user's token as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/h5/become-teacher?token=" + token));

        // the page's apply button calls the app through its bridge; an account without a phone
        // is asked to bind one first
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method get = bridge.getClass().getMethod("get", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        get.setAccessible(true);
        // An empty stored phone number is what triggers the bind-phone prompt.
        SspPrefUtils.setString("phoneNumber", "");
        get.invoke(bridge, "apply");
        idle();
        assertTrue(texts(popup()).contains("认证前请先进行绑定手机号"));
        // While the prompt is up, no activity may have been started.
        assertNull(shadowOf(h5).peekNextStartedActivity());
        clickInPopup(R.id.cancel_phone_tate);
        // With the phone restored, the same bridge call opens the form.
        SspPrefUtils.setString("phoneNumber", LISTENER);
        get.invoke(bridge, "apply");
        idle();
        final LecturerRenZhengAcitivity form = (LecturerRenZhengAcitivity) follow(h5);

        pickable("id.png");
        type(form, R.id.yanzhengname, "Zhou");
        form.findViewById(R.id.tijiaoxinxi).performClick();
        // The name with Latin letters is refused with this toast before anything is sent.
        assertEquals("请输入真实姓名", toast());
        type(form, R.id.yanzhengname, "周小舟");
        type(form, R.id.renzhengshenfenzheng, "11010519491231002X");
        // Each ID photo fills its own private field: the front, the back and the handheld photo.
        idPhoto(form, R.id.shangchuanzhengmian, "renxiang");
        idPhoto(form, R.id.shangchuanguohui, "guohui");
        idPhoto(form, R.id.shangchuang_shouchi, "shouchi");
        final int before = uploads();
        // The personal photo goes through a confirm popup and its own upload, which is awaited by
        // the change in file count.
        form.findViewById(R.id.shangchuan_ziji).performClick();
        clickInPopup(R.id.zhidaole);
        waitUntil(() -> uploads() > before);
        type(form, R.id.gerenjianjie, "心理咨询师，从业八年");
        type(form, R.id.gerenchengjiu, "出版《安睡》一书");
        // the album's upload answer is in once a submit passes the form's checks (no toast)
        waitUntil(() -> {
            // The toast is cleared before each attempt, so an old toast cannot be read as the
            // answer to this click.
            ShadowToast.reset();
            form.findViewById(R.id.tijiaoxinxi).performClick();
            return toast().isEmpty();
        });
        // A passing submit sends the application and the form finishes once the server answers.
        waitUntil(form::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject application = server.store().find("teacherCertifications", "userId", "4");
        // The application is stored with status CHECKING and the entered real name.
        assertEquals("CHECKING", application.get("status").getAsString());
        assertEquals("周小舟", application.get("name").getAsString());
    }

    @Test
    public void anAlbumPhotoAnsweredAfterAnIdSlotIsTappedStaysOutOfTheIdSlot() {
        signIn(LISTENER);
        final LecturerRenZhengAcitivity form = start(LecturerRenZhengAcitivity.class);
        pickable("album.png");
        final int before = uploads();
        form.findViewById(R.id.shangchuan_ziji).performClick();
        clickInPopup(R.id.zhidaole);
        // the album photo's upload is on its way when the front ID slot is tapped
        form.findViewById(R.id.shangchuanzhengmian).performClick();
        waitUntil(() -> uploads() > before);
        // settle lets the remaining callbacks run, so the null check sees the final state.
        settle();
        assertNull(photo(form, "renxiang"));
    }

    @Test
    public void teacherOpensHisClassroom() {
        signIn(TEACHER);
        final Activity classroom = clickAndFollow(homeTab(3), R.id.my_yao_ke);
        assertTrue(classroom instanceof MyClassroomActivity);
        RecyclerView albums = classroom.findViewById(R.id.lecturer_recyclerview);
        // The albums come from the server and are awaited before row looks one up.
        waitUntil(() -> albums.getAdapter().getItemCount() > 0);
        // each album's QR code (order/generateReceiverCode) shows in a dialog
        row(albums, "情绪的力量").findViewById(R.id.erweima).performClick();
        // The dialog is awaited because it opens only after the QR code request answers.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void classroomListsAnAlbumWhoseCreateTimeHasNoHour() {
        signIn(TEACHER);
        // Album 101's createTime is replaced with a date that has no time part; the finally block
        // restores the full value so later tests see the seed record.
        JsonObject album = server.store().byId("albums", 101);
        synchronized (server.store()) {
            album.addProperty("createTime", "2024-03-01");
        }
        try {
            final Activity classroom = clickAndFollow(homeTab(3), R.id.my_yao_ke);
            // The classroom must still list the album by its title despite the shorter date.
            waitUntil(() -> texts(classroom).contains("情绪的力量"));
        } finally {
            synchronized (server.store()) {
                album.addProperty("createTime", "2024-03-01 10:00:00");
            }
        }
    }
}
