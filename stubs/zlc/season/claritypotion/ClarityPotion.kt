// Stands in for ClarityPotion (zlc.season:claritypotion): a ContentProvider that keeps the application context.
package zlc.season.claritypotion

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri

class ClarityPotion : ContentProvider() {
    companion object {
        lateinit var clarityPotion: Context
    }

    override fun onCreate(): Boolean {
        clarityPotion = context!!.applicationContext
        return true
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}
