// Stand-in for LitePal 2.0's deprecated org.litepal.crud.DataSupport (not served): the same
// queries as org.litepal.LitePal.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

public class DataSupport extends LitePalSupport {

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePal.findAll(modelClass);
    }

    public static int deleteAll(Class<?> modelClass) {
        return LitePal.deleteAll(modelClass);
    }
}
