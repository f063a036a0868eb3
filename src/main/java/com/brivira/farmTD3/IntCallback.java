package com.brivira.farmTD3;

/**
 * Callback that gives a single int result to the code that implements it.
 */
interface IntCallback {
	void onResult(int result);
}
