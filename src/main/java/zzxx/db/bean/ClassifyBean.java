package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A cached subscription row; ClassifyDao clears them on logout. Nothing in this version writes one.
 */
public class ClassifyBean extends LitePalSupport {
}
