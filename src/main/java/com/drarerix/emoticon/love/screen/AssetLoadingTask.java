/*
 * Drives the loading of one asset and is polled through update until it returns true, meaning a
 * non-null result is available. With an AsyncAssetLoader, update reads the loader's result
 * directly on the calling thread. With a SyncAssetLoader, update submits this task to the
 * AsyncExecutor, whose thread runs call to load the asset. Later polls check completion, rethrow
 * any failure as AssetException, and fetch the result. Volatile fields carry this state between
 * the executor thread and the polling thread.
 */
package com.drarerix.emoticon.love.screen;

final class AssetLoadingTask implements AssetTask {
    AssetManager2 manager;
    final AssetDescriptor assetDesc;
    final AssetLoaderBase loader;
    final AsyncExecutor executor;
    /**
     * Holds System.nanoTime at construction when the manager's log level is LEVEL_DEBUG, else 0; a
     * nanoTime value only means something as a difference.
     */
    final long startTime;
    volatile boolean cancelled = false;
    volatile Array2<AssetDescriptor> dependencies;
    /**
     * Written by call on the executor thread and read by update on the polling thread, hence
     * volatile.
     */
    volatile boolean dependenciesLoaded = false;
    volatile Object result = null;
    volatile boolean started = false;
    volatile AsyncResult<Void> dependencyTask = null;
    volatile AsyncResult<Void> assetTask = null;
    /**
     * Incremented once per update call and nowhere else.
     */
    int attempts = 0;

    public AssetLoadingTask(AssetManager2 manager, AssetDescriptor assetDesc, AssetLoaderBase loader, AsyncExecutor threadPool) {
        this.manager = manager;
        this.assetDesc = assetDesc;
        this.loader = loader;
        this.executor = threadPool;
        startTime = (manager.settings.logLevel == Application2.LogLevel.LEVEL_DEBUG ? System.nanoTime() : 0);
    }

    @Override
    public Object call() throws Exception {
        // The cast is unconditional, so call suits only SyncAssetLoader loaders; update submits
        // the task only on that branch.
        SyncAssetLoader syncLoader = (SyncAssetLoader) loader;
        if (!started) {
            resolveFile(loader, assetDesc);
            dependencies = null;
            if (dependencies != null) {// 把已经解析好的AssetDescriptor 放在manager中会去管理
                removeDuplicates(dependencies);
                manager.injectDependencies(assetDesc.fileName, dependencies);
            } else {   // 直接调用异步加载
                // resolveFile returns the handle cached on the descriptor, so loader.getHandle is
                // asked at most once per descriptor.
                syncLoader.loadAsset(assetDesc.fileName, resolveFile(loader, assetDesc), assetDesc.loader);
                // Tells update that the asset is loaded, so it can fetch the result without
                // submitting again.
                dependenciesLoaded = true;
            }
        } else {
            syncLoader.loadAsset(assetDesc.fileName, resolveFile(loader, assetDesc), assetDesc.loader);
        }
        return null;
    }

    /**
     * 需要重复调用，资源加载完成时返回 true
     */
    @SuppressWarnings({"unchecked"})
    public boolean update() {
        ++attempts;//每次 当前请求加一
        if (loader instanceof AsyncAssetLoader) {
            AsyncAssetLoader asyncLoader = (AsyncAssetLoader) loader;
            if (!started) {
                started = true;
                resolveFile(loader, assetDesc);
                dependencies = null;
                if (dependencies == null) {
                    resolveFile(loader, assetDesc);
                    result = asyncLoader.getResult();
                } else {
                    //去除注入重复的资源
                    removeDuplicates(dependencies);
                    manager.injectDependencies(assetDesc.fileName, dependencies);
                }
            } else {
                resolveFile(loader, assetDesc);
                result = asyncLoader.getResult();
            }
        } else {//同步加载
            SyncAssetLoader syncLoader = (SyncAssetLoader) loader;
            if (!started) {
                if (dependencyTask == null) {
                    // 将本任务提交给执行器
                    dependencyTask = executor.submit(this);
                } else if (dependencyTask.isDone()) {  // 依赖项任务完成，检查是否有异常
                    try {
                        // get rethrows whatever call threw, which is then wrapped with the file
                        // name.
                        dependencyTask.get();
                    } catch (Exception e) {
                        throw new AssetException("Couldn't load dependencies of asset: " + assetDesc.fileName, e);
                    }
                    // From here on, polls take the started branch below.
                    started = true;
                    if (dependenciesLoaded) {
                        resolveFile(loader, assetDesc);
                        result = syncLoader.getResult(assetDesc.loader);
                    }
                }
            } else {
                if (assetTask == null && !dependenciesLoaded) {
                    assetTask = executor.submit(this);
                } else if (dependenciesLoaded) {
                    // The usual path after call succeeded: the loader's result is read on every
                    // poll until it is non-null.
                    resolveFile(loader, assetDesc);
                    result = syncLoader.getResult(assetDesc.loader);
                } else if (assetTask.isDone()) {
                    try {
                        assetTask.get();
                    } catch (Exception e) {
                        throw new AssetException("Couldn't load asset: " + assetDesc.fileName, e);
                    }
                    resolveFile(loader, assetDesc);
                    result = syncLoader.getResult(assetDesc.loader);
                }
            }
        }
        // Completion is judged only by a non-null result, so polling continues for as long as the
        // loader returns null.
        return result != null;
    }

    // 解析并缓存资源对应的文件
    private static FileHandle resolveFile(AssetLoaderBase loader, AssetDescriptor assetDesc) {
        // The first caller's loader supplies the handle, and every later call from either thread
        // returns that same cached handle.
        if (assetDesc.resolvedFile == null) {
            assetDesc.resolvedFile = loader.getHandle();
        }
        return assetDesc.resolvedFile;
    }

    /**
     * 移除文件名和类型都相同的重复项，保持原有顺序
     */
    private static void removeDuplicates(Array2<AssetDescriptor> assets) {
        boolean ordered = assets.ordered;
        // The flag is forced true during removal and restored afterwards, so the caller's setting
        // survives.
        assets.ordered = true;
        for (int i = 0; i < assets.size; ++i) {
            final String fileName = assets.get(i).fileName;
            final Class type = assets.get(i).assetType;
            // The scan runs backwards from the end to i+1, so removing index j never shifts an
            // index still to be checked; e.g. [a, b, a, a] at i = 0 removes index 3, then 2,
            // leaving [a, b].
            for (int j = assets.size - 1; j > i; --j) {
                // Types compare by identity and names by equals, so the same name with a different
                // type is kept.
                if (type == assets.get(j).assetType && fileName.equals(assets.get(j).fileName)) {
                    assets.removeIndex(j);
                }
            }
        }
        assets.ordered = ordered;
    }
}
