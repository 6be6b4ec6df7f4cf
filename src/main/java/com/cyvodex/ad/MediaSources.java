/*
 * Static helpers that build requests for a track and load a track's chunks through a chunk source.
 * loadTrackAt and loadFormatAt share one path: createTrackSource picks an extractor from format.m,
 * loadChunks issues one or two loadSingleChunk calls, each running a new Jy1 load, and the chunk
 * source is released in finally before its output is read. loadFormat picks the first track of
 * type 2, or of type 1 when there is none, and combines the loaded format with the playlist's.
 * Every request object here is built by buildDataSource.
 */
package com.cyvodex.ad;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@ej4
public final class MediaSources {
    private MediaSources() {
    }

    @Deprecated
    public static androidx.media3.datasource.c createDataSource(I73 trackInfo, e33 dataSpec, int flags) {
        // Same as createDataSourceForUrl with the URL taken from trackInfo.d.get(0).a.
        return buildDataSource(trackInfo, trackInfo.d.get(0).a, dataSpec, flags, com.google.common.collect.J.A());
    }

    @Deprecated
    public static androidx.media3.datasource.c createDataSourceForUrl(I73 trackInfo, String url, e33 dataSpec, int flags) {
        return buildDataSource(trackInfo, url, dataSpec, flags, com.google.common.collect.J.A());
    }

    public static androidx.media3.datasource.c buildDataSource(I73 trackInfo, String str, e33 dataSpec, int flags, Map<String, String> requestProperties) {
        return new androidx.media3.datasource.c.b().j(dataSpec.b(str)).i(dataSpec.a).h(dataSpec.b).g(resolveCodecs(trackInfo, dataSpec)).c(flags).f(requestProperties).a();
    }

    @Nullable
    public static I73 findFirstTrack(XL2 playlistInfo, int trackType) {
        // An index of -1 from playlistInfo.a gives null, and so does an empty track list at that
        // index.
        int index = playlistInfo.a(trackType);
        if (index == -1) {
            return null;
        }
        List<I73> list = playlistInfo.c.get(index).c;
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Nullable
    public static uR loadTrack(androidx.media3.datasource.a fileDataSource, int trackType, I73 trackInfo) throws IOException {
        return loadTrackAt(fileDataSource, trackType, trackInfo, 0);
    }

    @Nullable
    public static uR loadTrackAt(androidx.media3.datasource.a fileDataSource, int trackType, I73 trackInfo, int chunkCount) throws IOException {
        // A null trackInfo.n() returns null before any chunk source is created or any request is
        // made.
        if (trackInfo.n() == null) {
            return null;
        }
        pR chunkSource = createTrackSource(trackType, trackInfo.c);
        try {
            // Passes withIndex true; loadFormatAt passes false, which is the only difference in
            // how the two load.
            loadChunks(chunkSource, fileDataSource, trackInfo, chunkCount, true);
        } finally {
            chunkSource.release();
        }
        return chunkSource.c();
    }

    @Nullable
    public static androidx.media3.common.h loadFormat(androidx.media3.datasource.a fileDataSource, XL2 playlistInfo) throws IOException {
        // Type 2 is tried first; a playlist holding only type 1 tracks ends with trackType 1, and
        // one with neither gives null.
        int trackType = 2;
        I73 trackInfoFindFirstTrack = findFirstTrack(playlistInfo, 2);
        if (trackInfoFindFirstTrack == null) {
            trackInfoFindFirstTrack = findFirstTrack(playlistInfo, 1);
            if (trackInfoFindFirstTrack == null) {
                return null;
            }
            trackType = 1;
        }
        androidx.media3.common.h format = trackInfoFindFirstTrack.c;
        androidx.media3.common.h formatForTrack = loadFormatForTrack(fileDataSource, trackType, trackInfoFindFirstTrack);
        // Without a loaded format, the playlist's own format is returned unchanged.
        return formatForTrack != null ? formatForTrack.m(format) : format;
    }

    public static void loadSingleChunk(androidx.media3.datasource.a fileDataSource, I73 trackInfo, int chunkCount, pR chunkSource, e33 dataSpec) throws IOException {
        // Each call builds a fresh Jy1 with flags 0 and no request properties beyond J.A().
        new Jy1(fileDataSource, buildDataSource(trackInfo, trackInfo.d.get(chunkCount).a, dataSpec, 0, com.google.common.collect.J.A()), trackInfo.c, 0, null, chunkSource).load();
    }

    // With the index requested, both parts are loaded in one request when they can be merged.
    public static void loadChunks(pR chunkSource, androidx.media3.datasource.a fileDataSource, I73 trackInfo, int chunkCount, boolean withIndex) throws IOException {
        e33 current = Yl.g(trackInfo.n());
        if (withIndex) {
            e33 index = trackInfo.m();
            // Without an index, nothing at all is loaded, not even the current part.
            if (index == null) {
                return;
            }
            e33 merged = current.a(index, trackInfo.d.get(chunkCount).a);
            // When merging fails, two requests run: the current part first, then the index.
            if (merged == null) {
                loadSingleChunk(fileDataSource, trackInfo, chunkCount, chunkSource, current);
                current = index;
            } else {
                current = merged;
            }
        }
        loadSingleChunk(fileDataSource, trackInfo, chunkCount, chunkSource, current);
    }

    public static void loadAllChunks(pR chunkSource, androidx.media3.datasource.a fileDataSource, I73 trackInfo, boolean withIndex) throws IOException {
        // Starts at position 0 of trackInfo.d.
        loadChunks(chunkSource, fileDataSource, trackInfo, 0, withIndex);
    }

    public static kg0 loadUri(androidx.media3.datasource.a fileDataSource, Uri uri) throws IOException {
        return androidx.media3.exoplayer.upstream.c.f(fileDataSource, new lg0(), uri, 4);
    }

    @Nullable
    public static androidx.media3.common.h loadFormatForTrack(androidx.media3.datasource.a fileDataSource, int trackType, I73 trackInfo) throws IOException {
        return loadFormatAt(fileDataSource, trackType, trackInfo, 0);
    }

    @Nullable
    public static androidx.media3.common.h loadFormatAt(androidx.media3.datasource.a fileDataSource, int trackType, I73 trackInfo, int chunkCount) throws IOException {
        if (trackInfo.n() == null) {
            return null;
        }
        pR chunkSource = createTrackSource(trackType, trackInfo.c);
        try {
            loadChunks(chunkSource, fileDataSource, trackInfo, chunkCount, false);
        } finally {
            chunkSource.release();
        }
        return Yl.k(chunkSource.d())[0];
    }

    public static pR createTrackSource(int trackType, androidx.media3.common.h format) {
        BS0 extractor;
        String str = format.m;
        // A format.m of "audio/webm; codecs=opus" matches the prefix and selects H62; any other
        // value, including null, selects p91.
        if (str != null && (str.startsWith("video/webm") || str.startsWith("audio/webm"))) {
            extractor = new H62(hU3.a.a, 2);
        } else {
            extractor = new p91(hU3.a.a, 32);
        }
        return new jG(extractor, trackType, format);
    }

    /**
     * Uses trackInfo.a() when non-null; otherwise falls back to dataSpec.b applied to the first
     * entry's a, as a string.
     */
    public static String resolveCodecs(I73 trackInfo, e33 dataSpec) {
        String key = trackInfo.a();
        return key == null ? dataSpec.b(trackInfo.d.get(0).a).toString() : key;
    }
}
