/*
 * Stand-in for the carrier billing SDK's pay listener, which no package registry serves.
 * Only the callbacks that EventSystem implements.
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
    void paySuccess(String payAlias);

    void payFailed(String payAlias, int payCode);

    void payCancel(String payAlias);
}
