/*
 * Fades a fragment's title bar from transparent to opaque as a RecyclerView scrolls, driven only
 * by onScrolled. While the first visible position is 0 or less, the alpha comes from the top of
 * the second attached child view. Once the list is scrolled past that point, the bar stays fully
 * opaque. The fragment is held through a WeakReference, so scroll events after it is collected
 * change nothing.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.mxbaking.mvp.ui.fragment.ProgramPurchasedDetailFragment
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference

class ProgramPurchasedDetailScrollListener(f: ProgramPurchasedDetailFragment) :
        RecyclerView.OnScrollListener() {
    private var  fragmentReference:WeakReference<ProgramPurchasedDetailFragment>?=null
    init {
        this.fragmentReference=WeakReference(f)
    }
   /**
    * Child top above which the bar is fully transparent: half the app screen width, e.g. 540 px on
    * a 1080 px wide screen.
    */
   private  val  offsetMax:Int = ScreenUtils.getAppScreenWidth()*1/2

    companion object{
        /**
         * Child top at or below which the bar is fully opaque: status bar height plus 48dp,
         * computed once for the class; a 72 px status bar at 3x density gives 72 + 144 = 216.
         */
        val minBottomLimit = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(48f)
    }
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }
    private fun setTitleBarAlphaStatus(alpha:Float){
        Logger.t("ProgramPurchasedDetailScrollListener").d("setTitleBarAlphaStatus alpha:==" + alpha)

        fragmentReference?.get()?.setTitleBarAlphaStatus(alpha)
    }

    override fun onScrolled(parent: RecyclerView, dx: Int, dy: Int) {

        if(fragmentReference?.get()==null){
            return
        }
        val firstVisibleItemPosition =
                (parent.layoutManager as? LinearLayoutManager?)?.findFirstVisibleItemPosition()
        val first = firstVisibleItemPosition.intOrDefault()
        Logger.t("ProgramPurchasedDetailScrollListener").d("onScrolled first:==" + first)

        // Also true when findFirstVisibleItemPosition reports -1 because no item is visible.
        if((first<=0)){
            val child = parent.getChildAt(1)
            if(child!=null){
                Logger.t("ProgramPurchasedDetailScrollListener").d("onScrolled child top :==" +child.top)
                if(child.top>offsetMax){//顶部透明的时候
                    setTitleBarAlphaStatus(0f)
                } else if(child.top<= minBottomLimit){//冻结到 底部
                    setTitleBarAlphaStatus(1f)
                }else{//中间过度状态 顶部栏渐变
                    // Linear ramp between the two limits: with offsetMax 540 and minBottomLimit
                    // 216, a top of 378 gives (540 - 378) / 324 = 0.5.
                    val alphaValue=   (offsetMax- child.top)*1.0f/(offsetMax- minBottomLimit)
                    setTitleBarAlphaStatus(alphaValue)
                }
            }else{
                setTitleBarAlphaStatus(0f)
            }

        }else{
            setTitleBarAlphaStatus(1f)
        }
    }
}
