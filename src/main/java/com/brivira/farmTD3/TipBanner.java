package com.brivira.farmTD3;

/**
 * The tip banner's state. TNTnew hides it once its 5-second display time has passed.
 */
final class TipBanner {
	static TipBanner current = new TipBanner();

	boolean visible;
}
