/*
 * Provides list fragments with scroll-driven paging, an empty-list notice and a loading footer.
 * Subclasses override getListData and keep page, number, isAll and isLoadFinish up to date.
 * ScrollListener raises page and calls getListData when the last row is visible, more data may
 * exist and the previous load has finished. onActivityCreated must run before showNotice,
 * setListAdapter or setOnListItemClickListener, because lv_list and footer are assigned there.
 */
package com.eltador.aplan.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.R;

public class BaseListFragment extends ListFragment {

	private TextView tv_nlist;
	private ListView lv_list;
	private View footer;
	/**
	 * Page size, sent by subclasses as the row count per request.
	 */
	public int number = 10;
	public int page=1;
	public boolean isAll=false;
	public boolean isLoadFinish=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		tv_nlist = (TextView) view.findViewById(R.id.tv_nlist);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		lv_list = getListView();
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listfoot, null);
		lv_list.setOnScrollListener(new ScrollListener());
		// The footer is added here, before subclasses call setListAdapter after
		// super.onActivityCreated, and it starts hidden.
		lv_list.addFooterView(footer);
		footer.setVisibility(View.GONE);
		super.onActivityCreated(savedInstanceState);
	}
	
	public void showNotice(boolean isShow) {
		// The loading footer is hidden whenever a page result is shown.
		footer.setVisibility(View.GONE);
		if (isShow) {
			tv_nlist.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
		} else {
			tv_nlist.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
		}
	}

	public void setOnListItemClickListener(AdapterView.OnItemClickListener itemClick) {
		lv_list.setOnItemClickListener(itemClick);
	}

	public void setListAdapter(BaseAdapter adapter) {
		lv_list.setAdapter(adapter);
	}

	/**
	 * Empty by default; subclasses override it to fetch the current page.
	 */
	public void getListData(){}
	class ScrollListener implements AbsListView.OnScrollListener {

		// Loads the next page once the last item becomes visible
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = lv_list.getLastVisiblePosition();
			// totalItemCount includes the footer, so with 10 rows the count is 11 and loading
			// triggers once position 10 is visible.
			if ((lastItemid + 1) == totalItemCount && totalItemCount > 0) {
				// The isLoadFinish check keeps repeated onScroll calls from requesting pages while
				// one is still loading.
				if (!isAll && isLoadFinish) {
					footer.setVisibility(View.VISIBLE);
					page++;
					getListData();
				}
					if (isAll) {
						footer.setVisibility(View.GONE);
					}
				
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView v, int s) {

		}

	}
	
	
}
