/*
 * Drives the live-room setup screens under Robolectric against the test server, signing in as the
 * seeded teacher, the seeded listener or a user with no room, and following each activity a click
 * starts. Each step clicks real views, then waits on the shown text or on the server's store, so a
 * check covers both what the screen shows and what was saved. The share test removes the course it
 * creates in a finally block.
 */
package com.example.lingzhi.app.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.EstablishLiveBroadcastActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.TeacherMoreAlbumActivity;
import com.example.lingzhi.app.module.my.activity.TeacherMoreLiveCourseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveRoomSetupTest extends LiveTestBase {

    @Test
    public void teacherRenamesHisRoomAndCreatesACourse() {
        signIn(TEACHER);
        // The room page is reached from home tab 3's live-broadcast row. Its heading is user 1's
        // stored room name followed by 的直播间, so the expected text is read from the store rather
        // than written out.
        final Activity room = clickAndFollow(homeTab(3), R.id.live_broadcast_linearlayout);
        waitForText(room, roomName("1") + "的直播间", "周末答疑", "开播指南");

        // The edit button opens a popup, and the typed name is saved only when its confirm button
        // is pressed.
        room.findViewById(R.id.my_live_broadcasting_room_edit).performClick();
        typeInPopup(R.id.pop_course_intorduciton_comment_et, "思远夜谈");
        clickInPopup(R.id.pop_course_intorduciton_determine);
        // The store is polled first because the new name arrives there after a round trip. The
        // heading is checked only once the stored name has changed.
        waitUntil(() -> roomName("1").equals("思远夜谈"));
        waitForText(room, "思远夜谈的直播间");

        final Activity establish = clickAndFollow(room, R.id.my_live_broadcasting_room_establish);
        assertTrue(establish instanceof EstablishLiveBroadcastActivity);
        // what a live room is: the pictures of the LIVE_ROOM_INTRODUCE setting
        waitUntil(() -> {
            // The click is repeated inside the wait because the popup's list fills only after the
            // setting has loaded. The wait ends when the list holds two pictures.
            establish.findViewById(R.id.establish_live_What_broadcast).performClick();
            return ((RecyclerView) popup().findViewById(R.id.pop_whatls_live_recycer)).getAdapter().getItemCount() == 2;
        });
        // Closes the pictures popup before the course form is used.
        clickInPopup(R.id.cancel);
        // no introduction: refused before anything is sent
        establish.findViewById(R.id.establish_live_broadcast_open_course).performClick();
        // The introduction field is still empty here, so the page answers with this toast and
        // stays open.
        assertEquals("请完善课程信息", toast());
        ((EditText) establish.findViewById(R.id.establish_live_broadcast_comment_et)).setText("新课：睡前冥想");
        // radioButton1 is chosen and no price is typed. The paid test instead picks radioButton2
        // and types a price.
        establish.findViewById(R.id.establish_live_broadcast_radioButton1).performClick();
        establish.findViewById(R.id.establish_live_broadcast_open_course).performClick();
        // Opening the course finishes the form. The activity it started is the new course's
        // introduction page, which shows the typed name and the enter-room button.
        waitUntil(establish::isFinishing);
        final Activity page = follow(establish);
        assertTrue(page instanceof CourseIntroductionActivity);
        waitForText(page, "新课：睡前冥想", "进入直播间");
    }

    /** A paid course whose share's second digit is typed after the "%" gets that share. */
    @Test
    public void aShareDigitTypedAfterThePercentSignCounts() {
        signIn(TEACHER);
        final Activity room = clickAndFollow(homeTab(3), R.id.live_broadcast_linearlayout);
        waitForText(room, "开播指南");
        final Activity establish = clickAndFollow(room, R.id.my_live_broadcasting_room_establish);
        type(establish, R.id.establish_live_broadcast_comment_et, "分成课");
        establish.findViewById(R.id.establish_live_broadcast_radioButton2).performClick();
        type(establish, R.id.establish_live_broadcast_pay_edittexe_price, "9.9");
        ((CompoundButton) establish.findViewById(R.id.establish_live_broadcast_pay_switch)).setChecked(true);
        // The share field adds a "%" after the typed digits, so after "3" the text reads 3%.
        EditText share = establish.findViewById(R.id.establish_live_broadcast_pay_edittexe_distribution);
        share.getText().append("3"); // shown as "3%"
        // idle lets the field's text handling run and add the sign before the cursor is moved.
        idle();
        share.setSelection(share.length()); // the cursor moved past the "%"
        // The digit lands after the sign, giving 3%0. The field must turn this into 30%, with both
        // digits before the sign.
        share.getText().append("0");
        idle();
        assertEquals("30%", share.getText().toString());
        try {
            // Opening the course saves it, and the stored shareDividePercent holds the bare number
            // 30 without the sign.
            establish.findViewById(R.id.establish_live_broadcast_open_course).performClick();
            waitUntil(establish::isFinishing);
            assertEquals("30", server.store().find("liveCourses", "name", "分成课").get("shareDividePercent").getAsString());
        } finally { // teacher 1's live courses are listed by the other live tests
            // where() is used rather than find() so that each stored course with this name is
            // removed, should there be more than one.
            for (JsonObject course : server.store().where("liveCourses", "name", "分成课")) {
                server.store().remove("liveCourses", course);
            }
        }
    }

    /** The server answers liveRoom null for a user who has no room yet: his own empty page opens. */
    @Test
    public void userWithoutARoomSeesHisEmptyRoomPage() {
        // Signs in a user who is not one of the seeded teachers, for whom the server has no room.
        signIn();
        final Activity room = clickAndFollow(homeTab(3), R.id.live_broadcast_linearlayout);
        // The page falls back to a generic title and to the empty-list texts for the null room.
        waitForText(room, "我的直播间", "暂无直播课程", "点击创建直播");
    }

    @Test
    public void visitorsSeeAllOfATeachersLiveCoursesAndAlbums() {
        // The listener follows teacher 1 through the API directly, so the follows page opened next
        // has a row for that teacher.
        String token = signIn(LISTENER).get("token").getAsString();
        post("/app-server/concern/concernOrCancel", "{\"userId\":\"1\",\"status\":\"Y\"}", token);
        final Activity follows = clickAndFollow(homeTab(3), R.id.my_layout_conts);
        final RecyclerView teachers = follows.findViewById(R.id.my_follow_recyc);
        // Rows arrive after the follows request answers, so the adapter is polled until it is
        // non-empty.
        waitUntil(() -> teachers.getAdapter().getItemCount() > 0);
        row(teachers, "陈思远").performClick();
        final Activity lecturer = follow(follows);
        assertTrue(lecturer instanceof LecturerDetailsActivity);
        waitForText(lecturer, "情绪的力量"); // the lecturer's own albums: the page knows whose courses to list
        // The more button is looked up on each poll and clicked only once it exists and is shown.
        waitUntil(() -> lecturer.findViewById(R.id.whole_more) != null && lecturer.findViewById(R.id.whole_more).isShown());
        final Activity moreLive = clickAndFollow(lecturer, R.id.whole_more);
        assertTrue(moreLive instanceof TeacherMoreLiveCourseActivity);
        waitForText(moreLive, "周末答疑", "亲密关系中的边界感");
        // The lecturer page stays open under the more-live page, so its albums button is clicked
        // on it directly.
        final Activity moreAlbums = clickAndFollow(lecturer, R.id.lecturer_more);
        assertTrue(moreAlbums instanceof TeacherMoreAlbumActivity);
        waitForText(moreAlbums, "情绪的力量");
    }

    /** A teacher on another teacher's page sees that teacher's live courses only, not his own too. */
    @Test
    public void aTeacherOnAnotherTeachersPageSeesOnlyHisLiveCourses() {
        signIn(TEACHER);
        // The page is started straight away with teacher 2's id and name as extras. Nothing on it
        // comes from the signed-in teacher 1.
        final Activity lecturer = start(LecturerDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LecturerDetailsActivity.class).putExtra("id", "2").putExtra("name", "林晓岚"));
        waitForText(lecturer, "论语精读", "《论语》共读夜");
        // Exactly one live course row, teacher 2's. Teacher 1's own courses would make the count
        // larger.
        assertEquals(1, ((RecyclerView) lecturer.findViewById(R.id.whole_live_recyc)).getAdapter().getItemCount());
    }
}
