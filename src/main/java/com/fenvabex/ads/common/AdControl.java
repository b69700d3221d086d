/*
 * Declares setters through which an implementer receives an AdFunctionParam and an AdControlParam.
 */
package com.fenvabex.ads.common;

import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;

public interface AdControl {

    void setAdFunctionParam(AdFunctionParam adFunctionParam);
    
    void setAdControlParam(AdControlParam adControlParam);
}
