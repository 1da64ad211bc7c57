/*
 * Serializable holder for share content: url, image, title and description, read from JSON keys of
 * the same names.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

/**
 * Share information: url, image, title and description.
 */
data class ShareInfo (
    @SerializedName("url") var url : String? = null,
    @SerializedName("image") var image : String? = null,
    @SerializedName("title") var title : String? = null,
    @SerializedName("description") var description : String? = null
) : java.io.Serializable {
    /**
     * Because every default is null, ShareInfo() prints ShareInfo(url=null, image=null,
     * title=null, description=null).
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ShareInfo(url=")
        sb.append(url)
        sb.append(", image=")
        sb.append(image)
        sb.append(", title=")
        sb.append(title)
        sb.append(", description=")
        sb.append(description)
        sb.append(')')
        return sb.toString()
    }
}
