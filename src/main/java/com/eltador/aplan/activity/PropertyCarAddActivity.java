/*
 * Collects a seven-position licence plate through a custom on-screen keyboard and submits it to
 * the server as a new vehicle for the signed-in member. Each position is a TextView; tapping one
 * selects it, and createNumberListener switches the KeyboardView to the keyboard for that
 * position. A key press writes one character into the selected view, and nextNumber then moves the
 * selection forward and finally presses the commit button. getInput joins the filled positions and
 * turns 武 into WJ, so such plates are one character longer. The submit button URL-encodes that
 * string and bind sends it.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.keyboard.OnKeyActionListener;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PropertyCarAddActivity extends Activity {
    /**
     * getInput puts this text in place of 武, and the preload in onCreate maps it back to 武.
     */
    private final static String WJ_PREFIX = "WJ";
    /**
     * A key code of 500 + n gives the character at index n of this string.
     */
    public final static String EXTRA_CHINESE = "@港澳警学挂";
    /**
     * A key code between 401 and 499 gives the character at index code minus 400 of this string.
     */
    private static final String PROVINCE_CHINESE = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武";
    /**
     * Holds one view per plate position, indexes 0 to 6; their ids decide which keyboard is shown
     * and the order in which the selection moves.
     */
    private final TextView[] mNumbersTextView = new TextView[7];
    /**
     * This value is preloaded into the position views in onCreate, and replaced by the finished
     * plate once the commit button accepts it.
     */
    private String defaultNumber = "渝A11111";
    private LinearLayout ll_keyboard;
    private KeyboardView mKeyboardView;
    // 省份缩写
    private Keyboard mProvinceKeyboard_1;
    private Keyboard mProvinceKeyboard_0;
    // 地方编码
    private Keyboard mCityCodeKeyboard;
    // 数字
    private Keyboard mNumberKeyboard;
    // 数字+特殊车牌'挂'
    private Keyboard mNumberExtraKeyboard;
    private Button mCommitButton;
    private Button btn_add;
    /**
     * Holds the R.xml id of the keyboard now shown, so setKeyboard is only called when the
     * keyboard changes; the starting value 0 matches no keyboard.
     */
    private int mShowingKeyboard = 0;
    // 当前选中的的TextView
    private TextView mSelectedTextView;
    // 车牌输入监听回调
    private OnKeyActionListener mOnKeyActionListener = new OnKeyActionListener() {
        @Override
        public void onProcess(String text) {
        }

        @Override
        public void onFinish(String text) {
            // Only the commit button calls this, with the full plate as returned by getInput.
            defaultNumber = text;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_propertycaradd);
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText("添加车辆");
        ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) this.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);

        mNumbersTextView[0] = (TextView) findViewById(R.id.keyboard_number_0);
        mNumbersTextView[1] = (TextView) findViewById(R.id.keyboard_number_1);
        mNumbersTextView[2] = (TextView) findViewById(R.id.keyboard_number_2);
        mNumbersTextView[3] = (TextView) findViewById(R.id.keyboard_number_3);
        mNumbersTextView[4] = (TextView) findViewById(R.id.keyboard_number_4);
        mNumbersTextView[5] = (TextView) findViewById(R.id.keyboard_number_5);
        mNumbersTextView[6] = (TextView) findViewById(R.id.keyboard_number_6);
        btn_add = (Button) this.findViewById(R.id.btn_submit);
        btn_add.setOnClickListener(click);

        LinearLayout ll_input = (LinearLayout) this
                .findViewById(R.id.ll_input);
        ll_input.setOnClickListener(click);
        ll_keyboard = (LinearLayout) this.findViewById(R.id.ll_keyboard);
        mProvinceKeyboard_1 = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
        mProvinceKeyboard_0 = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
        mCityCodeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
        mNumberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
        mNumberExtraKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);
        mKeyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                final int code = primaryCode;
                // Codes from 401 to 499 index PROVINCE_CHINESE and codes above 500 index
                // EXTRA_CHINESE. Any other code, including exactly 500, is used as the character
                // itself. Example: code 503 gives EXTRA_CHINESE.charAt(3). The keyboard XML must
                // keep codes within each string's length, or charAt throws.
                if (400 < code && code < 500) {
                    // 选择省份
                    primaryCode = PROVINCE_CHINESE.charAt(primaryCode - 400);
                }else if (500 < code) {
                    // 选择特殊车牌（挂、警等）
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                // mSelectedTextView is set by the performClick at startup, so a key press has a
                // target.
                mSelectedTextView.setText(Character.toString((char) primaryCode));
                nextNumber();
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void swipeUp() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }
        });
        mKeyboardView.setPreviewEnabled(false);

        // 点击的具体操作（选择输入框、选择键盘）
        final View.OnClickListener listener = createNumberListener();

        // With sound effects off, the performClick calls from onCreate and nextNumber make no
        // click sound.
        for (TextView textView : mNumbersTextView) {
            textView.setSoundEffectsEnabled(false);
            textView.setOnClickListener(listener);
        }

        // 启动时候，默认显示省份待输入
        mNumbersTextView[0].performClick();

        // The commit button is the last step of nextNumber, and it accepts the plate only when
        // every position is filled.
        mCommitButton = (Button) findViewById(R.id.keyboard_commit);
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String number = getInput(mNumbersTextView);
                // The required length is 7, or 8 when the input starts with WJ, because 武 becomes
                // two letters. Example: 武 plus six characters gives WJ plus six, length 8. A blank
                // position makes the string shorter, and nothing happens.
                if (number.length() == mNumbersTextView.length + (number.startsWith(WJ_PREFIX) ? 1 : 0)) {
                    mOnKeyActionListener.onFinish(number);
                    ll_keyboard.setVisibility(View.GONE);
                }
            }
        });

        // This preload runs after position 0 was selected, so the selection is not changed. Up to
        // seven uppercased characters fill the views, and any extra characters are dropped.
        if (!TextUtils.isEmpty(defaultNumber)) {
            if (defaultNumber.startsWith(WJ_PREFIX)) {
                // A leading WJ becomes 武 so that it fits one position. Example: WJ12345 becomes
                // 武12345. A value of exactly WJ is not cut, because substring(0) keeps it whole,
                // and it becomes 武WJ.
                defaultNumber = "武" + defaultNumber.substring(defaultNumber.length() > 2 ? 2 : 0);
            }
            char[] chars = defaultNumber.toUpperCase().toCharArray();
            int len = Math.min(mNumbersTextView.length, chars.length);
            for (int i = 0; i < len; i++) {
                mNumbersTextView[i].setText(Character.toString(chars[i]));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private View.OnClickListener createNumberListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap on a position shows the keyboard again if the commit button had hidden
                // it.
                if (ll_keyboard.getVisibility() == View.GONE) {
                    ll_keyboard.setVisibility(View.VISIBLE);
                }
                // Only one position is activated at a time, so the previous one is cleared first.
                if (mSelectedTextView != null) {
                    mSelectedTextView.setActivated(false);
                }
                mSelectedTextView = (TextView) view;
                mSelectedTextView.setActivated(true);
                int id = view.getId();
                // 不同的位置转到不同的键盘
                if (id == R.id.keyboard_number_0) {
                    // 第一位为省份内容
                    if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                        mKeyboardView.setKeyboard(mProvinceKeyboard_1);
                    }
                } else if (id == R.id.keyboard_number_1) {
                    // 第二位为区域码
                    final String inputValue = getInput(mNumbersTextView);
                    // If position 0 holds 武, the input starts with WJ and position 1 gets the
                    // second province keyboard instead of the city-code one. In this case
                    // setKeyboard is called even if that keyboard is already shown.
                    if (inputValue.startsWith(WJ_PREFIX)) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                        mKeyboardView.setKeyboard(mProvinceKeyboard_0);
                    }else{
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_code;
                            mKeyboardView.setKeyboard(mCityCodeKeyboard);
                        }
                    }
                } else if (id == R.id.keyboard_number_6) {
                    // 最后一位可输入特殊车牌
                    if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                        mKeyboardView.setKeyboard(mNumberExtraKeyboard);
                    }
                } else {
                    // 第2位之后为单独英文和数字输入
                    if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_number;
                        mKeyboardView.setKeyboard(mNumberKeyboard);
                    }
                }
                // Both calls redraw the keys after a possible keyboard switch.
                mKeyboardView.invalidateAllKeys();
                mKeyboardView.invalidate();
            }
        };
    }

    private String getInput(TextView[] textViews) {
        // Blank positions are skipped, so while any view is empty the result is shorter than seven
        // characters and later characters move left.
        final StringBuilder inputResult = new StringBuilder(textViews.length);
        for (TextView textView : textViews) {
            final String text = String.valueOf(textView.getText());
            if (!TextUtils.isEmpty(text)) {
                inputResult.append(text);
            }
        }

        // Every 武 is replaced, wherever it appears, and each one adds a character to the length.
        return inputResult.toString().replace("武", WJ_PREFIX);
    }

    /**
     * Moves the selection from position 0 through 6 by clicking the next view, so the matching
     * keyboard loads. After position 6 it presses commit.
     */
    private void nextNumber() {
        final String number = getInput(mNumbersTextView);
        mOnKeyActionListener.onProcess(number);

        final int id = mSelectedTextView.getId();
        if (id == R.id.keyboard_number_0) {
            mNumbersTextView[1].performClick();
        } else if (id == R.id.keyboard_number_1) {
            mNumbersTextView[2].performClick();
        } else if (id == R.id.keyboard_number_2) {
            mNumbersTextView[3].performClick();
        } else if (id == R.id.keyboard_number_3) {
            mNumbersTextView[4].performClick();
        } else if (id == R.id.keyboard_number_4) {
            mNumbersTextView[5].performClick();
        } else if (id == R.id.keyboard_number_5) {
            mNumbersTextView[6].performClick();
        } else if (id == R.id.keyboard_number_6) {
            mCommitButton.performClick();
        }

    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.btn_submit:
                    String plate = "";
                    try {
                        // Sends whatever getInput returns at that moment; if encoding fails, plate
                        // stays empty.
                        plate = URLEncoder.encode(getInput(mNumbersTextView), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bind(plate);
                    break;
                case R.id.ll_input:
                    ll_keyboard.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * plate must already be URL-encoded. Any what of 0 counts as success without reading the
     * response. The screen then closes, and PropertyCarActivity reloads its list in onResume.
     */
    private void bind(String plate) {
        String urlStr = "http://app.example/server/sincere2/wuye/vehicleadd.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId()
                + "&carnum=" + plate;
        Handler serviceHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Toast.makeText(getApplicationContext(), "车辆添加成功！",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, urlStr, serviceHandler, true);
    }
}
