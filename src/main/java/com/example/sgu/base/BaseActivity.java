package com.example.sgu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.LanguageUtil;

/**
 * Base of every screen: shows it in the stored "language", keeps it in ActivityTool's stack while
 * it lives, and offers it as mContext.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = SPTool.getString(newBase, "language");
        // The application context too, since ResUtils reads its texts from there.
        LanguageUtil.changeAppLanguage(newBase.getApplicationContext(), language);
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityTool.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityTool.removeActivity(this);
        super.onDestroy();
    }
}
