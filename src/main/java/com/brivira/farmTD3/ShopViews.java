/*
 * Holds the shop screen's views, its selected index and its owning activity so they can be shared.
 * rowLayouts has six slots, and each stays null until someone assigns it.
 */
package com.brivira.farmTD3;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ShopViews {

	final TNTnew owner;
	public LinearLayout rootLayout;
	public ImageView iconImage;
	public ImageView shovelImage;
	public ImageView numberImage;
	public ImageView badgeImage;
	public int selectedIndex;
	public ImageView coinImage;
	public ImageView arrowImage;
	public LinearLayout[] rowLayouts;

	public ShopViews(TNTnew activity) {
		owner = activity;
		rowLayouts = new LinearLayout[6]; 
	}
	
}
