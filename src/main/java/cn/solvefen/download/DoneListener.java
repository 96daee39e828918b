/*
 * Argument-free callback signalling that a download has ended, including after an error.
 */
package cn.solvefen.download;

public interface DoneListener {
  
  void onDone();
}
