/*
 * Shows the activity_edit_collection layout as the editing screen opened from type 3 card rows.
 */
package com.ixrorix.chinese.collectionCard.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixrorix.education.R

class EditCollectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_collection)
    }
}
