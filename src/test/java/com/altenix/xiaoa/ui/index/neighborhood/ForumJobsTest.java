/*
 * Drives the forum screens. NeighborhoodAty lists posts and filters them by tag through a popup.
 * DynamicDetailsAty handles likes and comments on one post. ReleaseAty publishes a post with a tag
 * and a photo from the gallery. Popups are reached through the application shadow's latest popup
 * window. The publish test ends by reading the feed straight from the Index client to see that the
 * photo was uploaded.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.http.Index;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The neighbourhood forum: reading and filtering, liking and commenting, publishing with a photo. */
public class ForumJobsTest extends XiaoaTest {

    /**
     * Returns the content view of the last popup window the application showed, so Screens.tap can
     * pick an item inside it.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void forumListsThePostsAndFiltersThemByTag() {
        NeighborhoodAty forum = Screens.start(NeighborhoodAty.class, null);
        assertTrue(Screens.texts(forum).containsAll(Arrays.asList("周末小区广场有跳蚤市场，欢迎参加！", "谁家有梯子可以借用一下？")));
        Screens.tap(forum, "#全部标签#");
        // Picking the 求助 tag keeps the help post and drops the market post.
        Screens.tap(popup(), "求助");
        List<String> texts = Screens.texts(forum);
        assertTrue(texts.contains("谁家有梯子可以借用一下？") && !texts.contains("周末小区广场有跳蚤市场，欢迎参加！"));
    }

    @Test
    public void aPostIsLikedAndCommentedOn() {
        logIn("13800000001", "123456");
        DynamicDetailsAty post = Screens.start(DynamicDetailsAty.class, new Intent().putExtra("paper_id", "2"));
        Screens.tap(post, "0"); // the likes
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Liking selects tv_likes and the count text becomes 1, which is why the next tap targets
        // "1".
        assertTrue(post.findViewById(R.id.tv_likes).isSelected());
        Screens.tap(post, "1"); // a second tap takes the like back
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertFalse(post.findViewById(R.id.tv_likes).isSelected());
        type(post, R.id.et_comment, "我家有，来拿吧");
        Screens.tap(post, "发送");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After sending, the comment count, the text and the commenter 张晓 (this login's user) all
        // show.
        assertTrue(Screens.texts(post).containsAll(Arrays.asList("全部评论（1）", "我家有，来拿吧", "张晓")));
    }

    @Test
    public void aPostIsPublishedWithATagAndAPhoto() throws Exception {
        logIn("13800000002", "abcdef");
        NeighborhoodAty forum = Screens.start(NeighborhoodAty.class, null);
        forum.findViewById(R.id.iv_right).performClick();
        Screens.tap(popup(), "发布动态");
        ReleaseAty release = Screens.next(forum, ReleaseAty.class);
        type(release, R.id.et_content, "出一辆儿童自行车");
        Screens.tap(release, "闲置");

        File photo = new File(release.getCacheDir(), "bike.png"); // the gallery hands back a picture
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64×48 PNG is written so that the picked file holds a decodable image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((android.support.v7.widget.RecyclerView) release.findViewById(R.id.recycler_pic)).getChildAt(0).performClick();
        ShadowAlertDialog choose = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("拍照", "从相册选择"), Arrays.asList(choose.getItems()));
        // Item 1 is 从相册选择, which starts an ACTION_PICK request for a result.
        choose.clickOnItem(1);
        Intent pick = shadowOf(release).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is simulated by returning the file's URI as the intent data.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Screens.tap(release, "发布");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish closes ReleaseAty. A new NeighborhoodAty then shows the post and
        // its tag.
        assertTrue(release.isFinishing());
        forum = Screens.start(NeighborhoodAty.class, null);
        assertTrue(Screens.texts(forum).containsAll(Arrays.asList("出一辆儿童自行车", "闲置")));
        // reply runs the Index call with a listener and returns the raw response. JSON escapes
        // slashes, so the upload path appears as upload\/.
        String feed = reply(l -> new Index().neighborForumList("1", "", l, 0));
        assertTrue(feed, feed.contains("upload\\/")); // the photo went up with the post
    }
}
