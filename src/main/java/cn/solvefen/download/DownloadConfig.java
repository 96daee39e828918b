/*
 * Holds the download task it belongs to and a pause flag that starts false.
 */
package cn.solvefen.download;

public final class DownloadConfig {
  final DownloadTask source;
  protected boolean paused;

  protected DownloadConfig(DownloadTask dl) {
    this.source = dl;
    this.paused = false;
  }
}
