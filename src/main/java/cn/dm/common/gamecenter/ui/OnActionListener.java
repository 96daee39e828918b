/*
 * A single no-argument action callback that implementers run through perform().
 */
package cn.dm.common.gamecenter.ui;

public interface OnActionListener
{
    void perform();
}
