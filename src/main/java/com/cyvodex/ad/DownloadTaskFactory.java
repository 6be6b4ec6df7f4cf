/*
 * Builds a DownloadTask for a given ExoPlayer download request.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.offline.DownloadRequest;

public interface DownloadTaskFactory {

    DownloadTask createDownloadTask(DownloadRequest downloadRequest);
}
