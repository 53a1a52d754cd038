/*
 * List of all questions shown inside a QuestionFragment parent, built on BasePostListFragment with
 * type 3. Each PostInfo becomes a QuestionAnsweredItemInfo card drawn by a binder that reports
 * clicks back to onCardItemClick, which opens details or likes and unlikes through the presenter.
 * During setup it hides its own title bar, asks the presenter whether asking is allowed and how
 * many questions are unprocessed, and pushes both results to the parent. EventBus PostEventModel
 * events, delivered on the main thread, patch, remove or insert cards so the list follows changes
 * made on other screens.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.startPostDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.QuestionListFragmentPresenter
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfoViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerAllQuestionListComponent
import com.talrira.mxbaking.module.AllQuestionListModule
import com.talrira.mxbaking.contract.QuestionListFragmentView

class AllQuestionListFragment: BasePostListFragment<QuestionListFragmentPresenter>(),
    QuestionListFragmentView {
    override val mType: Int = 3
    override val mEmptyTextResId: Int = R.string.no_post_all
    override var mTitleBarTextResId = R.string.all_question


    /**
     * Appends one card per post in list order; existing cards are not cleared here.
     */
    override fun assembleCardListWithData(list: List<PostInfo>) {
        for(item in list){
            cardList.add(QuestionAnsweredItemInfo(item))
        }
    }
    override fun useEventBus(): Boolean {
        return true
    }
    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.let {
            it.visibility = View.GONE
        }
        fixRecyclerTopPadding(top = 14f)
        //判断是否可以提问 如果可以 则显示提问按钮
        mPresenter?.let{
            // Without a QuestionFragment parent the whole ask-button block is skipped, including
            // the stage request.
            val q = parentFragment as? QuestionFragment?:return@let
            // A stage id of 0 shows the button at once; the stage request below still runs.
            if(it.getStageId() == 0L){
                q.showAskBtn(true)
            }
            // On a successful reply the button is shown only when can_ask is true; on a failed
            // reply it is shown anyway. Nothing here ever hides it.
            it.getStageInfo(it.getStageId()){ s,d ->
                if(s){
                    if(d?.can_ask == true){//可以提问
                        q.showAskBtn(true)
                    }
                }else{
                   q.showAskBtn(true)
                }
            }
        }
        // The parent is updated only when the request succeeded and the count is above zero, so a
        // count of 0 leaves the parent's display untouched.
        mPresenter?.getUnProcessQuestionCount{
            s,c ->
            if(s&&c>0) {
                val q = parentFragment as? QuestionFragment?:return@getUnProcessQuestionCount
                 q.updateUnProcessCount(c)
            }
        }
    }

    override fun onCardItemClick(position: Int, type: Int, vararg arg: Any?) {
        // Clicks whose first argument is not a PostInfo are ignored.
        val item = arg.firstOrNull()
        if(item !is PostInfo)return
        when(type){
            2->{
                context?.apply {
                    startPostDetail(item)
                }
            }
            // An is_praised of 1 sends giveALike; any other value sends cancelLike.
            152->{
                if(item.is_praised == 1){
                    mPresenter?.giveALike(item.id)
                }else{
                    mPresenter?.cancelLike(item.id)
                }
            }
            162->{
                context?.apply {
                    startPostDetail(item, scrollToComment = true)
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostChange(model: PostEventModel){
        when(model.action){
            PostEventModel.ACTION_UPDATE_LIKE -> {
                // return@forEachIndexed only ends the current iteration, so the findPosition == -1
                // test keeps the first matching card; for duplicates at indices 2 and 5, 2 is
                // used.
                var findPosition = -1
                cardList.forEachIndexed { index, t ->
                    if(findPosition == -1&&t is QuestionAnsweredItemInfo&&t.postInfo.id == model.info.id){
                        findPosition = index
                        return@forEachIndexed
                    }
                }
                // Events for posts not in this list are ignored.
                if(findPosition==-1)return
                (cardList[findPosition] as? QuestionAnsweredItemInfo)?.apply {
                    postInfo.praise_count = model.info.praise_count
                    postInfo.praise_peoples = model.info.praise_peoples
                    this.postInfo.is_praised = model.info.is_praised
                    // Only the matched row is redrawn, after its like fields are copied from the
                    // event.
                    multiTypeAdapter.notifyItemChanged(findPosition)
                }
            }
            PostEventModel.ACTION_UPDATE_COMMENT ->{
                var findPosition = -1
                cardList.forEachIndexed { index, t ->
                    if(findPosition == -1&&t is QuestionAnsweredItemInfo&&t.postInfo.id == model.info.id){
                        findPosition = index
                        return@forEachIndexed
                    }
                }
                if(findPosition==-1)return
                (cardList[findPosition] as? QuestionAnsweredItemInfo)?.apply {
                    postInfo.comment_count = model.info.comment_count
                    postInfo.comments = model.info.comments
                    // The essential flag is refreshed together with the comment data.
                    postInfo.is_essential = model.info.is_essential
                    multiTypeAdapter.notifyItemChanged(findPosition)
                }
            }
            PostEventModel.ACTION_DELETE -> {
                var findPosition = -1
                cardList.forEachIndexed { index, t ->
                    if(findPosition == -1&&t is QuestionAnsweredItemInfo&&t.postInfo.id == model.info.id){
                        findPosition = index
                        return@forEachIndexed
                    }
                }
                if(findPosition == -1)return
                removeIndexFromCards(findPosition)
            }
            PostEventModel.ACTION_ANSWER_QUESTION->{
                // A newly answered question is placed at the top, index 0.
                addToCardsAtIndex(0,model.info,QuestionAnsweredItemInfo(model.info))
            }
        }
    }
    override fun registMultiType() {
        super.registMultiType()
        // The binder gets this fragment as its listener, which is how card clicks reach
        // onCardItemClick.
        multiTypeAdapter.register(QuestionAnsweredItemInfo::class.java, QuestionAnsweredItemInfoViewBinder(this))
    }
    fun showAskBtn(show:Boolean){
        // May be called before the view or list exists; it then returns without changing padding.
        if(!isAdded)return
        if(!isRecyclerViewInitialized())return
        if(show){
            // Reserves 87 bottom padding while the ask button is shown; otherwise only the 14 top
            // padding is kept.
            fixRecyclerTopPadding(top = 14f, bottom = 87f)
        }else{
            fixRecyclerTopPadding(top = 14f)
        }
    }

    //初始化Presenter
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerAllQuestionListComponent
            .builder().appComponent(appComponent)
            .allQuestionListModule(AllQuestionListModule(this)).build().inject(this)
    }
    companion object {
        fun newInstance(dataBundle: Bundle?):AllQuestionListFragment{
            return AllQuestionListFragment().apply {
                arguments = dataBundle
            }
        }
    }
}
