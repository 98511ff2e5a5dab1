package com.cybevex.crm.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 *  @描述：第三方库的使用工具类
 */
public class ThirdUtil {

    /**
     * Each call adds another log adapter, so calling it more than once makes every line print more
     * than once.
     */
    public void init(){
        initLogger();
    }

    //初始化Logger
    private void initLogger(){
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(1)         // How many method lines to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .logStrategy(new CustomLogCatStrategy())   // Changes the log strategy to print out
                .tag("tag")     // Global tag for every log
                .build();
        // With no adapter added, Logger prints nothing, so this must come before the first Logger
        // call.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.d("Application 初始化！");
    }

    //初始化图片选择器
    private void initImageSelector(){

    }

}
