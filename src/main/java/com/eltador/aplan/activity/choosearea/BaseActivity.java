package com.eltador.aplan.activity.choosearea;

import android.app.Activity;

/**
 * 选择类界面（如日期选择ChoolseDate）的基类，只用到Activity的标准接口。
 */
public class BaseActivity extends Activity {
}
