/*
 * Base activity for gallery screens. It paints the window background from a color resource, black
 * unless a subclass overrides it. It also toggles a translucent status bar, sizes a placeholder
 * view to the status bar height, and shows or hides one loading dialog. That dialog is built on
 * first use and reused for the life of the activity.
 */
package com.talrira.mediagallery;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.talrira.commonres.dialog.DialogBuilder;

/** 图库页面的基类：窗口底色由子类给出，可切换透明状态栏 */
public abstract class BaseGalleryActivity extends AppCompatActivity {

    private Dialog operateLoadingDialog;

    protected int getWindowColorRes() {
        return android.R.color.black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background shows wherever content does not cover, so it takes the subclass
        // color through getWindowColorRes.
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

    /** 保存图片等操作进行中的加载框 */
    public void showOperateLoadingDialog() {
        // Built only once; later calls reuse the same dialog.
        if (operateLoadingDialog == null) {
            operateLoadingDialog = DialogBuilder.buildTransparentLoadingDialog2(this);
        }
        // The null check covers the builder returning null, and the isShowing check stops the
        // dialog from being shown twice.
        if (operateLoadingDialog != null && !operateLoadingDialog.isShowing()) {
            operateLoadingDialog.show();
        }
    }

    public void dismissOperateLoadingDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (operateLoadingDialog != null && operateLoadingDialog.isShowing()) {
            operateLoadingDialog.dismiss();
        }
    }

    /** 透明状态栏主题下，把占位的状态栏视图撑到系统状态栏的高度 */
    protected void resizeTransThemeStatusBar(View statusBar) {
        if (statusBar == null) {
            return;
        }
        // Expects the view to already have layout params, as it does once inflated into a parent;
        // a null view is ignored earlier.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        statusBar.setLayoutParams(params);
    }
}
