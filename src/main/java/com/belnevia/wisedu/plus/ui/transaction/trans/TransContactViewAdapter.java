/*
 * Implements TransContract.View on BaseViewAdapter with empty bodies for all three callbacks, so a
 * subclass can override only the ones it needs and ignore the rest.
 */
package com.belnevia.wisedu.plus.ui.transaction.trans;

import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.model.TodoTask;
import com.belnevia.wisedu.plus.model.TodoTaskPublic;

public class TransContactViewAdapter extends BaseViewAdapter implements TransContract.View{

    @Override
    public void showTodoTask(QueryPageRows<TodoTask> taskQueryPageRows) {

    }

    @Override
    public void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> todoTaskQueryPageRows) {

    }

    @Override
    public void showTaskUrlError() {

    }

}
