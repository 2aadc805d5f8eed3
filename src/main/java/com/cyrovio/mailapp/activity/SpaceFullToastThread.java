/*
 * Shows a storage-full toast from a background thread. It prepares its own Looper first, because a
 * Toast needs a Looper on the thread that creates it, and then keeps that Looper running.
 */
package com.cyrovio.mailapp.activity;

import android.os.Looper;
import android.widget.Toast;

class SpaceFullToastThread extends Thread
{

  final ClientIntroducePage page;

  SpaceFullToastThread(ClientIntroducePage page)
  {
    this.page = page;
  }

  public void run()
  {
    Looper.prepare();
    Toast.makeText(page.getApplicationContext(), "空间已满，应用无法启动", Toast.LENGTH_SHORT).show();
    Looper.loop();
  }
}
