/*
 * Touch listener for the coordinator layout that consumes every event it gets and does nothing
 * else; pinch zoom is handled elsewhere.
 */
package com.obbevio;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener
{
    final ObbeVioActivity activity;
    
    ActivityTouchListener(ObbeVioActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		return true;
	}
}
