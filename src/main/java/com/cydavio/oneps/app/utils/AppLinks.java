/*
 * Builds a store web page URL from this app's package name, once, at class load.
 */
package com.cydavio.oneps.app.utils;

import com.cydavio.oneps.utils.AppContext;

public class AppLinks {

    public static final String appDetailUrl =
            "https://a.app.qq.com/o/simple.jsp?pkgname=" + AppContext.INSTANCE.getContext().getPackageName();

}
