/*
 * Holds one list row's child views and listens to its select checkbox, keeping each item's
 * selected flag and the activity's pendingCount in step with user toggles. While position is -1,
 * check changes are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovio.mailapp.view.MyProgressBarView;

class AttachmentViewHolder
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    
    CheckBox selectCheckBox;
    final AttachmentManagementActivity activity;
    View subjectContainer;
    TextView dateText;
    TextView senderText;
    TextView subjectText;
    ImageView iconView;
    TextView nameText;
    TextView infoText;
    ImageView loadTextStateIcon;
    ImageView changeSaveIcon;
    /**
     * Index of the bound item, or -1 while the row is unbound or being bound.
     */
    public int position;
    ImageView stateIcon;
    
    View infoView;
    View downloadProgressView;
    ProgressBar downloadProgressBar;
    TextView downloadProgressPlanText;
    MyProgressBarView downloadProgressBarView;
    View subjectContentView;
    ImageView downloadTypeIcon;
    
    AttachmentViewHolder(AttachmentManagementActivity attachmentManagementActivity)
    {
        activity = attachmentManagementActivity;
        position = -1;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (position == -1)
            return;
        AttachmentInfo item = (AttachmentInfo)activity.adapter.getItem(position);
        // Repeated notifications with an unchanged value return here, so the counter moves once
        // per real toggle.
        if (item.selected == flag)
            return;
        if (flag)
        {
            activity.pendingCount++;
        } else if (activity.pendingCount > 0)
        {
            activity.pendingCount--;
        }
        item.selected = flag;
        // Outside loading mode, a checked box stays visible and an unchecked one is hidden.
        if (!activity.loading)
        {
            if (flag)
            {
                selectCheckBox.setVisibility(View.VISIBLE);
            } else
            {
                selectCheckBox.setVisibility(View.GONE);
            }
            
        }
        
    }
}
