/*
 * A mutable holder for a task's fields, with every value kept as a String.
 */
package com.fc.helper.data.model.task

/**
 * Unlike TaskData, people and the deadline are Strings, not ids or a Long. currentLocation is the
 * only field that may be null.
 */
class TaskEntity {
    /**
     * 任务标题
     */
    var title: String = ""

    /**
     * 整改负责人
     */
    var rectificationLeader: String = ""

    /**
     * 拟派人员
     */
    var rectificationPerson: String = ""

    /**
     * 隐患等级
     */
    var hazardLevel: String = ""

    /**
     * 隐患类别
     */
    var hazardCategory: String = ""

    /**
     * 隐患内容
     */
    var hazardContent: String = ""

    /**
     * 整改期限
     */
    var rectificationDeadline: String = ""

    /**
     * 巡检人员
     */
    var inspector: String = ""

    /**
     * 模型类型
     */
    var modelType: String = ""

    /**
     * 任务事件来源
     */
    var eventSource: String = ""

    /**
     * 描述
     */
    var inspectionDescription: String = ""

    /**
     * 巡查码
     */
    var inspectionCode: String = ""

    /**
     * 当前位置
     */
    var currentLocation: String? = null
}
