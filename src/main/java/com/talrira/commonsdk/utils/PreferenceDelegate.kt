/*
 * Backs a Kotlin property with MMKV storage: the owner's simple class name selects the MMKV file,
 * and the property name is the key. Reads decode primitives and strings directly, Parcelables
 * through MMKV, and other objects or lists as fastjson strings; writes mirror this. An optional
 * in-memory map keyed "owner/property" short-circuits reads. An optional expiry stores the write
 * time under "<name>_expire", and reads return null once that age is exceeded.
 */
package com.talrira.commonsdk.utils

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.extend.longOrDefault
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

/**
 * 支持泛型的 MMKV 属性代理
 *
 *
 * 上层调用代码风格  简单高效~~~
 *
 *
 */
internal class PreferenceDelegate<V>(
    private val defaultValue: V?,
    /**
     * 获取 list 或对象时使用，由 json 转换时作为目标类型
     */
    private var valueClass: Class<*>?,
    private var cacheEnable: Boolean,
    private var expireTime: Long
) : ReadWriteProperty<Any?, V?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V? {
        return findPreference(thisRef, property);
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        // The write time is recorded on every assignment, including null, so the expiry clock
        // restarts each time.
        putPreference(thisRef, property.name, value)
        if (expireTime > 0) {
            saveCacheTime(thisRef, property.name)
        }
    }

    fun getDefaultValue(): V? {
        return defaultValue;
    }


    /** 读取属性值：依次检查过期时间、内存缓存，再从 MMKV 中解析 */
    @Suppress("UNCHECKED_CAST")
    private fun findPreference(thisRef: Any?, property: KProperty<*>): V? {
        // A stored time of 0 means no write time was found, and the value counts as fresh.
        // Example: expireTime 60000, written at 1000, read at 62000 gives 61000 > 60000, so null
        // is returned.
        if (expireTime > 0){
            val cacheTime = getCacheTime(thisRef, property.name)
            if (cacheTime > 0) {
                //获取到时时间值，此处与要缓存的时间比较，超过缓存时间则返回null
                val current = System.currentTimeMillis()
                if (current - cacheTime > expireTime) {
                    //缓存时间过了
                    Logger.t("PreferenceEx")
                        .d("findPreference ${property.name} value expired!")
                    return null
                }
            }
        }



        // A cached null cannot be told from a miss, so null entries always fall through to MMKV.
        if (cacheEnable){
            val value = getCache()[buildCachekey(thisRef,property.name)]
            if (value != null){
                Logger.t("PreferenceEx")
                    .d("findPreference in cache map!")
                return value as V
            }
        }



        val propertyClazzType = property.returnType

        // The type checks come first, so a Long property always uses decodeLong with the default
        // or 0 and never reaches JSON.
        val mMKV = getMmkv(thisRef) ?: return null
        val value: Any? = when {

            isLongType(propertyClazzType) -> {
                mMKV.decodeLong(property.name, (getDefaultValue() as? Long) ?: 0)
            }
            isIntType(propertyClazzType) -> {
                mMKV.decodeInt(property.name, (getDefaultValue() as? Int) ?: 0)
            }
            isFloatType(propertyClazzType) -> {
                mMKV.decodeFloat(property.name, (getDefaultValue() as? Float) ?: 0f)
            }
            isBooleanType(propertyClazzType) -> {
                mMKV.decodeBool(property.name, (getDefaultValue() as? Boolean) ?: false)
            }
            isStringType(propertyClazzType) -> {
                mMKV.decodeString(
                    property.name,
                    getDefaultValue() as? String,
                )
            }
            // With a non-null default, a Parcelable default supplies the class for
            // decodeParcelable; any other default goes to JSON, parsed as a list when the declared
            // type is a list.
            getDefaultValue() != null -> { //传入有默认值
                if (getDefaultValue() is Parcelable) {
                    val defParcelable = getDefaultValue() as Parcelable?
                    mMKV.decodeParcelable(
                        property.name,
                        defParcelable!!.javaClass,
                        defParcelable
                    )
                } else {
                    val islist = (isListType(propertyClazzType) || isArrayListType(propertyClazzType) || isRawListType(propertyClazzType))
                    parseJsonValue(mMKV, property, islist)
                }
            }
            isListType(propertyClazzType) || isArrayListType(propertyClazzType) || isRawListType(propertyClazzType) -> {
                parseJsonValue(mMKV, property, true)
            }
            else -> { //对象类型，转json 处理
                //实例化对象：优先使用属性类型，其次使用 valueClass
                var baseObj: Any? = null

                try {
                    // Telling whether the object is Parcelable needs a no-arg constructor on the
                    // declared class or on valueClass. If both fail, baseObj stays null and JSON
                    // parsing is used.
                    baseObj = (propertyClazzType.javaType as? Class<*>)?.newInstance()
                        ?: valueClass?.newInstance()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (baseObj is Parcelable) {
                    mMKV.decodeParcelable(
                        property.name,
                        baseObj.javaClass as Class<Parcelable>,
                        getDefaultValue() as Parcelable?
                    )
                }else{


                    parseJsonValue(mMKV, property, false)

                }


            }
        }
        // Any null from decoding is replaced by the default, and that result is what gets cached.
        val resultValue = value ?: getDefaultValue()
        if (cacheEnable){
            getCache()[buildCachekey(thisRef, property.name)] = resultValue
        }
        return resultValue as V?
    }



    /**
     * @param isArray 是否将 String value 值通过 json 解析为 List
     * @param sp MMKV 实例
     * @param property 解析的目标 KProperty
     */
    private fun parseJsonValue(sp: MMKV, property: KProperty<*>, isArray: Boolean): Any? {
        var resultValue: Any? = null
        if (isArray) {
            // valueClass is inferred once from the first element of the default list and kept in
            // the field for later reads; an empty or null default leaves it null.
            if (valueClass == null){//避免每次都去获取 不必要的 class 对象
                valueClass =
                    ((defaultValue as? List<*>)?.getOrNull(0))?.javaClass

            }
            resultValue = JSON.parseArray(sp.decodeString(property.name),valueClass)

        } else {
            //类型不是泛型 就使用defaultValues对象类型
            if (valueClass == null){
                // Falls back to the default value's class when none was given.
                valueClass = (defaultValue as Any?)?.javaClass
            }

            try {
                val value = sp.decodeString(property.name)
                Logger.t("PreferenceEx")
                    .d("parseJson islist:==$isArray :===key:==${property.name}==value:====$value")
                resultValue = JSON.parseObject(value, valueClass)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return resultValue
    }

    private fun getCacheTime(thisRef: Any?, propertyName: String): Long {
        // Without an owner no write time is kept, so expiry never triggers for a null thisRef.
        if (thisRef == null) {
            return 0L
        }
        val expireKey = buildExpireKey(propertyName)
        if (cacheEnable){
            val value = getCache()[buildCachekey(thisRef,expireKey)]
            if (value is Long){
                Logger.t("PreferenceEx")
                    .d("getCacheTime in cache map! ==$value")
                return value
            }
        }
        val mMMKV = getMmkv(thisRef)
        val value = mMMKV?.decodeLong(expireKey)
        val resultValue = value.longOrDefault()
        Logger.t("PreferenceEx")
            .d("getCacheTime in sp file! ==$resultValue")
        return resultValue

    }

    /**
     * 获取指定 key 对应的过期时间存储 key
     */
    private fun buildExpireKey(propertyName: String):String{
        return "${propertyName}_expire";
    }

    private fun getOwnerName(thisRef: Any?):String{
        // A null owner maps to the file "default"; an owner class without a simple name maps to
        // the empty string.
        return if (thisRef != null) (thisRef::class.simpleName ?: "") else "default"
    }



    private fun buildCachekey(thisRef: Any?,propertyName: String):String{
        return getOwnerName(thisRef) + "/" + propertyName
    }

    private fun getMmkv(thisRef:Any?):MMKV?{
        // MULTI_PROCESS_MODE lets several processes open the same file.
        return MMKV.mmkvWithID(getOwnerName(thisRef), MMKV.MULTI_PROCESS_MODE)
    }
    private fun saveCacheTime(thisRef: Any?, propertyName: String) {
        if (thisRef == null) {
            return
        }
        val expireKey = buildExpireKey(propertyName)
        val current = System.currentTimeMillis()
        if (cacheEnable){
            getCache()[buildCachekey(thisRef,expireKey)] = current;
        }
        val mMMKV = getMmkv(thisRef)
        mMMKV?.encode(expireKey,current)

    }


    private fun putPreference(thisRef: Any?, propertyName: String, value: V?) {
        if (cacheEnable){
            // The cache is updated before MMKV is opened, so the next cached read sees the new
            // value even when getMmkv returns null.
            getCache()[buildCachekey(thisRef,propertyName)] = value
        }
        val mMMKV = getMmkv(thisRef) ?: return

        // Assigning null removes the key, so the next read returns the default.
        if (value == null){
            mMMKV.removeValueForKey(propertyName)
            return;
        }
        when (value) {
            is Long -> mMMKV.encode(propertyName, value)
            is Int -> mMMKV.encode(propertyName, value)
            is Float -> mMMKV.encode(propertyName, value)
            is Boolean -> mMMKV.encode(propertyName, value)
            is String -> mMMKV.encode(propertyName, value)
            is Parcelable -> mMMKV.encode(propertyName, value)
            else -> {
                // Any value that is not a primitive, String or Parcelable, lists included, is
                // stored as its fastjson string, which parseJsonValue reads back.
                val value = JSON.toJSONString(value)
                Logger.t("PreferenceEx")
                    .d("putPreference :=key:====$propertyName value:===$value")
                mMMKV.encode(propertyName, value )
            }

        }
    }

}
