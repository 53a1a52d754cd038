/*
 * Converts a Category to and from JSON with Gson's streaming reader and writer. Writing emits id,
 * name and selected, and adds a categories array only when the list is not null. Reading accepts
 * those keys in any order and skips any others. Children go one level deep: each is written and
 * read as a flat object with only id, name and selected, and is rebuilt as a plain SubCategory.
 */
package com.talrira.commonservice.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CategoryTypeAdapter : TypeAdapter<Category>() {
    override fun write(out: JsonWriter, value: Category?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.apply {
            beginObject()
            name("id").value(value.id)
            name("name").value(value.name)
            name("selected").value(value.selected)
            // Leaving out the key for a null list makes read keep categories null, which is
            // distinct from an empty array.
            if(value.categories!=null){
                name("categories")
                beginArray()
                for (category in value.categories!!) {
                    beginObject()
                    name("id").value(category.id)
                    name("name").value(category.name)
                    name("selected").value(category.selected)
                    endObject()
                }
                endArray()
            }
            endObject()
        }
    }

    /**
     * Missing keys keep the defaults below. For example, an object with id 3 and a categories
     * array holding one object with id 5 gives a Category with id 3, a null name and selected
     * false, holding one SubCategory with id 5, a null name and not selected.
     */
    override fun read(`in`: JsonReader): Category? {
        var id = -1L
        var selected = false
        var name: String? = null
        var categories: ArrayList<SubCategory>? = null
        `in`.apply {
            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "id" -> id = nextLong()
                    "selected" -> selected = nextBoolean()
                    "name" -> name = nextString()
                    "categories" -> {
                        // A repeated categories key starts a fresh list, so only the last array is
                        // kept.
                        categories = ArrayList()
                        beginArray()
                        while (hasNext()) {
                            var cid: Long = -1
                            var cselected = false
                            var cname: String? = null
                            beginObject()
                            while (hasNext()) {
                                when (nextName()) {
                                    "id" -> cid = nextLong()
                                    "name" -> cname = nextString()
                                    "selected" -> cselected = nextBoolean()
                                    else -> {
                                        // Any other child key is skipped, including a nested
                                        // categories array, so its contents are dropped rather
                                        // than stopping the parse.
                                        skipValue()
                                    }
                                }
                            }
                            categories?.add(SubCategory(cid, cname, cselected))
                            endObject()
                        }
                        endArray()
                    }
                    else -> skipValue()
                }
            }
            endObject()
        }
        return Category(categories, id, name, selected);
    }
}
