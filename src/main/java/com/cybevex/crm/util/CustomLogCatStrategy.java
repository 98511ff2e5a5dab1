/*
 * Sends each log line to logcat with its tag prefixed by one digit, 0 to 9, which always differs
 * from the previous call's digit.
 */
package com.cybevex.crm.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;

public class CustomLogCatStrategy implements LogStrategy
{
	
	private int last;
	
	@Override
	public void log(int priority, @Nullable String tag, @NonNull String message)
	{
		Log.println(priority, randomKey() + tag, message);
	}
	
	private String randomKey()
	{
		int random = (int) (10 * Math.random());
		if (random == last)
		{
			// A repeat moves to the next digit, wrapping from 9 to 0.
			random = (random + 1) % 10;
		}
		last = random;
		return String.valueOf(random);
	}
}
