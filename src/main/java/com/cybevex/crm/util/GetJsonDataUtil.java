/*
 * Reads an asset file into a single string by appending it line by line, so the line breaks are
 * dropped.
 */
package com.cybevex.crm.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String filename){
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            // readLine strips the line terminators, so multi-line JSON is joined into one line.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure, such as a missing asset, the trace is printed and any text read so far
            // is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
