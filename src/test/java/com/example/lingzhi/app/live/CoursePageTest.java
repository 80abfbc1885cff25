/*
 * Drives the live-course flows end to end against the in-process server of LiveTestBase: a teacher
 * editing a course and uploading pictures, a teacher reviewing invitation results, and a listener
 * paying for a locked course. Each flow clicks through real screens, follows the activities they
 * start and interacts with their popups, while the course helper reads the server's store so that
 * UI actions can be checked against saved data. Data the UI cannot create, such as a new course, a
 * subscription or a coin balance, is written through post or straight into the store under its
 * lock.
 */
package com.example.lingzhi.app.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.CourseIntroducePictureUploadActivity;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionEditorActivity;
import com.example.lingzhi.app.module.my.activity.GInvitationCardenerateActivity;
import com.example.lingzhi.app.module.my.activity.LiveInvitationRankingActivity;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.my.activity.QueryLiveInventDetailActivity;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.module.my.activity.ZhiBoOkPaymentActivity;
import com.example.lingzhi.app.module.my.activity.ZhiBoPaymentSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoursePageTest extends LiveTestBase {

    /**
     * Reads one field of a liveCourses record while holding the store's monitor, the same lock the
     * tests use when writing to the store; an absent field yields "", so a waitUntil on an unset
     * field simply stays false.
     */
    private static String course(String id, String field) {
        synchronized (server.store()) {
            JsonObject course = server.store().byId("liveCourses", id);
            return course.has(field) ? course.get(field).getAsString() : "";
        }
    }

    /** A course page opened from the teacher's live room, as its own teacher or as a visitor. */
    private static Activity coursePageInRoom(Intent roomIntent, final String title) {
        final Activity room = start(MyLiveBroadcastingRoomActivity.class, roomIntent);
        RecyclerView courses = room.findViewById(R.id.my_live_broadcasting_room_course_recyc);
        // The room loads its courses from the server, so the list is awaited before row looks up
        // the title.
        waitUntil(() -> courses.getAdapter().getItemCount() > 0);
        row(courses, title).performClick();
        final Activity page = follow(room);
        // Waiting for both the title and the view-count text ensures the page has its server
        // details before the caller goes on.
        waitForText(page, title, "人浏览");
        return page;
    }

    @Test
    public void teacherEditsHisCourseThroughItsPage() {
        String token = signIn(TEACHER).get("token").getAsString();
        // The course is created through the API as a paid COST course at 9.9, so the editor's pay
        // popup later has a price to show.
        JsonObject created = post("/online/live/createLiveCourse",
                "{\"name\":\"编辑用课\",\"startTime\":\"2030-01-01 20:00:00\",\"type\":\"COST\",\"money\":9.9}", token).getAsJsonObject("data");
        final String id = created.get("id").getAsString();
        // Without teacherUserId the room is the signed-in teacher's own, which offers the
        // management button used next.
        final Activity page = coursePageInRoom(new Intent(RuntimeEnvironment.getApplication(), MyLiveBroadcastingRoomActivity.class), "编辑用课");

        page.findViewById(R.id.course_introduction_guanli).performClick();
        // The management popup's editor entry opens CourseIntroductionEditorActivity.
        clickInPopup(R.id.Course_editor);
        final Activity editor = follow(page);
        assertTrue(editor instanceof CourseIntroductionEditorActivity);
        waitForText(editor, "编辑用课", "付费课");

        // the title: an empty one is refused in the popup and nothing is sent
        editor.findViewById(R.id.course_introdycion_editor_title_relative).performClick();
        typeInPopup(R.id.pop_course_intorduciton_comment_et, "");
        clickInPopup(R.id.pop_course_intorduciton_determine);
        assertEquals("课程标题不可为空", toast());
        // The stored name is unchanged, which shows that the empty title was never sent.
        assertEquals("编辑用课", course(id, "name"));
        typeInPopup(R.id.pop_course_intorduciton_comment_et, "睡前冥想课");
        clickInPopup(R.id.pop_course_intorduciton_determine);
        // The save goes through the server, so the store is polled until the new name appears.
        waitUntil(() -> course(id, "name").equals("睡前冥想课"));

        editor.findViewById(R.id.course_introdycion_editor_Highlights_relative).performClick();
        typeInPopup(R.id.pop_course_intorduciton_comment_et, "十分钟入睡");
        clickInPopup(R.id.pop_course_intorduciton_determine);
        waitUntil(() -> course(id, "description").equals("十分钟入睡"));

        editor.findViewById(R.id.course_introdycion_editor_share_relative).performClick();
        typeInPopup(R.id.pop_course_intorduciton_share_title_comment_et, "一起冥想");
        typeInPopup(R.id.pop_course_intorduciton_share_Summary_comment_et, "睡前十分钟");
        clickInPopup(R.id.pop_course_intorduciton_share_determine);
        waitUntil(() -> course(id, "shareTitle").equals("一起冥想") && course(id, "shareDescription").equals("睡前十分钟"));

        // a paid course without a share: the popup shows its price with the ratio switched off
        editor.findViewById(R.id.course_introdycion_classification_pay_relative).performClick();
        // The price field is filled in from the 9.9 set when the course was created.
        assertEquals("9.9", ((EditText) popup().findViewById(R.id.pop_course_introduuciton_type_pay_edittexe_price)).getText().toString());
        assertEquals(View.GONE, popup().findViewById(R.id.pop_course_introduuciton_type_pay_edittexe_distribution).getVisibility());
        // a decimal point in the ratio, which its number keyboard offers, is refused with a toast
        typeInPopup(R.id.pop_course_introduuciton_type_pay_edittexe_distribution, "5.");
        assertEquals("输入1-100的整数", toast());
        // Choosing the third type option and a password must store the type ENCRYPT with that
        // password as keyWord.
        clickInPopup(R.id.pop_course_introduuciton_type_radioButton3);
        typeInPopup(R.id.pop_course_introduuciton_type_encryption_password, "123456");
        clickInPopup(R.id.pop_course_introduuciton_type_determine);
        waitUntil(() -> course(id, "type").equals("ENCRYPT") && course(id, "keyWord").equals("123456"));

        editor.findViewById(R.id.course_introdycion_editor_classification_relative).performClick();
        RecyclerView categories = popup().findViewById(R.id.pop_course_introduucition_class_recycer);
        // The category list loads from the server and must hold exactly two entries before a row
        // is picked.
        waitUntil(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, "读书分享").performClick();
        // Picking the row saves that category's id, 6 in the seed, on the course.
        waitUntil(() -> course(id, "categoryId").equals("6"));

        // back on the page the teacher uploads two introduction pictures
        editor.finish();
        // pickable queues the two files that the album pick will return.
        pickable("intro-a.png", "intro-b.png");
        final Activity upload = clickAndFollow(page, R.id.course_introduction_upload);
        assertTrue(upload instanceof CourseIntroducePictureUploadActivity);
        upload.findViewById(R.id.course_introdycion_img_upload_text).performClick();
        clickInPopup(R.id.xiangce);
        // idle lets the picked images be delivered to the upload screen before saving.
        idle();
        upload.findViewById(R.id.course_introdycion_img_upload_preservation).performClick();
        // The upload screen finishes itself once the save has gone through.
        waitUntil(upload::isFinishing);
        // the names of the uploaded files, which the page shows under the URL_PREFIX_FOR_ROOM setting
        String names = course(id, "introduceUrl");
        // The pattern requires exactly two comma-terminated names, each with a prefix free of
        // commas and slashes followed by intro-a.png or intro-b.png, so a value like
        // x1intro-a.png,x2intro-b.png, passes while a path with a slash fails.
        assertTrue(names, names.matches("[^,/]+intro-[ab]\\.png,[^,/]+intro-[ab]\\.png,"));
    }

    @Test
    public void teacherSeesWhoHisInvitationsBrought() {
        String token = login(LISTENER).get("token").getAsString();
        // The listener subscribes to course 201 with fromUserId 1, creating the one invitation
        // that the teacher's ranking should count.
        post("/online/subscribe/subscribeCourse", "{\"courseId\":201,\"fromUserId\":1}", token);
        // Only the token was needed from the listener; the UI then runs as the teacher.
        signIn(TEACHER);
        final Activity page = coursePageInRoom(new Intent(RuntimeEnvironment.getApplication(), MyLiveBroadcastingRoomActivity.class), "周末答疑");
        page.findViewById(R.id.course_introduction_guanli).performClick();
        clickInPopup(R.id.Invitation_card);
        final Activity ranking = follow(page);
        assertTrue(ranking instanceof LiveInvitationRankingActivity);
        // One subscription gives one friend brought and first place.
        waitForText(ranking, "带了1个朋友丨排名第1");

        // Tapping the inviter's row opens the detail that names the listener it brought.
        row((RecyclerView) ranking.findViewById(R.id.activity_live_invitation_ranking_recycler), "陈思远").performClick();
        final Activity detail = follow(ranking);
        assertTrue(detail instanceof QueryLiveInventDetailActivity);
        waitForText(detail, "听友小周");

        final Activity card = clickAndFollow(ranking, R.id.activity_live_invitation_ranking_text);
        assertTrue(card instanceof GInvitationCardenerateActivity);
        // The card combines the room name from roomName("1") with the course title.
        waitForText(card, "直播间名称：" + roomName("1"), "周末答疑");
    }

    @Test
    public void paidCourseStaysLockedUntilPaidWithCoins() {
        final String token = signIn(LISTENER).get("token").getAsString();
        // teacherUserId 1 opens that teacher's room as a visitor, which shows the buy button
        // instead of the management one.
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), MyLiveBroadcastingRoomActivity.class)
                .putExtra("teacherUserId", "1");
        final Activity page = coursePageInRoom(visit, "亲密关系中的边界感");
        assertTrue(texts(page).contains("购买 19.9知币"));

        final Activity pay = clickAndFollow(page, R.id.course_introduction_enter);
        assertTrue(pay instanceof ZhiBoOkPaymentActivity);
        // The new listener has 0 coins, so the page reports an insufficient balance and hides the
        // confirm button.
        waitForText(pay, "余额不足 (剩余0知币)");
        assertEquals(View.GONE, pay.findViewById(R.id.payment_queren).getVisibility());

        // with a balance (given by the test) the payment goes through
        pay.finish();
        synchronized (server.store()) {
            server.store().userByToken(token).addProperty("coin", 20);
        }
        final Activity again = clickAndFollow(page, R.id.course_introduction_enter);
        assertTrue(again instanceof ZhiBoOkPaymentActivity);
        // The stored integer 20 is shown as 20.0.
        waitForText(again, "余额 (20.0知币)");
        again.findViewById(R.id.payment_queren).performClick();
        // The confirm popup must be accepted before the payment is sent.
        clickInPopup(R.id.quedding);
        waitUntil(again::isFinishing);
        // The success screen is started as the payment screen finishes.
        Activity success = follow(again);
        assertTrue(success instanceof ZhiBoPaymentSuccessActivity);

        // bought: the page now opens the room
        page.finish();
        final Activity paid = coursePageInRoom(visit, "亲密关系中的边界感");
        assertTrue(texts(paid).contains("进入直播间"));
        assertTrue(clickAndFollow(paid, R.id.course_introduction_enter) instanceof TeacherZhiBoActivity);
    }
}
