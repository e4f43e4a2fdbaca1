package com.draneto.minder.core

/**
 * Mutable button state holding one flag, addConspectus, false by default.
 */
data class BtnState(
    var addConspectus:Boolean =false
)
