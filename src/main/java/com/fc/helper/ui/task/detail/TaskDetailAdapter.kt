/*
 * Binds UploadTask items into rows. A NormalTask shows a rounded thumbnail of its URL, plus a
 * duration label when the extension is not a known image type; any other item is a blank add cell.
 * Durations are read on an IO thread in the caller's scope and handed back on the main thread,
 * where the view tag decides whether the row still wants the text.
 */
package com.fc.helper.ui.task.detail

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.task.UploadTask
import com.fc.helper.databinding.AdapterItemTaskDetailBinding
import com.fc.helper.utils.ext.formatDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskDetailAdapter(private val externalScope: CoroutineScope) :BaseQuickAdapter<UploadTask,DataBindingHolder<AdapterItemTaskDetailBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemTaskDetailBinding>,
        position: Int,
        item: UploadTask?
    ) {
        // A null item binds nothing, so the holder keeps whatever it showed last.
        item?: return
        holder.binding.apply {
            when(item){
                is UploadTask.NormalTask->{
                    ivDel.visibility = if (item.showDelete) View.VISIBLE else View.GONE
                    Glide.with(context).load(item.url).transform(CenterCrop(), RoundedCorners(16)).into(ivPre)
                    // The text after the last dot decides the media kind. "clip.MP4" gives "mp4",
                    // which is treated as video; "a.jpg?x=1" gives "jpg?x=1", which is also
                    // treated as video.
                    val extension = item.url.substringAfterLast(".").lowercase()
                    if(extension !in listOf("jpg", "jpeg", "png", "gif", "bmp")){
                        tvDuration.visibility = View.VISIBLE
                        // The label is tagged with the URL it waits for: a holder rebound to another
                        // item before a slow lookup returns keeps that lookup's text off its row.
                        tvDuration.tag = item.url
                        getDurationAsync(item.url) { duration ->
                            if (tvDuration.tag == item.url) tvDuration.text = duration
                        }
                    } else {
                        tvDuration.visibility = View.GONE
                    }
                }

                else->{
                    // 添加格子：只显示背景
                    ivDel.visibility = View.GONE
                    tvDuration.visibility = View.GONE
                    // Clearing cancels any pending load and empties the image that a recycled
                    // holder may still show.
                    Glide.with(context).clear(ivPre)
                }
            }

        }
    }

    /**
     * The work lasts only as long as externalScope; if the scope is cancelled, the callback never
     * runs. The callback is switched to Main because it touches views.
     */
    private fun getDurationAsync(url: String,callback:(String)->Unit){
        externalScope.launch(Dispatchers.IO) {
            val duration=getDuration(url)
            withContext(Dispatchers.Main){
                callback.invoke(duration)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemTaskDetailBinding> {
        return DataBindingHolder(R.layout.adapter_item_task_detail, parent)
    }


    private fun getDuration(url:String):String{
        val retriever = MediaMetadataRetriever()
        return try {
            // 设置数据源为网络 URL，setDataSource 方法会自动处理网络请求
            if(url.contains("http")){
                // Any URL containing "http" uses the overload with headers, asking only for bytes
                // 0 to 102400 (100 * 1024).
                retriever.setDataSource(url, HashMap<String, String>().apply {
                    put("Range", "bytes=0-" + 100 * 1024)
                })
            }else{
                retriever.setDataSource(url)
            }
            // 提取视频时长（单位：毫秒）
            val durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: -1L
            durationMillis.formatDuration(1)
        } catch (e: Exception) {
            e.printStackTrace()
            "00:00"
        } finally {
            // 释放资源
            retriever.release()
        }
    }


}
