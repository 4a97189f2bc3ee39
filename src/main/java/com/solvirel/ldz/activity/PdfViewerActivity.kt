/*
 * Shows a local PDF file full screen. The companion startActivity puts a path and an optional
 * display name into extras, which are read lazily here. onCreate sets the title from the name,
 * falling back to a default label when the name is empty, and passes the path to loadPdfFile. An
 * empty path, a missing file or a load error from the PDF view each close the activity.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.solvirel.ldz.databinding.ActivityPdfViewerBinding
import java.io.File

class PdfViewerActivity : BaseViewBindingActivity<ActivityPdfViewerBinding>() {

    companion object {
        private const val EXTRA_FILE_PATH = "file_path"
        private const val EXTRA_FILE_NAME = "file_name"

        fun startActivity(context: Context, filePath: String, fileName: String = "") {
            val intent = Intent(context, PdfViewerActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            intent.putExtra(EXTRA_FILE_NAME, fileName)
            context.startActivity(intent)
        }
    }

    private val filePath: String by lazy {
        // A missing extra becomes an empty string, which onCreate treats as having no file and
        // finishes.
        intent.getStringExtra(EXTRA_FILE_PATH) ?: ""
    }

    private val fileName: String by lazy {
        intent.getStringExtra(EXTRA_FILE_NAME) ?: ""
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityPdfViewerBinding {
        return { layoutInflater: LayoutInflater, _: Bundle? ->
            fullScreenWhiteNavFontBlack()
            ActivityPdfViewerBinding.inflate(layoutInflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        // 设置标题
        binding.tvTitle.text = if (fileName.isEmpty()) "PDF预览" else fileName

        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 加载PDF文件
        if (filePath.isNotEmpty()) {
            loadPdfFile(filePath)
        } else {
            finish()
        }
    }

    private fun loadPdfFile(path: String) {
        val file = File(path)
        // This only checks that the file exists; a file that exists but cannot be parsed is
        // handled by onError below.
        if (!file.exists()) {
            finish()
            return
        }

        // Pages scroll vertically, double tap zooms, and spacing(8) adds a gap between pages.
        binding.pdfView.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .enableAntialiasing(true)
            .spacing(8)
            .onError { finish() }
            .load()
    }
}
