package com.eltador.aplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltador.aplan.R;

/**
 * A sliding cart drawer: a vertical LinearLayout holding a handle (@id/panelHandle) and a content
 * view (@id/panelContent). A tap on the handle, while it is enabled, opens or closes the content.
 * The linked views of showLink follow the state: open shows the dim background and the total
 * inside the drawer, closed shows the bottom-bar total (the badge is the caller's).
 */
public class Panel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelOpened(Panel panel);

		void onPanelClosed(Panel panel);
	}

	private View handle, content;
	private boolean open, handleEnabled = true;
	private OnPanelListener listener;
	private TextView linkAll, linkNumber;
	private View linkAllLeft, linkBack;

	public Panel(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.panelHandle);
		content = findViewById(R.id.panelContent);
		content.setVisibility(GONE);
		handle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (handleEnabled) {
					setOpen(!open);
				}
			}
		});
	}

	private void setOpen(boolean open) {
		this.open = open;
		content.setVisibility(open ? VISIBLE : GONE);
		if (linkBack != null) {
			linkBack.setVisibility(open ? VISIBLE : INVISIBLE);
			linkAll.setVisibility(open ? GONE : VISIBLE);
			linkAllLeft.setVisibility(open ? VISIBLE : GONE);
			if (open) {
				linkNumber.setVisibility(GONE);
			}
		}
		if (listener != null) {
			if (open) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
	}

	public void showLink(TextView all, LinearLayout allLeft, TextView number, View back) {
		linkAll = all;
		linkAllLeft = allLeft;
		linkNumber = number;
		linkBack = back;
		allLeft.setVisibility(open ? VISIBLE : GONE);
	}

	public void setHandleEnabel(boolean enabled) {
		handleEnabled = enabled;
	}

	public void setOnPanelListener(OnPanelListener listener) {
		this.listener = listener;
	}

	public boolean isOpen() {
		return open;
	}

	public View getHandle() {
		return handle;
	}
}
