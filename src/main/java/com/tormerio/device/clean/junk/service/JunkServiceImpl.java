/*
 * Singleton Binder implementation of IJunkService that starts and stops scan and clean jobs for
 * app info, system caches, app junk, common files and known-path files. Each job kind has one
 * session field. A start call stores a fresh session, flips its running flag with compareAndSet,
 * wires the listener, then runs the work on a new thread or through executeOnExecutor on a
 * per-category pool. Scan starts are synchronized and, unless forced, attach the listener to a
 * scan already running. Clean starts first stop the previous clean of the same kind. Stop methods
 * act only when the stored session exists and is running.
 */
package com.tormerio.device.clean.junk.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.appinfo.IAppInfoProcessListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheCleanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.task.AppJunkCacheScanTask;
import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.clean.junk.cache.app.sys.IAppInternalSysCacheCleanProcessListener;
import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheCleanListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.task.prs;
import com.tormerio.device.common.HSAppFilter;
import com.drarerix.emoticon.love.screen.DebugFlags;
import com.drarerix.emoticon.love.screen.AppInfoScanSession;
import com.drarerix.emoticon.love.screen.AppInfoScanSession$1;
import com.drarerix.emoticon.love.screen.AppInfoScanSession$2;
import com.drarerix.emoticon.love.screen.AppJunkCleanTask;
import com.drarerix.emoticon.love.screen.AppJunkCleanManager;
import com.drarerix.emoticon.love.screen.AppJunkCleanCallback;
import com.drarerix.emoticon.love.screen.AppJunkCacheScanManager;
import com.drarerix.emoticon.love.screen.AppJunkCacheScanCallback;
import com.drarerix.emoticon.love.screen.AppSysCacheThreadSession;
import com.drarerix.emoticon.love.screen.AppSysCacheThreadSession$1;
import com.drarerix.emoticon.love.screen.AppSysCacheThreadSession$2;
import com.drarerix.emoticon.love.screen.AppSysCacheCleanTask;
import com.drarerix.emoticon.love.screen.AppSysCacheCleanSession;
import com.drarerix.emoticon.love.screen.AppSysCacheCleanSession$1;
import com.drarerix.emoticon.love.screen.AppSysCacheCleanSession$2;
import com.drarerix.emoticon.love.screen.AppSysCacheScanTask;
import com.drarerix.emoticon.love.screen.AppSysCacheScanSession;
import com.drarerix.emoticon.love.screen.AppSysCacheScanSession$1;
import com.drarerix.emoticon.love.screen.AppSysCacheScanSession$2;
import com.drarerix.emoticon.love.screen.AppInternalCleanTask;
import com.drarerix.emoticon.love.screen.AppInternalCleanSession;
import com.drarerix.emoticon.love.screen.AppInternalCleanSession$1;
import com.drarerix.emoticon.love.screen.AppInternalCleanSession$3;
import com.drarerix.emoticon.love.screen.CacheDeleteTask;
import com.drarerix.emoticon.love.screen.CacheDeleteSession;
import com.drarerix.emoticon.love.screen.CacheDeleteCallback;
import com.drarerix.emoticon.love.screen.MediaFileScanTask;
import com.drarerix.emoticon.love.screen.MediaScanSession;
import com.drarerix.emoticon.love.screen.MediaScanCallback;
import com.drarerix.emoticon.love.screen.PathFileCleanTask;
import com.drarerix.emoticon.love.screen.PathFileCleanSession;
import com.drarerix.emoticon.love.screen.PathFileCleanSession$1;
import com.drarerix.emoticon.love.screen.PathFileScanSession;
import com.drarerix.emoticon.love.screen.PathFileScanSession$1;
import com.drarerix.emoticon.love.screen.ThreadPoolUtils;
import com.drarerix.emoticon.love.screen.HandlerFactory;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Remote IJunkService calls arrive here through the stub; the start and stop calls for one job
 * kind read and replace the same session field.
 */
public class JunkServiceImpl extends IJunkService.Stub {

    /**
     * 存储扫描相关变量
     */
    private AppInfoScanSession appInfoScanSession;
    /**
     * Each field keeps only the newest session of its kind; a start replaces the reference, so a
     * stop call can reach only the session currently stored.
     */
    private PathFileScanSession pathFileScanSession;
    private AppSysCacheThreadSession appSysCacheThreadSession;
    private AppSysCacheScanSession appSysCacheScanSession;

    /**
     * Serves startCommonFileScan, which runs a MediaFileScanTask on commonFilePool; its clean
     * counterpart is commonFileCleanSession.
     */
    private MediaScanSession commonFileScanSession;

    /**
     * Holds an AppJunkCacheScanManager, whose scanTask field receives the AppJunkCacheScanTask
     * started in startAppJunkScan.
     */
    private AppJunkCacheScanManager appJunkScanSession;

    /**
     * 存储清理相关变量
     */
    private AppInternalCleanSession internalSysCacheCleanSession;
    private AppSysCacheCleanSession appSysCacheCleanSession;
    private PathFileCleanSession pathFileCleanSession;
    private CacheDeleteSession commonFileCleanSession;
    private AppJunkCleanManager appJunkCleanSession;


    /**
     * Every pool is built with getCpuCount() / 2 + 1 as its argument, using integer division: 8
     * CPUs give 5, and 1 CPU gives 0 + 1 = 1.
     */
    public final ThreadPoolExecutor defaultPool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);

    /**
     * 系统缓存的扫描、清理
     */
    public final ThreadPoolExecutor sysCachePool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);

    /**
     * 公共文件类型的扫描、清理
     */
    public final ThreadPoolExecutor commonFilePool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);

    /**
     * 应用垃圾的扫描、清理
     */
    public final ThreadPoolExecutor appJunkPool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);

    private final ThreadPoolExecutor internalPool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);

    /**
     * 已知路径文件的扫描、清理
     */
    public final ThreadPoolExecutor pathFilePool = ThreadPoolUtils.newPool(ThreadPoolUtils.getCpuCount() / 2 + 1);


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation happen once even under concurrent calls.
     */
    static final class InstanceHolder {
        private static final JunkServiceImpl INSTANCE = new JunkServiceImpl();
    }

    public static JunkServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * With the constructor private, INSTANCE is the only object, so InstanceHolder.INSTANCE's
     * pools used in the start methods are this object's own pools.
     */
    private JunkServiceImpl() {
    }

    /**
     * Runs the app info scan on a plain new Thread rather than a pool. A non-forced call while a
     * scan is running only registers its listener, so it receives that scan's results instead of
     * starting a second one.
     */
    @Override
    public final synchronized void startAppInfoScan(boolean force, HSAppFilter filter, IAppInfoProcessListener listener) throws RemoteException {
        // Forcing cancels a running scan and builds a new session holding only this listener;
        // listeners of the old session are not carried over.
        if (force) {
            stopAppInfoScan();
        } else if (appInfoScanSession != null && appInfoScanSession.running.get()) {
            //非强制启动扫描，如果正在扫描，添加监听器，返回。
            appInfoScanSession.addListener(listener);
            return;
        }

        // A new session is always created here, so results from an earlier finished scan never mix
        // with this one.
        appInfoScanSession = new AppInfoScanSession();
        appInfoScanSession.addListener(listener);
        AppInfoScanSession session = appInfoScanSession;
        // compareAndSet claims the fresh session exactly once; only the thread that flips running
        // from false to true clears results and launches the work.
        if (session.running.compareAndSet(false, true)) {
            session.results.clear();
            // Stop methods are not synchronized, so running is read again; a stop arriving just
            // after compareAndSet means no handler posts are made.
            if (session.running.get()) {
                // A runnable is posted to each listener's own handler; listeners mapped to a null
                // handler are skipped.
                for (IAppInfoProcessListener registered : session.listenerHandlers.keySet()) {
                    Handler handler = session.listenerHandlers.get(registered);
                    if (handler != null) {
                        handler.post(new AppInfoScanSession$2(session, registered));
                    }
                }
            }
            new Thread(new AppInfoScanSession$1(session, filter)).start();
        }
    }

    @Override
    public final void stopAppInfoScan() throws RemoteException {
        if (appInfoScanSession != null && appInfoScanSession.running.get()) {
            appInfoScanSession.cancel();
        }
    }

    /**
     * Same flow as startAppInfoScan, using AppSysCacheThreadSession: the join-or-restart rule,
     * clearing results, posting to each handler, then a new Thread.
     */
    @Override
    public final synchronized void startAppSysCacheThreadScan(boolean force, HSAppFilter filter, IAppSysCacheProcessListener listener) throws RemoteException {
        if (force) {
            stopAppSysCacheThreadScan();
        } else if (appSysCacheThreadSession != null && appSysCacheThreadSession.running.get()) {
            //非强制启动扫描，如果正在扫描，添加监听器，返回。
            appSysCacheThreadSession.addListener(listener);
            return;
        }

        appSysCacheThreadSession = new AppSysCacheThreadSession();
        appSysCacheThreadSession.addListener(listener);
        AppSysCacheThreadSession session = appSysCacheThreadSession;
        if (session.running.compareAndSet(false, true)) {
            session.results.clear();
            if (session.running.get()) {
                for (IAppSysCacheProcessListener registered : session.listenerHandlers.keySet()) {
                    Handler handler = session.listenerHandlers.get(registered);
                    if (handler != null) {
                        handler.post(new AppSysCacheThreadSession$2(session, registered));
                    }
                }
            }
            new Thread(new AppSysCacheThreadSession$1(session, filter)).start();
        }
    }

    @Override
    public final void stopAppSysCacheThreadScan() throws RemoteException {
        if (appSysCacheThreadSession != null && appSysCacheThreadSession.running.get()) {
            appSysCacheThreadSession.cancel();
        }
    }

    /**
     * Task-based system cache scan: the same join-or-restart rule, but the work runs as
     * AppSysCacheScanTask on sysCachePool rather than on a new thread.
     */
    @Override
    public final synchronized void startAppSysCacheTaskScan(boolean force, HSAppFilter filter, IAppSysCacheProcessListener listener) throws RemoteException {
        if (force) {
            stopAppSysCacheTaskScan();
        } else if (appSysCacheScanSession != null && appSysCacheScanSession.running.get()) {
            //非强制启动扫描，如果正在扫描，添加监听器，返回。
            appSysCacheScanSession.addListener(listener);
            return;
        }

        appSysCacheScanSession = new AppSysCacheScanSession();
        appSysCacheScanSession.addListener(listener);
        AppSysCacheScanSession session = appSysCacheScanSession;
        // Unlike the thread-based variant, no results list is cleared before the handler posts.
        if (session.running.compareAndSet(false, true)) {
            if (session.running.get()) {
                for (IAppSysCacheProcessListener registered : session.listenerHandlers.keySet()) {
                    Handler handler = session.listenerHandlers.get(registered);
                    if (handler != null) {
                        handler.post(new AppSysCacheScanSession$2(session, registered));
                    }
                }
            }
            // The task is stored on the session so that the session's cancel can reach it later.
            session.task = new AppSysCacheScanTask(filter, new AppSysCacheScanSession$1(session));
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.sysCachePool, new Void[0]);
        }
    }

    @Override
    public final void stopAppSysCacheTaskScan() throws RemoteException {
        if (appSysCacheScanSession != null && appSysCacheScanSession.running.get()) {
            appSysCacheScanSession.cancel();
        }
    }

    /**
     * Not synchronized and never joins a running clean: any running internal clean is cancelled
     * first, and the new session stores the single listener directly.
     */
    @Override
    public final void startAppInternalSysCacheClean(IAppInternalSysCacheCleanProcessListener listener) throws RemoteException {
        stopAppInternalSysCacheClean();

        internalSysCacheCleanSession = new AppInternalCleanSession();
        AppInternalCleanSession session = internalSysCacheCleanSession;
        if (session.running.compareAndSet(false, true)) {
            session.listener = listener;
            // HandlerFactory.create receives a null Handler; the returned handler carries the
            // runnable posted below.
            session.handler = HandlerFactory.create((Handler) null);
            if (session.running.get()) {
                session.handler.post(new AppInternalCleanSession$3(session));
            }
            session.task = new AppInternalCleanTask(new AppInternalCleanSession$1(session));
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.sysCachePool, new Void[0]);
        }
    }

    @Override
    public final void stopAppInternalSysCacheClean() throws RemoteException {
        if (internalSysCacheCleanSession != null && internalSysCacheCleanSession.running.get()) {
            internalSysCacheCleanSession.cancel();
        }
    }

    /**
     * Cleans the given system cache entries; any running system cache clean is cancelled first.
     */
    @Override
    public final void startAppSysCacheClean(List<HSAppSysCache> paths, IAppSysCacheProcessListener listener) throws RemoteException {
        stopAppSysCacheClean();

        appSysCacheCleanSession = new AppSysCacheCleanSession();
        AppSysCacheCleanSession session = appSysCacheCleanSession;
        if (session.running.compareAndSet(false, true)) {
            session.listener = listener;
            session.handler = HandlerFactory.create((Handler) null);
            if (session.running.get()) {
                session.handler.post(new AppSysCacheCleanSession$2(session));
            }
            session.task = new AppSysCacheCleanTask(new AppSysCacheCleanSession$1(session));
            // The paths list becomes the single element of the task's List varargs parameter.
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.sysCachePool, new List[]{paths});
        }
    }

    @Override
    public final void stopAppSysCacheClean() throws RemoteException {
        if (appSysCacheCleanSession != null && appSysCacheCleanSession.running.get()) {
            appSysCacheCleanSession.cancel();
        }
    }

    /**
     * Scan start for app junk: a non-forced call during a running scan only adds the listener;
     * otherwise a fresh AppJunkCacheScanManager runs on appJunkPool.
     */
    @Override
    public final synchronized void startAppJunkScan(boolean force, IAppJunkCacheScanListener listener) throws RemoteException {
        if (force) {
            stopAppJunkScan();
        } else {
            if (appJunkScanSession != null && appJunkScanSession.running.get()) {
                appJunkScanSession.addListener(listener);
                return;
            }
        }

        appJunkScanSession = new AppJunkCacheScanManager();
        appJunkScanSession.addListener(listener);
        AppJunkCacheScanManager session = appJunkScanSession;
        // No handler posts are made before the task starts here, unlike the app info and system
        // cache scans.
        if (session.running.compareAndSet(false, true)) {
            session.scanTask = new AppJunkCacheScanTask(new AppJunkCacheScanCallback(session));
            session.scanTask.executeOnExecutor(InstanceHolder.INSTANCE.appJunkPool, new Void[0]);
        }
    }

    @Override
    public final void stopAppJunkScan() throws RemoteException {
        if (appJunkScanSession != null && appJunkScanSession.running.get()) {
            appJunkScanSession.cancel();
        }
    }

    /**
     * Any running app junk clean is cancelled, then a new AppJunkCleanManager runs the given list
     * on appJunkPool.
     */
    @Override
    public final void startAppJunkClean(List<HSAppJunkCache> junkList, IAppJunkCacheCleanListener processListener) throws RemoteException {
        stopAppJunkClean();

        appJunkCleanSession = new AppJunkCleanManager();
        AppJunkCleanManager session = appJunkCleanSession;
        // This clean posts nothing to its handler before executing; the handler is only stored on
        // the session.
        if (session.running.compareAndSet(false, true)) {
            session.listener = processListener;
            session.handler = HandlerFactory.create((Handler) null);
            session.cleanTask = new AppJunkCleanTask(new AppJunkCleanCallback(session));
            session.cleanTask.executeOnExecutor(InstanceHolder.INSTANCE.appJunkPool, new List[]{junkList});
        }
    }

    @Override
    public final void stopAppJunkClean() throws RemoteException {
        if (appJunkCleanSession != null && appJunkCleanSession.running.get()) {
            appJunkCleanSession.cancel();
        }
    }

    /**
     * Scans the given roots with a size limit; a non-forced call during a running scan only adds
     * the listener.
     */
    @Override
    public final synchronized void startCommonFileScan(boolean force, List<String> roots, long sizeLimit,
                                          ICommonFileCacheScanListener listener) throws RemoteException {
        if (force) {
            stopCommonFileScan();
        } else {
            //非强制启动扫描，如果正在扫描，添加监听器，返回。
            if (commonFileScanSession != null && commonFileScanSession.running.get()) {
                commonFileScanSession.addListener(listener);
                return;
            }
        }

        commonFileScanSession = new MediaScanSession();
        commonFileScanSession.addListener(listener);
        MediaScanSession session = commonFileScanSession;
        if (session.running.compareAndSet(false, true)) {
            // sizeLimit goes to the task's constructor, while roots is passed as the single
            // executor argument.
            session.scanTask = new MediaFileScanTask(sizeLimit, new MediaScanCallback(session));
            session.scanTask.executeOnExecutor(InstanceHolder.INSTANCE.commonFilePool, new List[]{roots});
        }
    }

    @Override
    public final void stopCommonFileScan() throws RemoteException {
        if (commonFileScanSession != null && commonFileScanSession.running.get()) {
            commonFileScanSession.cancel();
        }
    }

    /**
     * Cancels any running common file clean, then deletes the given entries through
     * CacheDeleteTask on commonFilePool.
     */
    @Override
    public final void startCommonFileClean(List<HSCommonFileCache> paths, ICommonFileCacheCleanListener listener) throws RemoteException {
        stopCommonFileClean();

        commonFileCleanSession = new CacheDeleteSession();
        CacheDeleteSession session = commonFileCleanSession;
        if (session.running.compareAndSet(false, true)) {
            session.listener = listener;
            session.handler = HandlerFactory.create((Handler) null);
            session.task = new CacheDeleteTask(new CacheDeleteCallback(session));
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.commonFilePool, new List[]{paths});
        }
    }

    @Override
    public final void stopCommonFileClean() throws RemoteException {
        if (commonFileCleanSession != null && commonFileCleanSession.running.get()) {
            commonFileCleanSession.cancel();
        }
    }

    /**
     * Path-rule scan with the same join-or-restart rule; prs supplies the HSPathFileCache list to
     * the PathFileScanSession$1 callback.
     */
    @Override
    public final synchronized void startPathFileScan(boolean force, IPathFileCacheScanListener listener) throws RemoteException {
        if (force) {
            stopPathFileScan();
        } else if (pathFileScanSession != null && pathFileScanSession.running.get()) {
            //非强制启动扫描，如果正在扫描，添加监听器，返回。
            pathFileScanSession.addListener(listener);
            return;
        }

        pathFileScanSession = new PathFileScanSession();
        pathFileScanSession.addListener(listener);
        PathFileScanSession session = pathFileScanSession;
        if (session.running.compareAndSet(false, true)) {
            // The task is kept on the session so that stopPathFileScan can cancel it through the
            // session's cancel.
            session.task = new prs(new PathFileScanSession$1(session));
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.pathFilePool, new Void[0]);
        }
    }

    @Override
    public final void stopPathFileScan() throws RemoteException {
        if (pathFileScanSession != null && pathFileScanSession.running.get()) {
            pathFileScanSession.cancel();
        }
    }

    /**
     * Any running path clean is stopped first, then PathFileCleanTask processes the given entries
     * on pathFilePool.
     */
    @Override
    public final void startPathFileClean(List<HSPathFileCache> paths, IPathFileCacheCleanListener listener) throws RemoteException {
        stopPathFileClean();

        pathFileCleanSession = new PathFileCleanSession();
        PathFileCleanSession session = pathFileCleanSession;
        if (session.running.compareAndSet(false, true)) {
            session.listener = listener;
            session.handler = HandlerFactory.create((Handler) null);
            session.task = new PathFileCleanTask(new PathFileCleanSession$1(session));
            session.task.executeOnExecutor(InstanceHolder.INSTANCE.pathFilePool, new List[]{paths});
        }
    }

    /**
     * Unlike the other stop methods, this one does not call the session's cancel. It reports
     * failure code 1 with "Canceled" to the listener, then cancels the task directly.
     */
    @Override
    public final void stopPathFileClean() throws RemoteException {
        if (pathFileCleanSession != null && pathFileCleanSession.running.get()) {
            PathFileCleanSession session = pathFileCleanSession;
            // The listener hears about the failure before the task is cancelled.
            session.notifyFailed(1, "Canceled");
            if (session.task != null) {
                session.task.cancel(true);
                // Clearing the reference means a second stop call skips the task cancel.
                session.task = null;
            }
        }
    }

    /**
     * Links a death recipient to the caller's binder; its binderDied body is empty, so the death
     * of that process triggers no action here.
     */
    @Override
    public final void registerDeathRecipient(IBinder binder) throws RemoteException {
        try {
            IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
                @Override
                public final void binderDied() {
                    //进程死亡通知
                }
            };
            // linkToDeath throws RemoteException when the binder's process is already dead, and a
            // null binder throws NullPointerException. Either one is rethrown in debug builds and
            // only printed otherwise.
            binder.linkToDeath(recipient, 0);
        } catch (Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }
}
