/*
 * Shows an invitation code passed in the "yqm" extra and lets the user copy it or save a
 * screenshot. Saving, from the save text or from a long press on the code image, captures the
 * activity without its status bar through DeviceTool, writes it as a JPEG through saveBitmap and
 * toasts the path that was written.
 */
package com.example.sgu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.DeviceTool;
import com.example.sgu.tool.FileTool;
import com.example.sgu.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Mycode2Activity extends BaseActivity implements View.OnClickListener {

    private static final String SD_PATH = "/sdcard/tur/pic/";
    private static final String IN_PATH =  "/tur/pic/";

    private ImageView mIvBack;
    private TextView mTvMycodeYaoqingma;
    private TextView mTvMycodeFuzhi;
    private String yqm;
    private TextView mTvMcBaocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycode2);
        ImmersionBar.with(this).transparentStatusBar().init();
        // A missing extra leaves yqm null, and setText(null) then shows an empty view.
        yqm = getIntent().getStringExtra("yqm");
        initView();
    }

    private void initView() {
        mTvMycodeYaoqingma = (TextView) findViewById(R.id.tv_mycode_yaoqingma);
        mTvMycodeFuzhi = (TextView) findViewById(R.id.tv_mycode_fuzhi);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvMycodeYaoqingma.setText(yqm);

        mTvMycodeYaoqingma.setOnClickListener(this);
        mTvMycodeFuzhi.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvMcBaocun = (TextView) findViewById(R.id.tv_mc_baocun);
        mTvMcBaocun.setOnClickListener(this);
        ImageView mIvmcCode = (ImageView) findViewById(R.id.iv_mc_ewm);
        mIvmcCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bitmap bmp = DeviceTool.captureWithoutStatusBar(Mycode2Activity.this);
                String scr = saveBitmap(mContext, bmp);
                Toast.makeText(mContext, "" + scr, Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityTool.finishActivity(mContext);
                break;
            case R.id.tv_mycode_fuzhi:
                Utils.CopyText(mContext, mTvMycodeYaoqingma.getText().toString());
                break;
            case R.id.tv_mc_baocun:
                // Same capture-and-save path as the long press on the code image.
                Toast.makeText(mContext, "" + saveBitmap(mContext, DeviceTool.captureWithoutStatusBar(this)), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A random UUID on every call gives each screenshot a new file name, so earlier saves are not
     * overwritten.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds root path + IN_PATH + UUID + ".jpg", for example <root>/tur/pic/<uuid>.jpg, creating
     * missing parent directories first. Returns the absolute path on success or null after any
     * IOException; callers prepend "" to the result, so a failure toasts the text null.
     */
    public static String saveBitmap(Context mContext, Bitmap bm) {
        File f;
        try {
            f = new File(FileTool.getRootPath() + IN_PATH + generateFileName() + ".jpg");
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // try-with-resources closes the stream even if compress or flush throws; quality 100
            // is the highest JPEG setting.
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getAbsolutePath();
    }

}
