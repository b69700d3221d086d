/*
 * Decides whether API ads should be withheld right now, from an AdControlParam plus the
 * TimeLimitUtils day and period matchers.
 */
package com.fenvabex.ads.mg.limiter;

import android.text.TextUtils;

import com.fenvabex.ads.mg.AdControlParam;

/**
 * 介绍：API广告/行为广告时间限制
 */
public class AdAPITimeLimiter {


    /**
     * 是否限制下发api接口广告
     *
     * @return true 表示限制
     */
    public static boolean isLimited(AdControlParam param) {
        // Defaults to not limited. That is also the result for a null param, or when an exception
        // is thrown before any rule matches.
        boolean isLimit = false;
        try {
            if (null != param) {
                if (!param.isApiAdIsOpen()) {
                    // 表示没有开广告
                    isLimit = true;
                } else {
                    // 表示开广告

                    // 自定义屏蔽日期
                    String customDayLimit = param.getCustomDayLimit();
                    // 自定义屏蔽时段
                    String customPeriodLimit = param.getCustomPeriodLimit();


                    // 工作日屏蔽时段
                    String workPeriodLimit = param.getWorkdayPeriodLimit();
                    // 是不是工作日
                    boolean isWorkDay = param.isWorkDay();

                    // The workday period is checked first; the custom day rule is consulted only
                    // when the workday rule does not match.
                    if (!TextUtils.isEmpty(workPeriodLimit) && isWorkDay && TimeLimitUtils.matchPeriod(workPeriodLimit)) {
                        // 符合工作日的屏蔽时段
                        isLimit = true;
                    } else if (!TextUtils.isEmpty(customDayLimit) && TimeLimitUtils.matchDay(customDayLimit)) {
                        // 工作日屏蔽没有匹配上

                        // 自定义屏蔽时段为空时所有时段都屏蔽
                        if (!TextUtils.isEmpty(customPeriodLimit)) {
                            // 自定义时段没有匹配上，则投放广告。
                            if (TimeLimitUtils.matchPeriod(customPeriodLimit)) {
                                isLimit = true;
                            }
                        } else {
                            isLimit = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions, such as those from the matchers, are printed, and the current isLimit
            // value is returned.
            e.printStackTrace();
        }

        return isLimit;
    }



}
