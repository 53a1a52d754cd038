/*
 * Full-screen image preview pager. onCreate reads the launch Intent extras into fields, builds one
 * BasePhotoFragment per image and hosts them in a ViewPager with either a dot indicator or an "n
 * of total" text counter. A toolbar with a description, a back button and a save button can be
 * faded in and out, and page changes update the counter and description. Back press or the back
 * button starts an exit: the current fragment plays its own exit animation, and the activity
 * finishes with no window transition once that ends. initData must run before initView, and
 * initView before initListeners; fields are public so fragments and subclasses can read the list,
 * index and flags.
 */
package com.talrira.mediagallery.zoompreview;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.commonsdk.utils.ListUtils;
import com.talrira.mediagallery.BaseGalleryActivity;
import com.talrira.mediagallery.R;
import com.talrira.mediagallery.zoompreview.view.BasePhotoFragment;
import com.talrira.mediagallery.zoompreview.view.ImageSaveUtils;
import com.talrira.mediagallery.zoompreview.widget.BezierBannerView;
import com.talrira.mediagallery.zoompreview.widget.PhotoViewPager;
import com.talrira.mediagallery.zoompreview.widget.SmoothImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends BaseGalleryActivity implements View.OnClickListener {
    public static final String TAG = GPreviewActivity.class.getName();

    /** 是执行进入动画还是退出动画 */
    public static boolean isToTransformIn = true;
    /** 图片的存放路径 */
    public List<IThumbViewInfo> imgUrls;
    /** 当前显示的下标 */
    public int currentIndex;
    // 底部显示的圆点indicator
    public BezierBannerView bezierBannerView;
    /**
     * Set in initView; onDestroy detaches its adapter and listeners and then nulls it.
     */
    public PhotoViewPager viewPager;
    // 底部显示的数字indicator
    public TextView ltAddDot;
    /**
     * Container of the text counter, made visible only when the indicator type is not Dot.
     */
    public RelativeLayout rlDigitIndicator;
    /** 退出动画是否已开始 */
    public boolean isTransformOut = false;
    /** 用来存放所有页面的fragment */
    public List<BasePhotoFragment> fragments = new ArrayList<>();
    /**
     * Indicator style from the Intent; any value other than Dot, including null when the extra is
     * absent, selects the text counter.
     */
    public GPreviewBuilder.IndicatorType type;

    /**
     * The two watermark flags, softKeyBoardHeight and needDecrypt are only handed to each fragment
     * when it is created; the activity does nothing else with them.
     */
    public boolean needWaterMark;
    public boolean needPassportWaterMark;
    /**
     * Decides both whether the save button is shown and whether it fades along with the toolbar.
     */
    public boolean enableDownload;
    /**
     * When false, the toolbar stays GONE and the show, hide and toggle methods return at once.
     */
    private boolean enableToolbar;

    // 是否需要解密
    public boolean needDecrypt;

    // 键盘高度
    public int softKeyBoardHeight;

    /** 保存图片 */
    public ImageView ivSaveImge;

    /**
     * Rereads every launch extra on each create; missing booleans default to false and missing
     * ints to 0. isToTransformIn is static, so resetting it here affects every instance.
     */
    protected void initData() {
        isToTransformIn = true;
        // On API 19 and above the shared static height is stored as 0, on older versions as the
        // measured status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            GPreviewBuilder.statusBarHeight = 0;
        } else {
            GPreviewBuilder.statusBarHeight = ImageSaveUtils.getStatusBarHeight(getApplicationContext());
        }
        // Unchecked cast: the extra must hold a List of IThumbViewInfo or be absent, in which case
        // iniFragment finishes the activity.
        imgUrls = (List<IThumbViewInfo>) getIntent().getSerializableExtra(GPreviewBuilder.imagePathsKey);
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.currentIndexKey, 0);
        softKeyBoardHeight = getIntent().getIntExtra(GPreviewBuilder.softKeyboardHeightKey, 0);
        needWaterMark = getIntent().getBooleanExtra(GPreviewBuilder.waterMarkKey, false);
        needPassportWaterMark = getIntent().getBooleanExtra(GPreviewBuilder.passportWaterMarkKey, false);
        enableDownload = getIntent().getBooleanExtra(GPreviewBuilder.enableDownloadKey, false);
        enableToolbar = getIntent().getBooleanExtra(GPreviewBuilder.enableToolbarKey, false);
        needDecrypt = getIntent().getBooleanExtra(GPreviewBuilder.needDecryptKey, false);
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(GPreviewBuilder.typeKey);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 8.0 上不锁定方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Portrait is requested on every API level except exactly 26 (O); 27 and later are
            // locked again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A subclass returning a nonzero layout id replaces the default layout, so that layout
        // must hold every view id that initView looks up.
        if(setContentLayout() == 0) {
            setContentView(R.layout.activity_image_preview_photo);
        } else {
            setContentView(setContentLayout());
        }

        setTranslucentStatus(true);

        // initView needs the extras read here, and initListeners needs the views found by
        // initView.
        initData();
        initView();
        initListeners();
    }

    @Override
    protected int getWindowColorRes() {
        return R.color.transparent;
    }

    public int setContentLayout() { // 供子类或继承 Activity 改变布局文件
        return 0;
    }

    /**
     * 退出动画结束后关闭页面
     */
    private void onTransformOutFinished(final SmoothImageView.Status status) {
        // The status argument is ignored; any end of the fragment's exit animation closes the
        // activity.
        exit();
    }

    protected void exit() {
        finish();
        // Passing 0 and 0 suppresses the window transition, so the fragment's own animation is the
        // only visible exit.
        overridePendingTransition(0,0);
    }

    private int getUrlSize() {
        return imgUrls == null ? 0 : imgUrls.size();
    }

    /**
     * 获取指定下标的图片信息
     */
    public IThumbViewInfo getBeanOfIndex(int position) {
        // An index out of range, or a null list, yields null, which the page listener's instanceof
        // check then skips.
        if (imgUrls != null && position >= 0 && position < imgUrls.size()) {
            return imgUrls.get(position);
        } else {
            return null;
        }
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    /**
     * Returns the full-size image URL, which is what saveImage downloads; a null bean gives null.
     */
    public String getOriginUrl(IThumbViewInfo bean) {
        if (bean == null) {
            return null;
        } else {
            return bean.getUrl();
        }
    }

    public PhotoViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 绑定并初始化fragment
     */
    @SuppressWarnings("unchecked")
    protected void iniFragment(final List<IThumbViewInfo> imgUrls,
                               int currentIndex, Class<? extends BasePhotoFragment> fragmentClass) {
        // Fragments are created in list order, so fragment i, pager position i and imgUrls.get(i)
        // always match; only the fragment at currentIndex gets true for its current-item flag.
        if (imgUrls != null) {
            int sum = imgUrls.size();
            // The drag and fling flags are read here from the Intent rather than in initData, and
            // go only to the fragments.
            boolean isDrag = getIntent().getBooleanExtra(GPreviewBuilder.isDragKey, false);
            boolean isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.isSingleFlingKey, false);
            for (int i = 0; i < sum; i++) {
                fragments.add(
                        BasePhotoFragment.FragmentFactory.createFragment(
                                fragmentClass, imgUrls.get(i), i, currentIndex == i, isSingleFling, isDrag, needWaterMark, needPassportWaterMark, softKeyBoardHeight, needDecrypt));
            }
        } else {
            // finish() does not stop the caller; initView carries on with an empty fragment list.
            finish();
        }
    }

    protected void initListeners() {
        // Both views must already have been found by initView; onClick tells them apart by id.
        ivSaveImge.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private TextView tvDesc;
    private View toolBarLayout;
    private View statusBar;
    private View ivBack;

    protected void initView() {
        try {
            // If reading or casting the class extra throws, the plain BasePhotoFragment class is
            // used instead; a null extra does not throw and is passed on as it is.
            Class fragmentClass = (Class) getIntent().getSerializableExtra(GPreviewBuilder.classNameKey);
            iniFragment(imgUrls, currentIndex, fragmentClass);
        } catch (Exception e) {
            iniFragment(imgUrls, currentIndex, BasePhotoFragment.class);
        }

        toolBarLayout = findViewById(R.id.ll_bar_layout);
        statusBar = findViewById(R.id.status_bar);
        tvDesc = findViewById(R.id.tv_desc);
        ivBack = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.viewPager);
        rlDigitIndicator = findViewById(R.id.digit_indicator);
        ivSaveImge = findViewById(R.id.iv_save_imge);
        ViewKt.setVisibilityIfChanged(ivSaveImge,enableDownload ? View.VISIBLE : View.GONE);

        final PhotoPagerAdapter myPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // The start page is set after the adapter so the index exists, and up to two pages on each
        // side of the current one stay instantiated.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(2);

        if (type == GPreviewBuilder.IndicatorType.Dot) {
            bezierBannerView = findViewById(R.id.bezierBannerView);
            ViewKt.setVisibilityIfChanged(bezierBannerView,View.VISIBLE);
            bezierBannerView.attachToViewpager(viewPager);
        } else {
            ltAddDot = findViewById(R.id.ltAddDot);
            ViewKt.setVisibilityIfChanged(rlDigitIndicator,View.VISIBLE);
            // With currentIndex 0 and five images, the string_count resource is filled with 1 and
            // 5.
            ltAddDot.setText(getString(R.string.string_count,(currentIndex + 1), getUrlSize()));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (ltAddDot != null) {
                        ltAddDot.setText(getString(R.string.string_count,(position + 1), imgUrls.size()));
                    }

                    // The index is only tracked by this listener in counter mode; in Dot mode
                    // nothing updates it, which is why saveImage rereads it from the pager.
                    currentIndex = position;

                    // 修改图片对应的描述
                    IThumbViewInfo viewInfo = getBeanOfIndex(position);
                    // Only items that implement IThumbViewDescInfo change the description; for
                    // other items the previous page's text stays.
                    if (viewInfo instanceof IThumbViewDescInfo) {
                        String content = ((IThumbViewDescInfo)viewInfo).getDesc();
                        updateToolbarText(content);
                    }
                }
            });
        }

        // With zero or one image both indicator views are hidden, though in counter mode the
        // rlDigitIndicator container keeps its visibility.
        if ((imgUrls == null) || (imgUrls.size() <= 1)) {
            ViewKt.setVisibilityIfChanged(bezierBannerView, View.GONE);
            ViewKt.setVisibilityIfChanged(ltAddDot,View.GONE);
            // 只有一张或者没有不显示
        }

        resizeTransThemeStatusBar(statusBar);

        ViewKt.setVisibilityIfChanged(toolBarLayout,enableToolbar ? View.VISIBLE : View.GONE);
    }

    public void updateToolbarText(String content) {
        tvDesc.setText(content);
    }

    public boolean isEnableToolbar() {
        return enableToolbar;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through transformOut so the exit animation plays
        // first.
        transformOut();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_save_imge) {
            saveImage();
        } else if (v.getId() == R.id.iv_back) {
            transformOut();
        }
    }

    protected void saveImage() {
        // Reread from the pager because currentIndex is only kept current by the counter-mode
        // listener.
        currentIndex = viewPager.getCurrentItem();
        if (!ListUtils.isNullOrEmpty(imgUrls) && currentIndex < imgUrls.size()) {
            ImageSaveUtils.saveImage(this, getOriginUrl(imgUrls.get(currentIndex)));
        }
    }

    public void showOrHideToolbar() {
        if (!enableToolbar) {
            return;
        }

        // Toggles by visibility alone; a toolbar that is still fading out counts as visible and is
        // asked to hide again, which the hide guard ignores.
        if (toolBarLayout.getVisibility() == View.VISIBLE) {
            dismissToolbarViews();
        } else {
            showToolbarViews();
        }
    }

    /**
     * True while a fade-out runs, so repeated hide calls do not restart it; set when the fade
     * starts and cleared when it ends or is cancelled.
     */
    private boolean isToolbarAnimatingHide = false;

    public void showToolbarViews() {
        if (!enableToolbar) {
            return;
        }

        // Nothing to do when the toolbar is already fully shown.
        if (toolBarLayout.getAlpha() == 1.0f && toolBarLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        toolBarLayout.animate()
                .alpha(1.0f).setDuration(150).setListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is restored as the fade-in starts, so the alpha change can be seen.
                ViewKt.setVisibilityIfChanged(toolBarLayout, View.VISIBLE);
            }
        }).start();
        // 圆点模式下没有数字indicator
        if (ltAddDot != null) {
            ltAddDot.animate().alpha(1.0f).setDuration(150).start();
        }
        if (enableDownload) {
            // The save button fades only when downloads are enabled; otherwise it stays GONE.
            ivSaveImge.animate().alpha(1.0f).setDuration(150).start();
        }
    }

    public void dismissToolbarViews() {
        if (!enableToolbar) {
            return;
        }
        // Skips when a fade-out is already running or the toolbar is already transparent or gone.
        if (isToolbarAnimatingHide
                || toolBarLayout.getAlpha() == 0f
                || toolBarLayout.getVisibility() == View.GONE) {
            return;
        }

        Logger.t(TAG).d("dismissToolbarViews");

        toolBarLayout.animate()
                .alpha(0.0f).setDuration(150).setListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isToolbarAnimatingHide = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ViewKt.setVisibilityIfChanged(toolBarLayout, View.GONE);
                isToolbarAnimatingHide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The toolbar stays VISIBLE during the 150 ms fade and turns GONE only here or on
                // cancel, clearing the flag either way.
                ViewKt.setVisibilityIfChanged(toolBarLayout,View.GONE);
                isToolbarAnimatingHide = false;
            }
        }).start();
        // 圆点模式下没有数字indicator
        if (ltAddDot != null) {
            ltAddDot.animate().alpha(0.0f).setDuration(150).start();
        }
        if (enableDownload) {
            ivSaveImge.animate().alpha(0.0f).setDuration(150).start();
        }
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            // The adapter and page listeners are detached before the lists are cleared, so page
            // callbacks, which read imgUrls, cannot run on an emptied list.
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (imgUrls != null) {
            imgUrls.clear();
            imgUrls = null;
        }

        super.onDestroy();
    }


    public void transformOut() {
        // Runs the exit only once; the flag is never reset, so further back presses do nothing
        // while the animation plays.
        if (isTransformOut) {
            return;
        }

        isTransformOut = true;
        int index = viewPager.getCurrentItem();
        if (index < imgUrls.size()) {
            // The indicators are hidden before the fragment animates; if the page's fragment is
            // not attached, the activity exits at once with no animation.
            ViewKt.setVisibilityIfChanged(ltAddDot,View.GONE);
            ViewKt.setVisibilityIfChanged(bezierBannerView,View.GONE);
            BasePhotoFragment fragment = fragments.get(index);
            if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                fragment.changeBg(0);
                fragment.transformOut(status -> onTransformOutFinished(status));
            } else {
                exit();
            }
        } else {
            exit();
        }

        // The toolbar fades out alongside whichever exit path was taken; this returns at once when
        // the toolbar is disabled.
        dismissToolbarViews();
    }

    /**
     * Serves pages straight from the activity's fragment list, so pager positions match imgUrls
     * indices; getCount is 0 once onDestroy has nulled the list.
     */
    public class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter detaches, rather than removes, a page leaving the offscreen
            // range, so its fragment in the list can be attached again later.
            super.destroyItem(container, position, object);
        }
    }
}
