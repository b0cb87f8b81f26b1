/*
 * Handles the server reply to an evaluation submit for an EvaluatePopup. The reply is parsed as an
 * EventePeopleResult, and a null errinfo counts as success. On success the joinBean is marked
 * evaluated, given the praise flag from construction and an item list built from
 * selectedEvaluations; then the people list adapter is refreshed and the popup dismissed. A
 * non-null errinfo is shown as a toast.
 */
package com.valsavia.widget.popup;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.Evaluation;
import com.valsavia.model.event.result.Evaluationitem;
import com.valsavia.model.event.result.EventePeopleResult;

import java.util.ArrayList;
import java.util.List;

class EvaluationSubmitCallback extends HttpHelper.ResponseCallback {

    private final String praiseFlag;

    final EvaluatePopup parent;

    EvaluationSubmitCallback(EvaluatePopup parent, String praiseFlag) {
        this.parent = parent;
        this.praiseFlag = praiseFlag;
    }

    @Override
    public void onSuccess(String result) {
        EventePeopleResult resultBean =
            JSON.parseObject(result, EventePeopleResult.class);
        // A null parse result leaves joinBean untouched.
        if (resultBean == null)
            Toast.makeText(parent.peopleList, "", Toast.LENGTH_SHORT)
                                 .show();
        else if (resultBean.errinfo == null) {
            parent.joinBean.isevaluation = "1";
            parent.joinBean.ispraise = praiseFlag;
            // Example: two selected evaluations yield two Evaluationitem beans, each carrying only
            // that evaluation's sevaluationname.
            List<Evaluationitem> items = new ArrayList<Evaluationitem>();
            for (Evaluation item : parent.selectedEvaluations) {
                Evaluationitem bean = new Evaluationitem();
                bean.sevaluation = item.sevaluationname;
                items.add(bean);
            }
            parent.joinBean.evaluationitems = items;
            // Refreshing the adapter makes the list show the new evaluation state before the popup
            // closes.
            parent.peopleList.adapter.notifyDataSetChanged();
            Toast.makeText(parent.peopleList, "", Toast.LENGTH_SHORT)
                                 .show();
            parent.dismiss();
        }
        else
            CommonUtils.showToast(
                parent.peopleList.getApplicationContext(),
                resultBean.errinfo);
    }

    @Override
    public void onFailure(Request request, Exception ex) {
    }
}
