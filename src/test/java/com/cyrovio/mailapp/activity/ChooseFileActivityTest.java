package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.cyrovio.mailapp.TestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Choosing a local file walks into a folder and returns the file. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void entersFolderAndReturnsChosenFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "文档");
        dir.mkdirs();
        File file = new File(dir, "a.txt");
        file.createNewFile();
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class,
                new Intent().putExtra("theOperation", 1)).setup().get();
        ListView list = activity.getListView();
        list.performItemClick(null, activity.getListAdapter().getCount() - 1, 0);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(activity).getResultIntent().getData());
    }
}
