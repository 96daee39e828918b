package cn.solvefen;

/** Marker interface. */
interface Marker {
}
