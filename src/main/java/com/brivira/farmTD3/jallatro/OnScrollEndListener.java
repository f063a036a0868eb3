/*
 * Callbacks for where a stopped horizontal scroll rests: left, right, or between.
 */
package com.brivira.farmTD3.jallatro;

/**
 * ScrollView滚动完毕监听器
 * 
 */
public interface OnScrollEndListener {

	void onLeftSide();

	void onRightSide();

	void onMiddle();
}
