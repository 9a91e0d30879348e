/*
 * Turns the fragment's filter strings into a JSON request body, fetches one page of jobs through
 * the base job API, and hands the list back to the view. The page size is fixed at 20. The
 * fragment depends on that size when it works out the next page number and when it decides whether
 * load-more stays on.
 */
package com.belnevia.wisedu.plus.ui.job.search;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

class JobSearchPresenter extends BasePresenter<JobSearchContract.View>
        implements JobSearchContract.Presenter {

    JobSearchPresenter(@NonNull JobSearchContract.View view) {
        this.mBaseView = view;
    }

    private JsonObject buildParams(String keyWord, String cityIds, String industryIds,
                                   String categoryIds, String jobType, int pageNum, int pageSize) {
        JsonObject param = new JsonObject();
        // Gson stores a null keyword or job type as JSON null rather than leaving the key out.
        param.addProperty("keyWord", keyWord);
        param.addProperty("jobType", jobType);
        param.addProperty("pageNum", pageNum);
        param.addProperty("pageSize", pageSize);

        fillJsonArray("cities", cityIds, param);
        fillJsonArray("industries", industryIds, param);
        fillJsonArray("categories", categoryIds, param);

        return param;
    }

    /**
     * Comma-separated ids become a string array under the given key: "3,7" becomes ["3","7"]. Null
     * or empty input leaves the key out. So does input made only of commas, because split drops
     * trailing empty strings and returns no elements.
     */
    private void fillJsonArray(String property, String ids, JsonObject param) {
        if (!TextUtils.isEmpty(ids)) {
            String[] cityIdArr = ids.split(",");
            if (cityIdArr.length > 0) {
                JsonArray jsonArray = new JsonArray();
                for (String str : cityIdArr) {
                    jsonArray.add(str);
                }
                param.add(property, jsonArray);
            }
        }
    }

    @Override
    public void getJobs(String keyWord, String cityIds, String industryIds,
                        String categoryIds, String jobType, int pageNum) {
        JsonObject params = buildParams(keyWord, cityIds, industryIds, categoryIds,
                jobType, pageNum, 20);
        makeRequest(mBaseJobApi.getJobs(params), new BaseObserver<List<Job>>(){
            @Override
            public void onNextDo(List<Job> jobList) {
                // The response is dropped when no view is set.
                if (mBaseView != null) {
                    mBaseView.showJobs(jobList);
                }
            }
        });
    }
}
