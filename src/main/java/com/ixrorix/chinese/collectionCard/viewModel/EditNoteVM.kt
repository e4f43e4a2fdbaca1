/*
 * Reads the note id from saved state once at construction; it is null when the key is absent.
 */
package com.ixrorix.chinese.collectionCard.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class EditNoteVM(
    handle: SavedStateHandle
) : ViewModel() {

    val id = handle.get<Int>("id")
}
