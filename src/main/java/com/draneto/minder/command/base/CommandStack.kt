/*
 * Holds commands newest-first, bounded by sizeLimit, and reports the new size to one listener
 * after each push, each successful pop and each non-empty clear.
 */
package com.draneto.minder.command.base

class CommandStack(val sizeLimit: Int = 5) {
    private val cmdList = ArrayList<MindMapCommand>()
    fun push(cmd: MindMapCommand) {
        if (cmdList.size >= sizeLimit) {
            // Leaves sizeLimit - 1 items so the insert restores sizeLimit; with the default 5 and
            // size 5, index 4 is dropped.
            for (i in cmdList.size - 1 downTo sizeLimit - 1) {
                cmdList.removeAt(i)
            }
        }
        cmdList.add(0, cmd)
        onSizeChange?.invoke(cmdList.size)
    }

    fun pop() = if (cmdList.size > 0) {
        cmdList.removeAt(0).apply {
            onSizeChange?.invoke(cmdList.size)
        }
    } else null

    fun clear() {
        if (cmdList.size > 0) {
            cmdList.clear()
            onSizeChange?.invoke(cmdList.size)
        }
    }

    fun forEach(action: (MindMapCommand) -> Unit) {
        cmdList.forEach(action)
    }

    private var onSizeChange: ((Int) -> Unit)? = null
    fun setOnSizeChangeListener(onSizeChange: (Int) -> Unit) {
        this.onSizeChange = onSizeChange
        // Called at once with the current size.
        onSizeChange.invoke(cmdList.size)
    }
}
