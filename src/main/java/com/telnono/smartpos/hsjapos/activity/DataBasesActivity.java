/*
 * Copies the app's database file to an android_databases folder on external storage, under one of
 * two file names chosen by button. initData fills the path label and creates the progress dialog
 * that exportDatabase shows and dismisses. onCreate must therefore bind the views and run initData
 * before any click. The copy runs in 1024-byte chunks on the thread handling the click and ends
 * with a toast reporting success or failure. If external storage is not mounted, nothing is copied
 * and no toast appears.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataBasesActivity extends BaseActivity {
    @Bind(R.id.activity_export_basice)
    Button activityExportBasice;
    @Bind(R.id.activity_export_sale)
    Button activityExportSale;
    @Bind(R.id.activity_databases_return)
    TextView returnFrament;
    @Bind(R.id.file_save_path)
    TextView pathName;

    private LoadingDialog progressDialog;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The path label is set only when external storage is mounted; otherwise it keeps its
        // layout text.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pathName.setText(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "android_databases");
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("正在复制中....");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Called after binding because it writes pathName and creates progressDialog, which
        // exportDatabase needs.
        initData();
    }

    @OnClick({R.id.activity_export_sale, R.id.activity_export_basice, R.id.activity_databases_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_export_basice:

                // The name is the exported file's name; both exports copy DbHelper's one database.
                exportDatabase("PosBasicItem.db");
                break;
            case R.id.activity_export_sale:

                exportDatabase("PosSaleItem.db");
                break;

            case R.id.activity_databases_return:
                finish();
                break;
        }
    }

    /**
     * 导出数据库文件
     */
    private void exportDatabase(String name) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The source is always the database named by DbHelper.DB_NAME, whichever export name is
        // passed.
        File dbFile = getApplicationContext().getDatabasePath(DbHelper.DB_NAME);
        System.out.println(dbFile);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            boolean success = false;
            FileInputStream mInput = null;
            FileOutputStream mOutput = null;
            try {
                mInput = new FileInputStream(dbFile);

                File fileDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "android_databases");

                boolean directory = fileDir.exists();
                System.out.println(directory);
                if (!directory) {
                    System.out.println("dafasdf");
                    // mkdir creates only the last folder level, under the external storage root.
                    fileDir.mkdir();
                }
                // An existing file with the same name is overwritten.
                mOutput = new FileOutputStream(new File(fileDir, name));
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) != -1) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
                mOutput.close();
                mInput.close();
                // success is set only after the whole copy, so any exception leaves it false and
                // the finally block reports a failure.
                success = true;
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // On success these closes repeat the ones above and have no effect. When an
                // exception skipped the earlier closes, these do the closing.
                closeQuietly(mOutput);
                closeQuietly(mInput);
                progressDialog.dismiss();
                AppHelper.showToast(success ? "复制成功!" : "复制失败!");
            }
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Null is skipped and an IOException is only printed, so closing never changes the copy's
     * outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for a name relative to the app's internal files folder; any exception counts as not
     * found.
     */
    public boolean fileExists(String fileName) {
        try {
            File file = new File(getFilesDir().getAbsolutePath() + "/" + fileName);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_databases;
    }
}
