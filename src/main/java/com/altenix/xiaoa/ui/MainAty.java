/*
 * Hosts the app's five main screens as fragments in frame_content, switched from a bottom radio
 * group and a separate finance label outside that group. initData asks for camera, location and
 * storage permissions, wires the radio listener, builds the fragment list and shows the index
 * fragment. Each fragment is added on first use, and after that it is only hidden or shown.
 * checkid remembers the last allowed tab, so a tap that needs login can fall back to it.
 * requestData sends the version code as request 0, and onSuccess turns the reply into an update
 * dialog.
 */
package com.altenix.xiaoa.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.ui.BaseFragment;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.android.frame.util.UpdateManager;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.finance.FinanceFgt;
import com.altenix.xiaoa.ui.index.IndexFgt;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mall.MallFgt;
import com.altenix.xiaoa.ui.mine.MineFgt;
import com.altenix.xiaoa.ui.rental.RentalFgt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class MainAty extends BaseAty {
    /**
     * initData fixes the order as 0 index, 1 rental, 2 finance, 3 mall, 4 mine, and the tab
     * handlers fetch fragments by these indexes.
     */
    public List<BaseFragment> fragments;
    @Bind(R.id.frame_content)
    FrameLayout frameContent;
    @Bind(R.id.radio_index)
    RadioButton radioIndex;
    @Bind(R.id.radio_rental)
    RadioButton radioRental;
    @Bind(R.id.radio_mall)
    RadioButton radioMall;
    @Bind(R.id.radio_mine)
    RadioButton radioMine;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.tv_finance)
    TextView tvFinance;
    /**
     * Fragments already added to the manager; switchFragment checks it to choose between adding
     * and showing, and both paths hide every entry first.
     */
    private List<Fragment> loadFragments = new ArrayList<>();
    /**
     * Id of the last selected tab, either a radio button id or R.id.tv_finance; it starts at the
     * index tab to match the fragment shown first.
     */
    private int checkid = R.id.radio_index;
    private UpdateManager updateManager;

    @Override
    public int getLayoutId() {
        return R.layout.main_aty;
    }
    @Override
    public void requestData() {
        // Request code 0 is the value onSuccess matches to treat the reply as an upgrade check.
        new Index().upgrade("" + UpdateManager.getVersionCode(this), this, 0);
    }

    @Override
    public void initData() {
        // Request code 100 ties this request to requestPhotoSuccess and requestPhotoFail below.
        PermissionGen.with(this).addRequestCode(100)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup,final int i) {
                // Any check change, including clearCheck's change to no selection, first grays the
                // finance label; only the finance paths turn it orange afterwards.
                tvFinance.setTextColor(ContextCompat.getColor(MainAty.this, R.color.text_gray));
                // Mall takes index 3 because finance sits at 2. Rental keeps RentalFgt.keywords
                // while the other tabs clear it, and mall keeps MallFgt.is_address while the
                // others reset it.
                switch (i) {
                    case R.id.radio_index:
                        switchFragment(fragments.get(0));
                        RentalFgt.keywords = "";
                        checkid = i;
                        MallFgt.is_address = false;
                        break;
                    case R.id.radio_rental:
                        switchFragment(fragments.get(1));
                        checkid = i;
                        MallFgt.is_address = false;
                        break;
                    case R.id.radio_mall:
                        switchFragment(fragments.get(3));
                        RentalFgt.keywords = "";
                        checkid = i;
                        break;
                    case R.id.radio_mine:
                        // Example: logged out, on rental, the user taps mine. checkid is
                        // radio_rental, so the else branch re-checks rental, which runs this
                        // listener again through the rental case, and then opens login. If checkid
                        // is tv_finance, no radio was checked before, so the group is cleared and
                        // the finance label is highlighted again.
                        if (UserManger.isLogin()) {
                            switchFragment(fragments.get(4));
                            RentalFgt.keywords = "";
                            checkid = i;
                        } else if(checkid == R.id.tv_finance){
                            radioGroup.clearCheck();
                            tvFinance.setTextColor(ContextCompat.getColor(MainAty.this, R.color.text_orange));
                            showToast("你尚未登录，请登录");
                            startActivity(LoginAty.class, null);
                        }else{
                            radioGroup.check(checkid);
                            showToast("你尚未登录，请登录");
                            startActivity(LoginAty.class, null);
                        }
                        MallFgt.is_address = false;
                        break;
                }
            }
        });
        fragments = new ArrayList<>();
        fragments.add(new IndexFgt());
        fragments.add(new RentalFgt());
        fragments.add(new FinanceFgt());
        fragments.add(new MallFgt());
        fragments.add(new MineFgt());
        switchFragment(fragments.get(0));
    }
    @OnClick(R.id.tv_finance)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finance:
                if (UserManger.isLogin()) {
                    checkid = R.id.tv_finance;
                    // clearCheck runs the radio listener, which grays the finance label, so the
                    // orange color has to be set after it.
                    radioGroup.clearCheck();
                    tvFinance.setTextColor(ContextCompat.getColor(MainAty.this, R.color.text_orange));
                    switchFragment(fragments.get(2));
                    RentalFgt.keywords = "";
                }
                else{
                    radioGroup.check(checkid);
                    startActivity(LoginAty.class, null);
                }
                MallFgt.is_address = false;
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        if(requestCode == 0){
            // With status "0", a non-empty apk and type "1", the dialog offers "later". With
            // status "0" and any other type or an empty apk, nothing is shown. With any other
            // status, the dialog has only the update button and cannot be cancelled.
            if(AppJsonUtil.getString(result, "status").equals("0")){
                if(!TextUtils.isEmpty(AppJsonUtil.getString(result, "apk"))){
                    if(AppJsonUtil.getString(result,"type").equals("1"))
                        new AlertDialog.Builder(MainAty.this)
                                .setCancelable(false)
                                .setTitle("有新的版本")
                                .setMessage(Html.fromHtml(AppJsonUtil.getString(result, "vn_content")))
                                .setNegativeButton("以后再说", null)
                                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // UpdateManager is created only when update is tapped,
                                        // with the reply's apk value as the download source.
                                        updateManager = new UpdateManager(MainAty.this, AppJsonUtil.getString(result, "apk"));
                                        updateManager.showDownloadDialog();
                                    }
                                }).create().show();
                }
            }else{
                new AlertDialog.Builder(MainAty.this)
                        .setCancelable(false)
                        .setTitle("有新的版本")
                        .setMessage(Html.fromHtml(AppJsonUtil.getString(result, "vn_content")))
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                updateManager = new UpdateManager(MainAty.this, AppJsonUtil.getString(result, "apk"));
                                updateManager.showDownloadDialog();
                            }
                        }).create().show();
            }
        }
        // Every reply, upgrade or not, still reaches the base handler after this one.
        super.onSuccess(result, call, response, requestCode);
    }

    /**
     * setChecked runs the radio listener, so this switches to the rental fragment just like a user
     * tap.
     */
    public void setRental(){
        radioRental.setChecked(true);
    }

    /**
     * Hide and show do not run the fragment's lifecycle callbacks, so onResume is called directly
     * to let the shown fragment refresh.
     */
    private void reSetFragment(Fragment fragment){
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        for(Fragment fragment1 : loadFragments)
            fg.hide(fragment1);
        fg.show(fragment);
        fragment.onResume();
        fg.commit();
    }
    public void switchFragment(Fragment fragment){
        // Only the add path commits this transaction; the reuse path opens and commits its own in
        // reSetFragment.
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        if(loadFragments.contains(fragment)){
            reSetFragment(fragment);
        }else{
            for(Fragment fragment1 : loadFragments)
                fg.hide(fragment1);
            fg.add(R.id.frame_content, fragment).commit();
            // Recorded so that later switches to the same instance take the show path instead of
            // adding it twice.
            loadFragments.add(fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so PermissionGen can call the annotated success or fail method for
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void requestPhotoSuccess() {
    }

    /**
     * On refusal, opens this app's page in system settings so the permissions can be granted
     * there.
     */
    @PermissionFail(requestCode = 100)
    public void requestPhotoFail(){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",getPackageName(),null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press only
     * shows the hint.
     */
    private long lastTime;

    @Override
    public void onBackPressed() {
        // Example: presses at 10000 and 12500 ms are 2500 apart, under 3000, so the second one
        // exits. Presses at 10000 and 14000 are 4000 apart and only repeat the hint. lastTime is
        // updated on every press.
        if ((System.currentTimeMillis() - lastTime) < 3000) {
            // Analytics is told the process is ending before all activities are finished.
            MobclickAgent.onKillProcess(this);
            AppManger.getInstance().killAllActivity();
        } else
            showToast("连按两次退出app");
        lastTime = System.currentTimeMillis();
    }
}
