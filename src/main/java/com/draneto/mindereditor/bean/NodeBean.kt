/*
 * Plain Serializable holders mirror the stored JSON. NodeBean holds the root Node and the
 * tree-wide settings, each Node holds its Data and an ordered list of child Nodes, and Data
 * carries the per-node content, style and position fields. Gson fills fields by name, and three
 * hyphenated JSON keys map through SerializedName.
 */
package com.draneto.mindereditor.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A mind map as stored in a .km file and sent by the server: a KityMinder-style root
 * {data, children} plus the app's android_* tree settings. NodeHelper converts it to and from
 * TreeModel.
 */
class NodeBean : Serializable {
    var root: Node = Node()
    var android_layout: Int = 0
    var android_style: Int = 0
    var android_ppt_style: Int = 0
    var imageShowLimit: Int = 180
    var isFreeLayout: Boolean = false
    var isTierSameWidth: Boolean = false
    var tierSameWidth: MutableMap<Int, Int>? = null
    var isOutlineDoc: Boolean = false

    class Node : Serializable {
        var data: Data = Data()
        var children: MutableList<Node> = ArrayList()

        class Data : Serializable {
            var text: String = ""
            var image: String? = null
            var imageSize: ImageSize? = null
            var imageTitle: String? = null
            var imgUrls: MutableList<String> = ArrayList()
            var imgLocation: MutableList<Boolean> = ArrayList()
            var androidImageSizes: MutableList<Int> = ArrayList()
            var x: Float? = null
            var y: Float? = null
            var nodeWidthDp: Int? = null
            var expandState: String? = null
            var table: String? = null
            var note: String? = null
            // Read from the JSON key font-size; the class has a no-argument constructor, so when
            // the key is absent Gson leaves the default of 14 in place.
            @SerializedName("font-size")
            var fontSize: Int = 14
            var priority: Int? = null
            var progress: Int? = null
            var color: String? = null
            @SerializedName("font-style")
            var fontStyle: String? = null
            @SerializedName("font-weight")
            var fontWeight: String? = null
            var background: String? = null
            var conspectuses: MutableList<Conspectus> = ArrayList()

            // Both sides default to null, which gives a no-argument constructor, so Gson can build
            // it when either key is missing.
            class ImageSize(var width: Int? = null, var height: Int? = null) : Serializable
        }
    }

    /**
     * Each instance is one entry of a node's conspectuses list; without the keys, its text stays
     * empty and both range ends stay 0.
     */
    class Conspectus : Serializable {
        var id: String? = null
        var rangeFrom: Int = 0
        var rangeTo: Int = 0
        var text: String = ""
    }
}
