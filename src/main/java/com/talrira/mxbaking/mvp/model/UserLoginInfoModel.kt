/*
 * Thin wrapper over the UserApi Retrofit service for login, verification-code, logout and
 * profile-update calls; each method returns the service's Observable unchanged. It keeps no state
 * besides the repository manager inherited from BaseModel, so its methods carry no ordering
 * between them, and any sequence such as sending a code before logging in by phone is up to the
 * caller.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MsgResModel
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.UserLoginInfo
import com.talrira.mxbaking.mvp.model.api.UserApi
import io.reactivex.Observable

/**
 * Each method obtains UserApi from the repository manager on every call and returns the
 * Observable unsubscribed, so nothing is sent until a caller subscribes.
 */
class UserLoginInfoModel constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), IModel {

    /**
     * Both this method and loadCurrentLoginInfo yield a CommonDataModel<UserLoginInfo>; this one
     * goes through refreshLogin, the other through getSandboxLogin.
     */
    fun loadLoginInfo(): Observable<CommonDataModel<UserLoginInfo>> {
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java).refreshLogin()
    }

    fun loadCurrentLoginInfo(): Observable<CommonDataModel<UserLoginInfo>> {
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java).getSandboxLogin()
    }

    /**
     * This method's type fills the third positional parameter of postAuthcodeSend, while source is
     * passed by name into the UserApi parameter called type; e.g. sendVerifyMsg(p, n, 1, 2) passes
     * 1 positionally and 2 as type.
     */
    fun sendVerifyMsg(
        phone: String?,
        nationCode: String?,
        type: Int,
        source: Int
    ): Observable<CommonDataModel<MsgResModel>> {
        // the two optional parameters between type and source keep their defaults
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java).postAuthcodeSend(
            phone,
            nationCode,
            type,
            type = source
        )
    }

    /**
     * All four nullable arguments go to postUserLogin in the same order, unchanged.
     */
    fun loginByPhone(
        phone: String?,
        nationCode: String?,
        code: String?,
        cardNumber: String?
    ): Observable<CommonDataModel<UserLoginInfo>> {
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java)
            .postUserLogin(phone, nationCode, code, cardNumber)
    }

    fun logout(): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java).logout()
    }

    /**
     * The whole UserInfo object is handed to updateUser, and the reply carries a UserInfo back.
     */
    fun updateUserInfo(userInfo: UserInfo): Observable<CommonDataModel<UserInfo>> {
        return mRepositoryManager.obtainRetrofitService(UserApi::class.java).updateUser(userInfo)
    }
}
