/*
 * Routes download callbacks to a Downloader: progress goes to its handler as empty messages, while
 * an error stops the downloader, finishes it and posts the done callback through the same handler.
 */
package cn.solvefen.download;

import android.util.Log;

import cn.solvefen.UpdateManager;

final class DownloadListenerAdapter
  implements DownloadListener
{

final Downloader downloader;

DownloadListenerAdapter(Downloader downloader)
{
  this.downloader = downloader;
}

public final void onProgress(int progress)
{
  // The progress value itself becomes the message's what code, so the handler has to read it from
  // there.
  this.downloader.handler.sendEmptyMessage(progress);
}

public final void onError(String errorMessage)
{
  if (UpdateManager.getDebugMode()) {
    Log.i("update", this.downloader.url + "下载线程出错，错误原因：" + errorMessage);
  }

  this.downloader.stop();
  Downloader.finishDownload(this.downloader);

  if (this.downloader.doneListener != null) {
    // The listener is copied into a final local so the posted Runnable can use it.
    final DoneListener listener = this.downloader.doneListener;
    // Called on the main thread, as Downloader calls it after a finished download.
    this.downloader.handler.post(new Runnable() {
      public void run() {
        listener.onDone();
      }
    });
  }
}
}
