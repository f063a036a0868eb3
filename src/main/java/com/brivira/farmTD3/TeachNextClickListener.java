/*
 * Steps through the tutorial pages on each click.
 */
package com.brivira.farmTD3;

import android.content.Intent;
import android.view.View;

import com.jiangshi.nongchan3.R;

final class TeachNextClickListener implements View.OnClickListener {

	final TeachActivity activity;

	TeachNextClickListener(TeachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.pageIndex++;

		// Pages 0 and 1 are shown in the flipper. The click that moves past page 1 loads the menu
		// resources, opens TNTnew and finishes the tutorial. The two conditions are exclusive, so
		// each click takes exactly one path.
		if (activity.pageIndex > 1) {
			GameResources.getInstance2().loadMenuResources(activity);
			Intent intent = new Intent(activity, TNTnew.class);
			activity.startActivity(intent);
			activity.finish();
		}

		if (activity.pageIndex <= 1) {
			activity.updateHelpImages();
			activity.flipper.setInAnimation(activity.getApplicationContext(), R.anim.push_left_in);
			activity.flipper.setOutAnimation(activity.getApplicationContext(), R.anim.push_left_out);
			activity.flipper.showNext();
		}
		
	}
}
