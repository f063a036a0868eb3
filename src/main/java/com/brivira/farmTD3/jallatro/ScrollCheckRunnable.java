/*
 * Polls a JallatroScrollViewCustom to detect when a scroll ends and reports where it stopped. Each
 * run compares scrollX with the value saved on the previous run. If it moved, the runnable stores
 * the new value and reposts itself after scrollDelay ms; otherwise it calls the listener.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.Rect;

final class ScrollCheckRunnable implements Runnable {

	final JallatroScrollViewCustom scrollView;

	ScrollCheckRunnable(JallatroScrollViewCustom scrollView) {
		this.scrollView = scrollView;
	}

	public final void run() {

		int newX = scrollView.getScrollX();
		if (scrollView.lastScrollX - newX == 0) {
			// 滚动停止
			if (scrollView.listener != null) {
				// 获取该HorizontalScrollView的可见区域
				OnScrollEndListener orientation = scrollView.listener;
				Rect rect = new Rect();
				scrollView.getDrawingRect(rect);
				// Right edge means the visible rect ends at content width plus padding: with
				// contentWidth 1000, no padding and a 400 px view, that is scrollX 600.
				if (scrollView.getScrollX() == 0) {
					// 滚动条在最左边
					orientation.onLeftSide();
				} else if ((scrollView.contentWidth + scrollView
						.getPaddingLeft() + scrollView.getPaddingRight()) == rect.right) {
					// 滚动条在最右边
					orientation.onRightSide();
				} else {
					// 滚动条在中间
					orientation.onMiddle();
				}
			}
		} else {
			// 如果前后不相同，说明还在滚动，继续监听后面发生的情况
			scrollView.lastScrollX = scrollView.getScrollX();
			scrollView.postDelayed(scrollView.scrollChecker,
					scrollView.scrollDelay);
		}
	}
}
