/*
 * Receives download progress as an integer and failures as message strings.
 */
package cn.solvefen.download;

interface DownloadListener {
  
  void onProgress(int progress);
  
  void onError(String errorMsg);
}
