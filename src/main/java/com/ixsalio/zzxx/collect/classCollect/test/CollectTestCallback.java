/*
 * MainControl receives the page's button actions and FragControl receives status reports for the
 * page; CollectTestControl forwards to both.
 */
package com.ixsalio.zzxx.collect.classCollect.test;

interface CollectTestCallback {
    interface MainControl {
        void manager();

        void cancel();

        void filtrate();

        void allSelect();

        void allUnselect();

        void delete();

    }

    interface FragControl {
        void closeFiltrate();

        void Status(boolean isAllSelect, boolean isSelect);

        void Status(Status status);

    }
}
