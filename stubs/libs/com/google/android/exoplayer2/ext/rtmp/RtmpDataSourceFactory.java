// Stand-in for ExoPlayer's RTMP extension com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory:
// hands out a plain HTTP data source.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() { return new DefaultHttpDataSource.Factory().createDataSource(); }
}
