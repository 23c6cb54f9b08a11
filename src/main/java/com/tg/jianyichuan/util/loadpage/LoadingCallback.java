/*
 * The LoadSir state page while loading, drawn from layout_loading.
 */
package com.tg.jianyichuan.util.loadpage;

import com.kingja.loadsir.callback.Callback;
import com.tg.jianyichuan.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
