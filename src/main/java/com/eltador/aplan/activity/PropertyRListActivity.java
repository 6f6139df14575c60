/*
 * Shows a paged list screen titled with the complaint-list text, with a back icon that closes the
 * screen and a phone icon that opens the dialer. onCreate builds the views once through initView,
 * and each onResume resets page to 1 and calls getListData. ScrollListener raises page and calls
 * getListData again when the footer row scrolls into view, but only while isAll is false and
 * isLoadFinish is true.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyRListActivity extends Activity{
    private ArrayList<HashMap<String, String>> datas;
    private ListView lv_list;
    private View footer;
    private TextView tv_nlist;

    private final int number = 10;//每一页请求返回的最大条数
    private int page = 1;//首次进来加载的是第一页咯
    /**
     * Shared by the title-bar icons and dispatched on the view id; an id with no matching case
     * does nothing.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_left:
                    PropertyRListActivity.this.finish();
                    break;
                case R.id.iv_right:
                    // A tel: URI with ACTION_DIAL opens the dialer with the number filled in and
                    // leaves the call to the user, so no call permission is needed.
                    Uri uri = Uri.parse("tel:" + getString(R.string.tphonenuber));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * isAll and isLoadFinish gate paging together: ScrollListener asks for the next page only when
     * isAll is false and isLoadFinish is true.
     */
    private boolean isAll = false;//listview是否全部加载完毕
    private boolean isLoadFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //每次回来刷新数据，从第一页开始
        page = 1;
        getListData();
        //-----百度统计start------
        StatService.onResume(this);
        //-----百度统计end------
    }

    @Override
    protected void onPause() {
        super.onPause();
        //-----百度统计start------
        StatService.onPause(this);
        //-----百度统计end------
    }

    /**
     * Sets the title, wires both icons to the shared listener, attaches the hidden footer and the
     * scroll listener, and creates the empty datas list.
     */
    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("投诉单列表");

        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.btn_phone);
        iv_right.setOnClickListener(click);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(click);

        lv_list = (ListView) findViewById(R.id.lv_list);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Inflated with no parent and added before any adapter is set, which older ListView
        // versions require of footer views.
        footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
        //给listview绑定监听函数监听滑动事件控制分页显示
        lv_list.setOnScrollListener(new ScrollListener());
        lv_list.addFooterView(footer);
        //再初始化的时候需要隐藏
        footer.setVisibility(View.GONE);

        tv_nlist = (TextView) findViewById(R.id.tv_nlist);

        datas = new ArrayList<>();


    }


    private void getListData() {
    }

    /**
     * 监听listview 滚动事件实现listview的分页
     */
    class ScrollListener implements AbsListView.OnScrollListener {

        /**
         * The footer is counted in totalItemCount, so this test fires when the footer itself is
         * the last visible row.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //最后一项可见的位置
            int lastItemid = lv_list.getLastVisiblePosition();

            // Example: 10 data rows plus the footer give totalItemCount 11, and the footer sits at
            // position 10, so 10 + 1 == 11.
            if ((lastItemid + 1) == totalItemCount) {//滚动到了最后一项
                // With no rows, getLastVisiblePosition returns -1 and totalItemCount is 0, so the
                // previous test passes as -1 + 1 == 0; this guard stops a load on an empty list.
                if (totalItemCount > 0) {
                    //每次加载下一页时onScroll方法都会重复调用关键在于怎么控制数据不会重复加载
                    if(!isAll && isLoadFinish) {//在滚动时若还没有全部完成
                        //更新UI显示加载页
                        footer.setVisibility(View.VISIBLE);
                        // The page is raised before the call so that getListData sees the new page
                        // number.
                        page ++;
                        getListData();
                    }
                    if(isAll){//全部完成，隐藏加载动画
                        footer.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }
}
