package cn.solvefen;

/**
 * Passed to UpdateChecker.start; it declares no methods.
 */
public interface UpdateListener {
}
