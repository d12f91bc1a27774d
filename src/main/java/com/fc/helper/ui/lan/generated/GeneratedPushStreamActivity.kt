/*
 * Lists the stream entries kept by a LAN server and lets the user copy or delete them over a
 * WebSocket. initView sets up the list and then calls connectWSServer. That method reads the
 * stored server address, builds a client on port 8800, connects, and requests the list after a
 * short delay. Server replies reach onMsgArrived, which fills the adapter for stream_list messages
 * or removes one entry for stream_delete messages. Pull-to-refresh sends the list request again,
 * and both the back button and onDestroy release the client.
 */
package com.fc.helper.ui.lan.generated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.fc.helper.R
import com.fc.helper.base.BaseActivity
import com.fc.helper.data.model.lan.BaseWsBean
import com.fc.helper.data.model.lan.ThirdSourceInfo
import com.fc.helper.databinding.ActivityGeneratedPushStreamBinding
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.MMKVUtil
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.copyToClipboard
import com.fc.helper.utils.ext.setUniformSpacing
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ws.OnSubscribeListener
import com.fc.helper.utils.ws.WebSocketClient
import com.fc.helper.utils.ws.WebSocketClientImpl
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 已生成的拉流地址页面
 */
@AndroidEntryPoint
class GeneratedPushStreamActivity : Hilt_GeneratedPushStreamActivity<ActivityGeneratedPushStreamBinding>(), OnSubscribeListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GeneratedPushStreamActivity::class.java))
        }

        /**
         * Each call returns a new client, and connectWSServer builds one for each connection.
         */
        @JvmStatic
        fun createWebSocketClient(): WebSocketClient {
            return WebSocketClientImpl()
        }
    }

    /**
     * This is null before connecting, when no server address is stored, and after release; every
     * use goes through ?. so those calls do nothing then.
     */
    private var mWebSocketClient: WebSocketClient? = null
    private var mAdapter = ThirdSourceAdapter()
    /**
     * Holds the stored server address, which is used as the host part of copied rtmp URLs.
     */
    private var mUrl: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_generated_push_stream
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.ivGeneratedBack.addClickStretchEffect()
        mBinding.rvGeneratedPushStream.layoutManager = LinearLayoutManager(this)
        mBinding.rvGeneratedPushStream.adapter = mAdapter
        mBinding.rvGeneratedPushStream.setUniformSpacing(10F)

        // The empty-list view reuses the loading layout with the progress bar hidden and the
        // library's load-end text shown.
        val customLoadMoreView = LayoutInflater.from(this).inflate(
            R.layout.layout_custom_loading_view,
            null
        )
        customLoadMoreView.findViewById<TextView>(R.id.tv_loading_text).setText(com.chad.library.adapter4.R.string.brvah_load_end)
        customLoadMoreView.findViewById<View>(R.id.progressBar).visibility = View.GONE
        mAdapter.stateView = customLoadMoreView

        //连服务器
        connectWSServer()
    }

    override fun createObserver() {
        // The client is released before finish so the socket does not outlive the screen.
        ClickUtils.applyGlobalDebouncing(mBinding.ivGeneratedBack) {
            releaseWebSocketClient()
            finish()
        }

        /**
         * 复制
         */
        mAdapter.addOnDebouncedChildClick(R.id.btn_copy) { adapter, _, position ->
            val item: ThirdSourceInfo? = adapter.getItem(position)
            item ?: return@addOnDebouncedChildClick
            this.copyToClipboard("rtmp://$mUrl/live/${item.url}")
            showMessage("已复制到剪切板")
        }

        /**
         * 删除
         */
        mAdapter.addOnDebouncedChildClick(R.id.btn_delete) { adapter, _, position ->
            val item: ThirdSourceInfo? = adapter.getItem(position)
            item ?: return@addOnDebouncedChildClick

            // Comparing with == false only blocks a client that exists and reports it is
            // disconnected; with no client the dialog still opens and the send is skipped.
            if (mWebSocketClient?.isConnected() == false) {
                showMessage("请先启动服务器")
                return@addOnDebouncedChildClick
            }

            showMessageExt(
                message = "确定要删除吗？",
                positiveAction = {
                    val convertedObject = GsonUtils.toJson(item, ThirdSourceInfo::class.java)
                    mWebSocketClient?.sendData(
                        "{\"event\":\"stream_delete\",\"data\":${convertedObject}}"
                    )
                }
            )
        }

        /**
         * 刷新列表
         */
        mBinding.srlPushStream.setOnRefreshListener {
            // The spinner stops only when a stream_list reply is parsed in onMsgArrived.
            mWebSocketClient?.sendData(
                "{\"event\":\"stream_list\"}"
            )
        }
    }

    private fun connectWSServer() {
        // With no stored address the method returns here and the client stays null.
        val serverInfo = MMKVUtil.decodeString("key_server_info") ?: return
        mUrl = serverInfo
        mAdapter.setIp(serverInfo)
        val localAddress = "ws://${serverInfo}:8800"
        // Any earlier client is released first so only one connection is held.
        if (mWebSocketClient != null) releaseWebSocketClient()

        mWebSocketClient =
            createWebSocketClient().init(this)
                .setLogTag("WebSocketLog")
                .setPrintLog(true)
                .setSilent(false)
                .setReconnectInterval(20000L) // 设置自动重连间隔（20s）
                .setOnSubscribeListener(this)
                .build(localAddress, true)

        // 开始连接
        mWebSocketClient?.connect()

        lifecycleScope.launch {
            // The first list request is sent once, 500 ms after connect() is called; this code
            // sends no further automatic request.
            delay(500)
            mWebSocketClient?.sendData("{\"event\":\"stream_list\"}")
        }
    }

    private fun releaseWebSocketClient() {
        mWebSocketClient?.release()
        mWebSocketClient = null
    }

    override fun onMsgArrived(ip: String, msg: String) {
        // Messages are routed by substring in order, so one containing both event names is handled
        // as stream_list.
        when {
            msg.contains("stream_list") -> {
                val type = object : TypeToken<BaseWsBean<List<ThirdSourceInfo>>>() {}.type
                // If the message does not parse to a BaseWsBean, the method returns here and the
                // refresh spinner keeps running.
                val baseWsBean = GsonUtils.fromJson<Any>(msg, type!!) as? BaseWsBean<*> ?: return
                @Suppress("UNCHECKED_CAST")
                mAdapter.submitList(baseWsBean.data as? List<ThirdSourceInfo>)
                mBinding.srlPushStream.isRefreshing = false
            }

            msg.contains("stream_delete") -> {
                val type = object : TypeToken<BaseWsBean<ThirdSourceInfo>>() {}.type
                @Suppress("UNCHECKED_CAST")
                val baseWsBean = GsonUtils.fromJson<Any>(msg, type!!) as? BaseWsBean<ThirdSourceInfo> ?: return

                baseWsBean.data?.let {
                    // Removal finds the entry through ThirdSourceInfo equality with the item in
                    // the list.
                    mAdapter.remove(it)
                }
                // The toast shows even when data was null and nothing was removed.
                showMessage("删除成功")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also releases the client when the screen closes by a route other than the back
        // button; after that button the client is already null.
        releaseWebSocketClient()
    }
}
