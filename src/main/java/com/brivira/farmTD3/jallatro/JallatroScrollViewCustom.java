/*
 * Horizontal scroll view that holds the state read by ScrollCheckRunnable: the last seen scroll
 * position, the end listener, the polling delay and the content width used for the right-edge
 * test.
 */
package com.brivira.farmTD3.jallatro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class JallatroScrollViewCustom extends HorizontalScrollView {

	int lastScrollX;
	// 滚动结束时的事件监听器
	OnScrollEndListener listener;
	// 滚动轮询时间 默认100 毫秒
	int scrollDelay = 100;
	// 检查滚动是否结束的任务
	Runnable scrollChecker = new ScrollCheckRunnable(this);

	// ScrollView内容的宽度
	int contentWidth = 0;

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	public JallatroScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
