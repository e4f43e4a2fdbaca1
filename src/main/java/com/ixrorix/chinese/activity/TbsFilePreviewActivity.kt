/*
 * Previews a local file, given in the "path" intent extra, in a TbsReaderView that is added to the
 * layout in code. The file is opened only if preOpen accepts the format that
 * TbsFilePreviewFragment.parseFormat reads from the path. Otherwise the screen stays blank. The
 * view is stopped when the activity is destroyed.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import com.tencent.smtt.sdk.TbsReaderView
import com.ixrorix.chinese.fragment.TbsFilePreviewFragment
import com.ixrorix.education.databinding.ActivityTbsFilePreviewBinding

class TbsFilePreviewActivity : BaseActivity() {
    private lateinit var bind : ActivityTbsFilePreviewBinding
    private lateinit var tbsReaderView: TbsReaderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityTbsFilePreviewBinding.inflate(layoutInflater)
        // The callback passed to TbsReaderView ignores all of its events.
        tbsReaderView = TbsReaderView(this){_,_,_ ->}
        bind.layoutMain.addView(tbsReaderView)
        setContentView(bind.root)

        val filePath = intent.getStringExtra("path")
        val args = Bundle()
        args.putString("filePath",filePath)
        val tempPath = getExternalFilesDir(null).toString()
        args.putString("tempPath", tempPath)
        val result = if (filePath != null) tbsReaderView.preOpen(TbsFilePreviewFragment.parseFormat(filePath),true) else false
        if (result){
            tbsReaderView.openFile(args)
        }

        bind.backButton.setOnClickListener {
            //返回图标
            onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        tbsReaderView.onStop()
    }

}
