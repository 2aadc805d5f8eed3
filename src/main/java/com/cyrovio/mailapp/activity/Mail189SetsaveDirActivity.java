/*
 * Directory picker that starts at the ROOT_PATH extra or the storage root. It loads a directory's
 * entries on the application's IO executor and lists them; item, path and confirm-button clicks
 * are handled by separate listener classes that receive this activity. Each load shows a
 * cancelable loading dialog and registers the loader with the activity's CloudClient helper before
 * running it. Back reloads currentDir unless lastPath is unset or equals the storage root, in
 * which case the screen closes normally.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StorageUtils;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class Mail189SetsaveDirActivity extends K9ListActivity {

    File currentDir;
    LoadingDialog loadingDialog;
    NavigationActionBar titleBar;
    ArrayList<FileEntry> items;
    View selectButton;
    TextView pathView;
    String operatorExtra;
    ListView listView;

    String rootPath = null;
    String lastPath = null;

    private View.OnClickListener selectListener = new DirSelectConfirmListener(this);

    List<FileEntry> selectedItems = new ArrayList<FileEntry>();

    BaseAdapter adapter = new FileListAdapter(this);

    /**
     * Formats in a fixed GMT+8 zone, so the output is the same whatever the device's time zone. A
     * new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * threads.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return fmt.format(date);
    }

    /**
     * Opens the picker at the given root and marks the launch with operator_extra "menu_setting",
     * which onCreate stores in operatorExtra.
     */
    public static void start(Context context, String rootPath) {
        Intent i = new Intent(context, Mail189SetsaveDirActivity.class);
        i.putExtra("ROOT_PATH", rootPath);
        i.putExtra("operator_extra", "menu_setting");
        context.startActivity(i);
    }

    /**
     * Registering the loader with getUtilHelper ties it to this activity's helper, which
     * K9ListActivity releases on destroy; the IO executor then runs the loader off the main
     * thread.
     */
    void loadDirectory(String currentPath) {
        loadingDialog = DialogHelper.createLoadingDialog(this, "加载中...");
        loadingDialog.setOnCancelListener(new DirLoadCancelListener(this));

        DirectoryLoader loader = new DirectoryLoader(this, currentPath);
        getUtilHelper().addTask(loader);
        ((MailCorpApp) getApplication()).getIoExecutor().execute(loader);
    }

    @Override
    public void onBackPressed() {
        // The storage root is compared to lastPath as a trimmed string.
        if(lastPath == null || StorageUtils.getRootDir().toString().trim().equals(lastPath)) {
            super.onBackPressed();
        } else if(currentDir != null) {
            loadDirectory(currentDir.getPath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.mail189_setsavepath_layout);

        operatorExtra =  getIntent().getStringExtra("operator_extra");
        titleBar = (NavigationActionBar) findViewById(ViewIds.save_path_titlebar);
        titleBar.setNavText("选择目录");
        titleBar.setBackButtonVisible(true);
        titleBar.getBackBtn().setOnClickListener(new DirActivityCloseListener(this));

        listView = getListView();
        rootPath = getIntent().getStringExtra("ROOT_PATH");
        // Without a ROOT_PATH extra, the picker starts at the absolute path of the storage root.
        if(rootPath == null)
            rootPath = StorageUtils.getRootDir().getAbsolutePath();

        selectButton = findViewById(ViewIds.select_to_do);
        pathView = (TextView) findViewById(ViewIds.set_path_show);
        pathView.setText(rootPath);
        pathView.setOnClickListener(new DirPathClickListener(this));

        listView.setOnItemClickListener(new DirItemClickListener(this));
        loadDirectory(rootPath);
        selectButton.setOnClickListener(selectListener);
    }


    /**
     * Release of the helper holding the registered loaders happens in K9ListActivity.onDestroy,
     * which this override calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
