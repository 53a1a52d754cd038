/*
 * Shows one chat image in a zoomable preview page, taking the image element from the hosting
 * ChatImagePreviewActivity. loadImage shows a cached original if there is one; otherwise it shows
 * a cached or freshly downloaded thumbnail, and falls back to the original when there is no
 * thumbnail or its download fails. Each download is written to a cache path built from the image
 * uuid, so later loads find it there. originStatus and thumbStatus come from BasePhotoFragment and
 * are shared with the async callbacks, so a late thumbnail never replaces an original that has
 * already loaded. After the entry animation, the original is loaded.
 */
package com.talrira.imsdk.ui

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonsdk.utils.buildFilePathForName
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.ToastUtils
import com.blankj.utilcode.util.ImageUtils
import com.talrira.imsdk.R
import com.talrira.mediagallery.zoompreview.view.BasePhotoFragment
import com.talrira.mediagallery.zoompreview.widget.SmoothImageView
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMImage
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType

import java.io.IOException

import org.apache.commons.lang3.StringUtils

class ChatImagePreviewFragment : BasePhotoFragment() {
	companion object {
		/**
		 * Tag passed to Logger.t for every log line in this fragment.
		 */
		var TAG = ChatImagePreviewFragment::class.java.simpleName
	}

	override fun initParams() {
		super.initParams()
		// The first image shown runs transformIn; the animation's end callback clears this flag.
		isTransPhoto = true
	}

	override fun initView(view: View) {
		super.initView(view)
		// The loading overlay starts hidden; loadImage shows it again only when retry is true.
		dismissLoading()
		this.view!!.findViewById<TextView>(R.id.tv_retry).setOnThrottleClickListener {
			loadImage()
		}
	}

	fun getImImageInfo(): TIMImageElem? {
		// Null when the fragment is hosted by another activity or is detached; loadImage then goes
		// straight to the failure state.
		return if (activity is ChatImagePreviewActivity) {
			(activity as ChatImagePreviewActivity).getTIMImageElem()
		} else null
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_image_photo_layout2, container, false)
	}

	/**
	 * First entry of type Original in the element's imageList, or null if there is no element or
	 * no such entry.
	 */
	private val originTIMImage: TIMImage?
		get() {
			val timImageElem = getImImageInfo()
			if (timImageElem != null) {
				for (timImage in timImageElem.imageList) {
					if (timImage.type == TIMImageType.Original) {
						return timImage
					}
				}
			}
			return null
		}

	/**
	 * Same lookup as originTIMImage, but for the Thumb entry.
	 */
	private val thumbTIMImage: TIMImage?
		get() {
			val timImageElem = getImImageInfo()
			if (timImageElem != null) {
				for (timImage in timImageElem.imageList) {
					if (timImage.type == TIMImageType.Thumb) {
						return timImage
					}
				}
			}
			return null
		}

	private fun showLoading() {
		view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility = View.VISIBLE
	}

	private fun dismissLoading() {
		view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility = View.GONE
	}

	override fun loadImage(retry: Boolean) {
		view!!.findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
		if (retry) {
			showLoading()
		} else {
			dismissLoading()
		}
		// Both statuses are reset so that a LOAD_SUCCESS left from an earlier attempt cannot make
		// showThumb skip its work.
		originStatus = LoadImageStatus.LOADING
		thumbStatus = LoadImageStatus.LOADING
		if (getImImageInfo() != null) {
			val originTIM = originTIMImage                // 这里优先去拿原图，有缓存就直接显示原图
			// A cached original skips the thumbnail step; downloadOriginal sees the file and shows
			// it without a network call.
			if (originTIM != null && isFileExisting(buildFilePathForName(originTIM.uuid, 0, true))) {    // 有缓存，直接显示原图
				downloadOriginal(originTIM)
			} else {
				val thumbTIMImage = this.thumbTIMImage
				if (thumbTIMImage != null) {
					val filename = thumbTIMImage.uuid
					val isCacheFileExist = isFileExisting(buildFilePathForName(filename, 0, true))
					if (isCacheFileExist) {   // 有缓存，直接显示缩略图
						showThumb(filename)
					} else {    // 缩略图没有缓存
						val cachePath = buildFilePathForName(filename, 0, true)!!
						// Downloads into the same path that was checked above, so the next load
						// takes the cached-thumbnail branch.
						thumbTIMImage.getImage(cachePath, object : TIMCallBack {
							override fun onError(code: Int, errmsg: String) {
								Logger.t(TAG).d("getImage failed. code: $code errmsg: $errmsg")
								val activity = this@ChatImagePreviewFragment.activity
								// The callback can arrive after the activity is closing, so no
								// view work is done then.
								if (activity == null || activity.isFinishing) {
									return
								}
								// Falls back to the original; if originTIM is null,
								// downloadOriginal returns without changing the UI.
								downloadOriginal(originTIM)
							}

							override fun onSuccess() {
								Logger.t(TAG).d("SendSucc getImage success howThumb")
								val activity = this@ChatImagePreviewFragment.activity
								if (activity == null || activity.isFinishing) {
									return
								}
								showThumb(filename)
							}
						})
					}
				} else {
					// No Thumb entry in the list, so the original is fetched directly.
					downloadOriginal(originTIM)
				}
			}
		} else {
			// No image element: hide the image and offer retry.
			dismissLoading()
			view!!.findViewById<SmoothImageView>(R.id.iv_image).visibility = View.GONE
			view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.VISIBLE
			view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.VISIBLE
		}
	}

	/**
	 * 下载原图并显示，有缓存时直接显示
	 */
	private fun downloadOriginal(timImage: TIMImage?, auto: Boolean = true) {
		Logger.t(TAG).d("downloadOriginal")
		// With no original entry, nothing is shown or hidden here.
		if (timImage == null) return
		if (isFileExisting(buildFilePathForName(timImage.uuid, 0, true))) { // 是否有缓存
			Logger.t(TAG).d("downloadOriginal isCacheFileExist ")
			showOriginal(timImage.uuid)
		} else {
			Logger.t(TAG).d("downloadOriginal download ")
			showLoading()
			val cachePath = buildFilePathForName(timImage.uuid, 0, true)!!
			timImage.getImage(cachePath, object : TIMCallBack {
				override fun onError(code: Int, errmsg: String) {
					originStatus = LoadImageStatus.LOAD_FAILED
					Logger.t(TAG).e("getImage failed. code: $code errmsg: $errmsg")
					// The error toast appears only when auto is false; the failure views and retry
					// button are shown in both cases.
					if (!auto) {
						ToastUtils.showToast(R.string.group_chat_image_download_fail)
					}
					view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(bgColor)
					view?.findViewById<SmoothImageView>(R.id.iv_image)?.visibility = View.GONE
					view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.VISIBLE
					view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.VISIBLE
					dismissLoading()
				}

				override fun onSuccess() {
					originStatus = LoadImageStatus.LOAD_SUCCESS
					showOriginal(timImage.uuid)
				}
			})
		}
	}

	/**
	 * 显示缩略图
	 */
	private fun showThumb(filename: String) {
		// The thumbnail callback can finish after the original has loaded, and the original must
		// then stay on screen.
		if (originStatus != LoadImageStatus.LOAD_SUCCESS) // 原图加载成功，就不显示
		{
			val bitmap = ImageUtils.getBitmap(buildFilePathForName(filename, 0, true))
			if (bitmap != null) {
				thumbStatus = LoadImageStatus.LOAD_SUCCESS
				view?.findViewById<AppCompatImageView>(R.id.iv_image)?.setImageBitmap(bitmap)
				view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.GONE
				view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.GONE
				if (isTransPhoto) {
					transformIn()
				}
			} else {
				// The cached thumbnail could not be decoded, so show the failure views, then try
				// the original, which hides them again if it succeeds.
				view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(bgColor)
				view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.VISIBLE
				view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.VISIBLE
				view?.findViewById<SmoothImageView>(R.id.iv_image)?.visibility = View.GONE
				loadOriginImage()
			}
		}
	}

	/**
	 * 加载原图，并且显示原图
	 */
	protected fun loadOriginImage() {
		// Does the same lookup as originTIMImage and passes the first Original entry to
		// downloadOriginal.
		val timImageElem = getImImageInfo()
		if (timImageElem != null) {
			for (image in timImageElem.imageList) {
				if (image.type == TIMImageType.Original) {
					downloadOriginal(image)
					return
				}
			}
		}
	}

	private fun processBitmapRotate(filename: String?): Bitmap? {
		// Needs a non-blank name and an attached fragment before it decodes anything.
		if (StringUtils.isBlank(filename) || context == null || !isAdded) return null
		var b: Bitmap?
		val path = buildFilePathForName(filename!!, 0, true)
		val o = BitmapFactory.Options()
		// The first pass reads only the width and height, without allocating pixels.
		o.inJustDecodeBounds = true
		BitmapFactory.decodeFile(path, o)
		val outWidth = o.outWidth
		val outHeight = o.outHeight
		// 按屏幕尺寸计算目标宽高
		val height: Int
		val width: Int
		// Fits the longer side to the screen; e.g. 4000x3000 on a 1080-wide screen gives a target
		// of 1080x810, and 3000x4000 on a 1920-high screen gives 1440x1920.
		if (outWidth > outHeight) {
			// A zero size means the bounds decode failed, and dividing by it would throw.
			if (outWidth == 0) return null
			width = ScreenUtils.getScreenWidth()
			height = width * outHeight / outWidth
		} else {
			if (outHeight == 0) return null
			height = ScreenUtils.getScreenHeight()
			width = outWidth * height / outHeight
		}
		var scale = 1
		if (outHeight > height || outWidth > width) {
			val halfHeight = outHeight / 2
			val halfWidth = outWidth / 2
			// Doubles scale while both halved sides still exceed the target; for 4000x3000 against
			// 1080x810, scale becomes 2 and decoding yields 2000x1500.
			while (halfHeight / scale > height && halfWidth / scale > width) {
				scale *= 2
			}
		}
		try {
			o.inSampleSize = scale
			o.inJustDecodeBounds = false
			val m = Matrix()
			val thumb = BitmapFactory.decodeFile(path, o)
			// A failed decode shows a toast and returns null, which showOriginal turns into the
			// failure state.
			b = thumb ?: run {
				ToastUtils.showToastLong(R.string.group_image_preview_file_not_found)
				return null
			}
			// Only the 90, 180 and 270 degree EXIF values add a rotation. Any other value leaves the
			// matrix as identity.
			val orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
			when (orientation) {
				ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
				ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
				ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(270f)
			}
			// Applies the EXIF rotation, with filtering; an identity matrix keeps the decoded size
			// and orientation.
			b = Bitmap.createBitmap(b, 0, 0, b.width, b.height, m, true)
		} catch (e: IOException) {
			b = null
		}

		return b
	}

	/**
	 * Decodes and rotates the cached original, then shows it with drag enabled from the isDrag
	 * argument; a null bitmap shows the failure views.
	 */
	private fun showOriginal(filename: String) {
		val bitmap = processBitmapRotate(filename)
		if (bitmap != null) {
			originStatus = LoadImageStatus.LOAD_SUCCESS
			Logger.t(TAG).d("downloadOriginal finish, showOriginal setImageBitmap filename=$filename")
			view?.findViewById<AppCompatImageView>(R.id.iv_image)?.setImageBitmap(bitmap)
			view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility = View.GONE
			view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.GONE
			view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.GONE
			view?.findViewById<SmoothImageView>(R.id.iv_image)?.visibility = View.VISIBLE
			dismissLoading()
			// 如果缩略图不存在，就直接进行动画
			if (getThumbUrl().isBlank() && isTransPhoto) {
				transformIn()
			}
			// A missing arguments Bundle or a missing isDrag key both count as false.
			view?.findViewById<SmoothImageView>(R.id.iv_image)?.setDrag(arguments?.getBoolean("isDrag") ?: false)
		} else {
			view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(bgColor)
			view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.VISIBLE
			view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.VISIBLE
			view?.findViewById<SmoothImageView>(R.id.iv_image)?.visibility = View.GONE
			showLoading()
		}
	}

	override fun transformIn() {
		// Marks the transition as started in the state held by BasePhotoFragment.
		transformStatus = TransformStatus.START
		view?.findViewById<SmoothImageView>(R.id.iv_image)?.transformIn {
			isTransPhoto = false
			// Once the animation ends, the original is loaded; the overlay then stays visible
			// until originStatus is LOAD_SUCCESS.
			loadOriginImage()
			// 当前的加载状态
			view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility = if (originStatus == LoadImageStatus.LOAD_SUCCESS) View.GONE else View.VISIBLE
		}
	}

	override fun onDestroy() {
		super.onDestroy()
	}
}
