package com.nordenia.pos.shop.phone.db

import android.content.Context

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.db.gen.DaoMaster
import com.nordenia.pos.shop.phone.db.gen.DaoSession

/**
 * @description  数据库连接管理器
 **/
class DbConnManager private constructor() {

    /**
     * Both are set when the manager is constructed and nulled by release(); daoMaster(),
     * daoSession() and newDaoSession() throw after that.
     */
    private var mDaoMaster: DaoMaster? = null
    private var mDaoSession: DaoSession? = null

    companion object {

        private var DB_NAME = "db_pos_shop.db"

        @Volatile
        private var sInstance: DbConnManager? = null

        /**
         * 采用双重校验机制实现单例模式
         */
        val instance: DbConnManager get() {
            if (sInstance == null) {
                synchronized(DbConnManager::class.java) {
                    if (sInstance == null) {
                        sInstance = DbConnManager()
                    }
                }
            }
            return sInstance!!
        }

        /**
         * 删除数据库
         */
        fun deleteDatabase(context: Context) {
            // The file is deleted and then the singleton is cleared, so the next use of instance
            // opens a new database instead of reusing this one's session.
            val dbFile = context.getDatabasePath(DB_NAME)
            if (null != dbFile && dbFile.exists()) {
                try {
                    dbFile.delete()
                    clear()//清除单例对象
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 检测数据库文件是否存在
         */
        fun checkDatabaseFileExists(context: Context): Boolean {
            val dbFile = context.getDatabasePath(DB_NAME)
            if (null != dbFile && dbFile.exists()) {
                return true
            }
            return false
        }

        /**
         * 清除单例对象
         */
        fun clear() {
            if (null != sInstance) {
                sInstance!!.clearDaoSession()
                sInstance = null
            }
        }

    }

    init {
        init()
    }

    /**
     * 初始化DaoSession DaoMaster
     */
    private fun init() {
        // Reading writableDatabase creates the file if needed and runs onUpgrade when the schema
        // version changed, so the first use of instance does disk work.
        val helper = DbOpenHelper(PosApp.app, DB_NAME)
        mDaoMaster = DaoMaster(helper.writableDatabase)
        mDaoSession = mDaoMaster!!.newSession()
    }

    /**
     * 释放资源
     */
    fun release() {
        mDaoMaster = null
        mDaoSession?.clear()
        sInstance = null
    }


    /**
     * 获取DaoMaster
     */
    fun daoMaster(): DaoMaster {
        return mDaoMaster!!
    }

    /**
     * 获取单例DaoSession，执行增删改查操作通过DaoSession
     */
    fun daoSession(): DaoSession {
        return mDaoSession!!
    }

    /**
     * 获取一个新的DaoSession
     *
     * 最好不要长时间存活某个session，应调用clear()方法
     */
    fun newDaoSession(): DaoSession {
        // Each new session has its own entity cache, separate from the shared one returned by
        // daoSession().
        return mDaoMaster!!.newSession()
    }

    /**
     * 释放DaoSession
     */
    fun clearDaoSession() {
        // Empties the shared session's cache, so later queries reload rows from the database.
        mDaoSession!!.clear()
    }


}
