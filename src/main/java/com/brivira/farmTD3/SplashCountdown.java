/*
 * Advances a splash sequence by one tick per run. The first run re-posts activity.introRunnable
 * after one second. The second swaps the logo to startlogo2 and re-posts. The third or any later
 * run cancels pending posts, calls loadLogState, opens the teaching or game screen, and finishes
 * the activity.
 */
package com.brivira.farmTD3;

import android.util.Log;

import com.jiangshi.nongchan3.R;

final class SplashCountdown implements Runnable{

	final LogActivity activity;
	SplashCountdown(LogActivity logActivity) {
		activity = logActivity;
	}

	@Override
	public final void run() {
		 // Any exception is printed and swallowed; if it happens before the re-post, the sequence
		 // stops there.
		 try{
			 	 activity.introCount=activity.introCount+1;
	     	     if( activity.introCount<=1 )
	     	          activity.handler.postDelayed( activity.introRunnable, 1000);
		 
	     	     else if( activity.introCount ==2 )
	     	     {
	     	         activity.logoView.setBackgroundResource( R.drawable.startlogo2);
	     	         activity.handler.postDelayed( activity.introRunnable, 1000 );
	     	     }
	     	     
	     	    else if(activity.introCount >=3)
	     	    {
	     	           activity.handler.removeCallbacks( activity.introRunnable );
	     	           activity.loadLogState();
	     	           
	     	           // Any state other than 100001 goes to openTeach; only 100001 goes straight
	     	           // to openGame.
	     	           if(activity.mmLogState!=100001)
	     	           {
	     	        	   LogActivity.openTeach(activity);
	     	           }else{
	     	        	   LogActivity.openGame(activity);
	     	           }
	     	          
	     	          activity.finish();
	     	    }
	     	    
	     	   Log.v("LogActivity", "LogActivity.run="+activity.introCount+",time="+System.currentTimeMillis());
	     	}
	     	catch(Exception e){
	     	       e.printStackTrace();
	     	 }
	}
}
