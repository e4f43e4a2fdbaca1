package com.draneto.minder.command.base

/**
 * A reversible action; execute takes a flag telling whether it is being redone.
 */
interface MindMapCommand {
    fun execute(isRedo: Boolean = false)
    fun undo()
}
