/*
 * Posted by ObbeVioActivity.setTitle; when run it looks up the actionbar toolbar and sets the
 * given title, so the title changes on a later UI pass.
 */
package com.obbevio;

import android.support.v7.widget.Toolbar;

class ToolbarTitleTask implements Runnable
{
    final ObbeVioActivity activity;
    final CharSequence title;
    
    ToolbarTitleTask(ObbeVioActivity activity, CharSequence title)
    {
        this.activity = activity;
        this.title = title;
    }
    
    @Override
    public void run()
    {
        Toolbar tb = (Toolbar) activity.findViewById(R.id.actionbar);
        tb.setTitle(title);
    }
}
