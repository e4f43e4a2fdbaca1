/*
 * Raises sBottom to the largest bound bottom among visited nodes. Each visit is logged at debug
 * level with the node's value and bottom, and at error level when the bottom does not raise it.
 */
package com.draneto.minder.layout

import android.util.Log
import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus2Bottom(
    private val sBottom: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        Log.d("SurroundTreeLayoutManag","遍历底部"+it.value+" "+it.bound.bottom)
        if (it.bound.bottom > sBottom.element) {
            sBottom.element = it.bound.bottom

            Log.d("SurroundTreeLayoutManag","遍历底部赋值："+sBottom.element)
        }else{
            Log.e("SurroundTreeLayoutManag","遍历底部不符合")
        }
    }
}
