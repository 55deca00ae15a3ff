/*
 * An Application subclass that starts Firebase, keeps a static reference to itself for getContext,
 * and builds ExoPlayer download support lazily on first request. The download cache, database
 * provider, download manager and notification helper are each created once and then reused. The
 * cache and the download index share one database provider. The cache lives in a "downloads"
 * folder under the external files directory, or under internal storage when that is unavailable.
 * buildDataSourceFactory gives playback a read-only view of that cache backed by HTTP requests
 * sent with the user agent set in onCreate.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Application;
import android.content.Context;

import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.FirebaseApp;

import java.io.File;

public class AnalyticsApplication extends Application {
	/**
	 * Assigned in onCreate, so getContext returns null if called before that.
	 */
	private static AnalyticsApplication instance;

	protected String userAgent;

	private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
	private Cache downloadCache;
	private File downloadDirectory;

	private DownloadManager downloadManager;
	private DatabaseProvider databaseProvider;
	private DownloadNotificationHelper downloadNotificationHelper;

	public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";

	  @Override
	  public void onCreate() {
	    Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName() , this.getClass().getSimpleName());
	    super.onCreate();
		  FirebaseApp.initializeApp(this);
		  instance = this;
		  // Must be set before any HTTP factory is built, because buildHttpDataSourceFactory reads
		  // it each time it is called.
		  userAgent = Util.getUserAgent(this, "ExoPlayerDownload");
	    
	  }

	public static Context getContext(){
		return instance;
	}

	/**
	 * Reads come from the download cache first and otherwise from the network. No write sink is
	 * given, so fetched data is not added to the cache.
	 */
	public DataSource.Factory buildDataSourceFactory() {
		DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
		return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
	}


	public DownloadManager getDownloadManager() {
		initDownloadManager();
		return downloadManager;
	}

	/**
	 * Synchronized, so concurrent first calls cannot create two managers. Runnable::run as the
	 * executor runs each submitted task directly on the thread that submits it.
	 */
	private synchronized void initDownloadManager() {
		if (downloadManager == null) {
			DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
			CacheDataSource.Factory cacheDataSourceFactory =
					new CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory());
			downloadManager =
					new DownloadManager(
							this, downloadIndex, new DefaultDownloaderFactory(cacheDataSourceFactory, Runnable::run));
		}
	}

	/**
	 * Not synchronized itself, but it is reached from getDownloadCache and initDownloadManager,
	 * which both lock on this instance.
	 */
	private DatabaseProvider getDatabaseProvider() {
		if (databaseProvider == null) {
			databaseProvider = new ExoDatabaseProvider(this);
		}
		return databaseProvider;
	}

	/**
	 * Synchronized and cached because SimpleCache allows only one instance per folder at a time.
	 * NoOpCacheEvictor never removes entries, so downloads stay until they are deleted explicitly.
	 */
	public synchronized Cache getDownloadCache() {
		if (downloadCache == null) {
			File downloadContentDirectory =
					new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
			downloadCache =
					new SimpleCache(
							downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
		}
		return downloadCache;
	}

	/**
	 * getExternalFilesDir returns null when shared storage is unavailable, in which case internal
	 * storage is used. The choice is kept for the rest of the process.
	 */
	private File getDownloadDirectory() {
		if (downloadDirectory == null) {
			downloadDirectory = getExternalFilesDir(null);
			if (downloadDirectory == null) {
				downloadDirectory = getFilesDir();
			}
		}
		return downloadDirectory;
	}


	public HttpDataSource.Factory buildHttpDataSourceFactory() {
		return new DefaultHttpDataSourceFactory(userAgent);
	}


	/**
	 * Created on first use with the download channel id and reused afterwards.
	 */
	public DownloadNotificationHelper getDownloadNotificationHelper() {
		if (downloadNotificationHelper == null) {
			downloadNotificationHelper = new DownloadNotificationHelper(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
		}
		return downloadNotificationHelper;
	}


	/**
	 * Cache reads use a FileDataSource. FLAG_IGNORE_CACHE_ON_ERROR sends reads straight to
	 * upstream after a cache read error. The null sink makes the cache read-only.
	 */
	protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
			DataSource.Factory upstreamFactory, Cache cache) {
		return new CacheDataSourceFactory(
				cache,
				upstreamFactory,
				new FileDataSource.Factory(),
				/* cacheWriteDataSinkFactory= */ null,
				CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
				/* eventListener= */ null);
	}

	
}
