/*
 * Exercises community activities and neighbour posts as member 1001, who is logged in at the start
 * of each test. Most checks read the joined screen texts right after start or tap, with no await,
 * so those screens must be settled by then. The list test also checks that a list already open
 * picks up a new activity when it resumes. The server is slowed there, so the reloaded page comes
 * only after the list has been drawn again.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Test;

/** Community activities and neighbour posts. */
public class CommunityTest extends AplanTestCase {

    @Test
    public void anActivitysDetailSignsTheMemberUpAndCountsThem() {
        logIn();
        // Activity 101 opened with point n; the joined texts must show the title, the sign-up
        // deadline and the activity time in that order, separated by |.
        ActivitiesInfoActivity info = start(ActivitiesInfoActivity.class, new Intent().putExtra("id", "101").putExtra("point", "n"));
        assertTrue(texts(info), texts(info).contains("端午包粽子|报名截止：|2024-06-08|活动时间：|2024-06-10"));

        // Tapping 我要参加 raises a SweetAlert dialog. confirm clicks its button and settles info, so
        // the sign-up reply has been applied before the assertions.
        AplanScreens.tap(info, "我要参加");
        confirm(info);

        // After the sign-up, the state counts one person and the button offers 取消报名.
        assertEquals("已报名 1 人", ((TextView) info.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("取消报名", ((TextView) info.findViewById(R.id.btn_submit)).getText().toString());
        // The sign-up list of the same activity must name the member, shown as 小王.
        ActivitiesJoinListActivity joined = start(ActivitiesJoinListActivity.class,
                new Intent().putExtra("id", "101").putExtra("point", "n"));
        assertTrue(texts(joined), texts(joined).contains("小王"));
    }

    @Test
    public void aClosedActivityTakesNoSignUp() {
        logIn();
        // Activity 102 is past its deadline: the button reads 已截止报名 and is disabled.
        ActivitiesInfoActivity info = start(ActivitiesInfoActivity.class, new Intent().putExtra("id", "102").putExtra("point", "n"));
        TextView button = info.findViewById(R.id.btn_submit);
        assertEquals("已截止报名", button.getText().toString());
        assertTrue(!button.isEnabled());
    }

    @Test
    public void theVillagesActivitiesAreListedAndAMemberCreatesOne() {
        logIn();
        // Only the village's activities are listed: 端午包粽子 shows and 防火知识讲座 does not.
        ActivitiesActivity list = start(ActivitiesActivity.class, new Intent().putExtra("point", "n"));
        assertTrue(texts(list), texts(list).contains("端午包粽子"));
        assertTrue(texts(list), !texts(list).contains("防火知识讲座"));
        // Signing up from a list row also goes through a confirm dialog, and the row then shows
        // 已报名.
        AplanScreens.tap(list, "我要参加");
        confirm(list);
        assertTrue(texts(list), texts(list).contains("已报名"));

        ActivitiesAddActivity add = start(ActivitiesAddActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("周末跳蚤市场");
        ((EditText) add.findViewById(R.id.et_content)).setText("闲置物品交换");
        // The screen finishes right after the tap, so the test asserts isFinishing without
        // waiting.
        AplanScreens.tap(add, "提交申请");
        assertTrue(add.isFinishing());

        ActivitiesActivity again = start(ActivitiesActivity.class, new Intent().putExtra("point", "n"));
        assertTrue(texts(again), texts(again).contains("周末跳蚤市场"));

        server.latency(300); // the list is drawn again before the reloaded page comes
        // callActivityOnResume runs the first list's onResume as if the user came back. The
        // drawing and settling that follow let the slowed reply arrive, and only the reloaded page
        // can contain the new activity.
        new Instrumentation().callActivityOnResume(list);
        AplanScreens.frames(list, 100);
        AplanScreens.settle(list);
        assertTrue(texts(list), texts(list).contains("周末跳蚤市场"));
    }

    @Test
    public void aPostsDetailTakesALikeAndShowsTheCount() {
        logIn();
        // Post 302 opened with point n must show its text and the 删除 option for this member.
        DynamicsActivity post = start(DynamicsActivity.class, new Intent().putExtra("id", "302").putExtra("point", "n"));
        assertTrue(texts(post), texts(post).contains("谁家的快递放错到我家门口了？"));
        assertTrue(texts(post), texts(post).contains("删除"));

        // One like sets the count to 1, disables the like button and adds the member's name,
        // followed by a comma, to the likers.
        AplanScreens.tap(post, "赞");

        TextView like = post.findViewById(R.id.tv_zan);
        assertEquals("1", like.getText().toString());
        assertTrue(!like.isEnabled());
        assertTrue(texts(post), texts(post).contains("小王,"));
    }

    @Test
    public void theVillagesPostsAreListedAndAMemberPostsOne() {
        logIn();
        DynamicsListActivity list = start(DynamicsListActivity.class, new Intent().putExtra("point", "n"));
        assertTrue(texts(list), texts(list).contains("今天小区的樱花开了，大家下楼看看！"));

        // iv_right in the title bar opens the post composer.
        list.findViewById(R.id.iv_right).performClick();
        DynamicsAddActivity add = AplanScreens.next(list, DynamicsAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("周末一起打羽毛球");
        // Publishing finishes the composer at once, and a fresh list then shows the new post.
        AplanScreens.tap(add, "发布");
        assertTrue(add.isFinishing());

        DynamicsListActivity again = start(DynamicsListActivity.class, new Intent().putExtra("point", "n"));
        assertTrue(texts(again), texts(again).contains("周末一起打羽毛球"));
    }
}
