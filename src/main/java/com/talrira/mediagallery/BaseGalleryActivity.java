package com.talrira.mediagallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

/** 图库页面的基类：窗口底色由子类给出，可切换透明状态栏 */
public abstract class BaseGalleryActivity extends AppCompatActivity {

    protected int getWindowColorRes() {
        return android.R.color.black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(getWindowColorRes());
    }

    protected void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 透明状态栏主题下，把占位的状态栏视图撑到系统状态栏的高度 */
    protected void resizeTransThemeStatusBar(View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        statusBar.setLayoutParams(params);
    }
}
