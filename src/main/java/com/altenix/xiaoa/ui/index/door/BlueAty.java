/*
 * Opens a door over Bluetooth and falls back to a server-issued visitor code when no write
 * succeeds in time. initData reads the device names and ids from the intent, starts a
 * once-a-second countdown and a device scan. A device with an accepted name is connected, a write
 * characteristic is located in its GATT profile and a fixed hex command is written to it. A
 * successful write cancels the countdown; otherwise the countdown reaches zero, the scan stops and
 * a visitor code is requested, and the reply is shown as a QR code or as copyable text. Request
 * codes 0 and 1 tell onSuccess whether a reply belongs to the red-packet page or to the visitor
 * code.
 */
package com.altenix.xiaoa.ui.index.door;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.OnMultiClickListener;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.android.frame.view.dialog.NiftyDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Door;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

public class BlueAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_blue)
    ImageView ivBlue;
    @Bind(R.id.ll_qr_code)
    LinearLayout llQrCode;
    FormBotomDialogBuilder dialog;
    @Bind(R.id.iv_pack)
    SimpleDraweeView ivPack;
    @Bind(R.id.rl_pack)
    RelativeLayout rlPack;
    BluetoothClient mClient;

    List<String> list = new ArrayList<>();
    List<SearchResult> blue_list = new ArrayList<>();
    List<SearchResult> blue_list1 = new ArrayList<>();
    private String mMac;
    /**
     * Hex command written by send; connectDevice overwrites it with the command for the device
     * mode that matched.
     */
    private String value = "063838d63b00eb";
    /**
     * Set from the connected device's GATT profile in connectDevice, and read by send and Notify.
     */
    UUID service_uuid ;
    UUID char_uuid ;
    private String type = "";
    /**
     * The literal BLEACC selects single-name mode; any other value is read as a comma-separated
     * list of accepted device names kept in ss.
     */
    private String blue_name = "BLEACC";
    private String ciphertext;
    /**
     * Filled only when blue_name is not BLEACC, which is also the only case in which
     * onDeviceFounded reads it.
     */
    String[] ss;
    String img_url = "";//红包图片
    String project_id = "";//小区id
    String house_id = "";//房屋id
    private NiftyDialogBuilder visitor_dialog;

    private String visitor_type = "blue";

    Timer timer = new Timer();
    /**
     * Seconds left before the fallback. The task first runs after one second and subtracts one on
     * each run, so starting at 15 it reaches 0 about 15 seconds after initData.
     */
    private int recLen = 15;

    @Override
    public int getLayoutId() {
        return R.layout.blue_aty;
    }

    @Override
    public void requestData() {
    }

    @Override
    public void initData() {
        // The countdown starts whether or not a scan can run, so with Bluetooth off the
        // visitor-code fallback still fires.
        timer.schedule(task, 1000, 1000);
        initToolbar(mToolbar, "蓝牙开门");
        blue_name = getIntent().getStringExtra("bluetooth_name");
        img_url = getIntent().getStringExtra("img_url");
        project_id = getIntent().getStringExtra("project_id");
        house_id = getIntent().getStringExtra("house_id");
        ivPack.setImageURI(img_url);
        if (!blue_name.equals("BLEACC")) {
            // For example "A,B" gives ss = {"A", "B"}, and either name is accepted during the
            // scan.
            ss = blue_name.split(",");
        }
        mClient = new BluetoothClient(this);
        if (mClient.isBluetoothOpened()) {
            searchDevice();
        }else{
            // With Bluetooth off no scan starts, so only the countdown remains and it leads to the
            // visitor-code request.
            showToast("请打开蓝牙");
        }
        mClient.registerBluetoothBondListener(mBluetoothBondListener);
        Notify();
    }



    @OnClick({R.id.iv_close, R.id.iv_pack})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_pack:
                showLoadingDialog("");
                // Request code 0 makes onSuccess open the returned URL in FinanceWebViewAty.
                new Index().redPackH5(project_id, this, 0);
                break;
            case R.id.iv_close:
                // Only hides the red-packet area; it can't be shown again from this screen.
                rlPack.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestCode) {
        switch (requestCode) {
            // Reply to redPackH5: the data field is the page URL.
            case 0:
                Bundle bund = new Bundle();
                bund.putString("url", AppJsonUtil.getResultInfo(json).getData());
                startActivity(FinanceWebViewAty.class, bund);
                break;
            case 1:
                // type decides how showVisitor presents ciphertext: "qrcode" as an image, "blue"
                // as text with copy and refresh buttons.
                type = AppJsonUtil.getString(json,"type");
                ciphertext = AppJsonUtil.getString(json,"ciphertext");
                showVisitor();
                break;
        }
        super.onSuccess(json, call, response, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps the countdown from requesting a code after the screen is
        // gone; the scan and the bond listener are released with it.
        timer.cancel();
        mClient.stopSearch();
        mClient.unregisterBluetoothBondListener(mBluetoothBondListener);
    }

    private void searchDevice() {
        // One search covers both kinds: about 5 s of classic scanning, then 2 s of BLE, and
        // onDeviceFounded may stop it early.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(5000) // 先扫经典蓝牙5s
                .searchBluetoothLeDevice(2000) // 再扫BLE设备2s
                .build();
        mClient.search(request, mSearchResponse);
    }

    private void connectDevice() {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(5000)   // 连接超时5s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(5000)  // 发现服务超时5s
                .build();
        mClient.connect(mMac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile gatt) {
                if (code == REQUEST_SUCCESS) {
                    Log.e("成功", "成功");
                    // service_uuid is reassigned for each service before its characteristics are
                    // checked, so when a characteristic matches, service_uuid names the service
                    // that contains it.
                    for (int i = 0; i < gatt.getServices().size(); i++) {
                        // BLEACC mode looks for a characteristic whose UUID begins with 0000ffe9;
                        // list mode looks for 0000fff1 and writes a different command.
                        if (blue_name.equals("BLEACC")) {
                            //获取服务的UUID
                            service_uuid = gatt.getServices().get(i).getUUID();
                            for (int j = 0; j < gatt.getServices().get(i).getCharacters().size(); j++) {
                                if (gatt.getServices().get(i).getCharacters().get(j).getUuid().toString().startsWith("0000ffe9")) {//包含某些特征
                                    //获取写UUID
                                    char_uuid = gatt.getServices().get(i).getCharacters().get(j).getUuid();
                                    value = "063838d63b00eb";
                                    // send is called once for each matching characteristic, using
                                    // the UUIDs and value just set.
                                    send();
                                }
                            }
                        } else {
                            //获取服务的UUID
                            service_uuid = gatt.getServices().get(i).getUUID();
                            for (int j = 0; j < gatt.getServices().get(i).getCharacters().size(); j++) {
                                if (gatt.getServices().get(i).getCharacters().get(j).getUuid().toString().startsWith("0000fff1")) {
                                    char_uuid = gatt.getServices().get(i).getCharacters().get(j).getUuid();
                                    value = "30100203000001010F020A100E32FA34DD000118";
                                    send();
                                }
                            }
                        }

                    }
                } else {
                    Log.e("链接", "失败");
                }
            }
        });
    }

    private void send() {
        // ByteUtils.stringToBytes turns each pair of hex digits into one byte, so the 14-digit
        // BLEACC command becomes 7 bytes.
        mClient.write(mMac, service_uuid, char_uuid, ByteUtils.stringToBytes(value), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == REQUEST_SUCCESS) {
                    Log.e("发送成功", "发送成功");
                    // Cancelling the task stops the countdown, so the fallback never runs after a
                    // successful write; on failure the countdown keeps going and the fallback can
                    // still run.
                    task.cancel();
                    dismissLoadingDialog();
                    mClient.disconnect(mMac);
                } else {
                    dismissLoadingDialog();
                    mClient.disconnect(mMac);
                }
            }
        });
    }

    private void Notify() {
        // The callback disconnects when a notification arrives, and disconnects and closes the
        // screen once the subscription succeeds.
        mClient.notify(mMac, service_uuid, char_uuid, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                mClient.disconnect(mMac);
            }

            @Override
            public void onResponse(int code) {
                if (code == REQUEST_SUCCESS) {
                    mClient.disconnect(mMac);
                    finish();
                }
            }
        });
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            showLoadingDialog("");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // String.equals returns false for a null argument, so devices without a name never
            // match.
            if (blue_name.equals("BLEACC")) {
                if (blue_name.equals(device.getName())) {
                    mMac = device.getAddress();
                    connectDevice();

                    // The scan is stopped only after connectDevice has started, so no further
                    // devices are reported for this search.
                    mClient.stopSearch();
                }
            } else {
                // In list mode a device matches if its name equals any entry of ss.
                for (int i = 0; i < ss.length; i++) {
                    if (ss[i].equals(device.getName())) {
                        mMac = device.getAddress();
                        connectDevice();
                        mClient.stopSearch();
                    }
                }
            }
        }

        @Override
        public void onSearchStopped() {
        }

        @Override
        public void onSearchCanceled() {
            BluetoothLog.w("MainActivity.onSearchCanceled");
        }
    };


    private final BluetoothBondListener mBluetoothBondListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
            // Only logs the bond state; it never changes the door-opening flow.
            if (bondState == 16) {
                Log.e("链接", "链接");
            } else if (bondState == 32) {
                Log.e("链接", "断开");
            }

        }
    };

    // 倒计时结束后停止搜索并改为获取访客码
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Acts only when recLen is exactly zero, and cancels the task there so the
                    // counter stops falling and getCode runs once per countdown.
                    if (recLen == 0) {
                        mClient.stopSearch();
                        getCode();
                        task.cancel();
                    }
                    break;

            }

        }
    };


    TimerTask task = new TimerTask() {

        public void run() {

            recLen--;
            // The Timer runs on its own thread, so the tick goes through the handler, which was
            // created on the main thread with the activity and does its work there.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);

        }

    };

    private void getCode() {
        showLoadingDialog("");
        // Uses the logged-in user's phone number and this screen's house and project ids; request
        // code 1 routes the reply to showVisitor through onSuccess.
        new Door().doorVisit(UserManger.getUserInfo().getMobile_phone_obvious(), "1", "1", house_id, "6", project_id, this, 1);
    }

    private void showVisitor() {
        visitor_dialog = new NiftyDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_visitor_layout, null);
        visitor_dialog.setND_AddCustomView(view);
        visitor_dialog.setNd_IsOnTouchOutside(true);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        ImageView iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        LinearLayout ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
        TextView tv_refush = (TextView) view.findViewById(R.id.tv_refush);
        // A type other than "qrcode" or "blue" shows neither the QR image nor the text code.
        if (type.equals("qrcode")) {
            iv_qr_code.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.GONE);
            // Encodes ciphertext into a 500×500 pixel bitmap with no logo.
            Bitmap QRCode = CodeCreator.createQRCode(ciphertext, 500, 500, null);
            iv_qr_code.setImageBitmap(QRCode);
        } else if (type.equals("blue")) {
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText(ciphertext);
            ll_button.setVisibility(View.VISIBLE);
        }
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the raw ciphertext, the same string shown in tv_code.
                cmb.setText(ciphertext);
                showToast("复制成功");
                visitor_dialog.dismiss();
            }
        });
        tv_refush.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Refreshing dismisses this dialog and requests a new code, and onSuccess then
                // builds a fresh dialog.
                visitor_dialog.dismiss();
                getCode();
            }
        });
        visitor_dialog.show();
    }

}
