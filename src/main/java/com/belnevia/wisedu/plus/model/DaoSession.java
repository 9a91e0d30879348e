/*
 * Wires a greenDAO session to one database for two entity types, InnerInfo and RobotSession. The
 * constructor derives a per-session config for each DAO, builds the DAO on it and registers it
 * under its entity class so the session's generic entity operations reach it. clear() empties both
 * identity scopes.
 */
package com.belnevia.wisedu.plus.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig innerInfoDaoConfig;
    private final DaoConfig robotSessionDaoConfig;

    private final InnerInfoDao innerInfoDao;
    private final RobotSessionDao robotSessionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Both DAO classes must be keys in the map, or get returns null and the clone call throws.
        // Cloning keeps this session's identity scope off the shared map entry.
        innerInfoDaoConfig = daoConfigMap.get(InnerInfoDao.class).clone();
        innerInfoDaoConfig.initIdentityScope(type);

        robotSessionDaoConfig = daoConfigMap.get(RobotSessionDao.class).clone();
        robotSessionDaoConfig.initIdentityScope(type);

        innerInfoDao = new InnerInfoDao(innerInfoDaoConfig, this);
        robotSessionDao = new RobotSessionDao(robotSessionDaoConfig, this);

        registerDao(InnerInfo.class, innerInfoDao);
        registerDao(RobotSession.class, robotSessionDao);
    }

    public void clear() {
        innerInfoDaoConfig.clearIdentityScope();
        robotSessionDaoConfig.clearIdentityScope();
    }

    public InnerInfoDao getInnerInfoDao() {
        return innerInfoDao;
    }

    public RobotSessionDao getRobotSessionDao() {
        return robotSessionDao;
    }

}
