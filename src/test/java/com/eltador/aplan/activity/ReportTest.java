package com.eltador.aplan.activity;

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

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/** Repairs, complaints and suggestions to the property office. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class ReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).useProxy();
        Screens.login();
        // NavActivity keeps the bound houses that the forms offer as addresses
        WebUtil.getBinds(Screens.start(Activity.class), new Handler(Looper.getMainLooper()), false);
        Screens.await(() -> ApplicationController.getInstance().getBinds() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRepairWithAPhotoIsReportedAndListed() throws Exception {
        ReportFixAddActivity add = Screens.start(ReportFixAddActivity.class);
        assertEquals("1栋1单元101", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        add.findViewById(R.id.iv_img1).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = new File(folder.getRoot(), "tap.jpg");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("img", photo.getPath()));
        // written after the form has shown it: this JVM doesn't let Robolectric decode a picture file
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        ((TextView) add.findViewById(R.id.et_content)).setText("卫生间下水道堵了");
        add.findViewById(R.id.btn_submit).performClick();
        Screens.await(add::isFinishing);

        ReportFixListActivity list = Screens.start(ReportFixListActivity.class);
        Screens.await(() -> Screens.shows(list, "卫生间下水道堵了"));
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_img1).getVisibility());
    }

    @Test
    public void aFinishedRepairIsEvaluatedOnce() {
        ReportFixListActivity list = Screens.start(ReportFixListActivity.class);
        Screens.await(() -> Screens.shows(list, "厨房水龙头漏水"));
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(0);
        ReportFixActivity repair = Screens.next(list, ReportFixActivity.class);
        View button = repair.findViewById(R.id.iv_btn);
        Screens.await(() -> button.getVisibility() == View.VISIBLE);

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_level)).setRating(4);
        ((TextView) dialog.findViewById(R.id.et_see)).setText("修得很快");
        dialog.findViewById(R.id.btn_see).performClick();
        Screens.await(() -> button.getVisibility() == View.GONE && Screens.shows(repair, "修得很快"));
        assertEquals(1, ((ListView) repair.findViewById(R.id.lv_list)).getFooterViewsCount());
    }

    @Test
    public void aComplaintIsFiledForTheVillageAndShownWhileBeingHandled() {
        ReportComplainAddActivity add = Screens.start(ReportComplainAddActivity.class);
        assertEquals("阳光花园", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        ((TextView) add.findViewById(R.id.et_content)).setText("地下车库灯坏了");
        add.findViewById(R.id.btn_submit).performClick();
        Screens.await(add::isFinishing);

        ReportComplainListActivity list = Screens.start(ReportComplainListActivity.class);
        Screens.await(() -> Screens.shows(list, "地下车库灯坏了") && Screens.shows(list, "夜间广场舞噪音太大"));
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(1); // newest first
        ReportComplainActivity complaint = Screens.next(list, ReportComplainActivity.class);
        Screens.await(() -> Screens.shows(complaint, "夜间广场舞噪音太大"));
        assertTrue(Screens.shows(complaint, "物业将与舞队协商"));
        assertEquals(View.GONE, complaint.findViewById(R.id.iv_btn).getVisibility());
    }

    @Test
    public void suggestionsShowTheRepliesAndANewOneIsSent() {
        ReportAdviseActivity advise = Screens.start(ReportAdviseActivity.class);
        Screens.await(() -> Screens.shows(advise, "已安排电工更换，谢谢反馈"));
        TextView input = (TextView) advise.findViewById(R.id.et_msg);
        input.setText("建议增加快递柜");
        advise.findViewById(R.id.btn_send).performClick();
        Screens.await(() -> input.getText().length() == 0);

        ReportAdviseActivity again = Screens.start(ReportAdviseActivity.class);
        Screens.await(() -> Screens.shows(again, "建议增加快递柜"));
    }
}
