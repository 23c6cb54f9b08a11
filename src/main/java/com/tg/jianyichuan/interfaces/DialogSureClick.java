/*
 * Callbacks a dialog invokes for its confirm and cancel choices.
 */
package com.tg.jianyichuan.interfaces;

public interface DialogSureClick {
    void sureClick();

    void canCelClick();
}
