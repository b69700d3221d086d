/*
 * Concrete game activity supplying the utility object BaseActivity starts in onCreate; its ad and
 * purchase setup hooks are empty.
 */
package com.fenvabex;

import com.fenvabex.huawei.WJUtilsHuaweiGame;

public class AppActivity extends BaseActivity<WJUtilsHuaweiGame> {

    @Override
    protected WJUtilsHuaweiGame getWJUtilsInstance() {
        return new WJUtilsHuaweiGame();
    }

    @Override
    protected void initAD(WJUtilsHuaweiGame wjUtils) {

    }

    @Override
    protected void initIap(WJUtilsHuaweiGame wjUtils) {
        //在此进行初始化Iap


    }
}
