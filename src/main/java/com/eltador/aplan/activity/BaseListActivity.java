/*
 * Base screen for paged lists: it builds a title bar with back, dial and add buttons, a list with
 * a hidden loading footer, and a text shown when there is nothing to list. Subclasses override
 * getListData to fetch page number page of number rows and keep isAll and isLoadFinish current.
 * ScrollListener calls getListData with page raised by one when the last item shows, but only
 * while isAll is false and the previous load has finished. showNotice swaps between the list and
 * the empty text and hides the footer.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.R;

public class BaseListActivity extends Activity {

	private TextView tv_title, tv_nlist;
	private ImageView iv_right, iv_add;
	private ListView lv_list;
	private View footer;
	/**
	 * number is the page size sent to the server, and page is 1-based and reset by subclasses when
	 * they reload.
	 */
	public int number=10,page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		// The right button dials by default; the two-argument setRightBtn replaces both its image
		// and its click action.
		iv_right.setImageResource(R.drawable.btn_phone);
		iv_right.setOnClickListener(click);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setOnClickListener(click);
		
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		// The footer stays hidden until a next page is requested, and showNotice hides it again
		// when data arrives.
		footer=LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
		lv_list.setOnScrollListener(new ScrollListener());
		// The footer counts in totalItemCount, which the scroll check relies on.
		lv_list.addFooterView(footer);
		footer.setVisibility(View.GONE);

		tv_nlist=(TextView)findViewById(R.id.tv_nlist);
	}

	public void setTilte(String title) {
		tv_title.setText(title);
	}

	public void setRightBtn(boolean isShow) {
		if (isShow)
			iv_right.setVisibility(View.VISIBLE);
		else
			iv_right.setVisibility(View.GONE);
	}

	public void setRightBtn(int drawableId, View.OnClickListener onClick) {
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(drawableId);
		iv_right.setOnClickListener(onClick);
	}

	public void setOnAddImg(int drawableId) {
		iv_add.setImageResource(drawableId);
	}

	public void showImg(boolean isShow) {
		if (isShow)
			iv_add.setVisibility(View.VISIBLE);
		else
			iv_add.setVisibility(View.GONE);
	}
	public void setOnAddClickListener(View.OnClickListener addClick){
		iv_add.setOnClickListener(addClick);
	}
	
	public void setOnListItemClickListener(AdapterView.OnItemClickListener itemClick){
		lv_list.setOnItemClickListener(itemClick);
	}
	public void setListAdapter(BaseAdapter adapter){
		lv_list.setAdapter(adapter);
	}

	/**
	 * Empty by default; subclasses override it to fetch the current page.
	 */
	public void getListData(){
	}
	
	/**
	 * Called once a load has been handled, so it also hides the loading footer whichever view ends
	 * up visible.
	 */
	public void showNotice(boolean isShow){
		footer.setVisibility(View.GONE);
		if(isShow) {
			tv_nlist.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
		}else {
			tv_nlist.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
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
			case R.id.iv_right:
				// ACTION_DIAL opens the dialer with the number from the string resource filled in,
				// without placing the call.
				Uri uri = Uri.parse("tel:"+ getResources().getString(R.string.tphonenuber));
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				break;
			}
		}
	};
	/**
	 * Set by subclasses when a page comes back short, meaning no more pages exist.
	 */
	public boolean isAll=false;
	/**
	 * Cleared when a request starts and set when its response is handled, so only one page request
	 * is in flight at a time.
	 */
	public boolean isLoadFinish=false;

	// Loads the next page once the list has been scrolled to its last item
	class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int lastItemid = lv_list.getLastVisiblePosition();
			// With 10 rows plus the footer, totalItemCount is 11, and once last visible position
			// 10 shows, 10 + 1 equals 11 and the check passes.
			if (((lastItemid + 1) == totalItemCount) && totalItemCount > 0) {
				// onScroll fires many times per gesture, so the isLoadFinish guard keeps page from
				// being raised again before the pending page returns.
				if(!isAll&&isLoadFinish) {
					footer.setVisibility(View.VISIBLE);
					page++;
					getListData();
				}
				// Once every page is loaded, the footer is kept hidden even if it had been shown.
				if(isAll) footer.setVisibility(View.GONE);
			}
		}
	}
}
