/*
 * Lets the user write a text message with up to six images and send it in a single request. The
 * image grid holds LocalMedia models, and a blank LocalMedia serves as an "add" tile while fewer
 * than six images are chosen. Tapping that tile asks for permissions and opens a multi-select
 * gallery seeded with the current images. The delete icon removes one image and restores the add
 * tile when needed. On send, each image that still exists on disk is measured and uploaded
 * concurrently, and images that fail are dropped. The remaining URLs and their sizes are then
 * posted with the trimmed text, and a successful post closes the screen.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.PictureSelectorImageEngine
import com.garsatix.lib_common.extend.buildCompressOptions
import com.garsatix.lib_common.extend.singleClick
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.ImageInfoBean
import com.solvirel.ldz.databinding.ActivityChatGroupForwardBinding
import com.solvirel.ldz.databinding.ItemChatGroupForwardImageBinding
import com.solvirel.ldz.extend.imagePath
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ChatGroupForwardActivity :
    BaseViewBindingActivity<ActivityChatGroupForwardBinding>() {

    /**
     * fullScreenWhiteNavFontBlack is called inside the inflater lambda, so it runs just before the
     * binding is inflated.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupForwardBinding =
        { layoutInflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupForwardBinding.inflate(layoutInflater)
        }

    /**
     * Read lazily from the "groupId" extra that startActivity puts on the intent, with an
     * empty-string fallback when the extra is absent.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // titleBar lets ImmersionBar offset clTitle so the title area sits below the status bar.
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        binding.ivBack.singleClick {
            finish()
        }

        binding.etInputContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The counter shows the full, untrimmed length, so 12 typed characters display as
            // "12/500". This watcher only displays the count and does not shorten the text.
            override fun afterTextChanged(s: Editable?) {
                val length = binding.etInputContent.text.toString().length
                binding.tvContentCount.text = "$length/500"
            }

        })

        // A three-column grid with 8dp gaps; the false argument is passed to setDivider along with
        // the size.
        binding.rvUploadImageList.grid(3).divider {
            orientation = DividerOrientation.GRID
            setDivider(resources.getDimension(R.dimen.dp_8).toInt(), false)
        }.setup {
            addType<LocalMedia>(R.layout.item_chat_group_forward_image)
            onBind {
                // The item binding is created once per view holder and cached in viewBinding, so a
                // recycled holder reuses it instead of binding again.
                val itemChatGroupForwardImageBinding = (viewBinding ?: ItemChatGroupForwardImageBinding.bind(this.itemView).also {
                    viewBinding = it
                }) as ItemChatGroupForwardImageBinding
                // A model with a blank imagePath is the add tile: it shows the add icon and hides
                // delete. Any other model loads its image, using the default drawable as both
                // placeholder and error image.
                getModel<LocalMedia>().run {
                    if (!imagePath.isNullOrBlank()) {
                        Glide.with(this@onBind.context)
                            .load(imagePath)
                            .error(R.drawable.ic_chat_message_image_default)
                            .placeholder(R.drawable.ic_chat_message_image_default)
                            .into(itemChatGroupForwardImageBinding.ivImage)
                        itemChatGroupForwardImageBinding.ivDelete.visibility = View.VISIBLE
                    } else {
                        Glide.with(this@onBind.context)
                            .load(R.drawable.ic_group_forward_image_add)
                            .into(itemChatGroupForwardImageBinding.ivImage)
                        itemChatGroupForwardImageBinding.ivDelete.visibility = View.GONE
                    }
                }
            }

            onClick(R.id.cl_item) {
                // Only the add tile opens the picker; tapping a tile that already holds an image
                // does nothing.
                if (getModel<LocalMedia>().imagePath.isNullOrBlank()) {
                    val permissions = ArrayList<String>()
                    // On API 33 and later, READ_MEDIA_IMAGES is requested in place of the two
                    // external-storage permissions. CAMERA is requested on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions.add(Permission.READ_MEDIA_IMAGES)
                    } else {
                        permissions.add(Permission.READ_EXTERNAL_STORAGE)
                        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                    permissions.add(Permission.CAMERA)
                    XXPermissions.with(this@ChatGroupForwardActivity)
                        .permission(permissions)
                        .interceptor(PermissionInterceptor())
                        .request { _, allGranted ->
                            if (!allGranted) {
                                // The picker opens only when every requested permission is
                                // granted.
                                return@request
                            }

                            // The add tile is left out, so only real images are passed to
                            // setSelectedData. The gallery then shows them as checked, and they
                            // count toward the maximum of 6.
                            val list = binding.rvUploadImageList.models?.let {
                                it.filterIsInstance<LocalMedia>().filter { m ->
                                    !m.imagePath.isNullOrBlank()
                                }
                            } ?: listOf()

                            PictureSelector.create(context)
                                .openGallery(SelectMimeType.ofImage())
                                .isDisplayCamera(false)
                                .setImageEngine(PictureSelectorImageEngine())
                                .setCompressEngine(buildCompressOptions())
                                .setSelectionMode(SelectModeConfig.MULTIPLE)
                                .setSelectedData(list)
                                .setMaxSelectNum(6)
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: ArrayList<LocalMedia>?) {
                                        // The picker result replaces the whole grid. Choosing 4
                                        // images gives 4 models plus an add tile, 5 in all.
                                        // Choosing 6 gives exactly 6 models and no add tile.
                                        val localMedia =
                                            (result?.filterNotNull() ?: listOf()).toMutableList<Any>()
                                        if (localMedia.size < 6) {
                                            localMedia.add(LocalMedia())
                                        }
                                        binding.rvUploadImageList.models = localMedia
                                    }

                                    override fun onCancel() {

                                    }
                                })
                        }
                }
            }

            onClick(R.id.iv_delete) {
                // getModel returns the tapped item, and remove drops the first entry in the copied
                // list that equals it.
                val model = getModel<LocalMedia>()
                val list =
                    binding.rvUploadImageList.models?.filterIsInstance<LocalMedia>()?.toMutableList()
                        ?: mutableListOf()
                list.remove(model)

                // Only real images are counted. With none left, the list is reset to a single add
                // tile. With 1 to 5 left, an add tile is appended unless one is already present.
                // For example, deleting one of 6 images leaves 5 and appends the tile, giving 6
                // models again.
                val imageCount = list.count {
                    !it.imagePath.isNullOrBlank()
                }
                if (imageCount == 0) {
                    list.clear()
                    list.add(LocalMedia())
                } else if (imageCount < 6) {
                    // 已选图片数量小于6，判断是否包含添加更多按钮
                    if (list.any { it.imagePath.isNullOrBlank() }) {
                        // 当前已经网格包含添加更多按钮，直接为空即可
                    } else {
                        // 当前网格不包含添加更多按钮，补充一个
                        list.add(LocalMedia())
                    }
                }
                binding.rvUploadImageList.models = list
            }
        }.models = mutableListOf(LocalMedia())

        binding.btnAllPush.singleClick {
            // Only real images are collected, so the add tile never reaches the upload step.
            val imageList = binding.rvUploadImageList.models?.let {
                it.filterIsInstance<LocalMedia>().filter { m ->
                    !m.imagePath.isNullOrBlank()
                }
            } ?: listOf()

            val inputContent = binding.etInputContent.text.toString().trim()
            // Sending needs either non-blank text or at least one image; with neither, a toast is
            // shown and nothing is sent.
            if (inputContent.isEmpty() && imageList.isEmpty()) {
                showShort("请输入消息内容或选择图片")
                return@singleClick
            }

            // scopeDialog runs the uploads and the send in one coroutine scope tied to a dialog.
            scopeDialog {
                // Paths whose file no longer exists are skipped before any upload starts. Each
                // remaining image gets its own async block, so uploads run concurrently, and
                // awaitAll returns their results in the original order.
                val imageInfoList = imageList.mapNotNull {
                    it.imagePath?.takeIf { path -> File(path).exists() }?.let { imagePath ->
                        async {
                            try {
                                // inJustDecodeBounds reads only the image dimensions, without
                                // allocating pixels. If either dimension comes back as 0 or
                                // negative, the file is treated as unreadable and dropped before
                                // any upload.
                                val options = BitmapFactory.Options().apply {
                                    inJustDecodeBounds = true
                                }
                                BitmapFactory.decodeFile(imagePath, options)

                                val width = options.outWidth // 获取图片的宽度
                                val height = options.outHeight // 获取图片的高度

                                if (width <= 0 || height <= 0) {
                                    return@async null
                                }

                                // The file is sent as the "file" parameter. The response body is
                                // parsed as a BaseResponseBean whose data holds the uploaded image
                                // URL.
                                val uploadResult = Post<String>(Api.UPLOAD_FILE) {
                                    param("file", File(imagePath))
                                }.await()

                                val baseResponseBean = GsonUtils.fromJson<BaseResponseBean<String>>(
                                    uploadResult,
                                    object : TypeToken<BaseResponseBean<String>>() {}.type
                                )
                                // The !! throws when data is null, and the catch below turns that
                                // into null, so only this image is lost.
                                val imageUrl = baseResponseBean.data!!

                                LogUtils.e("uploadResult" + imageUrl)
                                // An ImageInfoBean is built only when the success flag is set and
                                // the URL is not blank. Any other outcome yields null, which
                                // filterNotNull removes.
                                if (baseResponseBean.success && imageUrl.isNotBlank()) {
                                    ImageInfoBean(
                                        imgUrl = imageUrl,
                                        height = height,
                                        width = width
                                    ).apply {
                                        LogUtils.e("ImageInfoBean:$this")
                                    }
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                    }
                }.awaitAll().filterNotNull()

                // The send is aborted only when every selected image failed. If at least one
                // upload succeeded, the message goes out with just those images, and no toast
                // reports the partial loss.
                if (imageInfoList.isEmpty() && imageList.isNotEmpty()) {
                    showShort("图片上传失败")
                    return@scopeDialog
                }

                // The JSON body holds the trimmed text and a list of imgUrl, height and width
                // maps. The list is empty when no images were chosen.
                val content = Post<String>(Api.ONE_CLICK_MESSAGE) {
                    json(
                        "message" to inputContent,
                        "imgUrlList" to imageInfoList.map {
                            mapOf(
                                "imgUrl" to it.imgUrl,
                                "height" to it.height,
                                "width" to it.width
                            )
                        },
                    )
                }.await()
                val baseResponseBean = GsonUtils.fromJson<BaseResponseBean<String>>(
                    content,
                    object : TypeToken<BaseResponseBean<String>>() {}.type
                )

                // On success a toast is shown and the screen closes. Otherwise the server's
                // message is shown, and the screen stays open with its text and images so the user
                // can send again.
                if (baseResponseBean.success) {
                    showShort("消息发送成功")
                    finish()
                } else {
                    showShort(baseResponseBean.message)
                }
            }
        }
    }

    companion object {
        /**
         * Opens this screen and passes groupId as the "groupId" extra, which the lazy groupId
         * property reads.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupForwardActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }
}
