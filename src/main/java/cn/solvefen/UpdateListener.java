package cn.solvefen;

/**
 * Passed to UpdateManager2.start; it declares no methods.
 */
public interface UpdateListener {
}
