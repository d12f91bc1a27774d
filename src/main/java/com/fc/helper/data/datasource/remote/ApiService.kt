package com.fc.helper.data.datasource.remote

import com.fc.helper.data.model.AppInfo
import com.fc.helper.data.model.BaseHttpBean
import com.fc.helper.data.model.BaseJaResponse
import com.fc.helper.data.model.BasePageBean
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.BaseResponse
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.data.model.alarm.AirDeviceInfoR
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.alarm.BindPlan
import com.fc.helper.data.model.alarm.HandleAiWarning
import com.fc.helper.data.model.alarm.RAirDeviceInfo
import com.fc.helper.data.model.alarm.StatisticUpdate
import com.fc.helper.data.model.alarm.TakeOff
import com.fc.helper.data.model.live.DeviceActionNotice
import com.fc.helper.data.model.live.DeviceMicRs
import com.fc.helper.data.model.live.MicPushUrl
import com.fc.helper.data.model.live.PushUrlR
import com.fc.helper.data.model.live.RPushUrl
import com.fc.helper.data.model.map.Geocode
import com.fc.helper.data.model.map.LocationSearch
import com.fc.helper.data.model.other.OtherCancelPush
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.data.model.other.OtherLiveRequest
import com.fc.helper.data.model.other.ThirdStreamBean
import com.fc.helper.data.model.resource.ResourceDate
import com.fc.helper.data.model.resource.ResourceValue
import com.fc.helper.data.model.task.DictionaryItem
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.task.InspectionTaskHandle
import com.fc.helper.data.model.task.ModelGroupDetail
import com.fc.helper.data.model.task.Panorama
import com.fc.helper.data.model.task.TaskData
import com.fc.helper.data.model.user.MemberInfoPage
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 后台接口，路径相对于 ApiURL.BASE_URL
 */
interface ApiService {

    /** 登录 */
    @POST("user/login")
    suspend fun login(@Body rUserInfo: RUserInfo): BaseResponse<UserInfoR>

    /** 获取用户详细信息 */
    @POST("user/info")
    suspend fun requestUserInfo(@Body rUserInfo: RUserInfo): BaseResponse<UserInfoR?>

    /** 退出登录 */
    @POST("user/logout")
    suspend fun logout(@Body bean: BaseHttpBean): BaseResponse<Any?>

    /** 获取最新版本应用 */
    @POST("app/version")
    suspend fun queryDeviceActivateStatus(@Body bean: BaseHttpBean): BaseResponse<AppInfo?>

    /** 地理编码，postStr 为 {"keyWord": ...} */
    @GET("map/geocoder")
    suspend fun requestGeoCode(@Query("ds") postStr: String, @Query("tk") tk: String): Geocode

    /** 地名搜索 */
    @GET("map/search")
    suspend fun requestLocationSearchV2(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): LocationSearch

    /** 推流地址 */
    @POST("live/push/url")
    suspend fun requestPushStreamUrl(@Body pushUrl: RPushUrl): BaseResponse<PushUrlR>

    /** 连麦推流地址 */
    @POST("live/mic/url")
    suspend fun requestMicPushUrl(@Body micPushUrl: MicPushUrl): BaseResponse<String>

    /** 连麦通知 */
    @POST("live/mic/notice")
    suspend fun requestMicNotice(@Body deviceMicRs: DeviceMicRs): BaseResponse<Any>

    /** 设备操作通知 */
    @POST("live/action/notice")
    suspend fun requestActionNotice(@Body request: DeviceActionNotice<OtherCancelPush>): BaseResponse<Any>

    /** 新增或修改其他直播 */
    @POST("live/additional/save")
    suspend fun requestCreateOrUpdateAdditionalLive(@Body request: OtherLiveRequest): BaseResponse<Any?>

    /** 其他直播列表 */
    @GET("live/additional/list")
    suspend fun requestAdditionalList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<BasePageStyleBean<OtherLiveBean>>

    /** 删除其他直播 */
    @POST("live/additional/delete")
    suspend fun requestDeleteAdditionalLive(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any?>

    /** 团队成员分页列表 */
    @POST("team/member/page")
    suspend fun requestMemberList(@Body page: MemberInfoPage): BaseResponse<BasePageBean<MemberInfoResult>>

    /** 团队成员列表，请求体 {"team_id":N} */
    @POST("team/member/list")
    suspend fun requestMemberList(@Body body: RequestBody): BaseResponse<List<MemberInfoResult>>

    /** 第三方推流配置 */
    @GET("live/out/info/{uid}")
    suspend fun requestLiveOut(
        @Path("uid") uid: String,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BaseResponse<ThirdStreamBean>

    /** 设置第三方推流 */
    @POST("live/out/set")
    suspend fun requestSetLiveOut(@Body request: ThirdStreamBean): BaseResponse<Any?>

    /** 团队时长使用情况 */
    @POST("resource/duration")
    suspend fun requestTeamDurationUsage(@Body resourceDate: ResourceDate): BaseResponse<List<ResourceValue>>

    /** 团队流量使用情况 */
    @POST("resource/oss")
    suspend fun requestTeamOssUsage(@Body resourceDate: ResourceDate): BaseResponse<List<ResourceValue>>

    /** 巡检任务列表，status 为任务状态列表 */
    @GET("task/list")
    suspend fun requestInspectionTaskList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>,
        @Query("status") status: List<String>
    ): BaseJaResponse<BasePageStyleBean<InspectionTask>>

    /** 上传巡检文件 */
    @POST("task/upload")
    suspend fun requestInspectionTaskUpload(@Body body: RequestBody): BaseJaResponse<String>

    /** 巡检任务详情 */
    @GET("task/detail/{id}")
    suspend fun requestInspectionTaskById(@Path("id") id: Int): BaseJaResponse<InspectionTask>

    /** 接受巡检任务 */
    @POST("task/accept/{id}")
    suspend fun requestInspectionTaskAccept(@Path("id") id: Int): BaseJaResponse<Any>

    /** 处理巡检任务 */
    @POST("task/handle/{taskId}")
    suspend fun requestInspectionTaskHandle(
        @Path("taskId") taskId: Int,
        @Body handle: InspectionTaskHandle
    ): BaseJaResponse<Any>

    /** 字典项 */
    @GET("task/dict")
    suspend fun requestDictionaryItem(@Query("items") items: List<String>): BaseJaResponse<DictionaryItem>

    /** 创建巡检任务 */
    @POST("task/add")
    suspend fun requestInspectionTaskAdd(@Body taskData: TaskData): BaseJaResponse<Any>

    /** 模型部件 */
    @GET("task/model/{id}")
    suspend fun requestModelGroupDetail(@Path("id") modelGroupId: String): BaseJaResponse<ModelGroupDetail>

    /** 全景图 */
    @GET("task/panorama/{id}")
    suspend fun requestPanoramaById(@Path("id") id: String): BaseJaResponse<Panorama>

    /** 方案绑定的设备列表 */
    @POST("alarm/device/list")
    suspend fun requestAirDeviceList(@Body info: RAirDeviceInfo): BaseResponse<BasePageStyleBean<AirDeviceInfoR>>

    /** 加入白名单 */
    @POST("alarm/whitelist/add")
    suspend fun requestAddWhiteList(@Body map: Map<String, String>): BaseResponse<Any>

    /** 移出白名单 */
    @POST("alarm/whitelist/remove")
    suspend fun requestRemoveWhiteList(@Body map: Map<String, String>): BaseResponse<Any>

    /** 设备起飞参数 */
    @GET("alarm/device/takeoff")
    suspend fun requestTakeOff(@Query("sn") sn: String): BaseResponse<TakeOff>

    /** 团队绑定的方案 */
    @GET("alarm/plan")
    suspend fun requestBindPlan(@Query("team_id") teamId: Int): BaseResponse<BindPlan>

    /** AI巡检警情分页 */
    @GET("alarm/ai/list")
    suspend fun requestAiWarningList(
        @Query("team_id") teamId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): BaseResponse<BasePageStyleBean<AIWarnInfo>>

    /** AI巡检警情统计 */
    @GET("alarm/ai/statistics")
    suspend fun requestAiWarningStatistics(@Query("team_id") teamId: Int): BaseResponse<StatisticUpdate>

    /** 黑飞警情统计 */
    @GET("alarm/blackfly/statistics")
    suspend fun requestBlackFlyWarningStatistics(@Query("team_id") teamId: Int): BaseResponse<StatisticUpdate>

    /** 处理AI巡检警情，id 为空时处理全部 */
    @POST("alarm/ai/handle")
    suspend fun requestHandleAiWarning(@Body handleAiWarning: HandleAiWarning): BaseResponse<Any>

    /** 处理黑飞警情 */
    @POST("alarm/blackfly/handle")
    suspend fun requestHandleBlackFlyWarning(@Body map: Map<String, String>): BaseResponse<Any>

    /** 忽略全部警情 */
    @POST("alarm/police/ignore")
    suspend fun requestIgnoreAllPoliceInfo(@Query("team_id") teamId: Int): BaseResponse<Any>

    /** 创建警情 */
    @POST("alarm/police/create")
    suspend fun requestCreatePoliceInfo(@Query("team_id") teamId: Int, @Body alarmParam: AlarmParam): BaseResponse<Any>
}
