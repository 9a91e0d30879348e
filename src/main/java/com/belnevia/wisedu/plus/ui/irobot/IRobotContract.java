/*
 * Defines the view and presenter roles for the question-and-answer chat screen. The presenter
 * sends questions to a server, stores questions and answers in a local table, posts a once-a-day
 * greeting and loads history a page at a time, and the view receives each result to display.
 */
package com.belnevia.wisedu.plus.ui.irobot;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.RobotSession;

import java.util.List;

/**
 * 智能问答契约类
 */
interface IRobotContract {

    interface View extends IBaseView{
        /**
         * 展示分页从数据库获取的数据
         * @param robotSessionList
         */
        void showRobotSessionFromDb(List<RobotSession> robotSessionList);

        /**
         * Receives a server answer after the presenter has stored it.
         */
        void showRobotAnswer(RobotSession robotSession);

        /**
         * Receives the greeting message, which the presenter posts at most once per day for each
         * user.
         */
        void todayHelpShow(RobotSession robotSession);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 发送内容到服务器获取答案
         * @param content
         */
        void getWebMessage(String content);

        /**
         * 存储问题到数据库中
         * @param robotSession
         */
        void  saveAsk2Db(RobotSession robotSession);

        /**
         * 存储答案到数据库中
         * @param robotSession
         */
        void  saveAnswer2Db(RobotSession robotSession);

        /**
         * 一天一条的消息
         */
        void todayHelp();

        /**
         * 分页从数据库获取数据
         * @param pageFromZero 从第0页开始
         */
        void getRobotSessionFromDb(int pageFromZero);

    }
}
