/*
 * Records which kind of task detail was opened, storing the type label under taskType in a new
 * JSONObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击查看的任务类型
 */

public class ClickViewTaskDetailEventProperty implements ShenCeEventProperty {

    /**
     * The two task type labels, which reach the JSON unchanged.
     */
    public final static String TODO_TASK = "待办任务";
    public final static String PROCESS_TRACE = "流程跟踪";

    private String taskType;

    public ClickViewTaskDetailEventProperty(String taskType) {
        this.taskType = taskType;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null taskType drops the key and leaves an empty object.
            jsonObject.put("taskType",taskType);
        }catch(JSONException e){
            // Logging happens only in debug mode, and the returned object is never null.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
