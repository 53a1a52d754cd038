/*
 * Hosts a crop screen. It reads the source and destination URIs plus crop, overlay, aspect-ratio
 * and compression options from intent extras, loads the image into the gesture crop view, and
 * returns the crop through setResult. initViews fixes the order: views and colors first, then
 * options and image loading, then the initial gesture set and a touch-blocking view. That
 * clickable overlay swallows touches until the image has loaded, and again while saving. The
 * caller receives RESULT_OK with the output URI, aspect ratio, offsets and size; RESULT_CANCELED
 * on back; or code 96 with the Throwable in the Error extra.
 */
package com.talrira.mxbaking.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.ui.MxBaseActivity;
import com.talrira.commonres.view.hud.MxProgressHUD;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.crop.core.callback.CropResultCallback;
import com.talrira.mxbaking.crop.ucrop.model.AspectRatio;
import com.talrira.mxbaking.crop.ucrop.view.TransformImageView;

import java.util.ArrayList;
import java.util.Objects;

public class CusBusinessCropActivity extends MxBaseActivity {
    private static final String TAG = CusBusinessCropActivity.class.getSimpleName();

    /**
     * Gesture codes held in mAllowedGestures: NONE disables both scaling and rotating, SCALE and
     * ROTATE enable one each, and ALL enables both (see setAllowedGestures).
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /**
     * Defaults used when the intent omits the compression extras; the quality value is passed on
     * to the crop view's save call without any range check here.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * Required length of an AllowedGestures extra; an array of any other length is ignored and the
     * defaults stay.
     */
    private static final int TABS_COUNT = 3;

    private int mLogoColor;

    private CusUCropView mUCropView;
    private CusGestureCropImageView mGestureCropImageView;
    private CusOverlayView mOverlayView;
    private LinearLayout mTopBarRoot;
    private TextView mTvBack;
    private TextView mTvCrop;

    private Bitmap.CompressFormat mCompressFormat = CusBusinessCropActivity.DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = CusBusinessCropActivity.DEFAULT_COMPRESS_QUALITY;
    /**
     * Index 0 allows only scaling, and index 0 is the only one this class reads (setInitialState).
     */
    private int[] mAllowedGestures = new int[]{CusBusinessCropActivity.SCALE, CusBusinessCropActivity.ROTATE, CusBusinessCropActivity.ALL};

    private int mRootViewBackgroundColor;

    /**
     * Created once and reused; it swallows touches while clickable and lets them pass through to
     * the crop view when not.
     */
    private View mBlockingView;

    private String mToolbarTitle;

    private void onCancelClick(View v) {
        cancelLogic();
    }

    /**
     * Call once: a second call adds the same view again, and ViewGroup throws
     * IllegalStateException for a child that already has a parent.
     */
    private void addBlockingView() {
        if (mBlockingView == null) {
            mBlockingView = new View(this);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mBlockingView.setLayoutParams(relativeLayoutParams);
            mBlockingView.setClickable(true);
        }

        // Added after the layout's own children, so it is drawn above them and receives touches
        // first.
        RelativeLayout relativeLayoutCenter = findViewById(R.id.rl_container);
        relativeLayoutCenter.addView(mBlockingView);
    }

    private void onCropClick(View v) {
        cropAndSaveImage();
    }

    /**
     * Both the back text and the system back button end here, so the caller gets RESULT_CANCELED
     * with no data Intent.
     */
    private void cancelLogic() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Receives load and transform events from the crop view; rotate and scale updates have empty
     * bodies.
     */
    private TransformImageView.TransformListener mImageListener = new TransformImageView.TransformListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms; a ViewPropertyAnimator starts on
            // its own without start().
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            // Loading is done, so touches now reach the crop view instead of being swallowed.
            mBlockingView.setClickable(false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A load error ends the screen with result code 96 rather than leaving an empty crop
            // view.
            setResultError(e);
            finish();
        }

    };

    /**
     * Must run before processOptions, which calls into mGestureCropImageView and mOverlayView,
     * both taken from mUCropView here; it also applies mLogoColor and mRootViewBackgroundColor, so
     * setupViews reads those first.
     */
    private void initiateRootViews() {
        mUCropView = findViewById(R.id.ucrop);
        mTvCrop = findViewById(R.id.tv_crop);

        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        mGestureCropImageView.setTransformImageListener(mImageListener);

        ((ImageView) findViewById(R.id.iv_app_logo)).setColorFilter(mLogoColor, PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.rl_root_view).setBackgroundColor(mRootViewBackgroundColor);
    }

    private void processOptions(@NonNull Intent intent) {
        // Bitmap compression options
        String compressionFormatName = intent.getStringExtra("com.talrira.mxbaking.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // A null or empty name keeps the JPEG default; any other text must equal a CompressFormat
        // constant such as "PNG", because valueOf throws IllegalArgumentException otherwise.
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        mCompressQuality = intent.getIntExtra("com.talrira.mxbaking.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures options
        int[] allowedGestures = intent.getIntArrayExtra("com.talrira.mxbaking.AllowedGestures");
        // Example: {ALL, SCALE, NONE} replaces the defaults, while a two-element array is dropped
        // and {SCALE, ROTATE, ALL} stays.
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // Crop image view options
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.talrira.mxbaking.MaxBitmapSize", 0));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.talrira.mxbaking.MaxScaleMultiplier", 10.0f));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.talrira.mxbaking.ImageToCropBoundsAnimDuration", 500));

        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.talrira.mxbaking.FreeStyleCrop", false));

        // Colors and stroke widths fall back to resources when the extra is absent; the default
        // widths come from getDimensionPixelSize, so they are in pixels.
        mOverlayView.setDimmedColor(intent.getIntExtra("com.talrira.mxbaking.DimmedLayerColor", getResources().getColor(com.talrira.log.R.color.c_50_000000)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.talrira.mxbaking.CircleDimmedLayer", false));

        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.talrira.mxbaking.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.talrira.mxbaking.CropFrameColor", getResources().getColor(com.talrira.log.R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.talrira.mxbaking.CropFrameStrokeWidth", getResources().getDimensionPixelSize(com.talrira.log.R.dimen.ucrop_default_crop_frame_stroke_width)));

        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.talrira.mxbaking.ShowCropGrid", true));
        // The grid defaults to 2 rows by 2 columns.
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.talrira.mxbaking.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.talrira.mxbaking.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.talrira.mxbaking.CropGridColor", getResources().getColor(com.talrira.log.R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.talrira.mxbaking.CropGridStrokeWidth", getResources().getDimensionPixelSize(com.talrira.log.R.dimen.ucrop_default_crop_grid_stroke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.talrira.mxbaking.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.talrira.mxbaking.AspectRatioY", 0);

        int aspectRationSelectedByDefault = intent.getIntExtra("com.talrira.mxbaking.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.talrira.mxbaking.AspectRatioOptions");

        // Explicit X and Y take priority over the preset list. Example: X=16, Y=9 gives 16/9 ≈
        // 1.78. With X=0 the preset at the selected index is used, and with no usable preset the
        // target ratio is 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX()
                    / aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0.0f);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.talrira.mxbaking.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.talrira.mxbaking.MaxSizeY", 0);

        // Both limits must be positive for either to apply; for example, 1080 by 0 leaves the crop
        // view's own result-size limits unchanged.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }

        // 宽高比约为3:4时，调整裁剪按钮的下边距
        if (aspectRatioX > 0 && aspectRatioY > 0 && Math.abs(aspectRatioX / aspectRatioY - 0.75f) < 0.1f) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvCrop.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(20);
            mTvCrop.setLayoutParams(layoutParams);
        }
    }

    /**
     * tabIndex must be below mAllowedGestures.length (three). With the defaults and index 0 the
     * value is SCALE (1), which enables scaling and disables rotation because 1 is neither ALL nor
     * ROTATE; NONE would disable both.
     */
    private void setAllowedGestures(int tabIndex) {
        mGestureCropImageView.setScaleEnabled(CusBusinessCropActivity.ALL == mAllowedGestures[tabIndex] || CusBusinessCropActivity.SCALE == mAllowedGestures[tabIndex]);
        mGestureCropImageView.setRotateEnabled(CusBusinessCropActivity.ALL == mAllowedGestures[tabIndex] || CusBusinessCropActivity.ROTATE == mAllowedGestures[tabIndex]);
    }

    private void setImageData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.talrira.mxbaking.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.talrira.mxbaking.OutputUri");

        // Options are set on the crop view before setImageUri starts loading, and processOptions
        // runs even when a URI is missing.
        processOptions(intent);

        // Both URIs are required; if either is absent, the screen finishes with result 96 and a
        // NullPointerException carrying the resource message, without trying to load.
        if (inputUri != null && outputUri != null) {
            // An exception thrown directly by setImageUri is reported the same way as a later load
            // failure through mImageListener.
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(com.talrira.log.R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }


    private void setInitialState() {
        setAllowedGestures(0);
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setupViews(@NonNull Intent intent) {
        // Read here because initiateRootViews, called at the end, applies both colors.
        mLogoColor = intent.getIntExtra("com.talrira.mxbaking.UcropLogoColor", ContextCompat.getColor(this, com.talrira.log.R.color.ucrop_color_default_logo));
        mRootViewBackgroundColor = intent.getIntExtra("com.talrira.mxbaking.UcropRootViewBackgroundColor",
                ContextCompat.getColor(this, com.talrira.log.R.color.ucrop_color_crop_background));

        mToolbarTitle = intent.getStringExtra("com.talrira.mxbaking.UcropToolbarTitleText");
        // Only a null extra falls back to the edit-photo string; an empty string is kept.
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(com.talrira.log.R.string.crop_label_edit_photo);

        setupAppBar();

        initiateRootViews();
    }

    private void setupAppBar() {
        mTvBack = findViewById(R.id.tv_back);
    }

    protected void cropAndSaveImage() {
        // Blocks touches again so the crop can't change while saving; it is never released,
        // because both callbacks finish the activity.
        mBlockingView.setClickable(true);

        showLoadingView(com.talrira.log.R.string.crop_saving);

        // Format and quality come from processOptions; the callback's offsets and size are passed
        // back to the caller unchanged.
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new CropResultCallback() {

            @Override
            public void onSuccess(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // The reported aspect ratio is the view's current target ratio, not one computed
                // from imageWidth and imageHeight.
                CusBusinessCropActivity.this.setResultUri(
                        resultUri,
                        mGestureCropImageView.getTargetAspectRatio(),
                        offsetX,
                        offsetY,
                        imageWidth,
                        imageHeight
                );

                // Both outcomes dismiss the loading indicator before finishing.
                dismissLoadingView();
                CusBusinessCropActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                CusBusinessCropActivity.this.setResultError(e);

                dismissLoadingView();
                CusBusinessCropActivity.this.finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // Needs initViews to have run first, since mTvBack and mTvCrop are looked up there.
        mTvBack.setOnClickListener(v -> onCancelClick(v));
        mTvCrop.setOnClickListener(v -> onCropClick(v));
    }

    @Override
    protected void initViews() {
        // setupViews finds the views and reads the colors that setImageData and processOptions
        // rely on, so it must come first.
        setupViews(getIntent());
        setImageData(getIntent());
        setInitialState();

        addBlockingView();

        // Styles the loading indicator that cropAndSaveImage shows; requireNonNull throws
        // NullPointerException if the base class returns no loading view.
        Objects.requireNonNull(getLoadingView()).horiStyle().setStyle(MxProgressHUD.Style.SPIN_GRAY_INDETERMINATE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cus_business_crop;
    }

    @Override
    public void onBackPressed() {
        // Cancels the same way as the back text, and the superclass back handling is not called.
        cancelLogic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CusCropImageView cropImageView = mGestureCropImageView;
        // The view is still null if the activity stops before initViews assigned it; otherwise any
        // running animations are stopped.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The cropped file's URI goes back under the same key that carried the requested
        // destination URI in the input intent.
        setResult(RESULT_OK
                , new Intent()
                        .putExtra("com.talrira.mxbaking.OutputUri", uri)
                        .putExtra("com.talrira.mxbaking.CropAspectRatio", resultAspectRatio)
                        .putExtra("com.talrira.mxbaking.ImageWidth", imageWidth)
                        .putExtra("com.talrira.mxbaking.ImageHeight", imageHeight)
                        .putExtra("com.talrira.mxbaking.OffsetX", offsetX)
                        .putExtra("com.talrira.mxbaking.OffsetY", offsetY)
        );
    }

    protected void setResultError(Throwable throwable) {
        // Callers tell this apart from RESULT_OK (-1) and RESULT_CANCELED (0) by code 96, and read
        // the Throwable, stored as a Serializable, from the Error extra.
        setResult(96, new Intent().putExtra("com.talrira.mxbaking.Error", throwable));
    }
}
