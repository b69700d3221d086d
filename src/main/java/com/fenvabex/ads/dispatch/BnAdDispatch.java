/*
 * Banner dispatcher that takes its source order from the banner order string of the function
 * parameters, split on "|".
 */
package com.fenvabex.ads.dispatch;

import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.mg.AdFunctionParam;

/**
 * 横幅广告分发
 */
public class BnAdDispatch extends BaseAdDispatch {

    @Override
    protected AdPositionType getAdPositionType() {
        return AdPositionType.BANNER;
    }

    @Override
    protected String[] getOrderStr() {
        String[] orders = null;
        try {
            AdFunctionParam adFunctionParam = getAdFunctionParam();
            // The bar is escaped because split takes a regex; a missing parameter or string is
            // caught and yields null, which makes sort leave the list unchanged.
            orders = adFunctionParam.getBnOrder().split("\\|");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

    @Override
    public boolean show(String showId) {
        return super.show(showId);
    }


}
