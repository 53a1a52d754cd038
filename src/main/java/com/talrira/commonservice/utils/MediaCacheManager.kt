package com.talrira.commonservice.utils

import com.talrira.commonservice.entity.LocalMedia

/**
 * Keeps the last loaded list of local media in memory, so screens opened from a picker can page
 * through the same items.
 */
class MediaCacheManager private constructor() {

    var medias: List<LocalMedia> = emptyList()
        private set

    fun saveMedia(list: List<LocalMedia>) {
        // A copy is kept, so later changes to the caller's list do not reach medias.
        medias = ArrayList(list)
    }

    companion object {
        private val INSTANCE = MediaCacheManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
