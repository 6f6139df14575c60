/*
 * Tests the forms that report repairs, complaints and suggestions, and the lists that show them
 * afterwards. Before each test the user logs in and the bound houses are fetched into
 * ApplicationController, because the forms take their addresses from there and no NavActivity is
 * started here. A filed report is checked by starting its list or screen afresh and waiting until
 * the text comes back from the server.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** Repairs, complaints and suggestions to the property office. */
public class ReportTest extends AplanTestCase {

    /**
     * A new folder for each test holds the photo file; JUnit deletes it when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logInFirst() {
        logIn();
        // NavActivity keeps the bound houses that the forms offer as addresses
        WebUtil.getBinds(start(Activity.class), new Handler(Looper.getMainLooper()), false);
        // Waits until the binds are set, so every form below finds its address as soon as it
        // starts.
        await(() -> ApplicationController.getInstance().getBinds() != null);
    }

    @Test
    public void aRepairWithAPhotoIsReportedAndListed() throws Exception {
        ReportFixAddActivity add = start(ReportFixAddActivity.class);
        // Read with no wait: the form shows the first bound house from the binds fetched before
        // the test.
        assertEquals("1栋1单元101", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        add.findViewById(R.id.iv_img1).performClick();
        // The image picker is not launched; the result with the photo path is fed back to its
        // recorded request.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = new File(folder.getRoot(), "tap.jpg");
        // The path is handed over before any file exists at it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("img", photo.getPath()));
        // written after the form has shown it: this JVM doesn't let Robolectric decode a picture file
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        ((TextView) add.findViewById(R.id.et_content)).setText("卫生间下水道堵了");
        add.findViewById(R.id.btn_submit).performClick();
        // The form closes once the report is sent.
        await(add::isFinishing);

        ReportFixListActivity list = start(ReportFixListActivity.class);
        await(() -> shows(list, "卫生间下水道堵了"));
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        // getView builds the first row directly, so its image view can be checked without laying
        // out the list.
        View row = lv.getAdapter().getView(0, null, lv);
        // The repair's photo shows in its row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_img1).getVisibility());
    }

    @Test
    public void theChosenAddressStaysWhenTheFormComesBack() {
        // Copies the first bind and gives the copy another id and name, making a second house to
        // choose.
        HashMap<String, String> second = new HashMap<>(ApplicationController.getInstance().getBinds().get(0));
        second.put("id", "302");
        second.put("name", "1栋1单元102");
        ApplicationController.getInstance().getBinds().add(second);
        ActivityController<ReportFixAddActivity> add = Robolectric.buildActivity(ReportFixAddActivity.class).setup();
        add.get().findViewById(R.id.rl_address).performClick();
        // Chooses the second house from what the address row opened.
        AplanScreens.pick("1栋1单元102");
        // Pausing and resuming the form must not put the address back to the first house.
        add.pause().resume();
        assertEquals("1栋1单元102", ((TextView) add.get().findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aFinishedRepairIsEvaluatedOnce() {
        ReportFixListActivity list = start(ReportFixListActivity.class);
        await(() -> shows(list, "厨房水龙头漏水"));
        // Row 0 is the finished repair.
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(0);
        ReportFixActivity repair = AplanScreens.next(list, ReportFixActivity.class);
        View button = repair.findViewById(R.id.iv_btn);
        // The evaluate button becomes visible only after the repair's reply has loaded.
        await(() -> button.getVisibility() == View.VISIBLE);

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_level)).setRating(4);
        ((TextView) dialog.findViewById(R.id.et_see)).setText("修得很快");
        dialog.findViewById(R.id.btn_see).performClick();
        // After rating, the button is hidden and the evaluation text shows in the repair.
        await(() -> button.getVisibility() == View.GONE && shows(repair, "修得很快"));
        // Exactly one footer: the evaluation is added once.
        assertEquals(1, ((ListView) repair.findViewById(R.id.lv_list)).getFooterViewsCount());
    }

    @Test
    public void aComplaintIsFiledForTheVillageAndShownWhileBeingHandled() {
        ReportComplainAddActivity add = start(ReportComplainAddActivity.class);
        // A complaint is addressed to the village, not to a house.
        assertEquals("阳光花园", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        ((TextView) add.findViewById(R.id.et_content)).setText("地下车库灯坏了");
        add.findViewById(R.id.btn_submit).performClick();
        await(add::isFinishing);

        ReportComplainListActivity list = start(ReportComplainListActivity.class);
        await(() -> shows(list, "地下车库灯坏了") && shows(list, "夜间广场舞噪音太大"));
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(1); // newest first
        ReportComplainActivity complaint = AplanScreens.next(list, ReportComplainActivity.class);
        // Waits for the complaint's own text, then checks the reply it carries.
        await(() -> shows(complaint, "夜间广场舞噪音太大"));
        assertTrue(shows(complaint, "物业将与舞队协商"));
        // No evaluate button while the complaint is still being handled.
        assertEquals(View.GONE, complaint.findViewById(R.id.iv_btn).getVisibility());
    }

    @Test
    public void suggestionsShowTheRepliesAndANewOneIsSent() {
        ReportAdviseActivity advise = start(ReportAdviseActivity.class);
        await(() -> shows(advise, "已安排电工更换，谢谢反馈"));
        TextView input = (TextView) advise.findViewById(R.id.et_msg);
        input.setText("建议增加快递柜");
        advise.findViewById(R.id.btn_send).performClick();
        // The input empties once the send has succeeded.
        await(() -> input.getText().length() == 0);

        ReportAdviseActivity again = start(ReportAdviseActivity.class);
        // A freshly started screen loads the new suggestion back from the server.
        await(() -> shows(again, "建议增加快递柜"));
    }
}
