package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetLoadingTaskTest {
    /** Reads the "file" as its text on the executor; a name starting with "bad" fails. */
    private static final class TextLoader extends SyncAssetLoader {
        private volatile String text;

        TextLoader(String fileName) {
            super(new FileResolver() {
                @Override
                public FileHandle resolve(String name) {
                    return new FileHandle("assets/" + name, FileType.Internal);
                }

                @Override
                public String getBasePath() {
                    return "assets/";
                }
            }, fileName);
        }

        @Override
        public void loadAsset(String fileName, FileHandle file, AssetLoader params) {
            if (fileName.startsWith("bad")) {
                throw new IllegalStateException("unreadable " + file);
            }
            text = file.path;
        }

        @Override
        public Object getResult(AssetLoader params) {
            return text;
        }
    }

    private static boolean updateUntilDone(AssetLoadingTask task) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (task.update()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    @Test
    public void syncLoaderRunsOnTheExecutorAndFailuresSurfaceAsAssetException() throws Exception {
        AssetManager2 manager = new AssetManager2();
        AsyncExecutor executor = new AsyncExecutor("asset-test");
        AssetDescriptor<String> good = new AssetDescriptor<>("fx\\spark.atlas", String.class, new AssetLoader<>());
        AssetLoadingTask task = new AssetLoadingTask(manager, good, new TextLoader(good.fileName), executor);
        assertTrue(updateUntilDone(task));
        assertEquals("assets/fx/spark.atlas", task.result);
        assertEquals("assets/fx/spark.atlas", good.resolvedFile.path);

        AssetDescriptor<String> bad = new AssetDescriptor<>("bad.atlas", String.class, new AssetLoader<>());
        AssetLoadingTask failing = new AssetLoadingTask(manager, bad, new TextLoader(bad.fileName), executor);
        try {
            updateUntilDone(failing);
            fail("a failing load must be reported");
        } catch (AssetException e) {
            assertTrue(e.getMessage().contains("bad.atlas"));
        }
    }
}
