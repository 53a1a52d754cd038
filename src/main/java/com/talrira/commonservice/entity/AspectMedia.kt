/*
 * Holds one photo or video entry and passes it between Android components as a Parcelable. The
 * three resolution getters each look up a VideoFormat in vfs by format code and keep what they
 * find in their backing field. fetchPlayVF picks one of those getters from a resolution type and
 * falls back to the other two, and the play-URL methods then use that format's decodeUrl or,
 * failing that, content. writeToParcel and createFromParcel must read and write the same fields in
 * the same order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.annotation.PoKo

/**
 * description：photo and video
 */
@PoKo
data class AspectMedia(
    var content: String? = null,
    var cover: String? = null,
    var desc: String? = null,
    var name: String? = null,
    var display_name: String? = null,
    var type: Int = 0,
    var id: Long = 0,
    var duration: Long = 0,
    var video_targets: MutableList<VideoTarget>? = null,
    var vfs: MutableList<VideoFormat>? = null,
    var selected: Boolean = false,
    var positive: Boolean = false,
    var localImgUrl: String? = null,
    var pv:Int = 0
): Parcelable{

    /**
     * Returns true as soon as one entry has code 10, whatever else vfs holds. When it does, the
     * 720 and 360 getters return null, so every lookup ends at resolution1080.
     */
    private fun getOnlyHas1080():Boolean{
        return vfs?.any { it.t == 10 } == true
    }

    // Each resolution tries its format codes in order of preference; a null result is looked up again next time
    var resolution1080:VideoFormat? = null
        get() {
            // Once a format is found it is kept, even if vfs is later replaced.
            if (field == null) {
                field = vfs?.firstOrNull { it.t == 10 }
                        ?:vfs?.firstOrNull { it.t == 2 }
                        ?:vfs?.firstOrNull { it.t == 6 }
            }
            return field
        }
    var resolution720:VideoFormat? = null
        get() {
            // This check runs before the cache, so a code-10 entry hides even a value assigned to
            // resolution720 directly.
            if (getOnlyHas1080()){
                return null
            }
            if (field == null) {
                // Codes 2 and 6 are also in resolution1080's chain, so when vfs has no code 10 or
                // 11 entry, both getters can return the same VideoFormat.
                field = vfs?.firstOrNull { it.t == 11 }
                        ?: vfs?.firstOrNull { it.t == 2 }
                        ?: vfs?.firstOrNull { it.t == 6 }
            }
            return field
        }
    var resolution360:VideoFormat? = null
        get() {
            if (getOnlyHas1080()){
                return null
            }
            if (field == null) {
                field = vfs?.firstOrNull { it.t == 12 }
                        ?: vfs?.firstOrNull { it.t == 4 }
                        ?: vfs?.firstOrNull { it.t == 8 }
            }
            return field
        }

    /**
     * Returns the chosen format's decodeUrl, or content when there is no format or its decodeUrl
     * is null.
     */
    fun fetchPlayUrl(resType: Int): String? {
        val mediaInfo = "name=${name?.take(30) ?: "null"}, id=$id, content=${content?.take(30) ?: "null"}"
        LogHelper.logDebug(this, "AspectMedia.fetchPlayUrl called: $mediaInfo, resType=$resType, vfs=${vfs?.size}")

        // Example: with resType 1 and vfs holding codes 10 and 12, resolution360 returns null
        // because code 10 is present, so the code-10 entry is used.
        val vf = fetchPlayVF(resType)
        LogHelper.logDebug(this, "AspectMedia.fetchPlayUrl: fetchPlayVF returned vf=${vf?.let { "objectId=${System.identityHashCode(it)}, t=${it.t}, u=${it.u?.take(100) ?: "null"}, u.hashCode=${it.u?.hashCode()}" } ?: "null"}")

        val decoded = vf?.decodeUrl
        LogHelper.logDebug(this, "AspectMedia.fetchPlayUrl: after accessing decodeUrl for $mediaInfo, decoded=${decoded?.take(100) ?: "null"}")

        val result = decoded ?: content
        LogHelper.logDebug(this, "AspectMedia.fetchPlayUrl: final result for $mediaInfo: ${result?.take(100) ?: "null"} (decoded=${decoded != null}, content=${content != null})")

        return result
    }

    /**
     * Returns null when no format matches any resolution.
     */
    fun fetchKeys(resType: Int): MutableMap<String, Any?>? {
        return fetchPlayVF(resType)?.getKeys()
    }

    fun fetchPlayVF(resType: Int): VideoFormat? {
        // resType 1 tries 360 first and resType 2 tries 720 first. Any other value, 0 included,
        // tries 1080 first.
        return when(resType){
            1->{
                resolution360
                    ?:resolution1080
                    ?:resolution720
            }
            2->{
                resolution720
                    ?:resolution1080
                    ?:resolution360
            }
            else->{
                resolution1080
                    ?:resolution720
                    ?:resolution360
            }
        }
    }


    /**
     * 进行对象显示时选定url
     */
    fun getFetchValidPlayUrl():String?{
        // Uses the same order as fetchPlayVF with a resType other than 1 or 2, without the
        // logging.
        val vf = resolution1080
                ?:resolution720
                ?:resolution360
       return vf?.decodeUrl?:content
    }

    val imageUrl: String? get() {
        // Type 3 uses content as its image, and any other type uses cover.
        return if (type == 3) {
            content
        } else {
            cover
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(cover)
        parcel.writeString(desc)
        parcel.writeString(name)
        parcel.writeString(display_name)
        parcel.writeInt(type)
        parcel.writeLong(id)
        parcel.writeLong(duration)
        // Each list is written as a 1/0 presence flag, then its size, then its entries. This keeps
        // a null list distinct from an empty one.
        if (video_targets != null) {
            parcel.writeInt(1)
            parcel.writeInt(video_targets!!.size)
            video_targets!!.forEach {
                // Targets are written with writeParcelable, while vfs entries are written inline
                // below. The reader must use readParcelable and VideoFormat.CREATOR to match.
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (vfs != null) {
            parcel.writeInt(1)
            parcel.writeInt(vfs!!.size)
            vfs!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Booleans are written as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (positive) 1 else 0)
        parcel.writeString(localImgUrl)
        parcel.writeInt(pv)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AspectMedia> {
        override fun createFromParcel(parcel: Parcel): AspectMedia {
            val content = parcel.readString()
            val cover = parcel.readString()
            val desc = parcel.readString()
            val name = parcel.readString()
            val displayName = parcel.readString()
            val type = parcel.readInt()
            val id = parcel.readLong()
            val duration = parcel.readLong()
            var videoTargets: MutableList<VideoTarget>? = null
            // The size and entries are read only when the flag is nonzero, which mirrors the
            // writer.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                videoTargets = ArrayList(size)
                for (index in 0 until size) {
                    // Uses this class's loader to resolve the class name that writeParcelable
                    // stored.
                    videoTargets.add(parcel.readParcelable(AspectMedia::class.java.classLoader))
                }
            }
            var vfs: MutableList<VideoFormat>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                vfs = ArrayList(size)
                for (index in 0 until size) {
                    vfs.add(VideoFormat.CREATOR.createFromParcel(parcel))
                }
            }
            val selected = parcel.readInt() != 0
            val positive = parcel.readInt() != 0
            val localImgUrl = parcel.readString()
            val pv = parcel.readInt()
            return AspectMedia(content, cover, desc, name, displayName, type, id, duration, videoTargets, vfs,
                    selected, positive, localImgUrl, pv)
        }

        /**
         * Creates the array that Android fills when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<AspectMedia?> {
            return arrayOfNulls(size)
        }
    }
}
