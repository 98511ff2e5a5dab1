/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.cybevex.crm.util;

import android.annotation.SuppressLint;
import android.support.v4.content.FileProvider;

@SuppressLint("Registered")
public class PhotoProvider extends FileProvider
{
}
