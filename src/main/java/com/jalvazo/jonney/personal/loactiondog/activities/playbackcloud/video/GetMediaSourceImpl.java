/*
 * Builds an ExoPlayer progressive media source for a URL whose reads go through the given cache.
 * Data already stored in the cache is served from there, and anything else is fetched with the
 * upstream factory.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

public class GetMediaSourceImpl implements IGetMediaSource {
    private DataSource.Factory upstreamDataSourceFactory;
    private Cache downloadCache;

    public GetMediaSourceImpl(Cache downloadCache, DataSource.Factory upstreamDataSourceFactory) {
        this.downloadCache = downloadCache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
    }

    @Override
    public MediaSource getMediaSource(String url) {
        // A new cache-backed factory is built on each call, but every one of them wraps the same
        // cache and upstream factory.
        CacheDataSourceFactory cacheDataSourceFactory =
                new CacheDataSourceFactory(
                        downloadCache, upstreamDataSourceFactory);
        return new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(Uri.parse(url));
    }
}
