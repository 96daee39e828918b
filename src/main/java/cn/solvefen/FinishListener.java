/*
 * Callback that extends UpdateListener with a single, argument-free finish notification.
 */
package cn.solvefen;

public interface FinishListener extends UpdateListener {
  void onFinish();
}
