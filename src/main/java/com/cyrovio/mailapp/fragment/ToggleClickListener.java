/*
 * Click handler that closes the search view through hideSearchView, leaving batch mode as it is.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ToggleClickListener
   implements View.OnClickListener
{
   final MessageListFragment fragment;
   @Override
   public void onClick(View view)
   {
       this.fragment.hideSearchView();
   }
   ToggleClickListener(MessageListFragment messageListFragment)
   {
       this.fragment = messageListFragment;
   }
}
