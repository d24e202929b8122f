package com.Lorbenix.PhotoEditor360;

import android.content.res.Configuration;

import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.Lorbenix.PhotoEditor360.tool.R;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class BaseApplication extends MainApp {

    public static DisplayImageOptions cachedDisplayOptions;

    public static DisplayImageOptions uncachedDisplayOptions;

    public static DisplayImageOptions getCachedDisplayOptions() {
        return cachedDisplayOptions;
    }

    public static DisplayImageOptions getUncachedDisplayOptions() {
        return uncachedDisplayOptions;
    }

    public static BaseApplication instance2;

    public static BaseApplication getInstance2() {
        return instance2;
    }

    public static ImageLoader imageLoader;

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance2 = this;
        StorageUtils.getOwnCacheDirectory(getInstance2(), "Pictures/" + "HDPhotoEditor" + "/Cache/");
        if (PowerAdsUtils.verifySignature(getInstance2())) {
            // Create global configuration and initialize ImageLoader with this
            // configuration
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
            builder.threadPoolSize(3);
            builder.threadPriority(3);
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            builder.denyCacheImageMultipleSizesInMemory();
            builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
            builder.memoryCacheSize(2 * 1024 * 1024);
            builder.memoryCacheSizePercentage(13);
            builder.diskCacheSize(50 * 1024 * 1024);
            builder.diskCacheFileCount(100);
            builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            ImageLoaderConfiguration config = builder.build();

            imageLoader = ImageLoader.getInstance();
            ImageLoader.getInstance().init(config);

            DisplayImageOptions.Builder cachedBuilder = new DisplayImageOptions.Builder();
            cachedBuilder.showImageOnLoading(R.drawable.prepare_load);
            cachedBuilder.showImageOnFail(R.drawable.prepare_load);
            cachedBuilder.cacheInMemory(true);
            cachedBuilder.cacheOnDisk(true);
            cachedDisplayOptions = cachedBuilder.build();

            DisplayImageOptions.Builder uncachedBuilder = new DisplayImageOptions.Builder();
            uncachedBuilder.showImageOnLoading(R.drawable.prepare_load);
            uncachedBuilder.showImageOnFail(R.drawable.prepare_load);
            uncachedBuilder.cacheInMemory(false);
            uncachedBuilder.cacheOnDisk(false);
            uncachedDisplayOptions = uncachedBuilder.build();
        }
    }

    @Override
    public void onLowMemory() {
        imageLoader.clearMemoryCache();
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
